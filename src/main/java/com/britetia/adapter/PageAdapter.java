/*
 * Feeds a fixed list of prebuilt views to a ViewPager. Each page's key object is the View itself:
 * it is added to the container when instantiated and removed when destroyed, which is why
 * isViewFromObject can compare by identity.
 */
package com.britetia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageAdapter extends PagerAdapter {

    public PageAdapter(List<View> viewLists) {
        this.viewList = viewLists;
    }
    /**
     * The field holds the caller's list directly; getCount treats null as zero pages.
     */
    List<View> viewList;

    /**
     * 销毁item的方法
     *
     * @param container 相当于listview
     * @param position  位置
     * @param object    内容
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added for this position.
        container.removeView(viewList.get(position));
    }

    /**
     * 生成item的方法
     *
     * @param container 相当于listview
     * @param position  位置
     * @return 内容
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        // The returned view is the key the pager later passes to isViewFromObject and destroyItem.
        return viewList.get(position);
    }

    /**
     * 总个数
     */
    @Override
    public int getCount() {
        if (viewList == null) {
            return 0;
        } else {
            return viewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works only because instantiateItem returns the page view itself.
        return view == object;
    }
}

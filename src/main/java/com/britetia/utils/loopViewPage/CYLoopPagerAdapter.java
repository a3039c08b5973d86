package com.britetia.utils.loopViewPage;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a CYRollPagerView over one list. With more than one item the pages repeat, so the
 * pager can go on past the last item to the first. Subclasses name each page's layout and bind it.
 */
public abstract class CYLoopPagerAdapter<T> extends PagerAdapter {

    /** Rounds of the list that the pager can move through in each direction. */
    private static final int LOOP_ROUNDS = 500;

    protected final CYRollPagerView<T> mViewPager;
    protected final List<T> mData;

    public CYLoopPagerAdapter(CYRollPagerView<T> viewPager, List<T> data) {
        this.mViewPager = viewPager;
        this.mData = data;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T item);

    public abstract int getItemLayoutID(int position, T item);

    /** Called when a page is tapped. */
    public void onItemClick(int position, T item) {
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    /** The pager position to start from: the first item, in the middle of the loop. */
    public int getStartPosition() {
        int count = getRealCount();
        return count <= 1 ? 0 : count * LOOP_ROUNDS;
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        return count <= 1 ? count : count * LOOP_ROUNDS * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = getRealPosition(position);
        final T item = mData.get(realPosition);
        View view = LayoutInflater.from(container.getContext())
                .inflate(getItemLayoutID(realPosition, item), container, false);
        bindDataToView(new ViewHolder(view), realPosition, item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(realPosition, item);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Every page is rebuilt on notifyDataSetChanged. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /** One page's view, with the views found in it cached by id. */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Unchecked cast: a wrong target type fails at the caller's assignment. */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }
    }
}

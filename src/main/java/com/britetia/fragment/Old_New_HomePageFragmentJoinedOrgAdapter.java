/*
 * Binds one page of joined items in the home pager grid. Each cell gets the organisation name, an
 * auth badge, a type label, two images loaded from the same orgUrl, and either the organisation
 * content or a "more" tile. num is the page position passed in by the fragment's loop pager. Every
 * bind attaches fresh listeners: the picture routes by item type and the more tile only shows a
 * toast.
 */
package com.britetia.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.HomeMyJoinBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.List;

class Old_New_HomePageFragmentJoinedOrgAdapter extends CommonAdapter<HomeMyJoinBean> {

    /**
     * Page position from the fragment's pager; only the value 4 changes what a cell shows.
     */
    final int num;
    final Old_New_HomePageFragment fragment;

    Old_New_HomePageFragmentJoinedOrgAdapter(Old_New_HomePageFragment fragment, Context context, int layoutId, List datas, int num) {
        super(context, layoutId, datas);
        this.fragment = fragment;

        this.num = num;
    }

    @Override
    protected void convert(ViewHolder holder, HomeMyJoinBean item, int position) {
        RelativeLayout rlMore = holder.getView(R.id.rlMore);
        RelativeLayout rlUserOrg = holder.getView(R.id.rlUserOrg);
        ImageView ivOrgListPic = holder.getView(R.id.ivOrgListPic);
        TextView tvType = holder.getView(R.id.tvOrgListTitle);
        ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvRz = holder.getView(R.id.tvIsRz);
        tvOrgName.setText(item.getOrgName());
        // The badge appears only for authStatus 2; every other value hides it, which also resets
        // reused cell views.
        if (item.getAuthStatus() == 2) {
            tvRz.setVisibility(View.VISIBLE);
        } else {
            tvRz.setVisibility(View.GONE);
        }

        // type 1 is checked before any actType, so an item with type 1 and actType 12 still gets
        // the first label. Otherwise actType 12, 1, 2, 3 and 7 each get their own label, and any
        // other actType uses the last one.
        if (item.getType() == 1) {
            tvType.setText("活动");
        } else if (item.getActType() == 12) {
            tvType.setText("圈子");
        } else if (item.getActType() == 1) {
            tvType.setText("商会");
        } else if (item.getActType() == 2) {
            tvType.setText("协会");
        } else if (item.getActType() == 3) {
            tvType.setText("其他");
        } else if (item.getActType() == 7) {
            tvType.setText("企业");
        } else {
            tvType.setText("组织");
        }

        GlobalKt.showImg(item.getOrgUrl(), ivOrgListPic);
        GlobalKt.showImg(item.getOrgUrl(), ivOrgUrl);
        // Only the cell at position 1 on page 4 becomes the more tile; both visibilities are set
        // in each branch because cell views are reused.
        if (num == 4 && position == 1) {
            rlMore.setVisibility(View.VISIBLE);
            rlUserOrg.setVisibility(View.GONE);
        } else {
            rlMore.setVisibility(View.GONE);
            rlUserOrg.setVisibility(View.VISIBLE);
        }

        // New listeners are attached on each bind so the click always refers to the item now in
        // this cell.
        ivOrgListPic.setOnClickListener(new Old_New_HomePageFragmentJoinedOrgClickListener(this, item));
        rlMore.setOnClickListener(new Old_New_HomePageFragmentJoinedOrgMoreClickListener(this));
    }

}

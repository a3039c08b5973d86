package com.britetia.fragment;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CircleBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.List;

/**
 * Grid adapter for one pager page of up to two joined circles.
 */
class CircleFragmentOld$5 extends CommonAdapter<CircleBean> {

    final CircleFragmentOld fragment;
    final int num;

    CircleFragmentOld$5(CircleFragmentOld fragment, final Context context, final int layoutId, final List list, int num) {
        super(context, layoutId, list);
        this.fragment = fragment;
        this.num = num;
    }

    @Override
    protected void convert(ViewHolder holder, final CircleBean item, final int position) {
        CardView cvOrgList = (CardView)holder.getView(R.id.cvOrgList);
        RelativeLayout rlMore = (RelativeLayout)holder.getView(R.id.rlMore);
        // num is the page index and position the cell on it. With two circles per page, page 4
        // holds circles 8 and 9, so circle 9 is replaced by the "more" tile.
        if(this.num == 4 && position == 1) {
            rlMore.setVisibility(View.VISIBLE);
            cvOrgList.setVisibility(View.GONE);
            rlMore.setOnClickListener(new CircleFragmentOld$5$1(this));
        } else {
            cvOrgList.setVisibility(View.VISIBLE);
            rlMore.setVisibility(View.GONE);
            ImageView ivOrgUrl = (ImageView)holder.getView(R.id.ivOrgUrl);
            GlobalKt.showImg(item.getOrgUrl(), ivOrgUrl);
            ((TextView)holder.getView(R.id.tvOrgName)).setText(item.getOrgName());
            cvOrgList.setOnClickListener(new CircleFragmentOld$5$2(this, item));
        }
    }
}

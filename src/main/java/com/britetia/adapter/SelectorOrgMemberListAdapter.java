/*
 * Binds each row of an organization-member picker: the avatar through GlobalKt.showImg, the user
 * name, and a checked or unchecked icon taken from the member's check flag. The row root carries
 * its position as a tag, and onClick reads that tag back to report the tapped row to the item
 * listener inherited from BaseRecyclerViewAdapter.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;

import java.util.List;

/**
 * 选择组织成员时的成员列表
 */
public class SelectorOrgMemberListAdapter extends BaseRecyclerViewAdapter<MemberBean> implements View.OnClickListener {

    private Context context;

    public SelectorOrgMemberListAdapter(Context context, List<MemberBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MemberBean data, final int position) {
        // The root is tagged with its bound position so that one shared click handler can map any
        // tapped row back to its index.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        final ImageView ivUserUrl = (ImageView) holder.getView(R.id.ivUserUrl);
        final TextView tvContactName = (TextView) holder.getView(R.id.tvContactName);
        final ImageView ivCheck = (ImageView) holder.getView(R.id.ivCheck);

        GlobalKt.showImg(data.getAvatarUrl(), ivUserUrl);
        tvContactName.setText(data.getUserName());

        if(data.getCheck()){
            ivCheck.setImageResource(R.drawable.ic_check);
        }else {
            ivCheck.setImageResource(R.drawable.ic_uncheck);
        }

    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int)v.getTag());
        }

    }
}

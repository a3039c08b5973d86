/*
 * Fills each group member row with real name, structure text and avatar, always hides the row
 * checkbox, and shows a delete label except on the row whose group user equals the current user
 * id. The row root and the delete label both store the row position as their tag and share one
 * onClick. That method passes the clicked view and the position to the inherited item listener, so
 * the listener tells a row click from a delete click by the view it gets.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgGroupInfoListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

public class OrgGroupRemoveMemberAdapter extends BaseRecyclerViewAdapter<OrgGroupInfoListBean> implements View.OnClickListener {
    @Override
    protected void bindData(BaseViewHolder holder, OrgGroupInfoListBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_level = (TextView) holder.getView(R.id.tv_level);
        TextView tv_del = (TextView) holder.getView(R.id.tv_del);
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        CheckBox cb_check = (CheckBox) holder.getView(R.id.cb_check);
        cb_check.setVisibility(View.GONE);
        tv_name.setText(item.getRealName());
        tv_level.setText(item.getStructure());
        if (StringUtil.equals(item.getGroupUser(), GlobalKt.getUserId())) {
            // Both visibility branches are set because a reused row may still carry the state from
            // an earlier binding.
            tv_del.setVisibility(View.GONE);
        } else {
            tv_del.setVisibility(View.VISIBLE);
        }
        tv_del.setTag(position);
        tv_del.setOnClickListener(this);
        GlobalKt.showImg(item.getAvatarUrl(), iv_photo);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    public OrgGroupRemoveMemberAdapter(Context context, List<OrgGroupInfoListBean> list, int resLayoutId) {
        super(context, list, resLayoutId);
    }
}

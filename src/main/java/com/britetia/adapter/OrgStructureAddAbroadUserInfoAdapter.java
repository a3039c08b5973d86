/*
 * Lists applicants for an organisation, each with name, positions, phone, an avatar view and a
 * checkbox driven by the bean's isCheck flag. Row taps go to the item listener with the adapter
 * position kept in the root view's tag, and the check state is read from the bean on every bind.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.AddOrgOutUser;
import com.britetia.global.GlobalKt;

import java.util.List;

public class OrgStructureAddAbroadUserInfoAdapter extends BaseRecyclerViewAdapter<AddOrgOutUser> implements View.OnClickListener {

    public OrgStructureAddAbroadUserInfoAdapter(Context context, List<AddOrgOutUser> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, AddOrgOutUser data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvAuth = (TextView) holder.getView(R.id.tvAuth);
        TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_user_avatar);
        CheckBox cb = (CheckBox) holder.getView(R.id.cb);

        tvUserName.setText(data.getApplyName());
        tvAuth.setText(data.getOrgPositions());
        tvPhone.setText(data.getApplyTel());
        GlobalKt.showImg("", ivAvatar);
        // Rebinding the check state from the bean each time keeps a reused holder from carrying
        // over another applicant's selection.
        cb.setChecked(data.isCheck());
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                if (onItemClickListner != null) {
                    // The cast relies on bindData having stored the position as an Integer tag on
                    // this root view.
                    onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
                }
                break;
        }
    }
}

/*
 * Lists activity participants with their name, calorific value and avatar. An identity label
 * appears only while showAuth is on, and a verified badge only when the verified field is
 * non-empty. Tapping the avatar opens that participant's user card through ActivityUtil; the row
 * itself gets only a position tag and no click listener here.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class AtvDetailJoinMemberListAdapter extends BaseRecyclerViewAdapter<MemberBean> {
    private Context context;

    public AtvDetailJoinMemberListAdapter(Context context, List<MemberBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    /**
     * Read during bindData, so a change shows only on rows bound afterwards unless the caller
     * refreshes the list.
     */
    private boolean showAuth = false;

    public void setShowAuth(boolean showAuth) {
        this.showAuth = showAuth;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MemberBean data, int position) {
        holder.getRootView().setTag(position);

        TextView tvParticipantName = (TextView) holder.getView(R.id.tvNickName);//参与者姓名
        TextView tvRole = (TextView) holder.getView(R.id.tvRole);
        TextView calorificValue_Tv = (TextView) holder.getView(2131233467);//参与者卡路里
        ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
        ImageView cpMemberPhoto = (ImageView) holder.getView(R.id.cpMemberPhoto);


        calorificValue_Tv.setText(data.getCalorificValue());
        tvParticipantName.setText(data.getParticipantName());

        // Both branches set visibility, because a recycled row may still show the role from its
        // previous bind.
        if (showAuth){
            tvRole.setVisibility(View.VISIBLE);
            tvRole.setText(data.getIdentityAuthName());
        }else {
            tvRole.setVisibility(View.GONE);
        }
        GlobalKt.showImg(data.getAvatarUrl(),cpMemberPhoto);
        // The lambda captures this row's bean, so each rebind replaces the listener with one for
        // the new participant.
        cpMemberPhoto.setOnClickListener(v -> ActivityUtil.toUserCard(context,data.getParticipantId(),data.getUserName()));
        if (StringUtil.isEmpty(data.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

}

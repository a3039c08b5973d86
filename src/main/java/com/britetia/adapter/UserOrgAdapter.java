/*
 * Binds UserOrgBean rows with the organization name, optional applicant and position lines, a
 * join-to-expiry time line, the logo, and a certified badge. Each optional line is hidden or
 * cleared when its value is empty, so a reused holder does not show the previous row's text. Row
 * taps report the position through onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.UserOrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;
import java.util.Locale;

public class UserOrgAdapter extends BaseRecyclerViewAdapter<UserOrgBean> implements View.OnClickListener {

    public UserOrgAdapter(Context context, List<UserOrgBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final UserOrgBean data, final int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tv_org_name = holder.getView(R.id.tv_org_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_level = holder.getView(R.id.tv_level);
        TextView tv_org_user_name = holder.getView(R.id.tv_org_user_name);
        ImageView iv_certification = holder.getView(R.id.iv_certification);
        ImageView iv_logo = holder.getView(R.id.iv_logo);

        tv_org_name.setText(data.getOrgName());
        if (!StringUtil.isEmpty(data.getApplyName())) {
            tv_org_user_name.setText("姓名：" + data.getApplyName());
            tv_org_user_name.setVisibility(View.VISIBLE);
        } else {
            tv_org_user_name.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(data.getStructure())) {
            tv_level.setText("职务：" + data.getStructure());
            tv_level.setVisibility(View.VISIBLE);
        } else {
            tv_level.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(data.getJoinTime())) {
            // This line is shown only when joinTime is non-empty and reads "时间：" followed by
            // joinTime, " - " and expireDateStr.
            tv_time.setText("时间：" + String.format(Locale.CHINA, "%s - %s", data.getJoinTime(), data.getExpireDateStr()));
        } else {
            // The text is cleared rather than hidden, so the row keeps the line's space.
            tv_time.setText("");
        }
        // Logo loading is left to GlobalKt.showImg.
        GlobalKt.showImg(data.getOrgUrl(), iv_logo);
        // Only authStatus 2 shows the certified badge; other values clear it, as the layout has
        // none, so a recycled row does not keep it.
        if (data.getAuthStatus() == 2) {
            iv_certification.setImageResource(R.drawable.ic_zzrzz);
        } else {
            iv_certification.setImageDrawable(null);
        }
    }

    // repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        // The root view's tag is always the Integer position set in bindData. Clicks are dropped
        // while no listener is set.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

}

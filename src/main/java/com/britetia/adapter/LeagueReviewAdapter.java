/*
 * Binds each row of a join-application review list: it fills the organisation name, data,
 * applicant name, phone and logo, then turns the bean's checkApply code into a status badge, a
 * reviewer name and the visibility of the admin toggle. Flipping the admin switch posts the row's
 * id to a set or cancel endpoint through HttpKt. Success stores the new flag on the bean, and
 * failure rebinds the list so the switch again shows the bean's flag. A row click passes the
 * position kept in the root view's tag to the item listener inherited from the base adapter.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.ApplyJoinBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class LeagueReviewAdapter extends BaseRecyclerViewAdapter<ApplyJoinBean> implements View.OnClickListener {
    /**
     * Kept for reading colour resources and for opening the applicant's user card.
     */
    Context context;

    public LeagueReviewAdapter(Context context, List<ApplyJoinBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }


    @Override
    protected void bindData(BaseViewHolder holder, final ApplyJoinBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        // The position stored here is read back in onClick, and each rebind of a recycled view
        // overwrites it, so a click reports the row's current position.
        holder.getRootView().setTag(position);
        final TextView tvOrgName = (TextView) holder.getView(2131233548);
        TextView tvShowData = (TextView) holder.getView(R.id.tvShowData);
        TextView tvCheckName = (TextView) holder.getView(R.id.tvCheckName);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvNullVerify = (TextView) holder.getView(R.id.tvNullVerify);
        ImageView ivPhoto = (ImageView) holder.getView(R.id.ivPhoto);
        TextView tvApplyName = (TextView) holder.getView(R.id.tvApplyName);
        TextView tvApplyTel = (TextView) holder.getView(R.id.tvApplyTel);
        final LinearLayout llSetAdmin = (LinearLayout) holder.getView(R.id.llSetAdmin);
        Switch swSetAdmin = (Switch) holder.getView(R.id.swSetAdmin);
        tvOrgName.setText(bean.getOrgName());
        tvShowData.setText(bean.getShowData());
        tvApplyName.setText(bean.getApplyName());
        tvApplyTel.setText(bean.getApplyTel());
        GlobalKt.showImg(bean.getOrgUrl(), ivPhoto);
        // Reset on every bind because views are recycled; only the unreviewed branch below shows
        // it again.
        tvNullVerify.setVisibility(View.GONE);
        // Only isAdmin 1 turns the switch on; any other value, such as 0 or 2, leaves it off.
        if (bean.isAdmin() == 1){
            swSetAdmin.setChecked(true);
        } else {
            swSetAdmin.setChecked(false);
        }
        // A Switch toggles before its click listener runs, so isChecked is already the new state:
        // turning it on calls setAdmin and turning it off calls cancelAdmin, while the switch
        // keeps its new position until the server answers.
        swSetAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (swSetAdmin.isChecked()) {
                    setAdmin(bean);
                } else {
                    cancelAdmin(bean);
                }
            }
        });
        // Code 0 is approved (green, admin toggle shown) and 1 is rejected (red, toggle hidden);
        // any other value, such as 2, is shown as not yet reviewed, with no reviewer.
        switch (bean.getCheckApply()) {
            case 0:
                tvStatus.setText("已通过");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_3);
                tvStatus.setTextColor(this.context.getResources().getColor(R.color.green));
                // An empty reviewer name is shown as the placeholder "无" (none) rather than as a
                // blank.
                if (StringUtil.isEmpty(bean.getCheckName())) {
                    tvCheckName.setText("无");
                } else {
                    tvCheckName.setText(bean.getCheckName());
                }
                llSetAdmin.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStatus.setText("未通过");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_2);
                tvStatus.setTextColor(this.context.getResources().getColor(R.color.red1));
                if (StringUtil.isEmpty(bean.getCheckName())) {
                    tvCheckName.setText("无");
                } else {
                    tvCheckName.setText(bean.getCheckName());
                }
                llSetAdmin.setVisibility(View.GONE);
                break;
            default:
                tvNullVerify.setVisibility(View.VISIBLE);
                tvStatus.setText("未审核");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_1);
                // Unlike the other branches, which set only a colour, this one applies a whole
                // text style.
                tvStatus.setTextAppearance(holder.getRootView().getContext(), R.style.text_5_blue);
                tvCheckName.setText("无");
                llSetAdmin.setVisibility(View.GONE);
                break;
        }
        tvApplyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the applicant's card from the uid and name carried by this row's bean.
                ActivityUtil.toUserCard(context, bean.getApplyUid(), bean.getApplyName());
            }
        });
    }

    // Repeated clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        if (this.onItemClickListner != null) {
            // The cast relies on bindData having stored an Integer position in the tag.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * Posts this row's id to the set-admin endpoint. Success keeps the new flag on the row's bean,
     * so a rebind shows it; failure shows the message and rebinds, so the switch shows the flag
     * the server kept.
     */
    final void setAdmin(ApplyJoinBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getLeagueCheckSetAdmin();
            http.setParamsMap(new HashMap<>());
            // The request carries only the application id; the server decides which member becomes
            // admin.
            http.getParamsMap().put("id", bean.getId());
            http.success(result -> {
                // Only the bean is updated; no rebind is needed because the switch already shows
                // on.
                bean.setAdmin(1);
                GlobalKt.showToast("设置管理员成功");
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                // Rebinding with the bean unchanged puts the switch back to the admin flag it held
                // before the tap.
                notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }

    /**
     * Mirrors setAdmin against the cancel endpoint: success clears the bean's flag to 0, and
     * failure shows the message and rebinds so the switch turns back on.
     */
    final void cancelAdmin(ApplyJoinBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getLeagueCheckCancelAdmin();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", bean.getId());
            http.success(result -> {
                bean.setAdmin(0);
                GlobalKt.showToast("取消管理员成功");
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }
}

/*
 * Binds one member card per row of an exchange request list and lets the user accept or refuse the
 * request in place. bindData fills the avatar, name, company and post, and verified badge, then
 * picks between the accept/refuse buttons and a result label from the card's dealResult. Tapping
 * the row opens that user's card; tapping a button calls agreeExchangeCard or refuseExchangeCard.
 * Each posts the card id to the server and, on success, stores the new dealResult in the bean and
 * rebinds the list, so the buttons give way to the label.
 */
package com.britetia.adapter.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.MemberCardBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCardsAdapter extends BaseRecyclerViewAdapter<MemberCardBean> {
    private List<MemberCardBean> datas = new ArrayList<>();
    Context context;

    public ExchangeCardsAdapter(Context context, List<MemberCardBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MemberCardBean bean, int position) {
        // Repeated fast clicks on these listeners are filtered by FastClickBlockAspect
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toUserCard(context, bean.getRelationId());
            }
        });
        holder.getRootView().setTag(position);

        ImageView ivUserUrl = (ImageView) holder.getView(R.id.ivUserUrl);
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvUserInfo = (TextView) holder.getView(R.id.tvUserInfo);
        ImageView ivVerify = (ImageView) holder.getView(R.id.ivVerify);
        LinearLayout llSetting = (LinearLayout) holder.getView(R.id.llSetting);
        TextView tvTipTxt = (TextView) holder.getView(R.id.tvTipTxt);
        TextView tvRefuse = (TextView) holder.getView(R.id.tvRefuse);
        TextView tvEnter = (TextView) holder.getView(R.id.tvEnter);

        GlobalKt.showImg(bean.getAvatarUrl(), ivUserUrl);
        tvUserName.setText(bean.getRealName());
        tvUserInfo.setText(bean.getCompany() + " " + bean.getPost());
        // The info line is hidden only when company and post are both empty; with either one set
        // it stays visible.
        if (StringUtil.isEmpty(bean.getCompany()) && StringUtil.isEmpty(bean.getPost())) {
            tvUserInfo.setVisibility(View.GONE);
        } else {
            tvUserInfo.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivVerify.setVisibility(View.GONE);
        } else {
            ivVerify.setVisibility(View.VISIBLE);
        }

        // 0 is the state before any answer, so both buttons show; 1 and 2 hide them and show the
        // agreed or refused label. Any other value changes neither view.
        if (bean.getDealResult() == 0) {
            llSetting.setVisibility(View.VISIBLE);
            tvTipTxt.setVisibility(View.GONE);
        } else if (bean.getDealResult() == 1) {
            llSetting.setVisibility(View.GONE);
            tvTipTxt.setVisibility(View.VISIBLE);
            tvTipTxt.setText("已同意");
        } else if (bean.getDealResult() == 2) {
            llSetting.setVisibility(View.GONE);
            tvTipTxt.setVisibility(View.VISIBLE);
            tvTipTxt.setText("已拒绝");
        }

        // Listeners are set again on every bind so they act on the bean now at this position, not
        // the one the recycled holder showed before.
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refuseExchangeCard(bean);
            }
        });

        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeExchangeCard(bean);
            }
        });
    }

    /**
     * Sends {"id": card id} to the refuse endpoint, with a loading indicator shown while the call
     * runs.
     */
    final void refuseExchangeCard(MemberCardBean bean) {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is only printed and the request is still sent with whatever
        // the object holds.
        try {
            jsonObject.put("id", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserRefuseExchangeCard();
            http.paramsJson = jsonObject;
            http.success(s ->{
                // closeLoad runs in both the success and the fail callback, so the indicator
                // started by showLoad ends either way.
                closeLoad();
                // Setting 2 and calling notifyDataSetChanged rebinds every row; per bindData, this
                // bean's row then hides its buttons and shows the refused label.
                bean.setDealResult(2);
                notifyDataSetChanged();
                GlobalKt.showToast("已拒绝");
                return null;
            });
            http.fail(s -> {
                closeLoad();
                // The failure text s is shown to the user as it is.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Same flow as refuseExchangeCard, but against the agree endpoint; success stores 1, which
     * bindData shows as the agreed label.
     */
    final void agreeExchangeCard(MemberCardBean bean) {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserAgreeExchangeCard();
            http.paramsJson = jsonObject;
            http.success(s ->{
                closeLoad();
                bean.setDealResult(1);
                notifyDataSetChanged();
                GlobalKt.showToast("已同意");
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}

/*
 * Binds business message cards in a RecyclerView. Each text field is shown only when its bean
 * value is non-empty, and the price only when it is positive. The info block holding address,
 * company and start and end times is hidden when none of those four has a value. Tapping a card
 * opens the business detail screen for that bean's id.
 */
package com.britetia.adapter.business;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.BusinessBean;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class BusinessListAdapter extends BaseRecyclerViewAdapter<BusinessBean> implements View.OnClickListener {
    Context context;
    private List<BusinessBean> datas;

    public BusinessListAdapter(Context mContext, List<BusinessBean> mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
        this.datas = mDatas;
        this.context = mContext;
    }

    // 快速连点由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, BusinessBean bean, int position) {
        // Each bind sets a fresh listener that captures this row's bean, so a recycled view opens
        // the item it now shows.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toBusinessDetailActivity(context, bean.getId());
            }
        });
        holder.getRootView().setTag(position);

        TextView tvTitle = (TextView) holder.getView(R.id.tvBusTitle);
        TextView tvDates = (TextView) holder.getView(R.id.tvBusPrice);
        TextView tvTag = (TextView) holder.getView(R.id.tvBusTag);
        TextView tvBusAds = (TextView) holder.getView(R.id.tvBusAds);
        TextView tvBusFirm = (TextView) holder.getView(R.id.tvBusFirm);
        TextView tvStartTime= (TextView) holder.getView(R.id.tvBusStartTime);
        TextView tvEndTime = (TextView) holder.getView(R.id.tvBusEndTime);

        LinearLayout llInfo = (LinearLayout) holder.getView(R.id.llInfo);
        // Set to true by any of the four fields below that has text; it decides whether llInfo is
        // shown.
        boolean hasInfo= false;

        // Every field sets its visibility in both branches because holders are recycled and would
        // otherwise keep the state of an earlier row.
        if (StringUtil.isEmpty(bean.getMessageNewsDigest())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getMessageNewsDigest());
        }

        if (StringUtil.isEmpty(bean.getMessageBusinessTypeStr())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(bean.getMessageBusinessTypeStr());
        }

        if (bean.getMessagePlanAmount() > 0) {
            tvDates.setVisibility(View.VISIBLE);
            // The amount is multiplied by 10000 and grouped with US separators, so an amount of 3
            // shows as ¥30,000. Zero or negative amounts hide the view.
            tvDates.setText("¥" + NumberFormat.getNumberInstance(Locale.US).format(bean.getMessagePlanAmount() * 10000));
        } else {
            tvDates.setVisibility(View.GONE);
        }

        if (StringUtil.isEmpty(bean.getMessageSiteWork())) {
            tvBusAds.setVisibility(View.GONE);
        } else {
            tvBusAds.setVisibility(View.VISIBLE);
            tvBusAds.setText(bean.getMessageSiteWork());
            hasInfo= true;
        }
        if (StringUtil.isEmpty(bean.getMessageCompanyName())) {
            tvBusFirm.setVisibility(View.GONE);
        } else {
            tvBusFirm.setVisibility(View.VISIBLE);
            tvBusFirm.setText(bean.getMessageCompanyName());
            hasInfo= true;
        }
        // The start and end times add their labels to the text, so only the raw time strings are
        // tested for emptiness.
        if (StringUtil.isEmpty(bean.getMessageStartTimeStr())) {
            tvStartTime.setVisibility(View.GONE);
        } else {
            tvStartTime.setVisibility(View.VISIBLE);
            tvStartTime.setText("开始时间："+bean.getMessageStartTimeStr());
            hasInfo= true;
        }
        if (StringUtil.isEmpty(bean.getMessageEndTimeStr())) {
            tvEndTime.setVisibility(View.GONE);
        } else {
            tvEndTime.setVisibility(View.VISIBLE);
            tvEndTime.setText("截止时间："+bean.getMessageEndTimeStr());
            hasInfo= true;
        }

        // Title, tag and price don't count toward hasInfo, so a card with only those still hides
        // llInfo.
        if(hasInfo){
            llInfo.setVisibility(View.VISIBLE);
        }else{
            llInfo.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds business search results into list rows, hiding each text field whose value is empty, and
 * forwards row taps by position to the inherited item-click listener. bindData sets every view's
 * visibility on each bind, so a recycled row never keeps a field from its previous item. The local
 * flag show records whether any of the location, company, start-time or end-time fields has a
 * value. Only those four decide whether the llInfo container is visible; title, tag and price are
 * shown or hidden on their own.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.SearchColumnBean;
import com.britetia.utils.StringUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SearchBusinessAdapter extends BaseRecyclerViewAdapter<SearchColumnBean> implements View.OnClickListener {

    public SearchBusinessAdapter(Context context, List<SearchColumnBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SearchColumnBean data, int position) {

        // The position is kept as the tag so the single adapter-wide onClick can tell which row
        // was tapped.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvBusTitle = (TextView) holder.getView(R.id.tvBusTitle);//标题
        TextView tvBusPrice = (TextView) holder.getView(R.id.tvBusPrice);//价格
        TextView tvBusTag = (TextView) holder.getView(R.id.tvBusTag);//标签
        TextView tvBusAds = (TextView) holder.getView(R.id.tvBusAds);//地点
        TextView tvBusFirm = (TextView) holder.getView(R.id.tvBusFirm);//公司
        TextView tvBusStartTime = (TextView) holder.getView(R.id.tvBusStartTime);//开始时间
        TextView tvBusEndTime = (TextView) holder.getView(R.id.tvBusEndTime);//结束时间

        LinearLayout llInfo = (LinearLayout) holder.getView(R.id.llInfo);

        boolean show = false;

        if (StringUtil.isEmpty(data.getMessageNewsDigest())) {
            tvBusTitle.setVisibility(View.GONE);
        } else {
            tvBusTitle.setVisibility(View.VISIBLE);
            tvBusTitle.setText(data.getMessageNewsDigest());
        }

        if (StringUtil.isEmpty(data.getMessageBusinessTypeStr())) {
            tvBusTag.setVisibility(View.GONE);
        } else {
            tvBusTag.setVisibility(View.VISIBLE);
            tvBusTag.setText(data.getMessageBusinessTypeStr());
        }

        // The plan amount is multiplied by 10000 and grouped with US separators, so 2 is shown as
        // ¥20,000; a zero or negative amount hides the price.
        if (data.getMessagePlanAmount() > 0) {
            tvBusPrice.setVisibility(View.VISIBLE);
            tvBusPrice.setText("¥" + NumberFormat.getNumberInstance(Locale.US).format(data.getMessagePlanAmount() * 10000));
        } else tvBusPrice.setVisibility(View.GONE);

        if (StringUtil.isEmpty(data.getMessageSiteWork())) {
            tvBusAds.setVisibility(View.GONE);
        } else {
            tvBusAds.setVisibility(View.VISIBLE);
            tvBusAds.setText(data.getMessageSiteWork());
            show = true;
        }

        if (StringUtil.isEmpty(data.getMessageCompanyName())) {
            tvBusFirm.setVisibility(View.GONE);
        } else {
            tvBusFirm.setVisibility(View.VISIBLE);
            tvBusFirm.setText(data.getMessageCompanyName());
            show = true;
        }

        if (StringUtil.isEmpty(data.getMessageStartTimeStr())) {
            tvBusStartTime.setVisibility(View.GONE);
        } else {
            tvBusStartTime.setVisibility(View.VISIBLE);
            // Start and end times get a fixed Chinese label in front of the value.
            tvBusStartTime.setText("开始时间：" + data.getMessageStartTimeStr());
            show = true;
        }

        if (StringUtil.isEmpty(data.getMessageEndTimeStr())) {
            tvBusEndTime.setVisibility(View.GONE);
        } else {
            tvBusEndTime.setVisibility(View.VISIBLE);
            tvBusEndTime.setText("截止时间：" + data.getMessageEndTimeStr());
            show = true;
        }

        // With none of the four detail fields present, the whole info block is hidden so it leaves
        // no empty space.
        if (show) {
            llInfo.setVisibility(View.VISIBLE);
        } else {
            llInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener is set, and the cast relies on bindData having stored
        // the position as the tag.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
}

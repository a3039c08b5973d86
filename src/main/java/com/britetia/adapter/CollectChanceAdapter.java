/*
 * Binds collected items into a recycler list, choosing between a policy card and a
 * business-project block by the chanceType given at construction, so every row in one adapter
 * takes the same branch. bindData stores the row position as the root view's tag and registers
 * this adapter as the click and long-click listener. onClick and onLongClick read that tag back
 * and pass the view and position to the item listeners inherited from BaseRecyclerViewAdapter. In
 * the business branch each field is shown only when the bean has a value, and the info block is
 * hidden when none of its four fields is present.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class CollectChanceAdapter extends BaseRecyclerViewAdapter<ChanceCollectsBean> implements View.OnClickListener, View.OnLongClickListener {

    private Context mCxt;
    /**
     * Fixed for the adapter's life: 10 selects the policy layout for every row, and any other
     * value selects the business layout.
     */
    private int type;

    public CollectChanceAdapter(Context context, List<ChanceCollectsBean> mList, int chanceType, int layoutResId) {
        super(context, mList, layoutResId);
        type = chanceType;
        mCxt = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ChanceCollectsBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setOnLongClickListener(this);
        // The tag is the position at bind time and the click handlers cast it back to int, so
        // nothing else may overwrite the root view's tag.
        holder.getRootView().setTag(position);

        LinearLayout llBusiness = (LinearLayout) holder.getView(R.id.llBusiness);
        CardView cv = (CardView) holder.getView(R.id.cv);
        TextView tvChanceTitle = (TextView) holder.getView(R.id.tvChanceTitle);
        ImageView cpChanceOrgLogo = (ImageView) holder.getView(R.id.cpChanceOrgLogo);
        TextView tvChanceOrgName = (TextView) holder.getView(R.id.tvChanceOrgName);
        TextView tvChanceTime = (TextView) holder.getView(R.id.tvChanceTime);
        // Both sections start hidden on every bind because rows are recycled; only the branch
        // below turns one back on.
        llBusiness.setVisibility(View.GONE);
        cv.setVisibility(View.GONE);
        if (type == 10) {
            cv.setVisibility(View.VISIBLE);
            tvChanceTitle.setText("政策：" + bean.getTitle());
            tvChanceOrgName.setText(bean.getOrgName());
            GlobalKt.showImg(bean.getOrgUrl(), cpChanceOrgLogo);
            tvChanceTime.setText(bean.getShowDate());
        } else {
            llBusiness.setVisibility(View.VISIBLE);
            // 项目标题
            TextView tvBusTitle = (TextView) holder.getView(R.id.tvBusTitle);
            // 项目价格
            TextView tvBusPrice = (TextView) holder.getView(R.id.tvBusPrice);
            // 项目类型
            TextView tvBusTag = (TextView) holder.getView(R.id.tvBusTag);
            // 项目地址
            TextView tvBusAds = (TextView) holder.getView(R.id.tvBusAds);
            // 公司名称
            TextView tvBusFirm = (TextView) holder.getView(R.id.tvBusFirm);
            // 项目有效期
            TextView tvBusStartTime = (TextView) holder.getView(R.id.tvBusStartTime);
            TextView tvBusEndTime = (TextView) holder.getView(R.id.tvBusEndTime);

            LinearLayout llInfo = (LinearLayout) holder.getView(R.id.llInfo);
            // Set only by address, company, start time or end time; title, tag and price do not
            // count toward showing llInfo.
            boolean isShow = false;
            if (StringUtil.isEmpty(bean.getMessageNewsDigest())) {
                tvBusTitle.setVisibility(View.GONE);
            } else {
                tvBusTitle.setVisibility(View.VISIBLE);
                tvBusTitle.setText(bean.getMessageNewsDigest());
            }
            if (StringUtil.isEmpty(bean.getMessageBusinessTypeStr())) {
                tvBusTag.setVisibility(View.GONE);
            } else {
                tvBusTag.setVisibility(View.VISIBLE);
                tvBusTag.setText(bean.getMessageBusinessTypeStr());
            }

            // The amount is multiplied by 10000 and formatted with US grouping, so 1.5 becomes
            // ¥15,000; zero or negative amounts hide the price.
            if (bean.getMessagePlanAmount() > 0.00) {
                tvBusPrice.setVisibility(View.VISIBLE);
                tvBusPrice.setText("¥" + NumberFormat.getNumberInstance(Locale.US).format(bean.getMessagePlanAmount() * 10000));
            } else {
                tvBusPrice.setVisibility(View.GONE);
            }
            if (StringUtil.isEmpty(bean.getMessageSiteWork())) {
                tvBusAds.setVisibility(View.GONE);
            } else {
                isShow = true;
                tvBusAds.setVisibility(View.VISIBLE);
                tvBusAds.setText(bean.getMessageSiteWork());
            }
            if (StringUtil.isEmpty(bean.getMessageCompanyName())) {
                tvBusFirm.setVisibility(View.GONE);
            } else {
                isShow = true;
                tvBusFirm.setVisibility(View.VISIBLE);
                tvBusFirm.setText(bean.getMessageCompanyName());
            }
            if (StringUtil.isEmpty(bean.getMessageStartTimeStr())) {
                tvBusStartTime.setVisibility(View.GONE);
            } else {
                isShow = true;
                tvBusStartTime.setVisibility(View.VISIBLE);
                tvBusStartTime.setText("开始时间：" + bean.getMessageStartTimeStr());
            }
            if (StringUtil.isEmpty(bean.getMessageEndTimeStr())) {
                tvBusEndTime.setVisibility(View.GONE);
            } else {
                isShow = true;
                tvBusEndTime.setVisibility(View.VISIBLE);
                tvBusEndTime.setText("截止时间：" + bean.getMessageEndTimeStr());
            }
            if (isShow) {
                llInfo.setVisibility(View.VISIBLE);
            } else {
                llInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Without a registered listener the click is ignored.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int)view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press so no click follows it; with no listener, false
        // lets the normal click run.
        if (onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(view, (int) view.getTag());
            return true;
        }
        return false;
    }
}

/*
 * Fills each row of a list of opportunity items with a digest, business type, planned amount,
 * site, company and start and end times, hiding every view whose value is empty. Each row's root
 * view carries its adapter position as a tag and uses this adapter as its click listener. A click
 * therefore goes through onClick, the fast-click filter in blockFastClick and then performClick,
 * which hands the view and position to the base adapter's item listener. The filter's last click
 * time and view are held in the aspect instance from aspectOf(), not in this adapter. updateThumbs
 * toggles an item's like state through a request and redraws the list on success.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.OrgChanceListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrgChaceListAdapter extends BaseRecyclerViewAdapter<OrgChanceListBean>  implements View.OnClickListener {
    /**
     * Describes onClick as a method-execution join point; it is built once in the static block,
     * and every click reuses it to make a fresh join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private Context context;
    private boolean isAdmin = false;
    private boolean isShowParent = false;

    static {
        Factory factory = new Factory("OrgChaceListAdapter.java", OrgChaceListAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgChaceListAdapter",
                        "android.view.View", "v", "", "void"), 179);
    }

    @Override
    public void onClick(View v) {
        // The join point wraps this adapter and the clicked view, so blockFastClick reads that
        // view back as its only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        blockFastClick(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Lets a click through unless the same view was clicked again within the aspect's minimum delay
    private void blockFastClick(View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long now = System.currentTimeMillis();
        View clickedView = (View) joinPoint.getArgs()[0];
        // The comparison is strict, so a click exactly at the minimum delay falls to the second
        // branch. With a 500 ms minimum and the last accepted click at 1000, a click at 1600
        // passes here. A click at 1300 passes only if it hits a different view. A repeat on the
        // same view is dropped without updating the time, so the window still counts from the last
        // accepted click.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, clickedView);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != clickedView) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, clickedView);
            performClick(v);
        }
    }

    /**
     * The cast unboxes the Integer position that bindData stored as the tag; with no item listener
     * set, the click does nothing.
     */
    private void performClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v,(int)v.getTag());
        }
    }

    /**
     * With this constructor isShowParent keeps its default of false.
     */
    public OrgChaceListAdapter(Context context, List<OrgChanceListBean> list, int layoutId,boolean isAdmin) {
        super(context, list, layoutId);
        this.context = context;

        this.isAdmin=isAdmin;
    }

    public OrgChaceListAdapter(Context context, List<OrgChanceListBean> list, int layoutId,boolean isAdmin,boolean isShowParent) {
        super(context, list, layoutId);
        this.context = context;

        this.isAdmin=isAdmin;
        this.isShowParent = isShowParent;
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgChanceListBean bean, int position) {
        // Listener, tag and each visibility below are set on every bind, because a recycled holder
        // would otherwise keep the position and views of the row it showed before.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvBusTitle = (TextView) holder.getView(R.id.tvBusTitle);
        TextView tvBusPrice = (TextView) holder.getView(R.id.tvBusPrice);
        TextView tvBusTag = (TextView) holder.getView(R.id.tvBusTag);
        TextView tvBusAds = (TextView) holder.getView(R.id.tvBusAds);
        TextView tvBusFirm = (TextView) holder.getView(R.id.tvBusFirm);
        TextView tvBusStartTime = (TextView) holder.getView(R.id.tvBusStartTime);
        TextView tvBusEndTime = (TextView) holder.getView(R.id.tvBusEndTime);
        LinearLayout llInfo = (LinearLayout) holder.getView(R.id.llInfo);

        // Becomes true if site, company, start time or end time is shown; title, tag and price do
        // not count toward it.
        boolean isShowIn = false;

        if (StringUtil.isEmpty(bean.getMessageNewsDigest())){
            tvBusTitle.setVisibility(View.GONE);
        } else {
            tvBusTitle.setVisibility(View.VISIBLE);
            tvBusTitle.setText(bean.getMessageNewsDigest());
        }

        if (StringUtil.isEmpty(bean.getMessageBusinessTypeStr())){
            tvBusTag.setVisibility(View.GONE);
        } else {
            tvBusTag.setVisibility(View.VISIBLE);
            tvBusTag.setText(bean.getMessageBusinessTypeStr());
        }

        // The amount is scaled by 10000 and grouped with US separators, so 3 becomes ¥30,000; zero
        // or a negative amount hides the price.
        if (bean.getMessagePlanAmount()>0) {
            tvBusPrice.setVisibility(View.VISIBLE);
            tvBusPrice.setText("¥"+ NumberFormat.getNumberInstance(Locale.US).format(bean.getMessagePlanAmount()*10000));
        } else {
            tvBusPrice.setVisibility(View.GONE);
        }

        if (StringUtil.isEmpty(bean.getMessageSiteWork())){
            tvBusAds.setVisibility(View.GONE);
        } else {
            isShowIn = true;
            tvBusAds.setVisibility(View.VISIBLE);
            tvBusAds.setText(bean.getMessageSiteWork());
        }

        if (StringUtil.isEmpty(bean.getMessageCompanyName())){
            tvBusFirm.setVisibility(View.GONE);
        } else {
            isShowIn = true;
            tvBusFirm.setVisibility(View.VISIBLE);
            tvBusFirm.setText(bean.getMessageCompanyName());
        }

        if (StringUtil.isEmpty(bean.getMessageStartTimeStr())){
            tvBusStartTime.setVisibility(View.GONE);
        } else {
            isShowIn = true;
            tvBusStartTime.setVisibility(View.VISIBLE);
            tvBusStartTime.setText("开始时间："+ bean.getMessageStartTimeStr());
        }

        if (StringUtil.isEmpty(bean.getMessageEndTimeStr())){
            tvBusEndTime.setVisibility(View.GONE);
        } else {
            isShowIn = true;
            tvBusEndTime.setVisibility(View.VISIBLE);
            tvBusEndTime.setText("截止时间："+ bean.getMessageEndTimeStr());
        }

        // When none of its four fields has text, llInfo is hidden and the empty block takes no
        // space.
        if (isShowIn){
            llInfo.setVisibility(View.VISIBLE);
        }else {
            llInfo.setVisibility(View.GONE);
        }
    }

    private void updateThumbs(OrgChanceListBean item) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAppUserThumbs();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("thumbsId", item.getId());
            http.getParamsMap().put("type", 11);
            // Sends the state before the toggle: 1 if the item is currently liked, 0 otherwise.
            http.getParamsMap().put("status", item.getIsThumbs() != 1 ? 0 : 1);
            http.success(s -> {
                // closeLoad runs in both callbacks, so each outcome matches the earlier showLoad.
                closeLoad();
                GlobalKt.showToast("操作成功");
                // Example: with isThumbs 0 and a count of 4, the request sends status 0. On
                // success the item becomes isThumbs 1 with a count of 5, and the user's avatar URL
                // is added to its thumbs list.
                item.setIsThumbs(item.getIsThumbs() == 1 ? 0 : 1);
                if (item.getIsThumbs() == 1) {
                    item.setThumbsCount(item.getThumbsCount() + 1);
                    item.getThumbs().add(GlobalKt.getUserInfoBean().getAvatarUrl());
                } else {
                    item.setThumbsCount(item.getThumbsCount() - 1);
                    item.getThumbs().remove(GlobalKt.getUserInfoBean().getAvatarUrl());
                }
                notifyDataSetChanged();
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

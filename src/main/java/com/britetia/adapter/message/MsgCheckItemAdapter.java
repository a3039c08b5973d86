/*
 * Binds review-count message rows for a RecyclerView list. Each row shows an organization image
 * and name, a sender photo, an optional topic, a verified icon and a pending-count badge. A row
 * repeating the previous row's time hides its time label, so times act as group headers. Row
 * clicks pass through a fast-click gate held in FastClickBlockAspect before reaching the item
 * click listener, which gets the position from the view tag. Long clicks go straight to the
 * long-click listener.
 */
package com.britetia.adapter.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.MsgSysItemBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 审核数量
 */
public class MsgCheckItemAdapter extends BaseRecyclerViewAdapter<MsgSysItemBean> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Describes the execution of onClick and is built once in the static initializer; each click
     * wraps it in a join point handed to the click gate.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Points at the same list given to the base constructor; bindData compares each row's time
     * with the previous entry here.
     */
    private List<MsgSysItemBean> list = new ArrayList<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Registers onClick (public, one View argument, void return) as the join point that clicks
        // are routed through.
        Factory factory = new Factory("MsgCheckItemAdapter.java", MsgCheckItemAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.message.MsgCheckItemAdapter",
                        "android.view.View", "v", "", "void"), 92);
    }

    public MsgCheckItemAdapter(Context context, List<MsgSysItemBean> datas, int layoutId) {
        super(context, datas, layoutId);

        // Replaces the empty default list, so neighbor lookups read the adapter's own data.
        this.list = datas;
    }

    @Override//重写父类的方法
    protected void bindData(BaseViewHolder holder, MsgSysItemBean model, int position) {
        // Listeners and the tag are reset on every bind because a recycled holder may now show a
        // different position; the click handlers read that position back from the tag.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setOnLongClickListener(this);
        holder.getRootView().setTag(position);

        View vTopLine = holder.getView(R.id.vTopLine);
        TextView tvShowTime = (TextView) holder.getView(R.id.tvShowTime);
        ImageView ivOrgUrl = (ImageView) holder.getView(R.id.ivOrgUrl);
        TextView tvOrgTxt = (TextView) holder.getView(R.id.tvOrgTxt);
        TextView tvMsgNum = (TextView) holder.getView(R.id.tvMsgNum);
        RoundedImageView ivAuditMsgPhoto = (RoundedImageView) holder.getView(R.id.ivAuditMsgPhoto);
        ImageView ivAuditIconPhoto = (ImageView) holder.getView(R.id.ivAuditIconPhoto);
        TextView tvMsgTitle = (TextView) holder.getView(R.id.tvMsgTitle);

        // Only a positive count shows the badge, so 3 shows "3"; zero or a negative count hides it
        // with GONE, so it takes no space.
        if (model.getNoAuditsNumber() > 0) {
            tvMsgNum.setVisibility(View.VISIBLE);
            tvMsgNum.setText(model.getNoAuditsNumber() + "");
        } else {
            tvMsgNum.setVisibility(View.GONE);
        }
        GlobalKt.showImg(model.getOrgUrl(), ivOrgUrl);
        tvOrgTxt.setText(model.getOrgName());
        GlobalKt.showImg(model.getSendUrl(), ivAuditMsgPhoto);
        if (StringUtil.isEmpty(model.getTopic())) {
            tvMsgTitle.setVisibility(View.GONE);
        } else {
            tvMsgTitle.setVisibility(View.VISIBLE);
            tvMsgTitle.setText(model.getTopic());
        }
        // Any non-empty verified value shows the icon; its content is not checked.
        if (StringUtil.isEmpty(model.getVerified())) {
            ivAuditIconPhoto.setVisibility(View.GONE);
        } else {
            ivAuditIconPhoto.setVisibility(View.VISIBLE);
        }

        // 时间
        if (position == 0) {
            // The first row always shows the top line and its time header.
            vTopLine.setVisibility(View.VISIBLE);
            tvShowTime.setVisibility(View.VISIBLE);
        } else {
            vTopLine.setVisibility(View.GONE);
            // The header shows only when this row's time differs from the previous row's time. For
            // rows "Mon", "Mon", "Tue", headers appear at positions 0 and 2.
            if (list.get(position - 1).getShowTime().equals(list.get(position).getShowTime())) {
                tvShowTime.setVisibility(View.GONE);
            } else {
                tvShowTime.setVisibility(View.VISIBLE);
            }
        }
        tvShowTime.setText(model.getShowTime());
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, and onClickAdvice reads the view back
        // from getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Skips a repeated click on the same view within the aspect's minimum click delay
    private static void onClickAdvice(MsgCheckItemAdapter adapter, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        // The aspect's last click time and last view are read and written on every click. For
        // example, with a 500 ms delay and a last click 300 ms ago, a tap on the same row is
        // dropped and the old time kept, while a tap on another row fires.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // Past the delay, the click runs first and then the time and view are recorded.
            onClickBody(adapter, v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Inside the delay, a click still fires when no view is recorded yet or when it is a
            // different view; it records before running.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(adapter, v);
        }
    }

    private static void onClickBody(MsgCheckItemAdapter adapter, View v) {
        // With no listener, the click does nothing; the cast expects the Integer position set in
        // bindData.
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks skip the fast-click gate; returning true consumes the event, so no plain
        // click follows it.
        if (onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(v, (Integer) v.getTag());
        }
        return true;
    }

}

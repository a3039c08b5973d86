/*
 * Binds system message rows for a RecyclerView list. Each row shows the sender name and avatar,
 * the message content and time, an unread badge, an optional topic line and a verified icon. A
 * separate time header appears only where the time changes from the row above. Clicks go through
 * the fast-click gate in FastClickBlockAspect, whose last click time and last view persist between
 * clicks, and then reach the item click listener with the row position taken from the view tag.
 * Long clicks call the long-click listener directly.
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
import com.britetia.utils.widgets.BradgeView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgSysItemAdapter extends BaseRecyclerViewAdapter<MsgSysItemBean> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Built once at class load; it describes onClick so each click can be wrapped in a join point
     * for the gate.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Holds the list reference passed to the base adapter, so bindData can look at the previous
     * row's time.
     */
    private List<MsgSysItemBean> list = new ArrayList<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Registers onClick (public, one View argument, void return) as the execution join point.
        Factory factory = new Factory("MsgSysItemAdapter.java", MsgSysItemAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.message.MsgSysItemAdapter",
                        "android.view.View", "v", "", "void"), 92);
    }

    public MsgSysItemAdapter(Context context, List<MsgSysItemBean> datas, int layoutId) {
        super(context, datas, layoutId);

        // Without this assignment, the list would stay empty and looking up position - 1 would
        // fail.
        this.list = datas;
    }

    @Override//重写父类的方法
    protected void bindData(BaseViewHolder holder, MsgSysItemBean model, int position) {
        // Reset on each bind because holders are recycled across positions; the tag is the
        // position that the click handlers later cast back to Integer.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setOnLongClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivAuditIconPhoto = (ImageView) holder.getView(R.id.ivAuditIconPhoto);
        TextView tv_audit_msg_title = (TextView) holder.getView(R.id.tv_audit_msg_title);
        TextView tv_audit_msg_time = (TextView) holder.getView(R.id.tv_audit_msg_time);
        BradgeView bt = (BradgeView) holder.getView(R.id.bradge);
        TextView tv_audit_msg_content = (TextView) holder.getView(R.id.tv_audit_msg_content);
        RoundedImageView iv_audit_msg_photo = (RoundedImageView) holder.getView(R.id.iv_audit_msg_photo);
        TextView tv_audit_msg_desc = (TextView) holder.getView(R.id.tv_tv_audit_msg_desc);
        ImageView ivCheckTag = (ImageView) holder.getView(R.id.ivCheckTag);
        View vTopLine = holder.getView(R.id.vTopLine);
        TextView tvShowTime = (TextView) holder.getView(R.id.tvShowTime);

        // The unread badge hides only when isRead is exactly 1; any other value, such as 0, shows
        // it.
        if (model.getIsRead() == 1) {
            bt.setVisibility(View.GONE);
        } else {
            bt.setVisibility(View.VISIBLE);
        }
        tv_audit_msg_content.setText(model.getContent());
        tv_audit_msg_title.setText(model.getSenderName());
        // The same time fills both this per-row label and the header below, which may be hidden.
        tv_audit_msg_time.setText(model.getShowTime());
        GlobalKt.showImg(model.getAvatarUrl(), iv_audit_msg_photo);
        // An empty topic removes the description line with GONE instead of leaving a blank gap.
        if (StringUtil.isEmpty(model.getTopic())) {
            tv_audit_msg_desc.setVisibility(View.GONE);
        } else {
            tv_audit_msg_desc.setVisibility(View.VISIBLE);
            tv_audit_msg_desc.setText(model.getTopic());
        }
        // The icon shows for any non-empty verified value.
        if (StringUtil.isEmpty(model.getVerified())) {
            ivAuditIconPhoto.setVisibility(View.GONE);
        } else {
            ivAuditIconPhoto.setVisibility(View.VISIBLE);
        }

        // 时间
        if (position == 0) {
            // Position 0 always shows the top line and its header.
            vTopLine.setVisibility(View.VISIBLE);
            tvShowTime.setVisibility(View.VISIBLE);
        } else {
            vTopLine.setVisibility(View.GONE);
            // The header shows only when the time changes. With times "Mon", "Tue", "Tue", headers
            // appear at positions 0 and 1, and position 2 hides its header.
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
        // Passes v as the join point's sole argument, which the gate compares with the last
        // clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Skips a repeated click on the same view within the aspect's minimum click delay
    private static void onClickAdvice(MsgSysItemAdapter adapter, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        // For example, with a 500 ms delay, a second tap on the same row 200 ms later is ignored
        // without updating the time. A tap on a different row in that window runs and becomes the
        // new last click.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // Outside the delay, the listener runs before the click time and view are stored.
            onClickBody(adapter, v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Inside the delay, a click on a different view, or the first click recorded, updates
            // the state and then runs; a repeat click on the same view falls through and does
            // nothing.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(adapter, v);
        }
    }

    private static void onClickBody(MsgSysItemAdapter adapter, View v) {
        // A missing listener makes clicks no-ops; the tag must hold an Integer position.
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks skip the fast-click gate, and returning true consumes the press, so no
        // ordinary click fires after it.
        if (onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(v, (Integer) v.getTag());
        }
        return true;
    }

}

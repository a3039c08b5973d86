/*
 * Binds circle member rows, each showing an avatar and a name plus at most two of four action
 * labels. Which labels show depends on the mode passed to the constructor and on the member's
 * block and mute flags. Every label is tagged with the row position and sends clicks to onClick,
 * which wraps the view in a join point and passes it through the shared fast-click filter before
 * calling the item listener. The row for the signed-in user shows no labels.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleSettingMemberAdapter extends BaseRecyclerViewAdapter<CircleMemberBean> implements View.OnClickListener {

    private List<CircleMemberBean> list=new ArrayList<>();

    /**
     * Only bindData reads this mode: 1 shows tv2, 2 shows tv4, 0 picks labels from the member's
     * flags, and any other value shows no label.
     */
    private int type=0;

    public CircleSettingMemberAdapter(Context context, List<CircleMemberBean> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.list=datas;
        this.type=type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleMemberBean datasBean, int position) {

        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        TextView tv2 = (TextView) holder.getView(R.id.tv2);
        TextView tv3 = (TextView) holder.getView(R.id.tv3);
        TextView tv4 = (TextView) holder.getView(R.id.tv4);


        GlobalKt.showImg(datasBean.getAvatarUrl(),ivCircleUrl);
        tvName.setText(datasBean.getApplyName());


        // All four labels are hidden first, because a recycled holder may still show labels from
        // another member.
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);

        // Tags and listeners are set before the early return, so even the labels on the user's own
        // row carry the current position.
        tv1.setTag(position);
        tv2.setTag(position);
        tv3.setTag(position);
        tv4.setTag(position);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        // The user's own row returns here with all four labels still hidden.
        if (StringUtil.equals(datasBean.getUserId(),GlobalKt.getUserId())){
            return;
        }

        if (type==1){
            tv2.setVisibility(View.VISIBLE);
        }else if (type==2){
            tv4.setVisibility(View.VISIBLE);
        }else if (type==0){
            // In mode 0, isBlock 0 with isEstoppel 1 shows tv3 and tv2, while isBlock 1 with
            // isEstoppel 0 shows tv4 and tv1.
            if (datasBean.getIsBlock()==1){
                tv4.setVisibility(View.VISIBLE);
            }else {
                tv3.setVisibility(View.VISIBLE);
            }
            if (datasBean.getIsEstoppel()==1){
                tv2.setVisibility(View.VISIBLE);
            }else {
                tv1.setVisibility(View.VISIBLE);
            }
        }

    }

    static {
        // This runs before the field declaration below, which has no initializer, so the assigned
        // join-point description is kept.
        initClickJoinPoint();
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // The clicked view is the only join-point argument, and the filter compares it with the
        // last accepted view.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v,makeJP,FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleSettingMemberAdapter.java", CircleSettingMemberAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleSettingMemberAdapter", "android.view.View", "v", "", "void"), 77);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay.
    private static void onClickAdvice(CircleSettingMemberAdapter circleSettingMemberAdapter, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Once the minimum delay has passed, any click runs. Within the delay, a click runs only
        // when it is on a different view from the last accepted one.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(circleSettingMemberAdapter, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(circleSettingMemberAdapter, view, proceedingJoinPoint);
        }
    }

    private static void onClickBody(CircleSettingMemberAdapter circleSettingMemberAdapter, View view, JoinPoint joinPoint) {
        if (circleSettingMemberAdapter.onItemClickListner != null) {
            // The position comes from the tag that bindData set on each label.
            circleSettingMemberAdapter.onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }
}

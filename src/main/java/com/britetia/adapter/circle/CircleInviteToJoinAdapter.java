/*
 * Shows circle members who can be invited, each row with avatar, name, company and either a
 * selection checkbox or an already-invited label, and reports row taps with the row position. The
 * root view, not the checkbox, carries the click listener and the position tag. onClick routes
 * through onClickAdvice, which uses the FastClickBlockAspect instance's last click time and view
 * to drop quick repeat taps on the same row before doOnClick calls the item click listener.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.global.GlobalKt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleInviteToJoinAdapter extends BaseRecyclerViewAdapter<CircleInviteToJoinBean> implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleInviteToJoinAdapter.java", CircleInviteToJoinAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleInviteToJoinAdapter",
                        "android.view.View", "v", "", "void"), 54);
    }

    public CircleInviteToJoinAdapter(Context context, List<CircleInviteToJoinBean> list, int layoutRes) {
        super(context, list, layoutRes);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleInviteToJoinBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivUser = holder.getView(R.id.ivCircleUrl);
        TextView tvApplyName = holder.getView(R.id.tvRealName);
        TextView tvPhone = holder.getView(R.id.tvUserHint);
        TextView tvInvited = holder.getView(R.id.tvInvited);
        CheckBox checkBox = holder.getView(R.id.cbSelect);

        tvApplyName.setText(bean.getRealName());
        tvPhone.setText(bean.getCompany());
        // The checked state is restored from the bean on every bind, so the bean's isCheck value,
        // not the recycled view, decides the tick.
        checkBox.setChecked(bean.isCheck());
        GlobalKt.showImg(bean.getAvatarUrl(), ivUser);

        checkBox.setVisibility(View.VISIBLE);
        tvInvited.setVisibility(View.GONE);
        // Only a value of exactly 1 shows the invited label and hides the checkbox. 0 or any other
        // value leaves the row selectable.
        if (bean.getIsInvite() == 1){ //isInvite 是否已经被邀请过
            tvInvited.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }else{
            checkBox.setVisibility(View.VISIBLE);
            tvInvited.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * The Integer cast relies on bindData having tagged this root view with its position. With no
     * listener set, the tap does nothing.
     */
    private static final void doOnClick(CircleInviteToJoinAdapter adapter, View v, JoinPoint point) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay.
    private static final void onClickAdvice(CircleInviteToJoinAdapter adapter, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a 500 ms delay and the last click at 2000, a tap at 2600 passes at once,
        // while a tap at 2300 on the same row is dropped.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(adapter, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Reached only inside the delay, for a different view or when none is recorded. State
            // is stored before the listener runs, unlike the first branch.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            doOnClick(adapter, v, joinPoint);
        }
    }
}

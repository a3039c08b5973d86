/*
 * Shows circle members as list rows with name, post, company, phone, avatar and a verified badge,
 * and turns a row tap into an item click that carries that row's position. Each row's root view
 * uses the adapter as its click listener. onClick wraps the view in an AspectJ join point and
 * passes it to onClickAdvice. That method throttles taps using the last click time and view held
 * on FastClickBlockAspect.aspectOf(), then lets doOnClick call the listener.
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

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleHomeUserListAdapter extends BaseRecyclerViewAdapter<CircleMemberBean> implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHomeUserListAdapter.java", CircleHomeUserListAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeUserListAdapter",
                        "android.view.View", "v", "", "void"), 54);
    }

    public CircleHomeUserListAdapter(Context context, List<CircleMemberBean> list, int layoutRes) {
        super(context, list, layoutRes);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleMemberBean bean, int position) {
        // Listener and tag are set on every bind, so a reused row reports the position of the item
        // it now shows. doOnClick reads this tag back as an Integer.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivVerified = holder.getView(R.id.ivVerified);
        ImageView ivCircle = holder.getView(R.id.ivCircleUrl);
        TextView tvRealName = holder.getView(R.id.tvRealName);
        TextView tvPost = holder.getView(R.id.tvUserHint);
        TextView tvCompany = holder.getView(R.id.tvCompany);
        TextView tvPhone = holder.getView(R.id.tvPhone);
        tvRealName.setText(bean.getRealName());
        tvPost.setText(bean.getPost());
        tvCompany.setText(bean.getCompany());
        tvPhone.setText(bean.getTelphone());
        GlobalKt.showImg(bean.getAvatarUrl(),ivCircle);
        // Both branches run because rows are reused. GONE drops the badge from the layout rather
        // than leaving a blank gap.
        if(StringUtil.isEmpty(bean.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else{
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * With no item click listener the tap is swallowed. Otherwise the position comes from the tag
     * that bindData set.
     */
    private static final void doOnClick(CircleHomeUserListAdapter adapter, View v, JoinPoint point) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay.
    private static final void onClickAdvice(CircleHomeUserListAdapter adapter, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // A tap past the minimum delay always passes. With a delay of 500 ms and the last click at
        // 1000, a tap at 1600 passes since 600 > 500, while one at 1400 falls to the next branch.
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
            // Inside the delay, a tap passes only when no view is recorded or the recorded view is
            // a different object, compared by reference. A repeat tap on the same row view is
            // dropped with no callback.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            doOnClick(adapter, v, joinPoint);
        }
    }
}

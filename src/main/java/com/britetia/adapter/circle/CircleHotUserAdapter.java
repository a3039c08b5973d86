/*
 * Binds popular circle users into rows with avatar, applicant name, phone, company, post, city and
 * a verified badge, and reports row taps to the item click listener with the tapped position. Taps
 * reach the listener only through onClickAdvice. That method reads and updates the last click time
 * and last view on the FastClickBlockAspect instance, so fast repeat taps on one row are filtered
 * out while taps on another row still go through.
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
import com.britetia.bean.CircleHotUserBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleHotUserAdapter extends BaseRecyclerViewAdapter<CircleHotUserBean> implements View.OnClickListener {
    /**
     * Built once by the static initializer. Every onClick call reads it, so it is set before any
     * tap can occur.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private Context context;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHotUserAdapter.java", CircleHotUserAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHotUserAdapter",
                        "android.view.View", "v", "", "void"), 59);
    }

    public CircleHotUserAdapter(Context context, List<CircleHotUserBean> list, int layout) {
        super(context, list, layout);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleHotUserBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        // The tag is the bind-time position as an Integer. doOnClick casts it back, so a clicked
        // row must have passed through bindData first.
        holder.getRootView().setTag(position);
        ImageView ivUser = holder.getView(R.id.ivUserUrl);
        TextView tvApplyName = holder.getView(R.id.tvRealName);
        TextView tvPhone = holder.getView(R.id.tvUserPhone);
        TextView tvCompany = holder.getView(R.id.tvCompany);
        TextView tvPost = holder.getView(R.id.tvUserPost);
        TextView tvCity = holder.getView(R.id.tvUserCity);
        GlobalKt.showImg(bean.getAvatarUrl(), ivUser);
        tvApplyName.setText(bean.getApplyName());
        tvPhone.setText(bean.getTelphone());
        tvCompany.setText(bean.getCompany());
        tvPost.setText(bean.getPost());
        tvCity.setText(bean.getCityName());
        ImageView ivVerified = holder.getView(R.id.ivVerified);
        // Set in both cases so a recycled row does not keep the badge of the item it showed
        // before.
        if(StringUtil.isEmpty(bean.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else{
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, and onClickAdvice reads it back via getArgs()[0] to
        // remember which view was tapped.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doOnClick(CircleHotUserAdapter adapter, View v, JoinPoint point) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay.
    private static final void onClickAdvice(CircleHotUserAdapter adapter, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The listener runs before the time and view are stored, so an exception thrown from
            // it leaves the earlier click recorded.
            doOnClick(adapter, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Here the order flips: state is stored first, then the listener runs. For example,
            // tapping row A and then row B 100 ms later passes even within the delay, because the
            // views differ.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            doOnClick(adapter, v, joinPoint);
        }
    }
}

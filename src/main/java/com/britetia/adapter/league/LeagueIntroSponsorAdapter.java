/*
 * Binds each organisation bean into a row with its logo, unit name and HTML-converted
 * introduction, and gives each row's root view its own LeagueIntroSponsorClickListener. The
 * adapter is also a click listener. onClick wraps the view in an AspectJ join point built from
 * clickJoinPoint. onClickAdvice then runs onClickBody only when the last-click time and last view
 * kept in FastClickBlockAspect allow it. onClickBody passes the tagged position to the item
 * listener inherited from the base adapter.
 */
package com.britetia.adapter.league;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.LeagueIntroSponsorBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.HtmlUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LeagueIntroSponsorAdapter extends BaseRecyclerViewAdapter<LeagueIntroSponsorBean>
        implements View.OnClickListener {

    /**
     * Static description of onClick that every click's join point is built from. It stays null
     * until initClickJoinPoint runs.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // onClick needs clickJoinPoint filled, so it is set on class load. Keep this block below
        // the field, because static initializers run in textual order and the field's null
        // initializer would otherwise reset it.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("LeagueIntroSponsorAdapter.java", LeagueIntroSponsorAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.league.LeagueIntroSponsorAdapter", "android.view.View", "v", "", "void"), 65);
    }

    public LeagueIntroSponsorAdapter(Context context, List<LeagueIntroSponsorBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, LeagueIntroSponsorBean data, int position) {
        // onClickBody casts this tag back to Integer. Setting it on every bind keeps a recycled
        // row tagged with its current position.
        holder.getRootView().setTag(position);
        // A fresh listener per bind captures this row's bean and holder and replaces the listener
        // a recycled view held.
        holder.getRootView().setOnClickListener(new LeagueIntroSponsorClickListener(this, data, holder));

        //获取组件
        ImageView ivOrgLogo = (ImageView)holder.getView(R.id.ivOrgLogo);
        TextView tvOrgName=(TextView)holder.getView(R.id.tvOrgName);
        TextView tvOrgIntroduce = (TextView)holder.getView(R.id.tvOrgIntroduce);
        //绑定数据
        GlobalKt.showImg(data.getUnitLogo(),ivOrgLogo);
        tvOrgName.setText(data.getInitiateUnits());
        tvOrgIntroduce.setText(HtmlUtil.getTextFromHtml(data.getUnitIntroduce()));
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, so getArgs()[0] in onClickAdvice is this same view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(final LeagueIntroSponsorAdapter outerThis, final View v, JoinPoint joinPoint) {
        if (outerThis.onItemClickListner != null) {
            outerThis.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    private static final void onClickAdvice(final LeagueIntroSponsorAdapter outerThis, final View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTime = System.currentTimeMillis();//拿到当前点击的时间
        long deltaTime = currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);//与上次点击的时间间隔
        // The gap must exceed the delay strictly. If the delay were 500 ms and the last accepted
        // click was at 1000, a click at 1300 gives 300 and counts as fast, while one at 1600 gives
        // 600 and runs.
        if (deltaTime > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {//判断两次点击的间隔，大于制定间隔内允许执行
            onClickBody(outerThis, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);//记录上次点击的时间
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else {//反之则判断是否是重复点击了同一个view，是则不执行，反之被视为点击了另外一个view，立即允许执行
            // Within the delay, a click runs only if no view is recorded or the recorded view is a
            // different object. A repeat on the same view is dropped and leaves the stored time
            // unchanged.
            if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(outerThis, v, proceedingJoinPoint);//执行业务方法
            }
        }
    }
}

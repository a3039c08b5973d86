/*
 * Binds circle search results into list rows: each bind fills the row's image, name, applicant and
 * member and post counts, then uses isOrg to pick which action to show. Row taps go to
 * SearchCircleItemClickListener, the add icon goes to SearchCircleAddClickListener, and the
 * setting text opens circle settings directly. The adapter's own onClick forwards to
 * onItemClickListner through the same rapid-click throttle the listeners use. All of them read and
 * write the state of the FastClickBlockAspect instance from aspectOf(), so they share the last
 * click time and view.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.SearchCircleBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchCircleAdapter extends BaseRecyclerViewAdapter<SearchCircleBean> implements View.OnClickListener {
    /**
     * Static part describing onClick's execution; the static block sets it once and every click
     * reuses it to build a join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    public SearchCircleAdapter(Context context, List<SearchCircleBean> items, int publishMoment) {
        super(context, items, publishMoment);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SearchCircleBean data, int position) {
        // A new listener is made on every bind so that it captures this row's current bean and
        // holder, because rows are reused for other beans.
        holder.getRootView().setOnClickListener(new SearchCircleItemClickListener(this,data,holder));

        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        ImageView ivAdd = (ImageView) holder.getView(R.id.ivAdd);
        TextView tvCircleName = (TextView) holder.getView(R.id.tvCircleName);
        TextView tvApplyName = (TextView) holder.getView(R.id.tvApplyName);
        TextView tvPeopleNum = (TextView) holder.getView(R.id.tvPeopleNum);
        TextView tvPostNum = (TextView) holder.getView(R.id.tvPostNum);
        TextView tvSetting = (TextView) holder.getView(R.id.tvSetting);

        ivAdd.setOnClickListener(new SearchCircleAddClickListener(this,holder,data));

        // Not throttled: every tap opens the settings screen.
        tvSetting.setOnClickListener(view ->
                ActivityUtil.toCircleSetActivity(holder.getRootView().getContext(), data.getId())
        );


        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(data.getOrgName());
        tvApplyName.setText(data.getApplyName());
        // The counts are formatted with %d under a fixed locale, so the digits do not depend on
        // the device locale.
        tvPeopleNum.setText(String.format(Locale.CHINA, "成员 %d", data.getPeopleNumber()));
        tvPostNum.setText(String.format(Locale.CHINA, "动态 %d", data.getPostNumber()));

        // Both actions are hidden first because a recycled row may still show one from its
        // previous bean; only the branches below turn one back on.
        tvSetting.setVisibility(View.GONE);
        ivAdd.setVisibility(View.GONE);
        //isOrg 为 1 时显示设置按钮，为 3 时显示加入按钮
        if (data.getIsOrg() == 1 ){
            tvSetting.setVisibility(View.VISIBLE);
        } else if (data.getIsOrg() != 0){
            if (data.getIsOrg() == 3){
                ivAdd.setVisibility(View.VISIBLE);
            }
        }
    }


    private static final String PUBLIC_MODIFIERS = "1";

    @Override
    public void onClick(View v) {
        // clickJoinPoint must already be set; v becomes the join point's only argument, which
        // onClickAdvice reads back as getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SearchCircleAdapter.onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    private static final void onClickBody(SearchCircleAdapter adapter, View v, JoinPoint joinPoint) {
        // Nothing happens without a registered listener, and the view's tag must be an Integer or
        // the cast throws.
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    //拦截快速重复点击：同一视图在最小间隔内的再次点击被忽略
    private static final void onClickAdvice(SearchCircleAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint pjp) {
        // If the minimum delay were 500 ms and the last click was at 1000, a click at 1400 on the
        // same view is dropped, while one at 1400 on another view, or at 1501 on any view, runs
        // and becomes the new last click; an elapsed time exactly equal to the delay counts as too
        // soon.
        long currentTime = System.currentTimeMillis();

        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            // The body runs before the time and view are recorded, so a body that throws leaves
            // the previous record in place.
            onClickBody(adapter, v, pjp);
            FastClickBlockAspect.setLastClickTime(aspectOf,currentTime);
            FastClickBlockAspect.setLastView(aspectOf,(View) pjp.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != pjp.getArgs()[0]) {
            // Too soon, but on a different view or with no view recorded yet: the record is
            // updated first and then the body runs, so quick taps on different views all go
            // through.
            FastClickBlockAspect.setLastClickTime(aspectOf,currentTime);
            FastClickBlockAspect.setLastView(aspectOf,(View) pjp.getArgs()[0]);
            onClickBody(adapter, v, pjp);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SearchCircleAdapter.java", SearchCircleAdapter.class);
        // Describes a public void onClick(View v) with no declared exceptions; PUBLIC_MODIFIERS is
        // passed as the modifiers string.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(PUBLIC_MODIFIERS, "onClick", "com.britetia.adapter.SearchCircleAdapter", "android.view.View", "v", "", "void"), 72);
    }

    static {
        // This must run before any onClick, which reads clickJoinPoint to build its join point.
        SearchCircleAdapter.initClickJoinPoint();
    }
}

/*
 * Handles taps on a whole search row and routes them by the bound bean's isOrg: 3 opens the circle
 * preview, and any other value opens the circle home. onClick turns each tap into a join point and
 * passes it to onClickAdvice. That method lets the tap through to onClickBody unless it repeats a
 * tap on the same view within the minimum delay, which is kept in the shared FastClickBlockAspect
 * state.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SearchCircleBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchCircleItemClickListener implements View.OnClickListener{
    /**
     * Set once at class load and read by every onClick to build its join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * These are the bean and row captured when the row was bound; a rebind creates a new listener
     * instead of updating these.
     */
    final SearchCircleBean data;
    final BaseViewHolder holder;
    final SearchCircleAdapter adapter;

    SearchCircleItemClickListener(SearchCircleAdapter adapter,SearchCircleBean data, BaseViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    private static final String PUBLIC_MODIFIERS = "1";

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SearchCircleItemClickListener.onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    private static final void onClickBody(SearchCircleItemClickListener listener, View v, JoinPoint joinPoint) {
        //如果等于3 进入预览页面
        if (listener.data.getIsOrg() == 3){
            ActivityUtil.toCirclePreViewActivity(listener.holder.getRootView().getContext(), listener.data.getId());
        } else {
            //否则就进入圈子
            ActivityUtil.toCircleHomeActivity(listener.holder.getRootView().getContext(), listener.data.getId());
        }
    }

    //拦截快速重复点击：同一视图在最小间隔内的再次点击被忽略
    private static final void onClickAdvice(SearchCircleItemClickListener circleItemClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint pjp) {
        // If the minimum delay were 500 ms, tapping the row at 2000 and again at 2300 drops the
        // second tap, while a tap at 2600 runs because 600 exceeds 500.
        long currentTime = System.currentTimeMillis();

        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            // The body runs first and the tap is recorded afterwards, so a body that throws does
            // not update the record.
            onClickBody(circleItemClickListener, v, pjp);
            FastClickBlockAspect.setLastClickTime(aspectOf,currentTime);
            FastClickBlockAspect.setLastView(aspectOf,(View) pjp.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != pjp.getArgs()[0]) {
            // A different view, or none recorded: the record is updated first and then the body
            // runs.
            FastClickBlockAspect.setLastClickTime(aspectOf,currentTime);
            FastClickBlockAspect.setLastView(aspectOf,(View) pjp.getArgs()[0]);
            onClickBody(circleItemClickListener, v, pjp);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SearchCircleAdapter.java", SearchCircleItemClickListener.class);
        // Builds the static part for this class's public void onClick(View v) from
        // PUBLIC_MODIFIERS and the given signature strings.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(PUBLIC_MODIFIERS, "onClick", "com.britetia.adapter.SearchCircleItemClickListener", "android.view.View", "v", "", "void"), 30);
    }

    static {
        // This sets clickJoinPoint at class load, before any onClick can use it.
        SearchCircleItemClickListener.initClickJoinPoint();
    }
}

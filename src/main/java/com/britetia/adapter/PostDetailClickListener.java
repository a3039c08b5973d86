/*
 * Opens the post detail activity for the bound post's id when a post item from
 * CircleHotPostAdapter or CirclePostAdapter is clicked. Both package constructors take only the
 * adapter's context and delegate to the private one, so the listener keeps no adapter reference.
 * Clicks go through onClickAdvice, which filters repeat taps using the state held on the
 * FastClickBlockAspect instance.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailClickListener implements View.OnClickListener {

    final Context context;
    final PostBean data;

    PostDetailClickListener(CircleHotPostAdapter adapter, PostBean data) {
        this(adapter.context, data);
    }

    /**
     * 帖子 item 点击跳转帖子详情
     */
    PostDetailClickListener(CirclePostAdapter adapter, PostBean data) {
        this(adapter.context, data);
    }

    private PostDetailClickListener(Context context, PostBean data) {
        this.context = context;
        this.data = data;
    }

    static {
        // Runs once at class initialization, so the join point static part exists before any
        // instance can receive a click.
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // The view is stored as the join point's sole argument, which the advice reads back as
        // getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHotPostAdapter.java", PostDetailClickListener.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.PostDetailClickListener", "android.view.View", "v", "", "void"), 85);
    }

    // Inlined FastClickBlockAspect advice: a repeated click on the same view within the minimum delay is ignored.
    private static final void onClickAdvice(PostDetailClickListener _this, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict: a click exactly one delay after the last accepted one, such as
        // 1500 after 1000 with a 500 ms delay, does not take this branch and falls through to the
        // same-view check.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            onClickBody(_this, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) != null && FastClickBlockAspect.getLastView(aspectOf) == joinPoint.getArgs()[0]) {
        } else {
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
            onClickBody(_this, v, joinPoint);
        }
    }

    private static final void onClickBody(PostDetailClickListener listener, View v, JoinPoint joinPoint) {
        // The false flag is passed unchanged to ActivityUtil.toPostDetailActivity.
        ActivityUtil.toPostDetailActivity(listener.context, listener.data.getId(), false);
    }
}

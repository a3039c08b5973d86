/*
 * Opens the user card for a creator's uid and name when clicked. The three package constructors
 * accept CircleHotPostAdapter, RewardRecordAdapter or OrgOpportunityRecyclerAdapter, each with its
 * own bean type, and pull the context, creator id and name from them. They then delegate to the
 * private constructor, so the listener holds only those three values. Repeat taps are filtered by
 * onClickAdvice using the state on the FastClickBlockAspect instance.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.OrgBusinessBean;
import com.britetia.bean.PostBean;
import com.britetia.bean.RewardRecordBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserCardClickListener implements View.OnClickListener {

    final Context context;
    final String uid;
    final String name;

    UserCardClickListener(CircleHotPostAdapter adapter, PostBean data) {
        // The uid and name are read from the bean once here and are not read again on click.
        this(adapter.context, data.getCreateUid(), data.getUserName());
    }

    UserCardClickListener(RewardRecordAdapter adapter, RewardRecordBean bean) {
        this(adapter.context, bean.getCreateUid(), bean.getCreateName());
    }

    UserCardClickListener(OrgOpportunityRecyclerAdapter adapter, OrgBusinessBean data) {
        this(adapter.context, data.getCreator(), data.getCreatorName());
    }

    private UserCardClickListener(Context context, String uid, String name) {
        this.context = context;
        this.uid = uid;
        this.name = name;
    }

    static {
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHotPostAdapter.java", UserCardClickListener.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.UserCardClickListener", "android.view.View", "v", "", "void"), 166);
    }

    // Inlined FastClickBlockAspect advice: a repeated click on the same view within the minimum delay is ignored.
    private static final void onClickAdvice(UserCardClickListener _this, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        // A tap on the same view within the delay is dropped and leaves the stored time untouched,
        // so taps that keep coming faster than the delay stay blocked until a gap exceeds it.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            onClickBody(_this, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) != null && FastClickBlockAspect.getLastView(aspectOf) == joinPoint.getArgs()[0]) {
        } else {
            // On a different view inside the delay, the time and view are updated before the body
            // runs, the reverse of the order in the first branch.
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
            onClickBody(_this, v, joinPoint);
        }
    }

    private static final void onClickBody(UserCardClickListener listener, View v, JoinPoint joinPoint) {
        // Navigation uses the values captured by the constructor, not the clicked view.
        ActivityUtil.toUserCard(listener.context, listener.uid, listener.name);
    }
}

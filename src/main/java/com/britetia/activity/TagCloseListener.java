/*
 * Handles the close button on one history tag: it removes the tag's view from the activity's tag
 * layout and queues the tag's text in the activity's delList, and the text leaves stored history
 * only when save runs deleteRecoard. Clicks pass the same FastClickBlockAspect throttle as the
 * activity and share its last-click time and view.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagCloseListener implements View.OnClickListener {
    /**
     * onClick方法的切入点
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    final View tagView;
    /**
     * The list of tag texts the tags were drawn from; index picks this tag's entry.
     */
    final List tags;
    final int index;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SearchPostActivity.java", TagCloseListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.britetia.activity.TagCloseListener", "android.view.View", "v", "", "void"), 383);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 拦截快速重复点击：间隔足够或点击的是不同的View时才执行
     */
    private static final void onClickAdvice(TagCloseListener objectClass, View v, JoinPoint joinPoint, FastClickBlockAspect aspectObject, ProceedingJoinPoint processer) {

        long currenTimeMillis = System.currentTimeMillis();
        // Same rule as the activity: a repeat on the same view within the minimum delay is
        // dropped, while a different view runs at once.
        if (currenTimeMillis - FastClickBlockAspect.getLastClickTime(aspectObject) > FastClickBlockAspect.getMinClickDelayTime(aspectObject)) {
            doOnClick(objectClass, v, processer);
            //记录当次点击事件的时间
            FastClickBlockAspect.setLastClickTime(aspectObject, currenTimeMillis);
            //记录当次点击事件的View
            FastClickBlockAspect.setLastView(aspectObject, (View)processer.getArgs()[0]);
            return;
        } else if (FastClickBlockAspect.getLastView(aspectObject) == null ||
                FastClickBlockAspect.getLastView(aspectObject) != processer.getArgs()[0]) {
            //无上次记录或不同的View，则直接执行
            FastClickBlockAspect.setLastClickTime(aspectObject, currenTimeMillis);
            //记录当次点击事件的View
            FastClickBlockAspect.setLastView(aspectObject, (View)processer.getArgs()[0]);
            doOnClick(objectClass, v, processer);
        }
        return;
    }

    /**
     * List and index are captured when the tags are drawn; deleting only queues text and never
     * edits the list, so the index stays valid.
     */
    TagCloseListener(SearchPostActivity activity, View view, List list, int i) {
        this.owner = activity;
        this.tagView = view;
        this.tags = list;
        this.index = i;
    }

    private static final void doOnClick(TagCloseListener objectClass, View v, JoinPoint joinPoint) {
        // Only the view goes now; stored history changes when save is tapped.
        objectClass.owner.tagContent.removeView(objectClass.tagView);
        objectClass.owner.delList.add((String)objectClass.tags.get(objectClass.index));
    }

    final SearchPostActivity owner;
}

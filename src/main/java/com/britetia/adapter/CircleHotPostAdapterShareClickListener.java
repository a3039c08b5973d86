/*
 * Opens the adapter's share dialog for one post when its share view is tapped, passing along the
 * post's file list and image view. onClick packs the tapped view into an AspectJ join point and
 * routes it through onClickWithAspect. That method uses the last click time and last view kept on
 * the FastClickBlockAspect instance to drop fast repeat taps on the same view. No pop-up is
 * involved, so onClickBody is just a single call into the adapter.
 */
package com.britetia.adapter;

import android.view.View;
import android.widget.ImageView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleHotPostAdapterShareClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final CircleHotPostAdapter adapter;
    final PostBean data;
    /**
     * Raw List handed as is to showShareNewDialog; this listener neither reads nor changes it.
     */
    final List postFile;
    final ImageView ivShareView;

    CircleHotPostAdapterShareClickListener(CircleHotPostAdapter adapter, PostBean bean, List list, ImageView imageView) {
        this.adapter = adapter;
        this.data = bean;
        this.postFile = list;
        this.ivShareView = imageView;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        // The aspect instance comes from aspectOf on each click, and the other post listeners here
        // use it too.
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view is clicked again within the aspect's minimum delay.
    private static final void onClickWithAspect(CircleHotPostAdapterShareClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long lastTime = System.currentTimeMillis();
        // Elapsed time is compared with strict greater-than; a gap equal to the minimum delay
        // counts as too soon.
        if (lastTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The dialog is shown before the state is stored, so a failing call leaves the old
            // time and view.
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, lastTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // The same view tapped again within the delay is ignored, and the stored time is kept so
        // the window is not extended.
        if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
            return;
        }
        // A different view within the delay resets the time and view first and then shows the
        // dialog.
        FastClickBlockAspect.setLastClickTime(aspect, lastTime);
        FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        onClickBody(listener, view, proceedingJoinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * The join point static part is made once per class; each click only adds the listener and the
     * view.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHotPostAdapter.java", CircleHotPostAdapterShareClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleHotPostAdapterShareClickListener", "android.view.View", "v", "", "void"), 173);
    }

    private static final void onClickBody(CircleHotPostAdapterShareClickListener listener, View view, JoinPoint joinPoint) {
        // The post, its files and the image view all come from the constructor.
        listener.adapter.showShareNewDialog(listener.data, listener.postFile, listener.ivShareView);
    }
}

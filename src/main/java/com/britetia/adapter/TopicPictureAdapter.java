/*
 * Shows topic pictures in a list and reports taps on them. bindData loads each image and gives the
 * ImageView a fresh PictureClickListener holding that view and the row position. On a tap the
 * listener goes through the shared FastClickBlockAspect instance, which drops a repeat tap on the
 * same view inside the minimum delay. An accepted tap is forwarded to the adapter's
 * onItemClickListner with that view and position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.global.GlobalKt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TopicPictureAdapter extends BaseRecyclerViewAdapter<String> {

    public TopicPictureAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, String str, int position) {
        ImageView imageView = holder.getView(R.id.riv_topic_img);
        GlobalKt.showImgDefault(str, imageView);
        // A new listener is made on every bind, so the position it reports is the one from the
        // latest bind of this view.
        imageView.setOnClickListener(new PictureClickListener(this, imageView, position));
    }

    /**
     * Static nested class, so it reaches the adapter only through the adapter field passed in.
     */
    static class PictureClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final ImageView ivImage;
        /**
         * Captured at bind time, not looked up at click time.
         */
        final int position;
        final TopicPictureAdapter adapter;

        static {
            // Must run before any click, because onClick passes clickJoinPoint to Factory.makeJP.
            initClickJoinPoint();
        }

        PictureClickListener(TopicPictureAdapter topicPictureAdapter, ImageView imageView, int position) {
            this.adapter = topicPictureAdapter;
            this.ivImage = imageView;
            this.position = position;
        }

        /**
         * Runs once from the static block; onClick needs the result in clickJoinPoint.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("TopicPictureAdapter.java", PictureClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.TopicPictureAdapter$PictureClickListener", "android.view.View", "v", "", "void"), 30);
        }

        private static final void doOnClick(PictureClickListener pictureClickListener, View view, JoinPoint joinPoint) {
            // With no listener set, an accepted tap does nothing here, but the advice still
            // records it as the last click time and view.
            if (pictureClickListener.adapter.onItemClickListner != null) {
                // ivImage is the same view the listener was set on, so the callback gets the
                // tapped view.
                pictureClickListener.adapter.onItemClickListner.onItemClickListner(pictureClickListener.ivImage, pictureClickListener.position);
            }
        }

        // Runs the click body unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(PictureClickListener pictureClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            // The comparison is strict, so a tap exactly the minimum delay after the last accepted
            // one goes to the branch below and runs only if it hits another view.
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(pictureClickListener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                // This branch writes the state before the callback, while the branch above calls
                // back first. If the callback throws, only this branch has already recorded the
                // tap.
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(pictureClickListener, view, proceedingJoinPoint);
            }
        }

        @Override
        public void onClick(View view) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
            // The cast relies on the join point from Factory.makeJP also being a
            // ProceedingJoinPoint. aspectOf() with no argument returns the one aspect instance
            // shared by every listener that uses it.
            onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }
    }
}

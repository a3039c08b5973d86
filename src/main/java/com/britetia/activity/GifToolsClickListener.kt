/*
 * Sends a click on a tool view to NoticeAddNewActivity.toolsClickListener unless the same view was
 * just tapped. Each onClick builds an AspectJ join point holding the view from the companion's
 * static part. onClickAdvice then compares the current time and view with those stored on
 * FastClickBlockAspect.aspectOf(), and updates them when the click goes through.
 */
package com.britetia.activity

import android.view.View
import com.britetia.Aspect.FastClickBlockAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class GifToolsClickListener(private val activity: NoticeAddNewActivity) : View.OnClickListener {

    companion object {

        /**
         * This stays null until the companion init sets it; every instance's onClick builds its
         * join point from this one value.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            // Sets clickJoinPoint once, before any onClick can read it.
            initClickJoinPoint()
        }

        private fun initClickJoinPoint() {
            val factory = Factory("NoticeAddNewActivity.kt", GifToolsClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.britetia.activity.GifToolsClickListener", "android.view.View", "it", "", "void"), 1407)
        }

        // Runs the click unless the same view was clicked again within the minimum delay.
        private fun onClickAdvice(listener: GifToolsClickListener, it: View, point: JoinPoint, aspectOf: FastClickBlockAspect, joinPoint: ProceedingJoinPoint) {
            val timePoint = System.currentTimeMillis()
            val lastTime = FastClickBlockAspect.getLastClickTime(aspectOf)
            val minClickTime = FastClickBlockAspect.getMinClickDelayTime(aspectOf)
            // This is the case where the gap is beyond the minimum delay: with 500 ms and a last
            // click at 2000, a click at 2600 passes, while one at 2300 needs the view check.
            if (timePoint - lastTime > minClickTime) {
                doOnClick(listener, it, joinPoint)
                FastClickBlockAspect.setLastClickTime(aspectOf, timePoint)
                FastClickBlockAspect.setLastView(aspectOf, joinPoint.args[0] as View?)
                return
            }
            val lastView = FastClickBlockAspect.getLastView(aspectOf)
            // A null last view or a different view object (identity, not equals) still runs inside
            // the delay; the same view again falls off the end with no state change.
            if (lastView == null || lastView !== joinPoint.args[0]) {
                FastClickBlockAspect.setLastClickTime(aspectOf, timePoint)
                FastClickBlockAspect.setLastView(aspectOf, joinPoint.args[0] as View?)
                doOnClick(listener, it, joinPoint)
                return
            }
        }

        private fun doOnClick(listener: GifToolsClickListener, it: View, point: JoinPoint) {
            val activity1 = listener.activity
            activity1.toolsClickListener(it)
        }
    }

    override fun onClick(it: View) {
        val point = Factory.makeJP(clickJoinPoint, this, this, it)
        onClickAdvice(this, it, point, FastClickBlockAspect.aspectOf(), point as ProceedingJoinPoint)
    }
}

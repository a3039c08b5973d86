/*
 * Throttles clicks that add a tags layout to an AtvAddActivity. onClick wraps each click in a join
 * point built from the static part prepared at class load, and onClickAdvice then decides from
 * FastClickBlockAspect's state whether doOnClick runs. The last click time and last view are kept
 * on the aspect object, not on this listener.
 */
package com.britetia.activity

import android.view.View
import com.britetia.Aspect.FastClickBlockAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class SetTagsViewDataClickListener(private val activity: AtvAddActivity) : View.OnClickListener {

    companion object {

        /**
         * Describes the execution of onClick(View) on this class; it is null until the companion
         * init runs.
         */
        @JvmStatic
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Runs once at class load, so clickJoinPoint is set before any onClick builds a join point from
         * it.
         */
        init {
            initClickJoinPoint()
        }

        /**
         * Builds the static join point part used by [onClick].
         */
        @JvmStatic
        private fun initClickJoinPoint() {
            Factory("AtvAddActivity.kt", SetTagsViewDataClickListener::class.java).apply {
                clickJoinPoint = makeSJP("method-execution", makeMethodSig(
                    "11",
                    "onClick",
                    "com.britetia.activity.SetTagsViewDataClickListener",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 1232)
            }
        }

        /**
         * 点击事件
         *
         * @param view 点击的item
         */
        @JvmStatic
        private fun onClickAdvice(o: SetTagsViewDataClickListener, view: View?, proceedingJoinPoint: JoinPoint, aspectOf: FastClickBlockAspect, joinPoint: ProceedingJoinPoint) {
            val currentTime: Long = System.currentTimeMillis()
            // The elapsed time must strictly exceed the minimum delay. For example, with a delay
            // of 500 and a last click at 1000, a click at 1500 is not accepted here but one at
            // 1501 is.
            if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf)
                > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
                doOnClick(o, view, joinPoint)
                // The time and view are recorded only after addActTagsLayout returns, so a throw
                // there leaves the previous values in place.
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTime)
                FastClickBlockAspect.setLastView(aspectOf, joinPoint.args[0] as View?)
            } else if (FastClickBlockAspect.getLastView(aspectOf) == null
                || FastClickBlockAspect.getLastView(aspectOf) !== joinPoint.args[0]) {
                // Inside the delay, a click still runs when no view is recorded or when it comes
                // from another view object (compared by identity). Repeat clicks on the same view
                // fall through both branches and are dropped.
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTime)
                FastClickBlockAspect.setLastView(aspectOf, joinPoint.args[0] as View?)
                doOnClick(o,view,joinPoint)
            }
        }

        /**
         * 点击事件
         *
         * @param view 点击的item
         */
        @JvmStatic
        private fun doOnClick(o: SetTagsViewDataClickListener, view: View?, proceedingJoinPoint: JoinPoint) {
            o.activity.addActTagsLayout()
        }
    }

    override fun onClick(it: View?) {
        // The listener is both the this and the target, and the clicked view is the only argument,
        // which onClickAdvice reads back as args[0].
        val proceedingJoinPoint: ProceedingJoinPoint = Factory.makeJP(clickJoinPoint, this@SetTagsViewDataClickListener, this@SetTagsViewDataClickListener, it) as ProceedingJoinPoint
        onClickAdvice(this@SetTagsViewDataClickListener, it, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), proceedingJoinPoint)
    }
}

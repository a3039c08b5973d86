/*
 * Adds a tags layout to an AtvAddActivity, but only for clicks that pass the FastClickBlockAspect
 * throttle. Each onClick turns the click into a join point from a static part that is built once
 * per class, and then passes it to onClickAdvice. That method compares the current time and view
 * with the state stored on the aspect object before it calls doOnClick.
 */
package com.britetia.activity

import android.view.View
import com.britetia.Aspect.FastClickBlockAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class UpdateTagsAddListener(private val activity: AtvAddActivity) : View.OnClickListener {

    companion object {

        /**
         * Static description of this class's onClick(View) execution, shared by every instance and
         * filled by the companion init.
         */
        @JvmStatic
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Executes at class load so clickJoinPoint is ready for makeJP in onClick.
         */
        init {
            initClickJoinPoint()
        }

        /**
         * Builds the static join point part used by [onClick].
         */
        @JvmStatic
        private fun initClickJoinPoint() {
            Factory("AtvAddActivity.kt", UpdateTagsAddListener::class.java).apply {
                clickJoinPoint = makeSJP("method-execution", makeMethodSig(
                    "11",
                    "onClick",
                    "com.britetia.activity.UpdateTagsAddListener",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 1379)
            }
        }

        /**
         * 点击事件
         *
         * @param view 点击的item
         */
        @JvmStatic
        private fun onClickAdvice(o: UpdateTagsAddListener, view: View?, proceedingJoinPoint: JoinPoint, aspectOf: FastClickBlockAspect, joinPoint: ProceedingJoinPoint) {
            val currentTime: Long = System.currentTimeMillis()
            // The branch is taken only when the time since the last accepted click is greater than
            // the minimum delay. For example, with a delay of 500 and a last click at 2000, a
            // click at 2400 skips it.
            if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf)
                > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
                doOnClick(o, view, joinPoint)
                // Updating after doOnClick means that a failed addActTagsLayout call does not
                // refresh the stored time or view.
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTime)
                FastClickBlockAspect.setLastView(aspectOf, joinPoint.args[0] as View?)
            } else if (FastClickBlockAspect.getLastView(aspectOf) == null
                || FastClickBlockAspect.getLastView(aspectOf) !== joinPoint.args[0]) {
                // This is a fast click, yet it is allowed when the stored view is null or is a
                // different object. A same-view click inside the delay matches neither branch and
                // is ignored.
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
        private fun doOnClick(o: UpdateTagsAddListener, view: View?, proceedingJoinPoint: JoinPoint) {
            o.activity.addActTagsLayout()
        }
    }

    override fun onClick(it: View?) {
        // The join point carries this listener as this and target, with the clicked view as its
        // single argument.
        val proceedingJoinPoint: ProceedingJoinPoint = Factory.makeJP(clickJoinPoint, this@UpdateTagsAddListener, this@UpdateTagsAddListener, it) as ProceedingJoinPoint
        onClickAdvice(this@UpdateTagsAddListener, it, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), proceedingJoinPoint)
    }
}

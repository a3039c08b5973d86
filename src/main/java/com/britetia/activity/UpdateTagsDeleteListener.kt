/*
 * Removes a custom field's tags layout from an AtvAddActivity when its delete view is clicked,
 * with rapid repeat clicks on the same view filtered out. The bean is read from a Ref.ObjectRef
 * when the click is handled, not when the listener is created. onClick builds a join point from
 * the static part set up at class load, and onClickAdvice applies the FastClickBlockAspect timing
 * rules before doOnClick does the removal.
 */
package com.britetia.activity

import android.view.View
import com.britetia.Aspect.FastClickBlockAspect
import com.britetia.bean.MyCustomFieldBean
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class UpdateTagsDeleteListener(private val activity: AtvAddActivity, private val myCustom: Ref.ObjectRef<MyCustomFieldBean>) : View.OnClickListener {

    companion object {

        /**
         * Static description of onClick(View) on this class. It stays null until the companion
         * init fills it.
         */
        @JvmStatic
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Runs once when the class loads, so clickJoinPoint exists before the first onClick uses it.
         */
        init {
            initClickJoinPoint()
        }

        /**
         * Builds the static join point part used by [onClick].
         */
        @JvmStatic
        private fun initClickJoinPoint() {
            Factory("AtvAddActivity.kt", UpdateTagsDeleteListener::class.java).apply {
                clickJoinPoint = makeSJP("method-execution", makeMethodSig(
                    "11",
                    "onClick",
                    "com.britetia.activity.UpdateTagsDeleteListener",
                    "android.view.View",
                    "v",
                    "",
                    "void"
                ), 1351)
            }
        }

        /**
         * 点击事件
         *
         * @param view 点击的item
         */
        @JvmStatic
        private fun onClickAdvice(o: UpdateTagsDeleteListener, view: View?, proceedingJoinPoint: JoinPoint, aspectOf: FastClickBlockAspect, joinPoint: ProceedingJoinPoint) {
            val currentTime: Long = System.currentTimeMillis()
            // Strictly greater, so a click exactly at the minimum delay is not accepted here. For
            // example, with a delay of 500 and a last click at 4000, 4500 fails this test while
            // 4501 passes.
            if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf)
                > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
                doOnClick(o, view, joinPoint)
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTime)
                // Stored after delAtvTagsLayout returns, so an exception there keeps the old time
                // and view.
                FastClickBlockAspect.setLastView(aspectOf, joinPoint.args[0] as View?)
            } else if (FastClickBlockAspect.getLastView(aspectOf) == null
                || FastClickBlockAspect.getLastView(aspectOf) !== joinPoint.args[0]) {
                // Within the delay, the delete still runs if no view is stored or the click comes
                // from a different view object. The same view clicked again quickly matches
                // neither branch, so delAtvTagsLayout runs only once for it.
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
        private fun doOnClick(o: UpdateTagsDeleteListener, view: View?, proceedingJoinPoint: JoinPoint) {
            // Reads the Ref's current element at click time and passes it to the activity, which
            // may be null if the holder was never filled.
            o.activity.delAtvTagsLayout(o.myCustom.element)
        }
    }

    override fun onClick(v: View?) {
        // The view becomes the join point's only argument, which onClickAdvice reads back as
        // args[0] when it records the last view.
        val proceedingJoinPoint: ProceedingJoinPoint = Factory.makeJP(clickJoinPoint, this@UpdateTagsDeleteListener, this@UpdateTagsDeleteListener, v) as ProceedingJoinPoint
        onClickAdvice(this@UpdateTagsDeleteListener, v, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), proceedingJoinPoint)
    }
}

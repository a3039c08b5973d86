/*
 * Toggles a custom field's checked state and redraws the tags layout, with fast repeat clicks on
 * the same view filtered out. The bean comes through a Ref.ObjectRef, so each click acts on
 * whatever element the holder contains at that moment. onClick builds a join point from the static
 * part prepared at class load, and onClickAdvice checks the FastClickBlockAspect timing before
 * doOnClick runs.
 */
package com.britetia.activity

import android.view.View
import com.britetia.Aspect.FastClickBlockAspect
import com.britetia.bean.MyCustomFieldBean
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class UpdateTagsCheckListener(private val activity: AtvAddActivity, private val myCustom: Ref.ObjectRef<MyCustomFieldBean>) : View.OnClickListener {

    companion object {

        /**
         * Static part describing onClick(View) on this class. It is built once by the companion
         * init and reused for every click.
         */
        @JvmStatic
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Class-load hook that fills clickJoinPoint before any click can reach makeJP.
         */
        init {
            initClickJoinPoint()
        }

        /**
         * Builds the static join point part used by [onClick].
         */
        @JvmStatic
        private fun initClickJoinPoint() {
            Factory("AtvAddActivity.kt", UpdateTagsCheckListener::class.java).apply {
                clickJoinPoint = makeSJP("method-execution", makeMethodSig(
                    "11",
                    "onClick",
                    "com.britetia.activity.UpdateTagsCheckListener",
                    "android.view.View",
                    "v",
                    "",
                    "void"
                ), 1361)
            }
        }

        /**
         * 点击事件
         *
         * @param view 点击的item
         */
        @JvmStatic
        private fun onClickAdvice(o: UpdateTagsCheckListener, view: View?, proceedingJoinPoint: JoinPoint, aspectOf: FastClickBlockAspect, joinPoint: ProceedingJoinPoint) {
            val currentTime: Long = System.currentTimeMillis()
            // The click is accepted when more than the minimum delay has passed since the last
            // accepted one. For example, with a delay of 500 and a last click at 3000, a click at
            // 3501 qualifies.
            if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf)
                > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
                doOnClick(o, view, joinPoint)
                // The time and view are stored only after the toggle and relayout finish.
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTime)
                FastClickBlockAspect.setLastView(aspectOf, joinPoint.args[0] as View?)
            } else if (FastClickBlockAspect.getLastView(aspectOf) == null
                || FastClickBlockAspect.getLastView(aspectOf) !== joinPoint.args[0]) {
                // A quick click is still let through when no view is stored or the stored one is
                // another object. The time and view are stored before the toggle in this branch. A
                // quick second click on the same view is dropped, so isChecked is not flipped
                // twice.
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
        private fun doOnClick(o: UpdateTagsCheckListener, view: View?, proceedingJoinPoint: JoinPoint) {
            (o.myCustom.element as MyCustomFieldBean).isChecked = !(o.myCustom.element as MyCustomFieldBean).isChecked
            // Runs after isChecked has already been flipped, so the relayout sees the new state.
            o.activity.updateAtvTagsLayout(1)
        }
    }

    override fun onClick(v: View?) {
        // Wraps the click as a join point with this listener as this and target and the view as
        // args[0].
        val proceedingJoinPoint: ProceedingJoinPoint = Factory.makeJP(clickJoinPoint, this@UpdateTagsCheckListener, this@UpdateTagsCheckListener, v) as ProceedingJoinPoint
        onClickAdvice(this@UpdateTagsCheckListener, v, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), proceedingJoinPoint)
    }
}

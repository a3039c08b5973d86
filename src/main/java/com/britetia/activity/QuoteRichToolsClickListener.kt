/*
 * Hands clicks on a rich-text tool view to NoticeAddNewActivity.toolsClickListener, but drops
 * clicks on the same view that come too quickly. onClick creates a join point from the static part
 * set up once in the companion, carrying the view as its only argument, and calls onClickAdvice.
 * The advice uses the last click time and last view stored on the FastClickBlockAspect instance
 * from aspectOf() to decide whether doOnClick runs, then records the new time and view.
 */
package com.britetia.activity

import android.view.View
import com.britetia.Aspect.FastClickBlockAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QuoteRichToolsClickListener(private val activity: NoticeAddNewActivity) : View.OnClickListener {
    companion object {
        private lateinit var clickJoinPoint: JoinPoint.StaticPart

        init {
            initClickJoinPoint()
        }

        private fun initClickJoinPoint() {
            val factory = Factory("NoticeAddNewActivity.kt", QuoteRichToolsClickListener::class.java)
            // clickJoinPoint is built once when the companion initialises, before any onClick reads it; each
            // click wraps only the clicked view, which the advice reads back as args[0].
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.britetia.activity.QuoteRichToolsClickListener", "android.view.View", "it", "", "void"), 1415)
        }
    }

    override fun onClick(it: View?) {
        var point: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        onClickAdvice(this, it, point, FastClickBlockAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    private fun doOnClick(listener: QuoteRichToolsClickListener, view: View?, point: JoinPoint) {
        // checkNotNull stops a null view here with IllegalStateException.
        listener.activity.toolsClickListener(checkNotNull(view) { "it must not be null" })
    }

    // Runs the click only when enough time has passed since the last one or another view was clicked.
    private fun onClickAdvice(listener: QuoteRichToolsClickListener, view: View?, point: JoinPoint, aspect: FastClickBlockAspect, joinPoint: ProceedingJoinPoint) {
        var currentTime: Long = System.currentTimeMillis()
        // With a 500 ms minimum delay, a repeat click on one view at exactly 500 ms is dropped,
        // since the test is strict, and at 501 ms it runs.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect)
            > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            listener.doOnClick(listener, view, joinPoint)
            FastClickBlockAspect.setLastClickTime(aspect, currentTime)
            FastClickBlockAspect.setLastView(aspect, joinPoint.args[0] as View?)
        } else if (FastClickBlockAspect.getLastView(aspect) == null
            || FastClickBlockAspect.getLastView(aspect) !== joinPoint.args[0]) {
            // A different view clicked inside the delay still runs, and it restarts the window, so
            // a fast click back on it is blocked.
            FastClickBlockAspect.setLastClickTime(aspect, currentTime)
            FastClickBlockAspect.setLastView(aspect, joinPoint.args[0] as View?)
            listener.doOnClick(listener, view, joinPoint)
        }
    }
}

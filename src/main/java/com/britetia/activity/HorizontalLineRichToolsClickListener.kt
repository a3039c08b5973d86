package com.britetia.activity

import android.view.View
import com.britetia.Aspect.FastClickBlockAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class HorizontalLineRichToolsClickListener(private val activity: NoticeAddNewActivity) : View.OnClickListener {
    companion object {
        private lateinit var tjp0: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("NoticeAddNewActivity.kt", HorizontalLineRichToolsClickListener::class.java)
            // tjp0 is built once when the companion initialises, before any onClick reads it; each
            // click wraps only the clicked view, which the advice reads back as args[0].
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.britetia.activity.HorizontalLineRichToolsClickListener", "android.view.View", "it", "", "void"), 1419)
        }
    }

    override fun onClick(it: View?) {
        var point: JoinPoint = Factory.makeJP(tjp0, this, this, it)
        `onClick_aroundBody1$advice`(this, it, point, FastClickBlockAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    private fun onClick_aroundBody0(listener: HorizontalLineRichToolsClickListener, view: View?, point: JoinPoint) {
        listener.activity.toolsClickListener(checkNotNull(view) { "it must not be null" })
    }

    // Runs the click only when enough time has passed since the last one or another view was clicked.
    private fun `onClick_aroundBody1$advice`(listener: HorizontalLineRichToolsClickListener, view: View?, point: JoinPoint, aspect: FastClickBlockAspect, joinPoint: ProceedingJoinPoint) {
        var currentTime: Long = System.currentTimeMillis()
        // The test is strict: with lastClickTime 1000 and MIN_CLICK_DELAY_TIME 500, a click at
        // 1500 fails it and runs only if the view differs.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect)
            > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The body runs before the state is saved, so a throw here leaves lastClickTime and
            // lastView unchanged.
            listener.onClick_aroundBody0(listener, view, joinPoint)
            FastClickBlockAspect.setLastClickTime(aspect, currentTime)
            FastClickBlockAspect.setLastView(aspect, joinPoint.args[0] as View?)
        } else if (FastClickBlockAspect.getLastView(aspect) == null
            || FastClickBlockAspect.getLastView(aspect) !== joinPoint.args[0]) {
            // A repeat on the same View instance within the delay is dropped silently, since
            // identity decides. State is saved first here, so a throw still starts a new window.
            FastClickBlockAspect.setLastClickTime(aspect, currentTime)
            FastClickBlockAspect.setLastView(aspect, joinPoint.args[0] as View?)
            listener.onClick_aroundBody0(listener, view, joinPoint)
        }
    }
}

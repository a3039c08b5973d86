package com.britetia.activity

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets the view's height to each animated value, so the view grows or shrinks with the animator.
 */
class DropUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val layoutParams = view.layoutParams
        layoutParams.height = animation.animatedValue as Int
        view.layoutParams = layoutParams
    }
}

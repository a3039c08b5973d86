/*
 * When the frozen-state dialog calls back, finishes the detail activity, reaching it through the
 * unfreeze listener that created this callback.
 */
package com.britetia.activity

import com.britetia.dialogfragment.FrozenStateDialogFragment

internal class AtvDetailActivityFrozenStateCallback(private val applyUnfreezeListener:
        AtvDetailActivityApplyUnfreezeListener): FrozenStateDialogFragment.OnCallBack {
    override fun OnCallBack() {
        applyUnfreezeListener.activity.finish()
    }
}

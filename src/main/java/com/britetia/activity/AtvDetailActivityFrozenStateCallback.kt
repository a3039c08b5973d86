package com.britetia.activity

import com.britetia.dialogfragment.FrozenStateDialogFragment

internal class AtvDetailActivityFrozenStateCallback(private val activityRefreshInfo8:
        AtvDetailActivityApplyUnfreezeListener): FrozenStateDialogFragment.OnCallBack {
    /**
     * Closes the detail screen once the frozen-state dialog reports back.
     */
    override fun OnCallBack() {
        activityRefreshInfo8.activity.finish()
    }
}

package com.britetia.activity

import com.britetia.dialogfragment.FrozenStateDialogFragment

internal class AtvDetailActivityRefreshInfo8Callback1(private val activityRefreshInfo8:
        AtvDetailActivityRefreshInfo8): FrozenStateDialogFragment.OnCallBack {
    /**
     * Closes the detail screen once the frozen-state dialog reports back.
     */
    override fun OnCallBack() {
        activityRefreshInfo8.activity.finish()
    }
}

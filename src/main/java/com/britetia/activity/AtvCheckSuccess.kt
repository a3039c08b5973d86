/*
 * Success callback for the activity review request: it closes the loader, shows a toast for the
 * status, and refreshes the activity list.
 */
package com.britetia.activity

import com.britetia.R
import com.britetia.global.showToast
import com.britetia.utils.EmptyRecyclerView
import kotlin.jvm.internal.Lambda

internal class AtvCheckSuccess(private val parent: AtvCheckRequest) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(p1: String?) {
        parent.activity.closeLoad()
        // Any status other than 1 or 2 shows no toast.
        if (parent.bean.status == 1) {
            showToast("审核已通过")
        } else if (parent.bean.status == 2) {
            showToast("已拒绝")
        }
        parent.activity.findViewById<EmptyRecyclerView>(R.id.rvAtv).adapter!!.notifyDataSetChanged()
        // Reloads from the server after the immediate adapter redraw.
        parent.activity.loadData()
    }
}

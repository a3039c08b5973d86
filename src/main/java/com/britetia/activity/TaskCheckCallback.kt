/*
 * Runs after a task review request completes: it closes the loading state and shows a toast chosen
 * by the task's status. It then redraws the task list and reloads the data.
 */
package com.britetia.activity

import com.britetia.R
import com.britetia.bean.ApplyTaskBean
import com.britetia.global.showToast
import com.britetia.utils.EmptyRecyclerView

internal class TaskCheckCallback(private val activity: OrgReviewActivity, private val bean: ApplyTaskBean): (String?) -> Unit {

    override fun invoke(it: String?) {
        activity.closeLoad()
        // Status 1 shows the approval toast and status 2 the rejection toast. Any other status
        // shows no toast.
        if (bean.status == 1) {
            showToast("审核已通过")
        } else if (bean.status == 2){
            showToast("已拒绝")
        }
        activity.findViewById<EmptyRecyclerView>(R.id.rvTask).adapter!!.notifyDataSetChanged()
        activity.loadData()
    }
}

/*
 * After a successful activity check, shows a toast chosen by the bean's status, redraws the
 * activity list and reloads the screen's data.
 */
package com.britetia.activity.league

import com.britetia.R
import com.britetia.bean.ApplyAtvBean
import com.britetia.global.showToast
import com.britetia.utils.EmptyRecyclerView

class AtvCheckSuccess(
        private val activity: LeagueReviewActivity,
        private val bean: ApplyAtvBean
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        activity.closeLoad()
        // Status 1 shows the approved message and status 2 the rejected one; any other status
        // shows no toast.
        if (bean.status == 1) {
            showToast("审核已通过")
        } else if (bean.status == 2) {
            showToast("已拒绝")
        }
        (activity.findViewById(R.id.rvAtv) as EmptyRecyclerView).adapter!!.notifyDataSetChanged()
        activity.loadData()
    }
}

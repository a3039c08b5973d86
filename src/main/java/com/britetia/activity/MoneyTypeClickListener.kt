/*
 * Stores the chosen money-type index on the activity and shows a label for it in tvMoney.
 */
package com.britetia.activity

import android.widget.TextView
import com.britetia.R
import com.britetia.utils.widgets.MoneyTypeDialog

class MoneyTypeClickListener : MoneyTypeDialog.OnMoneyTypeDialogClickListener {
    override fun onItemClick(index: Int, content: String) {
        // 更新key
        activity.moneyTypeNum = index
        // 更新显示内容
        activity.findViewById<TextView>(R.id.tvMoney).text = when (index) {
            1 -> content
            2 -> "${content}请客"
            7 -> "自愿缴费"
            else -> "免费"
        }
    }
    val activity:AtvAddActivity
    constructor(activity:AtvAddActivity) {
        this.activity = activity
    }
}

/*
 * Routes a pay-type choice from a dialog to the matching payment step on AtvDetailActivity. The
 * clicked content is parsed as an integer and compared with the three pay-type constants. A value
 * matching none of them is ignored. A parse or call failure is reported and logged rather than
 * thrown.
 */
package com.britetia.activity

import android.content.Context
import com.britetia.global.TYPE_PAY_WALLET
import com.britetia.global.TYPE_PAY_WX
import com.britetia.global.TYPE_PAY_ZFB
import com.britetia.global.log
import com.britetia.minterface.OnDialogClickListener
import com.britetia.utils.MyMobclickAgent

internal class AtvDetailActivityPayTypeListener(private val activity: AtvDetailActivity) : OnDialogClickListener {
    override fun onClick(content: String) {
        try {
            when {
                // The wallet path depends on the callback's flag: true goes on to wallet payment,
                // false shows the set-password dialog instead.
                content.toInt() == TYPE_PAY_WALLET ->  activity.checkWalletPwd { if (it) { activity.enrollPayWallet() } else activity.showSetWalletPwdDialog() }
                content.toInt() == TYPE_PAY_WX -> activity.enrollPayWx()
                content.toInt() == TYPE_PAY_ZFB -> activity.enrollPayZfb()
            }
        }catch (e: Exception) {
            MyMobclickAgent.reportError(activity as Context, e)
            log(activity.tag, "MoneyTypeDialog ${e.message}")
        }
    }
}

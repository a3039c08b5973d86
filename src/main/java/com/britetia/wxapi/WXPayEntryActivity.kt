/*
 * Receives WeChat payment results. onCreate routes the launching intent through an API object
 * built with appId, and onResp logs each response. For pay responses it shows a toast and, on
 * success, posts FinishPayEvent on the default EventBus for its subscribers.
 */
package com.britetia.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.britetia.event.FinishPayEvent
import com.britetia.global.appId
import com.britetia.global.log
import com.britetia.global.showToast
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, appId)
        api.handleIntent(intent, this)
    }

    /**
     * Requests are ignored and do not close the activity.
     */
    override fun onReq(p0: BaseReq?) {

    }

    override fun onResp(resp: BaseResp) {
        log(WXPayEntryActivity::class.java.simpleName, "${WXPayEntryActivity::class.java.simpleName} [onResp] $resp")
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    showToast("微信支付成功")
                    //付款成功
                    EventBus.getDefault().post(FinishPayEvent())
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> showToast("支付取消")
                // A general error shows the same toast as a user cancel, and no event is posted.
                BaseResp.ErrCode.ERR_COMM -> showToast("支付取消")
            }
            // Only pay responses close the activity; other response types leave it open.
            finish()
        }
    }
}

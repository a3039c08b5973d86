/*
 * Turns WeChat SDK callbacks into user feedback or an in-app deep link. onCreate hands the
 * launching intent to an API object built with appId, which calls onReq or onResp back on this
 * activity. Responses of type 2 get a toast chosen by error code, and show-message requests open
 * their messageExt as a URI.
 */
package com.britetia.wxapi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.britetia.global.appId
import com.britetia.global.showToastApp
import com.britetia.utils.StringUtil

class WXEntryActivity : WXCallbackActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, appId).handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        if (resp!!.type == 2) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> showToastApp("分享成功")
                BaseResp.ErrCode.ERR_USER_CANCEL -> showToastApp("分享取消")
                // Other error codes show no toast but still close the activity.
                BaseResp.ErrCode.ERR_COMM -> showToastApp("分享失败")
            }
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        if (req == null) {
            finish()
            return
        }
        when (req.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> if (req is ShowMessageFromWX.Req) {
                val wxMsg = req.message
                if (!StringUtil.isEmpty(wxMsg.messageExt)) {
                    val intent = Intent()
                    intent.data = Uri.parse(wxMsg.messageExt)
                    // Setting the package limits resolution of the URI to this app's own
                    // components.
                    intent.setPackage(packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        }
        // Every request closes this activity, whether or not it opened anything.
        finish()
    }
}

package com.britetia

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import cn.jpush.android.api.JPushInterface
import com.amap.api.location.AMapLocationClient
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.britetia.activity.StartLocationListener
import com.britetia.global.DD_SHARE_APP_ID
import com.britetia.global.WE_WORK_SCHEMA
import com.britetia.global.appCtx
import com.britetia.global.iddShareApi
import com.britetia.global.isForeground
import com.britetia.global.isQQClientAvailable
import com.britetia.global.isShareDD
import com.britetia.global.isShareQQ
import com.britetia.global.isShareWW
import com.britetia.global.isShareWx
import com.britetia.global.isWeixinAvilible
import com.britetia.global.iwwapi
import com.britetia.global.xMAppId
import com.britetia.global.xMAppKey
import com.britetia.utils.StringUtil
import com.britetia.utils.greendaoUtils.DaoManager
import com.tencent.wework.api.WWAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * The application: sets the global context, opens the local database, then starts analytics and
 * push (MiPush on Xiaomi phones, JPush everywhere) and the location client, whose fixes StartLocationListener
 * keeps as the app's current location; creates the WeWork and DingTalk share APIs and notes which share
 * clients are installed. It keeps isForeground true while one of its screens is started. The IM client
 * is set up by the launcher screen (IMHelper).
 */
open class App : Application() {

    /** The regular face of the app's font, loaded once. */
    val typefaceRegular: Typeface by lazy { Typeface.createFromAsset(assets, "fonts/syst-regular.otf") }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appCtx = this
        DaoManager.getInstance().init(this)
        UMConfigure.init(this, UMENG_APP_KEY, BuildConfig.FLAVOR, UMConfigure.DEVICE_TYPE_PHONE, "")
        if (StringUtil.isXiaoMi()) MiPushClient.registerPush(this, xMAppId, xMAppKey)
        JPushInterface.init(this)
        AMapLocationClient(this).apply { setLocationListener(StartLocationListener); startLocation() }
        iwwapi = WWAPIFactory.createWWAPI(this).also { it.registerApp(WE_WORK_SCHEMA) }
        iddShareApi = DDShareApiFactory.createDDShareApi(this, DD_SHARE_APP_ID, true)
        isShareWx = isWeixinAvilible(this)
        isShareQQ = isQQClientAvailable(this)
        isShareWW = iwwapi!!.isWWAppInstalled
        isShareDD = iddShareApi!!.isDDAppInstalled
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            var started = 0
            override fun onActivityStarted(activity: Activity) { isForeground = ++started > 0 }
            override fun onActivityStopped(activity: Activity) { isForeground = --started > 0 }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

        lateinit var instance: App
            private set

        /** Words that the input checks mask with stars; none until a list is given. */
        var dirtyData: Array<String>? = arrayOf()
    }
}

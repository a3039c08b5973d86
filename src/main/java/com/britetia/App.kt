package com.britetia

import android.app.Application
import android.graphics.Typeface
import cn.jpush.android.api.JPushInterface
import com.amap.api.location.AMapLocationClient
import com.britetia.activity.StartLocationListener
import com.britetia.global.appCtx
import com.britetia.global.xMAppId
import com.britetia.global.xMAppKey
import com.britetia.utils.StringUtil
import com.britetia.utils.greendaoUtils.DaoManager
import com.umeng.commonsdk.UMConfigure
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * The application: sets the global context, opens the local database, then starts analytics and
 * push (MiPush on Xiaomi phones, JPush everywhere) and the location client, whose fixes StartLocationListener
 * keeps as the app's current location. The IM client is set up by the launcher screen (IMHelper).
 */
class App : Application() {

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
    }

    companion object {
        const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

        lateinit var instance: App
            private set

        /** Words that the input checks mask with stars; none until a list is given. */
        var dirtyData: Array<String>? = arrayOf()
    }
}

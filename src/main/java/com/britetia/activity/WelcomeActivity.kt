/*
 * Shows a splash screen that counts down once a second before sending the user to the login or
 * main screen. onCreate reads the ad image URLs and display time that the previous launch cached,
 * then starts a request that refreshes that cache for the next launch. It also asks for runtime
 * permissions, and the Handler countdown starts only when they are granted. The Handler shows the
 * cached ad image two ticks in; either the countdown reaching zero or the skip button calls jump,
 * and a flag limits this to one navigation. It also refreshes the stored user token and fetches a
 * push token on Huawei or OPPO devices.
 */
package com.britetia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.heytap.mcssdk.PushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.hyphenate.chat.EMClient
import com.tbruyelle.rxpermissions2.RxPermissions
import com.britetia.R
import com.britetia.bean.AtvPosterBean
import com.britetia.bean.SystemDictBean
import com.britetia.global.log
import com.britetia.global.isLoginActivityOpen
import com.britetia.global.pushId
import com.britetia.global.showToast
import com.britetia.global.userId
import com.britetia.global.userToken
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.im.IMHelper
import com.britetia.utils.SPUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_welcome.*
import org.json.JSONObject

@SuppressLint("NewApi")
class WelcomeActivity : Activity() {

    val tag: String = WelcomeActivity::class.java.simpleName
    /**
     * Set once navigation or a back press has happened; jump returns early while it is true, so a
     * late tick or a second tap cannot start another activity.
     */
    var isFinsh: Boolean = false
    var screenTime: Int = 0
    /**
     * Seconds left, shown on the skip button; the handler counts it down from maxTime to 0.
     */
    var index: Int = 2
    /**
     * Total ticks: the cached screenTime plus two, or 2 when nothing is cached.
     */
    var maxTime: Int = 2
    var advUrlb: String = ""
    /**
     * Image shown in place of the system background during the countdown; empty means the
     * background stays.
     */
    var advUrl: String = ""

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarDarkTheme(this,true)
        StatusBarUtil.setStatusBarColor(this,resources.getColor(R.color.white))
        setContentView(R.layout.activity_welcome)
        val intent = getIntent()
        // When the system brought an existing task to the front, this new instance closes at once
        // so the splash does not run again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        updateUserToken() // 更新token
        advUrlb = SPUtil.read("advUrlb") // 启动页倒计时图片地址
        advUrl = SPUtil.read("advUrl") // 闪屏页倒计时图片地址
        val stime:String? = SPUtil.read("screenTime")
        if (StringUtil.isEmpty(stime)) {
            index = 2
        } else {
            // For a cached "3", maxTime and index both become 5, so the countdown lasts five
            // ticks. A value that is not an integer makes toInt throw here.
            screenTime = stime!!.toInt() // 倒计时显示的时间
            maxTime = screenTime+2
            index = maxTime

        }
        // Called after the cached values were read above, so whatever it saves takes effect only
        // on the next launch.
        loadAdv()
        StatusBarUtil.setTranslucentStatus(this)
        IMHelper.getInstance().initHandler(this.mainLooper)
        // RxPermissions emits true only when every listed permission is granted; any denial shows
        // a toast and closes the splash.
        RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe { granted ->
                    if (granted) {
                        btnJump.visibility = View.VISIBLE
                        // Conversations and groups are loaded only for a user already logged in to
                        // the chat client.
                        if (IMHelper.getInstance().isLoggedIn) {
                            EMClient.getInstance().chatManager().loadAllConversations()
                            EMClient.getInstance().groupManager().loadAllGroups()
                        }
                        startDelay() // 开启倒计时
                    } else {
                        showToast("请授予必要的权限")
                        finish()
                    }
                }
        btnJump.setOnClickListener { jump() }

        getToken()
    }

    /**
     * Each message is one tick. With maxTime 5, the ticks give index 4, 3 (ad shown), 2, 1, 0, and
     * jump runs at 0. Every other tick schedules the next through startDelay.
     */
    var handler = Handler(Handler.Callback { msg ->
        index--
        btnJump.text = "跳过 $index"
        log("tag", "hindAD:$index")
        // Matches two ticks after the start. With nothing cached, maxTime is 2, so this matches on
        // the tick that reaches 0 and jump follows at once.
        if (index == maxTime-2) {
            log("tag", "showAD:$index")
            if (!StringUtil.isEmpty(advUrl)) {
                Glide.with(this).load(advUrl).into(ivAdv)
                ivSysBg.visibility = View.GONE
                btnJump.visibility = View.VISIBLE
            }
        }
        if (index <= 0) {
            jump() //启动跳过

        } else {
            startDelay()
        }
        // Returning false lets the Handler's own handleMessage run as well, which for a plain
        // Handler does nothing.
        false
    })

    private fun getToken() {
        if(StringUtil.isHuaWei()){
            // The HMS token is fetched on a separate thread, off the main thread.
            object : Thread(){
                override fun run() {
                    var token:String?
                    try{
                        val appId = AGConnectServicesConfig. fromContext(this@WelcomeActivity).getString("client/app_id")
                        token = HmsInstanceId. getInstance( this@WelcomeActivity).getToken(appId , "HCM")
                        if(!StringUtil.isEmpty(token)){
                            pushId = token!!
                            EMClient.getInstance().sendHMSPushTokenToServer("HMS_APP_ID_PLACEHOLDER", pushId) //第一个参数为华为AppId的account
                        }
                    }catch (e:Exception){}
                    // Any exception above is swallowed, leaving pushId unchanged; the current
                    // value is logged either way.
                    Log.v("oppoPushManager", "pushId:$pushId")
                }
            }.start()
        }else if(StringUtil.isOPPO()){
            val pushManager:PushManager = PushManager.getInstance()
            // On OPPO the already-registered ID is read directly; pushId keeps its old value when
            // the ID is empty.
            val registerID:String? = pushManager.registerID
            if(!StringUtil.isEmpty(registerID)){
                pushId = registerID.toString()
            }
        }
    }

    /**
     * 更新用户token
     */
    private fun updateUserToken() {
        val token: String? = SPUtil.read("userToken")
        // With no stored token, the global is cleared and no refresh request is made.
        if (StringUtil.isEmpty(token)) {
            userToken = ""
        } else {
            userToken = token.toString()
            updateToken() //更新token
        }
    }

    /**
     * 更新token
     */
    private fun updateToken() {
        if (StringUtil.isEmpty(com.britetia.global.userId)) return //判断id为空，不执行
        var baseUrl = Url.updateToken
        http {
            url = baseUrl
            success {
                try {
                    // Expects a body with data.token; the new token replaces both the global and
                    // the stored copy, and a parse error keeps the old token.
                    val json = JSONObject(it)
                    val json1 = json.getJSONObject("data")
                    userToken = json1.getString("token")
                    SPUtil.save("userToken", userToken)
                } catch (e: Exception) {
                    e.printStackTrace()
                    log(tag, "[updateToken] 异常： ${e.message}")
                }
            }
            // A failed request leaves the current token in place.
            fail { }
        }
    }

    /**
     * 加载启动广告图
     */
    private fun loadAdv() {
        val baseUrl = Url.imageList
        http {
            url = baseUrl
            paramsMap = HashMap()
            paramsMap!!["type"] = 101
            success {
                try {
                    val data = JSONObject(it).getJSONArray("data").toString()
                    val list: List<AtvPosterBean> = Gson().fromJson(data, object : TypeToken<List<AtvPosterBean>>() {}.type)
                    log(tag, "[loadHeader] list： $list")
                    // The first item supplies the splash image URL and the countdown length, and
                    // the second item, if any, the ad image. An empty list clears all three, so
                    // the next launch falls back to the two-tick countdown.
                    if (list != null && list.count() > 0) {
                        SPUtil.save("advUrlb", list[0].url)
                        SPUtil.save("screenTime", list[0].screenTime)
                        SPUtil.save("advUrl", list.getOrNull(1)?.url ?: "")
                        // Preloading only warms Glide's cache, so the next
                        // launch can show the images quickly.
                        Glide.with(this@WelcomeActivity).load(list[0].url).preload()
                        if (list.count() > 1) Glide.with(this@WelcomeActivity).load(list[1].url).preload()
                    } else {
                        SPUtil.save("advUrlb", "")
                        SPUtil.save("screenTime", "0")
                        SPUtil.save("advUrl", "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    log(tag, "[loadHeader] 异常： ${e.message}")
                }
            }
            fail {
                showToast(it!!)
            }
        }
    }

    /**
     * 跳过 或 倒计时结束
     */
    fun jump() {
        // Queued ticks are dropped first, so none can arrive after navigation has started.
        handler.removeCallbacksAndMessages(null)
        if (isFinsh) {
            return
        }
        isFinsh = true
        // Without a userId the login screen is the target. Neither screen is started while the
        // login activity is already open, but the splash still finishes.
        if (com.britetia.global.userId.isNullOrEmpty() || isLoginActivityOpen) {
            if (!isLoginActivityOpen) {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        } else {
            SPUtil.readint("app_version")
            if (!isLoginActivityOpen) {
                startActivity(Intent(this, MainActivity::class.java))
            }

        }
        // The splash is always closed, so it does not stay on the back stack.
        finish()
    }

    // 倒计时显示
    private fun startDelay() {
        // Sends one message after a second; the handler reschedules it, which forms the countdown
        // chain.
        handler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onBackPressed() {
        // Marking the splash as finished and clearing queued ticks stops a pending tick from
        // navigating after the user has backed out.
        isFinsh = true
        handler.removeCallbacksAndMessages(null)
        super.onBackPressed()
    }

    /**
     * 获取数据字典数据
     */
    private fun getBuryingPoint() {
        val json = JSONObject()
        try {
            // The dictionary type is put into a JSON request body.
            json.put("dictType", "APP_BURYING_POINT")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val baseUrl = Url.listBydictType
        http {
            url = baseUrl
            paramsJson = json
            success {
                try {
                    val gson = Gson()
                    val jsonObject: JsonObject = gson.fromJson(it, JsonObject::class.java)
                    val jsonArray: JsonArray = jsonObject.getAsJsonArray("data")
                    val data: String = jsonArray.toString()
                    val list: List<SystemDictBean> = gson.fromJson(data, object : TypeToken<List<SystemDictBean>>() {}.type)
                    // Only the first dictionary entry is used. An empty list throws here and is
                    // caught below, leaving the stored BuryingPointValue unchanged.
                    val dictValue: Int = list[0].dictValue
                    log(tag, "[getBuryingPoint()] dictValue= $dictValue")
                    SPUtil.saveint("BuryingPointValue", dictValue)
                } catch (e: Exception) {
                    log(tag, "[getBuryingPoint()] dictValue解析失败 ${e.message}")
                }
            }
            fail {
                log(tag, "[getBuryingPoint()] 加载失败")
            }
        }
    }


}

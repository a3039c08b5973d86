/*
 * Runs the phone-number login screen: the user signs in with an SMS code, a password, or a WeChat
 * or QQ authorization. On success the server id and token go into globals, the token is saved, and
 * loginMessage starts the IM login before MainActivity opens. refreshLoginWay sets
 * isCheckCodeLogin, and checkCanLogin, checkContent and login all read it to choose their length
 * rules and request fields. Requesting a code disables btnCheckCode, fetches a uid that login
 * later sends back, and starts a Handler countdown that re-enables the button. Social login flows
 * from the SDK callback into thirdPartInfoBean and then into thirdPartyLogin, which opens
 * MainActivity or BindPhoneNumActivity.
 */
package com.britetia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View

import com.heytap.mcssdk.PushManager
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.britetia.R
import com.britetia.bean.ThirdPartInfoBean
import com.britetia.global.isShareQQ
import com.britetia.global.isShareWx
import com.britetia.global.log
import com.britetia.global.isLoginActivityOpen
import com.britetia.global.pushId
import com.britetia.global.showToast
import com.britetia.global.userId
import com.britetia.global.userInfoBean
import com.britetia.global.userToken
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.DataUtil
import com.britetia.utils.EncryptUtil
import com.britetia.utils.MiuiUtils
import com.britetia.utils.PhoneCode
import com.britetia.utils.SPUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.MyCheckTextView

import kotlinx.android.synthetic.main.activity_login.*

import me.leolin.shortcutbadger.ShortcutBadger

import org.json.JSONObject

import java.util.Date

@SuppressLint("NewApi")
/**
 * 功    能：登录
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    internal val tag = LoginActivity::class.java.simpleName
    /**
     * Starts true because onCreate calls refreshLoginWay(true); this decides whether etPwd holds a
     * 6-digit code or a password.
     */
    internal var isCheckCodeLogin = true//标记当前是否验证码登录
    /**
     * Seconds left on the resend countdown; the handler counts it down and sets it back to 60 when
     * it reaches zero.
     */
    private var time = 60
    /**
     * Each message lowers time by one. While time is above zero, the handler shows it on the
     * button and schedules the next message one second later. Example: startDelay(0) takes 60 to
     * 59 at once, and 59 ticks later it reaches 0, so the button is disabled for about 59 seconds.
     */
    private val handler = Handler(Handler.Callback { msg ->
        time--
        if (time <= 0) {
            // Reset here so that the next code request starts a full countdown again.
            time = 60
            btnCheckCode.text = "获取验证码"
            refreshCheckCodeBtn(true)
        } else {
            btnCheckCode.text = "获取验证码$time" + "S"
            // Only this line keeps the chain going; once time hits zero, no further message is
            // posted.
            startDelay(1000)
        }
        false
    })
    /**
     * Set on the first back press and cleared 2 seconds later; onKeyDown exits only if a second
     * press comes while it is true.
     */
    private var isExit: Boolean = false
    /**
     * Filled by getVerifyCode from data.uid and sent back in login; it stays null, and login then
     * sends an empty string, if no code was requested or parsing failed.
     */
    internal var uid: String? = null // 短信返回的uid

    /**
     * Created and registered only by fixedPhone; onDestroy unregisters it when it is non-null.
     */
    private var mPhoneCode: PhoneCode? = null
    /**
     * Written by the WeChat and QQ auth callbacks just before thirdPartyLogin runs, which reads it
     * with !!.
     */
    internal var thirdPartInfoBean: ThirdPartInfoBean? = null

    /**
     * Routes every click by comparing identity against the view references registered in onCreate.
     */
    override fun onClick(v: View) {

        if (v === tvPwdLogin) {//密码登录
            // Clears the field before switching so that text typed under one mode's input type and
            // length filter is not carried into the other mode.
            etPwd.setText("")
            refreshLoginWay(false)
        } else if (v === ivPhone) {
            llWx.visibility = View.GONE
        } else if (v === tvCheckCodeLogin) {//验证码登录
            etPwd.setText("")
            refreshLoginWay(true)
        } else if (v === tvForgetPwd) {//忘记密码
            startActivity(Intent(this, ForgetPwdActivity::class.java))
        } else if (v === btnCheckCode) {//获取验证码
            // This check repeats in checkContent because a code can be requested before the login
            // button is usable.
            if (etAccount.text.toString().length == 0) {
                showToast("请输入手机号码！")
                return
            }

            if (!DataUtil.isMobileNo(etAccount.text.toString())) {
                showToast("请输入正确的手机号码")
                return
            }
            // Makes the code field editable and moves focus there, so the user can type the SMS
            // code while the countdown runs.
            etPwd.isEnabled = true
            etPwd.isFocusable = true
            etPwd.isFocusableInTouchMode = true
            etPwd.requestFocus()
            // Disables the button before the request so repeated taps cannot send several code
            // requests; the fail branch of getVerifyCode enables it again.
            refreshCheckCodeBtn(false)
            getVerifyCode()


        } else if (v === btnLogin) {
            // The button may already be enabled by checkCanLogin, but that only checks lengths;
            // checkContent adds the number format, password minimum and agreement checks.
            if (checkContent())
                login()
        } else if (v === tvWx) {
            wxLogin()

        } else if (v === ivWx) {
            wxLogin()

        } else if (v === ivQq2) {
            qqLogin()
        } else if (v === ivQq) {
            qqLogin()
        } else if (v === tv_yhxy) {

        } else if (v === tv_yszc) {
            // Assigns the activity's own intent property rather than a local, then opens the
            // privacy page in WebViewActivity.
            intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", "一起来往隐私政策")
            intent.putExtra("url", Url.privacy)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Fits the root view to the system windows and makes the status bar translucent, so the
        // layout sits below the bar but its colour shows through.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Enters code mode and disables login until the watchers below find valid input.
        refreshLoginWay(true)
        refreshLoginBtn(false)
        tvPwdLogin.setOnClickListener(this)
        tvCheckCodeLogin.setOnClickListener(this)
        tvForgetPwd.setOnClickListener(this)
        btnCheckCode.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        ivWx.setOnClickListener(this)
        ivQq.setOnClickListener(this)
        tv_yhxy.setOnClickListener(this)
        tv_yszc.setOnClickListener(this)
        ivPhone.setOnClickListener(this)
        ivQq2.setOnClickListener(this)
        tvWx.setOnClickListener(this)

        // Clears the launcher icon badge count.
        ShortcutBadger.removeCount(this)

        // The caller sets this extra when the session ended elsewhere; the dialog only informs the
        // user, and its confirm button just dismisses it.
        if (intent.getBooleanExtra("loginOut", false)) {
            val result = CustomDialog(this)
            result.setMessage("您的账号已在其他设备登录")
            result.setYesOnclickListener("确定", object : CustomDialog.onYesOnclickListener {
                override fun onYesOnclick() {
                    result.dismiss()
                }
            })
            result.show()
        }

        // Toggling the agreement box re-evaluates the button, but checkCanLogin itself ignores the
        // box; checkContent enforces it on click.
        checkbox.setOnCheckedChangeListener { buttonView, isChecked -> refreshLoginBtn(checkCanLogin()) }

        // Both watchers re-run checkCanLogin after every edit, so the button state follows the
        // current mode's length rules.
        etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshLoginBtn(checkCanLogin())
            }
        })

        etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshLoginBtn(checkCanLogin())
            }
        })

        // Warns when focus leaves a number that is not a valid mobile number; the text itself is
        // left unchanged.
        etAccount.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!DataUtil.isMobileNo(etAccount.text.toString())) {
                    showToast("请输入正确的手机号码")
                }
            }
        }

        // Sets up the linked agreement line under the form.
        onSpannableStr()

        //用户协议弹框
        showAgreementDialog()

        // Falls back to the OPPO push SDK's register id when no push id has been stored yet; an
        // empty id is ignored so a value set later is not overwritten with nothing.
        if (StringUtil.isOPPO() && StringUtil.isEmpty(pushId)) {
            //判断当厂商的推送Id没有获取到时
            val instance = PushManager.getInstance()
            val registerID = instance.registerID
            if (!StringUtil.isEmpty(registerID)) {
                pushId = registerID
            }
        }

        //显示上次登录的手机号
        val oldLoginNumber = SPUtil.read("oldLoginNumber")
        // The watchers are already attached, so filling in the saved number also runs
        // checkCanLogin.
        if (!StringUtil.isEmpty(oldLoginNumber)) {
            etAccount.setText(oldLoginNumber)
        }

        //验证码自动填充
        if (MiuiUtils.isXiaoMi()) {//适配MIUI
            // On Xiaomi devices the code is read from incoming SMS, which needs READ_SMS
            // permission; elsewhere a long press pastes from the clipboard instead.
            checkPermissionsAndRegisterObserver(this)
        } else {//适配其他平台手机
            etPwd.setOnLongClickListener {
                AppCommonUtil.getClipboardContent(this, etPwd)
                true
            }
        }

        //判断是否存在微信和QQ
        val isWx: Boolean
        // isShareWx and isShareQQ are globals set elsewhere. The whole third-party row llThird is
        // hidden only when both are false, and each icon is hidden when its own flag is false.
        if (!isShareWx) {
            llWx.visibility = View.GONE
            ivWx.visibility = View.GONE
            isWx = false
        } else {
            llWx.visibility = View.VISIBLE
            isWx = true
        }
        if (!isShareQQ) {
            ivQq.visibility = View.GONE
            ivQq2.visibility = View.GONE
            if (!isWx) {
                llThird.visibility = View.GONE
            } else {
                llThird.visibility = View.VISIBLE
            }
        } else {
            llThird.visibility = View.VISIBLE
        }

    }

    //用户协议弹框
    fun showAgreementDialog() {
        // Shows the dialog only until the user agrees once; a stored "false" or a missing value
        // shows it again.
        if (StringUtil.equals(SPUtil.read("Agreement"), "true")) {
            return
        }
        val agreement = SpannableString("我们非常重视隐私和个人信息保护，请您先认真阅读《一起来往服务使用协议》和《一起来往隐私政策》的全部条款，接受全部条款后再开始使用我们的服务。")
        // Span bounds are the lengths of the text prefixes, so each link covers exactly its
        // bracketed title, brackets included, and the bounds follow the sentence if it is edited
        // consistently.
        agreement.setSpan(MyCheckTextView(this@LoginActivity, Url.serviceagree, "一起来往服务使用协议"),
                "我们非常重视隐私和个人信息保护，请您先认真阅读".length,
                "我们非常重视隐私和个人信息保护，请您先认真阅读《一起来往服务使用协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreement.setSpan(MyCheckTextView(this@LoginActivity, Url.privacy, "一起来往隐私政策"),
                "我们非常重视隐私和个人信息保护，请您先认真阅读《一起来往服务使用协议》和".length,
                "我们非常重视隐私和个人信息保护，请您先认真阅读《一起来往服务使用协议》和《一起来往隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val result = CustomDialog(this, false, false)
        result.setTitle("用户协议及隐私政策")
        result.setMessage(agreement)
        result.setYesOnclickListener("同意", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                result.dismiss()
                // Saves consent before ticking the box; ticking triggers the checkbox listener,
                // which refreshes the login button.
                SPUtil.save("Agreement", "true")
                checkbox.isChecked = true//自动勾选同意用户协议
            }
        })
        result.setNoOnclickListener("不同意", object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                result.dismiss()
                SPUtil.save("Agreement", "false")
                // Declining saves "false" and closes the whole app, so the login form cannot be
                // used without consent.
                ActivityManager.manager.exitApp()
            }
        })
        result.show()
    }

    /**
     * Refresh login way.
     */
    private fun refreshLoginWay(isCheckCodeLogin: Boolean) {
        // Stores the mode on the field, which the parameter shadows, so later validation and login
        // read the same choice.
        this.isCheckCodeLogin = isCheckCodeLogin
        if (isCheckCodeLogin) {
            vSplit.visibility = View.VISIBLE
            btnCheckCode.visibility = View.VISIBLE
            tvPwdLogin.visibility = View.VISIBLE
            tvCheckCodeLogin.visibility = View.GONE
            tvForgetPwd.visibility = View.GONE
            etPwd.hint = "输入验证码"
            etPwd.inputType = InputType.TYPE_CLASS_NUMBER
            // Limits code mode to six digits, which matches the exact length of 6 that
            // checkCanLogin and checkContent require.
            etPwd.filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(6) {

            })
        } else {
            // INVISIBLE rather than GONE keeps the space where the send-code button and divider
            // sat, while the mode links swap using GONE.
            vSplit.visibility = View.INVISIBLE
            btnCheckCode.visibility = View.INVISIBLE
            tvPwdLogin.visibility = View.GONE
            tvCheckCodeLogin.visibility = View.VISIBLE
            tvForgetPwd.visibility = View.VISIBLE
            etPwd.hint = "输入密码"
            etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            // Masks the characters, because changing only inputType does not hide text that is
            // already shown.
            etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            // Password mode allows up to 50 characters, replacing the six-digit filter.
            etPwd.filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(50) {
            })

        }
    }

    /**
     * Check can login boolean.

     * @return the boolean
     */
    private fun checkCanLogin(): Boolean {
        // Only cheap length checks run here, on every keystroke. Example: in code mode, an
        // 11-digit number and "12345" give false, and adding a sixth digit gives true.
        if (etAccount.text.length != 11) {
            return false
        }
        if (isCheckCodeLogin) {
            if (etPwd.text.length != 6) {
                return false
            }
        } else {
            if (etPwd.text.length <= 0) {
                return false
            }
        }

        return true
    }


    /**
     * Check content boolean.

     * @return the boolean
     */
    private fun checkContent(): Boolean {
        // Checks run in order and the first failure shows its toast and stops, so the user sees
        // one message at a time.
        if (etAccount.text.toString().length == 0) {
            showToast("请输入手机号码！")
            return false
        }

        if (!DataUtil.isMobileNo(etAccount.text.toString())) {
            showToast("请输入正确的手机号码")
            return false
        }

        if (isCheckCodeLogin) {
            if (etPwd.text.toString().length == 0) {
                showToast("请输入验证码！")
                return false
            } else if (etPwd.text.length != 6) {
                showToast("验证码有误，请输入正确验证码！")
                return false
            }
        } else {
            if (etPwd.text.length == 0) {
                showToast("请输入密码！")
                return false
            } else if (etPwd.text.length < 6) {
                showToast("密码最低6位！")
                return false
            }
        }
        // The agreement box is checked last, so input errors are reported first.
        if (!checkbox.isChecked) {
            showToast("请勾选用户协议和用户隐私政策")
            return false
        }
        return true
    }

    /**
     * Refresh login btn.
     */
    private fun refreshLoginBtn(b: Boolean) {
        btnLogin.isEnabled = b
    }

    /**
     * Refresh check code btn.
     */
    internal fun refreshCheckCodeBtn(b: Boolean) {
        // The button is both disabled and greyed; the text colour is the only visual cue of its
        // state.
        btnCheckCode.isEnabled = b
        if (b) {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_333))
        } else {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_999))
        }
    }

    /**
     * Posts message 0 to the countdown handler; a delay of 0 starts the countdown at once and 1000
     * schedules each later tick.
     */
    internal fun startDelay(delayTime: Long) {
        handler.sendEmptyMessageDelayed(0, delayTime)
    }

    /**
     * Gets verify code.
     */
    private fun getVerifyCode() {
        // Requests an SMS code for the trimmed number with type "4". Success stores the uid and
        // starts the countdown even if parsing fails. Failure shows the server message and enables
        // the button again.
        showLoad()
        http {
            url = Url.verificationCode
            paramsMap = HashMap()
            paramsMap!!["telPhone"] = etAccount.text.toString().trim()
            paramsMap!!["type"] = "4"
            success {
                closeLoad()
                try {
                    uid = JSONObject(it).getJSONObject("data").getString("uid")
                    log(tag, "[getVerifyCode] uid= $uid")
                } catch (e: Exception) {
                    log(tag, "[getVerifyCode] uid解析失败 ${e.message}")
                }
                startDelay(0)
            }
            fail {
                closeLoad()
                showToast(it!!)
                refreshCheckCodeBtn(true)
            }
        }
    }


    @SuppressLint("MissingPermission")
    private fun login() {
        showLoad()
        http {
            url = Url.login
            paramsMap = HashMap()
            // Device, app and OS fields are sent on every login; thirdPartyLogin builds the same
            // set.
            paramsMap!!["deviceId"] = Settings.Secure.getString(contentResolver, "android_id")
            paramsMap!!["deviceName"] = Build.BRAND + "  " + Build.MODEL
            paramsMap!!["sourceType"] = 2
            paramsMap!!["osType"] = 2
            // loginType 1 sends the raw code, and 2 sends the password AES-encrypted with the
            // current date joined in front of it by "|".
            if (isCheckCodeLogin) {
                paramsMap!!["loginType"] = 1
                paramsMap!!["code"] = etPwd.text.toString().trim()
            } else {
                paramsMap!!["loginType"] = 2
                paramsMap!!["pwd"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + etPwd.text.toString().trim())
            }
            paramsMap!!["telPhone"] = etAccount.text.toString().trim()
            paramsMap!!["country"] = "86"
            // Sends the uid from the last code request, or an empty string if there was none.
            paramsMap!!["uid"] = uid ?: ""
            paramsMap!!["appVersion"] = DataUtil.getVersionName(this@LoginActivity)
            paramsMap!!["osVersion"] = android.os.Build.VERSION.RELEASE
            paramsMap!!["firstDownload"] = "应用宝吧..."
            paramsMap!!["pushId"] = pushId
            paramsMap!!["androidType"] = StringUtil.getAndroidType()
            success {
                closeLoad()
                try {
                    // Both id and token must parse. If either fails, the catch clears userId,
                    // shows a failure toast and returns, so no navigation happens.
                    com.britetia.global.userId = JSONObject(it).getJSONObject("data").getString("id")
                    userToken = JSONObject(it).getJSONObject("data").getString("token")
                    SPUtil.save("userToken", userToken)
                    // Saving the trimmed number here is what lets onCreate fill it in on the next
                    // launch.
                    SPUtil.save("oldLoginNumber", etAccount.text.toString().trim())
                    // The IM login runs asynchronously; MainActivity opens without waiting for its
                    // result.
                    loginMessage()
                    MobclickAgent.onEvent(this@LoginActivity, "app_source_phone");
                } catch (e: Exception) {
                    log(tag, "[login] id解析失败 ${e.message}")
                    com.britetia.global.userId = ""
                    showToast("登录失败")
                    return@success
                }

                log(tag, "[login] userId= ${com.britetia.global.userId}")
                // Finishing stops the back button from returning to the login screen after a
                // successful sign-in.
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
            fail {
                closeLoad()
                showToast(it!!)
            }
        }
    }



    /**
     * Requires thirdPartInfoBean, which only the auth callbacks set, to be non-null. Missing
     * profile fields are sent as empty strings.
     */
    @SuppressLint("MissingPermission")
    private fun thirdPartyLogin(thirdParty: String) {
        showLoad()
        http {
            url = Url.thirdPartyLogin
            paramsMap = HashMap()
            paramsMap!!["thirdParty"] = thirdParty
            paramsMap!!["unionid"] = thirdPartInfoBean!!.unionid ?: ""
            paramsMap!!["city"] = ""
            paramsMap!!["openid"] = thirdPartInfoBean!!.openid ?: ""
            paramsMap!!["nickName"] = thirdPartInfoBean!!.realName ?: ""
            // Only a gender equal to the male character maps to "1"; any other value, including
            // null, maps to "0".
            paramsMap!!["sex"] = if (thirdPartInfoBean!!.sex == "男") "1" else "0"
            paramsMap!!["headimgurl"] = thirdPartInfoBean!!.headimgurl ?: ""
            paramsMap!!["sourceType"] = 2
            paramsMap!!["loginType"] = 3
            paramsMap!!["deviceId"] = Settings.Secure.getString(contentResolver, "android_id")
            paramsMap!!["deviceName"] = Build.BRAND + "  " + Build.MODEL
            paramsMap!!["appVersion"] = DataUtil.getVersionName(this@LoginActivity)
            paramsMap!!["osVersion"] = android.os.Build.VERSION.RELEASE
            paramsMap!!["osType"] = 2
            paramsMap!!["firstDownload"] = "应用宝吧..."
            paramsMap!!["country"] = "86"
            paramsMap!!["pushId"] = pushId
            paramsMap!!["androidType"] = StringUtil.getAndroidType()
            success {
                try {
                    // A whetherBinding of "1" means the account is already linked. The id then
                    // comes from data.uid, not data.id as in login, and the screen moves to
                    // MainActivity.
                    if (JSONObject(it).getJSONObject("data").getString("whetherBinding") == "1") {
                        try {
                            com.britetia.global.userId = JSONObject(it).getJSONObject("data").getString("uid")
                            userToken = JSONObject(it).getJSONObject("data").getString("token")
                            SPUtil.save("userToken", userToken)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            log(tag, "[thirdPartyLogin] uid解析失败 ${e.message}")
                            com.britetia.global.userId = ""
                            closeLoad()
                            showToast("登录失败")
                            return@success
                        }
                        loginMessage()
                        MobclickAgent.onEvent(this@LoginActivity, "app_source_third");
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        finish()
                    } else {
                        com.britetia.global.userId = ""
                        val intent = Intent(this@LoginActivity, BindPhoneNumActivity::class.java)
                        intent.putExtra("thirdParty", thirdParty)
                        intent.putExtra("userId", JSONObject(it).getJSONObject("data").getString("uid"))
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Catches a missing data object or field on either branch; the loader is
                    // closed here because the return skips the closeLoad below.
                    log(tag, "[thirdPartyLogin] 解析失败 ${e.message}")
                    closeLoad()
                    showToast("登录失败")
                    return@success
                }
                // Reached only when parsing succeeded, on both the bound and unbound paths.
                closeLoad()
                log(tag, "[thirdPartyLogin] userId= ${com.britetia.global.userId}")

            }
            fail {
                closeLoad()
                showToast(it!!)
            }
        }
    }


    /**
     * Asks the social SDK for the WeChat profile. Only onComplete continues the login; cancel and
     * error are just logged.
     */
    private fun wxLogin() {
        val umShareAPI = UMShareAPI.get(this)
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                log(tag, "{UMAuthListener} [onCancel] $action")
            }

            override fun onStart(platform: SHARE_MEDIA) {
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, map: MutableMap<String, String>) {
                val openid = map["openid"]
                val unionid = map["unionid"]
                val name = map["name"]
                val sex = map["gender"]
                val iconurl = map["iconurl"]
                // Arguments go in the order unionid, openid, name, gender, icon url;
                // thirdPartyLogin sends name as nickName.
                thirdPartInfoBean = ThirdPartInfoBean(unionid, openid, name, sex, iconurl)
                //请求后台登录接口
                thirdPartyLogin("wx")
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                log(tag, "{UMAuthListener} [onError] ${t.message}")
            }
        })
    }

    private fun qqLogin() {
        val umShareAPI = UMShareAPI.get(this)
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, object : UMAuthListener {
            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                log(tag, "{UMAuthListener} [onCancel] $action")
            }

            override fun onStart(platform: SHARE_MEDIA) {
                log(tag, "{UMAuthListener} [onStart] ")
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, map: MutableMap<String, String>) {
                log(tag, "{UMAuthListener} [onComplete] $map")
                val openid = map["openid"]
                val unionid = map["unionid"]
                val name = map["name"]
                val sex = map["gender"]
                val iconurl = map["iconurl"]
                thirdPartInfoBean = ThirdPartInfoBean(unionid, openid, name, sex, iconurl)
                //请求后台登录接口
                thirdPartyLogin("qq")
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                log(tag, "{UMAuthListener} [onError] ${t.message}")
                // Shows only the part of the SDK message after the marker. indexOf returns -1 when
                // the marker is absent, making index 4, so the whole message is shown. Example: a
                // marker at position 10 gives index 15, and the text from 15 on is shown. The
                // upper bound guards substring against an index past the end.
                val message = t.message ?: return
                var index = message.indexOf("错误信息") + 5
                val msg = if (index >= 5 && index <= message.length) message.substring(index) else message
                showToast(msg)
            }
        })
    }

    /**
     * Forwards the auth result to the social SDK so it can finish the flow and call the listeners
     * set in wxLogin and qqLogin.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds the "register means you agree" line with two clickable spans. Example: the leading
     * prefix is 5 characters, so the service-agreement link starts at index 5.
     */
    private fun onSpannableStr() {
        val agreement = SpannableString("注册即同意《一起来往服务协议》和《一起来往隐私政策》")
        agreement.setSpan(MyCheckTextView(this@LoginActivity, Url.serviceagree, "一起来往服务协议"),
                "注册即同意".length,
                "注册即同意《一起来往服务协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreement.setSpan(MyCheckTextView(this@LoginActivity, Url.privacy, "一起来往隐私政策"),
                "注册即同意《一起来往服务协议》和".length,
                "注册即同意《一起来往服务协议》和《一起来往隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //将文字转换成超链接
        tv_yhxy.text = agreement
        //让超链接生效
        tv_yhxy.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the link from flashing a coloured background when tapped.
        tv_yhxy.highlightColor = Color.TRANSPARENT
    }

    /**
     * 登录SDK
     */
    internal fun loginMessage() {
        // Skips the IM login when no user id is set, which is the case after any parse failure
        // above.
        if (com.britetia.global.userId != null && "" != com.britetia.global.userId) {
            //环信登录
            EMClient.getInstance().login(com.britetia.global.userId, com.britetia.global.userId, object : EMCallBack {
                override fun onSuccess() {
                    // Loads the stored groups and conversations into memory once the IM login
                    // succeeds.
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()
                    log(tag, "IM 登录成功")
                    // setUserName
                    val pushManager = EMClient.getInstance().pushManager()
                    // Sets the push display name from userInfoBean; a failed update is only
                    // logged.
                    if (!pushManager.updatePushNickname(userInfoBean?.realName)) {
                        Log.e("LoginActivity", "update current user nick fail");
                    }
                    if (StringUtil.isHuaWei()) {
                        EMClient.getInstance().sendHMSPushTokenToServer("YOUR_HMS_APP_ID", pushId);//华为推送
                    }
                }

                override fun onProgress(progress: Int, status: String) {
                    Log.d(tag, "login: onProgress")
                }

                override fun onError(code: Int, message: String) {
                    // IM login errors are only logged; the app login has already gone ahead
                    // without them.
                    Log.d(tag, "login: onError: $code")
                }
            })

        }
    }

    /*
   按两次退出APP
    */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Handles only the back key. The first press warns and arms isExit for 2 seconds; a second
        // press in that window exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val mHandler = Handler()
            if (!isExit) {
                isExit = true
                showToast("再按一次退出应用")
                mHandler.postDelayed({ isExit = false }, 2000)
            } else {
                ActivityManager.manager.exitApp()
            }
        }
        // Returns false for every key.
        return false

    }

    //自动填充验证码
    private fun fixedPhone() {
        // The observer is created only in code mode, and its callback writes the code it reads
        // into etPwd.
        if (isCheckCodeLogin) {
            mPhoneCode = PhoneCode(this@LoginActivity, Handler(), object : PhoneCode.SmsListener {
                override fun onResult(str: String?) {
                    etPwd.setText(str)
                }
            })
        }
        val uri = Uri.parse("content://sms/")
        // Watches the SMS provider and its descendants, so new messages reach the observer until
        // onDestroy unregisters it.
        contentResolver.registerContentObserver(uri, true, mPhoneCode!!)
    }

    //检查权限并注册内容观察者接口
    private fun checkPermissionsAndRegisterObserver(context: Context) {
        // Registers at once if READ_SMS is granted; otherwise it asks with request code 2, and
        // onRequestPermissionsResult continues from there.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_SMS), 2)
        } else {
            fixedPhone()
        }
    }

    //动态申请权限的结果回调
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Request code 2 matches the READ_SMS request. A grant registers the observer; a
            // denial on Xiaomi shows the dialog from MiuiUtils.
            2 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授权读取短信
                fixedPhone()
            } else {
                //拒绝授权读取短信
                if (MiuiUtils.isXiaoMi()) {
                    MiuiUtils.showDeleteDiaLog(this@LoginActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the global open flag so other code can tell the screen is gone.
        isLoginActivityOpen = false
        // Drops pending countdown ticks so the handler does not update btnCheckCode after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        log(tag, "onDestroy")
        if (mPhoneCode != null) {
            // Unregisters the SMS observer registered in fixedPhone so the content resolver stops
            // calling into the destroyed activity.
            contentResolver.unregisterContentObserver(mPhoneCode!!)
        }
        super.onDestroy()
    }


}

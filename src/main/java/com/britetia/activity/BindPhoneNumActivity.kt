/*
 * Binds a phone number to an account. It checks the number locally, requests an SMS code, then
 * posts the number, the code and the starting Intent's "userId" and "thirdParty" extras to the
 * binding endpoint. Tapping the send-code button disables it. A failed request re-enables it; a
 * successful one starts a once-per-second Handler countdown that re-enables it at the end. When
 * MiuiUtils.isXiaoMi() is true, the screen asks for READ_SMS and, once granted, registers a
 * PhoneCode observer that writes the received code into etPwd. A successful bind stores the
 * returned uid and token, then opens MainActivity and finishes.
 */
package com.britetia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager

import com.britetia.R
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.global.userId
import com.britetia.global.userToken
import com.britetia.http.http
import com.britetia.http.Url
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.DataUtil
import com.britetia.utils.MiuiUtils
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.PhoneCode
import com.britetia.utils.SPUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.MyCheckTextView

import kotlinx.android.synthetic.main.activity_login_bind_phone.*
import org.json.JSONObject

@SuppressLint("NewApi")
/**
 * 描述：绑定手机
 */
class BindPhoneNumActivity : BaseActivity(), View.OnClickListener {

    val tag = BindPhoneNumActivity::class.java.simpleName

    /**
     * It is only set here; it picks the branch used by checkContent and checkCanLogin and decides
     * whether fixedPhone creates the SMS observer.
     */
    private var isCheckCodeLogin = true // true 验证码登录，false 密码登录
    private var mPhoneCode: PhoneCode? = null
    private var uid: String? = null
    /**
     * Seconds left in the resend countdown; the handler callback lowers it and resets it to 60
     * when it reaches zero.
     */
    private var time = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_phone)

        StatusBarUtil.setStatusBarDarkTheme(this, true)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))

        ivCancel.setOnClickListener(this)
        tvCountry.setOnClickListener(this)
        btnCheckCode.setOnClickListener(this)
        llLogin.setOnClickListener(this)

        // The clipboard long-press on etPwd is attached only when the SMS observer path is not
        // taken.
        if (MiuiUtils.isXiaoMi()) {
            checkPermissionsAndRegisterObserver(this)
        } else {
            etPwd.setOnLongClickListener {
                AppCommonUtil.getClipboardContent(this, etPwd)
                true
            }
        }
        onSpannableStr()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
    private fun onSpannableStr() {
        /*获取需要部分变色的tv*/
        val textView = tv_yhxy
        val ss = SpannableString("未注册过一起来往的手机号，点击“发送验证码”按钮，将代表您愿意注册为一起来往的用户并同意接受 用户隐私规则 和 一起来往服务协议")
        /*两段可点击文字的位置*/
        val a = ss.indexOf("用户隐私规则")
        val b = ss.indexOf("一起来往服务协议")
        val spanA = MyCheckTextView(this, Url.privacy, "一起来往隐私政策")
        val spanB = MyCheckTextView(this, Url.serviceagree, "一起来往服务协议")
        ss.setSpan(spanA, a, a + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(spanB, b, b + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A fully transparent highlight hides the background flash when a link is tapped.
        textView.highlightColor = 0x00000000
    }
    override fun onClick(v: View) {
        when (v) {
            btnCheckCode -> {
                if (etAccount.text.toString().isEmpty()) {
                    showToast("请先输入手机号码！")
                    return
                } else if (!DataUtil.isMobileNo(etAccount.text.toString())) {
                    showToast("请输入正确的手机号码")
                    return
                }
                // The code field is enabled and focused so the code can be typed right away;
                // disabling the button before the request stops repeated sends while it is
                // pending.
                etPwd.isEnabled = true
                etPwd.isFocusable = true
                etPwd.isFocusableInTouchMode = true
                etPwd.requestFocus()
                refreshCheckCodeBtn(false)
                getVerifyCode()
            }
            ivCancel -> {
                finish()
            }
            llLogin -> {
                if (checkContent()) {
                    bind()
                }
            }
        }
    }

    private fun refreshLoginBtn(enable: Boolean) {}

    /**
     * Checks run in order and stop at the first failure with a toast: empty number, invalid
     * number, then code or password. For example, a code of "12345" passes the empty check but
     * fails because it has 5 characters, not 6.
     */
    private fun checkContent(): Boolean {
        if (etAccount.text.isEmpty()) {
            showToast("请输入手机号码！")
            return false
        }
        if (!DataUtil.isMobileNo(etAccount.text.toString())) {
            showToast("请输入正确的手机号码")
            return false
        }
        if (isCheckCodeLogin) {
            if (etPwd.text.isEmpty()) {
                showToast("请输入验证码！")
                return false
            }
            if (etPwd.text.length != 6) {
                showToast("验证码有误，请输入正确验证码！")
                return false
            }
        } else {
            if (etPwd.text.isEmpty()) {
                showToast("请输入密码！")
                return false
            }

            // Spaces are removed before counting, so "12 345" counts as 5 characters and is
            // rejected.
            if (etPwd.text.toString().replace(" ","").length < 6) {
                showToast("密码最低6位！")
                return false
            }
        }
        return true
    }

    /**
     * 重新获取或发送验证码
     * @param enable
     */
    fun refreshCheckCodeBtn(enable: Boolean) {
        btnCheckCode.isEnabled = enable
    }

    fun startDelay(delayTime: Long) {
        handler.sendEmptyMessageDelayed(0, delayTime)
    }

    /**
     * Each message is one tick. With time at 60, startDelay(0) shows "59秒后重发" and schedules the
     * next tick a second later. The 60th tick brings time to 0, resets it to 60 and re-enables the
     * button.
     */
    private val handler: Handler = Handler(Handler.Callback {
        time--
        if (time <= 0) {
            time = 60
            btnCheckCode.text = "获取验证码"
            refreshCheckCodeBtn(true)
        } else {
            btnCheckCode.text = "${time}秒后重发"
            startDelay(1000)
        }
        false
    })

    /**
     * 获取验证码
     */
    private fun getVerifyCode() {
        showLoad()
        http {
            url = Url.verificationCode
            paramsMap = HashMap()
            paramsMap!!["telPhone"] = etAccount.text.toString().trim()
            paramsMap!!["type"] = "5"
            success {
                closeLoad()
                startDelay(0)
            }
            // The button is re-enabled here because onClick disabled it before sending.
            fail {
                closeLoad()
                showToast(it!!)
                refreshCheckCodeBtn(true)
            }
        }
    }

    private fun checkCanLogin(): Boolean {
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
     * 绑定手机号的处理逻辑
     */
    private fun bind() {
        login_progress_bar.visibility = View.VISIBLE
        http {
            url = Url.bindingTelPhone
            paramsMap = HashMap()
            paramsMap!!["telPhone"] = etAccount.text.toString().trim()
            paramsMap!!["code"] = etPwd.text.toString().trim().replace(" ", "")
            // uid and thirdParty are read from the starting Intent's extras.
            paramsMap!!["uid"] = intent.getStringExtra("userId")
            paramsMap!!["thirdParty"] = intent.getStringExtra("thirdParty")
            success {
                login_progress_bar.visibility = View.INVISIBLE
                log(tag, "[bind] success")
                // uid and token are read from the response's "data" object. If parsing fails, the
                // error is reported and logged, but MainActivity still opens. userId is assigned
                // first, so a missing token leaves a new userId alongside the old userToken.
                try {
                    com.britetia.global.userId = JSONObject(it).getJSONObject("data").getString("uid")
                    userToken = JSONObject(it).getJSONObject("data").getString("token")
                    SPUtil.save("userToken",userToken)
                    log(tag, "[bind] userId= ${com.britetia.global.userId}")
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this@BindPhoneNumActivity, e)
                    log(tag, "[bind] uid解析失败 ${e.message}")
                }
                startActivity(Intent(this@BindPhoneNumActivity, MainActivity::class.java))
                finish()
            }
            fail {
                login_progress_bar.visibility = View.INVISIBLE
                showToast(it!!)
            }
        }
    }

    /**
     * 自动获取验证码并填充
     */
    private fun fixedPhone() {
        if (isCheckCodeLogin) {
            mPhoneCode = PhoneCode(this, Handler(), object : PhoneCode.SmsListener {
                override fun onResult(result: String) {
                    etPwd.setText(result)
                }
            })
        }
        val SMS_URI_ALL = "content://sms/"// 所有短信
        contentResolver.registerContentObserver(Uri.parse(SMS_URI_ALL), true, mPhoneCode!!)
    }

    /**
     * 检查读取权限(获取手机短信的读取权限)
     */
    private fun checkPermissionsAndRegisterObserver(context: Context) {
        // Request code 2 here is the one that onRequestPermissionsResult matches on.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_SMS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 如果没有权限，则向用户申请权限
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_SMS),
                2
            )
        } else {
            // 如果有权限，则注册短信内容监听
            fixedPhone()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when(requestCode) {
            2 -> {
                // grantResults can be empty when the request is cancelled, so its size is checked
                // before index 0 is read.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fixedPhone()
                } else {
                    if (MiuiUtils.isXiaoMi()) {
                        MiuiUtils.showDeleteDiaLog(this)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        log(tag, "onDestroy")
        // Dropping pending countdown messages stops the callback from touching btnCheckCode after
        // destroy. The observer is unregistered only if fixedPhone created it.
        handler.removeCallbacksAndMessages(null)
        mPhoneCode?.let {
            contentResolver.unregisterContentObserver(it)
        }
        super.onDestroy()
    }

}

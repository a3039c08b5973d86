/*
 * Screen that requests a verification code for a phone number and then submits that code with an
 * encrypted new password to the reset-password endpoint. onCreate fills the phone field from
 * userInfoBean, shows a masked copy and wires the listeners. The code button validates the number,
 * disables itself and calls getVerifyCode, whose success starts a 60-second countdown driven by
 * handler and the shared time field. Text watchers enable the OK button once checkCanLogin passes.
 * Tapping OK runs checkContent and then modifyPayPwd, which closes the screen on success.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R
import com.britetia.global.showToast
import com.britetia.global.userInfoBean
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.DataUtil
import com.britetia.utils.EncryptUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import java.util.Date

@SuppressLint("NewApi")
class SetLoginPhoneActivity : BaseActivity() {

    val tag = SetLoginPhoneActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_phone_pwd)

        StatusBarUtil.setRootViewFitsSystemWindows(this,  true)
        StatusBarUtil.setTranslucentStatus(this)
        if(!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // 不支持深色风格时，改用半透明的状态栏颜色
            StatusBarUtil.setStatusBarColor(this,0x55000000)
        }

        findViewById<TextView>(R.id.tvTitle).text = "修改手机号"

        // userInfoBean must already be set when this screen opens, or the !! throws
        // NullPointerException.
        findViewById<EditText>(R.id.etAccount).setText(userInfoBean!!.telphone)
        var etPhone = userInfoBean!!.telphone
        // Masks digits 3 to 6, so 13812345678 becomes 138****5678; numbers of 10 characters or
        // fewer are shown unmasked.
        if (etPhone.length > 10) {
            etPhone = "${etPhone.substring(0, 3)}****${etPhone.substring(7, etPhone.length)}"
        }
        findViewById<TextView>(R.id.tvPhoneMsg).text = "您当前的手机号码为：$etPhone"
        // OK stays disabled until a text watcher finds every field acceptable.
        refreshOkBtn(false)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btnCheckCode).setOnClickListener {
            if (findViewById<EditText>(R.id.etAccount).text.toString().isEmpty()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (!DataUtil.isMobileNo(findViewById<EditText>(R.id.etAccount).text.toString())) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The button is disabled before the request so it cannot be tapped twice; it is
            // re-enabled when the request fails or the countdown ends.
            refreshCheckCodeBtn(false)
            getVerifyCode()
        }
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            if (checkContent()) {
                modifyPayPwd()
            }
        }

        // Only the code and new-password fields trigger re-evaluation, but checkCanLogin reads all
        // three fields each time.
        findViewById<EditText>(R.id.etPwd).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
        findViewById<EditText>(R.id.etNewPwd).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
    }

    /**
     * Cheap length check used only to enable OK: account exactly 11 characters, code exactly 6
     * including any spaces, and new password not empty. The stricter format check happens in
     * checkContent on tap.
     */
    private fun checkCanLogin(): Boolean{
        if (findViewById<EditText>(R.id.etAccount).text.length != 11) {
            return false
        }
        if (findViewById<EditText>(R.id.etPwd).text.length != 6) {
            return false
        }
        if (findViewById<EditText>(R.id.etNewPwd).text.isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Shows a toast for the first failing field only. Plain spaces are stripped from the code and
     * the new password first, so "123 456" passes as six characters.
     */
    internal fun checkContent(): Boolean {
        val account = findViewById<EditText>(R.id.etAccount).text
        if (account.isEmpty()) {
            showToast("请输入手机号！")
            return false
        }
        if (!DataUtil.isMobileNo(findViewById<EditText>(R.id.etAccount).text.toString())) {
            showToast("请输入正确的手机号码")
            return false
        }
        val code = findViewById<EditText>(R.id.etPwd).text.replace(Regex("[ ]"), "")
        if (code.isEmpty()) {
            showToast("请输入验证码！")
            return false
        }
        if (code.length != 6) {
            showToast("请输入6位验证码！")
            return false
        }
        val newPwd = findViewById<EditText>(R.id.etNewPwd).text.replace(Regex("[ ]"), "")
        if (newPwd.isEmpty()) {
            showToast("请输入新密码！")
            return false
        }
        return true
    }

    private fun refreshOkBtn(isRequest: Boolean) {
        findViewById<Button>(R.id.btnOk).isEnabled = isRequest
        if (isRequest) {
            findViewById<Button>(R.id.btnOk).setBackgroundResource(R.drawable.bg_btn_corner_blue_solid)
        } else {
            findViewById<Button>(R.id.btnOk).setBackgroundResource(R.drawable.bg_btn_corner_blue_solid1)
        }
    }
    // 启用或禁用获取验证码按钮
    internal fun refreshCheckCodeBtn(isRequest: Boolean) {
        findViewById<TextView>(R.id.btnCheckCode).isEnabled = isRequest
        if (isRequest) {
            findViewById<TextView>(R.id.btnCheckCode).setTextColor(resources.getColor(R.color.black_333))
        } else {
            findViewById<TextView>(R.id.btnCheckCode).setTextColor(resources.getColor(R.color.black_999))
        }
    }

    /**
     * Seconds left in the countdown; it is reset to 60 on reaching zero so the next request starts
     * a full cycle.
     */
    private var time = 60
    // 计时器
    private val handler = Handler(Handler.Callback {
        // Trace: startDelay(0) posts the first message, time drops to 59 and the label shows 59S,
        // then one message follows per second. The 60th message brings time to 0 about 59 seconds
        // later, which restores the label and re-enables the button. Returning false also passes
        // the message to the Handler's default handleMessage.
        time -= 1
        if (time <= 0) {
            time = 60
            findViewById<TextView>(R.id.btnCheckCode).text = "获取验证码"
            refreshCheckCodeBtn(true)
        } else {
            findViewById<TextView>(R.id.btnCheckCode).text = "获取验证码$time" + "S"
            startDelay(1000)
        }
        return@Callback false
    })
    /**
     * Every countdown message uses what = 0, and only one is pending at a time.
     */
    internal fun startDelay(delayTime: Long) {
        handler.sendEmptyMessageDelayed(0, delayTime)
    }

    override fun onDestroy() {
        // Drops pending countdown messages so the callback cannot touch views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // 获取验证码
    internal fun getVerifyCode() {
        showLoad()
        http {
            url = Url.verificationCode
            paramsMap = hashMapOf()
            paramsMap!!.put("telPhone", findViewById<EditText>(R.id.etAccount).text.toString().trim())
            paramsMap!!.put("type", "9")
            success {
                closeLoad()
                // A delay of 0 starts the countdown straight away.
                startDelay(0)
            }
            fail {
                closeLoad()
                showToast(it!!)
                // The button is re-enabled so the user can retry. The !! assumes the failure
                // always carries a message.
                refreshCheckCodeBtn(true)
            }
        }
    }
    // 重置密码
    internal fun modifyPayPwd() {
        showLoad()
        http {
            url = Url.resetPwd
            paramsMap = hashMapOf()
            // The plaintext is the current Date().toString(), a "|" and the trimmed new password,
            // and it is sent AES-encrypted through EncryptUtil.
            val pwdNew = Date().toString() + "|" + findViewById<EditText>(R.id.etNewPwd).text.toString().trim()
            paramsMap!!.put("pwdNew", EncryptUtil.aesEncrypt(pwdNew))
            paramsMap!!.put("country", "+86")
            paramsMap!!.put("telPhone", findViewById<EditText>(R.id.etAccount).text.toString().trim())
            // The code is sent with spaces removed, the same form that checkContent validated.
            paramsMap!!.put("code", findViewById<EditText>(R.id.etPwd).text.replace(Regex("[ ]"), "").toString().trim())
            success {
                closeLoad()
                showToast("密码修改成功")
                finish()
            }
            fail {
                closeLoad()
                showToast(it!!)
            }
        }
    }

}

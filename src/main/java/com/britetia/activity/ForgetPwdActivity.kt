/*
 * A password reset screen: the user enters a phone number, requests an SMS code, then submits that
 * code with a new password. Text watchers on the three fields call checkCanLogin after every edit
 * to enable or disable the OK button. Tapping the code button checks the phone number, disables
 * the button and calls getVerifyCode. On success, a Handler runs a 60-second countdown on that
 * button. Tapping OK runs the fuller checkContent and then resetPwd, which closes the activity on
 * success. onDestroy clears any pending countdown messages.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import com.britetia.R
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.DataUtil
import com.britetia.utils.EncryptUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_forget_pwd.*
import java.util.Date

@SuppressLint("NewApi")
class ForgetPwdActivity : BaseActivity() {

    val tag: String = ForgetPwdActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd)

        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        // All fields start empty, so OK starts disabled until the watchers below find valid input.
        refreshOkBtn(false)

        ivBack.setOnClickListener {
            finish()
        }
        // An empty number and a malformed number show the same message. The button is disabled
        // before the request so it cannot be tapped again while one is in flight; the fail path
        // re-enables it.
        btnCheckCode.setOnClickListener {
            if (etAccount.text.toString().isEmpty()) {
                showToast("请输入正确的手机号码")
            } else if (!DataUtil.isMobileNo(etAccount.text.toString())) {
                showToast("请输入正确的手机号码")
            } else {
                refreshCheckCodeBtn(false)
                getVerifyCode()
            }
        }
        btnOk.setOnClickListener {
            if (checkContent()) {
                resetPwd()
            }
        }
        // The three watchers share one rule: any edit to the account, code or new password field
        // recomputes the OK button state.
        etAccount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
        })
        etPwd.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
        })
        etNewPwd.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
        })
    }

    /**
     * A lighter check used only to enable OK. It needs exactly 11 characters for the phone,
     * exactly 6 for the code and a non-empty new password. It skips isMobileNo and does not strip
     * spaces, so a password of six spaces enables OK, but checkContent then rejects it.
     */
    private fun checkCanLogin(): Boolean {
        if (etAccount.text.length != 11) {
            return false
        }
        if (etPwd.text.length != 6) {
            return false
        }
        if (etNewPwd.text.isEmpty()) {
            return false
        }
        return true
    }

    private fun checkContent(): Boolean {
        if (etAccount.text.isEmpty()) {
            showToast("请输入手机号！")
            return false
        }
        if (!DataUtil.isMobileNo(etAccount.text.toString())) {
            showToast("请输入正确的手机号码")
            return false
        }
        if (etPwd.text.isEmpty()) {
            showToast("请输入验证码！")
            return false
        }
        if (etPwd.text.length != 6) {
            showToast("请输入6位验证码！")
            return false
        }
        if (etNewPwd.text.isEmpty()) {
            showToast("请输入新密码！")
            return false
        }
        // Spaces are dropped before counting. For example, "ab c12 3" has 6 other characters and
        // passes, while "ab c1" fails. resetPwd strips spaces the same way before sending.
        if (etNewPwd.text.toString().replace(" ", "").length < 6) {
            showToast("密码最低6位！")
            return false
        }
        return true
    }

    private fun refreshOkBtn(enable: Boolean) {
        btnOk.isEnabled = enable
        if (enable) {
            btnOk.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid)
        } else {
            btnOk.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid1)
        }
    }

    /**
     * Seconds left in the resend cooldown. It is set back to 60 when it reaches zero, so the next
     * request starts a full countdown.
     */
    private var time: Int = 60
    // Counts down the verification code button once per second
    private val handler = Handler(Handler.Callback {
        // Trace: startDelay(0) makes the first message turn 60 into 59 and show "获取验证码59S". Each
        // message schedules the next one 1000 ms later. The message that takes 1 to 0 restores the
        // label and re-enables the button.
        time--
        if (time <= 0) {
            time = 60
            btnCheckCode.text = "获取验证码"
            refreshCheckCodeBtn(true)
        } else {
            btnCheckCode.text = "获取验证码${time}S"
            startDelay(1000)
        }
        false
    })

    /**
     * Only the text color is switched here; the isEnabled flag is what blocks taps.
     */
    private fun refreshCheckCodeBtn(enabled: Boolean) {
        btnCheckCode.isEnabled = enabled
        if (enabled) {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_333))
        } else {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_999))
        }
    }

    private fun startDelay(delayTime: Long) {
        handler.sendEmptyMessageDelayed(0, delayTime)
    }

    override fun onDestroy() {
        // Removing every pending message keeps the countdown from touching views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun getVerifyCode() {
        showLoad()
        http {
            url = Url.verificationCode
            paramsMap = HashMap()
            paramsMap!!["telPhone"] = etAccount.text.toString().trim()
            paramsMap!!["type"] = "9"
            success {
                closeLoad()
                // A delay of 0 starts the countdown at once, and only after the server accepts the
                // request.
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
    private fun resetPwd() {
        showLoad()
        http {
            url = Url.forgetPassword
            paramsMap = HashMap()
            paramsMap!!["code"] = etPwd.text.toString().trim()
            // Spaces are removed from the new password, the current Date string and "|" are put in
            // front, and the whole string is passed to aesEncrypt.
            paramsMap!!["pwdNew"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + etNewPwd.text.toString().trim().replace(" ", ""))
            paramsMap!!["telPhone"] = etAccount.text.toString().trim()
            // The country value is the same fixed "86" for every request.
            paramsMap!!["country"] = "86"
            success {
                closeLoad()
                // On success the screen closes. On failure the fields stay filled for a retry, and
                // the server message is shown through a non-null assertion.
                finish()
            }
            fail {
                closeLoad()
                showToast(it!!)
            }
        }
    }

}

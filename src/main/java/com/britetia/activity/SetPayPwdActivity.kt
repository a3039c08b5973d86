/*
 * Runs a screen for setting a payment password, confirmed with an SMS verification code sent to
 * the stored user's phone number. Two buttons drive the flow: one requests the code and starts a
 * 60-second countdown on a Handler, and the other validates the fields and submits the new
 * password. Text watchers enable the submit button only when the field lengths look complete. On
 * devices flagged by MiuiUtils, the screen asks for READ_SMS and watches the SMS store so an
 * incoming code fills the code field by itself; on other devices a long press pastes it from the
 * clipboard. onDestroy removes pending countdown messages and the SMS observer.
 */
package com.britetia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import com.britetia.R
import com.britetia.global.showToast
import com.britetia.global.userInfoBean
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.DataUtil
import com.britetia.utils.EncryptUtil
import com.britetia.utils.MiuiUtils
import com.britetia.utils.PhoneCode
import com.britetia.utils.immersestatusbar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_set_pay_pwd.*
import java.util.Date

@SuppressLint("NewApi")
class SetPayPwdActivity: BaseActivity() {

    val tag = SetPayPwdActivity::class.java.simpleName
    /**
     * Set by fixedPhone and kept so onDestroy can unregister it; stays null when permission was
     * never granted.
     */
    private var mPhoneCode: PhoneCode? = null
    /**
     * Seconds left on the countdown; reset to 60 when it runs out so the next request starts
     * fresh.
     */
    private var time = 60
    // Counts down the verification-code button once per tick
    private val handler = Handler(Handler.Callback { msg ->
        time--
        if (time <= 0) {
            time = 60
            btnCheckCode.text = "获取验证码"
            refreshCheckCodeBtn(true)
        } else {
            btnCheckCode.text = "获取验证码${time}S"
            // Each tick schedules the next one, so the chain continues until time reaches 0; the
            // first tick, posted by startDelay(0), shows 59S.
            startDelay(1000)
        }
        // Returning false passes the message on to the Handler's own handleMessage, which is not
        // overridden here and so does nothing more.
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.britetia.R.layout.activity_set_pay_pwd)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        // If dark status-bar icons can't be set, a translucent black bar is used so light icons
        // stay readable.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        tvTitle.text = "设置支付密码"
        // Requires userInfoBean to be set before this screen opens; the !! throws otherwise.
        etAccount.setText(userInfoBean!!.telphone)
        var phone = userInfoBean?.telphone!!
        if (phone.length > 10) {
            // Masks the middle digits, e.g. 13812345678 becomes 138****5678.
            phone = "${phone.substring(0, 3)}****${phone.substring(7, phone.length)}"
        }
        tvPhoneMsg.setText("您当前的手机号码为：${phone}")
        // Submit stays disabled until the watchers below see complete input.
        refreshOkBtn(false)
        ivBack.setOnClickListener { finish() }
        btnCheckCode.setOnClickListener {
            if (etAccount.text.toString().isEmpty()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (!DataUtil.isMobileNo(etAccount.text.toString())) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The button is disabled before the request so it can't be sent twice; a failure or
            // the end of the countdown re-enables it.
            refreshCheckCodeBtn(false)
            getVerifyCode()
        }
        btnOk.setOnClickListener {
            if (checkContent()) {
                modifyPayPwd()
            }
        }
        // Only edits to etPwd and etNewPwd re-evaluate the submit button; etAccount is filled once
        // above.
        etPwd.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etNewPwd.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Either the SMS auto-fill path or the long-press paste path is wired, never both.
        if (MiuiUtils.isXiaoMi()) {
            checkPermissionsAndRegisterObserver(this)
        } else {
            etPwd.setOnLongClickListener {
                AppCommonUtil.getClipboardContent(this, etPwd)
                true
            }
        }
    }

    /**
     * Uses raw lengths (11-digit number, 6-character code, any new password), counting spaces,
     * unlike checkContent, which strips them.
     */
    private fun checkCanLogin(): Boolean {
        if (etAccount.text.length != 11) {
            return false
        }
        if (etPwd.text.length != 6) {
            return false
        }
        if (etNewPwd.text.length <= 0) {
            return false
        }
        return true
    }

    /**
     * Runs on submit; the first failing check shows its toast and stops submission.
     */
    internal fun checkContent(): Boolean {
        if (etAccount.text.length <= 0) {
            showToast("请输入手机号！")
            return false
        }
        if (!DataUtil.isMobileNo(etAccount.text.toString())) {
            showToast("请输入正确的手机号码")
            return false
        }
        // Spaces are removed, so "123 456" passes as a 6-digit code.
        val pwd = etPwd.text.toString().replace(" ", "")
        if (pwd.isEmpty()) {
            showToast("请输入验证码！")
            return false
        } else if (pwd.length != 6) {
            showToast("请输入6位验证码！")
            return false
        }

        if (etNewPwd.text.toString().trim().isEmpty()) {
            showToast("请输入新密码！")
            return false
        }
        return true
    }

    private fun refreshOkBtn(enable: Boolean) {
        btnOk.isEnabled = enable
        if (enable) {
            btnOk.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid)
        } else {
            // The background mirrors the enabled state so a disabled button looks inactive.
            btnOk.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid1)
        }
    }

    internal fun refreshCheckCodeBtn(enable: Boolean) {
        btnCheckCode.isEnabled = enable
        if (enable) {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_333))
        } else {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_999))
        }
    }

    internal fun startDelay(delayTime: Long) {
        // Every delivery of message 0 runs the Handler callback for one countdown tick.
        handler.sendEmptyMessageDelayed(0, delayTime)
    }

    internal fun getVerifyCode() {
        showLoad()
        http {
            url = Url.verificationCode
            paramsMap = HashMap()
            paramsMap!!["telPhone"] = etAccount.text.toString().trim()
            // The countdown starts only once the server accepts the request.
            paramsMap!!["type"] = "2"
            success {
                closeLoad()
                startDelay(0)
            }
            fail {
                closeLoad()
                showToast(it!!)
                // Lets the user retry straight away, because no countdown was started.
                refreshCheckCodeBtn(true)
            }
        }
    }

    internal fun modifyPayPwd() {
        showLoad()
        http {
            url = Url.modifyPayPwd
            paramsMap = HashMap()
            // Strips spaces the same way checkContent did, so the validated value is the one sent.
            paramsMap!!["code"] = etPwd.text.toString().trim().replace(" ", "")
            // New password is sent encrypted as "date|password"
            paramsMap!!["payPwdNew"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + etNewPwd.text.toString().trim())
            paramsMap!!["modifyType"] = 1
            success {
                closeLoad()
                showToast("密码修改成功")
                // Closes the screen only after the server confirms the change.
                finish()
            }
            fail {
                closeLoad()
                showToast(it!!)
            }
        }
    }

    private fun fixedPhone() {
        // The callback writes each code PhoneCode extracts into the code field.
        mPhoneCode = PhoneCode(this, Handler(), object: PhoneCode.SmsListener {
            override fun onResult(code: String?) {
                etPwd.setText(code)
            }
        })
        val resolver = contentResolver
        val uri = Uri.parse("content://sms/")
        resolver.registerContentObserver(uri, true, mPhoneCode!!)
    }

    private fun checkPermissionsAndRegisterObserver(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request code 2 links this request to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_SMS), 2)
        } else {
            fixedPhone()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode){
            // When permission is granted, the observer is registered; when it is denied, the
            // dialog appears only on devices MiuiUtils flags.
            2 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fixedPhone()
            } else {
                if (MiuiUtils.isXiaoMi()) {
                    MiuiUtils.showDeleteDiaLog(this)
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops pending ticks so the callback can't touch views after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        mPhoneCode?.let {
            val resolver = contentResolver
            resolver.unregisterContentObserver(it)
        }
        super.onDestroy()
    }

}

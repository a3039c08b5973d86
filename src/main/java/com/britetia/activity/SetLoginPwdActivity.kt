/*
 * Lets a signed-in user set a new login password by requesting an SMS verification code for their
 * phone number and then submitting that code together with the new password. The field etPwd holds
 * the six-digit code, and etNewPwd holds the new password. Text watchers on those two fields
 * enable the OK button only when checkCanLogin passes. On Xiaomi devices, an SMS content observer
 * fills etPwd with the code automatically; on other devices, a long press pastes clipboard content
 * into it. A Handler countdown blocks the code button for a minute after each successful code
 * request, and onDestroy clears that Handler and the observer.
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
import com.britetia.global.userToken
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.DataUtil
import com.britetia.utils.EncryptUtil
import com.britetia.utils.MiuiUtils
import com.britetia.utils.PhoneCode
import com.britetia.utils.SPUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil

import kotlinx.android.synthetic.main.activity_set_login_pwd.*

import org.json.JSONObject

import java.util.Date

@SuppressLint("NewApi")
class SetLoginPwdActivity : BaseActivity() {
    val tag = SetLoginPwdActivity::class.java.simpleName
    /**
     * Seconds left before the code button can be used again; the Handler resets it to 60 when it
     * reaches zero, so each countdown starts from the same value.
     */
    private var time = 60
    // Counts down the resend timer of the verification code button, one tick per second
    private val handler = Handler(Handler.Callback {
        time--
        if (time <= 0) {
            time = 60
            btnCheckCode.text = "获取验证码"
            refreshCheckCodeBtn(true)
        } else {
            btnCheckCode.text = "获取验证码" + time + "S"
            startDelay(1000)
        }
        // Returning false passes the message on to this plain Handler's own handleMessage, which
        // does nothing.
        false
    })
    private var mPhoneCode: PhoneCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_login_pwd)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if(!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        tvTitle.text = "修改登录密码"

        // Requires userInfoBean to be set before this screen opens; otherwise the !! throws.
        etAccount.setText(userInfoBean!!.telphone)
        var phoneNumber = userInfoBean!!.telphone
        // Mask the middle digits of the phone number
        if (phoneNumber.length > 10) {
            // Example: 13812345678 becomes 138****5678. Numbers of ten or fewer digits are shown
            // unmasked.
            phoneNumber = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7,phoneNumber.length)
        }
        tvPhoneMsg.text = "您当前的手机号码为：" + phoneNumber
        // OK starts disabled, and only the watchers on etPwd and etNewPwd re-evaluate it. Editing
        // etAccount alone does not refresh the button.
        refreshOkBtn(false)

        ivBack.setOnClickListener {
            finish()
        }

        btnCheckCode.setOnClickListener {
            if (etAccount.text.toString().isEmpty()) {
                showToast("请输入正确的手机号码")
            } else {
                if (!DataUtil.isMobileNo(etAccount.text.toString())) {
                    showToast("请输入正确的手机号码")
                } else {
                    // The button is disabled before the request so repeated taps cannot send
                    // several requests; only the fail path enables it again, and on success the
                    // countdown does.
                    refreshCheckCodeBtn(false)
                    getVerifyCode()
                }
            }
        }

        btnOk.setOnClickListener {
            if (checkContent()) {
                modifyPayPwd()
            }
        }

        etPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        etNewPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshOkBtn(checkCanLogin())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // On Xiaomi, the SMS observer takes the place of the long-press paste, so those devices
        // get no paste handler on etPwd.
        if (MiuiUtils.isXiaoMi()) {
            checkPermissionsAndRegisterObserver(this)
        } else {
            etPwd.setOnLongClickListener {
                AppCommonUtil.getClipboardContent(this@SetLoginPwdActivity, etPwd)
                true
            }
        }
    }

    /**
     * Gate for the OK button: an 11-character account, a 6-character code and any new password.
     * Spaces count toward these lengths here, unlike in checkContent.
     */
    private fun checkCanLogin() : Boolean {
        if (etAccount.text.length == 11) {
            if (etPwd.text.length == 6) {
                if (etNewPwd.text.isNotEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Checks run in order, and only the first failure is shown as a toast: account empty, phone
     * format, code empty or not six characters after spaces are removed, then a blank new
     * password.
     */
    internal fun checkContent() : Boolean {
        if (etAccount.text.isEmpty()) {
            showToast("请输入手机号！")
            return false
        } else if (!DataUtil.isMobileNo(etAccount.text.toString())) {
            showToast("请输入正确的手机号码")
            return false
        } else {
            val code = etPwd.text.toString().replace(" ","")
            if (code.isEmpty()) {
                showToast("请输入验证码！")
                return false
            } else if (code.isEmpty() || code.length != 6) {
                showToast("请输入6位验证码！")
                return false
            } else if (etNewPwd.text.toString().trim().isEmpty()) {
                showToast("请输入新密码！")
                return false
            }
        }
        return true
    }

    private fun refreshOkBtn(check: Boolean) {
        btnOk.isEnabled = check
        if (check) {
            btnOk.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid)
        } else {
            btnOk.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid1)
        }
    }

    internal fun refreshCheckCodeBtn(check: Boolean) {
        btnCheckCode.isEnabled = check
        if (check) {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_333))
        } else {
            btnCheckCode.setTextColor(resources.getColor(R.color.black_999))
        }
    }

    /**
     * The parameter shadows the time field; it is the delay in milliseconds, not the countdown
     * value.
     */
    internal fun startDelay(time: Long) {
        handler.sendEmptyMessageDelayed(0, time)
    }

    internal fun getVerifyCode() {
        showLoad()
        http {
            url = Url.verificationCode
            paramsMap = HashMap<String, Any>().also {
                it["telPhone"] = etAccount.text.toString().trim()
                it["type"] = "9"
            }
            success {
                closeLoad()
                // A zero delay makes the first tick run at once, which starts the 60-second
                // countdown.
                startDelay(0)
            }
            fail {
                closeLoad()
                showToast(it!!)
                refreshCheckCodeBtn(true)
            }
        }
    }

    internal fun modifyPayPwd() {
        showLoad()
        http {
            url = Url.resetPwd
            paramsMap = HashMap<String, Any>().also {
                // The encrypted value is the current Date's toString, a | separator and the
                // trimmed new password, so the same password encrypts differently on each call.
                it["pwdNew"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + etNewPwd.text.toString().trim())
                it["country"] = "+86"
                it["telPhone"] = etAccount.text.toString().trim()
                // Spaces are stripped here as in checkContent, so the code that was validated is
                // the code that is sent.
                it["code"] = etPwd.text.toString().trim().replace(" ", "")
            }
            success {
                closeLoad()
                showToast("密码修改成功")
                // The response must contain data.token; a missing key makes the JSON calls throw
                // before the token is saved or the screen closes.
                userToken = JSONObject(it).getJSONObject("data").getString("token")
                SPUtil.save("userToken", userToken)
                finish()
            }
            fail {
                closeLoad()
                showToast(it!!)
            }
        }
    }

    private fun fixedPhone() {
        // Each recognized SMS result overwrites etPwd, which in turn triggers the etPwd watcher
        // and refreshes the OK button.
        mPhoneCode = PhoneCode(this, Handler(), object : PhoneCode.SmsListener {
            override fun onResult(text: String) {
                etPwd.setText(text)
            }
        })
        val builderUri = Uri.parse("content://sms/")
        // The observer watches the SMS provider and its descendants because the second argument is
        // true, and it stays registered until onDestroy.
        contentResolver.registerContentObserver(
            builderUri, true,
            mPhoneCode!!
        )
    }

    private fun checkPermissionsAndRegisterObserver(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            fixedPhone()
        } else {
            // Request code 2 is the value matched in onRequestPermissionsResult, which registers
            // the observer if permission is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_SMS), 2)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fixedPhone()
            } else {
                // A denied or cancelled request (empty grantResults) shows the Xiaomi dialog only
                // on Xiaomi; on other devices it does nothing.
                if (MiuiUtils.isXiaoMi()) {
                    MiuiUtils.showDeleteDiaLog(this@SetLoginPwdActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removing pending messages stops a queued tick from touching views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        if (mPhoneCode != null) {
            contentResolver.unregisterContentObserver(mPhoneCode!!)
        }
        super.onDestroy()
    }
}

/*
 * Shows the name and size of an export file and emails that file to an address the user enters.
 * onCreate reads the intent extras "type", "isParentOrg" and "id", fills the email field from the
 * user record, and calls loadData. loadData picks one of three info endpoints and fills tvName and
 * tvSize with the result. The finish button runs checkContent and then submit, which uses the same
 * two flags to pick the matching mail endpoint. Both requests share the loading indicator and show
 * any failure message as a toast.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.global.userInfoBean
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import org.json.JSONObject

@SuppressLint("NewApi")
class EpidemicExportActivity : BaseActivity(), View.OnClickListener {

    /**
     * Only the value 1 selects the organisation endpoints, sent with an "orgId" parameter; any
     * other value uses the user endpoints with "userId".
     */
    private var type: Int = 0 // 0="个人导出", 1="组织导出"
    /**
     * Read only when type is 1: 0 selects the org endpoints, and any other value selects the
     * newUser endpoints.
     */
    private var isParentOrg: Int = 0 // 是否为集团
    val tag = javaClass.simpleName
    private var orgUrl = ""

    override fun onClick(v: View) {
        if (v == findViewById<ImageView>(R.id.ivBack)) {
            finish()
        } else if (v == findViewById<Button>(R.id.btnFinish)) {
            if (checkContent()) submit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_export)

        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        // If setStatusBarDarkTheme returns false, a fixed status bar colour is set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "导出数据"
        // Both extras default to 0, so an intent without them leads to the personal export.
        type = intent.getIntExtra("type", 0)
        isParentOrg = intent.getIntExtra("isParentOrg", 0)

        setListeners()
        loadData()
    }

    private fun setListeners() {
        // The double-bang throws if no user info is loaded; the email field is filled only when
        // the stored mail is not empty.
        if (!StringUtil.isEmpty(userInfoBean!!.mail)) {
            val etEmail = findViewById<EditText>(R.id.etEmail)
            etEmail.setText(userInfoBean!!.mail)
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<Button>(R.id.btnFinish).setOnClickListener(this)
    }

    private fun loadData() {
        showLoad()
        http {
            paramsMap = hashMapOf()
            if (type == 1) {
                url = if (isParentOrg == 0) {
                    Url.orgDcFileInfo
                } else {
                    Url.newUserDcFileInfo
                }
                paramsMap!!["orgId"] = intent.getStringExtra("id")
            } else {
                url = Url.userDcFileInfo
                paramsMap!!["userId"] = intent.getStringExtra("id")
            }
            success {
                closeLoad()
                try {
                    // The response must hold a "data" object with "fileName" and "fileSize". If
                    // either is missing, the exception is reported and logged, and the labels keep
                    // their previous text.
                    val dataObj = JSONObject(it).getJSONObject("data")
                    val fileName = dataObj.getString("fileName")
                    val fileSize = dataObj.getString("fileSize")

                    val tvName = findViewById<TextView>(R.id.tvName)
                    tvName.text = fileName

                    val tvSize = findViewById<TextView>(R.id.tvSize)
                    tvSize.text = fileSize
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this@EpidemicExportActivity, e)
                    log(tag, "[loadData] 异常： ${e.message}");
                }

            }
            fail {
                it!!.showToast()
                closeLoad()
            }
        }
    }

    private fun checkContent(): Boolean {
        val tvName = findViewById<TextView>(R.id.tvName)
        val fileName = tvName.text
        // tvName is set only on loadData's success path, so while it is empty no mail request is
        // sent.
        if (fileName.isEmpty()) {
            "文件名不能为空！".showToast()
            return false
        }
        val etEmail = findViewById<EditText>(R.id.etEmail)
        val email = etEmail.text.toString().trim()
        // The address is only checked for being non-blank after trimming; its format is not
        // checked.
        if (email.isEmpty()) {
            "请输入邮件地址！".showToast()
            return false
        }
        return true
    }

    /** 提交数据 */
    private fun submit() {
        showLoad()
        http {
            paramsMap = hashMapOf()
            // Kept in step with loadData so the mail goes to the same export the user saw. The
            // email is trimmed here, as checkContent also trims it before testing.
            if (type == 1) {
                url = if (isParentOrg == 0) {
                    Url.orgDcToMail
                } else {
                    Url.newuserDcToMail
                }
                paramsMap!!["orgId"] = intent.getStringExtra("id")
                paramsMap!!["email"] = findViewById<EditText>(R.id.etEmail).text.toString().trim()
            } else {
                url = Url.userDcToMail
                paramsMap!!["userId"] = intent.getStringExtra("id")
                paramsMap!!["email"] = findViewById<EditText>(R.id.etEmail).text.toString().trim()
            }
            success {
                closeLoad()
                "邮件发送成功".showToast()
                // The screen closes only on success; on failure it stays open, so the user can
                // press the button again.
                finish()
            }
            fail {
                it!!.showToast()
                closeLoad()
            }
        }
    }
}

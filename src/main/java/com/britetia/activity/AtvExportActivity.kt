/*
 * This screen sends an export of activity data to an email address. On creation it reads the type
 * extra and prefills the email from the user's profile. It then asks the server for the export
 * file's name and size. The finish button checks that both a name and an email are present before
 * it sends the export request. The type picks the endpoints: 0 uses the participation endpoints
 * keyed by activityId, while any other value uses the bless endpoints and also sends the type
 * itself. A loading indicator is shown before each request and closed in both the success and fail
 * callbacks.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.britetia.R
import com.britetia.global.showToast
import com.britetia.global.log
import com.britetia.global.userInfoBean
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_atv_export.*
import org.json.JSONObject

@SuppressLint("NewApi")
class AtvExportActivity : BaseActivity(), View.OnClickListener {
    val tag = AtvExportActivity::class.java.simpleName
    private var orgUrl = ""
    /**
     * Set from the intent in onCreate before setListeners and loadData read it; it is 0 when the
     * extra is absent.
     */
    internal var type: Int = 0

    override fun onClick(v: View) {
        when (v) {
            ivBack -> finish()
            btnFinish -> if (checkContent()) submit()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_export)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        findViewById<TextView>(R.id.tvTitle).text = "导出数据"

       this.type =  intent.getIntExtra("type", 0)

        setListeners()
        loadData()
    }


    private fun setListeners() {
        // This throws if userInfoBean is null; an empty mail leaves the field for the user to fill
        // in.
        if (!StringUtil.isEmpty(userInfoBean!!.mail)) etEmail.setText(userInfoBean!!.mail)
        ivBack.setOnClickListener(this)
        // Only non-zero types get the red button background; type 0 keeps the layout's default.
        if (type != 0) btnFinish.background = resources.getDrawable(R.drawable.bg_btn_corner_red_solid)
        btnFinish.setOnClickListener(this)
    }

    private fun loadData() {
        showLoad()
        http {
           paramsMap = hashMapOf()
            if (type == 0) {
                url = Url.exportParticipation
                paramsMap!!["activityId"] = intent.getStringExtra("id")
            } else {
                url = Url.blessExportBlessEnrol
                paramsMap!!["blessActId"] =  intent.getStringExtra("id")
                paramsMap!!["blessActType"] = type
            }
            success {
                closeLoad()
                try {
                    // Malformed JSON or a missing key is caught below, which leaves the name and
                    // size views unchanged.
                    val data = JSONObject(it).getJSONObject("data")
                    tvName.text = data.getString("fileName")
                    tvSize.text = data.getString("fileSize")
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this@AtvExportActivity, e)
                    log(this@AtvExportActivity.tag, "[loadData] 异常： ${e.message}")
                }
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    /**
     * Stops at the first missing value and shows a toast for it, checking the file name before the
     * email.
     */
    private fun checkContent(): Boolean {
        if (tvName.text.isEmpty()) {
            showToast("文件名不能为空！")
            return false
        } else if (etEmail.text.toString().isEmpty()){
            showToast("请输入邮件地址！")
            return false
        }
        return true
    }

    private fun submit() {
        showLoad()
        http {
            paramsMap = hashMapOf()

            if (type == 0) {
                url = Url.exportParticipationToEmail
                paramsMap!!["activityId"] = intent.getStringExtra("id")
                paramsMap!!["fileName"] =  tvName.text.toString()
                paramsMap!!["email"] =  etEmail.text.toString().trim()
            } else {
                // The bless branch uses the actId and actType keys, unlike loadData's blessActId
                // and blessActType, and sends no file name.
                url = Url.blessExportBlessEnrolToEmail
                paramsMap!!["actId"] = intent.getStringExtra("id")
                paramsMap!!["actType"] = type
                paramsMap!!["email"] =  etEmail.text.toString().trim()
            }
            success {
                this@AtvExportActivity.closeLoad()
                showToast("邮件发送成功")
                this@AtvExportActivity.finish()
            }
            fail {
                showToast(it!!)
                this@AtvExportActivity.closeLoad()
            }
        }
    }
}

/*
 * Collects a new organization's name, type, logo, rich-text introduction and agreement consent,
 * then creates the organization on the server. On start it fetches the organization type list, and
 * if the launching intent carries a positive "type" it preselects the matching entry. The finish
 * button validates input, asks the server whether the name already belongs to an organization, and
 * submits only when no orgId comes back; otherwise a dialog offers to view that organization or
 * open feedback. Logo upload and intro editing come back through onActivityResult and fill orgUrl
 * and strHtml, which submit reads. After a successful create, orgId is kept for the dialog
 * fragment's open and share callbacks.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.britetia.R
import com.britetia.bean.ImageTextBean
import com.britetia.bean.SelectOrgTypeBean
import com.britetia.dialogfragment.CreateOrgDialogFragment
import com.britetia.event.MessageEvent
import com.britetia.global.TYPE_ORG_CHECK_LOOK
import com.britetia.global.TYPE_ORG_CHECK_REPORT
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.global.userInfoBean
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.minterface.OnDialogClickListener
import com.britetia.utils.ActivityUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.OrgCheckDialog
import com.britetia.utils.widgets.SelectOrgTypeDialog
import com.britetia.utils.widgets.SelectTypeDialog
import kotlinx.android.synthetic.main.activity_org_add.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.ArrayList

@SuppressLint("NewApi")
class OrgAddActivity : BaseActivity(), View.OnClickListener, CreateOrgDialogFragment.OnCreateOrgCallBack {
    val tag = OrgAddActivity::class.java.simpleName
    /**
     * Request code handed to camera and photo and matched in onActivityResult to recognise the
     * cropped image result.
     */
    private val requestCrop = 106
    /**
     * Remote logo URL sent by submit; each new upload clears it first, so a failed upload leaves
     * it empty.
     */
    private var orgUrl = ""
    private var dataList: List<SelectOrgTypeBean> = arrayListOf()
    private var imageTextList = ArrayList<ImageTextBean>()
    private var orgId = ""
    /**
     * Intent extra "type", -1 when absent; only values above zero trigger preselection in
     * loadOrgTypeList.
     */
    private var type = -1
    /**
     * Introduction HTML returned by the rich text editor, passed back into it for editing and sent
     * as orgIntroduce.
     */
    private var strHtml = ""
    /**
     * Stays null until a type is chosen or preselected; checkContent rejects null, which lets
     * submit use !! on it.
     */
    internal var selectOrgTypeBean: SelectOrgTypeBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_add)
        StatusBarUtil.setRootViewFitsSystemWindows(this@OrgAddActivity, true)
        StatusBarUtil.setTranslucentStatus(this@OrgAddActivity)
        // Read before loadOrgTypeList runs so the response handler can match it.
        type = intent.getIntExtra("type", -1)
        // When the dark status bar theme cannot be applied, a semi-transparent black status bar
        // color is used instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        tvTitle.text = "创建组织"
        setListeners()
        loadOrgTypeList()
    }

    private fun setListeners() {
        ivBack.setOnClickListener(this)
        ivAddOrgLogo.setOnClickListener(this)
        rlSelectType.setOnClickListener(this)
        btnFinish.setOnClickListener(this)
        tvYhxy.setOnClickListener(this)
        etOrgDes.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when {
            v === ivBack -> finish()
            v === ivAddOrgLogo -> {
                SelectTypeDialog(this).show(object : SelectTypeDialog.OnDialogClickListener {
                    override fun onBtnCameraClick() {
                        camera(requestCrop)
                    }

                    override fun onBtnPhotoClick() {
                        photo(requestCrop)
                    }
                })
            }
            v === rlSelectType -> {
                // The type list is empty until loadOrgTypeList succeeds, so taps before then, or
                // after a failed load, do nothing.
                if (dataList.isEmpty()) {
                    return
                }
                val dialog = SelectOrgTypeDialog(this)
                // The current type name lets the dialog mark the selection; empty when nothing is
                // chosen yet.
                dialog.show(dataList, selectOrgTypeBean?.dictName ?: "") {
                    selectOrgTypeBean = it
                    tvOrgType.text = it.dictName
                }
            }
            v === etOrgDes -> ActivityUtil.toRichText(this, strHtml)
            v === tvYhxy -> ActivityUtil.toWebViewActivity(this, "一起来往服务使用协议", Url.serviceagree)
            v === btnFinish -> {
                if (checkContent()) {
                    // The callback receives the orgId of an organization already using this name,
                    // or an empty string, which is also what a failed check delivers, and empty
                    // leads straight to submit.
                    checkAddOrg {
                        if (it.isEmpty()) submit() else {
                            // checkAddOrg leaves its loading indicator open, so it is closed here
                            // before the dialog; on the submit path submit's own handlers close
                            // it.
                            closeLoad()
                            OrgCheckDialog(this).show(object : OnDialogClickListener {
                                override fun onClick(content: String) {
                                    if (content == TYPE_ORG_CHECK_LOOK) {
                                        val intent = Intent(this@OrgAddActivity, OrgDetailActivity::class.java)
                                        // it is the orgId of the organization that already uses
                                        // the name.
                                        intent.putExtra("orgId", it)
                                        startActivity(intent)
                                    } else if (content == TYPE_ORG_CHECK_REPORT) {
                                        startActivity(Intent(this@OrgAddActivity, SettingFeedbackActivity::class.java))
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    private fun loadOrgTypeList() {
        showLoad()
        http {
            url = Url.listBydictType
            paramsMap = hashMapOf()
            paramsMap!!["dictType"] = "ORG_TYPE"
            success {
                closeLoad()
                // The response is expected as an object whose "data" field is the array of type
                // entries.
                val dataStr = JSONObject(it).getJSONArray("data").toString()
                dataList = Gson().fromJson(dataStr, object : TypeToken<List<SelectOrgTypeBean>>() {}.type)
                // For example type 3 selects the entry whose dictValue is "3"; the loop does not
                // stop, so with several matches the last one wins.
                if (type > 0) {
                    dataList.forEach {
                        if (it.dictValue == type.toString()) {
                            selectOrgTypeBean = it
                            tvOrgType.text = it.dictName
                        }
                    }
                }
            }
            fail {
                closeLoad()
                showToast(it!!)
            }
        }
    }

    private fun checkContent(): Boolean {
        // Trimmed length must be 2 to 16 characters: "A" or a 17-character name is rejected.
        if (etOrgName.text.trim().length < 2 || etOrgName.text.trim().length > 16) {
            showToast("请输入正确的组织名称！")
            return false
        }
        StringUtil.checkDirtyData(etOrgName)
        // Type is checked before the agreement box, so only the first missing item is reported.
        when {
            selectOrgTypeBean == null -> {
                showToast("请选择组织类型！")
                return false
            }
            !checkboxyhxy.isChecked -> {
                val dialog = CustomDialog(this)
                dialog.setMessage("请同意《一起来往服务使用协议》")
                dialog.setYesOnclickListener("我知道了") { dialog.dismiss() }
                dialog.show()
                return false
            }
            else -> {
                return true
            }
        }
    }

    private fun checkAddOrg(listener: (String) -> Unit) {
        showLoad()
        http{
            url = Url.checkAddOrg
            paramsMap = hashMapOf()
            paramsMap!!["orgName"] = etOrgName.text.toString().trim()
            success {
                // A non-empty orgId here means the name is already taken.
                val orgId = JSONObject(it).getJSONObject("data").getString("orgId")
                listener(orgId)
            }
            fail {
                showToast(it!!)
                listener("")
            }
        }
    }

    internal fun submit() {
        val jsonObject = JSONObject()
        jsonObject.put("orgName", etOrgName.text.toString().trim())
        // Switch on sends 0, off sends 1.
        jsonObject.put("orgRecommend", if (sw.isChecked) 0 else 1)
        jsonObject.put("orgUrl", orgUrl)
        jsonObject.put("orgType", selectOrgTypeBean!!.dictValue)
        jsonObject.put("orgIntroduce", strHtml)
        jsonObject.put("sourceType", 2)
        showLoad()
        http {
            url=Url.newAddOrg
            paramsJson=jsonObject
            success {
                closeLoad()
                // Fills the share views with name, logo and the user's real name before the
                // creation dialog appears.
                tv_share_org_name.text=etOrgName.text.toString().trim()
                showImg(orgUrl,iv_share_user_image)
                tv_share_user_name.text= userInfoBean!!.realName
                // Kept for onCreateOrgCallBackOpenOrg and showShareDialog, which both need the new
                // organization's id.
                orgId = JSONObject(it).getJSONObject("data").getString("orgId")
                val fragment=CreateOrgDialogFragment.newInstance()
                fragment.setOnCreateOrgCallBack(this@OrgAddActivity)
                // The fragment reports the user's choice through onCreateOrgCallBackOpenOrg or
                // onCreateOrgCallBackShare.
                fragment.show(fragmentManager,"createOrgDialogFragment")
            }
            fail{
                showToast(it!!)
                closeLoad()
            }
        }
    }

    override fun onCreateOrgCallBackOpenOrg() {
        ActivityUtil.toOrgDetail(this,orgId)
        // Other screens listening on EventBus reload the user's organizations and the home list.
        EventBus.getDefault().post(MessageEvent(MessageEvent.LOAD_ORG_MYORG))
        EventBus.getDefault().post(MessageEvent(MessageEvent.REFRESH_HOME_LIST))
        finish()
    }

    private fun uploadImg(filePath: String) {
        // The local file is previewed at once while the upload runs.
        ivOrgLogo.setImageBitmap(BitmapFactory.decodeFile(filePath))
        orgUrl = ""
        showLoad()
        // orgUrl is set only when the upload reports success, so a failure keeps the empty value
        // cleared above.
        uploadImage(filePath){result, imgUrl ->
            if (result) orgUrl=imgUrl
            closeLoad()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCrop && resultCode == Activity.RESULT_OK) {
            // Each returned crop path is uploaded; with several results, whichever upload finishes
            // last sets orgUrl.
            for (it in PictureSelector.obtainMultipleResult(data)) {
                val filePath = it.cutPath
                uploadImg(filePath)
            }
        } else if (resultCode == 115 && data != null) {
            strHtml = data.getStringExtra("strInfo")
            // The field shows a placeholder instead of the HTML itself, empty when the
            // introduction was cleared.
            if (strHtml.isEmpty()) etOrgDes.text = ""
            else etOrgDes.text = "组织简介已编辑"
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOrgCallBackShare() {
        //分享组织弹窗
        showShareDialog()
    }

    private fun showShareDialog() {
        // This screen is finished before the share screen is started.
        finish()
        // 打开分享弹窗
        ActivityUtil.toShareOrgActivity(this,orgId)
    }
}

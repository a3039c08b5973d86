/*
 * Lets the user fill in an organization certification form and submit it to the server. On
 * creation it styles the status bar, routes clicks to this activity and makes sure the shared city
 * JSON is loaded and parsed into cityList, which feeds the city picker. Tapping the image opens a
 * camera-or-gallery dialog. The cropped result comes back through onActivityResult and is
 * uploaded, and the returned URL is kept in imgUrl. Saving runs checkContent first and only then
 * posts the form, closing the screen on success.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.britetia.R
import com.britetia.bean.ProvinceBean
import com.britetia.global.globalCityJson
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomCityPicker
import com.britetia.utils.widgets.SelectTypeDialog

import kotlinx.android.synthetic.main.activity_org_certification.*

import org.json.JSONObject

@SuppressLint("NewApi")
class OrgCertificationOtherActivity : BaseActivity(), View.OnClickListener {
    val tag = OrgCertificationOtherActivity::class.java.simpleName
    /**
     * 请求状态码
     */
    private val requestCrop = 106
    /**
     * 图片url
     */
    var imgUrl = ""
    /**
     * 城市列表
     */
    private var cityList: List<ProvinceBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_certification)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        // The fallback color is applied only when the dark status-bar theme call returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        tvTitle.text = "组织认证"
        setListeners()
        loadGlobalCity()
    }

    private fun setListeners() {
        ivBack.setOnClickListener(this)
        llCity.setOnClickListener(this)
        ivImg.setOnClickListener(this)
        btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Branches compare the clicked view against the layout views, and any other view falls
        // through with no action.
        when (v) {
            ivBack -> {
                finish()
            }
            llCity -> {
                // 选择城市信息
                CustomCityPicker(this@OrgCertificationOtherActivity, cityList, object : CustomCityPicker.Callback {
                    override fun onSelected(province: String, city: String) {
                        // Suffixes are appended to the picked names, so tvCity is non-empty once a
                        // selection is made, which is what checkContent tests.
                        tvProvince.text = "${province}省"
                        tvCity.text = "${city}市"
                    }
                }).show()
            }
            ivImg -> {
                // 上传图片
                SelectTypeDialog(this@OrgCertificationOtherActivity).show(object : SelectTypeDialog.OnDialogClickListener {
                    override fun onBtnCameraClick() {
                        // Both capture paths use requestCrop so the result is routed to upload in
                        // onActivityResult.
                        camera(requestCrop, 3, 4)
                    }

                    override fun onBtnPhotoClick() {
                        photo(requestCrop, 3, 4)
                    }
                })
            }
            btnSave -> {
                // 提交
                if (checkContent()) updateOrg()
            }
        }
    }

    /**
     * Checks fields in a fixed order and toasts only the first missing one before returning false;
     * tvProvince is not checked because the picker sets it together with tvCity.
     */
    private fun checkContent(): Boolean {
        if (etOrgName.text.toString().isEmpty()) {
            showToast("请填写组织名称！")
            return false
        }
        if (etOrgCode.text.toString().isEmpty()) {
            showToast("请填写组织机构代码！")
            return false
        }
        if (tvCity.text.toString().isEmpty()) {
            showToast("请选择证件所在城市！")
            return false
        }
        if (imgUrl.isEmpty()) {
            showToast("请上传社会团体法人登记证书！")
            return false
        }
        return true
    }

    /**
     * 上传图片
     */
    private fun upload(img: String) {
        showLoad()
        // If several results arrive, each callback overwrites imgUrl, so the URL from the last
        // upload to return is the one submitted.
        uploadImage(img) { _, url ->
            imgUrl = url

            url.showImg(ivImg)

            closeLoad()
        }
    }

    /**
     * 更新组织
     */
    private fun updateOrg() {
        showLoad()
        http {
            url = Url.updateOrg
            paramsMap = HashMap()
            paramsMap!!["id"] = intent.getStringExtra("orgId")
            // The name field is sent under the orgIntroduce key.
            paramsMap!!["orgIntroduce"] = etOrgName.text.toString()
            paramsMap!!["orgCode"] = etOrgCode.text.toString()
            paramsMap!!["legalPersonCertificate"] = imgUrl
            success { _ ->
                log(tag, "[updateOrg] success")
                closeLoad()
                // Finishing only on success keeps the entered data on screen after a failure so
                // the user can retry.
                finish()
            }
            fail { s ->
                showToast(s!!)
                closeLoad()
            }
        }
    }

    /**
     * 加载全局城市
     */
    private fun loadGlobalCity() {
        // globalCityJson is shared state: the first load stores the response's data array there,
        // and later visits parse the cached string without a request.
        if (globalCityJson.isNullOrEmpty()) {
            showLoad()
            http {
                url = Url.areaList
                paramsMap = HashMap()
                paramsMap!!["areaCode"] = 0
                success { s ->
                    closeLoad()
                    val json = JSONObject(s)
                    val data = json.getJSONArray("data")
                    globalCityJson = data.toString()
                    parseGlobalCity()
                }
                fail { s ->
                    closeLoad()
                    showToast(s!!)
                }
            }
        } else {
            parseGlobalCity()
        }
    }

    /**
     * 解析全局城市
     */
    internal fun parseGlobalCity() {
        // If parsing throws, cityList keeps its previous value, initially an empty list, so the
        // picker opens with no data instead of the screen crashing.
        try {
            cityList = Gson().fromJson<List<ProvinceBean>>(globalCityJson, object : TypeToken<List<ProvinceBean>>() {
            }.type)
        } catch (e: Exception) {
            e.printStackTrace()
            log(tag, "[parseGlobalCity] ${e.message}")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only requestCrop results with RESULT_OK are handled, and each selected item's cutPath,
        // the cropped file, is uploaded.
        if (requestCode == requestCrop && resultCode == Activity.RESULT_OK) {
            PictureSelector.obtainMultipleResult(data).forEach {
                upload(it.cutPath)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

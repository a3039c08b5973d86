/*
 * Collects an organisation name and an uploaded image, then hands them, with the launch extras, to
 * FirmTwoCertificationActivity. The launch intent supplies orgId, orgUrl, orgName and isUpdate. A
 * picked image comes back through onActivityResult, is uploaded, and the returned URL is kept in
 * imgUrl. On save, checkContent gates the flow, which then either moves on directly or first asks
 * the server through checkAddOrg whether the name exists. City data is cached in the shared
 * globalCityJson for the picker, and a sticky FinishCertificationEvent closes the screen.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.makeramen.roundedimageview.RoundedImageView
import com.britetia.R
import com.britetia.bean.ProvinceBean
import com.britetia.event.FinishCertificationEvent
import com.britetia.global.globalCityJson
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomCityPicker
import com.britetia.utils.widgets.SelectTypeDialog
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NewApi")
class OrgFirmCertificationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Prefix for every log call in this activity.
     */
    val tag: String = OrgFirmCertificationActivity::class.java.simpleName

    /**
     * Request code given to camera and photo, and matched again in onActivityResult to recognise
     * the cropped-image result.
     */
    internal val requestCrop = 106

    /**
     * Server URL of the uploaded image. It stays empty until an upload callback sets it, so
     * checkContent blocks saving until then; it is forwarded as firmPic.
     */
    internal var imgUrl = ""

    /**
     * Provinces for CustomCityPicker. It stays empty until parseGlobalCity succeeds, so a picker
     * opened before the data arrives gets an empty list.
     */
    private var cityList: List<ProvinceBean> = ArrayList()

    /**
     * Read from the isUpdate extra in onCreate; when true, saving always goes through the server
     * name check.
     */
    private var isUpdate = false

    override fun onClick(v: View) {
        // Each branch compares the clicked view by reference with the view found by id, so the ids
        // here must match those wired in setListeners.
        when(v) {
            findViewById<ImageView>(R.id.ivBack) -> {
                finish()
            }
            findViewById<LinearLayout>(R.id.llCity) -> {
                val picker = CustomCityPicker(this,cityList,object: CustomCityPicker.Callback {
                    override fun onSelected(p: String?, c: String?) {
                        findViewById<TextView>(R.id.tvProvince).text = p
                        findViewById<TextView>(R.id.tvCity).text = c
                    }
                })
                picker.show()
            }
            findViewById<ImageView>(R.id.ivImg) -> {
                val dialog = SelectTypeDialog(this)
                dialog.show(object: SelectTypeDialog.OnDialogClickListener {
                    override fun onBtnCameraClick() {
                        camera(requestCrop, 3, 4)
                    }

                    override fun onBtnPhotoClick() {
                        photo(requestCrop, 3, 4)
                    }
                })
            }
            findViewById<Button>(R.id.btnSave) -> {
                if (checkContent()) {
                    val text = findViewById<EditText>(R.id.etOrgName).text.toString()
                    val name = intent.getStringExtra("orgName")
                    // For example, with isUpdate false and the typed name equal to the orgName
                    // extra, the name is unchanged, so the server check is skipped. In update
                    // mode, or with an edited name, checkAddOrg runs first.
                    if (!isUpdate && StringUtil.equals(text, name)) {
                        orgAuthentication()
                    } else {
                        checkAddOrg()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_firm_certification)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Registration must come before any sticky FinishCertificationEvent is needed. A sticky
        // event already posted is delivered on registration, which can finish this screen at once.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tvTitle).text = "企业认证"
        setListeners()
        loadGlobalCity()

        val orgUrl = intent.getStringExtra("orgUrl")
        showImg(orgUrl, findViewById<RoundedImageView>(R.id.ivOrgLogo))

        val orgName = intent.getStringExtra("orgName")
        findViewById<TextView>(R.id.tvOrgName).text = orgName

        // Defaults to false when the extra is absent, which gives the plain certification layout.
        isUpdate = intent.getBooleanExtra("isUpdate",false)
        if(isUpdate) {
            findViewById<TextView>(R.id.tvTitle).text = "修改名称"
            findViewById<TextView>(R.id.tvIsUpdate).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvTitle).text = "企业认证"
            findViewById<TextView>(R.id.tvIsUpdate).visibility = View.GONE
        }

    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCity).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivImg).setOnClickListener(this)
        findViewById<Button>(R.id.btnSave).setOnClickListener(this)
    }

    //组织名称校验
    private fun checkAddOrg() {
        // Sends the typed name. A success response with an empty data.orgId means no organisation
        // has that name, so the flow continues; a non-empty id means the name is taken. A missing
        // data object or orgId throws and lands in the catch, which asks the user to retry.
        showLoad()
        http {
            url = Url.checkAddOrg
            paramsMap = HashMap()
            paramsMap!!["orgName"] = findViewById<EditText>(R.id.etOrgName).text.toString()
            fail {
                showToast(it!!)
                closeLoad()
            }
            success {
                log(tag,"[updateOrg] success")
                closeLoad()
                try {
                    val result = Gson().fromJson<JsonObject>(it,JsonObject::class.java)
                    val orgId = result.getAsJsonObject("data").get("orgId").asString
                    if(StringUtil.isEmpty(orgId)) {
                        orgAuthentication()
                    } else{
                        showToast("组织名称已存在，请重新输入")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    log(tag, "[checkAddOrg] ${e.message}")
                    showToast("组织名称校验失败，请重试")
                }
            }
        }
    }

    internal fun orgAuthentication() {
        // The orgId and orgUrl extras are passed on unchanged, but the name is read from the edit
        // field. This activity stays open; it closes through receiveData.
        val intent = Intent(this,FirmTwoCertificationActivity::class.java)
        intent.putExtra("orgId",this.intent.getStringExtra("orgId"))
        intent.putExtra("orgUrl",this.intent.getStringExtra("orgUrl"))
        intent.putExtra("orgName",this.findViewById<EditText>(R.id.etOrgName).text.toString())
        intent.putExtra("firmPic",imgUrl)
        startActivity(intent)
    }

    private fun checkContent(): Boolean {
        // A name made only of spaces counts as filled in.
        val name = findViewById<EditText>(R.id.etOrgName).text.toString()
        if (name.isNullOrEmpty()) {
            showToast("请填写组织名称！")
            return false
        }
        if (imgUrl.isNullOrEmpty()) {
            showToast("请上传营业执照！")
            return false
        }
        return true
    }

    private fun upload(imgUrl: String) {
        showLoad()
        // The parameter is the local crop path and shadows the field. The callback writes the
        // server URL into this.imgUrl and shows it in the image view.
        this.uploadImage(imgUrl) { isSuccess, url ->
            this.imgUrl = url
            showImg(url, findViewById<ImageView>(R.id.ivImg))
            closeLoad()
        }
    }

    private fun updateOrg() {
        // Sends the orgId extra, the code field and imgUrl. The screen closes only on success; on
        // failure it stays open with the server message shown.
        showLoad()
        http {
            url = Url.updateOrg
            paramsMap = HashMap()
            paramsMap!!["id"] = intent.getStringExtra("orgId")
            paramsMap!!["orgIntroduce"] = findViewById<EditText>(R.id.etOrgName).text.toString()
            paramsMap!!["orgCode"] = findViewById<EditText>(R.id.etOrgCode).text.toString()
            paramsMap!!["legalPersonCertificate"] = imgUrl
            fail {
                showToast(it!!)
                closeLoad()
            }
            success {
                log(tag,"[updateOrg] success")
                closeLoad()
                finish()
            }
        }
    }

    private fun loadGlobalCity() {
        // The fetched data array is stored as a string in the shared global, so only the first
        // screen to need it makes the request; later ones parse the cache straight away.
        if (globalCityJson.isNullOrEmpty()) {
            showLoad()
            http {
                url = Url.areaList
                paramsMap = HashMap()
                paramsMap!!["areaCode"] = 0
                fail {
                    closeLoad()
                    showToast(it!!)
                }
                success {
                    closeLoad()
                    globalCityJson = org.json.JSONObject(it).getJSONArray("data").toString()
                    parseGlobalCity()
                }
            }
        } else {
            parseGlobalCity()
        }
    }

    internal fun parseGlobalCity() {
        // On a parse failure cityList keeps its previous value, which starts as an empty list.
        try {
            cityList = Gson().fromJson(globalCityJson, object : TypeToken<List<ProvinceBean>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            log(tag, "[parseGlobalCity] " + e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Each selected item triggers its own upload. With several results, every callback
            // overwrites imgUrl, so the last one to finish wins.
            for (media in selectList) {
                val imgUrl = media.cutPath
                upload(imgUrl)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveData(event: FinishCertificationEvent) {
        // Removing the sticky event first stops it from being delivered again to a later
        // registration, such as a new instance of this screen.
        EventBus.getDefault().removeStickyEvent(event)
        try {
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            log(tag, "[receiveData] error:" + e.message)
        }

    }
}

/*
 * Collects an organization's name, code, province/city and a photo of its registration
 * certificate, then hands them on to the next certification step. Save first validates the form;
 * if the screen is in update mode or the name differs from the one passed in, the server is asked
 * whether the name is taken before moving on. Moving on starts OrgCertificationRelationActivity
 * and posts a sticky OrgCertificationEvent with the form values. imgUrl is filled by the image
 * upload and cityList by the area-list load, and both must be set before saving and picking a city
 * work fully. The screen stays registered on EventBus from onCreate to onDestroy so that a sticky
 * FinishCertificationEvent can close it.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.app.Activity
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
import com.britetia.event.OrgCertificationEvent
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 组织信息认证
 * */
@SuppressLint("NewApi")
class OrgCertificationActivity: BaseActivity(), View.OnClickListener {
    val tag = OrgCertificationActivity::class.java.simpleName
    /**
     * Request code passed to photo and camera; onActivityResult only handles results that carry
     * this same code.
     */
    private val requestCrop = 106
    /**
     * Stays empty until an upload callback sets it, and checkContent refuses to save while it is
     * empty.
     */
    private var imgUrl = ""
    /**
     * Empty until parseGlobalCity succeeds, so a city picker opened before the area list loads
     * gets no entries.
     */
    private var cityList: List<ProvinceBean> = ArrayList()
    private var isUpdate = false

    override fun onClick(v: View) {
        // Each branch looks up a view by id and compares it with the clicked view, so exactly the
        // registered view matches its branch.
        when(v){
            findViewById<ImageView>(R.id.ivBack) -> {
                finish()
            }
            findViewById<LinearLayout>(R.id.llCity) -> {
                CustomCityPicker(this, cityList, object : CustomCityPicker.Callback {
                    override fun onSelected(province: String?, city: String?) {
                        findViewById<TextView>(R.id.tvProvince).text = province
                        findViewById<TextView>(R.id.tvCity).text = city
                    }
                }).show()
            }
            findViewById<ImageView>(R.id.ivImg) -> {
                SelectTypeDialog(this).show(object : SelectTypeDialog.OnDialogClickListener {
                    override fun onBtnPhotoClick() {
                        // Both choices use requestCrop, so the chosen image comes back through
                        // onActivityResult and is uploaded there.
                        photo(requestCrop, 3, 4)
                    }

                    override fun onBtnCameraClick() {
                        camera(requestCrop, 3, 4)
                    }
                })
            }
            findViewById<Button>(R.id.btnSave) -> {
                if(checkContent()){
                    // Example: the intent passed orgName "A"; if the field still reads "A" and
                    // this is not an update, it goes straight to orgAuthentication; if it reads
                    // "B", or isUpdate is true, checkAddOrg must confirm the name first.
                    if(isUpdate || !StringUtil.equals(findViewById<EditText>(R.id.etOrgName).text.toString(),intent.getStringExtra("orgName"))){
                        checkAddOrg()
                    }else{
                        orgAuthentication()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_certification)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Registering as a sticky subscriber means a FinishCertificationEvent posted earlier is
        // delivered right away; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tvTitle).text = "组织认证"
        setListeners()
        loadGlobalCity()
        showImg(intent.getStringExtra("orgUrl"), findViewById<RoundedImageView>(R.id.ivOrgLogo))
        findViewById<TextView>(R.id.tvOrgName).text = intent.getStringExtra("orgName")
        //修改信息
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        if(isUpdate){
            findViewById<TextView>(R.id.tvTitle).text = "修改名称"
            findViewById<TextView>(R.id.tvIsUpdate).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvTitle).text = "组织认证"
            findViewById<TextView>(R.id.tvIsUpdate).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    //设置点击监听
    private fun setListeners(){
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCity).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivImg).setOnClickListener(this)
        findViewById<Button>(R.id.btnSave).setOnClickListener(this)
    }

    //查询组织是否存在
    private fun checkAddOrg(){
        showLoad()
        http {
            url = Url.checkAddOrg
            paramsMap = hashMapOf()
            paramsMap!!["orgName"] = findViewById<EditText>(R.id.etOrgName).text.toString()
            success {
                log(tag, "[updateOrg] success")
                closeLoad()
                try{
                    // An empty orgId in "data" means no organization has this name, so the flow
                    // continues; a non-empty one means the name is taken. A missing "data" or
                    // orgId throws and ends in the retry toast.
                    if(StringUtil.isEmpty(Gson().fromJson(it, JsonObject::class.java).getAsJsonObject("data").get("orgId").asString)){
                        orgAuthentication()
                    }else{
                        showToast("组织名称已存在，请重新输入")
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    log(tag, "[checkAddOrg] ${e.message}")
                    showToast("组织名称校验失败，请重试")
                }
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    //组织认证
    internal fun orgAuthentication(){
        // startActivity only queues the launch, so the form values are sent as a sticky event that
        // EventBus keeps until the new screen subscribes and reads it.
        val intent = Intent(this@OrgCertificationActivity, OrgCertificationRelationActivity::class.java)
        intent.putExtra("orgId", this@OrgCertificationActivity.intent.getStringExtra("orgId"))
        intent.putExtra("orgUrl", this@OrgCertificationActivity.intent.getStringExtra("orgUrl"))
        intent.putExtra("orgName", findViewById<EditText>(R.id.etOrgName).text.toString())
        startActivity(intent)
        // The orgId comes from the intent that opened this screen; the local val intent declared
        // above shadows it, hence the qualified reference.
        EventBus.getDefault().postSticky(OrgCertificationEvent(this@OrgCertificationActivity.intent.getStringExtra("orgId"),
                findViewById<EditText>(R.id.etOrgCode).text.toString(),
                findViewById<EditText>(R.id.etOrgName).text.toString(),
                imgUrl,
                orgProvince = findViewById<TextView>(R.id.tvProvince).text.toString(),
                orgCity = findViewById<TextView>(R.id.tvCity).text.toString()))
    }

    //检查数据
    private fun checkContent(): Boolean{
        // Checks run in order and stop at the first gap with a matching toast; only the city is
        // checked because the picker sets province and city together.
        if(findViewById<EditText>(R.id.etOrgName).text.toString().isEmpty()){
            showToast("请填写组织名称！")
            return false
        }
        if(findViewById<EditText>(R.id.etOrgCode).text.toString().isEmpty()){
            showToast("请填写组织机构代码！")
            return false
        }
        if(findViewById<TextView>(R.id.tvCity).text.toString().isEmpty()){
            showToast("请选择证件所在城市！")
            return false
        }
        if(imgUrl.isEmpty()){
            showToast("请上传社会团体法人登记证书！")
            return false
        }
        return true
    }

    //上传
    private fun upload(url: String){
        showLoad()
        // The loading indicator closes only inside the success callback; the first callback
        // argument is ignored and src becomes the stored certificate URL.
        uploadImage(url) { _, src ->
            imgUrl = src
            showImg(imgUrl, findViewById<ImageView>(R.id.ivImg))
            closeLoad()
        }
    }

    //修改组织信息
    private fun updateOrg() {
        showLoad()
        http {
            url = Url.updateOrg
            paramsMap = hashMapOf()
            paramsMap!!["id"] = intent.getStringExtra("orgId")
            paramsMap!!["orgIntroduce"] = findViewById<EditText>(R.id.etOrgName).text.toString()
            paramsMap!!["orgCode"] = findViewById<EditText>(R.id.etOrgCode).text.toString()
            paramsMap!!["legalPersonCertificate"] = imgUrl
            success {
                log(tag, "[updateOrg] success")
                closeLoad()
                finish()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    // 加载下级地区数据
    private fun loadGlobalCity() {
        // globalCityJson is a shared cache, so the area list is requested once with areaCode 0 and
        // later screens parse the stored text without a network call.
        if(globalCityJson.isNullOrEmpty()) {
            showLoad()
            http {
                url = Url.areaList
                paramsMap = hashMapOf()
                paramsMap!!["areaCode"] = 0
                success {
                    closeLoad()
                    // Only the "data" array is cached, as its JSON text, which parseGlobalCity
                    // then reads as a list of ProvinceBean.
                    globalCityJson = JSONObject(it).getJSONArray("data").toString()
                    parseGlobalCity()
                }
                fail {
                    closeLoad()
                    showToast(it!!)
                }
            }
        }else{
            parseGlobalCity()
        }
    }

    //解析本地城市
    private fun parseGlobalCity(){
        try{
            // If parsing throws, cityList keeps its previous value, empty on first load.
            cityList = Gson().fromJson(globalCityJson, object : TypeToken<List<ProvinceBean>>() {}.type)
        }catch (e: Exception){
            e.printStackTrace()
            log(tag, "[parseGlobalCity] ${e.message}")
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 摄影或相册
        if(requestCode == requestCrop && resultCode == Activity.RESULT_OK) {
            // Each selected item is uploaded from its cropped path; with several items every
            // upload overwrites imgUrl, so whichever finishes last is kept.
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (media in selectList) {
                val path = media.cutPath
                upload(path)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveData(event: FinishCertificationEvent) {
        // Removing the sticky event stops it from also finishing a certification screen that
        // registers later.
        EventBus.getDefault().removeStickyEvent(event)
        try {
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            log(tag, "[receiveData] error:${e.message}")
        }
    }
}

/*
 * Lets the user attach an official certification letter image to an organisation certification
 * request and submit it. The request body arrives as a sticky OrgCertificationEvent through
 * EventBus. It survives activity recreation as Gson JSON in the saved-instance bundle, and just
 * before it is posted to the server it gets the uploaded image URL in legalPersonFile. Picked
 * images are uploaded, and the returned URL both allows submission and is shown in ivRelation. A
 * successful submit broadcasts FinishCertificationEvent and closes the screen; a separate link
 * fetches a download URL for the letter and opens it in a browser after confirmation.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.britetia.R
import com.britetia.event.FinishCertificationEvent
import com.britetia.event.OrgCertificationEvent
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.SelectTypeDialog
import com.britetia.utils.ZhaoDataUtils

import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_org_certification_relation.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * @description: 认证企业 上传关系
 */
@SuppressLint("NewApi")
class OrgCertificationRelationActivity : BaseActivity(), View.OnClickListener {
    val tag: String = OrgCertificationRelationActivity::class.java.simpleName

    /**
     * Request payload; null until receiveData runs or saved state restores it, and
     * orgAuthentication dereferences it with !!.
     */
    internal var orgCertificationEvent: OrgCertificationEvent? = null
    /**
     * Passed to both camera and photo so their results land in the requestCrop branch of
     * onActivityResult.
     */
    internal val requestCrop = 106
    /**
     * Holds the uploaded image URL; checkContent treats the empty value as no letter uploaded yet.
     */
    private var imgUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_certification_relation)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Restores the payload before EventBus registration, so a sticky event still pending at
        // register time replaces this restored value.
        savedInstanceState?.getString("orgCertificationEvent")?.let {
            orgCertificationEvent = Gson().fromJson(it, OrgCertificationEvent::class.java)
        }
        // Registering from the main thread delivers any pending sticky OrgCertificationEvent to
        // receiveData straight away.
        EventBus.getDefault().register(this)
        tvTitle.text = "上传官方认证申请公函"
        setListeners()
        showImg(intent.getStringExtra("orgUrl"), ivOrgLogo)
        tvOrgName.text = intent.getStringExtra("orgName")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key and Gson round trip that onCreate reads back.
        orgCertificationEvent?.let { outState.putString("orgCertificationEvent", Gson().toJson(it)) }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setListeners() {
        ivBack.setOnClickListener(this)
        ivRelation.setOnClickListener(this)
        tvGfrzgh.setOnClickListener(this)
        btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            ivBack -> finish()
            tvGfrzgh -> officialletter()
            ivRelation -> SelectTypeDialog(this).show(object : SelectTypeDialog.OnDialogClickListener {
                override fun onBtnCameraClick() {
                    camera(requestCrop, 3, 4)
                }

                override fun onBtnPhotoClick() {
                    photo(requestCrop, 3, 4)
                }
            })
            // Submission only proceeds once an image URL has been stored by upload.
            btnSave -> if (checkContent()) orgAuthentication()
        }
    }

    private fun checkContent(): Boolean {
        return if (imgUrl.isEmpty()) {
            showToast("请上传官方认证申请公函")
            false
        } else true
    }

    // 上传图片
    private fun upload(imgUrl: String) {
        showLoad()
        // The first callback argument is ignored; each finished upload overwrites imgUrl, so
        // picking again replaces the previous letter.
        uploadImage(imgUrl) { _, url ->
            this.imgUrl = url
            showImg(url, ivRelation)
            closeLoad()
        }
    }

    // 下载:官方认证申请公函
    private fun officialletter() {
        showLoad()
        http {
            url = Url.officialletter
            success {
                closeLoad()
                val dialog = CustomDialog(this@OrgCertificationRelationActivity)
                dialog.setMessage("是否下载：官方认证申请公函")
                dialog.setNoOnclickListener("取消") { dialog.dismiss() }
                dialog.setYesOnclickListener("下载") {
                    dialog.dismiss()
                    // The response body is parsed as JSON and its data field, converted to a
                    // string, is the URL opened in the browser.
                    ZhaoDataUtils.openBrowser(this@OrgCertificationRelationActivity,
                            JSONObject(it).get("data").toString())
                }
                dialog.show()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    // 申请认证
    private fun orgAuthentication() {
        showLoad()
        // orgCertificationEvent is set by receiveData or restored from saved state; if no
        // OrgCertificationEvent was ever posted to this screen, this throws.
        orgCertificationEvent!!.legalPersonFile = imgUrl
        http {
            url = Url.orgAuthentication
            // The whole event, including the legalPersonFile just set, is serialised to JSON as
            // the request body.
            paramsJson = JSONObject(Gson().toJson(orgCertificationEvent!!))
            success {
                log(tag, "[orgAuthentication] success")
                closeLoad()
                showToast("已提交审核")
                // Broadcast to any other subscribers before this screen finishes.
                EventBus.getDefault().post(FinishCertificationEvent())
                finish()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    // [图片]选择器回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            requestCrop -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Every selected item is uploaded, and imgUrl ends up as whichever upload
                    // completes last.
                    for (media in selectList) {
                        upload(media.cutPath)
                    }
                }
            }
        }
        // super is still called for every request code, including the handled requestCrop.
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveData(orgCertificationEvent: OrgCertificationEvent) {
        // Removing the sticky copy stops a later registration from receiving the same request
        // again.
        EventBus.getDefault().removeStickyEvent(orgCertificationEvent)
        try {
            this.orgCertificationEvent = orgCertificationEvent
        } catch (e: Exception) {
            e.printStackTrace()
            log(tag, "[receiveData] error:${e.message}")
        }
    }

}

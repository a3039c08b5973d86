/*
 * Serves as the open base activity for the app's screens, bundling helpers that subclasses call
 * directly. onCreate registers the activity with ActivityManager.manager and adds an EMClient
 * connection listener, and onDestroy undoes both, so the two must stay paired. Picker helpers
 * start PictureSelector or a system chooser, and results come back to the subclass under the given
 * request code. Uploads go either through the app's http layer or in two steps: the app server
 * hands out a Qiniu domain and token, then Qiniu's UploadManager sends the file and the URL is
 * built from its returned key. getResources pins the configuration to defaults on every access,
 * and JPush is told of each resume and pause.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.support.v4.app.FragmentActivity

import cn.jpush.android.api.JPushInterface

import com.hyphenate.EMConnectionListener
import com.hyphenate.EMError
import com.hyphenate.chat.EMClient
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.britetia.MyReceiver.NetWorkChangReceiver
import com.britetia.bean.UploadImgsParamBean
import com.britetia.global.log
import com.britetia.global.logOut
import com.britetia.global.showToast
import com.britetia.global.userId
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.http.parseErrorJson
import com.britetia.utils.ActivityUtil
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.FileUtils
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.widgets.LoadDialog

import java.io.ByteArrayOutputStream
import java.io.File

import org.json.JSONObject

@SuppressLint("NewApi")
open class BaseActivity : FragmentActivity() {
    /**
     * Shared spinner created once in onCreate; showLoad and closeLoad toggle it without recreating
     * it.
     */
    var loadDialog: LoadDialog? = null
    /**
     * Message dialog, rebuilt on every showLoad(content) call and null until the first one.
     */
    var loadDialogMsg: LoadDialog? = null
    var imgFilePath :String? = null
    private val tag = BaseActivity::class.java.simpleName
    var mContext: Context? = null
    var isRegistered = false
    /**
     * Set only by initNetReceiver; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var netWorkChangReceiver: NetWorkChangReceiver
    lateinit var mDownloadBroadcast: DownloadBroadcast
    /**
     * One listener instance per activity, so the same object can be removed from EMClient in
     * onDestroy.
     */
    private val connectionListener = MyConnectionListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only on API level 26 exactly, and only when ActivityUtil reports the activity as
        // translucent or floating; it runs before super.onCreate and its result is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityUtil.isTranslucentOrFloating(this)) {
            val fixOrientation = ActivityUtil.fixOrientation(this)
            log(tag, fixOrientation)
        }
        super.onCreate(savedInstanceState)
        mContext = this
        // Registration here is matched by finishActivity in onDestroy, and the isEmpty check there
        // counts on every live activity having been added.
        ActivityManager.manager.addActivity(this)
        loadDialog = LoadDialog(this)
        // The policy is built and installed from a fresh builder, so the VM policy in force
        // becomes one with no detections enabled.
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) builder.detectFileUriExposure()
        // 引用监听类
        EMClient.getInstance().addConnectionListener(connectionListener)
    }

    /**
     * 注册网络广播
     */
    fun initNetReceiver() {
        // Each call creates and registers a new receiver instance, replacing the reference held in
        // the field.
        netWorkChangReceiver = NetWorkChangReceiver()
        val intentFilter = IntentFilter()
        // wifi变化，以及打开和关闭
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        // 网络状态变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        //移动网络变化，连接和断开
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netWorkChangReceiver, intentFilter)// 注册广播
        // Starts false and is only ever set to true here; nothing in this class clears it.
        isRegistered = true
    }
    // endregion


    // region 相机相册键控
    fun camera(requestCode: Int) {
        // Defaults to a square 1:1 crop.
        camera(requestCode, 1, 1)
    }

    /**
     * Takes one photo, then forces a crop whose frame keeps the ratio x:y and cannot be rotated;
     * the cropped result arrives under requestCode.
     */
    fun camera(requestCode: Int, x: Int, y: Int) {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()) // 进入相机 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .selectionMode(PictureConfig.SINGLE) // 多选：PictureConfig.MULTIPLE 单选： PictureConfig.SINGLE
                .enableCrop(true) // 是否裁剪
                .rotateEnabled(false) // 是否可旋转裁剪框
                .withAspectRatio(x, y) // 裁剪比例
                .forResult(requestCode)
    }

    /**
     * Plain camera capture with no crop and no selection options, returned under requestCode.
     */
    fun cameraAlbum( requestCode: Int) {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())             // 进入相机 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
            .forResult(requestCode)                            // 拍照后结果回调
    }

    /**
     * Lets the user pick up to size images from the gallery.
     */
    fun album(requestCode: Int, size: Int) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())         // 进入相册 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .maxSelectNum(size)                             // 最大多选张数
                .forResult(requestCode)                         // 选择后结果回调
    }

    /**
     * Same as album(requestCode, size) with size fixed at 1.
     */
    fun album(requestCode: Int) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())         // 进入相册 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .maxSelectNum(1)                                // 最大多选张数
                .forResult(requestCode)                         // 选择后结果回调
    }

    /**
     * Up to 9 images, GIFs listed, and no camera tile in the grid.
     */
    fun albumGif( requestCode: Int) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())         // 进入相册 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .maxSelectNum(9)                                // 最大多选张数
                .isGif(true)                                    // 是否显示GIF
                .isCamera(false)                                // 是否显示相机
                .forResult(requestCode)                         // 选择后结果回调
    }

    /**
     * Gallery counterpart of camera(requestCode), again with a 1:1 crop.
     */
    fun photo(requestCode: Int) {
        photo(requestCode, 1, 1)
    }

    /**
     * Single gallery pick followed by a fixed-ratio, non-rotatable crop.
     */
    fun photo(requestCode: Int, x: Int, y: Int) {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()) // 进入相册 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .selectionMode(PictureConfig.SINGLE) // 多选：PictureConfig.MULTIPLE 单选： PictureConfig.SINGLE
                .enableCrop(true) // 是否裁剪
                .rotateEnabled(false) // 是否可旋转裁剪框
                .withAspectRatio(x, y) // 裁剪比例
                .forResult(requestCode)
    }

    /**
     * Records one video with the camera and returns it under requestCode.
     */
    fun cameraVideo( requestCode:Int){
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofVideo())           // 进入相机 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .forResult(requestCode)                          // 录制后结果回调
    }

    /**
     * Picks a single video from the gallery with no camera tile.
     */
    fun albumVideo( requestCode:Int){
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())         // 进入相册 参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
            .maxSelectNum(1)                                // 最大选择个数
            .isCamera(false)                                // 是否显示相机
            .forResult(requestCode)                         // 展示回调
    }
    // endregion

    // region 图片上传
    fun uploadImgsByParamList(uploadImgsParamList: List<UploadImgsParamBean>,
                              finishListener: (() -> Unit)?,
                              errorListener: (() -> Unit)?) {
        // An empty batch counts as finished at once, so finishListener still fires and no request
        // is sent.
        if (uploadImgsParamList.isEmpty()) {
            finishListener?.invoke()
            return
        }
        log(tag, "[uploadImgsByParamList] start")
        // Holds the index of every item still pending; an item's index is removed only when its
        // upload succeeds, and finishListener fires when the last one leaves.
        val lastUploadList = arrayListOf<String>()
        uploadImgsParamList.forEachIndexed { index, uploadImgsParamBean ->
            val currentId = index.toString()
            // Each index is added before its request is started, so the list reflects the whole
            // batch as items are launched.
            lastUploadList.add(currentId)
            // The callback receives true or false from uploadImgsByParam's success or fail branch.
            uploadImgsByParam(uploadImgsParamBean){ success ->
                if (success) {
                    // Example with three items: ids "0","1","2" are added; as each succeeds its id
                    // is removed, and only the removal that empties the list invokes
                    // finishListener.
                    lastUploadList.remove(currentId)
                    if (lastUploadList.isEmpty()) {
                        finishListener?.invoke()
                    }
                } else {
                    // 失败后重试一次
                    uploadImgsByParam(uploadImgsParamBean){ success2 ->
                        if (success2) {
                            lastUploadList.remove(currentId)
                            if (lastUploadList.isEmpty()) {
                                finishListener?.invoke()
                            }
                        } else {
                            // An item that fails twice keeps its id in the list, so finishListener
                            // is not invoked for that batch; errorListener fires once for each
                            // such item, so two failed items call it twice.
                            errorListener?.invoke()
                        }
                    }
                }
            }
        }
    }

    fun uploadImgsByParam(uploadImgsParam: UploadImgsParamBean,
                          finishListener: ((Boolean) -> Unit)?) {
        // Sends every path in the bean as one request and reports the outcome as a Boolean to
        // finishListener.
        log(tag, "[uploadImgsByParam] start     input:${uploadImgsParam.imgPathList}")
        http {
            // The request is configured with post set to false and the bean's paths appended to
            // the http builder's file list.
            post = false
            filePathList.addAll(uploadImgsParam.imgPathList)
            success { result ->
                log(tag, "[uploadImgsByParam] success result:$result    input:${uploadImgsParam.imgPathList}")
                // The server's "data" array goes to the bean's own listener before the batch-level
                // callback is told of success; a response without that array throws here.
                uploadImgsParam.listener?.invoke(JSONObject(result).getJSONArray("data"))
                finishListener?.invoke(true)
            }
            fail { result ->
                log(tag, "[uploadImgsByParam] fail result:$result    input:${uploadImgsParam.imgPathList}")
                // The error body is read with !!, so a null fail result throws instead of showing
                // a toast.
                showToast(parseErrorJson(result!!))
                finishListener?.invoke(false)
            }
        }
    }
    // endregion

    // region 图片上传
    /**
     * 图片上传 七牛云
     * @param filePath 文件路径
     */
    fun uploadImage(filePath: String, finishListener: ((Boolean, String)->Unit)?) {
        // First step: ask the app server for upload credentials for the current user.
        http {
            url = Url.uploadApplication
            paramsMap = hashMapOf()
            // userId is read with !!, so calling this with no user id throws before any request is
            // made.
            paramsMap!!["uid"] = com.britetia.global.userId!!
            success { result ->
                try {
                    // The response must hold data.qiniuDomain and data.upToken; a missing field
                    // throws JSONException, which the catch below turns into a failure callback.
                    val imgData = JSONObject(result).getJSONObject("data")
                    val qiniuDomain = imgData.getString("qiniuDomain")
                    val upToken     = imgData.getString("upToken")
                    log(tag, "[uploadImg] qiniuDomain:$qiniuDomain")
                    // Files of at least 1 MiB (1024*1024) are sent in 512 KiB chunks; below that
                    // threshold a single put is used. HTTPS is enabled only when no custom upload
                    // host is set, and the zone is that host or zone0 otherwise.
                    val config = com.qiniu.android.storage.Configuration.Builder()
                            .chunkSize(512 * 1024)
                            .putThreshhold(1024 * 1024)
                            .connectTimeout(30)
                            .useHttps(Url.uploadHost == null)
                            .responseTimeout(60)
                            .recorder(null, null)
                            .zone(Url.uploadHost?.let { FixedZone(arrayOf(it)) } ?: FixedZone.zone0)
                            .build()
                    val uploadManager = UploadManager(config)
                    // 大于19M的图片先压缩
                    val qiniuFile = if (File(filePath).length() / 1024L > 19456L) {
                        FileUtils.fileCompressImage(filePath)
                    } else {
                        File(filePath)
                    }
                    // A null key is passed, so the stored key is read back from the response and
                    // joined to the domain, e.g. "<domain>/<key>".
                    uploadManager.put(qiniuFile, null, upToken,
                            UpCompletionHandler { _, info, res ->
                                if (info.isOK) {
                                    log(tag, "Upload Success  res=$res")
                                    finishListener?.invoke(true,  qiniuDomain + "/" + res.getString("key"))
                                } else {
                                    log(tag, "Upload Fail")
                                    showToast("图片上传失败")
                                    finishListener?.invoke(false, "")
                                }
                                // 上传完成之后，删除压缩生成的图片文件
                                if (qiniuFile.path.contains("yqwl/img")) {
                                    qiniuFile.delete()
                                }
                            }, null)
                } catch (e: Exception) {
                    // Any setup failure is reported, logged, shown as a token error and passed to
                    // finishListener as (false, "").
                    MyMobclickAgent.reportError(this@BaseActivity, e)
                    log(tag, "[uploadImg] 异常： " + e.message)
                    showToast("获取七牛token异常")
                    finishListener?.invoke(false, "")
                }
            }
            // The fail result is shown with !!, so a null result throws instead of reaching
            // finishListener.
            fail { result ->
                showToast(result!!)
                finishListener?.invoke(false, "")
            }
        }
    }

    /**
     * 图片上传 七牛云
     * @param filePath 文件路径
     */
    fun uploadImage(filePath: String, fileName: String, finishListener: ((Boolean, String)->Unit)?) {
        // Same token-then-Qiniu flow as the single-argument overload, but fileName is used as the
        // storage key and the file is neither size-checked nor deleted afterwards.
        http {
            url = Url.uploadApplication
            paramsMap = hashMapOf()
            paramsMap!!["uid"] = com.britetia.global.userId!!
            success { result ->
                try {
                    val imgData = JSONObject(result).getJSONObject("data")
                    val qiniuDomain = imgData.getString("qiniuDomain")
                    val upToken     = imgData.getString("upToken")
                    log(tag, "[uploadImg] qiniuDomain:$qiniuDomain")
                    val config = com.qiniu.android.storage.Configuration.Builder()
                            .chunkSize(512 * 1024)
                            .putThreshhold(1024 * 1024)
                            .connectTimeout(30)
                            .useHttps(Url.uploadHost == null)
                            .responseTimeout(60)
                            .recorder(null, null)
                            .zone(Url.uploadHost?.let { FixedZone(arrayOf(it)) } ?: FixedZone.zone0)
                            .build()
                    val uploadManager = UploadManager(config)
                    // The path itself is handed to UploadManager with fileName as the key, and the
                    // returned URL uses the key echoed in the response.
                    uploadManager.put(filePath, fileName, upToken,
                            UpCompletionHandler { _, info, res ->
                                if (info.isOK) {
                                    log(tag, "Upload Success  res=$res")
                                    finishListener?.invoke(true,  qiniuDomain + "/" + res.getString("key"))
                                } else {
                                    log(tag, "Upload Fail")
                                    showToast("图片上传失败")
                                    finishListener?.invoke(false, "")
                                }
                            }, null)
                } catch (e: Exception) {
                    log(tag, "[uploadImg] 异常： " + e.message)
                    showToast("获取七牛token异常")
                    MyMobclickAgent.reportError(this@BaseActivity, e)
                    finishListener?.invoke(false, "")
                }
            }
            fail { result ->
                showToast(result!!)
                finishListener?.invoke(false, "")
            }
        }
    }

    /**
     * Same flow as uploadImage(filePath, fileName, ...); only the failure toast wording differs,
     * which suits non-image files.
     */
    fun uploadFileBase(filePath: String, fileName: String, finishListener: ((Boolean, String)->Unit)?) {
        http {
            url = Url.uploadApplication
            paramsMap = hashMapOf()
            paramsMap!!["uid"] = com.britetia.global.userId!!
            success { result ->
                try {
                    val imgData = JSONObject(result).getJSONObject("data")
                    val qiniuDomain = imgData.getString("qiniuDomain")
                    val upToken     = imgData.getString("upToken")
                    log(tag, "[uploadImg] qiniuDomain:$qiniuDomain")
                    val config = com.qiniu.android.storage.Configuration.Builder()
                            .chunkSize(512 * 1024)
                            .putThreshhold(1024 * 1024)
                            .connectTimeout(30)
                            .useHttps(Url.uploadHost == null)
                            .responseTimeout(60)
                            .recorder(null, null)
                            .zone(Url.uploadHost?.let { FixedZone(arrayOf(it)) } ?: FixedZone.zone0)
                            .build()
                    val uploadManager = UploadManager(config)
                    // Uploads under the caller's fileName; the success URL is qiniuDomain plus "/"
                    // plus the response key.
                    uploadManager.put(filePath, fileName, upToken,
                            UpCompletionHandler { _, info, res ->
                                if (info.isOK) {
                                    log(tag, "Upload Success  res=$res")
                                    finishListener?.invoke(true,  qiniuDomain + "/" + res.getString("key"))
                                } else {
                                    log(tag, "Upload Fail")
                                    showToast("文件上传失败")
                                    finishListener?.invoke(false, "")
                                }
                            }, null)
                } catch (e: Exception) {
                    log(tag, "[uploadImg] 异常： " + e.message)
                    showToast("获取七牛token异常")
                    MyMobclickAgent.reportError(this@BaseActivity, e)
                    finishListener?.invoke(false, "")
                }
            }
            fail { result ->
                showToast(result!!)
                finishListener?.invoke(false, "")
            }
        }
    }

    /**
     * 七牛gif图片上传
     * @param filePath 文件路径
     */
    fun uploadGif(filePath: String, finishListener: ((Boolean, String)->Unit)?) {
        // Same credential step as uploadImage, then the GIF's bytes are uploaded with no key.
        http {
            url = Url.uploadApplication
            paramsMap = hashMapOf()
            paramsMap!!["uid"] = com.britetia.global.userId!!
            success { result ->
                try {
                    val imgData = JSONObject(result).getJSONObject("data")
                    val qiniuDomain = imgData.getString("qiniuDomain")
                    val upToken     = imgData.getString("upToken")
                    log(tag, "[uploadImg] qiniuDomain:$qiniuDomain")
                    val config = com.qiniu.android.storage.Configuration.Builder()
                            .chunkSize(512 * 1024)
                            .putThreshhold(1024 * 1024)
                            .connectTimeout(30)
                            .useHttps(Url.uploadHost == null)
                            .responseTimeout(60)
                            .recorder(null, null)
                            .zone(Url.uploadHost?.let { FixedZone(arrayOf(it)) } ?: FixedZone.zone0)
                            .build()
                    val uploadManager = UploadManager(config)
                    // The upload reads the whole file into memory through
                    // AppCommonUtil.readStream, and the key in the response names the stored
                    // object.
                    uploadManager.put(AppCommonUtil.readStream(filePath), null, upToken,
                            UpCompletionHandler { _, info, res ->
                                if (info.isOK) {
                                    log(tag, "Upload Success  res=$res")
                                    finishListener?.invoke(true,  qiniuDomain + "/" + res.getString("key"))
                                } else {
                                    log(tag, "Upload Fail")
                                    showToast("图片上传失败")
                                    finishListener?.invoke(false, "")
                                }
                            }, null)
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this@BaseActivity, e)
                    log(tag, "[uploadImg] 异常： " + e.message)
                    showToast("获取七牛token异常")
                    finishListener?.invoke(false, "")
                }
            }
            fail { result ->
                showToast(result!!)
                finishListener?.invoke(false, "")
            }
        }
    }
    // endregion

    // region 打开安卓文件 *.* 例如 pdf excel
    fun openAble(requestCode: Int) {
        // Any file type is offered, and CATEGORY_OPENABLE limits the chooser to items whose
        // content can be opened as a stream; the pick comes back under requestCode.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*" //打开所有类型的文件
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, requestCode)
    }
    // endregion

    // region 等待框键控
    /**
     * 打开等待框
     */
    fun showLoad() {
        // Guards against showing an already visible dialog and does nothing before onCreate has
        // created it.
        if (null != loadDialog && !loadDialog!!.isShowing) {
            loadDialog!!.show()
        }
    }

    fun showLoad(content: String) {
        // Only one message dialog is kept: the previous one is dismissed before a new one with the
        // new text replaces it.
        if (null != loadDialogMsg) {
            loadDialogMsg!!.dismiss()
        }
        loadDialogMsg = LoadDialog(this, content)
        loadDialogMsg!!.show()
    }

    fun closeLoad() {
        // Closes only the shared spinner; a message dialog from showLoad(content) needs
        // closeLoadMsg.
        if (null != loadDialog && loadDialog!!.isShowing) {
            loadDialog!!.dismiss()
        }
    }

    fun closeLoadMsg() {
        if (null != loadDialogMsg && loadDialogMsg!!.isShowing) {
            loadDialogMsg!!.dismiss()
        }
    }

    /**
     * hideLoad and dismissLoad are aliases of closeLoad and likewise leave the message dialog
     * open.
     */
    fun hideLoad() = closeLoad()

    fun dismissLoad() = closeLoad()

    /** Shows a failure message as a toast. */
    fun eToast(msg: String) = showToast(msg)
    // endregion

    // region 下载
    fun download(url: String, fileName: String) {
        //获取下载服务
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        //通过Uri获取服务
        val request = DownloadManager.Request(Uri.parse(url))
        //下载中及下载完成后在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        //设置显示的标题
        request.setTitle(fileName)
        //设置文件类型为APK
        request.setMimeType("application/vnd.android.package-archive")
        // The target path in the app's external Downloads folder is computed so a stale file of
        // the same name can be removed before the new download is enqueued.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        if (file.exists()) {
            file.delete()
        }
        //设置路径，放到Environment.DIRECTORY_DOWNLOADS文件夹下
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
        // DownloadManager runs the download in the system service; this method returns right after
        // enqueueing.
        downloadManager.enqueue(request)// 加入下载队列
        // 下载相关广播的过滤器
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS)
    }

    inner class DownloadBroadcast(private val mFile: File) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action
        }
    }
    // endregion


    // region bmp转byte 下载
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        // Starts from a full-quality JPEG and then lowers quality in steps of 10 until the bytes
        // fit in 32 KiB (32768).
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
        var i: Int
        var bytes: ByteArray
        i = 90
        // 逐步降低质量，直到不超过32K
        while (output.toByteArray().size > 32 * 1024) {
            output.reset()
            //清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, i, output)
            i -= 10
            if (i < 0) {
                break
            }
        }
        // Recycling happens only after the last compress, so the bitmap is still valid for every
        // attempt above.
        if (needRecycle) {
            bmp.recycle() //自由选择是否进行回收
        }
        // The bytes are copied before close, so a close failure still returns the data.
        bytes = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            MyMobclickAgent.reportError(this@BaseActivity, e)
            e.printStackTrace()
        }
        return bytes
    }
    // endregion

    // region resource 适配配置项
    override fun getResources(): Resources {
        // Every access resets the configuration to defaults, including fontScale 1.0, before
        // returning, so system font size changes do not reach views that read resources through
        // this activity.
        val resources =  super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration,resources.displayMetrics)
        return resources
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // newConfig is read with !!, so a null configuration throws here.
        if (newConfig!!.fontScale != 1f) {
            // Reading the property runs getResources above just for its reset side effect.
            resources //这个方法用于在字体更改后恢复默认配置
        }
        super.onConfigurationChanged(newConfig)
    }
    // endregion

    // region 监听连接用户时异地登录
    private inner class MyConnectionListener : EMConnectionListener {
        override fun onConnected() {
        }

        override fun onDisconnected(errorCode: Int) {
            // Switches to the UI thread before acting on the disconnect code.
            runOnUiThread {
                when (errorCode) {
                    // A removed user and every other code besides login from another device are
                    // ignored.
                    EMError.USER_REMOVED -> {
                    }
                    EMError.USER_LOGIN_ANOTHER_DEVICE ->
                        if (mContext != null) {
                            // Only a login from another device logs the user out, and only while
                            // mContext is set.
                            logOut(mContext!!, true)
                        }
                    else -> {
                    }
                }
            }
        }
    }
    // endregion

    override fun onResume() {
        super.onResume()
        // Paired with JPushInterface.onPause below, so JPush hears of every resume and pause.
        JPushInterface.onResume(this) //极光推送
    }

    override fun onPause() {
        super.onPause()
        JPushInterface.onPause(this) //极光推送
    }

    // region 执行完成后处理事项
    override fun onDestroy() {
        // The activity is removed before the isEmpty check below, so it does not count itself as
        // still open.
        ActivityManager.manager.finishActivity(this)
        // Removing the same listener instance added in onCreate stops callbacks reaching a
        // destroyed activity.
        EMClient.getInstance().removeConnectionListener(connectionListener)
        // The picture selector's cache is the whole app's, not just this screen's picks, so it is
        // cleared only when the last open screen closes: another may still be uploading from it.
        if (ActivityManager.manager.isEmpty()) PictureFileUtils.deleteCacheDirFile(this)// 删除图片选择的缓存图
        super.onDestroy()
    }
    // endregion
}

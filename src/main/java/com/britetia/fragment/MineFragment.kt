/*
 * Shows the current user's profile summary screen and its navigation entries. When the view is
 * created it styles the status bar and registers the fragment as click listener for every row.
 * Each resume or unhide refetches the home-page data and fills in the name, counts, level and
 * avatar. The loaded hotValue is kept as shared state and read later when its row is clicked. The
 * share row opens a dialog whose two callbacks pass a platform to thirdShare, which sends a web
 * card through the Umeng ShareAction.
 */
package com.britetia.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.superrtc.ContextUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.britetia.R
import com.britetia.activity.CollectActivity
import com.britetia.activity.MyAtvListActivity
import com.britetia.activity.MyOrgActivity
import com.britetia.activity.MyVisitingCardActivity
import com.britetia.activity.ScheduleListActivity
import com.britetia.activity.SettingActivity
import com.britetia.activity.VisitantListActivity
import com.britetia.activity.WalletActivity
import com.britetia.activity.hot.UserHotDetailActivity
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.global.userInfoBean
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.SharePublishDialog
import kotlinx.android.synthetic.main.fragment_mine.*
import org.json.JSONObject

class MineFragment : BaseFragment(), View.OnClickListener {

    val TAG = MineFragment::class.java.simpleName

    /**
     * Holds the raw calorificValue from the last successful loadData; it stays empty until a load
     * succeeds, and the tvValue click forwards it as the "hotValue" extra.
     */
    private var hotValue = ""

    override fun onClick(v: View) {
        // While userInfoBean is null, every click, including share, is ignored.
        if (userInfoBean == null) {
            return
        }
        // The clicked view is matched against the synthetic layout views; any view not listed here
        // does nothing.
        when (v) {
            llOrg -> {
                startActivity(Intent(context, MyOrgActivity::class.java))
            }
            llAtv -> {
                startActivity(Intent(context, MyAtvListActivity::class.java))
            }
            llFriend -> {
                ActivityUtil.toUserAddressListActivity(context)
            }
            llVisitor -> {
                startActivity(Intent(context, VisitantListActivity::class.java))
            }
            llCard -> {
                // The analytics event is recorded before the card screen opens.
                MobclickAgent.onEvent(context, "app_my_card")
                startActivity(Intent(context, MyVisitingCardActivity::class.java))
            }
            tvSet -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
            tvMyWallet -> {
                startActivity(Intent(context, WalletActivity::class.java))
            }
            tvStore -> {
                startActivity(Intent(context, CollectActivity::class.java))
            }
            tvValue -> {
                startActivity(Intent(context, UserHotDetailActivity::class.java).putExtra("hotValue", hotValue))
            }
            tvShare -> {
                showShareDialog()
            }
            tvRiCheng -> {
                startActivity(Intent(context, ScheduleListActivity::class.java))
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status bar setup runs against the host activity, so each fragment showing this screen
        // sets the colour again.
        StatusBarUtil.setRootViewFitsSystemWindows(activity, true)
        StatusBarUtil.setTranslucentStatus(activity)
        StatusBarUtil.setStatusBarDarkTheme(activity, true)
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(activity, resources.getColor(R.color.text_homne_blue))
        // Listeners can only be set here, after inflation, because the synthetic view accessors
        // resolve against the fragment's inflated view.
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so counts changed on other screens show when the user returns.
        refreshLayout()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onResume does not fire when a fragment is only hidden and shown again, so becoming
        // visible triggers the reload here.
        if (!hidden) {
            refreshLayout()
        }
    }

    private fun setListeners() {
        llOrg.setOnClickListener(this)
        llAtv.setOnClickListener(this)
        llFriend.setOnClickListener(this)
        llVisitor.setOnClickListener(this)
        llCard.setOnClickListener(this)
        tvSet.setOnClickListener(this)
        tvMyWallet.setOnClickListener(this)
        tvStore.setOnClickListener(this)
        tvValue.setOnClickListener(this)
        tvShare.setOnClickListener(this)
        tvRiCheng.setOnClickListener(this)
    }

    private fun refreshLayout() {
        loadData()
    }

    private fun loadData() {
        // Sends a request to Url.myHomePage; the success block receives the response body as a
        // string.
        http {
            url = Url.myHomePage

            success {
                // A missing key, or any parse error in the block, stops the update partway
                // through. Fields already set keep their new values, and the error is reported and
                // logged.
                try {
                    log(TAG, "[loadData] resultJson： $it")
                    val data = JSONObject(it).getJSONObject("data")

                    val realName = data.getString("realName")
                    val avatarUrl = data.getString("avatarUrl")

                    hotValue = data.getString("calorificValue") //热力值
                    val orgNumber = data.getString("orgNumber") //加入的组织数
                    val activityNumber = data.getString("activityNumber") //加入的活动数
                    val friendNumber = data.getString("friendNumber") //好友数
                    val visitorNumber = data.getString("visitorNumber") //访客总数
                    val newVisitorNumber = data.getString("newVisitorNumber") //新增访客数  如果为0则不显示

                    //会员级别
                    val memberLevel = data.getString("memberLevel")
                    // Builds the title, for example realName "Li" with memberLevel "3" gives "Li
                    // V3". The span below styles the last two characters, "V3" here, at 0.75 size
                    // in white.
                    val nickName = "$realName V$memberLevel"

                    tvNickname.text = StringUtil.getSpanMineString(context, nickName, nickName.length - 2, nickName.length, 0.75f, R.color.white)
                    tvValue.text = ("热力值: $hotValue")
                    tvOrgNum.text = orgNumber
                    tvActivityNum.text = activityNumber
                    tvFriendNum.text = friendNumber
                    tvVisitorNum.text = visitorNumber
                    tv_level.text = memberLevel

                    // The badge is hidden for "" or "0" but keeps its layout space (INVISIBLE);
                    // "5" shows "+5". A non-numeric value throws NumberFormatException, which the
                    // catch below handles.
                    if (newVisitorNumber.isEmpty() || newVisitorNumber.toInt() == 0) {
                        tvVisitorAddNum.visibility = View.INVISIBLE
                    } else {
                        tvVisitorAddNum.visibility = View.VISIBLE
                        tvVisitorAddNum.text = "+$newVisitorNumber"
                    }

                    showImg(avatarUrl, cpPhoto)
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(activity,e)
                    log(TAG, "[loadData] 异常： ${e.message}")
                }
            }

            fail {

            }
        }
    }

    //分享到第三方平台
    fun showShareDialog() {
        // The !! requires the fragment to be attached when the share row is clicked.
        val sharePublishDialog = SharePublishDialog(context!!)
        sharePublishDialog.setOnShareWxCallBack(object : SharePublishDialog.OnShareWxCallBack {
            override fun shareCallBack() {
                // Both dialog options share one code path and differ only in the target platform
                // passed to thirdShare.
                thirdShare(SHARE_MEDIA.WEIXIN)
            }
        })
        sharePublishDialog.setOnShareCircleCallBack(object : SharePublishDialog.OnShareCircleCallBack {
            override fun shareCallBack() {
                thirdShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        })
        sharePublishDialog.show()
    }

    private fun thirdShare(share_media: SHARE_MEDIA) {
        // A new web card with the launcher icon is built on each share, using the application
        // context.
        val image = UMImage(ContextUtils.getApplicationContext(), R.drawable.ic_launcher)
        val web = UMWeb("https://www.app.example/h5openapp2/app.html", "下载示例APP", "让商协会和企业的数字化道路从这里开始", image)
        // Sharing runs from the host activity, and the result is reported to shareListener.
        ShareAction(activity).setPlatform(share_media)
            .withText("下载示例APP")
            .withMedia(web)
            .setCallback(shareListener).share()
    }

    /**
     * Only logs the outcome of the share and changes no state.
     */
    private val shareListener = object : UMShareListener {

        override fun onStart(share_media: SHARE_MEDIA) {
        }

        override fun onResult(share_media: SHARE_MEDIA) {
            Log.i("minfo", "分享成功")
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            Log.i("minfo", "分享失败")
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            Log.i("minfo", "分享取消")
        }
    }
}

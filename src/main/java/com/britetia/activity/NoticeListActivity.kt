/*
 * Shows a paged list of organization messages of one category, which is chosen by the "type"
 * extra, with pull-to-refresh and load-more. onCreate reads the launch extras, builds the header
 * and the list, then fetches the first page. loadNoticeData requests the current pageNumber and,
 * on success, fills dataList. Refresh resets pageNumber to 1 and replaces the list, while
 * load-more appends to it. The empty-page branch ends paging. Admins get a publish button that
 * opens the add screen with the same orgId and type.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.britetia.R
import com.britetia.adapter.NoticeRecyclerAdapter
import com.britetia.bean.NoticeBean
import com.britetia.global.TYPE_NEWS
import com.britetia.global.TYPE_NOTICE
import com.britetia.global.TYPE_PARTY_BUILDING
import com.britetia.global.TYPE_REQUIRE
import com.britetia.global.TYPE_SH_SERVICE
import com.britetia.global.TYPE_XH_SERVICE
import com.britetia.global.TYPE_XH_lAW
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.CommItemDecoration
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.EmptyView
import kotlinx.android.synthetic.main.activity_org_notice_list.*
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

@SuppressLint("NewApi")
class NoticeListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Tag passed to every log call in this screen.
     */
    val tag: String = NoticeListActivity::class.java.simpleName
    /**
     * Backing rows for the adapter; loadNoticeData clears it only when it receives a non-empty or
     * empty result for page 1.
     */
    private val dataList = ArrayList<NoticeBean>()
    /**
     * addMsg and orgSearch are only read from the intent and forwarded unchanged when the publish
     * button is tapped.
     */
    private var addMsg: Int = 0
    private var orgSearch: Int = 0
    private var isAdmin: Boolean = false
    private var orgId: String = ""
    /**
     * Category code. It picks the title, the empty-view icon and text, the adapter mode and the
     * messageType request parameter.
     */
    private var type = TYPE_NOTICE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        StatusBarUtil.setStatusBarDarkTheme(activity, true)
        StatusBarUtil.setStatusBarColor(activity, resources.getColor(R.color.white))
        setContentView(R.layout.activity_org_notice_list)
        // Extras must be read before init and initRecyclerView, because both branch on type and
        // isAdmin.
        addMsg = intent.getIntExtra("addMsg", 0)
        orgSearch = intent.getIntExtra("orgSearch", 0)
        type = intent.getIntExtra("type", TYPE_NOTICE)
        isAdmin = intent.getBooleanExtra("isAdmin", false)
        // Unknown type values leave the title blank.
        tvTitle.text = when {
            type == TYPE_NEWS ->{
                "文章列表"
            }
            type == TYPE_REQUIRE ->{
                "资源列表"
            }
            type == TYPE_NOTICE ->{
                "通知列表"
            }
            type == TYPE_PARTY_BUILDING ->{
                "党建引领"
            }
            type == TYPE_SH_SERVICE ->{
                "商会服务"
            }
            type == TYPE_XH_SERVICE ->{
                "协会服务"
            }
            type == TYPE_XH_lAW ->{
                "法律标准"
            }
            else -> {
                ""
            }
        }
        orgId = intent.getStringExtra("orgId")
        ivBack.setOnClickListener(this)
        // Order matters: listeners and the adapter must exist before the first load's callback
        // touches smartRefresh and rv.adapter.
        init()
        initRecyclerView()
        showLoad()
        loadNoticeData()
    }

    private fun init() {
        // The publish button is shown only for admins, though its click listener is always set.
        if (isAdmin) {
            tvFunction.visibility = View.VISIBLE
        } else {
            tvFunction.visibility = View.GONE
        }
        tvFunction.text = "发布"
        tvFunction.setOnClickListener(this)
        ivDjPt.setOnClickListener(this)
        // The ivDjPt entry is made visible only for the party-building category; otherwise it
        // keeps its layout visibility.
        if (type == TYPE_PARTY_BUILDING) {
            ivDjPt.visibility = View.VISIBLE
        }
        smartRefresh.setEnableRefresh(true)
        smartRefresh.setEnableLoadmore(true)
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Re-enable load-more and clear the no-more-data state, which an earlier empty
                // page may have set.
                smartRefresh.setEnableLoadmore(true)
                smartRefresh.resetNoMoreData()
                log(tag, "smartRefresh refresh")
                // Restarting at page 1 makes the success handler clear dataList before adding
                // rows.
                pageNumber = 1
                loadNoticeData()
            }
        })
        smartRefresh.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                log(tag, "smartRefresh load more")
                // Load-more reuses the current pageNumber, which the last successful non-empty
                // page already advanced.
                loadNoticeData()
            }
        })
    }

    override fun onClick(v: View) {
        when {
            v == ivBack      -> finish()
            v == tvFunction ->
                ActivityUtil.toAddNoticeActivity(this, orgId, addMsg, orgSearch, type, false, 0)
            v == ivDjPt ->
                ActivityUtil.toDjApp(this)
        }
    }

    private fun initRecyclerView() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(CommItemDecoration.createVertical(this, resources.getColor(R.color.split), 15))
        rv.adapter = NoticeRecyclerAdapter(this, true, true, type, dataList)
        // Icon falls back to the notice image for any other type, and text falls back to the
        // law-standard message. An unknown type therefore shows the law text.
        rv.setEmptyView(EmptyView.getEmptyView(this, empty_view, if (type == TYPE_NEWS) R.drawable.ic_empty_news else if (type == TYPE_REQUIRE) R.drawable.ic_empty_require else if (type == TYPE_PARTY_BUILDING) R.drawable.ic_empty_party else R.drawable.ic_empty_notice, when {
            type == TYPE_NEWS -> "暂无文章"
            type == TYPE_REQUIRE -> "暂无资源"
            type == TYPE_PARTY_BUILDING -> "暂无党建要闻"
            type == TYPE_NOTICE -> "暂无通知"
            type == TYPE_SH_SERVICE -> "暂无商会服务"
            type == TYPE_XH_SERVICE -> "暂无协会服务"
            else -> "暂无法律标准"
        }))
        // Nested scrolling is turned off so the list does not fight the enclosing refresh layout
        // for scroll gestures.
        rv.isNestedScrollingEnabled = false
    }

    /**
     * Next page to request. It starts at 1, is incremented once per non-empty page and is reset by
     * refresh. Example: two loads of full pages leave it at 3, and a refresh sets it back to 1.
     */
    private var pageNumber = 1

    /**
     * Each call issues one request; the callbacks below stop the refresh and load-more spinners
     * and the loading dialog on both success and failure.
     */
    private fun loadNoticeData() {
        http {
            url = Url.getOrgNoticeList
            paramsMap = HashMap()
            paramsMap!!.put("orgId", orgId)
            paramsMap!!.put("messageType", type)
            paramsMap!!.put("pageSize", pageSize)
            paramsMap!!.put("pageNumber", pageNumber)
            success { result ->
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                try {
                    // Expects a body shaped like {"data":{"rows":[...]}}; a missing key throws and
                    // is caught below, leaving the list unchanged.
                    val obj = JSONObject(result)
                    val dataObj = obj.getJSONObject("data")
                    val jsonArray = dataObj.getJSONArray("rows")
                    // The TypeToken keeps the generic element type so Gson builds NoticeBean
                    // objects rather than maps.
                    val list: List<NoticeBean>? = Gson().fromJson(jsonArray.toString(), object : TypeToken<List<NoticeBean>>() {}.type)
                    smartRefresh.finishRefresh()
                    smartRefresh.finishLoadmore()
                    log(tag, "[loadNoticeData] resultList： $list")
                    // An empty page ends paging, so pageNumber is not advanced; an empty page 1
                    // clears the list.
                    if (list?.size == 0) {
                        // Only a first page that comes back empty wipes stale rows; an empty later
                        // page keeps what is already shown.
                        if (pageNumber == 1) {
                            dataList.clear()
                            rv.adapter!!.notifyDataSetChanged()
                        }
                        smartRefresh.finishLoadmoreWithNoMoreData()
                        closeLoad()
                        // In party-building mode the bottom tip appears once there is no more
                        // data, and it is hidden again when a page has rows.
                        if (type == TYPE_PARTY_BUILDING) {
                            tvBottomTip.visibility = View.VISIBLE
                        }
                        return@success
                    }
                    if (type == TYPE_PARTY_BUILDING) {
                        tvBottomTip.visibility = View.GONE
                    }
                    // A null list skips both branches and just falls through to closeLoad.
                    if (!list.isNullOrEmpty()) {
                        if (pageNumber == 1) {
                            dataList.clear()
                        }
                        dataList.addAll(list)
                        // Advance only after rows arrive, so a failed or empty request retries the
                        // same page.
                        pageNumber++
                        rv.adapter!!.notifyDataSetChanged()

                    }
                } catch (e: Exception) {
                    log(tag, "[loadNoticeData] 异常： ${e.message}")
                }
                // Runs after parsing or a caught error, so the loading view closes even when the
                // body is malformed.
                closeLoad()
            }
            // On failure the page number and list stay untouched, and the message is shown as a
            // toast.
            fail { msg ->
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                showToast(msg!!)
                closeLoad()
            }
        }
    }

}

/*
 * Shows a paged list of one organization's activities, with pull-to-refresh, load-more, a filter
 * dialog and deletion by long-press. onCreate reads orgId and isAdmin from the intent, wires the
 * toolbar buttons, sets up the refresh layout and the recycler view, then requests the first page.
 * loadAtvData is the single fetch path. It sends pageNumber and the current filter, replaces
 * dataList when pageNumber is 1 and appends otherwise, then advances pageNumber. The adapter holds
 * this same dataList, so each change to the list is followed by notifyDataSetChanged.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.adapter.MyOrgAtvRecyclerAdapter
import com.britetia.bean.AtvBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.CommItemDecoration
import com.britetia.utils.EmptyRecyclerView
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.CustomMyAtvDialog
import com.britetia.utils.widgets.EmptyView
import org.json.JSONObject

/**
 * 组织活动列表
 */
@SuppressLint("NewApi")
class AtvListActivity : BaseActivity(), View.OnClickListener {

    val tag = AtvListActivity::class.java.simpleName
    /**
     * The adapter receives this instance, so it is only cleared, added to or removed from, never
     * reassigned.
     */
    private val dataList = ArrayList<AtvBean>()
    private var orgId: String? = null
    private var isAdmin = false
    /**
     * Sent as the "choice" parameter on every fetch; it starts empty until the filter dialog sets
     * it.
     */
    private var choice = ""  // 活动筛选条件
    /**
     * The next page to request, starting at 1; it advances only on a successful load, so a failed
     * load-more asks for the same page again.
     */
    private var pageNumber = 1

    override fun onClick(v: View) {
        if (v == findViewById<ImageView>(R.id.ivBack)) {
            finish()
        } else if (v == findViewById<TextView>(R.id.tvDelete)) { // 删除
            intent = Intent(this, OrgAtvDeleteListActivity::class.java)
            // The delete screen gets only the organization id, not the loaded list.
            intent.putExtra("orgId", orgId)
            startActivity(intent)
        } else if (v == findViewById<TextView>(R.id.tvScreen)) { // 活动筛选
            val dialog = CustomMyAtvDialog(v, this)
            dialog.setOnItemClickListener(object : CustomMyAtvDialog.OnItemClickListener {
                override fun onClick(title: String, data: String) {
                    dialog.dismiss()
                    choice = data
                    findViewById<TextView>(R.id.tvScreen).text = title
                    // Resetting to page 1 makes the success handler clear the old results instead
                    // of appending the filtered ones to them.
                    pageNumber = 1
                    loadAtvData(true, choice)
                }
            })
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))
        setContentView(R.layout.activity_recyclerview_smartrefreshlayout)
        // Falls back to a fixed title when the caller passes no title or an empty one.
        if (intent.getStringExtra("title").isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = "活动列表"
        } else {
            findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title")
        }
        orgId = intent.getStringExtra("orgId")
        // This must be read before initRecyclerView, because the adapter takes isAdmin in its
        // constructor.
        isAdmin = intent.getBooleanExtra("isAdmin", false)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDelete).setOnClickListener(this)
        findViewById<TextView>(R.id.tvScreen).setOnClickListener(this)
        // 初始化
        init()
        initRecyclerView()
        loadAtvData(true, choice)
    }

    private fun init() {
        findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvScreen).visibility = View.VISIBLE
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            log(tag, "smartRefresh refresh")
            pageNumber = 1
            // Clearing and notifying before the request empties the screen at once; the page-1
            // fetch then refills it.
            dataList.clear()
            findViewById<EmptyRecyclerView>(R.id.rv).adapter!!.notifyDataSetChanged()
            loadAtvData(true, choice)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadmoreListener {
            log(tag, "smartRefresh load more")
            // Passes false, so no loading dialog is shown, and requests whatever pageNumber the
            // last successful load left.
            loadAtvData(false, choice)
        }
    }

    private fun initRecyclerView() {
        findViewById<EmptyRecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rv).addItemDecoration(CommItemDecoration.createVertical(
                this, resources.getColor(R.color.split), 20))
        findViewById<EmptyRecyclerView>(R.id.rv).setEmptyView(EmptyView.getEmptyView(
                this, findViewById(R.id.clSmartRefreshLayout),
                R.drawable.ic_empty_require, "暂无活动"))
        findViewById<EmptyRecyclerView>(R.id.rv).isNestedScrollingEnabled = false
        val adapter = MyOrgAtvRecyclerAdapter(this, true, dataList, isAdmin)
        adapter.setOnItemLongClickListener { atv, position ->
            if (atv.actStatus == 2 || atv.recommendStatus == 2 || atv.status == "2" || atv.status == "3"){
                showDelDialog(atv, position)
            }
        }
        findViewById<EmptyRecyclerView>(R.id.rv).adapter = adapter
    }

    private fun showDelDialog(atv: AtvBean, position: Int) {
        val dialog = CustomDialog(this)
        dialog.setMessage("请确认是否删除？")
        dialog.setNoOnclickListener("取消") { dialog.dismiss() }
        dialog.setYesOnclickListener("确认") {
            dialog.dismiss()
            del(atv, position)
        }
        dialog.show()
    }

    private fun del(atv: AtvBean, position: Int) {
        http {
            url = Url.orgDeleteAct
            paramsMap = HashMap()
            paramsMap!!["relationId"] = atv.id
            paramsMap!!["orgId"] = orgId.orEmpty()
            // Items with type 1 send 0. For other items the type comes from actType: "2" sends 5,
            // "3" sends 6, and anything else sends 0. For example, type 2 with actType "3" sends
            // 6.
            paramsMap!!["type"] = when(atv.type) {
                1 -> 0
                else -> when(atv.actType) {
                    "2" -> 5
                    "3" -> 6
                    else -> 0
                }
            }
            success {
                // The item is removed locally by equality instead of reloading the current page.
                dataList.remove(atv)
                findViewById<EmptyRecyclerView>(R.id.rv).adapter!!.notifyDataSetChanged()
                // When the last shown item is deleted, page 1 is fetched again, so rows still on
                // the server reappear and load-more is re-evaluated.
                if (dataList.size < 1) {
                    pageNumber = 1
                    loadAtvData(true, choice)
                }
                showToast("删除成功")
            }
            fail { }
        }
    }

    /**
     * 加载数据
     */
    fun loadAtvData(isShowLoad: Boolean, choice: String) {
        // A first-page or filter load shows the dialog; both callbacks call closeLoad whichever
        // way this was called.
        if (isShowLoad)
            showLoad()
        http {
            url = Url.orgActivityList
            paramsMap = HashMap()
            paramsMap!!["orgId"] = orgId.orEmpty()
            paramsMap!!["type"] = 0
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            paramsMap!!["choice"] = choice
            success {
                closeLoad()
                // The response must carry data.page.rows; org.json throws if any of these keys is
                // absent.
                val jsonData = JSONObject(it).getJSONObject("data").getJSONObject("page").getJSONArray("rows").toString()
                val resultList: List<AtvBean> = Gson().fromJson(jsonData, object : TypeToken<List<AtvBean>>() {}.type)
                log(tag, "[loadAtvData] resultList： ${resultList}")
                if (pageNumber == 1) {
                    dataList.clear()
                }
                // Load-more stays on only when a full page came back. If pageSize were 10, then 7
                // rows would turn it off and 10 rows would keep it on.
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(resultList.size >= pageSize)
                dataList.addAll(resultList)
                pageNumber += 1
                findViewById<EmptyRecyclerView>(R.id.rv).adapter!!.notifyDataSetChanged()
                // Both indicators are finished on each result, so this works whether a refresh or
                // a load-more started the request.
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            }
            fail {
                closeLoad()
                // Stopping the indicators on failure too keeps the header or footer from staying
                // in the loading state.
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
                showToast(it!!)
            }
        }
    }

}

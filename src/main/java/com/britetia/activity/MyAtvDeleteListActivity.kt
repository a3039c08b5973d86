/*
 * Shows a paged list of items fetched from Url.userDeleteList in a RecyclerView with
 * pull-to-refresh and load-more. dataList is the one list handed to the adapter, and loadAtvData
 * clears or appends to it before calling notifyDataSetChanged. pageNumber is the next page to
 * request: refresh resets it to 1 and each non-empty page advances it. onCreate sets up the
 * refresh listeners, then the adapter, then starts the first load, since the response handler
 * reaches the adapter through a non-null assertion.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.britetia.R
import com.britetia.adapter.user.MyAtvDeleteAdapter
import com.britetia.bean.AtvOrgListBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.EmptyRecyclerView
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.EmptyView
import org.json.JSONObject

@SuppressLint("NewApi")
class MyAtvDeleteListActivity : BaseActivity(), View.OnClickListener {

    val tag = MyAtvDeleteListActivity::class.java.simpleName
    /**
     * Passed to MyAtvDeleteAdapter in initRecyclerView, so rows only change here and show after
     * notifyDataSetChanged.
     */
    private val dataList: MutableList<AtvOrgListBean> = ArrayList()
    /**
     * Starts at 1, so the first load and every refresh request the first page.
     */
    private var pageNumber = 1

    override fun onClick(v: View) {
        // ivBack
        if (v == findViewById<ImageView>(R.id.ivBack)) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))
        setContentView(R.layout.activity_atv_delete_list)
        findViewById<TextView>(R.id.tvTitle).text = "垃圾箱"
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        init()
        initRecyclerView()
        loadAtvData()
    }

    private fun init() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object : OnRefreshListener {
             override fun onRefresh(refreshLayout: RefreshLayout) {
                 log(tag, "smartRefresh refresh")
                 // Undoes an earlier finishLoadmoreWithNoMoreData, so load-more works again after
                 // a refresh.
                 findViewById<SmartRefreshLayout>(R.id.smartRefresh).resetNoMoreData()
                 pageNumber = 1
                 loadAtvData()
             }
        })

        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadmoreListener(object : OnLoadmoreListener {
             override fun onLoadmore(refreshlayout: RefreshLayout) {
                 log(tag, "smartRefresh load more")
                 // pageNumber is not touched here because a successful page has already advanced
                 // it to the next page.
                 loadAtvData()
             }
        })
    }

    private fun initRecyclerView() {
        findViewById<EmptyRecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rv).setEmptyView(EmptyView.getEmptyView(this,findViewById(R.id.smartRefresh),R.drawable.ic_empty_schedule,"暂无数据"))
        findViewById<EmptyRecyclerView>(R.id.rv).isNestedScrollingEnabled = false
        val mAdapter = MyAtvDeleteAdapter(this, dataList, R.layout.layout_activity_my_item)
        findViewById<EmptyRecyclerView>(R.id.rv).adapter = mAdapter
    }

    private fun loadAtvData() {
        showLoad()
        http {
            url = Url.userDeleteList
            paramsMap = HashMap()
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            success {
                // Both indicators are stopped whichever gesture started the request, since the
                // callback cannot tell them apart.
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
                closeLoad()
                try {
                    val jsonData = JSONObject(it)
                    val jsonAtv = jsonData.getJSONObject("data").getJSONArray("rows")
                    val resultList: List<AtvOrgListBean>? = Gson().fromJson(jsonAtv.toString(), object : TypeToken<List<AtvOrgListBean>>() {}.type)
                    log(tag, "[loadAtvData] resultList： $resultList")
                    // Clearing only on page 1 makes a refresh replace the list. After pages 1 and
                    // 2 have loaded, pageNumber is 3; a refresh sets it to 1, this response clears
                    // and refills the list, and pageNumber becomes 2.
                    if (pageNumber == 1) dataList.clear()
                    // A null or empty page leaves pageNumber unchanged and turns off load-more
                    // until the next refresh.
                    if (null!=resultList && resultList.isNotEmpty()) {
                        dataList.addAll(resultList)
                        pageNumber++
                        findViewById<EmptyRecyclerView>(R.id.rv).adapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<EmptyRecyclerView>(R.id.rv).adapter!!.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmoreWithNoMoreData()
                    }
                } catch (e: Exception) {
                    log(tag, "[loadAtvData] 异常： ${e.message}")
                }
            }
            // On failure the list and pageNumber are unchanged, so the next refresh or load-more
            // asks for the same page again.
            fail {
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
                showToast(it!!)
                closeLoad()
            }

        }


    }


}

/*
 * Shows two paged member lists for one activity, the joined list and the looked list, both fetched
 * from Url.participantListDetail and told apart only by the type parameter. Each list has its own
 * SmartRefreshLayout, RecyclerView, backing list and page counter. Pull-to-refresh resets the
 * counter and clears the list, and load-more requests the next page. Both success handlers also
 * rewrite the three shared count TextViews from the same response fields. onCreate wires the
 * refresh listeners and the adapters before the first loadData, so the response handlers can reach
 * an adapter that is already set.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.britetia.R
import com.britetia.adapter.AtvMemberMngAdapter
import com.britetia.adapter.AtvMemberMngRecyclerAdapter
import com.britetia.bean.AtvMemberBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.immersestatusbar.StatusBarUtil

import java.util.HashMap

import org.json.JSONObject

@SuppressLint("NewApi")
//报名信息
class AtvSignInActivity : BaseActivity() {

    /**
     * Log tag taken from the runtime class name.
     */
    val tag = this::class.java.simpleName
    /**
     * Backing list for the joined RecyclerView, handed by reference to AtvMemberMngAdapter, so it
     * is only mutated in place and then followed by notifyDataSetChanged.
     */
    private val dataList = mutableListOf<AtvMemberBean>()
    /**
     * Backing list for rvLooked, shared by reference with AtvMemberMngRecyclerAdapter in the same
     * way.
     */
    private val lookedList = mutableListOf<AtvMemberBean>()
    /**
     * Next joined page to request; starts at 1 and advances only after a non-empty page has been
     * appended.
     */
    private var pageNumber = 1
    /**
     * Next looked page to request; reset to 1 on refresh and advanced after every parsed page,
     * including an empty one.
     */
    private var pageNumberLooked = 1
    /**
     * Lets the looked list load lazily; the first tap on llLooked flips it to false, so later taps
     * only switch visibility.
     */
    private var isFirstLooked = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_member_manage)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.text = "报名信息"

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // Tab switching only toggles which refresh layout is visible; both lists keep their loaded
        // rows.
        findViewById<LinearLayout>(R.id.llJoined).setOnClickListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.llLooked).setOnClickListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).visibility = View.GONE
            // Only the first tap fetches page 1; after that the looked data is reloaded only
            // through its own refresh or load-more.
            if (isFirstLooked) {
                isFirstLooked = !isFirstLooked
                loadLookedData()
            }
        }
        // The refresh listeners and adapters are set before loadData, since its handlers call
        // finishRefresh and notify rv's adapter.
        initRefresh()
        initRecyclerView()
        loadData()
    }

    /**
     * Configures both refresh layouts the same way: refresh restarts from page 1 with an emptied
     * list, and load-more simply fetches the page held in the counter.
     */
    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                log(tag, "smartRefresh Refresh")
                // Re-enabling load-more and resetting the no-more-data state undoes what a short
                // or empty earlier page turned off.
                pageNumber = 1
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).resetNoMoreData()
                dataList.clear()
                // Notifying before the request clears the old rows from screen while page 1 is
                // loading.
                findViewById<RecyclerView>(R.id.rv).adapter!!.notifyDataSetChanged()
                loadData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                log(tag, "smartRefresh load more")
                loadData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                log(tag, "smartRefreshLooked Refresh")
                pageNumberLooked = 1
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).setEnableLoadmore(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).resetNoMoreData()
                lookedList.clear()
                findViewById<RecyclerView>(R.id.rvLooked).adapter!!.notifyDataSetChanged()
                loadLookedData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                log(tag, "smartRefreshLooked load more")
                loadLookedData()
            }
        })
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(getDrawable(R.drawable.recyclerview_diveder))
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(decoration)
        // The isEnrollment intent extra is passed to the adapter unchanged, or 0 when the extra is
        // absent.
        findViewById<RecyclerView>(R.id.rv).adapter = AtvMemberMngAdapter(this, dataList, intent.getIntExtra("isEnrollment", 0), R.layout.layout_atv_member_mng_2_item)

        findViewById<RecyclerView>(R.id.rvLooked).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvLooked).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.rvLooked).adapter = AtvMemberMngRecyclerAdapter(this, true, lookedList)
    }

    /**
     * Requests one joined page with type 3 and the current pageNumber, then appends the rows to
     * dataList.
     */
    private fun loadData() {
        showLoad()
        http {
            url = Url.participantListDetail
            paramsMap = HashMap()
            paramsMap!!["activityId"] = intent.getStringExtra("id")
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            paramsMap!!["type"] = 3
            // Both indicators are finished whichever one started the request, because a single
            // handler serves refresh and load-more.
            success { response ->
                try {
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
                    val dataObject = JSONObject(response).getJSONObject("data")
                    // The three header counts are overwritten on every page, so they show what the
                    // latest response reports.
                    val joinedNum = dataObject.getInt("applyCount")
                    val lookedNum = dataObject.getInt("browseNum")
                    val signedNum = dataObject.getInt("signInNum")
                    findViewById<TextView>(R.id.tvJoinedNum).text = joinedNum.toString()
                    findViewById<TextView>(R.id.tvLookedNum).text = lookedNum.toString()
                    findViewById<TextView>(R.id.tvSignedNum).text = signedNum.toString()
                    val dataStr = dataObject.getJSONObject("list").getJSONArray("rows").toString()
                    val resultList = Gson().fromJson<List<AtvMemberBean>>(dataStr, object : TypeToken<List<AtvMemberBean>>() {}.type)
                    log(tag, "[loadData] resultList： $resultList")
                    // With pageSize 10, a page of 7 rows disables load-more and moves pageNumber
                    // from 2 to 3. An empty page marks no more data and leaves pageNumber
                    // unchanged, so the same page would be requested again.
                    if (resultList != null && resultList.isNotEmpty()) {
                        if (resultList.size < pageSize) {
                            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(false)
                        }
                        dataList.addAll(resultList)
                        pageNumber++
                        findViewById<RecyclerView>(R.id.rv).adapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmoreWithNoMoreData()
                    }
                } catch (e: Exception) {
                    // Any parse error is only logged; closeLoad below still runs, so the loading
                    // view is always dismissed.
                    log(tag, "[loadData] 异常： ${e.message}")
                }
                closeLoad()
            }
            // On failure the page counter and list stay untouched, so the next load-more retries
            // the same page.
            fail { response ->
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
                showToast(response!!)
                closeLoad()
            }
        }
    }


    /**
     * Looked-list counterpart of loadData, sending type 4 with pageNumberLooked. Unlike loadData
     * it has no empty-page branch, and it signals the end through finishLoadmoreWithNoMoreData
     * instead of disabling load-more.
     */
    fun loadLookedData() {
        showLoad()
        http {
            url = Url.participantListDetail
            paramsMap = HashMap()
            paramsMap!!["activityId"] = intent.getStringExtra("id")
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumberLooked
            paramsMap!!["type"] = 4
            success { response ->
                try {

                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).finishLoadmore()
                    val dataObject = JSONObject(response).getJSONObject("data")
                    val joinedNum = dataObject.getInt("applyCount")
                    val lookedNum = dataObject.getInt("browseNum")
                    val signedNum = dataObject.getInt("signInNum")
                    findViewById<TextView>(R.id.tvJoinedNum).text = joinedNum.toString()
                    findViewById<TextView>(R.id.tvLookedNum).text = lookedNum.toString()
                    findViewById<TextView>(R.id.tvSignedNum).text = signedNum.toString()
                    val dataStr = dataObject.getJSONObject("list").getJSONArray("rows").toString()
                    val resultList = Gson().fromJson<List<AtvMemberBean>>(dataStr, object : TypeToken<List<AtvMemberBean>>() {}.type)
                    log(tag, "[loadData] resultList： $resultList")
                    // With pageSize 10, a page of 4 rows appends 4 items, marks no more data and
                    // still advances pageNumberLooked. A page of 0 rows is handled the same way.
                    if (resultList!!.size < pageSize) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).finishLoadmoreWithNoMoreData()
                    }
                    lookedList.addAll(resultList)
                    findViewById<RecyclerView>(R.id.rvLooked).adapter!!.notifyDataSetChanged()
                    pageNumberLooked++
                } catch (e: Exception) {
                    log(tag, "[loadData] 异常： ${e.message}")
                }
                closeLoad()
            }
            // The failure path mirrors loadData's: it stops both indicators, shows the server
            // message and leaves pageNumberLooked unchanged.
            fail { response ->
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLooked).finishLoadmore()
                showToast(response!!)
                closeLoad()
            }
        }
    }
}

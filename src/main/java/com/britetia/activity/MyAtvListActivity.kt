/*
 * Shows a paged, filterable list of activities loaded from the selectActivity endpoint into a
 * RecyclerView inside a refresh layout. onCreate wires the clicks, sets up the refresh and
 * load-more listeners and the list, then makes the first request with the loading indicator shown.
 * Every load goes through loadAtvData, which shares pageNumber and dataList with the refresh,
 * load-more and filter paths. Those paths reset or advance the page, and the success callback
 * clears the list only for page 1. A filter dialog changes choice and restarts from page 1, and a
 * delete dialog removes one row through the userDeleteAct endpoint.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.britetia.R
import com.britetia.adapter.user.MyAtvAdapter
import com.britetia.bean.AtvBean
import com.britetia.bean.AtvOrgListBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.CustomMyAtvDialog
import com.britetia.utils.widgets.EmptyView
import kotlinx.android.synthetic.main.activity_myatv_list.*
import org.json.JSONObject

/**
 * 我的活动列表
 */
@SuppressLint("NewApi")
class MyAtvListActivity : BaseActivity(), View.OnClickListener {

    private var orgId: String? = null
    val tag = MyAtvListActivity::class.java.simpleName

    /**
     * The adapter holds this same list, so loads and deletes change it in place and then notify
     * the adapter.
     */
    val dataList = mutableListOf<AtvOrgListBean>()
    /**
     * Filter value sent as the choice parameter; it stays empty until the filter dialog picks a
     * type.
     */
    var choice = ""
    /**
     * Next page to request, counted from 1; it goes up after each successful load and goes back to
     * 1 on refresh, on a filter change, or when a delete empties the list.
     */
    var pageNumber = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))
        setContentView(R.layout.activity_myatv_list)

        tvTitle.text = "我的活动"
        ivBack.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        tvScreen.setOnClickListener(this)
        init()
        initRecyclerView()
        loadAtvData(true, choice)
    }

    private fun init() {
        smartRefresh.setEnableRefresh(true)
        smartRefresh.setEnableLoadmore(true)
        smartRefresh.setOnRefreshListener { refreshLayout ->
            log(tag, "smartRefresh refresh")
            // Clears the no-more-data state left by an earlier short page, so load-more works
            // again after a refresh.
            smartRefresh.resetNoMoreData()
            pageNumber = 1
            // Passing false skips the loading dialog, because the refresh header already shows
            // progress.
            loadAtvData(false, choice)
        }
        smartRefresh.setOnLoadmoreListener { refreshLayout ->
            log(tag, "smartRefresh load more")
            loadAtvData(false, choice)
        }
    }

    private fun initRecyclerView() {
        with(rv) {
            layoutManager = LinearLayoutManager(this@MyAtvListActivity)
            setEmptyView(EmptyView.getEmptyView(
                this@MyAtvListActivity,
                this@MyAtvListActivity.findViewById(2131231210),
                R.drawable.ic_empty_schedule,
                "暂无活动"
            ))
            isNestedScrollingEnabled = false
            adapter = MyAtvAdapter(
                this@MyAtvListActivity,
                dataList,
                R.layout.layout_activity_my_item
            )
        }
    }


    fun loadAtvData(isShowLoad: Boolean, choice: String) {
        if (isShowLoad) showLoad()
        http {
            url = Url.selectActivity
            paramsMap = HashMap()
            paramsMap!!["type"] = 0
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            paramsMap!!["choice"] = choice
            success {
                closeLoad()
                // Both finish calls run whichever gesture started the load, so any visible
                // indicator stops.
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()

                val rowJson = JSONObject(it)
                    .getJSONObject("data")
                    .getJSONObject("page")
                    .getJSONArray("rows")
                    .toString()

                val resultList = Gson().fromJson<List<AtvOrgListBean>>(
                    rowJson,
                    object : TypeToken<List<AtvOrgListBean>>() {}.type
                )
                log(tag, "[loadAtvData] resultList： $resultList")
                // Page 1 replaces the list instead of adding to it, which covers the first load, a
                // refresh and a filter change.
                if (pageNumber == 1) dataList.clear()

                // A short page marks the end: with a pageSize of 10 and 7 rows returned, load-more
                // stays off until the next refresh resets it.
                if (resultList!!.size < pageSize) smartRefresh.finishLoadmoreWithNoMoreData()
                dataList.addAll(resultList)
                // The page advances only on success, so a failed load-more asks for the same page
                // again.
                pageNumber += 1
                rv.adapter!!.notifyDataSetChanged()
            }
            fail {
                closeLoad()
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                showToast(it!!)
            }
        }
    }


    override fun onClick(v: View) {
        when (v) {
            ivBack -> finish()
            tvDelete -> startActivity(Intent(this, MyAtvDeleteListActivity::class.java))
            tvScreen -> showScreenDialog(v)
        }
    }


    private fun showScreenDialog(v: View) {
        val dialog = CustomMyAtvDialog(v, this)
        dialog.setOnItemClickListener { text, type ->
            dialog.dismiss()
            // The field is updated first because loadAtvData reads its own parameter, which here
            // is given the field's new value.
            choice = type
            tvScreen.text = text
            pageNumber = 1
            loadAtvData(true, choice)
        }
        dialog.show()

    }


    /**
     * 删除活动dialog
     * **/
    private fun showDelDialog(atvBean: AtvBean, position: Int) {
        val dialog = CustomDialog(this)
        dialog.setMessage("删除活动不影响其他参与者，他们仍然可查看此活动")
        dialog.setNoOnclickListener("取消", object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
            }
        })
        dialog.setYesOnclickListener("确认", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                dialog.dismiss()
                del(atvBean, position)
            }
        })
        dialog.show()
    }

    private fun del(atvBean: AtvBean, position: Int) {
        var atvType = "0"
        http {
            //删除活动
            url = Url.userDeleteAct
            paramsMap = HashMap()
            paramsMap!!["actId"] = atvBean.id
            // Rows whose type is 1 are deleted with type "0"; other rows send their own actType.
            atvType = if (atvBean.type == 1) "0" else atvBean.actType  //根据活动类型删除活动
            paramsMap!!["type"] = atvType
            success {
                // The row is removed only after the server reports success, and position must
                // still point at that row in dataList.
                dataList.removeAt(position)
                rv.adapter!!.notifyDataSetChanged()
                // When the last visible row is deleted, page 1 is loaded again so that rows still
                // on the server come back into view.
                if (dataList.size < 1) {
                    pageNumber = 1
                    loadAtvData(true, choice)
                }
                showToast("删除成功")
            }
            fail {

            }
        }
    }
}

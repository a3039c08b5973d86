/*
 * Shows an organization's trash bin: a paged list of deleted activities fetched from the server,
 * where each row can be restored or permanently deleted. onCreate reads orgId and sets up the
 * refresh listeners and the adapter over dataList, then loads the first page. loadAtvData is the
 * single fetch path and shares pageNumber and dataList with the refresh, load-more, restore and
 * delete handlers. Restore and delete ask for confirmation in a dialog, then call the server.
 * After the server succeeds, the item is dropped locally, and the first page is reloaded once the
 * list is empty.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.britetia.R
import com.britetia.adapter.OrgAtvDeleteRecyclerAdapter
import com.britetia.bean.OrgAtvDeleteBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.CommItemDecoration
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.EmptyView
import kotlinx.android.synthetic.main.activity_atv_delete_list.*
import org.json.JSONObject

@SuppressLint("NewApi")
class OrgAtvDeleteListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Prefix for this screen's log lines.
     */
    val tag = OrgAtvDeleteListActivity::class.java.simpleName

    private var orgId: String? = null
    /**
     * Passed to the adapter at construction; every change made here is followed by
     * notifyDataSetChanged so the list on screen matches.
     */
    val dataList: MutableList<OrgAtvDeleteBean> = ArrayList()
    /**
     * Next page to request, starting at 1; it advances only after a page comes back with rows.
     */
    var pageNumber = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏黑色字体
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))
        setContentView(R.layout.activity_atv_delete_list)
        // May be null; each request then sends an empty orgId.
        orgId = intent.getStringExtra("orgId")
        tvTitle.text = "垃圾箱"
        ivBack.setOnClickListener(this)
        init()
        initRecyclerView()
        loadAtvData()
    }

    override fun onClick(v: View) {
        when (v) {
            ivBack -> finish()
            else -> {
            }
        }
    }

    /**
     * Pull-to-refresh starts over from page 1 and clears the no-more-data flag so load-more works
     * again; load-more just requests the current pageNumber.
     */
    private fun init() {
        smartRefresh.setEnableRefresh(true)
        smartRefresh.setEnableLoadmore(true)
        smartRefresh.setOnRefreshListener {
            log(tag, "smartRefresh refresh")
            smartRefresh.resetNoMoreData()
            pageNumber = 1
            dataList.clear()
            loadAtvData()
        }
        smartRefresh.setOnLoadmoreListener {
            log(tag, "smartRefresh load more")
            loadAtvData()
        }
    }

    private fun initRecyclerView() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(CommItemDecoration.createVertical(this, resources.getColor(R.color.split), 20))
        rv.setEmptyView(EmptyView.getEmptyView(this, emptyRecyclerView, R.drawable.ic_empty_require, "暂无数据"))
        rv.isNestedScrollingEnabled = false
        val recyclerAdapter = OrgAtvDeleteRecyclerAdapter(this, this, true, dataList)
        //事件监听
        recyclerAdapter.setOnItemLongClickListener { atvBean, i ->
            showRestoreDialog(atvBean, i)
        }
        recyclerAdapter.setOnItemRemoveClickListener { atvBean, i ->
            showRemoveDialog(atvBean, i)
        }
        rv.adapter = recyclerAdapter
    }

    /**
     * 获取垃圾箱的活动
     */
    fun loadAtvData() {
        // Every showLoad is matched by closeLoad in both the success and the fail callback.
        showLoad()
        http {
            url = Url.orgDeleteList
            paramsMap = HashMap()
            paramsMap!!["orgId"] = orgId ?: ""
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            // Both finish calls run because either a refresh or a load-more may have started this
            // request.
            success { result ->
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                try {
                    // The response is expected to hold data.rows; a missing field or a bad parse
                    // is logged and swallowed, dataList stays as it was, and closeLoad below still
                    // runs.
                    val jsonObject = JSONObject(result).getJSONObject("data")
                    val rows = jsonObject.getJSONArray("rows")
                    val gson = Gson()
                    val resultList: List<OrgAtvDeleteBean>? =
                            gson.fromJson(rows.toString(), object : TypeToken<List<OrgAtvDeleteBean>>() {}.type)
                    log(tag, "[loadAtvData] resultList： $resultList")
                    // Clears again on page 1 because the first load and the reload after emptying
                    // the list reach here without the refresh listener's clear.
                    if (pageNumber == 1) {
                        dataList.clear()
                        rv.adapter!!.notifyDataSetChanged()
                    }
                    // An empty page leaves pageNumber unchanged, so the next load-more asks for
                    // the same page again.
                    if (!(resultList == null || resultList.isEmpty())) {
                        dataList.addAll(resultList)
                        pageNumber++
                        rv.adapter!!.notifyDataSetChanged()
                    }
                    if (resultList != null) {
                        // With a page size of 10, a reply of 7 rows marks the end and disables
                        // further load-more; a reply of exactly 10 leaves it enabled.
                        if (resultList.size < pageSize) {
                            smartRefresh.finishLoadmoreWithNoMoreData()
                        }
                    }
                } catch (e: Exception) {
                    log(tag, "[loadAtvData] 异常： ${e.message}")
                }
                closeLoad()
            }
            // On failure pageNumber and dataList are untouched, so a retry requests the same page.
            fail { msg ->
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                showToast(msg!!)
                closeLoad()
            }
        }
    }

    /**
     * 彻底删除
     */
    private fun showRemoveDialog(atvBean: OrgAtvDeleteBean, position: Int) {
        val dialog = CustomDialog(this)
        dialog.setMessage("彻底删除后，您将无法找回此内容，是否确认？")
        dialog.setNoOnclickListener("取消", object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
            }
        })
        dialog.setYesOnclickListener("确认", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                // The dialog is dismissed before the request starts; the list changes only when
                // the server reports success.
                dialog.dismiss()
                delRemove(atvBean, position)
            }
        })
        dialog.show()
    }

    /**
     * Sends the item's id with orgId; the row is removed only after the server confirms.
     */
    private fun delRemove(atvBean: OrgAtvDeleteBean, position: Int) {
        http {
            url = Url.orgCompleteAct
            paramsMap = HashMap()
            paramsMap!!["id"] = atvBean.id
            paramsMap!!["orgId"] = orgId ?: ""
            success {
                dataList.remove(atvBean)
                rv.adapter!!.notifyDataSetChanged()
                // Once the last visible row is gone, page 1 is reloaded so any remaining items on
                // later pages appear instead of an empty view.
                if (dataList.size < 1) {
                    pageNumber = 1
                    loadAtvData()
                }
                showToast("彻底删除成功")
            }
            fail { msg ->
                showToast(msg!!)
            }
        }
    }

    /**
     * 恢复
     */
    private fun showRestoreDialog(atvBean: OrgAtvDeleteBean, position: Int) {
        val dialog = CustomDialog(this)
        dialog.setMessage("请确认是否恢复？")
        dialog.setNoOnclickListener("取消", object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
            }
        })
        dialog.setYesOnclickListener("确认", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                dialog.dismiss()
                delRestore(atvBean, position)
            }
        })
        dialog.show()
    }

    /**
     * Follows the same flow as delRemove but calls the restore endpoint, so the item leaves the
     * trash list here as well.
     */
    private fun delRestore(atvBean: OrgAtvDeleteBean, position: Int) {
        http {
            url = Url.orgRestoreAct
            paramsMap = HashMap()
            paramsMap!!["id"] = atvBean.id
            paramsMap!!["orgId"] = orgId ?: ""
            success {
                dataList.remove(atvBean)
                rv.adapter!!.notifyDataSetChanged()
                if (dataList.size < 1) {
                    pageNumber = 1
                    loadAtvData()
                }
                showToast("恢复成功")
            }
            fail { msg ->
                showToast(msg!!)
            }
        }
    }
}

/*
 * Manages the money side of one activity, which is identified by the intent extra "id": collected
 * payments and refunds. The same participant endpoint is paged twice, with type 2 feeding dataList
 * and type 5 feeding drawbackList, and each list sits in its own pull-to-refresh view that the two
 * tabs show or hide. A refund starts from a single row or from a batch selection and opens
 * DrawbackDialog for an amount. drawback then asks for the wallet password, records the operation
 * and issues the refund, and reload afterwards resets both page counters and lists before fetching
 * again. The page counters and lists are shared state, changed only by the load methods, the
 * refresh listeners and reload.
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
import com.britetia.adapter.AtvMoneyMngRecyclerAdapter
import com.britetia.bean.AtvMemberBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.minterface.OnDialogClickListener
import com.britetia.utils.EncryptUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.DrawbackDialog
import com.britetia.utils.widgets.WalletPasswordDialog
import kotlinx.android.synthetic.main.activity_atv_money_manage.*
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.HashMap

@SuppressLint("NewApi")
class AtvMoneyMngActivity : BaseActivity(), View.OnClickListener {

    /**
     * Tag passed to every log call in this screen.
     */
    val tag = AtvMoneyMngActivity::class.java.simpleName
    /**
     * Renders dataList and carries the selection-mode flag. It is created in initRecyclerView, so
     * the click handlers that use it with !! assume onCreate has already run.
     */
    private var adapter: AtvMoneyMngRecyclerAdapter? = null
    private var adapterDrawback: AtvMoneyMngRecyclerAdapter? = null
    /**
     * Both lists are val and are only changed in place (clear and addAll), so the instances given
     * to the adapters stay the same for the life of the screen.
     */
    val dataList = mutableListOf<AtvMemberBean>()
    val drawbackList = mutableListOf<AtvMemberBean>()
    /**
     * The next page to request for collections. It starts at 1, rises only after a non-empty page
     * arrives, and goes back to 1 on refresh or reload; after two non-empty pages it is 3.
     */
    var pageNumber = 1
    /**
     * The same counter for the refund list, driven only by loadDrawbackData and its refresh
     * listener.
     */
    var pageNumberDrawback = 1

    override fun onClick(v: View) {
        when (v) {
            ivBack -> finish()
            // This inverts each row rather than selecting all of them: with 2 of 5 rows selected,
            // a click leaves the other 3 selected.
            tvSelectAll -> {
                //反转每一项的选中状态
                dataList.forEach {
                    it.isSelected = !it.isSelected
                }
                //刷新界面
                adapter!!.notifyDataSetChanged()
            }
            // Selection mode is one-way here; nothing in this screen hides tvSelectAll or turns
            // selectable off again.
            tvSelect -> {
                //进入选择模式,显示全选与批量退款
                tvSelect.visibility = View.GONE
                tvSelectAll.visibility = View.VISIBLE
                tvAllDrawback.visibility = View.VISIBLE
                adapter!!.selectable = true
                adapter!!.notifyDataSetChanged()
            }
            // The tabs only swap which list is visible; they never trigger a load, because both
            // lists are fetched together by reload.
            llCollect -> {
                smartRefresh.visibility = View.VISIBLE
                smartRefreshDrawback.visibility = View.GONE
            }
            llReturn -> {
                smartRefresh.visibility = View.GONE
                smartRefreshDrawback.visibility = View.VISIBLE
            }
            // Batch refund over the rows the user has marked as selected.
            tvAllDrawback -> {
                val list = dataList.filter {
                    it.isSelected
                }
                //选中人数加上各自的报名数
                var enrollTotal = list.size
                list.forEach {
                    enrollTotal += it.enrollment.toInt()
                }
                // An empty selection gives 0 here, so this return also keeps list[0] below from
                // being reached with an empty list.
                if (enrollTotal <= 0) {
                    showToast("请选择需要退款人员")
                    return
                }
                // The per-person price comes only from the first selected row and is used for the
                // whole batch.
                val perCapita = list[0].perCapita.toDouble()
                // The dialog hands back the amount as a string. An empty string does nothing, and
                // a value that does not parse as a number is caught and only logged.
                DrawbackDialog(this).show(enrollTotal, enrollTotal, perCapita, object : OnDialogClickListener {
                    override fun onClick(content: String) {
                        try {
                            if (content.isEmpty())
                                return
                            val idList = mutableListOf<String>()
                            list.forEach {
                                idList.add(it.participantId)
                            }
                            drawback(content.toDouble(), idList)
                        } catch (e: Exception) {
                            log(tag, "DrawbackDialog " + e.message)
                        }
                    }
                })
            }
        }
    }

    /**
     * The view setup calls must come before reload, because reload touches smartRefresh and the
     * loaders refresh the adapters' lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_money_manage)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        // If setStatusBarDarkTheme returns false, the code falls back to a semi-transparent black
        // status bar colour.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        tvTitle.text = "费用管理"
        initListener()
        initRefresh()
        initRecyclerView()

        reload()
    }

    /**
     * Clears both lists and both no-more-data flags, then starts both requests at once and shows
     * the collection tab. A refund success calls this to show fresh totals.
     */
    internal fun reload() {
        pageNumber = 1
        pageNumberDrawback = 1
        smartRefresh.resetNoMoreData()
        smartRefreshDrawback.resetNoMoreData()
        dataList.clear()
        drawbackList.clear()
        loadData()
        loadDrawbackData()
        smartRefresh.visibility = View.VISIBLE
        smartRefreshDrawback.visibility = View.GONE
    }

    private fun initListener() {
        ivBack.setOnClickListener(this)
        tvSelectAll.setOnClickListener(this)
        tvSelect.setOnClickListener(this)
        tvAllDrawback.setOnClickListener(this)
        llCollect.setOnClickListener(this)
        llReturn.setOnClickListener(this)
    }

    /**
     * Refresh resets the counter and clears the list before loading. Load-more just requests
     * pageNumber, which still points at the next page.
     */
    private fun initRefresh() {
        smartRefresh.setEnableRefresh(true)
        smartRefresh.setEnableLoadmore(true)
        smartRefresh.setOnRefreshListener {
            log(tag, "smartRefresh Refresh")
            pageNumber = 1
            smartRefresh.resetNoMoreData()
            dataList.clear()
            loadData()
        }
        smartRefresh.setOnLoadmoreListener {
            log(tag, "smartRefresh load more")
            loadData()
        }

        smartRefreshDrawback.setEnableRefresh(true)
        smartRefreshDrawback.setEnableLoadmore(true)
        smartRefreshDrawback.setOnRefreshListener {
            log(tag, "smartRefreshDrawback Refresh")
            pageNumberDrawback = 1
            smartRefreshDrawback.resetNoMoreData()
            drawbackList.clear()
            loadDrawbackData()
        }
        smartRefreshDrawback.setOnLoadmoreListener {
            log(tag, "smartRefreshDrawback load more")
            loadDrawbackData()
        }
    }

    private fun initRecyclerView() {
        rv.layoutManager = LinearLayoutManager(this)
        adapter = AtvMoneyMngRecyclerAdapter(this, false, dataList)
        adapter!!.setOnClickListener { atvMemberBean ->
            log(tag, "rv atvMemberBean=$atvMemberBean")
            // Refunds are allowed only when the intent extra "status" is exactly "2"; any other
            // value, or no extra at all, shows the toast.
            val isClose = intent.getStringExtra("status") == "2"
            if (!isClose) {
                showToast("活动结束后才能退款")
                return@setOnClickListener
            }
            // Rows without a payment amount or a participant id are ignored without any message.
            if (atvMemberBean.paymentAmount.isEmpty() || atvMemberBean.participantId.isEmpty()) {
                return@setOnClickListener
            }
            // The wallet-password check runs before the amount dialog. A false result sends the
            // user to set a password instead.
            checkWalletPwd { hasWalletPwd ->
                if (hasWalletPwd) {
                    val idList = mutableListOf<String>(atvMemberBean.participantId)
                    DrawbackDialog(this)
                            .show(1, atvMemberBean.enrollment.toInt() + 1, atvMemberBean.perCapita.toDouble(), object : OnDialogClickListener {
                                override fun onClick(content: String) {
                                    try {
                                        if (content.isEmpty())
                                            return
                                        drawback(content.toDouble(), idList)
                                    } catch (e: Exception) {
                                        log(tag, "DrawbackDialog " + e.message)
                                    }
                                }
                            })
                } else {
                    showSetWalletPwdDialog()
                }
            }
        }
        rv.adapter = adapter

        rvDrawback.layoutManager = LinearLayoutManager(this)
        // The refund list is built with the adapter flag set to true and has no click handler, so
        // refunded rows cannot start another refund.
        adapterDrawback = AtvMoneyMngRecyclerAdapter(this, true, drawbackList)
        rvDrawback.adapter = adapterDrawback
    }

    //加载数据
    private fun loadData() {
        // showLoad here is paired with closeLoad in both the success and the fail branch.
        showLoad()
        http {
            url = Url.participantListDetail
            paramsMap = HashMap() // 创建Map集合
            // 添加参数（key,value）——>(参数名,参数值)
            paramsMap!!["activityId"] = intent.getStringExtra("id")
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            // The server takes type 2 as the collection list; loadDrawbackData sends 5 for
            // refunds.
            paramsMap!!["type"] = 2    //收款
            success {
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                try {
                    val data = JSONObject(it).getJSONObject("data")
                    val totalMoney = data.getDouble("totalMoney")
                    val refundMoney = data.getDouble("refundMoney")
                    // Both loaders write these two totals, so whichever response arrives last sets
                    // the text.
                    tvCollectNum.text = totalMoney.toString()
                    // The minus sign is stripped for display: a refundMoney of -12.5 shows as
                    // 12.5.
                    tvReturnNum.text = refundMoney.toString().replace("-", "")
                    val list = data.getJSONObject("list").getJSONArray("rows").toString()
                    val resultList = Gson().fromJson<List<AtvMemberBean>>(list,
                            object : TypeToken<List<AtvMemberBean>>() {}.type)
                    log(tag, "[loadData] resultList： $resultList")
                    // An empty page marks the end of the list and leaves pageNumber as it was, so
                    // a later load-more asks for the same page again.
                    if (resultList == null || resultList.isEmpty()) {
                        smartRefresh.finishLoadmoreWithNoMoreData()
                    } else {
                        dataList.addAll(resultList)
                        pageNumber++
                    }
                } catch (e: Exception) {
                    log(tag, "[loadData] 异常： " + e.message)
                    // Any parse error also stops further load-more until the next refresh or
                    // reload.
                    smartRefresh.finishLoadmoreWithNoMoreData()
                }
                rv.adapter!!.notifyDataSetChanged()
                // INVISIBLE hides the bottom bar but keeps its space in the layout.
                rlBottom.visibility = if (dataList.isEmpty()) View.INVISIBLE else View.VISIBLE
                closeLoad()
            }
            fail {
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                showToast(it!!)
                closeLoad()
            }
        }
    }

    //加载数据
    private fun loadDrawbackData() {
        // Same flow as loadData, but it fills drawbackList with type 5 and leaves rlBottom alone.
        showLoad()
        http {
            url = Url.participantListDetail
            paramsMap = HashMap() // 创建Map集合
            // 添加参数（key,value）——>(参数名,参数值)
            paramsMap!!["activityId"] = intent.getStringExtra("id")
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumberDrawback
            paramsMap!!["type"] = 5    //退款
            success {
                smartRefreshDrawback.finishRefresh()
                smartRefreshDrawback.finishLoadmore()
                try {
                    val data = JSONObject(it).getJSONObject("data")
                    val totalMoney = data.getDouble("totalMoney")
                    val refundMoney = data.getDouble("refundMoney")
                    tvCollectNum.text = totalMoney.toString()
                    tvReturnNum.text = refundMoney.toString().replace("-", "")
                    val list = data.getJSONObject("list").getJSONArray("rows").toString()
                    val resultList = Gson().fromJson<List<AtvMemberBean>>(list,
                            object : TypeToken<List<AtvMemberBean>>() {}.type)
                    log(tag, "[loadDrawbackData] resultList： $resultList")
                    if (resultList == null || resultList.isEmpty()) {
                        smartRefreshDrawback.finishLoadmoreWithNoMoreData()
                    } else {
                        drawbackList.addAll(resultList)
                        pageNumberDrawback++
                    }
                } catch (e: Exception) {
                    log(tag, "[loadDrawbackData] 异常： " + e.message)
                    smartRefreshDrawback.finishLoadmoreWithNoMoreData()
                }
                rvDrawback.adapter!!.notifyDataSetChanged()
                closeLoad()
            }
            fail {
                showToast(it!!)
                smartRefreshDrawback.finishRefresh()
                smartRefreshDrawback.finishLoadmore()
                closeLoad()
            }
        }
    }

    /**
     * Offers a path to SetPayPwdActivity. Both buttons dismiss the dialog first.
     */
    internal fun showSetWalletPwdDialog() {
        val dialog = CustomDialog(this)
        dialog.run {
            setMessage("您还没有设置钱包密码，请先前往设置")
            setNoOnclickListener("取消", object : CustomDialog.onNoOnclickListener {
                override fun onNoClick() {
                    dismiss()
                }
            })
            setYesOnclickListener("前往设置", object : CustomDialog.onYesOnclickListener {
                override fun onYesOnclick() {
                    dismiss()
                    startActivity(Intent(this@AtvMoneyMngActivity, SetPayPwdActivity::class.java))
                }
            })
            show()
        }
    }

    /**
     * Reports through the callback whether a wallet password is set. A parse error or a failed
     * request reports true, so the flow goes on to the refund dialog instead of the setup prompt.
     */
    internal fun checkWalletPwd(listener: (Boolean) -> Unit) {
        showLoad()
        http {
            url = Url.whetherSetPayPwd
            success {
                try {
                    val whetherSetPayPwd = JSONObject(it).getJSONObject("data").getBoolean("whetherSetPayPwd")
                    listener.invoke(whetherSetPayPwd)
                } catch (e: Exception) {
                    log(tag, "[loadData] 异常： " + e.message)
                    listener.invoke(true)
                }
                closeLoad()
            }
            fail {
                showToast(it!!)
                listener.invoke(true)
                closeLoad()
            }
        }
    }

    /**
     * Refund in two requests. The first posts the AES-encrypted password and amount to
     * operationRecord. The "msg" field of its response is then appended to the refund URL,
     * together with the plain amount and the participant ids.
     */
    internal fun drawback(paymentAmount: Double, idList: List<String>) {
        WalletPasswordDialog(this).show(object : OnDialogClickListener {
            override fun onClick(content: String) {
                // closeLoad runs only in the first request's fail branch or in either branch of
                // the nested refund request.
                showLoad()
                http {
                    url = Url.operationRecord
                    paramsMap = HashMap() // 创建Map集合
                    // Each value is encrypted as "date|value". Each line builds its own Date, so
                    // the two prefixes can differ if the clock ticks in between.
                    paramsMap!!["payPwd"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + content)
                    paramsMap!!["amount"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + paymentAmount.toString())
                    success { json ->
                        val id = JSONObject(json).getString("msg")
                        http {
                            url = Url.refund + id
                            paramsMap = HashMap() // 创建Map集合
                            // 添加参数（key,value）——>(参数名,参数值)
                            paramsMap!!["activityId"] = intent.getStringExtra("id")
                            paramsMap!!["amount"] = paymentAmount
                            // refundWay is always sent as 0 from this screen.
                            paramsMap!!["refundWay"] = 0
                            // Gson turns the ids into a JSON string, such as ["a","b"], which is
                            // parsed back into a JSONArray for the request map.
                            paramsMap!!["userList"] = JSONArray(Gson().toJson(idList, List::class.java).toString())
                            success {
                                // reload refetches both lists and both totals so the screen
                                // reflects the refund.
                                reload()
                                closeLoad()
                            }
                            fail {
                                showToast(it!!)
                                closeLoad()
                            }
                        }
                    }
                    fail {
                        showToast(it!!)
                        closeLoad()
                    }
                }
            }
        })
    }
}

/*
 * Shows a paged review list of participants for the activity whose id arrives in the intent extra
 * "id", and sends the reviewer's choice for a row back to the server. loadData fetches page
 * pageNumber, updates the three counters and appends the rows to dataList, which the adapter
 * shares. A popup choice first writes the new isCheck into the row and saves a closure that
 * restores the old value. It then calls exitAtv, which closes the screen on success, or checkJoin,
 * which reloads from page 1 on success. Either request runs the saved closure if it fails.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.britetia.R
import com.britetia.adapter.AtvReviewRecyclerAdapter
import com.britetia.bean.AtvMemberBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_atv_review.*
import org.json.JSONObject

@SuppressLint("NewApi")
class AtvReviewActivity : BaseActivity() {
    val tag: String = AtvReviewActivity::class.java.simpleName
    /**
     * The adapter is built on this same list, so clear and addAll here followed by
     * notifyDataSetChanged keep the adapter in step without handing it a new list.
     */
    internal val dataList: MutableList<AtvMemberBean> = arrayListOf()
    /**
     * Holds the next page to request and starts at 1. It rises only when a non-empty page arrives,
     * so after pages 1 and 2 load it is 3, and an empty or failed load asks for the same page
     * again.
     */
    internal var pageNumber = 1
    /**
     * Holds only the closure from the most recent popup choice, and the fail handlers run it.
     */
    private var pendingRollback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_review)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        // Uses dark status bar text, and falls back to a semi-transparent status bar color when
        // that call returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        tvTitle.text = "活动审核"
        ivBack.setOnClickListener { finish() }
        // Both setup calls come before loadData, because its success handler dereferences
        // rv.adapter with !!.
        initRefresh()
        initRecyclerView()
        loadData()
    }

    private fun initRefresh() {
        smartRefresh.isEnableRefresh = true
        smartRefresh.isEnableLoadmore = true
        smartRefresh.setOnRefreshListener {
            log(tag, "smartRefresh Refresh")
            // Resets the page, the no-more-data flag and the list together, so page 1 replaces the
            // old rows instead of being appended to them.
            pageNumber = 1
            smartRefresh.resetNoMoreData()
            dataList.clear()
            loadData()
        }
        smartRefresh.setOnLoadmoreListener {
            log(tag, "smartRefresh load more")
            // Load more uses pageNumber as it was left by the last successful page.
            loadData()
        }
    }

    private fun initRecyclerView() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val adapter = AtvReviewRecyclerAdapter(this, dataList)
        adapter.setPopupClickListener {
            index, result ->
            log(tag, "rv index=${index}" + "    result=$result" + "   ")
            // Captures the bean object and its old value before the overwrite, so the rollback
            // restores that exact row.
            val bean = dataList[index]
            val oldCheck = bean.isCheck
            pendingRollback = {
                bean.isCheck = oldCheck
                rv.adapter!!.notifyDataSetChanged()
            }
            // The row is updated before the request completes and is stored as a string, so result
            // 2 becomes "2".
            dataList[index].isCheck = result.toString()
            // Rows with exitStatus "1" go to the exit request; all other rows go to the join
            // review.
            if (StringUtil.equals(dataList[index].exitStatus, "1")) {
                exitAtv(dataList[index].activityId, result, dataList[index].participantId)
            } else {
                checkJoin(dataList[index], result)
            }
        }
        rv.adapter = adapter
    }

    private fun exitAtv(atvId: String, type: Int, participantId: String) {
        showLoad()
        http {
            url = Url.exitAtv
            paramsMap = hashMapOf()
            paramsMap!!["activityId"] = atvId
            paramsMap!!["type"] = type
            paramsMap!!["participantId"] = participantId

            success { s ->
                closeLoad()
                // A successful exit closes the screen instead of refreshing the list.
                finish()
            }
            fail { s -> pendingRollback?.invoke(); showToast(s!!); closeLoad() }
        }
    }

    internal fun loadData() {
        showLoad()
        http {
            url = Url.participantListDetail
            paramsMap = hashMapOf()
            paramsMap!!["activityId"] = intent.getStringExtra("id")
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            // Both the list request and the review requests send a type parameter, but here it is
            // always 1.
            paramsMap!!["type"] = 1

            success { s ->
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                try {
                    val jsonObject = JSONObject(s).getJSONObject("data")
                    // getInt throws when a key is missing, which sends control to the catch block.
                    val noCheck: Int = jsonObject.getInt("noCheck")
                    val check: Int = jsonObject.getInt("check")
                    val noAdopt: Int = jsonObject.getInt("noAdopt")
                    tvWaitNum.text = noCheck.toString()
                    tvOkNum.text = check.toString()
                    tvNoNum.text = noAdopt.toString()

                    val rows: String = jsonObject.getJSONObject("list").getJSONArray("rows").toString()
                    val resultList: List<AtvMemberBean>? = Gson().fromJson(rows, object : TypeToken<List<AtvMemberBean>>(){}.type)
                    log(tag, "[loadData] resultList： $resultList")
                    // A null or empty page counts as the end of the data, so pageNumber stays the
                    // same and load-more is turned off.
                    if (resultList != null && resultList.isNotEmpty()) {
                        dataList.addAll(resultList)
                        ++pageNumber
                        rv.adapter!!.notifyDataSetChanged()
                    } else {
                        rv.adapter!!.notifyDataSetChanged()
                        smartRefresh.finishLoadmoreWithNoMoreData()
                    }
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this@AtvReviewActivity, e)
                    log(tag, "[loadData] 异常： " + e.message.toString())
                    smartRefresh.finishLoadmoreWithNoMoreData()
                }
                closeLoad()
            }
            fail { s ->
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadmore()
                showToast(s!!)
                closeLoad()
            }
        }
    }

    private fun checkJoin(bean: AtvMemberBean, result: Int) {
        showLoad()
        http {
            url = Url.activityReview
            paramsMap = hashMapOf()
            paramsMap!!["activityId"] = intent.getStringExtra("id")
            paramsMap!!["participantId"] = bean.participantId
            paramsMap!!["type"] = result
            success { s ->
                dataList.clear()
                pageNumber = 1
                smartRefresh.resetNoMoreData()
                loadData()
            }
            fail { s -> pendingRollback?.invoke(); showToast(s!!); closeLoad() }
        }
    }

}

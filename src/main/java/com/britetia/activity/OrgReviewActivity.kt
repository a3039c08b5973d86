/*
 * Drives an organisation review screen with three tabs: join requests, activities and tasks. Each
 * tab owns a list, a page counter and a SmartRefreshLayout. Refresh clears the list, resets the
 * page to 1 and reloads, while load-more reloads without resetting. Every load, check or settings
 * change calls showLoad and then hands http a request object built from this activity. Tapping a
 * pending item (status 0) opens a detail screen for a result, and onActivityResult writes the
 * returned status into that item and sends the matching check. For main administrators, the
 * activity and task tabs also show a switch for automatic approval.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.activity.user.UserCardActivity
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.NewOrgReviewAdapter
import com.britetia.adapter.OrgReviewAtvAdapter
import com.britetia.adapter.OrgReviewResourcesAdapter
import com.britetia.bean.ApplyAtvBean
import com.britetia.bean.ApplyJoinBean
import com.britetia.bean.ApplyTaskBean
import com.britetia.bean.OrgStructureBean
import com.britetia.global.TYPE_REVIEW_RESULT_YES
import com.britetia.global.log
import com.britetia.http.http
import com.britetia.utils.EmptyRecyclerView
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.CustomSetUserDepDialog
import com.britetia.utils.widgets.textview.TextViewSystBold

import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

@SuppressLint(value = ["NewApi"])
class OrgReviewActivity : BaseActivity(), View.OnClickListener {
    val tag: String = OrgReviewActivity::class.java.simpleName

    /**
     * Backing lists for the three tabs. Each is handed to its adapter in initRecyclerView and
     * indexed by the positions that come back in onActivityResult, so entries must stay in the
     * order the adapter shows them.
     */
    val joinList: MutableList<ApplyJoinBean> = mutableListOf()
    val atvList: MutableList<ApplyAtvBean> = mutableListOf()
    val taskList: MutableList<ApplyTaskBean> = mutableListOf()

    /**
     * Identity choices offered by CustomSetUserDepDialog. While it is empty, approving a join goes
     * through loadIdentityData instead of opening the dialog directly.
     */
    val identityList: MutableList<OrgStructureBean> = mutableListOf()

    /**
     * Page counters, one per tab. The refresh handlers, onResume and loadData reset them to 1;
     * load-more leaves them as they are.
     */
    var pageNumberJoin = 1
    var pageNumberAtv = 1
    var pageNumberTask = 1

    var index = 0

    /**
     * Make the activity and task tabs load once, on their first selection in onClick; later
     * selections only switch views.
     */
    private var isFirstAtv = true
    private var isFirstTask = true

    /**
     * Set to 2 once a join item is opened, after which every onResume reloads join data from page
     * 1.
     */
    private var isOne = 1

    /**
     * Text shown by the ivAsk dialog. It stays empty until showLlManager runs for an administrator
     * on tab 1 or 2.
     */
    private var dialogMsg = ""

    //是否设置了自动过审(0--没有  1--设置)
    var isActCheck: Int = 0 //是否活动自动过审
    /**
     * The old values are compared with the new switch states so that an update is sent only when
     * the state really changes.
     */
    var isOldActCheck = 0
    var isContentCheck: Int = 0  //是否内容自动过审
    var isOldContentCheck = 0

    /**
     * Compared only against 1: any other value hides the switch panel and makes the switch
     * listener do nothing.
     */
    var isAdmin: Int = 0  //获取自己的责任(0--成员  1--主管理员)

    /**
     *  显示哪个 Layout
     */
    private var llManagerSelect: Int = 0  //1  活动审批   2 内容审批

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_review)
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("orgName")
        index = intent.getIntExtra("index", 0)
        initRefresh()
        initRecyclerView()
        setListeners()
        loadOrgAutomaticReviewInfo()  //获取自动过审信息
        // Fires both on user taps and when showLlManager sets isChecked in code. Comparing with
        // the old value keeps a sync to the stored state from sending an update. Example: on tab 1
        // with isActCheck = 1 and isOldActCheck = 1, syncing the switch on gives 1, equal to old,
        // so nothing is sent. Tapping it off gives 0, and updateAutomaticReview(0, isContentCheck)
        // is called.
        findViewById<Switch>(R.id.swIsOpen).setOnCheckedChangeListener { _, isChecked ->
            if (isAdmin == 1) {
                when (llManagerSelect) {
                    1 -> {
                        isActCheck = if (isChecked) 1 else 0   //是活动自动过审 (0--不是 1--是)
                        // The request always receives both flags, the untouched one at its current
                        // value.
                        if ((isActCheck != isOldActCheck)) { updateAutomaticReview(isActCheck, isContentCheck)}
                    }
                    2 -> {
                        isContentCheck = if (isChecked) 1 else 0  //是内容自动过审 (0--不是 1--是)
                        if ((isContentCheck != isOldContentCheck)) { updateAutomaticReview(isActCheck, isContentCheck) }
                    }
                }
            }
        }
    }

    /**
     * All five views route to onClick, which tells them apart by comparing the clicked view with
     * findViewById results.
     */
    private fun setListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<View>(R.id.btnJoin).setOnClickListener(this)
        findViewById<View>(R.id.tvAtv).setOnClickListener(this)
        findViewById<View>(R.id.tvTask).setOnClickListener(this)
        findViewById<View>(R.id.ivAsk).setOnClickListener(this)
    }

    /**
     * Every tab gets the same pattern. Refresh clears its list, resets its page to 1, re-enables
     * load-more and clears the no-more-data state before reloading. Load-more reloads with the
     * page counter as it stands.
     */
    private fun initRefresh() {
        //审核
        findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setOnRefreshListener {
            log(tag, "smartRefreshJoin Refresh")
            joinList.clear()
            pageNumberJoin = 1
            findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setEnableLoadmore(true)
            // Clears any earlier end-of-list state so that load-more can fire again after a
            // refresh.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).resetNoMoreData()
            loadJoinData()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setOnLoadmoreListener {
            log(tag, "smartRefreshJoin load more")
            loadJoinData()
        }
        //活动
        findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setOnRefreshListener {
            log(tag, "smartRefreshAtv Refresh")
            atvList.clear()
            pageNumberAtv = 1
            findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setEnableLoadmore(true)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).resetNoMoreData()
            loadAtvData()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setOnLoadmoreListener {
            log(tag, "smartRefreshAtv load more")
            loadAtvData()
        }
        //任务
        findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setOnRefreshListener {
            log(tag, "smartRefreshTask Refresh")
            taskList.clear()
            pageNumberTask = 1
            findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setEnableLoadmore(true)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).resetNoMoreData()
            loadTaskData()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setOnLoadmoreListener {
            log(tag, "smartRefreshTask load more")
            loadTaskData()
        }
    }

    /**
     * Each adapter ignores taps on items whose status is not 0, so only pending items open a
     * detail screen. Request codes 820, 2 and 1 route the result back to the join, activity and
     * task branches of onActivityResult.
     */
    private fun initRecyclerView() {
        findViewById<EmptyRecyclerView>(R.id.rvJoin).layoutManager = LinearLayoutManager(this)
        val joinAdapter = NewOrgReviewAdapter(this, joinList, R.layout.layout_new_user_join_verify_item)
        joinAdapter.setOnItemClickListner(object : BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                val bean = joinList[position]
                if (bean.status != 0) {
                    return
                }

                // Marks that a join detail was opened, so onResume reloads join data on return.
                isOne = 2

                val intent = Intent(this@OrgReviewActivity, UserCardActivity::class.java)
                intent.putExtra("KEY_USER_ID", bean.userId)
                intent.putExtra("KEY_USER_NAME", bean.userName)
                intent.putExtra("KEY_USER_TYPE", 0)
                intent.putExtra("KEY_MSG_ID", "")
                intent.putExtra("CHECK_STATUS", 3)
                intent.putExtra("IS_JOIN", 1)
                // The position travels to UserCardActivity and is read back as IS_JOIN_POSITION in
                // onActivityResult to find the item to update.
                intent.putExtra("IS_JOIN_POSITION", position)
                startActivityForResult(intent, 820)
            }
        })
        findViewById<EmptyRecyclerView>(R.id.rvJoin).adapter = joinAdapter
        findViewById<EmptyRecyclerView>(R.id.rvAtv).layoutManager = LinearLayoutManager(this)
        val atvAdapter = OrgReviewAtvAdapter(this, atvList, R.layout.layout_org_review_item)
        atvAdapter.setOnItemClickListner(object : BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                val bean = atvList[position]
                if (bean.status != 0) {
                    return
                }
                // actType 0 opens AtvDetailActivity. Any other value opens BanquetDetailActivity
                // and also passes actType as the type extra.
                if (bean.actType == 0) {
                    val intent = Intent(this@OrgReviewActivity, AtvDetailActivity::class.java)
                    intent.putExtra("id", bean.actId)
                    intent.putExtra("isType", 1)
                    intent.putExtra("position", position)
                    startActivityForResult(intent, 2)
                } else {
                    val intent = Intent(this@OrgReviewActivity, BanquetDetailActivity::class.java)
                    intent.putExtra("id", bean.actId)
                    intent.putExtra("isType", 1)
                    intent.putExtra("type", bean.actType)
                    intent.putExtra("position", position)
                    startActivityForResult(intent, 2)
                }
            }
        })
        findViewById<EmptyRecyclerView>(R.id.rvAtv).adapter = atvAdapter
        findViewById<EmptyRecyclerView>(R.id.rvTask).layoutManager = LinearLayoutManager(this)
        val taskAdapter = OrgReviewResourcesAdapter(this, taskList, R.layout.layout_org_review_item)
        taskAdapter.setOnItemClickListner(object : BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                val bean = taskList[position]
                if (bean.status != 0) {
                    return
                }
                // The task detail screen gets the item id, its orgId and the position, which comes
                // back with the result.
                val intent = Intent(this@OrgReviewActivity, NoticeDetailActivity::class.java)
                intent.putExtra("id", bean.id)
                intent.putExtra("orgId", bean.orgId)
                intent.putExtra("isType", 1)
                intent.putExtra("position", position)
                startActivityForResult(intent, 1)
            }
        })
        findViewById<EmptyRecyclerView>(R.id.rvTask).adapter = taskAdapter
    }


    /**
     * Skipping sends the join check with an empty position string and an empty structure list.
     * Submitting passes the position and structures chosen in the dialog straight through to
     * joinCheck.
     */
    fun showAddIdentity(bean: ApplyJoinBean) {
        val dialog = CustomSetUserDepDialog(this)
        dialog.setIdentityList(identityList)
        dialog.setOnSetUserDepCallBack(object : CustomSetUserDepDialog.OnSetUserDepCallBack {
            override fun onSkipCallBack() {
                joinCheck(bean, "", listOf())
            }

            override fun onSubmitCallBack(orgPosition: String, structureList: List<String>) {
                joinCheck(bean, orgPosition, structureList)
            }
        })
        dialog.show()
    }

    /**
     * Reached only while identityList is still empty during an approval; the bean goes along with
     * the request.
     */
    private fun loadIdentityData(bean: ApplyJoinBean) {
        showLoad()
        http(LoadIdentityDataRequest(this, bean))
    }

    private fun loadJoinData() {
        showLoad()
        http(LoadJoinDataRequest(this))
    }

    private fun loadAtvData() {
        showLoad()
        http(LoadAtvDataRequest(this))
    }

    private fun loadTaskData() {
        showLoad()
        http(LoadTaskDataRequest(this))
    }

    private fun loadOrgAutomaticReviewInfo() {
        showLoad()
        http(LoadOrgAutomaticReviewInfoRequest(this))
    }

    /**
     * 是否设置自动过审
     *
     */
    private fun updateAutomaticReview(nowIsActCheck: Int, nowIsContentCheck: Int) {
        // Takes both flags, not just the changed one, so one request carries the whole
        // automatic-review setting.
        showLoad()
        http(UpdateAutomaticReviewRequest(this, nowIsActCheck, nowIsContentCheck))
    }



    /**
     * Builds the join review body from the bean plus the orgId extra of this activity's launching
     * intent. bean.status must already hold the review result, as onActivityResult sets it before
     * calling. structureList is dereferenced with !!, so a null list throws; every call in this
     * class passes a non-null list. Example: skipping gives orgPositions "" and structureList [].
     */
    private fun joinCheck(bean: ApplyJoinBean, orgPosition: String, structureList: List<String>?) {
        val json = JSONObject()
        json.put("id", bean.id)
        json.put("orgId", intent.getStringExtra("orgId"))
        json.put("userId", bean.userId)
        json.put("status", bean.status)
        json.put("orgPositions", orgPosition)
        val jsonArray = JSONArray()
        for (i in structureList!!) {
            jsonArray.put(i)
        }
        json.put("structureList", jsonArray)
        showLoad()
        // The JSON is handed over inside a Ref.ObjectRef holder whose element is set to json.
        http(JoinCheckRequest(this, Ref.ObjectRef<JSONObject>().apply { element = json }))
    }

    private fun atvCheck(bean: ApplyAtvBean) {
        showLoad()
        http(AtvCheckRequest(this, bean))
    }

    private fun taskCheck(bean: ApplyTaskBean) {
        showLoad()
        http(TaskCheckRequest(this, bean))
    }

    /**
     * Types 0, 1 and 2 select the join, activity and task tabs. The chosen tab turns blue, its
     * underline and SmartRefreshLayout show, and the other two hide. The shared empty_view shows
     * only when that tab's list is empty at the moment of the switch. Any other value changes
     * nothing.
     */
    fun refreshTabChange(type: Int) {
        when (type) {
            0 -> {

                // The join tab never shows the automatic-review panel.
                findViewById<LinearLayout>(R.id.llManager).visibility = View.GONE

                findViewById<TextViewSystBold>(R.id.btnJoin).setTextColor(resources.getColor(R.color.zt_blue))
                findViewById<TextViewSystBold>(R.id.tvTask).setTextColor(resources.getColor(R.color.black_111))
                findViewById<TextViewSystBold>(R.id.tvAtv).setTextColor(resources.getColor(R.color.black_111))
                findViewById<View>(R.id.vLine1).visibility = View.VISIBLE
                findViewById<View>(R.id.vLine2).visibility = View.GONE
                findViewById<View>(R.id.vLine3).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).visibility = View.GONE

                if (joinList.size > 0) {
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                }
            }
            1 -> {
                showLlManager(1)

                findViewById<TextViewSystBold>(R.id.tvAtv).setTextColor(resources.getColor(R.color.zt_blue))
                findViewById<TextViewSystBold>(R.id.tvTask).setTextColor(resources.getColor(R.color.black_111))
                findViewById<TextViewSystBold>(R.id.btnJoin).setTextColor(resources.getColor(R.color.black_111))
                findViewById<View>(R.id.vLine2).visibility = View.VISIBLE
                findViewById<View>(R.id.vLine1).visibility = View.GONE
                findViewById<View>(R.id.vLine3).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).visibility = View.GONE


                if (atvList.size > 0) {
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                }
            }
            2 -> {
                showLlManager(2)


                findViewById<TextViewSystBold>(R.id.tvTask).setTextColor(resources.getColor(R.color.zt_blue))
                findViewById<TextViewSystBold>(R.id.tvAtv).setTextColor(resources.getColor(R.color.black_111))
                findViewById<TextViewSystBold>(R.id.btnJoin).setTextColor(resources.getColor(R.color.black_111))
                findViewById<View>(R.id.vLine3).visibility = View.VISIBLE
                findViewById<View>(R.id.vLine1).visibility = View.GONE
                findViewById<View>(R.id.vLine2).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).visibility = View.GONE

                if (taskList.size > 0) {
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                } else {

                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 判断是否(活动自动过审OR内容自动过审)
     */
    private fun showLlManager(position: Int) {
        // For administrators it records which tab owns the switch, sets the title and dialog text,
        // and syncs the switch to that tab's flag. A position other than 1 or 2 only updates
        // llManagerSelect and leaves the panel as it was.
        if (isAdmin != 1) {
            findViewById<LinearLayout>(R.id.llManager).visibility = View.GONE //如果不是主管理员,就隐藏它
        } else {
            llManagerSelect = position  //活动自动过审点击的item
            if (llManagerSelect == 1) { //活动自动过审
                findViewById<LinearLayout>(R.id.llManager).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAskTitle).text = "活动自动过审"
                dialogMsg = "该功能仅主管理员拥有，打开该开关，组织内成员发布的活动将自动过审并发布成功，审核人将记录为您，请谨慎操作"
                // Setting isChecked here can trigger the switch listener, where the old-value
                // check decides whether an update is sent.
                findViewById<Switch>(R.id.swIsOpen).isChecked = isActCheck == 1

            } else if (llManagerSelect == 2) {  //内容自动过审
                findViewById<TextView>(R.id.tvAskTitle).text = "内容自动过审"
                dialogMsg = "该功能仅主管理员拥有，打开该开关，组织内成员发布的内容将自动过审并发布成功，审核人将记录为您，请谨慎操作"
                findViewById<LinearLayout>(R.id.llManager).visibility = View.VISIBLE
                findViewById<Switch>(R.id.swIsOpen).isChecked = isContentCheck == 1
            }
        }
    }



    override fun onClick(v: View) {
        when (v) {
            // Views are matched by equality against fresh findViewById lookups, tried branch by
            // branch in order.
            findViewById<ImageView>(R.id.ivBack) -> {
                finish()
            }
            findViewById<ImageView>(R.id.ivAsk) -> {
                val customDialog =
                    CustomDialog(
                        this,
                        false,
                        false
                    )
                // dialogMsg reflects the last tab on which showLlManager ran for an administrator,
                // and is empty before that.
                customDialog.setMessage(dialogMsg)
                customDialog.setYesOnclickListener("确认", object : CustomDialog.onYesOnclickListener {
                    override fun onYesOnclick() {
                        customDialog.dismiss()
                    }
                })
                customDialog.show()
            }
            findViewById<TextViewSystBold>(R.id.btnJoin) -> {
                refreshTabChange(0)
            }
            findViewById<TextViewSystBold>(R.id.tvAtv) -> {
                refreshTabChange(1)
                // The first selection flips the flag, resets the page to 1 and loads. Later
                // selections show whatever atvList already holds.
                if (isFirstAtv) {
                    isFirstAtv = !isFirstAtv
                    pageNumberAtv = 1
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setEnableLoadmore(true)
                    loadAtvData()
                }
            }
            findViewById<TextViewSystBold>(R.id.tvTask) -> {
                refreshTabChange(2)
                // Same once-only load as the activity tab, using the task list, page and refresh
                // layout.
                if (isFirstTask) {
                    isFirstTask = !isFirstTask
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setEnableLoadmore(true)
                    pageNumberTask = 1
                    loadTaskData()
                }
            }
        }
    }

    /**
     * Results without data are ignored. Position extras default to 0, so a missing extra updates
     * the first item, and a position outside the list throws. Example: approving the join at
     * position 3 with identityList empty sets joinList[3].status and calls loadIdentityData.
     * Rejecting it calls joinCheck with an empty position and structure list right away.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 820 && data != null) {
            //正常加入审批
            val joinType = data.getIntExtra("joinType", 0)
            val IS_JOIN_POSITION = data.getIntExtra("IS_JOIN_POSITION", 0)   //position
            joinList[IS_JOIN_POSITION].status = joinType
            // Only an approval asks for identity and structures; any other joinType is sent as it
            // is.
            if (TYPE_REVIEW_RESULT_YES == joinType) {
                if (identityList.size > 0) {
                    showAddIdentity(joinList[IS_JOIN_POSITION])
                } else {
                    loadIdentityData(joinList[IS_JOIN_POSITION])
                }
            } else {
                joinCheck(joinList[IS_JOIN_POSITION], "", listOf())
            }
        } else if (requestCode == 1 && data != null) {
            //任务审批
            val status = data.getIntExtra("type", 0)
            // Task and activity results read their status from the type extra, write it into the
            // item, then send the check for that item.
            val position = data.getIntExtra("position", 0)
            taskList[position].status = status

            taskCheck(taskList[position])
        } else if (requestCode == 2 && data != null) {
            //活动审批
            val status = data.getIntExtra("type", 0)
            val position = data.getIntExtra("position", 0)
            atvList[position].status = status

            atvCheck(atvList[position])
        }
    }


    override fun onResume() {
        super.onResume()
        // The reload starts from page 1 and re-enables load-more, but unlike the refresh handler
        // it does not clear joinList or reset the no-more-data state.
        if (isOne == 2) {
            pageNumberJoin = 1

            findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setEnableLoadmore(true)

            loadJoinData()
        }
    }

    /**
     * Resets all three page counters and load-more states, then requests all three tabs one after
     * another without clearing their lists.
     */
    fun loadData() {
        pageNumberJoin = 1
        pageNumberAtv = 1
        pageNumberTask = 1

        findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setEnableLoadmore(true)

        loadJoinData()
        loadAtvData()
        loadTaskData()
    }

}

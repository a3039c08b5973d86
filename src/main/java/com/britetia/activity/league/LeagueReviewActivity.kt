/*
 * Shows an organization's review screen with three tabs: join applications, linked activities and
 * linked tasks. Each tab has its own list, pull-to-refresh layout and page counter, and each load
 * goes through http(...) as a request object built with this activity. onCreate reads the intent
 * extras, wires the refresh layouts, adapters and click listeners, then requests the
 * automatic-approval settings. Item clicks open a detail screen for a result, and onActivityResult
 * writes the returned status into the item and sends the matching check request. Admins also get a
 * switch that turns automatic approval of activities or content on or off.
 */
package com.britetia.activity.league

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.activity.AtvDetailActivity
import com.britetia.activity.BanquetDetailActivity
import com.britetia.activity.BaseActivity
import com.britetia.activity.NoticeDetailActivity
import com.britetia.adapter.LeagueReviewAdapter
import com.britetia.adapter.OrgReviewAtvAdapter
import com.britetia.adapter.OrgReviewResourcesAdapter
import com.britetia.bean.ApplyAtvBean
import com.britetia.bean.ApplyJoinBean
import com.britetia.bean.ApplyTaskBean
import com.britetia.bean.OrgStructureBean
import com.britetia.global.log
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.EmptyRecyclerView
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.CustomSetUserDepDialog
import com.britetia.utils.widgets.textview.TextViewSystBold
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Suppresses the lint API-level check for the whole class.
 */
@SuppressLint("NewApi")
class LeagueReviewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Log tag used by the refresh and load-more handlers in initRefresh.
     */
    val tag = LeagueReviewActivity::class.java.simpleName
    /**
     * Read from the "index" intent extra in onCreate, defaulting to 0.
     */
    var index = 0

    /**
     * The same list objects are given to the adapters in initRecyclerView, and refreshes clear
     * them in place rather than replacing them.
     */
    val joinList = mutableListOf<ApplyJoinBean>()
    val atvList = mutableListOf<ApplyAtvBean>()
    val taskList = mutableListOf<ApplyTaskBean>()
    /**
     * Passed to CustomSetUserDepDialog in showAddIdentity as the choices for the applicant's
     * identity.
     */
    val identityList = mutableListOf<OrgStructureBean>()

    /** 页码 */
    var pageNumberJoin = 1
    /**
     * Reset to 1 on pull-to-refresh, on a first tab visit and in loadData; the load-more handlers
     * reuse the current value and do not change it here.
     */
    var pageNumberAtv = 1
    var pageNumberTask = 1

    /**
     * Makes the activity and task tabs load lazily: their first request is sent only on the first
     * tab click.
     */
    private var isFirstAtv = true
    private var isFirstTask = true
    /**
     * Only the value 1 shows the auto-approval row in showLlManager and lets the switch handler
     * send updates.
     */
    var isAdmin = 0//是否是管理员
    /**
     * Set by showLlManager to 1 (activity tab) or 2 (task tab); while it is 0, switch changes
     * update nothing.
     */
    private var llManagerSelect = 0//当前开关
    private var dialogMsg = ""//提示框
    var isActCheck = 0//是否自动通过 活动开关
    /**
     * Baseline flags; the switch handler sends an update only when the new flag differs from its
     * baseline.
     */
    var isOldActCheck = 0
    var isContentCheck = 0//是否自动通过 内容开关
    var isOldContentCheck = 0

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_review)
        // Asks for dark status-bar icons, and if the device cannot do that, sets a tinted
        // status-bar colour instead.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // The title comes from the "orgName" extra; joinCheck later reads the "orgId" extra from
        // the same intent.
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("orgName")
        index = intent.getIntExtra("index", 0)
        // Refresh layouts and adapters are set up before the first request, and the settings
        // request is sent last.
        initRefresh()
        initRecyclerView()
        setListeners()
        loadOrgAutomaticReviewInfo()
        // Fires for user toggles and also when showLlManager sets isChecked. Both flags are always
        // sent together, so the tab that is not shown keeps its current value; e.g. on the
        // activity tab with isActCheck 0 and isContentCheck 1, switching on sends (1, 1).
        findViewById<Switch>(R.id.swIsOpen).setOnCheckedChangeListener { _, isChecked ->
            if (isAdmin == 1) {
                if (llManagerSelect == 1) {
                    isActCheck = if (isChecked) 1 else 0
                    if (isActCheck != isOldActCheck) {
                        updateAutomaticReview(isActCheck, isContentCheck)
                    }
                } else if (llManagerSelect == 2) {
                    isContentCheck = if (isChecked) 1 else 0
                    if (isContentCheck != isOldContentCheck) {
                        updateAutomaticReview(isActCheck, isContentCheck)
                    }
                }
            }
        }
    }

    /**
     * Every clickable header view is routed to the single onClick below.
     */
    private fun setListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextViewSystBold>(R.id.btnJoin).setOnClickListener(this)
        findViewById<TextViewSystBold>(R.id.tvAtv).setOnClickListener(this)
        findViewById<TextViewSystBold>(R.id.tvTask).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAsk).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Each branch looks the view up again and compares it with the clicked view, so the match
        // is against the same instance.
        when (v) {
            findViewById<ImageView>(R.id.ivBack) -> finish()
            findViewById<ImageView>(R.id.ivAsk) -> {
                // Shows the dialogMsg text that showLlManager chose for the current tab, with one
                // confirm button that only dismisses the dialog.
                val dialog = CustomDialog(this, false, false)
                dialog.setMessage(dialogMsg)
                dialog.setYesOnclickListener("确认", object : CustomDialog.onYesOnclickListener {
                    override fun onYesOnclick() {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
            // The join tab only switches views here; its data is not reloaded.
            findViewById<TextViewSystBold>(R.id.btnJoin) -> refreshTabChange(0)
            findViewById<TextViewSystBold>(R.id.tvAtv) -> {
                refreshTabChange(1)
                // Only the first visit resets to page 1, re-enables load-more and requests data;
                // later visits just switch the views.
                if (isFirstAtv) {
                    isFirstAtv = false
                    //如果是第一次加载就发送请求
                    pageNumberAtv = 1
                    val smartRefreshAtv = findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv)
                    smartRefreshAtv.setEnableLoadmore(true)
                    loadAtvData()
                }
            }
            findViewById<TextViewSystBold>(R.id.tvTask) -> {
                refreshTabChange(2)
                if (isFirstTask) {
                    // Same first-visit rule as the activity tab, applied to the task list.
                    isFirstTask = false
                    //如果是第一次加载就发送请求
                    val smartRefreshTask =
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshTask)
                    smartRefreshTask.setEnableLoadmore(true)
                    pageNumberTask = 1
                    loadTaskData()
                }
            }
        }
    }


    /**
     * 初始化下拉刷新
     * */
    private fun initRefresh() {
        // All three layouts follow one pattern: pull-to-refresh clears the list, returns to page
        // 1, clears the no-more-data state and reloads, while load-more requests again with the
        // current page number.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).apply {
            setEnableRefresh(true)
            setEnableLoadmore(true)
            setOnRefreshListener {
                log(this@LeagueReviewActivity.tag, "smartRefreshJoin Refresh")
                joinList.clear()
                pageNumberJoin = 1
                // Without this reset, a layout that had reached the end of its data would keep
                // load-more turned off after a refresh.
                this@LeagueReviewActivity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).resetNoMoreData()
                loadJoinData()
            }
            setOnLoadmoreListener { refreshLayout ->
                log(this@LeagueReviewActivity.tag, "smartRefreshJoin load more")
                loadJoinData()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).apply {
            setEnableRefresh(true)
            setEnableLoadmore(true)
            setOnRefreshListener {
                log(this@LeagueReviewActivity.tag, "smartRefreshAtv Refresh")
                atvList.clear()
                pageNumberAtv = 1
                this@LeagueReviewActivity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).resetNoMoreData()
                // Same refresh steps as the join list, applied to the activity list and its page
                // counter.
                loadAtvData()
            }
            setOnLoadmoreListener { refreshLayout ->
                log(this@LeagueReviewActivity.tag, "smartRefreshAtv load more")
                loadAtvData()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).apply {
            setEnableRefresh(true)
            setEnableLoadmore(true)
            setOnRefreshListener {
                log(this@LeagueReviewActivity.tag, "smartRefreshTask Refresh")
                taskList.clear()
                pageNumberTask = 1
                this@LeagueReviewActivity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).resetNoMoreData()
                // Same refresh steps, applied to the task list and its page counter.
                loadTaskData()
            }
            setOnLoadmoreListener { refreshLayout ->
                log(this@LeagueReviewActivity.tag, "smartRefreshTask load more")
                loadTaskData()
            }
        }
    }

    /**
     * 初始化列表
     * */
    private fun initRecyclerView() {
        // 加入列表
        findViewById<EmptyRecyclerView>(R.id.rvJoin).layoutManager =
                LinearLayoutManager(this)
        val joinAdapter = LeagueReviewAdapter(this, joinList, R.layout.layout_new_user_join_league_item)
        // Opens the organization detail with the applicant's membership flags and ids, so that
        // screen can handle the application.
        joinAdapter.setOnItemClickListner { _, position ->
            val joinMember = joinList[position]
            ActivityUtil.toOrgDetailByCheck(this,joinMember.unionMember,joinMember.checkApply,joinMember.id,joinMember.applyUid,joinMember.unionId)
        }
        findViewById<EmptyRecyclerView>(R.id.rvJoin).adapter = joinAdapter
        // 关联活动列表
        findViewById<EmptyRecyclerView>(R.id.rvAtv).layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rvAtv).addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val atvAdapter = OrgReviewAtvAdapter(this, atvList, R.layout.layout_org_review_item)
        atvAdapter.setOnItemClickListner { _, position ->
            val atvBean = atvList[position]
            // Only items with status 0 open a detail screen; items that already have another
            // status ignore the click.
            if (atvBean.status != 0) return@setOnItemClickListner
            // actType 0 opens AtvDetailActivity, and any other actType opens BanquetDetailActivity
            // with the type passed along. Both use request code 2 and pass position so
            // onActivityResult can find the item again.
            if (atvBean.actType == 0) {
                //跳转到有约
                val intent = Intent(this, AtvDetailActivity::class.java)
                intent.putExtra("id", atvBean.actId)
                intent.putExtra("isType", 1)
                intent.putExtra("position", position)
                startActivityForResult(intent, 2)
            } else {
                //跳转到宴会
                val intent = Intent(this, BanquetDetailActivity::class.java)
                intent.putExtra("id", atvBean.actId)
                intent.putExtra("isType", 1)
                intent.putExtra("type", atvBean.actType)
                intent.putExtra("position", position)
                startActivityForResult(intent, 2)
            }
        }
        findViewById<EmptyRecyclerView>(R.id.rvAtv).adapter = atvAdapter
        // 关联任务列表
        findViewById<EmptyRecyclerView>(R.id.rvTask).layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rvTask).addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val taskAdapter = OrgReviewResourcesAdapter(this, taskList, R.layout.layout_org_review_item)
        taskAdapter.setOnItemClickListner { _, position ->
            val taskBean = taskList[position]
            // Task items use request code 1, and their position is sent back so the status can be
            // written into taskList.
            if (taskBean.status != 0) return@setOnItemClickListner
            val intent = Intent(this, NoticeDetailActivity::class.java)
            intent.putExtra("id", taskBean.id)
            intent.putExtra("orgId",taskBean.orgId)
            intent.putExtra("isType", 1)
            intent.putExtra("position", position)
            startActivityForResult(intent, 1)
        }
        findViewById<EmptyRecyclerView>(R.id.rvTask).adapter = taskAdapter
    }

    /**
     * 展示设置身份弹框
     * @param bean 申请加入的人的信息
     * */
    fun showAddIdentity(bean: ApplyJoinBean) {
        // Skipping still approves the applicant with no position and an empty structure list;
        // submitting passes the chosen position and structures on to joinCheck.
        val dialog = CustomSetUserDepDialog(this)
        dialog.setIdentityList(identityList)
        dialog.setOnSetUserDepCallBack(object : CustomSetUserDepDialog.OnSetUserDepCallBack {
            override fun onSkipCallBack() {
                joinCheck(bean, "", mutableListOf())
            }

            override fun onSubmitCallBack(orgPosition: String, structureList: List<String>) {
                joinCheck(bean, orgPosition, structureList)
            }
        })
        dialog.show()
    }

    /**
     * 组织架构
     * */
    private fun loadIdentityData(bean: ApplyJoinBean) {
        // Each loader shows the loading indicator and then hands a request object bound to this
        // activity to http.
        showLoad()
        http(IdentityRequest(this, bean))
    }

    /**
     * 申请组织
     * */
    private fun loadJoinData() {
        showLoad()
        http(LoadJoinDataRequest(this))
    }

    /**
     * 关联活动
     * */
    private fun loadAtvData() {
        showLoad()
        http(LoadAtvRequest(this))
    }

    /**
     * 关联任务
     * */
    private fun loadTaskData() {
        showLoad()
        http(LoadTaskDataRequest(this))
    }

    /**
     * 请求组织自动过审信息
     * */
    private fun loadOrgAutomaticReviewInfo(){
        // Fetches the automatic-approval settings; it is the only request sent during onCreate.
        showLoad()
        http(LoadOrgReviewInfoRequest(this))
    }

    /**
     * 修改组织自动过审信息
     * */
    private fun updateAutomaticReview(actIsOpen : Int,contentIsOpen : Int){
        showLoad()
        // Sends both flags together, whichever switch was changed.
        http(LeagueReviewUpdateAutomaticReview(this,actIsOpen, contentIsOpen))
    }
    /**
     * 依据【审核状态】按钮事件
     * */
    private fun joinCheck(bean: ApplyJoinBean, orgPositions: String, structureList: List<String>?) {
        // Builds the review body from the applicant bean, the "orgId" intent extra and the chosen
        // position. The structure names become a JSON array, and both callers in showAddIdentity
        // pass a non-null list for the !! below.
        val json = JSONObject().apply {
            put("id", bean.id)
            put("orgId", intent.getStringExtra("orgId"))
            put("userId", bean.userId)
            put("status", bean.status)
            put("orgPositions", orgPositions)
            val jsonArray = JSONArray()
            for (item in structureList!!) {
                jsonArray.put(item)
            }
            put("structureList", jsonArray)

        }
        showLoad()
        // The JSON is handed over inside a Ref.ObjectRef holder whose element is the built object.
        http(JoinCheckRequest(this, Ref.ObjectRef<JSONObject>().apply { element = json }))
    }

    /**
     * 依据【审核状态】按钮事件
     * */
    private fun atvCheck(bean: ApplyAtvBean) {
        showLoad()
        // Sends the activity item whose status onActivityResult has just set.
        http(AtvCheckRequest(this, bean))
    }

    private fun taskCheck(bean: ApplyTaskBean) {
        // Sends the task item whose status onActivityResult has just set.
        showLoad()
        http(LeagueReviewTaskCheck(this, bean))
    }

    /**
     * 切换 审核列表
     * */
    fun refreshTabChange(tab: Int) {
        // Tab 0 hides the auto-approval row directly, while tabs 1 and 2 go through showLlManager.
        // Each branch highlights its own label, shows only its own refresh layout and shows the
        // shared empty_view when that tab's list is empty. Any other tab value changes nothing.
        when (tab) {
            0 -> {
                findViewById<LinearLayout>(R.id.llManager).visibility = View.GONE
                //申请加入
                findViewById<TextViewSystBold>(R.id.btnJoin)
                        .setTextColor(resources.getColor(R.color.text_content))
                //点击关联资源
                findViewById<TextViewSystBold>(R.id.tvTask)
                        .setTextColor(resources.getColor(R.color.text_grey))
                //点击关联活动
                findViewById<TextViewSystBold>(R.id.tvAtv)
                        .setTextColor(resources.getColor(R.color.text_grey))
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
                // Records tab 1 and shows the activity switch before the other views are updated.
                showLlManager(1)
                //点击关联活动
                findViewById<TextViewSystBold>(R.id.tvAtv)
                        .setTextColor(resources.getColor(R.color.text_content))
                //点击关联资源
                findViewById<TextViewSystBold>(R.id.tvTask)
                        .setTextColor(resources.getColor(R.color.text_grey))
                //申请加入
                findViewById<TextViewSystBold>(R.id.btnJoin)
                        .setTextColor(resources.getColor(R.color.text_grey))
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
                // Records tab 2 and shows the content switch before the other views are updated.
                showLlManager(2)
                //点击关联资源
                findViewById<TextViewSystBold>(R.id.tvTask)
                        .setTextColor(resources.getColor(R.color.text_content))
                //点击关联活动
                findViewById<TextViewSystBold>(R.id.tvAtv)
                        .setTextColor(resources.getColor(R.color.text_grey))
                //申请加入
                findViewById<TextViewSystBold>(R.id.btnJoin)
                        .setTextColor(resources.getColor(R.color.text_grey))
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
     * 展示自动过审开关
     * @param tabSelect 当前点击的tab 1：活动过审 2：内容
     * */
    private fun showLlManager(tabSelect : Int){
        // Non-admins never see the switch row, and llManagerSelect is left unchanged.
        if (isAdmin != 1){
            findViewById<LinearLayout>(R.id.llManager).visibility = View.GONE
            return
        }
        // Tells the switch handler in onCreate which flag the next toggle changes.
        llManagerSelect = tabSelect
        if (tabSelect == 1){
            findViewById<LinearLayout>(R.id.llManager).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAskTitle).text = "活动自动过审"
            dialogMsg = "该功能仅主管理员拥有，打开该开关，组织内成员发布的活动将自动过审并发布成功，审核人将记录为您，请谨慎操作"
            // Setting isChecked fires the change listener, which sends a request only if the flag
            // differs from its baseline.
            findViewById<Switch>(R.id.swIsOpen).isChecked = (isActCheck == 1)
        }else if (tabSelect == 2) {
            findViewById<TextView>(R.id.tvAskTitle).text = "内容自动过审"
            dialogMsg = "该功能仅主管理员拥有，打开该开关，组织内成员发布的内容将自动过审并发布成功，审核人将记录为您，请谨慎操作"
            findViewById<LinearLayout>(R.id.llManager).visibility = View.VISIBLE
            // Same as the activity branch, but it uses the content flag.
            findViewById<Switch>(R.id.swIsOpen).isChecked = (isContentCheck == 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 820 reloads the join list from page 1 and turns load-more back on.
        if (requestCode == 820 && data != null) {
            //如果加入成功刷新列表
            pageNumberJoin = 1
            val smartRefreshJoin =
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin)
            smartRefreshJoin.setEnableLoadmore(true)
            loadJoinData()
        } else if (requestCode == 1 && data != null) {
            // Both extras default to 0. For example, if the detail screen returns type 1 and
            // position 3, taskList[3].status becomes 1 and that item is sent to taskCheck.
            val type = data.getIntExtra("type", 0)
            val position = data.getIntExtra("position", 0)
            //根据传递过来的类型 刷新 数据源
            taskList[position].status = type
            //调用审核接口
            taskCheck(taskList[position])
        } else if (requestCode == 2 && data != null) {
            // Same handling for the activity list: the returned type becomes the item's status
            // before atvCheck sends it.
            val type = data.getIntExtra("type", 0)
            val position = data.getIntExtra("position", 0)
            //根据传递过来的类型 刷新 数据源
            atvList[position].status = type
            //调用审核接口
            atvCheck(atvList[position])
        }
    }

    /**
     * Only calls the superclass; nothing is reloaded when the screen resumes.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Resets all three page counters, turns load-more back on for every layout and sends the three
     * list requests one after another without waiting. The lists are not cleared here.
     */
    fun loadData() {
        pageNumberJoin = 1
        pageNumberAtv = 1
        pageNumberTask = 1
        //申请加入
        findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).setEnableLoadmore(true)
        //点击关联活动
        findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).setEnableLoadmore(true)
        //点击关联资源
        findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).setEnableLoadmore(true)
        loadJoinData()
        loadAtvData()
        loadTaskData()
    }

}

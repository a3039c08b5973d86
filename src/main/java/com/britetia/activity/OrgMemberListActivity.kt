/*
 * Shows the paged member list of one organisation and lets the user search it, edit members, set
 * birthdays and remove members. onCreate reads orgId, type, orgType and addhfsz from the launching
 * intent, then wires the search box, the SmartRefreshLayout and the RecyclerView adapter. Every
 * list load goes through loadData, which appends pages to dataList and advances pageNumber; search
 * replaces dataList with one filtered result set and turns off load-more. The member actions
 * (level, birthday, removal) each send a request and then update dataList or reload page 1.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.britetia.R
import com.britetia.adapter.MemberListAdapter
import com.britetia.bean.CompanyListBean
import com.britetia.bean.MemberBean
import com.britetia.bean.OrgStructureBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.global.userId
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil
import com.britetia.utils.adapterUtil.CommonAdapter
import com.britetia.utils.adapterUtil.ViewHolder
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.SelectBirthdayDialogGao
import com.britetia.utils.widgets.SingleOptionsPicker
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

@SuppressLint("NewApi")
class OrgMemberListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the launching intent (default 0) and passed unchanged to the org account screen
     * when ivOrgZh is tapped.
     */
    private var addhfsz = 0

    /**
     * Matches the clicked view by reference against views looked up by id, so each branch fires
     * only for that exact widget; the first matching branch wins and unknown views fall through to
     * the empty else.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById(R.id.ivBack) as ImageView? -> {
                finish()
            }
            findViewById(R.id.tvFunction) as TextView? -> {
                val intent = Intent(this, OrgGroupListActivity::class.java)
                intent.putExtra("orgId", orgId)
                startActivity(intent)
            }
            findViewById(R.id.tvMoveOrgUser) as TextView? -> {
                val intent = Intent(this, MoveOrgUserActivity::class.java)
                intent.putExtra("orgId", orgId)
                startActivity(intent)
            }
            // Emptying the search field also fires afterTextChanged in init, which reloads the
            // unfiltered list from page 1, so this branch needs no reload of its own.
            findViewById(R.id.ivSearchDel) as ImageView? -> {
                (findViewById(R.id.edtSearch) as EditText).setText("")
                (findViewById(R.id.ivSearchDel) as ImageView).visibility = View.GONE
            }
            findViewById(R.id.tvAddUser) as TextView? -> {
                // Forwards the organisation name and logo extras received by this screen; these
                // are null if the caller did not supply them.
                ActivityUtil.toStructureAddBranchUserActivity(this, orgId, "", "", intent.getStringExtra("orgName"), intent.getStringExtra("orgUrl"), 2)
            }
            findViewById(R.id.ivOrgZh) as ImageView? -> {
                ActivityUtil.toOrgAccountActivity(this,orgId,addhfsz)
            }
            else -> {
            }
        }
    }

    val tag = OrgMemberListActivity::class.java.simpleName//日志TAG
    /**
     * Backing list shared with MemberListAdapter, so every change here must be followed by
     * notifyDataSetChanged on rvMemberList.
     */
    private val dataList = ArrayList<MemberBean>()//成员列表数据
    private var cmpAdapter: CommonAdapter<CompanyListBean>? = null//adapter
    /**
     * Display names built in the same order as peopleLimitList, so a picker index into one is a
     * valid index into the other.
     */
    private val levelList = ArrayList<String>()
    private val peopleLimitList = ArrayList<OrgStructureBean>()
    private var orgId = ""
    /**
     * Overwritten in onCreate, where a missing "orgType" extra gives 3 rather than this initial 2.
     */
    private var orgType = 2
    private var myOrgStructure = ""//我的组织架构
    /**
     * When 1, init shows and wires the add-member and move-member buttons; the value is also
     * handed to MemberListAdapter.
     */
    private var type = 0
    /**
     * Next page to request from the paged endpoint; loadData increments it only after a page
     * arrives without a parse error.
     */
    private var pageNumber = 1//页码

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 修改状态栏
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))
        setContentView(R.layout.activity_org_member_list)//设置布局文件
        // Falls back to an empty string so orgId is never null when it is put into request
        // parameters.
        orgId = intent.getStringExtra("orgId") ?: ""
        type = intent.getIntExtra("type", 0)
        orgType = intent.getIntExtra("orgType", 3)
        addhfsz = intent.getIntExtra("addhfsz", 0)
        (findViewById(R.id.tvTitle) as TextView).text = "成员列表"
        (findViewById(R.id.tvFunction) as TextView).text = "我的小组"
        (findViewById(R.id.tvFunction) as TextView).visibility = View.VISIBLE
        // init must run before setListeners and after setContentView, because it looks up views
        // from the inflated layout and reads type, which is set just above.
        init()
        initRecyclerView()
        setListeners()
    }

    /**
     * onCreate is followed by onResume, so this is where the first load happens; it also reloads
     * page 1 whenever the user returns from the edit, add or move screens started here.
     */
    override fun onResume() {
        super.onResume()
        pageNumber = 1
        loadData()
    }

    //返回与功能按钮点击
    private fun setListeners() {
        (findViewById(R.id.ivBack) as ImageView).setOnClickListener(this)
        (findViewById(R.id.tvFunction) as TextView).setOnClickListener(this)
    }

    //搜索相关操作
    private fun init() {
        (findViewById(R.id.edtSearch) as EditText).setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override
            fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers a search; returning false leaves the
                // event unconsumed so the default IME handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search(view.text.toString())
                }
                return false
            }
        })
        (findViewById(R.id.edtSearch) as EditText).addTextChangedListener(object: TextWatcher {
            override
            fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override
            fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override
            fun afterTextChanged(s: Editable) {
                // A non-empty field shows the clear icon; an empty one hides it and restores the
                // full paged list, which undoes any earlier search.
                if (s.isNotEmpty()) {
                    (findViewById(R.id.ivSearchDel) as ImageView).visibility = View.VISIBLE
                } else {
                    (findViewById(R.id.ivSearchDel) as ImageView).visibility = View.GONE
                    pageNumber = 1
                    loadData()
                }
            }
        })
        (findViewById(R.id.ivSearchDel) as ImageView).setOnClickListener(this)
        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).setEnableRefresh(true)//是否启用下拉刷新功能
        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).setEnableLoadmore(true)//是否启用上拉加载功能
        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).setEnableScrollContentWhenLoaded(true)//是否在加载完成时滚动列表显示新的内容
        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).setOnLoadmoreListener(object: OnLoadmoreListener {
            override
            // Requests the page in pageNumber, which loadData has already advanced past the last
            // page it received.
            fun onLoadmore(layout: RefreshLayout) {
                log(tag, "smartRefreshMemberList load more")
                loadData()
            }
        })
        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).setOnRefreshListener(object: OnRefreshListener {
            //刷新列表时的操作
            override fun onRefresh(layout: RefreshLayout) {
                (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).setEnableLoadmore(true)
                (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).resetNoMoreData()
                // Pull-to-refresh re-enables load-more and clears the no-more-data state first,
                // because search and short pages leave the footer locked.
                pageNumber = 1
                loadData()
            }
        })
        // Add and move buttons are both shown and wired only for type 1; for other types they keep
        // the visibility set in the layout.
        if (type == 1) {
            (findViewById(R.id.tvAddUser) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.tvAddUser) as TextView).setOnClickListener(this)

            (findViewById(R.id.tvMoveOrgUser) as TextView).setOnClickListener(this)
            (findViewById(R.id.tvMoveOrgUser) as TextView).visibility = View.VISIBLE
        }
        (findViewById(R.id.ivOrgZh) as ImageView).setOnClickListener(this)
    }

    //搜索方法
    private fun search(search: String) {
        // Clears the list and locks load-more before the request, so a pull-up during or after a
        // search cannot append unfiltered pages to the results.
        showLoad()
        dataList.clear()
        (findViewById(R.id.rvMemberList) as RecyclerView).adapter!!.notifyDataSetChanged()
        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishLoadmoreWithNoMoreData()
        // Asks for up to 100 matches on the first page only, so at most 100 members come back and
        // there is no paging of results.
        http {
            url = Url.getOrgUserPage
            paramsMap = HashMap()
            paramsMap!!["name"] = search
            paramsMap!!["orgId"] = orgId
            paramsMap!!["pageSize"] = 100
            paramsMap!!["pageNumber"] = 1
            success {
                try {
                    (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishRefresh()
                    (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishLoadmore()
                    closeLoad()
                    val data = JSONObject(it).getJSONObject("data")
                    val dataJsonStr = data.getJSONArray("rows").toString()
                    val resultList = Gson().fromJson<List<MemberBean>>(dataJsonStr, object : TypeToken<List<MemberBean>>() {}.type)
                    if (pageNumber == 1) {dataList.clear()}
                    log(tag, "[loadData] resultList： $resultList")
                    // An empty or null result leaves the already cleared list empty.
                    if (resultList != null && !resultList.isEmpty()) {
                        dataList.addAll(resultList)
                        (findViewById(R.id.rvMemberList) as RecyclerView).adapter!!.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this@OrgMemberListActivity, e)
                    log(tag, "[loadMyOrgData] 异常： ${e.message}")
                }

                closeLoad()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    //加载数据
    private fun loadData() {
        // Loads one page and appends it to dataList; page 1 first clears the list, so a refresh
        // replaces rather than duplicates.
        showLoad()
        http {
            url = Url.newOrgUserPage
            paramsMap = HashMap()
            paramsMap!!["orgId"] = orgId
            paramsMap!!["pageSize"] = pageSize
            paramsMap!!["pageNumber"] = pageNumber
            success {
                try {
                    closeLoad()
                    if (pageNumber == 1) {
                        dataList.clear()
                        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).resetNoMoreData()
                    }

                    // The response nests the rows under data.page, with the current user's own
                    // record beside it under data.user.
                    val data: JSONObject = JSONObject(it).getJSONObject("data")
                    val page: JSONObject = data.getJSONObject("page")
                    val dataJsonStr = page.getJSONArray("rows").toString()
                    val resultList = Gson().fromJson<List<MemberBean>>(dataJsonStr, object : TypeToken<List<MemberBean>>() {}.type)
                    log(tag, "[loadData] resultList： $resultList")
                    // A null rows list is treated as the end of the data, locking load-more
                    // without touching pageNumber.
                    if (resultList == null) {
                        (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishLoadmoreWithNoMoreData()
                    } else {
                        // On page 1 the user record from data.user is put at the top, ahead of the
                        // page rows.
                        if (pageNumber == 1) {
                            val dataJsonStr = data.getJSONObject("user").toString()
                            val user = Gson().fromJson<MemberBean>(dataJsonStr, MemberBean::class.java)
                            dataList.add(user)
                        }
                        dataList.addAll(resultList)
                        pageNumber++
                        (findViewById(R.id.rvMemberList) as RecyclerView).adapter!!.notifyDataSetChanged()
                        // A page shorter than pageSize marks the last page; for example, with
                        // pageSize 20, a reply of 7 rows stops further load-more, while exactly 20
                        // still allows one more request.
                        if (resultList.size < pageSize) (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishLoadmoreWithNoMoreData()
                    }
                } catch (e: Exception) {
                    // Any parse failure is reported and also locks load-more so a broken response
                    // is not requested again by pulling up.
                    MyMobclickAgent.reportError(this@OrgMemberListActivity, e)
                    log(tag, "[loadMyOrgData] 异常： ${e.message}")
                    (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishLoadmoreWithNoMoreData()
                }
                (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishRefresh()
                (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishLoadmore()
            }
            fail {
                (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishRefresh()
                (findViewById(R.id.smartRefreshMemberList) as SmartRefreshLayout).finishLoadmore()
                showToast(it!!)
                closeLoad()
            }
        }
    }

    //加载等级数据
    private fun loadLevelData(position: Int) {
        showLoad()
        http {
            url = Url.getGradeRule
            paramsMap = HashMap()
            paramsMap!!["orgId"] = orgId
            paramsMap!!["userId"] = dataList[position].userId
            success {
                try {
                    closeLoad()
                    val data = JSONObject(it).getJSONObject("data")
                    val dataJsonStr = data.getJSONArray("orgStructure").toString()
                    val resultList = Gson().fromJson<List<OrgStructureBean>>(dataJsonStr, object : TypeToken<List<OrgStructureBean>>() {}.type)
                    // Reads data a second time from the raw string to keep the caller's own
                    // structure value in myOrgStructure.
                    myOrgStructure = JSONObject(it).getJSONObject("data").getString("myOrgStructure").toString()
                    log(tag, "[loadLevelData] resultList： $resultList")
                    // Both lists are cleared and rebuilt together to keep their indexes aligned;
                    // on a null list neither changes and no dialog opens.
                    if (resultList != null) {
                        peopleLimitList.clear()
                        peopleLimitList.addAll(resultList)
                        levelList.clear()
                        for (bean in peopleLimitList) {
                            levelList.add(bean.structure)
                        }
                        showLiveDialog(position)
                    }
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this@OrgMemberListActivity, e)
                    log(tag, "[loadLevelData] 异常： ${e.message}")
                    closeLoad()
                }
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    //显示等级选择的弹窗
    private fun showLiveDialog(position: Int) {
        val liveDialog = SingleOptionsPicker(this@OrgMemberListActivity,dataList[position].identityAuthName,levelList
                , object : SingleOptionsPicker.OnPickerOptionsClickListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val bean = peopleLimitList[options1]
                levelSet(dataList[position],bean.id,bean.structure)
            }
        })
        liveDialog.show()
    }

    /**
     * Sends the chosen grade's id as identityAuth; levelName is used only to update the shown list
     * before the reload.
     */
    private fun levelSet(member: MemberBean, level: String, levelName: String) {
        http {
            url = Url.updateOrgUserGrade
            paramsMap = HashMap()
            paramsMap!!["orgId"] = orgId
            paramsMap!!["userId"] = member.userId
            paramsMap!!["identityAuth"] = level
            success {
                closeLoad()
                //修改列表中数据
                for (index in 0 until dataList.size) {
                    if (dataList[index].userId == member.userId) {
                        dataList[index].identityAuthName = levelName
                    }
                }
                (findViewById(R.id.rvMemberList) as RecyclerView).adapter!!.notifyDataSetChanged()
                showToast("等级设置成功")
                // Reloads from page 1 so the list matches the server after the local edit.
                pageNumber = 1//页码
                loadData()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    /**
     * Sends the solar and lunar forms from the birthday dialog along with leap and birthdayDefault
     * unchanged, then reloads page 1 on success.
     */
    private fun birthdaySet(member: MemberBean, birthday: String, birthdayLunar: String, birthdayLunarStr: String, leap: Int, birthdayDefault: Int) {
        showLoad()
        http {
            url = Url.updateOrgUserBirthday
            paramsMap = HashMap()
            paramsMap!!["id"] = member.id
            paramsMap!!["orgId"] = orgId
            paramsMap!!["userId"] = member.userId
            paramsMap!!["birthday"] = birthday//公历生日
            paramsMap!!["birthdayLunar"] = birthdayLunar//农历生日
            paramsMap!!["birthdayLunarStr"] = birthdayLunarStr//农历生日
            paramsMap!!["leap"] = leap
            paramsMap!!["birthdayDefault"] = birthdayDefault
            success {
                showToast("生日设置成功")
                closeLoad()
                pageNumber = 1//页码
                loadData()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    /**
     * Removes the member on the server, sending the member's id both as id and as orgUserId.
     */
    private fun remove(member: MemberBean) {
        http {
            url = Url.remove
            paramsMap = HashMap()
            paramsMap!!["id"] = member.id
            paramsMap!!["orgId"] = "$orgId"
            paramsMap!!["userId"] = "${member.userId}"
            paramsMap!!["orgUserId"] = "${member.id}"
            success {
                closeLoad()
                // List.remove drops the first element equal to member; the list is not reloaded,
                // so paging state stays as it was.
                dataList.remove(member)
                (findViewById(R.id.rvMemberList) as RecyclerView).adapter!!.notifyDataSetChanged()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    //初始化RecyclerView
    private fun initRecyclerView() {
        (findViewById(R.id.rvMemberList) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.rvMemberList) as RecyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        //列表数据
        val memberListAdapter = MemberListAdapter(this, dataList, R.layout.layout_org_member_list1_item,type,orgType)
        // Row callbacks receive an adapter position, which indexes dataList directly because the
        // adapter shares that list.
        memberListAdapter.setOnMemberListClick(object: MemberListAdapter.onMemberListClick {
            // Opens the member edit screen for the row, passing its name, ids, company and
            // positions along with this screen's org extras.
            override fun onLevelSetClick(position: Int) {
                //跳转到编辑成员页面
                val bean = dataList[position]
                ActivityUtil.toOrgStructureEditUserActivity(this@OrgMemberListActivity, orgId, intent.getStringExtra("orgName"),
                        intent.getStringExtra("orgUrl"), "", "", bean.userName, bean.userId, bean.id,orgType,bean.company,bean.companyPositions)
            }

            override fun onBirthdaySetClick(position: Int) {
                val bean = dataList[position]
                val selectBirthdayDialog = SelectBirthdayDialogGao(this@OrgMemberListActivity)//生日弹框
                //生日设置
                val nowDate = Calendar.getInstance()
                // With no stored birthday the picker starts at today; otherwise it starts at the
                // stored date.
                if (StringUtil.isEmpty(bean.birthday)) {
                    selectBirthdayDialog.initLunarPicker(nowDate,nowDate[Calendar.YEAR],nowDate[Calendar.MONTH],nowDate[Calendar.DAY_OF_MONTH])
                } else {
                    val date = Calendar.getInstance()
                    var dateStr = bean.birthday
                    // Keeps only the "yyyy-MM-dd" prefix when a time part is present, for example
                    // "1990-05-12 00:00:00" becomes "1990-05-12".
                    if (dateStr.contains("00:00")) {dateStr = dateStr.substring(0,10)}
                    val ss = dateStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Calendar months are zero-based, so "1990-05-12" splits into 1990, 05, 12 and
                    // is set as year 1990, month index 4, day 12.
                    date.set(ss[0].toInt(), ss[1].toInt() - 1, ss[2].toInt())
                    selectBirthdayDialog.initLunarPicker(date,nowDate[Calendar.YEAR],nowDate[Calendar.MONTH],nowDate[Calendar.DAY_OF_MONTH])
                }
                selectBirthdayDialog.setOnSelectedListener(object : SelectBirthdayDialogGao.OnSelectedListener {
                    override fun onSelected(birthday: String, birthdayLunar: String, birthdayLunarStr: String, leap: Int, birthdayDefault: Int) {
                        birthdaySet(bean, birthday, birthdayLunar, birthdayLunarStr, leap, birthdayDefault)
                    }
                })
                selectBirthdayDialog.show()
            }

            override fun onRemoveClick(position: Int) {
                // Refuses to remove the logged-in user or a row whose isPresident is "1"; both
                // cases show a toast and open no dialog.
                if (dataList[position].userId == com.britetia.global.userId) {
                    showToast("不能将自己移除组织")
                    return
                }
                if (StringUtil.equals(dataList[position].isPresident, "1")) {
                    showToast("不能移除主管理员")
                    return
                }
                //询问弹框
                val dialog =CustomDialog(this@OrgMemberListActivity)
                // Locale.CHINA fixes the formatting locale for the confirmation text, which holds
                // the member's userName.
                val msgStr = String.format(Locale.CHINA, "确认要将%s移除组织吗？", dataList[position].userName)
                dialog.apply {
                    setMessage(msgStr)
                    setNoOnclickListener("取消",object : CustomDialog.onNoOnclickListener{
                        override fun onNoClick() {
                            dialog.dismiss()
                        }
                    })
                    setYesOnclickListener("确定",object : CustomDialog.onYesOnclickListener {
                        override fun onYesOnclick() {
                            dialog.dismiss()
                            // The row is read from dataList when confirm is tapped, so it uses
                            // whatever item sits at position at that moment.
                            remove(dataList[position])
                        }
                    })
                    show()
                }
            }
        })
        (findViewById(R.id.rvMemberList) as RecyclerView).adapter = memberListAdapter
    }

    //公司列表控制
    private fun initCmpList(cmpList: List<CompanyListBean>) {
        // Binds each company row to its company name; tapping the row opens that company's org
        // detail by t.orgId.
        cmpAdapter = object : CommonAdapter<CompanyListBean>(this@OrgMemberListActivity, R.layout.item_org_cmp_list_user, cmpList) {
            override //绑定数据
            fun convert(holder: ViewHolder, t: CompanyListBean, position: Int) {
                val rlCmpName = holder.getView(R.id.rlCmpName) as RelativeLayout
                val tvCmpName = holder.getView(R.id.tvCmpName) as TextView
                val tvCmpZw = holder.getView(R.id.tvCmpZw) as TextView
                tvCmpName.text = t.company
                rlCmpName.setOnClickListener {
                    ActivityUtil.toOrgDetail(this@OrgMemberListActivity,t.orgId)
                }
            }
        }
        cmpAdapter!!.notifyDataSetChanged()
    }
}

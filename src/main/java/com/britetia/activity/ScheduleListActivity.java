/*
 * Shows a paged list of schedule items fetched from the server, with pull-to-refresh and
 * load-more, and sends taps and the add button to other screens. onCreate wires the views first,
 * then the refresh listeners, then requests page one. pageNumber is shared by the refresh and
 * load-more listeners and the HTTP callbacks, and the fail callback rolls it back. After each
 * successful page the whole list is re-marked so only the first item of each start date shows its
 * date. onResume shows or hides a settings link depending on whether notifications are enabled.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.adapter.ScheduleRecyclerAdapter;
import com.britetia.bean.ScheduleBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ScheduleListActivity extends com.britetia.activity.BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout smartRefresh;
    /**
     * This same list instance is given to the adapter; the reassignment in loadData receives the
     * same object back from formattingIsShowDate, so the adapter and this field stay in step.
     */
    private List<ScheduleBean> scheduleBeanList = new ArrayList<>();
    private ScheduleRecyclerAdapter adapter;
    /**
     * 1-based page index: reset to 1 on refresh, raised before a load-more request, lowered again
     * if that request fails.
     */
    private int pageNumber = 1;
    private TextView tvSysSetting; //去设置按钮

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tvSysSetting) {
            ActivityUtil.toSystemSetting(this);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_schedule_layout);
        // initRefresh needs smartRefresh, which initView assigns, and loadData's callbacks need
        // the adapter, so this order matters.
        initView();
        initRefresh();
        loadData();
    }
    private void initView(){
        findViewById(R.id.img_back).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smart_refresh);
        tvSysSetting = findViewById(R.id.tvSysSetting);
        tvSysSetting.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("日程提醒");
        EmptyRecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ScheduleRecyclerAdapter(this, scheduleBeanList, R.layout.layout_schedule_item);
        recyclerView.setAdapter(adapter);
        //设置无数据的view
        View noDataView = EmptyView.getEmptyView(this, findViewById(R.id.errorLayout), R.drawable.ic_empty_rc, "暂时还没有活动，快来发起一个吧！");
        recyclerView.setEmptyView(noDataView);

        // Type 1 opens the detail screen by id; other types navigate only when actType is 2 or 3,
        // otherwise the tap does nothing.
        adapter.setOnItemClickListner((view, position) -> {
            ScheduleBean scheduleBean = scheduleBeanList.get(position);
            if (scheduleBean.getType() == 1) {
                Intent intent = new Intent(ScheduleListActivity.this, AtvDetailActivity.class);
                intent.putExtra("id", scheduleBean.getId());
                startActivity(intent);
            } else {
                if (scheduleBean.getActType() == 2 || scheduleBean.getActType() == 3) {
                    ActivityUtil.toHundredWishActivity(ScheduleListActivity.this, scheduleBean.getId(), scheduleBean.getActType());
                }
            }
        });

        findViewById(R.id.btn_add_atv).setOnClickListener(v -> {
            // Users whose isRealUser flag is not 1 are sent to real-name authentication instead of
            // the create dialog.
            if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {
                //先实名认证
                startActivity(new Intent(ScheduleListActivity.this, AuthRealNameActivity.class));
            } else {
                addAtvDialog();
            }
        });
    }
    private void initRefresh(){
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh restarts at page 1 and clears any no-more-data state left by an earlier short
        // page, so load-more works again.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is raised before the request; the fail callback lowers it so a retry asks
            // for the same page.
            pageNumber ++;
            loadData();
        });
    }
    private void loadData(){
        HttpKt.http( http -> {
            http.url = Url.INSTANCE.getSchedule();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            // pageNumber is read when the request is built, so it reflects the change just made by
            // the triggering listener.
            http.getParamsMap().put("pageNumber", pageNumber);
            http.success(res -> {
                // Both indicators are stopped whichever gesture started the request.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject tempObject = gson.fromJson(res, JsonObject.class);
                JsonObject data = tempObject.getAsJsonObject("data");
                // The rows array inside data holds the items for this page.
                JsonArray array = gson.fromJson(data.toString(), JsonObject.class).getAsJsonArray("rows");
                // An empty first page empties the list so the empty view appears; an empty later
                // page falls to the else branch, adds nothing and ends load-more because 0 is
                // below the page size.
                if (pageNumber == 1 && array.size() == 0){
                    scheduleBeanList.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    List<ScheduleBean> scheduleBeans = gson.fromJson(array.toString(), new TypeToken<List<ScheduleBean>>(){}.getType());
                    if (pageNumber == 1){
                        scheduleBeanList.clear();
                    }
                    scheduleBeanList.addAll(scheduleBeans);
                    // Runs over the whole accumulated list, not just the new page, so a page whose
                    // first item shares its date with the previous page's last item gets no
                    // repeated date.
                    scheduleBeanList = formattingIsShowDate(scheduleBeanList);
                    adapter.notifyDataSetChanged();
                    // A short page means the end: with a page size of 10 and 7 rows returned,
                    // load-more is disabled; a full page of 10 leaves it on, and the next page may
                    // come back empty.
                    if (scheduleBeans.size() < GlobalKt.getPageSize()){
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
                return null;
            });
            http.fail(error -> {
                GlobalKt.showToast(error);
                // Only load-more increments are undone; page 1 never goes below 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }
    //处理加载的数据，是否有时间的显示
    private List<ScheduleBean> formattingIsShowDate(List<ScheduleBean> lsData){
        // Marks showDate true when an item's first ten characters of actStartTime differ from the
        // previous item's, and always for the first item; keys A, A, B give true, false, true.
        // Each actStartTime needs at least ten characters or substring throws.
        String itemDate = null;
        for (ScheduleBean scheduleBean : lsData) {
            if (itemDate == null){
                itemDate = scheduleBean.getActStartTime().substring(0,10);
                scheduleBean.setShowDate(true);
                continue;
            }
            if (itemDate.equals(scheduleBean.getActStartTime().substring(0,10))){
                scheduleBean.setShowDate(false);
            }else{
                itemDate = scheduleBean.getActStartTime().substring(0,10);
                scheduleBean.setShowDate(true);
            }
        }
        return lsData;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so returning from system settings updates the link at once.
        checkNotifySetting();
    }

    private void checkNotifySetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean enabled = manager.areNotificationsEnabled();
        if (!enabled) {
            tvSysSetting.setVisibility(View.VISIBLE);
        } else {
            tvSysSetting.setVisibility(View.GONE);
        }
    }

    final void addAtvDialog() {
        // Records the analytics event before the type dialog opens.
        MobclickAgent.onEvent(this, "app_act_create");
        final ActivityTypeDialog dialog = new ActivityTypeDialog(this, 1);
        dialog.show(s -> {
            // "13" opens a second dialog: "14" and "15" each start their own screen, and any other
            // value starts the birthday party screen.
            if (s.equals("13")) {
                final ActivityWishTypeDialog dialog1 = new ActivityWishTypeDialog(ScheduleListActivity.this);
                dialog1.show(actType -> {
                    if (actType.equals("14")) {
                        startActivity(new Intent(ScheduleListActivity.this, AddCommonWishActivity.class));
                        MobclickAgent.onEvent(ScheduleListActivity.this, "app_act_birth");
                    } else if (actType.equals("15")) {//百日宴
                        startActivity(new Intent(ScheduleListActivity.this, AddHundredDayWishActivity.class));
                        MobclickAgent.onEvent(ScheduleListActivity.this, "app_act_hundred_days");
                    } else {
                        startActivity(new Intent(ScheduleListActivity.this, AddBirthdayPartyActivity.class));
                        MobclickAgent.onEvent(ScheduleListActivity.this, "app_act_birthday_banquet");
                    }
                });
            } else {
                // Any other selection is passed on unchanged as the actType extra.
                Intent intent = new Intent(ScheduleListActivity.this, AtvAddActivity.class);
                intent.putExtra("actType", s);
                // Name, avatar and userauth extras are added only when user info is present.
                if (GlobalKt.getUserInfoBean() != null) {
                    intent.putExtra("userName", GlobalKt.getUserInfoBean().getRealName());
                    intent.putExtra("avatarUrl", GlobalKt.getUserInfoBean().getAvatarUrl());
                    intent.putExtra("userauth", 1);
                }
                startActivity(intent);
            }
        });
    }
}

/*
 * Manages birthdays for one organization, opened through startActivity with orgId, orgName and
 * type, and closes right away with a toast if orgId is missing. It loads two lists: a paged list
 * of members in a vertical RecyclerView, and up to 100 upcoming birthdays in a horizontal strip
 * that opens a member's card when tapped. Only when type is OPEN_TYPE_SYS does tapping a member
 * open a lunar birthday picker. The chosen date is sent by birthdaySet, which on success reloads
 * both lists from page 1.
 */
package com.britetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.adapter.BirthdayManageAdapter;
import com.britetia.adapter.MonthBirthdayManageAdapter;
import com.britetia.bean.BirthdayMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectBirthdayDialogGao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生日管理
 */
public class BirthdayManageActivity extends BaseActivity {

    /**
     * Passed as the type extra; OPEN_TYPE_SYS enables birthday editing on tap, and any other value
     * only shows the list.
     */
    public static final int OPEN_TYPE_SYS = 1;
    public static final int OPEN_TYPE_ORDINARY = 2;

    private String orgId;       //组织ID
    private String orgName;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvBirthdayVertical;
    private RecyclerView rvMonthBirthday;

    private BirthdayManageAdapter adapter;
    private MonthBirthdayManageAdapter monthAdapter;

    private TextView tvMonthBirthday;

    /**
     * Both lists are shared with their adapters; monthList is replaced as a whole object on each
     * load, not edited in place.
     */
    private List<BirthdayMemberBean> list = new ArrayList<>();
    private List<BirthdayMemberBean> monthList = new ArrayList<>();

    private int pageNumber = 1;
    /**
     * Overwritten in initDataExtra by the intent extra, which defaults to 0 when absent, and 0
     * matches neither constant.
     */
    private int type = OPEN_TYPE_ORDINARY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_birthday_manage);
        if (!initDataExtra()) {
            finish();
            GlobalKt.showToast("组织不存在！");
            return;
        }
        initView();
        initRecyclerView();
        loadMonthBirthdayData();
        loadData(pageNumber);
    }

    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        type = intent.getIntExtra("type", 0);
        // Returns false when orgId is null or an empty string, so onCreate finishes before any
        // view setup or loading.
        return !(orgId == null || orgId.length() <= 0);
    }

    private void initView() {
        TextView title = findViewById(R.id.public_title);
        if (StringUtil.isEmpty(orgName)) {
            title.setText(getResources().getString(R.string.birthday_manage));
        } else {
            title.setText(orgName);
        }

        title.setText(getResources().getString(R.string.birthday_manage));
        ImageView back = findViewById(R.id.public_back);
        back.setOnClickListener(v -> finish());
    }

    private void initRecyclerView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_birthday);
        rvBirthdayVertical = findViewById(R.id.rv_birthday_vertical);
        rvMonthBirthday = findViewById(R.id.rv_month_birthday_vertical);
        tvMonthBirthday = findViewById(R.id.tv_month_birthday_num);

        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData(pageNumber);
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMonthBirthday.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvBirthdayVertical.setLayoutManager(linearLayoutManager2);
        adapter = new BirthdayManageAdapter(this, list, R.layout.layout_birthday_manage_item);
        rvBirthdayVertical.setAdapter(adapter);

        adapter.setOnItemClickListner((view, position) -> {
            BirthdayMemberBean bean = list.get(position);
            if (type == OPEN_TYPE_SYS) {
                SelectBirthdayDialogGao selectBirthdayDialog = new SelectBirthdayDialogGao(this);
                // 设置上一次显示的日期
                Calendar beginCalendar = Calendar.getInstance();
                // With no stored birthday the picker starts at today's date; otherwise it starts
                // at the stored date. In both cases today's year, month and day are also passed
                // in.
                if (StringUtil.isEmpty(bean.getBirthday())) {
                    selectBirthdayDialog.initLunarPicker(beginCalendar, beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    Calendar endCalendar = Calendar.getInstance();
                    String[] birthday = bean.getBirthday().split("-");
                    // The stored value is read as year-month-day split on '-'. The month is
                    // reduced by one because Calendar months start at 0; for example "1990-05-17"
                    // sets year 1990, month index 4 and day 17.
                    endCalendar.set(Integer.parseInt(birthday[0]), Integer.parseInt(birthday[1]) - 1, Integer.parseInt(birthday[2]));
                    selectBirthdayDialog.initLunarPicker(endCalendar, beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH));
                }
                //时间选择后回调
                selectBirthdayDialog.setOnSelectedListener((date, lunarDate, lunarStr, leap, birthdayDefault) -> {
                    // Sends the update with the bean's ids, then copies the new values into the
                    // bean straight after the call, without waiting for the server's answer.
                    birthdaySet(date, lunarDate, lunarStr, leap, birthdayDefault, bean.getId(), bean.getOrgId(), bean.getUserId());
                    bean.setBirthdayDefault(birthdayDefault);
                    // Keeps only the part before the first space, so "1990-05-17 00:00:00" is
                    // stored as "1990-05-17".
                    bean.setBirthday(date.contains(" ")? date.split(" ")[0]: date);
                    bean.setBirthdayLunar(lunarDate);
                    bean.setBirthdayLunarStr(lunarStr);
                });
                selectBirthdayDialog.show();
            }
        });
    }

    private void birthdaySet(
            String birthday,
            String birthdayLunar,
            String birthdayLunarStr,
            int leap,
            int birthdayDefault,
            String id,
            String orgId,
            String userId
    ) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrgUserBirthday();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", id);
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("birthday", birthday);
            http.getParamsMap().put("birthdayLunar", birthdayLunar);
            http.getParamsMap().put("birthdayLunarStr", birthdayLunarStr);
            http.getParamsMap().put("userId", userId);
            http.getParamsMap().put("leap", leap);
            http.getParamsMap().put("birthdayDefault", birthdayDefault);
            // On success both lists are fetched again, and the paged list restarts at page 1 so
            // the edited member is shown with the server's values.
            http.success(message -> {
                GlobalKt.showToast("生日设置成功");
                adapter.notifyDataSetChanged();
                loadMonthBirthdayData();
                pageNumber = 1;
                loadData(pageNumber);
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    /**
     * The parameter hides the field of the same name; the request and the first-page check use the
     * page that was asked for, not the field's current value.
     */
    private void loadData(int pageNumber) {
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", orgId);
            params.put("pageNumber", pageNumber);
            params.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
            MyMobclickAgent.reportError(this, e);
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBirthdayList();
            http.paramsJson = params;
            http.success(message -> {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(message, JsonObject.class).getAsJsonObject("data");
                if (jsonObject == null) return null;
                JsonArray rows = jsonObject.getAsJsonArray("rows");
                // If data or rows is missing or empty, the method returns before the list is
                // cleared or extended, so the rows already shown stay as they are.
                if (rows == null || rows.size() < 1) return null;
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(gson.fromJson(rows.toString(), new TypeToken<List<BirthdayMemberBean>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(message -> {
                // Steps back only if the field still holds the failed page, so a refresh that has
                // meanwhile reset it to 1 is not undone; for example, a failed page 3 sets the
                // field back to 2.
                if (pageNumber > 1 && this.pageNumber == pageNumber) {
                    this.pageNumber = pageNumber - 1;
                }
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    /**
     * Always asks for page 1 with 100 entries; here data is an array directly, not a page object
     * with rows.
     */
    private void loadMonthBirthdayData() {
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", orgId);
            params.put("pageNumber", 1);
            params.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
            MyMobclickAgent.reportError(this, e);
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMonthBirthdayList();
            http.paramsJson = params;
            http.success(message -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(message, JsonObject.class);
                JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                monthList = gson.fromJson(jsonArray.toString(), new TypeToken<List<BirthdayMemberBean>>(){}.getType());
                if (monthList == null || monthList.size() < 1) {
                    tvMonthBirthday.setVisibility(View.GONE);
                    rvMonthBirthday.setVisibility(View.GONE);
                } else {
                    tvMonthBirthday.setVisibility(View.VISIBLE);
                    rvMonthBirthday.setVisibility(View.VISIBLE);
                    tvMonthBirthday.setText("30天内过生日的人");
                    // Called only when the list is non-empty, and it creates a new adapter because
                    // monthList has just been replaced with a new list object.
                    refreshMonthBirthday();
                }
                return null;
            });
            http.fail(message -> {
                tvMonthBirthday.setVisibility(View.GONE);
                rvMonthBirthday.setVisibility(View.VISIBLE);
                return null;
            });
            return null;
        });
    }

    private void refreshMonthBirthday() {
        monthAdapter = new MonthBirthdayManageAdapter(this, monthList, R.layout.layout_month_birthday_item);
        rvMonthBirthday.setAdapter(monthAdapter);
        // Opens the tapped member's card using their userId and userName, with 0 as the third
        // argument.
        monthAdapter.setOnItemClickListner((view, position) -> UserCardActivity.startActivity(this, monthList.get(position).getUserId(), monthList.get(position).getUserName(), 0));
    }

    /**
     * Pass OPEN_TYPE_SYS as type to allow birthday editing; orgId must be non-empty or the screen
     * closes at once.
     */
    public static void startActivity(Context context, String orgId, String orgName, int type) {
        Intent intent = new Intent(context, BirthdayManageActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("type", type);
        intent.putExtra("orgName", orgName);
        context.startActivity(intent);
    }

}

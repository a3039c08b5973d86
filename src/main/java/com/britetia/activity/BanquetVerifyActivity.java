/*
 * Shows the members who signed up for one activity, whose id comes from the "id" intent extra, in
 * a paged list with three status counts, and lets the user approve or reject members still
 * awaiting review. Each onResume, and each pull-to-refresh, resets to page 1 and calls loadData;
 * load-more raises pageNumber first. loadData either replaces or extends the shared list that
 * backs the adapter. Tapping a row whose checkStatus is 1 opens a dialog, and checkUser sends the
 * decision and then updates that row in place without reloading the page.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BanquetVerifyAdapter;
import com.britetia.bean.BlessingMemble;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 活动审核
 */
public class BanquetVerifyActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private RecyclerView rvLooked;
    private TextView tvJoinedNum;
    private TextView tvLookedNum;
    private TextView tvSignedNum;
    private SmartRefreshLayout smartRefresh;

    private BanquetVerifyAdapter adapter;

    /**
     * Backs the adapter directly, so changes here appear only after notifyDataSetChanged.
     */
    private List<BlessingMemble> list = new ArrayList<>();

    private String actId = "";
    /**
     * The page last requested or confirmed; loadData overwrites it with the server's pageNo and
     * steps it back after a failed load.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_verify);
        initView();
    }

    private void initView() {
        actId = getIntent().getStringExtra("id");

        findViewById(R.id.public_back).setOnClickListener(this);
        findViewById(R.id.group_banquet_verify_setting_look).setOnClickListener(this);
        findViewById(R.id.group_banquet_verify_setting).setOnClickListener(this);

        TextView title = findViewById(R.id.public_title);
        title.setText("活动审核");
        tvJoinedNum = findViewById(R.id.group_banquet_verify_joined_num);
        tvLookedNum = findViewById(R.id.group_banquet_verify_looked_num);
        tvSignedNum = findViewById(R.id.group_banquet_verify_signed_num);

        initJoinList();
    }

    private void initJoinList() {
        smartRefresh = findViewById(R.id.smart_refresh);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        // Turning load-more back on and clearing the no-more-data state lets paging resume after
        // an earlier short page ended it.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });

        rvLooked = findViewById(R.id.group_banquet_verify_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvLooked.setLayoutManager(manager);
        adapter = new BanquetVerifyAdapter(this, list, R.layout.layout_banquet_verify_item);
        rvLooked.setAdapter(adapter);
        // The position is kept and used again when the decision returns, to find the same row.
        adapter.setOnItemClickListner((view, position) -> {
            showCheckUserDialog(position);
        });
    }

    private void showCheckUserDialog(int position) {
        BlessingMemble blessingMemble = list.get(position);
        // Only status 1 opens the dialog; checkUser sets approved rows to 2 and rejected rows to
        // 3, so a row that has been decided no longer responds to taps.
        if (blessingMemble.getCheckStatus() == 1) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(String.format(Locale.CHINA, "是否允许%s参加此活动", blessingMemble.getName()));
            dialog.setYesOnclickListener("通过", () -> {
                dialog.dismiss();
                checkUser(1, position);
            });
            dialog.setNoOnclickListener("拒绝", () -> {
                dialog.dismiss();
                checkUser(2, position);
            });
            dialog.show();
        }
    }

    /**
     * type 1 approves and type 2 rejects; the member's id, userId, activity id and activity type
     * are all taken from the list entry.
     */
    private void checkUser(int type, int position) {
        BlessingMemble blessingMemble = list.get(position);
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessCheckUser();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("type", type);
            http.getParamsMap().put("id", blessingMemble.getId());
            http.getParamsMap().put("userId", blessingMemble.getUserId());
            http.getParamsMap().put("actId", blessingMemble.getBlessActId());
            http.getParamsMap().put("actType", blessingMemble.getBlessActType());
            http.success(message -> {
                closeLoad();
                if (type == 1)
                    GlobalKt.showToast("审核已通过");
                else
                    GlobalKt.showToast("已拒绝");
                // Updates the row's status locally with the mapping above instead of fetching the
                // page again.
                list.get(position).setCheckStatus(type == 1? 2: 3);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_back:
                finish();
                break;
            case R.id.group_banquet_verify_setting_look:
                break;
            case R.id.group_banquet_verify_setting:
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has set up smartRefresh, and reloads from page 1 every time the
        // screen comes back, for example after returning from another screen.
        smartRefresh.resetNoMoreData();
        pageNumber = 1;
        loadData();
    }

    private void loadData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessCheckList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("actId", actId);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.success(message -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(message, JsonObject.class).get("data").getAsJsonObject();

                // The "joined" view shows the noCheck count, the "looked" view shows checkNum and
                // the "signed" view shows refuse.
                tvJoinedNum.setText(jsonObject.get("noCheck").getAsString());
                tvLookedNum.setText(jsonObject.get("checkNum").getAsString());
                tvSignedNum.setText(jsonObject.get("refuse").getAsString());

                JsonObject page = jsonObject.get("page").getAsJsonObject();
                pageNumber = page.get("pageNo").getAsInt();
                // Only the first page clears the list; later pages are appended to it.
                if (pageNumber == 1) list.clear();
                JsonArray jsonArray = page.get("rows").getAsJsonArray();
                // A page shorter than the page size ends paging; for example, with a page size of
                // 10 a reply of 7 rows disables further load-more until the next refresh.
                if (jsonArray.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                list.addAll(gson.fromJson(jsonArray.toString(), new TypeToken<List<BlessingMemble>>(){}.getType()));
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(message -> {
                // Moves back one page so the next load-more asks for the same page again; for
                // example, a failed request for page 3 leaves pageNumber at 2.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

}

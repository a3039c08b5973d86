/*
 * Shows a paged list of red packet records under two summary lines for packets sent and received.
 * Pull-to-refresh resets pageNumber to 1, and load-more increments it before calling loadData. A
 * successful first page replaces the list and the summaries. Later pages are appended to the same
 * list the adapter holds. A failed request rolls the page number back so the same page is asked
 * for again.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.RedRecordAdapter;
import com.britetia.bean.RedRecordBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class RedRecordActivity extends BaseActivity {

    private TextView send,receive;
    private EmptyRecyclerView rvRecord;
    private List<RedRecordBean> redRecordBeanList = new ArrayList<>();
    private RedRecordAdapter adapter;

    private SmartRefreshLayout smartRefresh;
    /**
     * 1-based index of the page last requested; shared by both listeners and the loadData
     * callbacks.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_record);

        findViewById(R.id.relBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText("我的红包");

        send = findViewById(R.id.tv_send);
        receive = findViewById(R.id.tv_receive);
        rvRecord = findViewById(R.id.rv_record);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more and clears the no-more-data state so a list that reached its
            // end can page again after a refresh.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    private void loadData() {
        HttpKt.http(http -> {
            // Sends the current page number and page size; the response's data object holds the
            // summary counts and amounts plus myList.rows.
            http.url = Url.INSTANCE.getBirthManagePartList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(result -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                JsonObject getData = jsonObject.getAsJsonObject("data");

                String rows = getData.getAsJsonObject("myList")
                        .getAsJsonArray("rows").toString();
                // Summaries change only on page 1, which is the initial load or a refresh.
                if (pageNumber == 1) {
                    send.setText(String.format(Locale.CHINA, "发出%d个红包，共%s元", getData.get("sendNum").getAsInt(), "" + getData.get("sendMoney").getAsString()));
                    receive.setText(String.format(Locale.CHINA, "收到%d个红包，共%s元", getData.get("receiveNum").getAsInt(), "" + getData.get("receiveMoney").getAsString()));
                }
                List<RedRecordBean> newList = gson.fromJson(rows, new TypeToken<List<RedRecordBean>>() {
                }.getType());

                // A short page marks the end: with a page size of 10, a page of 7 rows stops
                // load-more, while exactly 10 rows leaves it on and an empty next page then stops
                // it.
                if (newList.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // Clearing on page 1 before appending makes a refresh replace the list rather than
                // duplicate it.
                if (pageNumber == 1) {
                    redRecordBeanList.clear();
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                redRecordBeanList.addAll(newList);
                // The adapter is built once around redRecordBeanList itself, with the empty view
                // attached at the same time, so later pages only need notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new RedRecordAdapter(RedRecordActivity.this, redRecordBeanList, R.layout.layout_red_record_item);
                    rvRecord.setAdapter(adapter);
                    rvRecord.setEmptyView(EmptyView.getEmptyView(RedRecordActivity.this,
                            findViewById(R.id.root),
                            R.drawable.ic_empty_require,
                            "暂无红包记录"));
                    adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                        @Override
                        public void onItemClickListner(View view, int position) {

                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(data -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Undoes the increment made by load-more so the next attempt requests the same
                // page; page 1 stays at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }
}

/*
 * Shows a paged list of trading records that pull-to-refresh restarts from page one and load-more
 * extends page by page. Both gestures only adjust pageNumber before calling loadData, and its
 * success handler clears the list for page one, appends the rows and builds the adapter on the
 * first reply. A page shorter than the page size tells the refresh layout there is no more data,
 * and refreshing resets that state.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.TradingRecordAdapter;
import com.britetia.bean.TradingRecordBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/*
交易记录页面
 */
public class TradingRecordActivity extends BaseActivity {

    private EmptyRecyclerView rvRecord;
    private SmartRefreshLayout smartRefresh;
    private TradingRecordAdapter adapter;

    /**
     * Shared with the adapter by reference, so appending here and then notifying is how each page
     * reaches the screen.
     */
    private List<TradingRecordBean> tradingRecordBeanList = new ArrayList<>();

    //列表请求的页数
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色为白色
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_recyclerview_smartrefreshlayout);
        findViewById(R.id.ib_top_back).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.tv_title)).setText("交易记录");
        findViewById(R.id.tv_title).setOnClickListener(v -> {
            finish();
        });
        rvRecord = findViewById(R.id.rv_recyclerview);
        smartRefresh = findViewById(R.id.smart_refresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more before fetching page 1, so a list that had reached its end can
            // page again.
            smartRefresh.setEnableLoadmore(true);
            //重置没有更多数据状态
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Incremented before the request is sent; the fail handler steps it back.
            pageNumber++;
            loadData();
        });
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    /**
     * Requests the current page and reads its records from data.actAccountRecord.rows in the
     * reply.
     */
    private void loadData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getExpenseCalendars();
            http.setParamsMap(new HashMap<String, Object>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(str -> {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(str,JsonObject.class);
                JsonObject dataObject = object.getAsJsonObject("data");
                JsonObject actAccountRecordObject = dataObject.getAsJsonObject("actAccountRecord");
                JsonArray array = actAccountRecordObject.getAsJsonArray("rows");
                List<TradingRecordBean> tradingRecordBeanListData = gson.fromJson(array.toString(), new TypeToken<List<TradingRecordBean>>(){}.getType());
                // With a page size of 10, a reply of 7 rows ends load-more; exactly 10 rows allows
                // one more request, which may return none.
                if (tradingRecordBeanListData.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // Clearing only after the reply arrives keeps the old rows visible while a refresh
                // is in flight.
                if (pageNumber == 1) {
                    tradingRecordBeanList.clear();
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                tradingRecordBeanList.addAll(tradingRecordBeanListData);
                // The adapter and the empty view are attached on the first successful reply, so
                // until then the list has no adapter; later replies only notify.
                if (adapter == null) {
                    adapter = new TradingRecordAdapter(this, tradingRecordBeanList, R.layout.layout_trading_record_item);
                    rvRecord.setAdapter(adapter);
                    rvRecord.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.tv_empty_view), R.drawable.ic_empty_require, "暂无交易记录"));
                } else {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(json -> {
                // A failed later page is requested again by the next load-more.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(json);
                return null;
            });
            return null;
        });
    }
}

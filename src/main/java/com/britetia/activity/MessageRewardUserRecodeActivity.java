/*
 * Shows a paged list of the users who rewarded one message, whose id comes from the "messageId"
 * intent extra. Pull-to-refresh sets pageNumber back to 1, and load-more increments it; both then
 * call loadData. loadData posts the message id, page number and page size, parses data.rows into
 * beans, and either replaces or extends the shared list behind the adapter. A failed load-more
 * rolls the page number back. The right button opens the reward screen for the same message.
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
import com.britetia.adapter.MessageRewardUserRecordAdapter;
import com.britetia.bean.MessageRewardUserRecodeBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MessageRewardUserRecodeActivity extends BaseActivity {
    /**
     * Read once in onCreate; sent as the request "id" and forwarded to the reward screen.
     */
    String messageId;

    private EmptyRecyclerView rvRecord;
    /**
     * The adapter is built on this same list instance, so it is only cleared and appended in
     * place, followed by notifyDataSetChanged.
     */
    private List<MessageRewardUserRecodeBean> tradingRecordBeanList = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    /**
     * One-based page index, changed by the refresh and load-more listeners before loadData reads
     * it.
     */
    private int pageNumber = 1;


    /**
     * Created lazily on the first successful response and reused after that.
     */
    private MessageRewardUserRecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_message_reward_user_recode);

        messageId = getIntent().getStringExtra("messageId");
        findViewById(R.id.left_btn).setOnClickListener(view -> finish());
        ((TextView) findViewById(2131233811)).setText("已赞赏的用户");
        // Passes the userUrl, userName and userCompany extras of this activity's own intent
        // through unchanged.
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toRewardUserActivity(MessageRewardUserRecodeActivity.this, messageId,
                        getIntent().getStringExtra("userUrl"),
                        getIntent().getStringExtra("userName"),
                        getIntent().getStringExtra("userCompany")
                );
            }
        });

        rvRecord = findViewById(R.id.rv_record);
        smartRefresh = findViewById(R.id.smart_refresh);

        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);

        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A short page earlier may have set the no-more-data state, so refresh has to
            // re-enable load-more and clear that flag, or paging would stay blocked after a
            // refresh.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });

        smartRefresh.setOnLoadmoreListener(refresh -> {
            // Incremented before the request so loadData asks for the next page; the fail handler
            // undoes it.
            pageNumber++;
            loadData();
        });

        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 2));
        // First load of page 1, with no refresh gesture involved.
        loadData();
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRewardUserList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", messageId);
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());

            http.success(response -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject rootData = gson.fromJson(response, JsonObject.class);
                // Expects a body shaped like {"data":{"rows":[...]}}; rows is turned back into a
                // string and then parsed as a typed list of beans.
                String results = rootData.getAsJsonObject("data").getAsJsonArray("rows").toString();
                List<MessageRewardUserRecodeBean> data = gson.fromJson(results, new TypeToken<List<MessageRewardUserRecodeBean>>() {
                }.getType());

                //处理SmartRefreshLayout上拉加载无更多数据的状态
                if (data.size() < GlobalKt.getPageSize()) {
                    // For example, with a page size of 10, a reply of 7 rows marks the end, while
                    // a full 10 leaves load-more enabled.
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // Page 1 replaces the list contents; later pages are appended to it.
                if (pageNumber == 1) {
                    tradingRecordBeanList.clear();
                }
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                tradingRecordBeanList.addAll(data);
                if (adapter == null) {
                    adapter = new MessageRewardUserRecordAdapter(this, tradingRecordBeanList, R.layout.layout_message_reward_user_recode_item);
                    rvRecord.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });

            http.fail(e -> {
                closeLoad();
                // Only load-more pages roll back. If page 3 fails, pageNumber returns to 2, so the
                // next load-more asks for page 3 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(e);
                return null;
            });

            return null;
        });
    }
}

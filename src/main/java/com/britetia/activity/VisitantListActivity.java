/*
 * Shows visitor records in a paged list with pull-to-refresh and load-more, and sends a
 * mark-all-read request once when the screen opens. pageNumber is the shared state: refresh sets
 * it to 1, load-more raises it before the request, and a failed load rolls it back. The list field
 * is handed to the adapter once, so later loads change it in place and only notify. Tapping a row
 * opens that visitor's card, and a row's right-side action asks for confirmation and then deletes
 * the record on the server.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.adapter.VisitantAdapter;
import com.britetia.bean.VisitorBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.LeftListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class VisitantListActivity extends BaseActivity {

    private LeftListView leftListView;
    private SmartRefreshLayout smartRefresh;
    private VisitantAdapter adapter;
    /**
     * Same instance the adapter reads; it is cleared or modified in place and never replaced, so
     * notifyDataSetChanged picks up every change.
     */
    private List<VisitorBean> list = new ArrayList<>();
    /**
     * One-based page of the most recent request.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_left_listview_smartrefreshlayout);

        findViewById(R.id.left_btn).setOnClickListener((view) -> finish());
        ((TextView) findViewById(R.id.center)).setText("我的访客");
        // Tapping the title also closes the screen, like the back button.
        findViewById(R.id.center).setOnClickListener((view) -> finish());

        leftListView = findViewById(R.id.lv);
        smartRefresh = findViewById(R.id.sma_srl);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh re-enables load-more and clears the no-more-data state left by a short page,
        // then restarts at page 1.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Raised before loading; on failure the fail callback undoes it, e.g. 2 becomes 3 and
            // back to 2, so the next load-more asks for page 3 again.
            pageNumber = pageNumber + 1;
            loadData();
        });

        loadData();

        // Runs alongside the first page load; it sets only the URL, so the request has no
        // parameters and its result is not acted on.
        readAll();
    }

    private void loadData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserVisitorList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success((String s) -> {
                Gson gson = new Gson();
                JsonObject objData = gson.fromJson(s, JsonObject.class).getAsJsonObject("data");
                List<VisitorBean> is = gson.fromJson(objData.getAsJsonArray("rows").toString()
                        , new TypeToken<List<VisitorBean>>() {}.getType()
                );
                // A page shorter than the page size means the end was reached, so load-more stays
                // off until the next refresh.
                if (is.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // Page 1 replaces the list contents; later pages append to them.
                if (pageNumber == 1) {
                    list.clear();
                }
                // Both finish calls run, since either gesture may have started this request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                list.addAll(is);
                // The adapter and the empty view are attached only on the first successful load.
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(s -> {
                // Rolling back keeps pageNumber on the last page actually loaded; a failed page 1
                // stays at 1.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void readAll() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserVisitorReadAll();
            return null;
        });
    }

    private void initAdapter() {
        adapter = new VisitantAdapter(this, list, leftListView.getRightViewWidth());
        leftListView.setAdapter(adapter);
        leftListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.empty_view), R.drawable.ic_empty_visitant, "暂无访客"));

        leftListView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            Intent intent = new Intent(this, UserCardActivity.class);
            // Position i indexes list directly, which matches the rows the adapter shows.
            intent.putExtra("KEY_USER_ID", list.get(i).getVisitorId());
            intent.putExtra("KEY_USER_NAME", list.get(i).getVisitorName());
            startActivity(intent);
        });

        adapter.setOnRightItemClickListener((view, position) -> {
            // The swiped row slides closed before the dialog opens.
            leftListView.hiddenRight(view);
            VisitorBean bean = list.get(position);
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(String.format(Locale.CHINA, "是否要删除%s的访问记录", bean.getVisitorName()));
            dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
            dialog.setYesOnclickListener("确定", () -> {
                dialog.dismiss();
                // bean was captured when the row was swiped, so the delete targets that record
                // even if the list changed while the dialog was open.
                removeRecord(bean, position);
            });
            dialog.show();
        });
    }

    private void removeRecord(VisitorBean bean, int index) {
        // The loading indicator is closed in both callbacks below.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserVisitorRemove();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", bean.getId());
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // The row is removed locally only after the server confirms, found by its id;
                // no reload follows.
                for (int i = 0; i < list.size(); i++) {
                    // Matching by id rather than by position finds the row even if a reload
                    // shifted it; if no id matches, nothing is removed.
                    if (StringUtil.equals(bean.getId(), list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail((String s) -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}

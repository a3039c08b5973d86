/*
 * Shows the user's organisations as a paged list with pull-to-refresh and load-more. Both gestures
 * only adjust pageNumber and call loadData, which requests that page with the global page size and
 * parses data.rows from the response. On success, page 1 replaces the list and later pages append
 * to it, loadedPage records the page, and the adapter is created on the first success and only
 * notified after that. On failure, pageNumber falls back to loadedPage, so the next load-more asks
 * for the same page again.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.MineOrgRecyclerAdapter;
import com.britetia.bean.OrgListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyOrgActivity extends BaseActivity {
    private EmptyRecyclerView rvRecord;
    private SmartRefreshLayout smartRefresh;
    private List<OrgListBean> list;
    /**
     * Page sent with the next request; the listeners change it before calling loadData.
     */
    private int pageNumber;
    /**
     * Last page that loaded successfully. It starts at 0, so a failed first load leaves pageNumber
     * 0 and a later load-more asks for page 1 again.
     */
    private int loadedPage;
    private MineOrgRecyclerAdapter adapter;

    public MyOrgActivity() {
        list = new ArrayList<>();
        pageNumber = 1;

    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_mine_org_smartrefreshlayout);
        MyOrgActivity activity = this;
        findViewById(R.id.vn_iv_back).setOnClickListener(view -> activity.finish());
        ((TextView)findViewById(R.id.vn_tv_center_title)).setText("我的组织");
        findViewById(R.id.vn_tv_center_title).setOnClickListener(view -> activity.finish());
        this.rvRecord = (EmptyRecyclerView)findViewById(R.id.rvRecord);
        this.smartRefresh = (SmartRefreshLayout)findViewById(R.id.smartRefresh);
        this.smartRefresh.setEnableLoadmore(true);
        this.smartRefresh.setEnableRefresh(true);
        this.smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A short page earlier may have switched load-more off with no-more-data, so a refresh
            // turns it back on before starting again at page 1.
            activity.smartRefresh.setEnableLoadmore(true);
            activity.smartRefresh.resetNoMoreData();
            activity.pageNumber = 1;
            activity.loadData();
        });
        this.smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            activity.pageNumber = activity.pageNumber + 1;
            activity.loadData();
        });

        this.rvRecord.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    private void loadData() {
        MyOrgActivity activity = this;
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyOrgList());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", activity.pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(s -> {
                Gson gson = new Gson();
                JsonObject jsonobject = gson.fromJson(s, JsonObject.class);
                List list = (List<OrgListBean>)gson.fromJson(jsonobject.getAsJsonObject("data")
                        .getAsJsonArray("rows").toString(), new TypeToken<List<OrgListBean>>() {
                }.getType());

                // A short page means there is nothing more to load
                if (list.size() < GlobalKt.getPageSize()) {
                    activity.smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // The list is cleared only after the response arrives, so the old rows stay on
                // screen during a refresh; load-more pages append instead.
                if (activity.pageNumber == 1) {
                    activity.list.clear();
                }

                activity.smartRefresh.finishRefresh();
                activity.smartRefresh.finishLoadmore();

                activity.list.addAll(list);
                activity.loadedPage = activity.pageNumber;
                // The adapter holds the same list object, so later pages only need a notify; the
                // empty view is attached once, together with the adapter.
                if (activity.adapter == null) {
                    activity.adapter = new MineOrgRecyclerAdapter(activity, activity.list, bean -> {
                        // A tapped row opens the organisation's detail with its id, org type and
                        // H5 URL.
                        ActivityUtil.toOrgDetail(activity, bean.getId(), bean.getOrgType(), bean.getH5URL());
                        return null;
                    });
                    activity.rvRecord.setAdapter(activity.adapter);
                    activity.rvRecord.setEmptyView(EmptyView.getEmptyView(activity, activity.findViewById(R.id.clOrgRoot), R.drawable.ic_empty_org, "暂无加入任何组织"));
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(s -> {
                // Example: loadedPage 2, load-more sets pageNumber 3, the request fails,
                // pageNumber returns to 2, and the next load-more requests page 3 again.
                activity.pageNumber = activity.loadedPage;
                activity.smartRefresh.finishRefresh();
                activity.smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}

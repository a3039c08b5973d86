/*
 * Shows a paged, pull-to-refresh list of organisations whose source depends on the "type" intent
 * extra. Type 2 pages through one endpoint with map parameters, any other type posts a JSON body
 * to another endpoint, and type 1 also shows a header with the count the server returns. Both
 * loaders share pageNumber and scheduleBeanList with the refresh listeners: refresh resets the
 * page to 1, load-more raises it, and the success callbacks either replace or extend the list the
 * adapter draws.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.AuthFirmRecyclerAdapter;
import com.britetia.bean.AuthFirmBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class AuthFirmActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;

    private RelativeLayout rlAuthFirm;
    private TextView tvAuthNum;

    private AuthFirmRecyclerAdapter adapter;
    private View mEmptyView;
    /**
     * The loaders change this list in place and then notify the adapter.
     */
    private List<AuthFirmBean> scheduleBeanList = new ArrayList<>();
    /**
     * One-based index of the last requested page, moved by the refresh and load-more listeners and
     * stepped back on failure.
     */
    private int pageNumber = 1;
    /**
     * Set from the "type" extra in initView, and 0 when the extra is absent.
     */
    private int mType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_auth_firm_list);
        // initView must run first because it sets mType, which picks the loader below.
        initView();
        initRefresh();
        if (mType == 2) {
            loadTjOrgData();
        } else {
            loadData();
        }
    }

    // Rapid repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_title:
                finish();
                break;
        }
    }

    private void initView() {
        mType = getIntent().getIntExtra("type", 0);

        findViewById(R.id.img_back_title).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        TextView tvTitle = findViewById(R.id.tv_title);
        rlAuthFirm = findViewById(R.id.rlAuthFirm);
        tvAuthNum = findViewById(R.id.tvAuthNum);
        // Only type 1 shows the count header that loadData fills.
        if (mType == 1) {
            rlAuthFirm.setVisibility(View.VISIBLE);
        } else {
            rlAuthFirm.setVisibility(View.GONE);
        }
        EmptyRecyclerView rvListData = findViewById(R.id.rv_list_data);
        rvListData.setLayoutManager(new LinearLayoutManager(this));
        rvListData.setNestedScrollingEnabled(false);


        adapter = new AuthFirmRecyclerAdapter(this, scheduleBeanList, mType, R.layout.layout_auth_firm_item);
        rvListData.setAdapter(adapter);
        adapter.setOnItemClickListner((view, position) -> {
            AuthFirmBean authFirmBean = scheduleBeanList.get(position);
            // Organisations with orgType 51 open their H5 URL directly, and all others go to the
            // detail screen with id, type and URL.
            if (authFirmBean.getOrgType() == 51) {
                ActivityUtil.toH5WebActivity(this, authFirmBean.getH5URL());
            } else {
                ActivityUtil
                        .toOrgDetail(this, authFirmBean.getId(), authFirmBean.getOrgType(), authFirmBean.getH5URL());
            }

        });
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1 and clears any earlier no-more-data state, so load-more
            // works again after the list was exhausted.
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            if (mType == 2) {
                loadTjOrgData();
            } else {
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Load-more asks for the next page, and the fail callbacks step it back so a retry
            // asks for the same page again.
            pageNumber += 1;
            if (mType == 2) {
                loadTjOrgData();
            } else {
                loadData();
            }
        });
    }

    /**
     * 描述：获取已认证机构列表
     */
    private void loadData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 2);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            Http http = (Http) it;
            http.setUrl(Url.INSTANCE.getRecommendFirm());
            http.setParamsJson(jsonObject);
            http.success(v -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // The total count from the response goes into the header, which is visible only
                // for type 1.
                Integer number = GsonTools.getInstance().getGsonInt(v, "number");
                tvAuthNum.setText(number + "");
                List<AuthFirmBean> rows = GsonTools.getInstance()
                        .parseJsonList(v, AuthFirmBean.class, "rows", "data", "page");
                // Page 1 (the first load or a refresh) replaces the list, and later pages are
                // appended.
                if (pageNumber == 1) {
                    scheduleBeanList.clear();
                }
                scheduleBeanList.addAll(rows);
                adapter.notifyDataSetChanged();
                // A short page ends paging: with a page size of 20, a page of 7 rows turns off
                // further load-more until the next refresh.
                if (rows.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });
            http.fail(v -> {
                // Undoes the load-more increment: if page 3 fails, pageNumber returns to 2 and the
                // next load-more asks for 3 again, while page 1 is never lowered.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * 描述：获取推荐机构列表
     */
    private void loadTjOrgData() {
        HttpKt.http(it -> {
            Http http = (Http) it;
            http.setUrl(Url.INSTANCE.getGetRecommendOrgList());
            // Parameters travel as a map rather than a JSON body, and the page size here is fixed
            // at 20.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", 20);
            http.success(v -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // Rows are read with a shorter key path than in loadData, and no count is read.
                List<AuthFirmBean> rows = GsonTools.getInstance().parseJsonList(v, AuthFirmBean.class, "rows", "data");
                if (pageNumber == 1) {
                    scheduleBeanList.clear();
                }
                scheduleBeanList.addAll(rows);
                adapter.notifyDataSetChanged();
                if (rows.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });
            http.fail(v -> {
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

}

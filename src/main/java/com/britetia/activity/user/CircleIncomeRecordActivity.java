/*
 * Shows a paged list of circle income records and lets the user filter it by one friend or by all.
 * A pull-to-refresh or a change of filter resets the page to 1, and a load-more moves to the next
 * page; each of these then calls loadData. loadData replaces or extends the list shared with the
 * adapter and shows the settled total. loadFriends fills the choices for the selection dialog,
 * after a leading entry that has an empty id.
 */
package com.britetia.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.CircleIncomeRecordAdapter;
import com.britetia.bean.CreationAscriptionOrg;
import com.britetia.bean.DataPageBean;
import com.britetia.bean.MyRetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.SelectAscriptionDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 圈子收益记录列表
 */

public class CircleIncomeRecordActivity extends BaseActivity {

    TextView tvSelectedName;
    private TextView tvSettled;
    private EmptyRecyclerView rvRecord;
    private SmartRefreshLayout smartRefresh;

    /**
     * The adapter holds this same list instance, so the code must clear or extend it in place and
     * then notify the adapter. Assigning a new list would leave the adapter showing the old one.
     */
    private List<MyRetailBean> list = new ArrayList<>();

    private CircleIncomeRecordAdapter adapter;

    /**
     * Index 0 is the local entry with an empty id. loadFriends appends the server's entries after
     * it. The dialog reads this list each time it opens.
     */
    List<CreationAscriptionOrg> creationAscriptionOrgs = new ArrayList<>();

    /**
     * Page numbers start at 1. Load-more raises the number before it sends a request, and a failed
     * request lowers it again.
     */
    int pageNumber = 1;
    /**
     * Sent as the friendsId parameter. It stays empty until the user picks an entry, and the
     * leading entry also sets it to empty.
     */
    String friendsId = "";

    /**
     * Always prints two decimals; for example 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_income_record);

        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitleName)).setText("圈子收益");
        findViewById(R.id.tvTitleName).setOnClickListener(view -> finish());
        tvSelectedName = findViewById(R.id.tvSelectedName);
        tvSettled = findViewById(R.id.tvSettled);
        rvRecord = findViewById(R.id.rvRecord);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A refresh turns load-more back on and clears the no-more-data state. It also returns
            // to page 1 so that the success handler replaces the list.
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

        // Fast repeated clicks are blocked by FastClickBlockAspect, woven in at build time
        findViewById(R.id.ivSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAscriptionDialog dialog = new SelectAscriptionDialog(CircleIncomeRecordActivity.this);
                dialog.setList(creationAscriptionOrgs);
                dialog.setOnCallBack(data -> {
                    friendsId = data.getId();
                    tvSelectedName.setText(data.getOrgName());
                    // A new filter goes back to page 1 so that its results replace the rows from
                    // the previous filter.
                    pageNumber = 1;
                    showLoad();
                    loadData();
                });
                dialog.show();
            }
        });

        // Added before loadFriends runs, so this entry stays first ahead of the friends the server
        // returns.
        CreationAscriptionOrg all = new CreationAscriptionOrg("", "全部收益");
        creationAscriptionOrgs.add(all);
        loadFriends();

        // The first page is requested at the same time as the friend list, and neither request
        // waits for the other.
        showLoad();
        loadData();
    }

    /**
     * Sends the current filter, page and page size. The success handler finishes both the refresh
     * and the load-more spinners, because it does not know which one started the request.
     */
    final void loadData() {
        HttpKt.http(httpRequest -> {
            httpRequest.url = Url.INSTANCE.getMyHomeIncome();
            httpRequest.setParamsMap(new HashMap<>());
            httpRequest.getParamsMap().put("friendsId", friendsId);
            httpRequest.getParamsMap().put("pageNumber", pageNumber);
            httpRequest.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            httpRequest.success(success -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                Gson gson = new Gson();
                DataPageBean dataPageBean = GsonTools.changeGsonToBean(success, DataPageBean.class, "data");
                if (dataPageBean.isNextPage()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    smartRefresh.resetNoMoreData();
                }
                // The body is parsed a second time as a JSON tree to take the data.rows array,
                // which is then mapped to the record type.
                JsonObject object = gson.fromJson(success, JsonObject.class);
                String json = object.getAsJsonObject("data").getAsJsonArray("rows").toString();
                // The settled total is read only from page 1, so later pages do not change it.
                if (pageNumber == 1) {
                    list.clear();
                    tvSettled.setText(decimalFormat.format(dataPageBean.getSettled()));
                }
                List<MyRetailBean> temp = gson.fromJson(json,
                        new TypeToken<List<MyRetailBean>>() {
                        }.getType());
                list.addAll(temp);
                // The adapter is built on the first successful response. The divider decoration is
                // added only on this path, because adding it on every response would stack the
                // dividers.
                if (adapter == null) {
                    rvRecord.addItemDecoration(CommItemDecoration.createVertical(this,
                            getResources().getColor(R.color.split), 16));
                    adapter = new CircleIncomeRecordAdapter(this, list, R.layout.layout_circle_income_record_item);
                    rvRecord.setAdapter(adapter);
                    rvRecord.setEmptyView(EmptyView.getEmptyView(CircleIncomeRecordActivity.this, findViewById(R.id.rootViewEmpty),
                            R.drawable.ic_empty_retail, "暂无记录"));
                } else {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });
            httpRequest.fail(fail -> {
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again. A failure on page 1 leaves the number unchanged.
                if (pageNumber > 1) pageNumber--;
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(fail);
                return null;
            });
            return null;
        });
    }

    /**
     * Runs once, from onCreate. If the dialog opens before this request returns, the dialog shows
     * only the all-income entry.
     */
    private void loadFriends() {
        HttpKt.http(httpRequest -> {
            httpRequest.url = Url.INSTANCE.getMyHomeMyFriends();
            httpRequest.setParamsMap(new HashMap<>());
            httpRequest.success(success -> {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(success, JsonObject.class);
                String json = object.getAsJsonArray("data").toString();
                List<CreationAscriptionOrg> org = gson.fromJson(json,
                        new TypeToken<List<CreationAscriptionOrg>>() {

                        }.getType());
                // Appends rather than replaces, so the leading entry with the empty id is kept.
                creationAscriptionOrgs.addAll(org);
                return null;
            });
            httpRequest.fail(fail -> {
                GlobalKt.showToast(fail);
                return null;
            });
            return null;
        });
    }

}

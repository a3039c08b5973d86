/*
 * Shows a paged list of reward records for the record type given to the constructor, together with
 * a total balance. onViewCreated wires pull-to-refresh and load-more to loadData. loadData posts
 * the page size, page number and type as JSON. On success it parses data.rows into
 * RewardRecordBean items and appends them to the list shared with the adapter. The pageNumber
 * field tracks the last requested page: refresh resets it to 1, load-more increments it before the
 * request, and the fail handler steps it back.
 */
package com.britetia.fragment.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.RewardRecordAdapter;
import com.britetia.bean.RewardRecordBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyRewardRecordFragment extends BaseFragment {


    /**
     * Last page requested; load-more increments it before calling loadData, so a failed load
     * depends on the fail handler to step it back.
     */
    private int pageNumber = 1;
    private RewardRecordAdapter adapter;
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The same list instance is handed to the adapter; it is changed in place and the adapter
     * notified, never replaced.
     */
    private List<RewardRecordBean> list = new ArrayList<>();
    private TextView tvAllBalance;

    /**
     * Sent as the type request parameter and passed to the adapter; the constructor value replaces
     * the default 1.
     */
    private int type = 1;

    @SuppressLint("ValidFragment")
    public MyRewardRecordFragment(int type) {
        this.type = type;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.layout_my_reward_record, viewGroup, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        recyclerView = view.findViewById(R.id.recyclerview);
        tvAllBalance = view.findViewById(R.id.tvAllBalance);

        smartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // A refresh must re-enable load-more and clear the no-more-data state left by a short last
        // page, otherwise scrolling after a refresh could not fetch page 2.
        smartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNumber += 1;
            loadData(pageNumber);
        });
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layout);

        adapter = new RewardRecordAdapter(getContext(), list, R.layout.layout_my_reward_record_item, type);
        recyclerView.setAdapter(adapter);
        View emtpyView = EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.llRoot), R.drawable.ic_empty_dynamic, "暂无记录");
        recyclerView.setEmptyView(emtpyView);

        loadData(pageNumber);
    }

    /**
     * The parameter shadows the field, so the callbacks below test the page this request was for,
     * not whatever the field holds when the response arrives.
     */
    private void loadData(int pageNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(h -> {
            h.setUrl(Url.INSTANCE.getRewardRecord());
            h.setParamsJson(jsonObject);

            h.success(t -> {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();

                Gson gson = new Gson();
                JsonObject jsonObject1 = gson.fromJson(t, JsonObject.class);
                JsonObject jsonObject2 = jsonObject1.getAsJsonObject("data");
                String json = jsonObject2.getAsJsonArray("rows").toString();
                // Only a first-page response sets the total and clears the list; later pages
                // append. allBalance is formatted with two decimals, e.g. 12.5 shows as ¥12.50.
                if (pageNumber == 1) {
                    BigDecimal allBalance = gson.fromJson(t, JsonObject.class).getAsJsonObject("data").get("allBalance").getAsBigDecimal();
                    DecimalFormat df = new DecimalFormat("0.00");
                    String strDou=df.format(allBalance);
                    tvAllBalance.setText("¥" + strDou);
                    list.clear();
                }
                List<RewardRecordBean> data = gson.fromJson(json, new TypeToken<List<RewardRecordBean>>() {
                }.getType());
                // A page shorter than the page size is taken as the last one: with a page size of
                // 10, seven rows end load-more, while ten rows keep it open.
                if (data.size() < GlobalKt.getPageSize()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    smartRefreshLayout.resetNoMoreData();
                }
                list.addAll(data);
                adapter.notifyDataSetChanged();

                return null;
            });
            h.fail(t -> {
                // Steps the field back only for a failed load-more whose page is still the newest
                // requested. For example, if page 3 fails while the field is 3, it returns to 2,
                // so the next load-more asks for 3 again. A stale failure after a refresh reset
                // leaves the field alone.
                if (pageNumber > 1 && this.pageNumber == pageNumber) {
                    this.pageNumber = pageNumber - 1;
                }
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(t);
                return null;
            });
            return null;
        });
    }
}

/*
 * Lists the business cards the user has collected, paged through a pull-to-refresh layout, and
 * opens a card when a row is tapped. onViewCreated sets up the refresh and load-more listeners,
 * the adapter over the shared list and the empty placeholder, then loads page 1. The pageNumber
 * field is shared by the listeners and loadData: refresh sets it to 1, load-more raises it, and a
 * failed load-more lowers it. Replies either replace the list (page 1) or extend it, and the
 * adapter is then told to redraw.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BusinessCardAdapter;
import com.britetia.bean.BusinessCardBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 收藏-名片
 */

public class CollectCardFragment extends BaseFragment {

    /**
     * Current page; starts at 1 so the first load and every refresh fetch the first page.
     */
    private int pageNumber = 1;
    /**
     * Shared with the adapter and read by the click handler, so a row position maps directly to an
     * entry here.
     */
    private List<BusinessCardBean> list = new ArrayList<>();

    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private BusinessCardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener((layout) -> {
            // A previous short page leaves load-more in the no-more-data state; this undoes it
            // before page 1 is fetched again.
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener((layout) -> {
            // Raised before loading so the request carries the next page; a failure undoes this in
            // loadData.
            pageNumber++;
            loadData(pageNumber);
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new BusinessCardAdapter(getActivity(), list, R.layout.layout_business_card_item);
        recyclerView.setAdapter(adapter);
        // When the list has no rows, the placeholder with the collect icon and the "no
        // collections" text is shown in its place.
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.clEmptyView), R.drawable.ic_empty_collect, "暂无收藏"));

        loadData(pageNumber);

        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View item, int position) {
                // The position indexes the same list the adapter draws, so the tapped card's
                // collection id and real name are passed on.
                BusinessCardBean businessCardBean = list.get(position);
                ActivityUtil.toUserCard(getContext(), businessCardBean.getCollectionId(), businessCardBean.getRealName());
            }
        });
    }

    /**
     * Builds the paging body, posts it, and merges the reply's data.rows into the list; page 1
     * replaces, later pages append.
     */
    private void loadData(int pageNumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyCollectionBusinessCard());
            http.setParamsJson(json);
            http.success(s -> {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(s, JsonObject.class);
                String array = obj.getAsJsonObject("data").getAsJsonArray("rows").toString();
                // Page 1 replaces the list, so a refresh drops rows already shown instead of
                // duplicating them.
                if (pageNumber == 1) list.clear();
                List<BusinessCardBean> info_list = gson.fromJson(array, new TypeToken<List<BusinessCardBean>>() {
                }.getType());
                // Fewer rows than the page size means this was the last page, e.g. 4 rows against
                // a size of 10.
                if (info_list.size() < GlobalKt.getPageSize()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                list.addAll(info_list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(e -> {
                // Lowered only for a failed load-more whose page the field still holds; after a
                // refresh has reset the field to 1, a late failure of page 3 changes nothing.
                if (pageNumber > 1 && this.pageNumber == pageNumber) {
                    this.pageNumber = pageNumber - 1;
                }
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(e);
                return null;
            });
            return null;
        });
    }
}

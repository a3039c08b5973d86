/*
 * Shows the user's released comments in a paged, pull-to-refresh list, using a fixed type of 4 in
 * every request. onViewCreated finds the views, sets up the refresh gestures and the adapter over
 * the shared list, and then loads the current page. The callbacks read pageNumber when they run
 * rather than capturing it, so the gestures and the callbacks share that counter. onCreateView
 * must run first, because initRecyclerView looks up the empty view through the stored root view.
 */
package com.britetia.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.user.MyReleaseCommentAdapter;
import com.britetia.bean.MyHomeReleaseCommentBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class MyReleaseCommentFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView. initRecyclerView uses it to find the empty view, because
     * it takes no view parameter.
     */
    private View view;
    private EmptyRecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private MyReleaseCommentAdapter adapter;

    private int pageNumber = 1;
    private List<MyHomeReleaseCommentBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rv = view.findViewById(R.id.rv);

        initRefreshLayout();
        initRecyclerView();

        // Runs after initRecyclerView because the success callback calls notifyDataSetChanged on
        // the adapter created there.
        loadData();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager1);
        adapter = new MyReleaseCommentAdapter(getContext(), list, R.layout.layout_my_release_comment_item);
        rv.setAdapter(adapter);
        View emptyView = view.findViewById(R.id.emptyView);
        rv.setEmptyView(EmptyView.getEmptyView(getContext(), emptyView, R.drawable.ic_empty_org, "暂无数据"));
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // Refresh re-enables load-more, clears the no-more-data state and restarts from page 1.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        // Advances the page before loading; a failed load steps it back.
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageNumber ++;
            loadData();
        });
    }

    private void loadData() {
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(final Http http) {
                http.url = Url.INSTANCE.getMyHomeRelease();
                // A fresh parameter map is built for each request. Because pageNumber is read
                // here, the request always uses the counter's current value.
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("type", 4);
                http.getParamsMap().put("pageNumber", pageNumber);
                http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // On page 1 the old rows are cleared and the adapter is notified right
                        // away, so stale rows disappear even when the response carries no data.
                        if (pageNumber == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                        // Treats any response whose text lacks the substring data as the end of
                        // the list and stops load-more.
                        if (!s.contains("data")) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                            return null;
                        }
                        String[] json = {"data"};
                        List<MyHomeReleaseCommentBean> tempArray = ZhaoDataUtils.parseJsonList(s, MyHomeReleaseCommentBean.class, "rows", json);
                        // A short page ends paging. With a page size of 10, a page of 7 rows marks
                        // no more data. A full page of 10 keeps load-more open, so the next
                        // request may return an empty page.
                        if (tempArray.size() < GlobalKt.getPageSize()) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        list.addAll(tempArray);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadmore();
                        return null;
                    }
                });

                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Undoes the increment made by load-more. For example, a failed page 3
                        // sets pageNumber back to 2 so the next load-more retries page 3; page 1
                        // is never decremented.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        GlobalKt.showToast(s);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        return null;
                    }
                });
                return null;
            }
        });
    }
}

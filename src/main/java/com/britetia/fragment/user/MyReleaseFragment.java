/*
 * Shows the user's released posts of a given type in a paged, pull-to-refresh list. onViewCreated
 * restores type from the arguments, sets up the refresh gestures and the adapter over the shared
 * list, and loads the current page. loadData sends type, pageNumber and the page size as map
 * parameters. On success it clears the list for page 1, tidies each row's topic and content, and
 * appends the rows; a page shorter than the page size marks the end. pageNumber is shared by the
 * gestures and by both callbacks, which read it when they run.
 */
package com.britetia.fragment.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.user.MyReleaseAdapter;
import com.britetia.bean.MyHomeReleaseBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ValidFragment")
public class MyReleaseFragment extends BaseFragment {

    /**
     * Root view from onCreateView. initRecyclerView uses it to find the empty view, so
     * onCreateView has to run before onViewCreated's setup.
     */
    private View view;
    private EmptyRecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private MyReleaseAdapter adapter;
    /**
     * Release type, sent as the type parameter and passed to the adapter. It defaults to 1 when no
     * arguments are set.
     */
    private int type = 1;

    private int pageNumber = 1;
    private List<MyHomeReleaseBean> list = new ArrayList<>();

    public MyReleaseFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyReleaseFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) type = getArguments().getInt("type");

        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rv = view.findViewById(R.id.rv);

        initRefreshLayout();
        initRecyclerView();

        // Called after initRecyclerView so that the adapter exists before any callback notifies
        // it.
        loadData();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager1);
        adapter = new MyReleaseAdapter(getContext(), list, R.layout.layout_my_release_news_item, type);
        rv.setAdapter(adapter);
        View emptyView = view.findViewById(R.id.emptyView);
        rv.setEmptyView(EmptyView.getEmptyView(getContext(), emptyView, R.drawable.ic_empty_org, "暂无数据"));
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // Refresh re-enables load-more, clears the no-more-data state and restarts at page 1.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        // Load-more increments pageNumber before requesting; the fail callback steps it back.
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
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("type", type);
                http.getParamsMap().put("pageNumber", pageNumber);
                http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Page 1 clears the list without notifying here; the adapter is notified
                        // on either of the two paths below.
                        if (pageNumber == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                        }
                        // A response without the substring data counts as an empty page. The
                        // adapter is refreshed so that a cleared page 1 shows the empty view, and
                        // load-more is stopped.
                        if (!s.contains("data")) {
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadmoreWithNoMoreData();
                            return null;
                        }
                        String[] json = {"data"};
                        List<MyHomeReleaseBean> tempArray = ZhaoDataUtils.parseJsonList(s, MyHomeReleaseBean.class, "rows", json);
                        // A page shorter than the page size is the last one. With a size of 10, 4
                        // rows stop load-more, while exactly 10 leave it open for one more
                        // request.
                        if (tempArray.size() < GlobalKt.getPageSize()) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        // Trims the topic and reformats the content of each row before display.
                        // Every row must carry a non-null topic, because trim is called on it
                        // directly.
                        for (MyHomeReleaseBean bean: tempArray) {
                            bean.setTopic(bean.getTopic().trim());
                            bean.setContent(StringUtil.formatNotSpaceNotLineFeed(bean.getContent()));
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
                        // Reverts the load-more increment when pageNumber is above 1. For example,
                        // a failed page 2 returns it to 1 so the next load-more requests 2 again.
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

/*
 * Shows one tab of a paged post list in a RecyclerView, with the tab number taken from the
 * arguments. loadData first fills page one from a local cache entry keyed by the tab, then asks
 * the server for the page. A first-page reply that differs from the cache replaces it and is
 * parsed, and parseData appends later pages. Load-more increments pageNumber, a failed page
 * decrements it again, and a MessageEvent with wart 47 scrolls to the top and reloads from page
 * one while the EventBus subscription is live between onViewCreated and onDestroyView.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.news.HomeFindAdapter;
import com.britetia.bean.HomeFindListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HomeFindChildFragment extends BaseFragment {

    private EmptyRecyclerView rvAtvList;
    private LinearLayout empty_view;
    private SmartRefreshLayout smartRefresh;
    private List<HomeFindListBean> mFindList = new ArrayList<>();
    private HomeFindAdapter mFindAdapter;

    /**
     * 1-based page index shared by loadData, its callbacks and parseData, which clears the list
     * when it is 1.
     */
    private int pageNumber = 1;
    private int mType = 1;

    public HomeFindChildFragment() {
    }

    /**
     * Stores the type in the arguments as well as in the field, so a fragment recreated through
     * the empty constructor gets its tab back in onViewCreated.
     */
    @SuppressLint("ValidFragment")
    public HomeFindChildFragment(int type) {
        mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_find_child_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) mType = getArguments().getInt("type");
        // Registered each time a view is created and unregistered in onDestroyView, so events
        // arrive only while the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        initRefresh();
        initRecyclerView();
        loadData();
    }

    private void initView(View view) {
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        rvAtvList = (EmptyRecyclerView) view.findViewById(R.id.rvAtvList);
        empty_view = (LinearLayout) view.findViewById(R.id.empty_view);
    }

    private void initRefresh() {
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableOverScrollBounce(false);
        // Load-more only increments pageNumber and loads; parseData turns load-more off once a
        // page returns fewer than 10 items.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvAtvList.setLayoutManager(manager);
        mFindAdapter = new HomeFindAdapter(getContext(), mFindList, R.layout.layout_home_find_item, true);
        rvAtvList.setAdapter(mFindAdapter);
    }

    private void loadData() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
            json.put("tab", mType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalCacheBean cacheBean = null;
        // The cache is read only for a first page with nothing shown yet, and its content is
        // parsed at once so the list appears before the network reply arrives.
        if (pageNumber == 1 && mFindList.size() < 1) {
            cacheBean = DbUtils.checkDataBean(mType + "", 40);
            if (cacheBean != null) {
                parseData(cacheBean.getContent());
            }
        }
        LocalCacheBean finalCacheBean = cacheBean;
        // Captured so the callbacks know which page they answer even if pageNumber changes
        // meanwhile. For example, with page 3 in flight, a wart 47 event sets pageNumber to 1 and
        // the page-3 reply is ignored.
        final int requestPage = pageNumber;

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHotPostList();
            http.paramsJson = json;
            http.success(response -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                if (requestPage == 1) {
                    if (finalCacheBean != null) {
                        boolean equals = StringUtil.equals(finalCacheBean.getContent(), response);
                        if (equals) {
                            // 与缓存数据一致，无需重新解析
                            return null;
                        } else {
                            finalCacheBean.setContent(response);
                            DbUtils.updateDataBean(finalCacheBean);
                        }
                    } else {
                        // Reached on every first-page reply that did not read the cache, which
                        // includes reloads from receiveEvent when the list is already filled.
                        DbUtils.saveData(mType + "", response, 40);
                    }
                }
                parseData(response);
                return null;
            });
            http.fail(s -> {
                // Undoes the load-more increment only if no newer request has moved pageNumber, so
                // the next load-more asks for the same page again: a failed page 2 sets pageNumber
                // back to 1.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    // 解析数据
    private void parseData(String response) {
        String[] pathList = new String[]{"data"};
        String path = "rows";
        List<HomeFindListBean> parseData = GsonTools.parseJsonList(response, HomeFindListBean.class, path, pathList);
        // Uses the current pageNumber, not the page that was requested.
        if (pageNumber == 1) {
            mFindList.clear();
        }
        // A page with fewer than 10 items counts as the last: load-more is turned off and the
        // bottom marker shown, unless nothing at all is listed, in which case the empty view is
        // shown instead. Example: 7 new items with 10 already shown give 17 items, the bottom
        // marker, and no more load-more.
        if (parseData.size() < 10) {
            if (parseData.size() == 0 && mFindList.size() == 0) {
                mFindAdapter.isShowBottom = false;
                empty_view.setVisibility(View.VISIBLE);
            } else {
                mFindAdapter.isShowBottom = true;
                empty_view.setVisibility(View.GONE);
            }
            smartRefresh.setEnableLoadmore(false);
        } else {
            empty_view.setVisibility(View.GONE);
            mFindAdapter.isShowBottom = false;
            smartRefresh.setEnableLoadmore(true);
        }
        for (HomeFindListBean bean : parseData) {
            // Topics are trimmed and content passes through StringUtil.formatNotSpaceNotLineFeed
            // before the items are added to the list.
            bean.setMessageTopic(bean.getMessageTopic().trim());
            String replace = StringUtil.formatNotSpaceNotLineFeed(bean.getMessageContent());
            bean.setMessageContent(replace);
        }
        mFindList.addAll(parseData);
        mFindAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        int wart = event.getWart();
        // Runs on the main thread. Load-more is re-enabled because an earlier last page may have
        // turned it off, and pageNumber 1 makes parseData clear the list.
        if (wart == 47) {
            rvAtvList.smoothScrollToPosition(0);
            smartRefresh.setEnableLoadmore(true);
            pageNumber = 1;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lists attention-feed posts in pages, with pull-to-refresh and load-more. loadData sends the
 * current pageNumber and the page size. On page one with an empty list, it first shows the reply
 * cached in DbUtils, so content appears before the network answers. The success callback stores or
 * updates that cache for page one, passes the body to parseData, and then advances pageNumber.
 * parseData clears the shared list only while pageNumber is still 1, so it must run before the
 * increment. Refresh resets pageNumber to 1, while load-more simply requests the next page.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.CirclePostAdapter;
import com.britetia.bean.PostBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子关注页面
 */

public class CircleAttentionFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;//刷新更多
    private EmptyRecyclerView recyclerView;//列表
    private CirclePostAdapter adapter;
    private List<PostBean> list = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and rises by one after each handled success, never after a
     * failure.
     */
    private int pageNumber = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_attention, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRefresh();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.llMyData), R.drawable.ic_empty_news, "暂无微帖"));

        adapter = new CirclePostAdapter(getContext(), list, R.layout.item_post_view, true, false);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    /**
     * 添加刷新事件
     */
    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(it -> {
            // Refresh starts over at page 1 and re-enables load-more, undoing the no-more-data or
            // disabled state that parseData may have set.
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(it -> {
            loadData();
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize", GlobalKt.getPageSize());
            object.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LocalCacheBean localCacheBean = null;
        // The cache is read only when nothing is shown yet. A pull-refresh over a filled list
        // therefore leaves finalLocalCacheBean null, and its reply goes through saveData.
        if (pageNumber == 1 && list.size() < 1) {
            localCacheBean = DbUtils.checkDataBean("", 25);
            if (localCacheBean != null) {
                parseData(localCacheBean.getContent());
            }
        }

        CircleAttentionFragment face = this;
        LocalCacheBean finalLocalCacheBean = localCacheBean;
        // Copies pageNumber at request time, so the reply can tell whether paging moved on in the
        // meantime.
        final int requestPage = pageNumber;
        HttpKt.http(it->{
            it.url = Url.INSTANCE.getOrgMessageAttention();
            it.paramsJson = object;
            it.success(r->{
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                if (requestPage == 1) {
                    if (finalLocalCacheBean == null) {
                        DbUtils.saveData("", r, 25);
                    } else {
                        // A page-one reply equal to the cached content is already on screen from
                        // the early parseData call, so only pageNumber advances. For example, if
                        // cache and reply hold the same posts, pageNumber goes from 1 to 2 and the
                        // list is not rebuilt.
                        if (StringUtil.equals(finalLocalCacheBean.getContent(), r)) {
                            pageNumber++;
                            return null;
                        }

                        finalLocalCacheBean.setContent(r);
                        DbUtils.updateDataBean(finalLocalCacheBean);
                    }
                }
                parseData(r);

                pageNumber++;
                return null;
            });
            // A failure leaves pageNumber untouched, so the next load-more asks for the same page
            // again.
            it.fail(r->{
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(r);
                return null;
            });
            return null;
        });
    }

    /**
     * 解析数据
     */
    private void parseData(String json) {
        // During the first-page parse pageNumber is still 1, so the list is replaced rather than
        // appended to.
        if (pageNumber == 1) {
            list.clear();
        }
        // A body whose text lacks rows is ignored, leaving both the list and the load-more state
        // as they were.
        if (json.contains("rows")) {
            List<PostBean> dataList = GsonTools.parseJsonList(json, PostBean.class, "rows", "data");
            if (dataList.size() > 0) {
                // A short page marks the end: with a page size of 10, a reply of 7 posts stops
                // further load-more.
                if (dataList.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                for (PostBean item: dataList) {
                    item.setContent(StringUtil.formatNotSpaceNotLineFeed(item.getContent()));
                }
                list.addAll(dataList);
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
            } else {
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                smartRefresh.setEnableLoadmore(false);
            }
        }
    }
}

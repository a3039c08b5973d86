/*
 * Shows a paged list fetched from the home list URL in pages of 10, with a load-more footer and an
 * empty placeholder. onViewCreated finds the views, sets up the refresh layout and adapter, then
 * requests page 1. onRefresh and the load-more listener change pageNumber before calling loadData.
 * The success callback hands the body to processData, which replaces the list on page 1 and
 * appends on later pages. pageNumber is the state they share: load-more raises it before the
 * request and a failure lowers it again, so the next attempt asks for the same page.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.britetia.R;
import com.britetia.adapter.news.HomeGzAdapter;
import com.britetia.bean.HomeFindListBean;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class HomeGzFragment extends BaseFragment {

    private View view;
    private LinearLayout emptyView;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvGzList;

    private HomeGzAdapter mGzAdapter;
    /**
     * The same list instance is given to the adapter, so processData edits it in place and
     * notifies rather than replacing it.
     */
    private List<HomeFindListBean> mGzList = new ArrayList<>();

    /**
     * One-based number of the page being requested or last loaded.
     */
    private int pageNumber = 1;

    /**
     * Load-more is switched back on because processData turns it off after a short page. Resetting
     * to 1 makes processData clear the old rows.
     */
    public void onRefresh() {
        smartRefresh.setEnableLoadmore(true);
        pageNumber = 1;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_gz_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRefresh();
        initRecyclerView();
        loadData();
    }

    private void initView(View view) {
        this.emptyView = view.findViewById(R.id.fl_adv_empty);
        this.smartRefresh = view.findViewById(R.id.smartRefresh);
        this.rvGzList = view.findViewById(R.id.rvGzList);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; the fail callback rolls it back.
                pageNumber++;
                loadData();
            }
        });
    }

    private void initRecyclerView() {
        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(getContext());
        rvGzList.setLayoutManager(linearLayoutManager);
        mGzAdapter = new HomeGzAdapter(getContext(), mGzList, R.layout.layout_home_gz_item, true);
        rvGzList.setAdapter(mGzAdapter);
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged and the request is still sent with whatever was stored.
        try {
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {

                http.url = Url.INSTANCE.getHomeGzList();
                http.paramsJson = jsonObject;

                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Both indicators are stopped because the callback does not know whether a
                        // pull or a load-more started the request.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        processData(s);
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Example: on page 2 a load-more raises pageNumber to 3; if it fails it
                        // returns to 2. A failed page 1 stays 1. No message is shown on failure.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private void processData(String result) {
        // Clearing only for page 1 lets a refresh replace the rows while later pages add to them.
        if (pageNumber == 1) {
            mGzList.clear();
        }

        List<HomeFindListBean> list = GsonTools.parseJsonList(result, HomeFindListBean.class, "rows", "data");
        // A page shorter than 10 is treated as the last one. With 10 rows load-more stays on and
        // the bottom marker is hidden. With 7 rows the marker shows and load-more turns off. With
        // 0 rows and nothing loaded before, the empty view appears.
        if (list.size() < 10) {
            if (list.size() == 0 && mGzList.size() == 0) {
                mGzAdapter.isShowBottom = false;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                mGzAdapter.isShowBottom = true;
                emptyView.setVisibility(View.GONE);
            }
            smartRefresh.setEnableLoadmore(false);
        } else {
            emptyView.setVisibility(View.GONE);
            smartRefresh.setEnableLoadmore(true);
            mGzAdapter.isShowBottom = false;
        }

        // Text is tidied before it reaches the adapter: the topic is trimmed and the content goes
        // through formatNotSpaceNotLineFeed.
        for (final HomeFindListBean bean : list) {
            bean.setMessageTopic(bean.getMessageTopic().trim());
            bean.setMessageContent(StringUtil.formatNotSpaceNotLineFeed(bean.getMessageContent()));
        }
        mGzList.addAll(list);
        mGzAdapter.notifyDataSetChanged();
    }

    /**
     * Only scrolls to the top and stops any running indicator; it does not reload.
     */
    public void scrollToFirst() {
        rvGzList.smoothScrollToPosition(0);
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

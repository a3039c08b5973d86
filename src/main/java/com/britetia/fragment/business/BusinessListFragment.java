/*
 * Shows a pull-to-refresh, load-more list of business items for one category, filtered by
 * categoryId. onViewCreated wires up the refresh layout, list and adapter, then calls loadData.
 * loadData sends the page held in pageNumber; on the very first page of an empty list it also
 * shows the locally cached reply at once. Every reply that is kept goes through parseData, which
 * replaces or extends the shared list, advances pageNumber and notifies the adapter. The fragment
 * listens on the EventBus from onCreateView until onDestroyView.
 */
package com.britetia.fragment.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.business.BusinessListAdapter;
import com.britetia.bean.BusinessBean;
import com.britetia.bean.DataPageBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessListFragment extends BaseFragment {

    /**
     * -1 and -2 are special values read in loadData; the no-argument constructor leaves it at 0,
     * which is sent as an ordinary businessType.
     */
    private int categoryId;//业务主类id

    public BusinessListFragment() {

    }

    @SuppressLint("ValidFragment")
    public BusinessListFragment(int categoryId) {
        this.categoryId = categoryId;
    }

    private View view;//根布局

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        // Paired with the unregister in onDestroyView, so events are received only while this
        // fragment's view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;//商机列表
    private BusinessListAdapter adapter;

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        initRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.clEmptyLayout),
                R.drawable.ic_org_nullhyzj, "暂无数据"));
        // The adapter is built over list, which parseData later clears and extends before calling
        // notifyDataSetChanged.
        adapter = new BusinessListAdapter(getContext(), list, R.layout.layout_business_list_item);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Holds the page the next request asks for. It starts at 1 and moves on only in parseData
     * after a page is shown, or on a cache hit in loadData, so the load-more listener never raises
     * it itself.
     */
    private int pageNumber = 1;
    private List<BusinessBean> list = new ArrayList<BusinessBean>();

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            // A refresh restarts at page 1 and re-opens load-more, which an earlier no-more-data
            // state may have closed.
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        // pageNumber already points at the next page because parseData advanced it after the last
        // page was shown.
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            loadData();
        });
    }

    /**
     * 获取数据
     */
    private void loadData() {
        JSONObject paramsJson = new JSONObject();
        try {
            //接口参数的填充
            paramsJson.put("pageSize", GlobalKt.getPageSize());
            paramsJson.put("pageNumber", pageNumber);
            // -1 adds no filter key, -2 asks for hot items only through hotFlag, and any other id
            // is sent as businessType.
            if (categoryId != -1) {
                if (categoryId == -2) {
                    paramsJson.put("hotFlag", 1);
                } else {
                    paramsJson.put("businessType", categoryId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalCacheBean localCacheBean = null;
        // The cache is read only for the first page while nothing is shown yet, so a
        // pull-to-refresh over existing rows goes straight to the network.
        if (pageNumber == 1 && list.size() < 1) {
            // The key combines categoryId with the user id, so each user and category has its own
            // cached first page; 41 is the same type code that saveData is given below.
            localCacheBean = DbUtils.checkDataBean(categoryId + GlobalKt.getUserId(), 41);
            if (localCacheBean != null) {
                parseData(localCacheBean.getContent());
                // parseData has just advanced pageNumber to 2; it is put back to 1 so the network
                // request still fetches the first page and its reply can replace the cached rows.
                pageNumber = 1;
            }
        }
        LocalCacheBean finalLocalCacheBean = localCacheBean;
        // Captured so the callbacks know which page this reply answers, even if pageNumber has
        // moved since.
        final int requestPage = pageNumber;
        //发起请求
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getChanceListHome();
            http.paramsJson = paramsJson;
            http.success(s -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                //解析数据
                if (requestPage == 1) {
                    if (finalLocalCacheBean != null) {
                        // If the server returns exactly the cached text, the rows on screen are
                        // already current, so nothing is parsed. Only pageNumber moves from 1 to
                        // 2, so that load-more asks for the second page.
                        if (StringUtil.equals(finalLocalCacheBean.getContent(), s)) {
                            pageNumber++;
                            return null;
                        }
                    }
                    // Otherwise the fresh first page is written back before it is shown: an
                    // existing cache row is updated, or a new one is created.
                    if (finalLocalCacheBean != null) {
                        finalLocalCacheBean.setContent(s);
                        DbUtils.updateDataBean(finalLocalCacheBean);
                    } else {
                        DbUtils.saveData(categoryId + GlobalKt.getUserId(), s, 41);
                    }
                }
                parseData(s);
                return null;
            });
            http.fail(s -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 解析数据
     */
    private void parseData(String result) {
        List<BusinessBean> data = GsonTools.parseJsonList(result, BusinessBean.class, "rows", "data");
        if (GsonTools.changeGsonToBean(result, DataPageBean.class, "data").isNextPage()) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        } else {
            smartRefresh.resetNoMoreData();
        }
        // pageNumber still holds the page being parsed, so 1 means a fresh first page and the old
        // rows are dropped. For example, after a refresh pageNumber is 1, so the list is cleared
        // and refilled, and pageNumber ends at 2.
        if (pageNumber == 1) {
            list.clear();
        }
        for (BusinessBean businessBean : data) {
            businessBean.setMessageNewsDigest(StringUtil.formatNotStartEndSpaceNotLineFeed(businessBean.getMessageNewsDigest()));
        }
        list.addAll(data);
        pageNumber++;
        adapter.notifyDataSetChanged();
    }

    //销毁View
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each MessageEvent posted while registered. Only
     * REFRESH_USER_ADDRESS_LIST is matched, and its payload is cast to a String array; the cast
     * throws ClassCastException for any other payload type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        switch (messageEvent.getWart()) {
            case MessageEvent.REFRESH_USER_ADDRESS_LIST:
                String[] strings = (String[]) messageEvent.getObject();
                break;
            default:
                break;
        }
    }
}

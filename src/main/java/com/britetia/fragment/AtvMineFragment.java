/*
 * Shows the signed-in user's paged list of activities, with pull-to-refresh and load-more both
 * driving one shared page counter. onViewCreated wires the refresh layout and the recycler view,
 * then calls loadData for the first page. For page 1 on an empty list, loadData first shows a
 * locally cached copy of the reply. It then posts the request and writes a changed first-page
 * reply back to cache slot 18. parseData clears or appends rows in the list the adapter was given.
 * A tapped row opens one of two screens, depending on the item's type.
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
import com.britetia.adapter.news.AtvOrgAdapter;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的活动
 */

public class AtvMineFragment extends BaseFragment {

    private EmptyRecyclerView rvAtvList;
    private AtvOrgAdapter mAtvAdapter;
    /**
     * The same list object is handed to the adapter and read by the click handler, so it is
     * cleared and appended in place rather than reassigned.
     */
    private List<AtvOrgListBean> mAtvList = new ArrayList<>();
    /**
     * The one-based page to request. Refresh sets it to 1, load-more raises it before the request,
     * and a failed later page lowers it again.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout smartRefresh;

    /**
     * Kept so initRecyclerView can look up the empty-state layout after onCreateView returns.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_atv_mine, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvAtvList = view.findViewById(R.id.recyclerView);

        initRefresh();
        initRecyclerView();

        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh must undo the no-more-data state that parseData sets after a short page;
        // otherwise load-more would stay disabled on the new list.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();

            // Also asks any EventBus subscriber for this event to reload, so other views refresh
            // together with this list.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_ATV_TOP_LIST));
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The counter is raised before loadData so the request carries the new page; the fail
            // callback lowers it if that page fails.
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvAtvList.setLayoutManager(layoutManager);

        rvAtvList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.emptyRl), R.drawable.ic_empty_news, "暂无活动"));
        mAtvAdapter = new AtvOrgAdapter(getContext(), mAtvList, R.layout.layout_new_atv_item, 0, 1);
        rvAtvList.setAdapter(mAtvAdapter);

        mAtvAdapter.setOnItemClickListner((v, position) -> {
            AtvOrgListBean bean = mAtvList.get(position);
            int type = bean.getType();
            // For type 2, actType becomes 3 only when getActType is "3" and is 2 otherwise. Every
            // other type opens the detail screen by id.
            if (type == 2) {// 跳往百愿页面
                int actType = 2;
                if (bean.getActType().equals("3")) {
                    actType = 3;
                }
                ActivityUtil.toHundredWishActivity(getActivity(), bean.getId(), actType);
            } else {
                ActivityUtil.toAtvDetailActivity(getActivity(), bean.getId());
            }
        });
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        // A failed put is only logged, and the request is still sent with whatever fields were
        // set.
        try {
            params.put("type", 0);
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
            params.put("choice", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalCacheBean cacheBean = null;
        // The cache is read only for the first page while the list is empty. After a
        // pull-to-refresh the list still has rows, so cacheBean stays null and a successful reply
        // is written through saveData instead of updateDataBean.
        if (pageNumber == 1 && mAtvList.size() < 1) {
            cacheBean = DbUtils.checkDataBean("", 18);
            if (cacheBean != null) {
                parseData(cacheBean.getContent());
            }
        }

        LocalCacheBean finalCacheBean = cacheBean;
        // Captured because pageNumber can change (a refresh or another load-more) before the reply
        // arrives; both callbacks compare against the page this request was for.
        final int requestPage = pageNumber;
        HttpKt.http(obj -> {
            obj.url = Url.INSTANCE.getSelectActivity();
            obj.paramsJson = params;
            obj.success(data -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();

                if (requestPage == 1) {
                    // A first-page reply equal to the cached text is already on screen from the
                    // cache, so it is neither stored again nor parsed again.
                    if (finalCacheBean != null && StringUtil.equals(finalCacheBean.getContent(), data)) {
                        return null;
                    }
                    if (finalCacheBean != null) {
                        finalCacheBean.setContent(data);
                        DbUtils.updateDataBean(finalCacheBean);
                    } else {
                        DbUtils.saveData("", data, 18);
                    }
                }
                parseData(data);
                return null;
            });
            obj.fail(data -> {
                // Rolls back only while the counter still names this page. For example, if page 3
                // fails, 3 becomes 2 and the next load-more asks for page 3 again; page 1 is never
                // lowered.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    private void parseData(String data) {
        List<AtvOrgListBean> atvList = GsonTools.getInstance().parseJsonList(data, AtvOrgListBean.class, "rows", "data", "page");
        // Whether to clear is decided from the current pageNumber, not from the page the data came
        // from.
        if (pageNumber == 1) {
            mAtvList.clear();
        }
        // A page with fewer rows than the page size is taken as the last page. For example, with a
        // page size of 10 and 7 rows, load-more stays off until a refresh resets it.
        if (atvList.size() < GlobalKt.getPageSize()) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        }
        mAtvList.addAll(atvList);
        mAtvAdapter.notifyDataSetChanged();
    }

}

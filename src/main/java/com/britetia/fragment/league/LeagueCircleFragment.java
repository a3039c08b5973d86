/*
 * Shows the paged circle list of one org group, identified by mOrgId, with pull-to-refresh and
 * load-more. onViewCreated sets up the refresh layout and the adapter, then calls loadData.
 * loadData builds the request from mOrgId and pageNumber and, for the first page of an empty list,
 * shows the cached reply first. Replies that are kept pass through parseData, which styles each
 * row and replaces or extends mCircleList. Load-more raises pageNumber before requesting, and a
 * failed load-more lowers it again, so the next load-more retries the same page.
 */
package com.britetia.fragment.league;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.CircleLeagueAdapter;
import com.britetia.bean.CircleListBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LeagueCircleFragment extends BaseFragment {
    /**
     * 盟群组圈子
     */
    private View view;
    //圈子
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvCircleList;
    private List<CircleListBean> mCircleList = new ArrayList<CircleListBean>();
    /**
     * Only the refresh and load-more listeners, refreshData and the fail callback change it.
     * parseData only reads it, to decide whether to clear the list.
     */
    private int pageNumber = 1;
    //盟群组
    private String mOrgId;
    private CircleLeagueAdapter mCircleAdapter;

    private boolean isAdmin = false;

    public LeagueCircleFragment() {

    }

    @SuppressLint("ValidFragment")
    public LeagueCircleFragment(String OrgId, boolean isAdmin) {
        this.mOrgId = OrgId;
        this.isAdmin = isAdmin;
    }

    /**
     * Lets callers reload from page 1; the reply replaces mCircleList because parseData clears the
     * list when pageNumber is 1.
     */
    public void refreshData() {
        pageNumber = 1;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_league_circle, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvCircleList = view.findViewById(R.id.recyclerView);
        initRefresh();
        // initRecyclerView runs before loadData so mCircleAdapter exists when parseData calls
        // notifyDataSetChanged. parseData can be fed synchronously from the cache inside loadData.
        initRecyclerView();
        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            pageNumber = 1;
            // Reset so that load-more, closed by an earlier short page, works again for the new
            // list.
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            // Raised before the request, so loadData asks for the page after the last one
            // requested.
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCircleList.setLayoutManager(linearLayoutManager);
        rvCircleList.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.clEmptyLayout),
                R.drawable.ic_empty_news, "暂无圈子"));
        mCircleAdapter = new CircleLeagueAdapter(getContext(), mCircleList, R.layout.layout_circle_league_item, 1);
        rvCircleList.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // position indexes mCircleList, the list the adapter was built over.
                CircleListBean circleListBean = mCircleList.get(position);
                ActivityUtil.toCircleHomeActivity(getContext(), circleListBean.getId());
            }
        });
    }

    private void loadData() {
        // Without an org id, no request is made and the list keeps whatever it holds.
        if (StringUtil.isEmpty(mOrgId)) return;
        JSONObject params = new JSONObject();
        try {
            //接口参数的填充
            params.put("orgId", mOrgId);
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocalCacheBean localCacheBean = null;
        // The cache is read only for page 1 while nothing is shown yet. mOrgId is the key, and 33
        // is the type code that saveData is also given below.
        if (pageNumber == 1 && mCircleList.size() < 1) {
            localCacheBean = DbUtils.checkDataBean(mOrgId, 33);
            if (localCacheBean != null) {
                // pageNumber is 1 here, so parseData clears the list and fills it from the cached
                // text before the network answers.
                parseData(localCacheBean.getContent());
            }
        }
        LocalCacheBean finalLocalCacheBean = localCacheBean;
        // Captured so each callback can compare the page it answers with the current pageNumber.
        final int requestPage = pageNumber;
        //发起请求
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleList();
            http.paramsJson = params;
            http.success(s -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                if (requestPage == 1) {
                    if (finalLocalCacheBean != null) {
                        // An unchanged first page leaves the cached rows on screen and skips
                        // parsing; pageNumber already reads 1, so nothing needs adjusting.
                        if (StringUtil.equals(finalLocalCacheBean.getContent(), s)) {
                            return null;
                        }
                    }
                    if (finalLocalCacheBean != null) {
                        finalLocalCacheBean.setContent(s);
                        DbUtils.updateDataBean(finalLocalCacheBean);
                    } else {
                        DbUtils.saveData(mOrgId, s, 33);
                    }
                }
                parseData(s);
                return null;
            });
            // Failure stops the indicators and lowers a load-more's page again; no message is shown
            // and the current rows stay.
            http.fail(s -> {
                // The page is lowered only if no refresh or later load-more has moved it
                // meanwhile. For example, page 3 fails while pageNumber is still 3, so it drops to
                // 2 and the next load-more asks for 3 again.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    private void parseData(String result) {
        List<CircleListBean> data = GsonTools.getInstance().parseJsonList(result, CircleListBean.class, "rows", "data");
        if (pageNumber == 1) {
            mCircleList.clear();
        }
        for (CircleListBean bean : data) {
            // A style is fetched for every row, and its drawable and color are copied onto the
            // bean for the adapter to show.
            LabelStylesBean styles = LabelStylesUtil.getLabelStylesBean(getContext());
            bean.setDrawable(styles.getDrawable());
            bean.setColor(styles.getColor());
        }
        // A short page ends paging. With a page size of 10, a reply of 7 rows marks no more data;
        // a reply of exactly 10 leaves load-more open, and the next, empty page closes it.
        if (data.size() < GlobalKt.getPageSize()) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        }
        mCircleList.addAll(data);
        mCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

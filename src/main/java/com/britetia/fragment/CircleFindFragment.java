/*
 * Lists circles from the friends-discover endpoint with pull-to-refresh, and opens a circle's home
 * screen when a row is tapped. onViewCreated binds the views, sets up refresh, wires a
 * CircleOrgAdapter whose click handler reads the same list field, and triggers the first loadData.
 * Each MainCircleFriendListBean in the reply's data array becomes a CircleListBean carrying a
 * label drawable and color from LabelStylesUtil. pageNumber decides whether the list is cleared
 * before appending: the refresh listener resets it to 1 and a non-empty reply advances it.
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
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.CircleOrgAdapter;
import com.britetia.bean.CircleListBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.bean.MainCircleFriendListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CircleFindFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private CircleOrgAdapter adapter;
    /**
     * Shared by the adapter, the click handler and loadData; rows are appended in place, so an
     * adapter position indexes straight into this list.
     */
    private List<CircleListBean> list = new ArrayList<>();
    /**
     * At 1 the next reply replaces the rows instead of appending; it rises by one after each
     * non-empty reply.
     */
    private int pageNumber = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the explore fragment, so the lookups below depend on its
        // smartRefresh, recyclerView and empty ids.
        view = inflater.inflate(R.layout.fragment_circle_attention, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRefresh();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.empty), R.drawable.ic_empty_news, "暂无圈子"));

        adapter = new CircleOrgAdapter(getContext(), list, R.layout.layout_circle_org_item, 0);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int pos) {
                // pos comes from the adapter and is read against the same list, so the tapped
                // row's CircleListBean id is what the circle home screen receives.
                ActivityUtil.toCircleHomeActivity(getContext(), list.get(pos).getId());
            }
        });
        recyclerView.setAdapter(adapter);

        loadData();
    }

    // SmartRefresh初始化配置
    private void initRefresh() {
        // Load-more starts off, and within this class setEnableLoadmore is only ever called with
        // false.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            // Clears any no-more-data state left by a short earlier page, so load-more can finish
            // normally after the refresh.
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> loadData());
    }

    // 网络请求
    private void loadData() {
        HttpKt.http(http ->{
            http.url = Url.INSTANCE.getFriendsDiscoverFriends();
            http.success(str ->{
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // The clear happens before parsing, so a page-1 reply with no items still leaves
                // the list empty and the empty view shows.
                if (pageNumber == 1) {
                    list.clear();
                }
                List<MainCircleFriendListBean> datas = GsonTools.parseJsonList(str, MainCircleFriendListBean.class, "data");
                if (datas.size() > 0) {
                    // Fewer items than the global page size marks the last page; a full page
                    // leaves load-more available.
                    if (datas.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    for (MainCircleFriendListBean data : datas) {
                        // 获取标签样式
                        LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(getContext());
                        // Two constructor positions get empty strings instead of reply fields; the
                        // others are copied from the item, with the label drawable and color
                        // passed last.
                        list.add(new CircleListBean(data.getCircleId(), "", data.getCircleName(), data.getCircleHeadUrl(), data.getCircleDesc(), data.getCircleCoverUrl(), "", data.getCreateUid(), data.getCreateName(), data.getMemberNum(), data.getPostNum(), data.getCreateHeadUrl(), data.getCompanyName(), data.getMemberHeadImgs(), data.getFriendsLists(), labelStylesBean.getDrawable(), labelStylesBean.getColor()));
                    }
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                    pageNumber++;
                } else {
                    // An empty reply disables load-more and leaves the page unchanged.
                    smartRefresh.setEnableLoadmore(false);
                    // The redraw still runs here because a page-1 reply may have cleared the list
                    // just above, and the adapter has to reflect that.
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                }
                return null;
            });
            // Failure stops both spinners and shows the error text as a toast; the list and
            // pageNumber are left untouched, so the rows already shown stay on screen.
            http.fail(err ->{
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(err);
                return null;
            });
            return null;
        });

    }

}

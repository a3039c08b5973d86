/*
 * Shows a scrolling list of explore posts fetched from the friends-explore endpoint, with
 * pull-to-refresh. onViewCreated binds the views, sets up refresh, attaches a CirclePostAdapter
 * over the list field and starts the first loadData. loadData turns each MainCircleExplorePostBean
 * in the reply's data array into a PostBean and appends it to that list, clearing the list first
 * when pageNumber is 1, then tells the adapter to redraw. pageNumber is shared between the refresh
 * listener, which resets it to 1, and the success callback, which advances it after a non-empty
 * reply.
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
import com.britetia.bean.MainCircleExplorePostBean;
import com.britetia.bean.PostBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CircleExploreFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private CirclePostAdapter adapter;
    /**
     * Handed to the adapter at construction; loadData fills this same object in place and then
     * calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<PostBean> list = new ArrayList<>();
    /**
     * Starts at 1 so the first load clears the list; each non-empty reply increments it, and a
     * refresh sets it back to 1.
     */
    private int pageNumber = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        // While the adapter has no items, the view with id empty shows the empty-news drawable and
        // placeholder text in place of rows.
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.empty), R.drawable.ic_empty_news, "暂无微帖"));

        adapter = new CirclePostAdapter(getContext(), list, R.layout.item_post_view, true);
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
            // Clears the no-more-data state that a short earlier page set through
            // finishLoadmoreWithNoMoreData, so paging can continue after the refresh.
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> loadData());
    }

    // 网络请求
    private void loadData() {
        HttpKt.http(http ->{
            http.url = Url.INSTANCE.getFriendsExploreFriends();
            http.success(str ->{
                // Both finish calls run on every reply, so whichever gesture started the request,
                // refresh or load-more, stops its spinner.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                if (pageNumber == 1) {
                    list.clear();
                }
                List<MainCircleExplorePostBean> datas = GsonTools.parseJsonList(str, MainCircleExplorePostBean.class, "data");
                if (datas.size() > 0) {
                    // A reply with fewer items than the global page size is treated as the last
                    // page; a full page leaves load-more open.
                    if (datas.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    for (MainCircleExplorePostBean data : datas) {
                        // Content is overwritten with the StringUtil result before the PostBean is
                        // built, so the bean carries the formatted text.
                        data.setContent(StringUtil.formatNotSpaceNotLineFeed(data.getContent()));
                        list.add(new PostBean(data.getMsgId(), data.getOrgId(), data.getImageUrl(), data.getContent(), data.getOrgName(), data.getOrgUrl(), data.getCreateUhead(), data.getCreateUname(), data.getCreateUid(), data.getCompanyName(), "", 0, 1, 0, "", data.getMemberNum(), data.getPostNum(), data.getGoodFlag(), data.getGoodNum(), data.getMemberHeadImgs(), data.getPostImgDtoList(), data.getCommentDtoList(), data.getCommentsNum(), 0, "0", data.getCreateTime()));
                    }
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                    pageNumber++;
                } else {
                    // Load-more turns off, but the redraw below still runs, so when pageNumber was
                    // 1 and the list was just cleared the empty view appears.
                    smartRefresh.setEnableLoadmore(false);
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                }
                return null;
            });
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

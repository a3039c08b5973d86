/*
 * Builds a circle home screen with three lists: the circles the user has joined, a short batch of
 * recommended circles, and paged hot posts. The joined list is a horizontal row whose first slot
 * is an empty placeholder that opens circle creation. onViewCreated registers with EventBus, binds
 * the views and adapters, wires pull-to-refresh and load-more, then sends all three requests.
 * Joined circles are shown from a local DB cache first and redrawn only when the network reply
 * differs. Hot posts page through pageNumber, and recommended circles cycle through refPageNumber,
 * which wraps at mTotalPages.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.CircleTabPostAdapter;
import com.britetia.adapter.circle.HomeMyCircleAdapter;
import com.britetia.adapter.circle.HomeRemCircleAdapter;
import com.britetia.bean.CircleBean;
import com.britetia.bean.CircleRemBean;
import com.britetia.bean.PostBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private RecyclerView rvMyCircle;
    private TextView tvRefreshCircle;
    private RecyclerView rvRemCircle;
    private SmartRefreshLayout smartRefresh;
    /**
     * Shared with circleAdapter by reference; once parseData has run, index 0 always holds the
     * empty placeholder and real circles start at index 1.
     */
    private List<CircleBean> mJoinList = new ArrayList<>();
    private List<CircleRemBean> mRemCircleList = new ArrayList<>();
    private RecyclerView rvPost;
    private List<PostBean> mPostList = new ArrayList<>();
    /**
     * 1-based hot-post page; pull-to-refresh resets it to 1, load-more increments it, and a failed
     * load rolls it back.
     */
    private int pageNumber = 1;
    private HomeRemCircleAdapter circleRemAdapter;
    private HomeMyCircleAdapter circleAdapter;
    /**
     * totalPages from the latest recommended-circle reply; onClick wraps refPageNumber against it
     * and it stays 0 until the first reply.
     */
    private int mTotalPages;
    private int refPageNumber = 1;
    private CircleTabPostAdapter postRemAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_circle,container,false);

        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // onViewCreated on this instance from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, since initRefresh and the requests' callbacks use smartRefresh
        // and the adapters it creates.
        initView(view);
        initRefresh();
        getMyJoinCircle();
        getRemCircle();
        getHotPostData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // The refresh spinner is closed at once rather than after the replies. pageNumber = 1
        // makes the hot-post reply replace the list, and load-more is re-enabled in case an empty
        // page had turned it off.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber =1;
            smartRefresh.finishRefresh();
            smartRefresh.resetNoMoreData();
            smartRefresh.setEnableLoadmore(true);
            getMyJoinCircle();
            getRemCircle();
            getHotPostData();
        });
        // The page is advanced before the request, so the request asks for the next page; the
        // failure handler undoes the step.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            getHotPostData();
        });
    }

    private void initView(@NotNull View view) {
        view.findViewById(R.id.llSearch).setOnClickListener(this);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvMyCircle = view.findViewById(R.id.rvMyCircle);
        tvRefreshCircle = view.findViewById(R.id.tvRefreshCircle);
        rvRemCircle = view.findViewById(R.id.rvRemCircle);
        tvRefreshCircle.setOnClickListener(this);
        rvPost = view.findViewById(R.id.rvHotPost);

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMyCircle.setLayoutManager(manager1);
        circleAdapter = new HomeMyCircleAdapter(getContext(), mJoinList, R.layout.item_home_join_circle_list_new);
        circleAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int adapterPosition) {
                // Position 0 is the placeholder added by parseData. Other positions index
                // mJoinList directly, because the placeholder is counted in the list, so position
                // 1 is the first real circle.
                if (adapterPosition == 0) {
                    //创建圈子
                    ActivityUtil.toCreateCircleNewActivity(getContext());
                } else {
                    ActivityUtil.toMsgCircleHomeActivity(getContext(), mJoinList.get(adapterPosition).getId());
                }
            }
        });
        rvMyCircle.setAdapter(circleAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        rvRemCircle.setLayoutManager(manager2);
        circleRemAdapter = new HomeRemCircleAdapter(getContext(), mRemCircleList, R.layout.item_rem_circle_list);
        circleRemAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int adapterPosition) {
                //查看圈子
                ActivityUtil.toCirclePreViewActivity(getContext(), mRemCircleList.get(adapterPosition).getCircleId());
            }
        });
        rvRemCircle.setAdapter(circleRemAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvPost.setLayoutManager(manager);
        // A zero change duration removes the cross-fade that change animations would otherwise run
        // on every notifyDataSetChanged.
        rvPost.getItemAnimator().setChangeDuration(0L);
        postRemAdapter = new CircleTabPostAdapter(getContext(), mPostList, R.layout.item_circle_tab_post_list);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged by the adapter's item
        // ids, not by position.
        postRemAdapter.setHasStableIds(true);
        rvPost.setAdapter(postRemAdapter);
    }

    private void getMyJoinCircle() {
        String type = "";
        int hotType = 24;
        // The pair (type, hotType) is the cache key, and the same pair is passed to saveData below
        // so later lookups find the entry.
        LocalCacheBean bean = DbUtils.checkDataBean(type, hotType);
        // The cache is applied only while the list is still empty, which is only before the first
        // parseData, so a pull-to-refresh never redraws stale data.
        if (bean != null && mJoinList.size() < 1) {
            //缓存加载
            parseData(bean.getContent());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMyJoinCircleNoPage();
            it.paramsJson = jsonObject;
            it.success(it2 -> {
                closeLoad();
                // An identical reply is already on screen, either from the cache parse above or an
                // earlier reply, so the DB write and the redraw are skipped.
                if (bean != null && StringUtil.equals(bean.getContent(), it2)) {
                    return null;
                }
                if (bean != null) {
                    bean.setContent(it2);
                    DbUtils.updateDataBean(bean);
                } else {
                    DbUtils.saveData(type, it2, hotType);
                }
                parseData(it2);
                return null;
            });
            it.fail(it2 -> {
                closeLoad();
                GlobalKt.showToast(it2);
                return null;
            });
            return null;
        });
    }

    /**
     * Rebuilds the joined list from the "data" array and puts an empty CircleBean in front; three
     * joined circles give a list of four, with real items at positions 1 to 3.
     */
    private void parseData(String it) {
        mJoinList.clear();
        mJoinList.addAll(GsonTools.parseJsonList(it, CircleBean.class, "data"));

        CircleBean circleBean = new CircleBean();
        mJoinList.add(0, circleBean);

        circleAdapter.notifyDataSetChanged();
    }

    private void getRemCircle() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Recommendations come four per request, and refPageNumber selects which batch.
            jsonObject.put("pageSize", 4);
            jsonObject.put("pageNumber", refPageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getRemCircleList();
            it.paramsJson = jsonObject;
            it.success(it2 -> {
                closeLoad();
                // Each batch replaces the shown one rather than appending, so the refresh button
                // swaps the four circles.
                mRemCircleList.clear();
                mRemCircleList.addAll(GsonTools.parseJsonList(it2, CircleRemBean.class, "rows", "data"));
                mTotalPages = GsonTools.getGsonInt(it2, "totalPages");
                circleRemAdapter.notifyDataSetChanged();
                return null;
            });
            it.fail(it2 -> {
                closeLoad();
                GlobalKt.showToast(it2);
                return null;
            });
            return null;
        });
    }

    private void getHotPostData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", 18);
            jsonObject.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getHotCirclePostList();
            it.paramsJson = jsonObject;
            it.success(it2 -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the posts; later pages append to them.
                if (pageNumber == 1) {
                    mPostList.clear();
                }
                int totalPages = GsonTools.getGsonInt(it2, "totalPages");
                List<PostBean> list = GsonTools.parseJsonList(it2, PostBean.class, "rows", "data");
                if (list.size() > 0) {
                    mPostList.addAll(list);
                    postRemAdapter.notifyDataSetChanged();
                } else {
                    // An empty page turns load-more off until the next pull-to-refresh turns it
                    // back on.
                    smartRefresh.setEnableLoadmore(false);
                    postRemAdapter.notifyDataSetChanged();
                }
                // With totalPages 3, loading page 3 shows the no-more-data footer; loading page 2
                // clears it.
                if (pageNumber >= totalPages) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    smartRefresh.resetNoMoreData();
                }
                return null;
            });
            it.fail(it2 -> {
                // Undoes the load-more increment so the next attempt asks for the same page again;
                // page 1 is never decremented.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(it2);
                return null;
            });
            return null;
        });
    }

    @Override
    @FastClickBlock
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvRefreshCircle) {
            // Cycles the batch: with mTotalPages 3, clicks go 1→2→3→1. Before any reply
            // mTotalPages is 0, so the page stays at 1.
            if (refPageNumber < mTotalPages) {
                refPageNumber++;
            } else {
                refPageNumber = 1;
            }
            getRemCircle();
        } else if (id == R.id.llSearch) {
            ActivityUtil.toSearchCircleActivity(getContext());
        }
    }

    /**
     * Runs on the main thread. The three circle-membership events reload the joined list and
     * scroll back to the start, where the create placeholder sits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPay(MessageEvent messageEvent) {
        switch (messageEvent.getWart()) {
            case MessageEvent.CREATE_CIRCLE:
            case MessageEvent.CIRCLE_SIGN_OUT:
            case MessageEvent.OUT_CIRCLE:
                getMyJoinCircle();
                rvMyCircle.scrollToPosition(0);
        }
        if (messageEvent.getWart() == MessageEvent.CREATE_CIRCLE) {
            getMyJoinCircle();
            rvMyCircle.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}

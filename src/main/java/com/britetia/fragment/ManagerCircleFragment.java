/*
 * Shows a paged, pull-to-refresh list of circles, where the type given to the constructor picks
 * one of two adapters and their click actions. onViewCreated sets up refresh, the adapter and the
 * empty view, then loads page one. Refresh, load-more and certain EventBus events all go through
 * getMyJoinCircle, which shares list and pageNumber with the adapters. Leaving a circle is
 * confirmed in a dialog and then sent to the sign-out endpoint; after the user acknowledges
 * success, the item is removed and an OUT_CIRCLE event is posted. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.circle.CircleRefundActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.ManagerCircleCreateAdapter;
import com.britetia.adapter.circle.ManagerCircleJoinAdapter;
import com.britetia.bean.CircleBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerCircleFragment extends BaseFragment {

    EmptyRecyclerView recyclerView;
    private View view;
    private SmartRefreshLayout smartRefresh;
    /**
     * Sent to the server as "type" and tested against 1 to choose the adapter and the event
     * handling; the no-argument constructor leaves it at 0, which selects the join adapter.
     */
    private int type = 0;
    /**
     * Both adapters are built on this same list object, so the list is cleared and appended in
     * place and then followed by notifyDataSetChanged rather than replaced.
     */
    List<CircleBean> list = new ArrayList<>();
    /**
     * Next page to request; it is set to 1 on refresh and raised only after a non-empty page
     * arrives.
     */
    private int pageNumber = 1;

    public ManagerCircleFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_attention, container, false);
        // The isRegistered check stops a second register call, which EventBus would reject, when
        // the view is created again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @SuppressLint("ValidFragment")
    public ManagerCircleFragment(int type) {
        this.type = type;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRefresh();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The empty view is shown by EmptyRecyclerView while the list has no items, including
        // before the first response arrives.
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.rl_no_net_work), R.drawable.ic_empty_news, "暂无圈子"));

        if (type == 1) {
            ManagerCircleCreateAdapter createAdapter = new ManagerCircleCreateAdapter(getContext(), list, R.layout.layout_manager_circle_join_item);
            createAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View view, int position) {
                    // The position comes from the adapter, so it indexes the list the adapter was
                    // built on.
                    CircleBean circleBean = list.get(position);
                    if (view.getId() == R.id.tvSetting) {
                        ActivityUtil.toCircleSetActivity(getContext(), circleBean.getId());
                    } else {
                        ActivityUtil.toCircleHomeActivity(getContext(), circleBean.getId());
                    }
                }
            });
            recyclerView.setAdapter(createAdapter);
        } else {
            ManagerCircleJoinAdapter joinAdapter = new ManagerCircleJoinAdapter(getContext(), list, R.layout.layout_manager_circle_create_item);
            joinAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View view, int position) {
                    // The setting button here leaves the circle; any other click on the row except
                    // the refund button opens the circle's home page.
                    if (view.getId() == R.id.tvSetting) {
                        //退出圈子
                        CircleBean circleBean = list.get(position);
                        CustomDialog dialog = new CustomDialog(getContext());
                        dialog.setMessage("请确认是否退出该圈子");
                        // The yes listener only closes the dialog, and the sign-out is done by the
                        // no listener below.
                        dialog.setYesOnclickListener("再想想", new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNoOnclickListener("确认", new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                                // The item is taken when the dialog opens and used when the user
                                // confirms.
                                signOutFriends(circleBean);
                            }
                        });
                        dialog.show();
                    } else if (view.getId() == R.id.tvTk) {
                        //退款
                        startActivity(new Intent(getContext(), CircleRefundActivity.class));
                    } else {
                        //点击进入圈子
                        ActivityUtil.toCircleHomeActivity(getContext(), list.get(position).getId());
                    }
                }
            });
            recyclerView.setAdapter(joinAdapter);
        }
        // The first load runs with pageNumber at 1, so the list is cleared before the first page
        // is added.
        getMyJoinCircle();
    }

    /**
     * Sends the circle id as orgId and keeps the loading indicator up until either callback closes
     * it.
     */
    private void signOutFriends(CircleBean circleBean) {
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getOrgCircleSignOutFriends();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId", circleBean.getId());
            it.success(obj -> {
                closeLoad();
                CustomDialog dialog = new CustomDialog(getContext(), false, false);
                dialog.setMessage("您已成功退出该圈子");
                // The item is removed and the list redrawn only when the user dismisses the
                // success dialog, not as soon as the request succeeds.
                dialog.setNoOnclickListener("我知道了", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                        list.remove(circleBean);
                        // Other EventBus subscribers are told that a circle was left; this
                        // fragment's own finishPay reacts only to the event codes it checks.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.OUT_CIRCLE));
                        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                    }
                });
                dialog.show();
                return null;
            });
            it.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh starts again from page one and turns load-more back on, because an empty
            // page disables it and a short page marks it as having no more data.
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            getMyJoinCircle();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Load-more requests pageNumber as it stands, which is already the page after the last
            // one received.
            getMyJoinCircle();
        });
    }

    private void getMyJoinCircle() {
        JSONObject obj = new JSONObject();
        try {
            // The body holds type, page size and page number, and a failed put only prints the
            // stack trace, so the request is still sent.
            obj.put("type", type);
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMyJoinCircle();
            it.paramsJson = obj;
            it.success(str -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // A pageNumber of 1 means this reply is a fresh first page, so the old items are
                // dropped before the new ones are added.
                if (pageNumber == 1) {
                    list.clear();
                }
                // GsonTools reads the item array using the keys rows and data.
                List<CircleBean> tmps = GsonTools.parseJsonList(str, CircleBean.class, "rows", "data");
                if (tmps.size() > 0) {
                    // A page shorter than the page size is taken as the last one: with a page size
                    // of 10 and 7 items returned, the 7 are added, pageNumber goes up by one and
                    // load-more reports no more data.
                    if (tmps.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    list.addAll(tmps);
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                    pageNumber++;
                } else {
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                    smartRefresh.setEnableLoadmore(false);
                }
                return null;
            });
            // On failure the list and pageNumber stay as they were, so a later load-more asks for
            // the same page again.
            it.fail(msg -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a fragment of type 1 reloads from page one, and only for the event codes 33 and 36; all
     * other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPay(MessageEvent event) {
        int wart = event.getWart();
        if (type == 1) {
            if (wart == 33 || wart == 36) {
                pageNumber = 1;
                smartRefresh.setEnableLoadmore(true);
                smartRefresh.resetNoMoreData();
                getMyJoinCircle();
            }
        }
    }

}

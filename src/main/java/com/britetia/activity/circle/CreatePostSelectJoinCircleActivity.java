/*
 * Shows the circles the user has joined as a paged, pull-to-refresh list and lets them pick one to
 * write a post in. onCreate registers with EventBus, sets up the views and wires the adapter and
 * refresh callbacks, then loads page 1. loadData sends page size, page number and type as JSON to
 * the joined-circles endpoint. On success it replaces or extends the shared list, advances
 * pageNumber and shows or hides the empty view. Tapping an item checks the block, mute and payment
 * flags before opening post creation, and a CREATE_POST event closes the screen.
 */
package com.britetia.activity.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.CreatePostSelectJoinCircleAdapter;
import com.britetia.bean.CircleBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleRenewDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已加入的圈子
 */
public class CreatePostSelectJoinCircleActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private CreatePostSelectJoinCircleAdapter adapter;
    /**
     * Passed to the adapter and read by position in the item click handler; loadData clears or
     * appends to this same instance before notifying the adapter.
     */
    private List<CircleBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives and
     * goes back to 1 on pull-to-refresh.
     */
    private int pageNumber = 1;
    private View mEmptyView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; receiveEvent needs this registration to hear
        // CREATE_POST.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_com_list_layout);

        initView();
    }

    private void initView() {
        findViewById(R.id.ivTitleBarLeft).setOnClickListener((v)->{finish();});
        ((TextView)findViewById(R.id.tvTitleBarCenter)).setText("请选圈子");
        findViewById(R.id.tvCreateOrg).setOnClickListener(this);
        findViewById(R.id.tvjoinOrg).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Placeholder that loadData shows or hides based on the total list size.
        mEmptyView = EmptyView.getEmptyView(this, findViewById(R.id.llt_parent),
                R.drawable.ic_empty_news, "您还未加入任何圈子");
        initRefresh();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new CreatePostSelectJoinCircleAdapter(this, list, R.layout.layout_select_circle_create_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                CircleBean bean = list.get(position);

                // Checks run in priority order: a blocked user gets only the block message even if
                // also muted or pay-required, and post creation opens only when none of the three
                // flags is 1.
                if (bean.getIsBlock() == 1) {
                    GlobalKt.showToast("您已被圈主拉黑");
                } else if (bean.getIsEstoppel() == 1) {
                    GlobalKt.showToast("您已被圈主禁言");
                } else if (bean.getIsUserFriendsPay() == 1) {
                    // For a pay circle, a dialog offers renewal; confirming dismisses it and opens
                    // the paid-join screen for this circle id, while declining only dismisses.
                    final CircleRenewDialog customDialog = new CircleRenewDialog(CreatePostSelectJoinCircleActivity.this, false, false);
                    customDialog.setYesOnclickListener(new CircleRenewDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            customDialog.dismiss();
                            ActivityUtil.toJoinCostCircleActivity(CreatePostSelectJoinCircleActivity.this, bean.getId());
                        }
                    });
                    customDialog.setNoOnclickListener(new CircleRenewDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                } else {
                    // Opens post creation for the chosen circle id.
                    ActivityUtil.toCreatePostActivity(CreatePostSelectJoinCircleActivity.this, bean.getId(), true);
                }

            }
        });
        recyclerView.setAdapter(adapter);

        // First request goes out with pageNumber still 1, so it fills the list from scratch.
        loadData();
    }

    private void initRefresh() {

        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);

        // Refresh restarts from page 1 and turns load-more back on, since an earlier empty or
        // short page may have disabled it or marked no more data.
        smartRefresh.setOnRefreshListener((refreshLayout) -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        // Load-more requests the current pageNumber, which the previous successful load has
        // already advanced.
        smartRefresh.setOnLoadmoreListener((refreshLayout) -> loadData());
    }

    // Repeated quick clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCreateOrg:
                ActivityUtil.toCreateCircleSelectTypeActivity(this);
                // Closes after navigating so the picker is not left behind the next screen.
                finish();
                break;
            case R.id.tvjoinOrg:
                // Broadcasts SELECT_HOME_CIRCLE to other subscribers, then closes this screen.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SELECT_HOME_CIRCLE));
                finish();
                break;
            case 2131231450:
                finish();
                break;
        }
    }

    private void loadData() {

        final JSONObject object = new JSONObject();
        try {

            object.put("pageSize", GlobalKt.getPageSize());
            object.put("pageNumber", pageNumber);
            object.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(r -> {
            r.url = Url.INSTANCE.getMyJoinCircle();
            r.paramsJson = object;
            r.success(s -> {
                closeLoad();
                // Both indicators are stopped whichever gesture started the load, so neither keeps
                // spinning.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 means a fresh load, so old rows are dropped before the new ones are
                // added.
                if (pageNumber == 1) {
                    list.clear();
                }
                List<CircleBean> lists = GsonTools.parseJsonList(s, CircleBean.class, "rows", "data");

                // With a page size of 10: page 1 returns 10 rows, which are appended, pageNumber
                // becomes 2 and load-more stays open. Page 2 returns 4 rows, which are appended,
                // pageNumber becomes 3 and the list is marked as having no more data. A page with
                // 0 rows disables load-more and leaves pageNumber unchanged.
                if (lists.size() > 0) {
                    list.addAll(lists);
                    pageNumber++;
                    if (lists.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    smartRefresh.setEnableLoadmore(false);
                }

                // The empty view follows the accumulated list, not just this page, so an empty
                // later page keeps the earlier rows visible.
                if (list.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }

                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();

                return null;
            });
            // Failure leaves the list and pageNumber untouched, so the next refresh or load-more
            // asks for the same page again.
            r.fail(s -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        // Only CREATE_POST is handled: once a post has been created, the picker closes; other
        // events are ignored.
        switch (messageEvent.getWart()) {
            case MessageEvent.CREATE_POST:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

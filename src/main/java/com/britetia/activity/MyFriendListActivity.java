/*
 * Shows the user's friends as a paged list in a swipe-to-reveal view, where a row's right-hand
 * action deletes the friend after confirmation and a tap opens the user card. pageNumber is shared
 * state: refresh and onResume reset it to 1, load-more increments it, and a failed load steps it
 * back so the next try asks for the same page. A successful page 1 replaces list and later pages
 * append to it. The adapter is created on the first success and only notified after that. A page
 * shorter than the page size marks the end, so load-more stops.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.adapter.FriendAdapter;
import com.britetia.bean.FriendBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.LeftListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class MyFriendListActivity extends BaseActivity {

    private LeftListView leftListView;
    private SmartRefreshLayout smartRefresh;
    private List<FriendBean> list = new ArrayList<>();
    /**
     * One-based number of the page the next request asks for.
     */
    private int pageNumber = 1;
    private FriendAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_left_listview_smartrefreshlayout);
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("我的好友");
        findViewById(R.id.tv_title).setOnClickListener(view -> finish());
        leftListView = findViewById(R.id.lv);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A short page earlier may have switched off further loading, so refresh turns it back
            // on and clears the no-more-data state.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Incremented before the request; the fail handler undoes this if the page cannot be
            // loaded.
            pageNumber++;
            loadData();
        });
    }

    private void loadData() {
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyFriendList());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(str -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(str, JsonObject.class);
                List<FriendBean> l = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("rows").toString(), new TypeToken<List<FriendBean>>() {
                }.getType());
                // With a page size of 20, a page of 7 rows marks the end, and load-more stays off
                // until the next refresh or resume.
                if (l.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // Clearing only on page 1 lets refresh replace the list while load-more appends to
                // it.
                if (pageNumber == 1) list.clear();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                list.addAll(l);
                // The adapter is created once and holds this same list instance, so later loads
                // change the list and only need a notify.
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(s -> {
                // Steps back so the failed page is asked for again; page 1 stays at 1.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void initAdapter() {
        // The right-view width from the list view is passed to the adapter along with the shared
        // list.
        adapter = new FriendAdapter(this, list, leftListView.getRightViewWidth());
        leftListView.setAdapter(adapter);
        leftListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(2131231210), R.drawable.ic_empty_friend, "暂无好友"));
        leftListView.setOnItemClickListener((view, itemView, group, child) -> {
            // The group index is used directly as an index into list.
            FriendBean bean = list.get(group);
            UserCardActivity.startActivity(this, bean.getFriendId(), bean.getFriendName(), 0);
        });
        adapter.setOnRightItemClickListener((v, position) -> {
            FriendBean bean = list.get(position);
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(String.format(Locale.CHINA, "是否要删除%s", bean.getFriendName()));
            dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
            dialog.setYesOnclickListener("确定", () -> {
                dialog.dismiss();
                removeFriend(bean, position);
            });
            dialog.show();
        });
    }

    /**
     * Sends the friend's id to the remove endpoint and, on success, drops the matching entry
     * locally without reloading, so page numbering is not asked for again.
     */
    private void removeFriend(FriendBean bean, int position) {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getRemoveFriends());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendId", bean.getFriendId());
            http.success(str -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // Removes by friend id, as a refresh or reload may have rebuilt the list meanwhile.
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtil.equals(bean.getFriendId(), list.get(i).getFriendId())) {
                        list.remove(i);
                        break;
                    }
                }
                // Notifies the adapter created in initAdapter, which shares this list.
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data loads here rather than in onCreate, so the list is fetched on first show and again
        // each time the screen returns to the front, starting over at page 1.
        smartRefresh.resetNoMoreData();
        pageNumber = 1;
        loadData();
    }
}

/*
 * Shows a paged, pull-to-refresh list of friend reviews. Users can mark one review or all of them
 * read, open the reviewer's user card, and delete a review after confirming. The shared `list` and
 * `pageNumber` fields drive everything: the refresh and load-more listeners set the page, and
 * loadData fetches it and either replaces or extends `list`. The adapter built on the first
 * successful load renders that same list, so every later change is a mutation of `list` followed
 * by notifyDataSetChanged. Read and delete calls change the server copy and patch the matching
 * entries of `list` locally.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.ReviewMsgAdapter;
import com.britetia.bean.FriendReviewBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.LeftListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewMsgListActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private LeftListView leftListView;
    private ReviewMsgAdapter adapter;
    /**
     * The same instance is handed to the adapter in initAdapter, so it must be mutated in place
     * rather than reassigned, or the adapter would keep showing the old rows.
     */
    private List<FriendReviewBean> list = new ArrayList<>();
    /**
     * One-based page index sent with each request; the refresh listener resets it to 1 and the
     * load-more listener increments it before fetching.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left_listview_smartrefreshlayout);
        findViewById(R.id.tv_title).setOnClickListener(v -> this.finish());
        findViewById(R.id.btn_right).setOnClickListener(v -> this.finish());
        ((TextView) findViewById(R.id.tv_title)).setText("好友点评");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("全部已读");
        tvRight.setOnClickListener(v -> messageUpdateAllStatus());
        findViewById(R.id.tv_title).setOnClickListener(v -> this.finish());
        leftListView = findViewById(R.id.lv);
        smartRefresh = findViewById(R.id.smart_refresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // A refresh starts over at page 1 and re-enables load-more, which an earlier short page
        // may have switched off through finishLoadmoreWithNoMoreData.
        smartRefresh.setOnRefreshListener(it -> {
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(it -> {
            pageNumber++;
            loadData();
        });
        // First page load; the adapter does not exist until this request succeeds.
        loadData();
    }

    /**
     * Requests the page held in pageNumber, parses data.rows from the response into beans and
     * merges them into list.
     */
    private void loadData() {
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getReviewsList());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(it -> {
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(it, JsonObject.class);
                List<FriendReviewBean> listBean = gson.fromJson(
                        json.getAsJsonObject("data").getAsJsonArray("rows").toString(),
                        new TypeToken<List<FriendReviewBean>>() {}.getType()
                );
                // A page shorter than the page size is taken as the last one: with a page size of
                // 20, a response of 7 rows stops load-more, while a full 20-row page leaves it
                // enabled.
                if (listBean.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // Page 1 replaces the list contents, as after a refresh; later pages append to it.
                if (pageNumber == 1) {
                    list.clear();
                }
                // Both finish calls run whichever gesture started the request, so whichever
                // indicator is showing stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                list.addAll(listBean);
                // The adapter is created only on the first successful load; later loads just
                // notify it that the list changed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    closeLoad();
                } else {
                    initAdapter();
                }
                return null;
            });
            // A failed load closes the screen after stopping the indicators, even when only a
            // load-more page failed.
            http.fail(it -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                finish();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Marks one review read on the server with a body of the form {"ids":[{"id":...}]}; no success
     * or failure handler is set, so the caller updates the local flag without waiting for the
     * result.
     */
    private void readReviews(String reviewsId) {
        JSONObject paramsJson = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject subJson = new JSONObject();
            subJson.put("id", reviewsId);
            jsonArray.put(subJson);
            paramsJson.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getCommentReadReviews());
            http.setParamsJson(paramsJson);
            return null;
        });
    }

    /**
     * Builds the adapter over the shared list, sets the empty placeholder, and wires row taps and
     * the swipe-revealed right-side action; it is called from the success path of loadData when no
     * adapter exists yet.
     */
    private void initAdapter() {
        adapter = new ReviewMsgAdapter(ReviewMsgListActivity.this, list, leftListView.getRightViewWidth());
        leftListView.setAdapter(adapter);
        View emptyView = EmptyView.getEmptyView(this, findViewById(R.id.rl_content), R.drawable.ic_empty_friend_remark, "暂无好友点评");
        leftListView.setEmptyView(emptyView);
        leftListView.setOnItemClickListener((parent, view, position, id) -> {
            FriendReviewBean bean = list.get(position);
            // Only unread rows (isRead 0) trigger the server call and local update, so repeat taps
            // on a read row just open the user card.
            if (bean.getIsRead() == 0) {
                readReviews(bean.getId());
                bean.setIsRead(1);
                adapter.notifyDataSetChanged();
            }
            ActivityUtil.toUserCard(ReviewMsgListActivity.this, bean.getCommentId(), bean.getCommentRealName());
        });
        // The right-side view is hidden before the confirmation dialog opens, whatever the user
        // then chooses.
        adapter.setOnRightItemClickListener((v, position) -> {
            leftListView.hiddenRight(v);
            FriendReviewBean bean = list.get(position);
            CustomDialog dialog = new CustomDialog(ReviewMsgListActivity.this);
            dialog.setMessage(String.format(Locale.CHINA,"是否要删除%s的点评", bean.getCommentRealName()));
            dialog.setNoOnclickListener("取消", dialog::dismiss);
            dialog.setYesOnclickListener("确定", () -> {
                dialog.dismiss();
                removeRecord(bean, position);
            });
            dialog.show();
        });
    }

    /**
     * Deletes one review on the server. On success, it removes the given entry from the list, if
     * the list still holds it.
     */
    private void removeRecord(FriendReviewBean bean, int position){
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getRemoveReviews());
            http.setParamsMap(new HashMap<>());
            // The server expects a list of objects, each holding one id; here the list always has
            // exactly one entry.
            JSONArray jsonArray = new JSONArray();
            JSONObject json = new JSONObject();
            try {
                json.put("id", bean.getId());
                jsonArray.put(0, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            http.getParamsMap().put("list", jsonArray);
            http.success(it -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // Matched by id: a reload while the request was pending holds new objects.
                for (int i = 0; i < list.size(); i++) {
                    // Only the first matching entry is removed; when no entry has that id, the
                    // list is left as it is but the adapter is still notified.
                    if (TextUtils.equals(bean.getId(), list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Sends the read-all request with type 4 and, on success, flags each row currently held in
     * list as read.
     */
    private void messageUpdateAllStatus() {
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMessageUpdateAllStatus());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("type", 4);
            http.success(it -> {
                for (FriendReviewBean i : list) {
                    i.setIsRead(1);
                }
                // The button can be tapped before the first page has loaded, when no adapter
                // exists yet.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });
            return null;
        });
    }
}

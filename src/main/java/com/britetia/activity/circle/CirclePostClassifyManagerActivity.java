/*
 * Lets the user manage one circle's topics: it loads them from the server, then edits, deletes,
 * screens, unscreens and reorders them through HttpKt.http requests. The server reply splits
 * topics into normal ones, shown in a draggable two-column grid, and screened ones, shown as tags
 * in tagsLayout. normalTopics is the very list handed to the adapter, so every change clears, adds
 * to or removes from it and then notifies the adapter rather than replacing it. Each request calls
 * showLoad first and closeLoad in both its success and fail callbacks. Changes that move topics
 * between the two groups reload the whole list with friendsTopicList.
 */
package com.britetia.activity.circle;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.circle.CirclePostClassifyManagerAdapter;
import com.britetia.bean.CircleFriendsTopic;
import com.britetia.bean.CircleFriendsTopicAll;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomEditTextDialog;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理话题
 */
public class CirclePostClassifyManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Circle id from the "orgId" intent extra; it is sent as orgId when listing and reordering,
     * and as friendsId when adding.
     */
    private String id;

    private EditText edtSearch;
    private TagsLayout tagsLayout;
    private CirclePostClassifyManagerAdapter moveLabelAdapter;
    /**
     * Shared with moveLabelAdapter, so its element order after a drag is exactly what
     * orgCircleReorderFriendsTopic sends.
     */
    List<CircleFriendsTopic> normalTopics = new ArrayList<>();
    /**
     * Rebuilt into tagsLayout by showLabel, whose tag views store their index into this list.
     */
    List<CircleFriendsTopic> screenTopics = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_post_classify_manager);
        id = getIntent().getStringExtra("orgId");
        // initView must run before friendsTopicList because the load's success callback uses
        // moveLabelAdapter and tagsLayout, which initView assigns.
        initView();
        friendsTopicList();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("管理圈子的话题");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);

        edtSearch = findViewById(R.id.edtSearch);

        tagsLayout = findViewById(R.id.tagsLayout);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is given normalTopics itself, not a copy, so later mutations of that list
        // are what the grid shows.
        moveLabelAdapter = new CirclePostClassifyManagerAdapter(normalTopics);
        recyclerView.setAdapter(moveLabelAdapter);
        // The drag callback and touch helper let the adapter move items within its data list;
        // enableDragItem below limits dragging to the ivMove child view.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(moveLabelAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // 开启拖拽
        moveLabelAdapter.enableDragItem(itemTouchHelper, R.id.ivMove, true);
        moveLabelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up from the clicked position before the switch; only the edit branch uses
                // the bean, for the dialog's starting text.
                CircleFriendsTopic bean = normalTopics.get(position);

                switch (view.getId()) {
                    case R.id.llDelete:
                        final CustomDialog dialog = new CustomDialog(CirclePostClassifyManagerActivity.this);
                        dialog.setMessage("是否确定删除这个话题？");
                        dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                dialog.dismiss();
                                // Deletion is asked for by position; removeFriendsTopic turns that
                                // into a topic id before the request.
                                removeFriendsTopic(position);
                            }
                        });
                        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tvEdit:
                        CustomEditTextDialog editTextDialog = new CustomEditTextDialog(CirclePostClassifyManagerActivity.this);
                        editTextDialog.setTitle("编辑话题");
                        editTextDialog.setMessage(bean.getTopic());
                        editTextDialog.setYesOnclickListener("确认", str -> {
                            editTextDialog.dismiss();
                            // The edited text goes to the server unchecked; unlike adding, there
                            // is no empty-text check here.
                            update(position, str);
                        });
                        editTextDialog.setNoOnclickListener("取消", () -> editTextDialog.dismiss());
                        editTextDialog.show();
                        break;
                }
            }
        });

        moveLabelAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Start and moving callbacks do nothing, so one reorder request is sent per
                // finished drag, carrying the full new order.
                orgCircleReorderFriendsTopic();
            }
        });
    }

    private void friendsTopicList() {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getFriendsTopicList();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("orgId", id);
            h.success(s -> {
                closeLoad();
                // Reads the "data" field of the reply; if it yields null, both lists and the
                // screen stay as they were.
                CircleFriendsTopicAll circleFriendsTopicAll = GsonTools.changeGsonToBean(s, CircleFriendsTopicAll.class, "data");
                if (circleFriendsTopicAll != null) {
                    // Clear then addAll keeps the adapter's list instance; the screened list is
                    // refilled the same way before showLabel redraws the tags.
                    normalTopics.clear();
                    normalTopics.addAll(circleFriendsTopicAll.getNormalTopics());
                    moveLabelAdapter.notifyDataSetChanged();
                    screenTopics.clear();
                    screenTopics.addAll(circleFriendsTopicAll.getScreenTopics());
                    showLabel();
                }
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void addFriendsTopic() {
        // Trimmed first, so input of only spaces becomes "" and is rejected below without a
        // request.
        String str = edtSearch.getText().toString().trim();
        if (StringUtil.isEmpty(str)) {
            GlobalKt.showToast("请输入话题");
            return;
        }

        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getAddFriendsTopic();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("friendsId", id);
            h.getParamsMap().put("topic", str);
            h.success(s -> {
                closeLoad();
                // Instead of inserting locally, the field is cleared and the list reloaded so the
                // new topic's id and place come from the server.
                edtSearch.setText("");
                friendsTopicList();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    void update(int position, String str) {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getUpdateFriendsTopic();
            h.setParamsMap(new HashMap<>());
            // The topic id is read by position when the request is built; the same position is
            // used again on success to set the new text.
            h.getParamsMap().put("id", normalTopics.get(position).getId());
            h.getParamsMap().put("topic", str);
            h.success(s -> {
                closeLoad();
                GlobalKt.showToast("修改成功");
                normalTopics.get(position).setTopic(str);
                moveLabelAdapter.notifyDataSetChanged();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    void removeFriendsTopic(int position) {
        // The id is captured before the request so the success path can find the item by id
        // instead of trusting the position.
        String topicId = normalTopics.get(position).getId();
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getRemoveFriendsTopic();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("id", topicId);
            h.success(s -> {
                closeLoad();
                RemoveFriendsTopicBean removeFriendsTopicBean = GsonTools.changeGsonToBean(s, RemoveFriendsTopicBean.class, "data");
                // Type 1 means the topic was deleted: its message is shown and the item removed
                // locally. Any other type shows the server's message in a dialog offering to
                // screen the topic instead.
                if (removeFriendsTopicBean.getType() == 1) {
                    GlobalKt.showToast(removeFriendsTopicBean.getStr());
                    // Removes only the first item whose id matches; if none matches, the list is
                    // unchanged but the adapter is still notified.
                    for (int i = 0; i < normalTopics.size(); i++) {
                        if (StringUtil.equals(topicId, normalTopics.get(i).getId())) {
                            normalTopics.remove(i);
                            break;
                        }
                    }
                    moveLabelAdapter.notifyDataSetChanged();
                } else {
                    showScreenTopic(position, removeFriendsTopicBean.getStr());
                }
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void showScreenTopic(int position, String str) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(str);
        dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                // Confirming screens the topic (isShield 1), looking the id up by position again
                // at confirm time.
                screenTopicFriendsTopic(normalTopics.get(position).getId(), 1);
            }
        });
        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * isShield is 1 when screening from the delete flow and 0 when a screened tag is tapped in
     * showLabel; the parameter id shadows the circle id field.
     */
    void screenTopicFriendsTopic(String id, int isShield) {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getScreenTopicFriendsTopic();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("id", id);
            h.getParamsMap().put("isShield", isShield);
            h.success(s -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                // A full reload moves the topic between the grid and the tag area, since the
                // server decides which group it belongs to.
                friendsTopicList();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void orgCircleReorderFriendsTopic() {
        showLoad();
        // Builds a JSON body such as {"orgId": id, "list": [{"id": "B"}, {"id": "A"}]} in current
        // normalTopics order; after dragging B above A, that array order is the order sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", id);
            JSONArray list = new JSONArray();
            for (CircleFriendsTopic normalTopic : normalTopics) {
                JSONObject listJson = new JSONObject();
                listJson.put("id", normalTopic.getId());
                list.put(listJson);
            }
            jsonObject.put("list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgCircleReorderFriendsTopic();
            // This request sends a JSON body through paramsJson instead of the form parameter map
            // the other requests use.
            h.paramsJson = jsonObject;
            h.success(s -> {
                // Success only closes the loading state, because the local list already holds the
                // new order.
                closeLoad();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void showLabel() {
        // One layout params instance is shared by every tag view added below.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first keeps repeated loads from stacking duplicate tags.
        tagsLayout.removeAllViews();
        for (int i = 0; i < screenTopics.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_circle_post_classify_manage_item, null);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(screenTopics.get(i).getTopic());
            LinearLayout llRootView = view.findViewById(R.id.llRootView);
            // The index is stored as the view's tag and read back on click; it stays valid because
            // screenTopics and these views are rebuilt together.
            llRootView.setTag(i);
            llRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleFriendsTopic circleFriendsTopic = screenTopics.get((int) v.getTag());
                    // Tapping a screened tag unscreens it (isShield 0), and the reload that
                    // follows moves it back into the grid.
                    screenTopicFriendsTopic(circleFriendsTopic.getId(), 0);
                }
            });
            tagsLayout.addView(view, layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the add button sends the search field's text as a new topic.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvAdd:
                addFriendsTopic();
                break;
        }
    }
}

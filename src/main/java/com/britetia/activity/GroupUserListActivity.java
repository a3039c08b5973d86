/*
 * Lists the members of a group, identified by groupId and groupType, in a pull-to-refresh
 * ListView. onCreate runs initView before the first loadData because initView reads the two intent
 * extras that the request sends. Each load, whether first or from a pull-down, fetches the member
 * array, replaces mUserList and rebuilds the adapter through initListViewData. Tapping a row opens
 * that member's user card.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.bean.GroupUserListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GroupUserListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Group id and type from the intent, sent as the id and groupType parameters of every load.
     */
    private String mGroupId;
    private String mGroupType;
    /**
     * Backing list for the adapter, refilled in place on each successful load so that row
     * positions index straight into it.
     */
    private List<GroupUserListBean> mUserList = new ArrayList<>();
    private CommonAdapter mOrgAdapter;
    private SmartRefreshLayout smartRefresh;
    private ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_group_user_list);
        initView();
        loadData();
    }

    private void initView() {
        GroupUserListActivity activity = GroupUserListActivity.this;
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupType = getIntent().getStringExtra("groupType");
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            activity.finish();
        });
        TextView tvTitle = activity.findViewById(R.id.tv_title);
        tvTitle.setText("成员列表");
        mListView = findViewById(R.id.lv_friend_list);
        mListView.setOnItemClickListener(this);

        smartRefresh = findViewById(R.id.smartRefresh);
        // Only pull-down refresh is enabled; the request sends no paging parameters, so the whole
        // member list arrives in one response.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            activity.loadData();
        });
    }

    private void loadData() {
        GroupUserListActivity activity = GroupUserListActivity.this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getImGroupUserList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", activity.mGroupId);
            http.getParamsMap().put("groupType", activity.mGroupType);

            // Each successful response replaces the list contents. The failure callback ends the
            // refresh and shows the error.
            http.success(data -> {
                List<GroupUserListBean> resLisData;
                Gson gson = new Gson();
                JsonObject jsonObjectData = gson.fromJson(data, JsonObject.class);
                // The member array sits under data, and Gson maps it into a typed list through the
                // TypeToken.
                JsonArray array = jsonObjectData.getAsJsonArray("data");
                java.lang.reflect.Type type = new TypeToken<List<GroupUserListBean>>() {
                }.getType();
                resLisData = gson.fromJson(array.toString(), type);
                activity.smartRefresh.finishRefresh();
                if (activity.mUserList.size() > 0) {
                    activity.mUserList.clear();
                }
                activity.mUserList.addAll(resLisData);
                activity.initListViewData();
                return null;
            });
            http.fail(error -> {
                activity.smartRefresh.finishRefresh();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes mUserList directly; the user card opens only when the member
        // has a non-empty userId, and it receives that id and the user name.
        GroupUserListBean userData = mUserList.get(i);
        if (!userData.getUserId().isEmpty()) {
            ActivityUtil.toUserCard(this,  userData.getUserId(), userData.getUserName());
        }

    }

    private void initListViewData() {
        // A new adapter is created on every successful load, wrapping the same mUserList.
        mOrgAdapter = new CommonAdapter<GroupUserListBean>(this, R.layout.item_group_user_list, mUserList) {
            @Override
            protected void convert(ViewHolder holder, GroupUserListBean itemData, int position) {

                // Rows show a 1-based rank (position 0 displays 1), then the name, the calorific
                // value as a label, and the avatar.
                holder.setText(R.id.tvIndex, "" + (position + 1));

                holder.setText(R.id.tv_name, itemData.getUserName());

                holder.setText(R.id.tv_label, itemData.getCalorificValue());

                RoundedImageView ivIcon = (RoundedImageView) holder.getView(R.id.imghead);
                GlobalKt.showImg(itemData.getAvatarUrl(), ivIcon);

            }
        };

        mListView.setAdapter(mOrgAdapter);
        // The empty view shows the empty-org icon with 暂无成员 whenever the list has no rows.
        View emptyView = EmptyView.getEmptyView(this, findViewById(R.id.iv_search), R.drawable.ic_empty_org, "暂无成员");
        mListView.setEmptyView(emptyView);
        mOrgAdapter.notifyDataSetChanged();

    }
}

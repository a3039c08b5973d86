/*
 * Lets the user pick one member of a group chat to mention and hands the choice back to the caller
 * as "username" and "nickname" extras. onCreate reads the group id and type from the launching
 * intent, wires the back button and pull-to-refresh, then fetches the member list. Each successful
 * fetch refills mUserList and rebuilds the adapter. When more than one member remains, an "all
 * members" header row sits above the list and shifts item positions by one in onItemClick. A tap
 * sets the result and then closes the screen.
 */
package com.britetia.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.GroupUserListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PickAtUserListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SmartRefreshLayout smartRefresh;
    private View headerView;
    /**
     * Shared by the request callback, the adapter and the click handler; it is cleared and
     * refilled in place on each successful load, so every adapter built reads this same list
     * instance.
     */
    private List<GroupUserListBean> mUserList = new ArrayList<>();
    private ListView       mListView;
    private CommonAdapter mOrgAdapter;
    private String         mGroupId;
    private String         mGroupType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_pickat_user_list);
        initView();
        loadData();
    }

    private void initView() {
        // Both extras are sent unchanged as the "id" and "groupType" request parameters in
        // loadData.
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupType = getIntent().getStringExtra("groupType");
        findViewById(R.id.ivReturn).setOnClickListener((it -> finish()));

        ((TextView) findViewById(R.id.tvTitle)).setText("选择联系人");
        mListView = findViewById(R.id.lv_friend_list);
        mListView.setOnItemClickListener(this);

        smartRefresh = findViewById(R.id.smartRefresh);
        // Only pull-down refresh is enabled, because one request returns the whole member list and
        // there is nothing to page.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener((it -> loadData()));
    }

    private void loadData() {
        HttpKt.http((it -> {
            it.url = Url.INSTANCE.getImGroupUserList();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("id", mGroupId);
            it.getParamsMap().put("groupType", mGroupType);
            it.success((result -> {
                Gson gson = new Gson();
                // The response must be a JSON object whose "data" field is an array of members;
                // any other shape makes parsing throw inside this callback.
                JsonObject datas = gson.fromJson(result, JsonObject.class);
                final List<GroupUserListBean> pagerInfo = gson.fromJson(datas.getAsJsonArray("data")
                        .toString(), new TypeToken<List<GroupUserListBean>>() {
                }.getType());
                // The spinner is stopped on both success and failure so that pull-to-refresh can
                // be used again.
                smartRefresh.finishRefresh();
                if (mUserList.size() > 0) {
                    mUserList.clear();
                }
                // Leave the current user out of the pickable list
                for (int i = 0; i < pagerInfo.size(); i++) {
                    if (pagerInfo.get(i).getUserId().equals(GlobalKt.getUserId())) {
                        pagerInfo.remove(i);
                    }
                }
                mUserList.addAll(pagerInfo);
                initListViewData();
                return null;
            }));
            // On failure mUserList and the adapter keep whatever the last successful load left.
            it.fail((result -> {
                smartRefresh.finishRefresh();
                return null;
            }));
            return null;
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With more than one member, position 0 is the "all members" header
        if (mUserList.size() > 1) {
            // The header exists under the same size > 1 test in initListViewData, so position 0
            // here is always that header row.
            if (i == 0) {
                // Both extras carry the same fixed label, which the caller receives instead of a
                // real user id.
                setResult(RESULT_OK,
                        new Intent().putExtra("username", "所有成员").
                                putExtra("nickname", "所有成员"));
            } else {
                // Subtract one for the header: with three members, tapping position 2 picks
                // mUserList.get(1).
                GroupUserListBean bean = mUserList.get(i - 1);
                // An empty user id sets no result; finish still runs, so the caller gets Android's
                // default cancelled result.
                if (!bean.getUserId().isEmpty()) {
                    setResult(RESULT_OK,
                            new Intent().putExtra("username", bean.getUserId()).
                                    putExtra("nickname", bean.getUserName()));
                }
            }
        } else {
            // Without a header, list positions map directly onto mUserList indexes.
            GroupUserListBean bean = mUserList.get(i);
            if (!bean.getUserId().isEmpty()) {
                setResult(RESULT_OK,
                        new Intent().putExtra("username", bean.getUserId()).
                                putExtra("nickname", bean.getUserName()));
            }
        }
        finish();
    }

    private void initListViewData() {
        // The same size > 1 test as in onItemClick keeps the header and the position offset in
        // step.
        if (mUserList.size() > 1) {
            addHeadView();
        }
        // A new adapter is built on every load over the shared mUserList.
        mOrgAdapter = new CommonAdapter<GroupUserListBean>(this, R.layout.item_pickat_user_list, mUserList) {

            @Override
            protected void convert(ViewHolder holder, GroupUserListBean o, int i) {
                // The shown number is the row position plus one, so position 0 displays 1.
                holder.setText(R.id.tvIndex, (i + 1) + "");
                holder.setText(R.id.tvNickName, o.getUserName());
                holder.setText(R.id.tvNum, o.getCalorificValue());
                RoundedImageView imageView = holder.getView(R.id.imghead);
                GlobalKt.showImg(o.getAvatarUrl(), imageView);
            }
        };

        mListView.setAdapter(mOrgAdapter);
        mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rlContent), R.drawable.ic_empty_org, "暂无联系人"));
        mOrgAdapter.notifyDataSetChanged();
    }

    private void addHeadView() {
        // addHeadView runs on every load with several members; this check stops a refresh from
        // stacking a second header.
        if (mListView.getHeaderViewsCount() == 0) {
            View v = LayoutInflater.from(this).inflate(R.layout.ease_row_at_contact, mListView, false);
            RoundedImageView headImage = v.findViewById(R.id.imgHead);
            TextView name = v.findViewById(R.id.tvNickName);
            name.setText(getString(R.string.all_members));
            headImage.setImageResource(R.drawable.ease_groups_icon);
            mListView.addHeaderView(v);
            headerView = v;
        }
    }
}

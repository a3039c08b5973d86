/*
 * Shows the members passed in through the intent, lets the user delete rows, and on submit either
 * hands the remaining list back over EventBus or sends the removed member ids to the server. Each
 * tap on a row's delete control drops that row from the shared list and records its id in
 * removeJsonArray. When submit is pressed, the value of type decides whether the server is
 * contacted at all.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgGroupRemoveMemberAdapter;
import com.britetia.bean.OrgGroupInfoListBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 移除群组成员
 */

public class OrgRemoveGroupInfoActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {

    private OrgGroupRemoveMemberAdapter adapter;
    /**
     * initDataExtra replaces this empty list with the one from the intent extra, so it must run
     * before initView builds the adapter from it.
     */
    private List<OrgGroupInfoListBean> orgGroupInfoListBeanList = new ArrayList();
    private RecyclerView rvMember;
    private String groupId;
    /**
     * Holds the ids of deleted members in tap order; it becomes the "list" field of the removal
     * request.
     */
    private JSONArray removeJsonArray = new JSONArray();
    /**
     * Read from the intent with a default of 0; only the value 1 makes submit call the server.
     */
    private int type = 0;

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_submit:
                removeGroupInfo();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_remove_group_info);
        // The order matters: initView passes orgGroupInfoListBeanList to the adapter, so the
        // extras must already be loaded.
        initDataExtra();
        initView();
    }


    private void initDataExtra() {
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
        orgGroupInfoListBeanList = (List<OrgGroupInfoListBean>) getIntent().getSerializableExtra("orgGroupInfoListBeanList");
    }


    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("删除成员");
        rvMember = findViewById(R.id.rv_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMember.setLayoutManager(layoutManager);
        adapter = new OrgGroupRemoveMemberAdapter(this, orgGroupInfoListBeanList, R.layout.layout_org_group_add_member_item);
        adapter.setOnItemClickListner(this);
        rvMember.setAdapter(adapter);
    }


    /**
     * 移除成员
     */
    private void removeGroupInfo() {
        // For any type other than 1 nothing is sent; the trimmed list is posted as
        // LOAD_ORG_GROUP_MEMBER for a listening screen and this screen closes.
        if (type != 1) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_GROUP_MEMBER, orgGroupInfoListBeanList));
            finish();
            return;
        }
        // With type 1 and no deletions there is nothing to remove, so the screen closes without a
        // request.
        if (removeJsonArray.length() < 1) {
            if (type != 1) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_GROUP_MEMBER, orgGroupInfoListBeanList));
            }
            finish();
            return;
        }
        // The body is {"groupId": id, "list": [removed ids]}; a failed put is only logged, and the
        // request is still sent with whatever was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("list", removeJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrgRemoveGroupInfoActivity activity = this;
        HttpKt.http(h -> {
            h.setUrl(Url.INSTANCE.getRemoveGroupInfo());
            h.setParamsJson(jsonObject);
            // On success the screen closes; on failure the server message is shown and the screen
            // stays open, so submit can be pressed again.
            h.success(it -> {
                activity.closeLoad();
                finish();
                return null;
            });
            h.fail(it -> {
                GlobalKt.showToast(it);
                activity.closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    public void onItemClickListner(View v, int position) {
        switch (v.getId()) {
            case R.id.tv_del:
                // The id is read before the row is removed, because removal shifts later rows;
                // tapping position 2 of five rows queues the third member's id and leaves four
                // rows.
                removeJsonArray.put(orgGroupInfoListBeanList.get(position).getId());
                orgGroupInfoListBeanList.remove(position);
                adapter.notifyDataSetChanged();
                break;
        }
    }

}

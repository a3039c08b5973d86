/*
 * Shows a list of organization entries handed in through the launching Intent and lets the user
 * pick one, join an organization or create one. onCreate styles the status bar, then initView
 * reads the "type" and "orgList" extras, wires the click listeners and binds the adapter to
 * mApplyList. loadData then shows the empty view when that list is empty. Every choice opens
 * another screen and finishes this one.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgListHomeAdapter;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HomeOrgListActivity extends BaseActivity implements View.OnClickListener {
    private EmptyRecyclerView mListView;
    private List<OrgListHomeBean> mApplyList = new ArrayList<>();
    private OrgListHomeAdapter mApplyAdapter;
    private TextView tvTitle;
    private int mType;
    private View mEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_home_org_list);
        initView();
        // Must follow initView, because loadData uses mEmptyView and mApplyAdapter, which initView
        // creates.
        loadData();
    }

    private void initView() {
        // Falls back to 2 when the extra is absent; the value is passed on unchanged with the
        // chosen item.
        mType = getIntent().getIntExtra("type", 2);

        // Without the extra, the empty ArrayList from the field stays in place, so mApplyList is
        // never null for the adapter or loadData.
        if (getIntent().getSerializableExtra("orgList") != null) {
            mApplyList = (List<OrgListHomeBean>) getIntent().getSerializableExtra("orgList");
        }

        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("请选择组织");
        findViewById(R.id.tvjoinOrg).setOnClickListener(this);
        findViewById(R.id.tvCreateOrg).setOnClickListener(this);

        mEmptyView = EmptyView.getEmptyView(this, findViewById(R.id.emptyLayout), R.drawable.ic_empty_org, "您还未加入任何组织");
        mListView = findViewById(R.id.lvAccount_list);
        LinearLayoutManager manager = new LinearLayoutManager(HomeOrgListActivity.this);

        mListView.setLayoutManager(manager);
        // Built after the list swap above, so the adapter and the click handler share one list,
        // and a click position indexes the rows shown.
        mApplyAdapter = new OrgListHomeAdapter(this, mApplyList, R.layout.item_home_org_list);
        mApplyAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {

                OrgListHomeBean orgListHomeBean = mApplyList.get(position);
                ActivityUtil.toHomeAddInfo(HomeOrgListActivity.this, orgListHomeBean, mType);
                // Finishing after starting the next screen keeps this picker off the back stack.
                finish();
            }
        });
        mListView.setAdapter(mApplyAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvjoinOrg:
                ActivityUtil.toSettlementOrgSelectTypeActivity(this);
                finish();
                break;
            case R.id.tvCreateOrg:
                Intent intent = new Intent(this, OrgAddActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void loadData() {
        // An empty list shows the empty view.
        if (mApplyList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // Refreshes the rows.
        mApplyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

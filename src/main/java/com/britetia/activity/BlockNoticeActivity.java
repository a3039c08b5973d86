/*
 * Shows a management screen for one organization or user, reading its ids, type and flag from the
 * launching intent and offering two rows. One row opens BlockActivity with orgId, friendId and
 * flag; the other opens the report screen with userId and type. Callers launch it through the
 * static startActivity helper, which writes the same extra keys that initExtData reads.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class BlockNoticeActivity extends BaseActivity {

    private LinearLayout llOrgBlock, llNoticeReport;
    private TextView tvTypeName;
    private String userId = "", orgId = "", friendId = "";
    private int type;
    private int flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_black_notice_set);
        // Must run before initView, which reads flag for the label and whose listeners read the
        // ids. A missing string extra comes back as null and replaces the empty-string defaults.
        initExtData();
        initView();
    }

    private void initExtData() {
        friendId = getIntent().getStringExtra("friendId");
        userId = getIntent().getStringExtra("userId");
        orgId = getIntent().getStringExtra("orgId");
        type = getIntent().getIntExtra("type", 0);
        flag = getIntent().getIntExtra("flag", 0);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("管理");
        tvTypeName = findViewById(R.id.tv_black_type);


        // A flag of 0 shows the organization-block label; any other value, such as 1, shows the
        // user-block label.
        if(flag==0){
            tvTypeName.setText("屏蔽此组织");
        }
        else{
            tvTypeName.setText("屏蔽此用户");
        }
        findViewById(R.id.iv_title_back).setOnClickListener(view -> finish());
        llOrgBlock = findViewById(R.id.ll_org_block);
        llNoticeReport = findViewById(R.id.ll_notice_report);
        llOrgBlock.setOnClickListener(view -> {
            startActivity(new Intent(BlockNoticeActivity.this, BlockActivity.class).putExtra("orgId",orgId).putExtra("friendId",friendId).putExtra("flag",flag));
        });
        llNoticeReport.setOnClickListener(view -> {
            ReportUserActivity.startActivity(BlockNoticeActivity.this, userId,type);
        });
    }

    /**
     * The extra keys written here must match those read in initExtData.
     */
    static void startActivity(Activity context, String userId, int type, String orgId,int flag, String friendId) {
        Intent intent = new Intent(context, BlockNoticeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        intent.putExtra("orgId", orgId);
        intent.putExtra("flag", flag);
        intent.putExtra("friendId", friendId);
        context.startActivity(intent);
    }
}

/*
 * Shields either an organization or a user, chosen by the intent extra "flag": 0 targets the
 * "orgId" extra, and any other value targets "friendId". initView sets the header, label and tip
 * text for that mode. The block button sends one request carrying the target id and a numeric
 * type, with a loading state shown until the reply arrives. The screen closes whether the request
 * succeeds or fails.
 */
package com.britetia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.HashMap;

/**
 * 屏蔽组织或用户
 */
public class BlockActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = BlockActivity.class.getName();
    private String orgId;
    private String friendId;
    private Button btnBlock;
    private TextView tvBlockFlag;
    private TextView tvBlockTip1;
    /**
     * Mode read from the intent: 0 selects the organization, anything else the user; both initView
     * and shieldFriend branch on it.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_block);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        orgId = getIntent().getStringExtra("orgId");
        friendId = getIntent().getStringExtra("friendId");
        flag = getIntent().getIntExtra("flag", 0);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvHeader = findViewById(R.id.tv_header);
        tvBlockFlag = findViewById(R.id.tv_block_flag);
        tvBlockTip1 = findViewById(R.id.tv_block_tip1);
        btnBlock = findViewById(R.id.btn_block);
        btnBlock.setOnClickListener(this);
        if (flag == 0) {
            tvHeader.setText("屏蔽组织");
            tvBlockFlag.setText("屏蔽组织");
            tvBlockTip1.setText("1.屏蔽组织后，您将无法搜到以及查看该组织的任何内容\n2. 您可以在设置-隐私-屏蔽列表中将此组织解除屏蔽");
        } else {
            tvHeader.setText("屏蔽用户");
            tvBlockFlag.setText("屏蔽用户");
            tvBlockTip1.setText("1.屏蔽组织后，您将无法搜到以及查看该组织的任何内容\n2. 您可以在设置-隐私-屏蔽列表中将此用户解除屏蔽");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.btn_block) {
            shieldFriend();
        }
    }

    private void shieldFriend() {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getShieldUserOrOrg());
            http.setParamsMap(new HashMap<>());
            // Type 2 is sent for an organization and 1 for a user, following the same flag split
            // as initView.
            if (flag == 0) {
                http.getParamsMap().put("shieldId", orgId);
                http.getParamsMap().put("type", 2);
            } else {
                http.getParamsMap().put("shieldId", friendId);
                http.getParamsMap().put("type", 1);
            }
            http.success(result -> {
                // Loading is closed before the toast and finish on both paths, so the dialog never
                // outlives the screen.
                closeLoad();
                GlobalKt.showToast("屏蔽成功");
                finish();
                return null;
            });
            http.fail(e -> {
                // On failure the error text is shown first, followed by a generic failure toast.
                GlobalKt.showToast(e);
                closeLoad();
                GlobalKt.showToast("屏蔽失败");
                finish();
                return null;
            });
            return null;
        });
    }
}

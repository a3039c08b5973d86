/*
 * Turns the incoming type extra into a title, a message type code and a business type, then offers
 * four ways to choose recipients. The address-book row opens ShareSelectAddressActivity, and the
 * other three open ShareSelectGroupUserItemActivity for one category each. Every route forwards
 * msgId as both orgId and relationId, together with the two codes, and adds a suffix to the title.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class ShareSelectGroupUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "msgId" extra and forwarded as both orgId and relationId.
     */
    private String msgId;

    private String relationId;
    private String titleStr = "分享";
    private int msgType = 0;
    private int businessType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_invite_to_join);

        msgId = getIntent().getStringExtra("msgId");
        // Each known type fixes all three values, e.g. 1 gives "分享微帖", business type 13 and
        // message type 8016; any other value keeps "分享" with both codes 0.
        int type = getIntent().getIntExtra("type", 0);
        if (type ==1) {
            titleStr = "分享微帖";
            businessType = 13;
            msgType = 8016;
        } else if (type ==2) {
            titleStr = "邀请加入圈子";
            businessType = 12;
            msgType = 8007;
        } else if (type ==3) {
            titleStr = "邀请参加活动";
            businessType = 0;
            msgType = 8013;
        } else if (type ==8010) {
            titleStr = "邀请加入组织";
            businessType = 6;
            msgType = 8010;
        } else if (type ==8017) {
            titleStr = "分享文章";
            businessType = 1;
            msgType = 8017;
        } else if (type ==8018) {
            titleStr = "分享通知";
            businessType = 3;
            msgType = 8018;
        }


        ((TextView) findViewById(R.id.tvTitle)).setText(titleStr);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ll1:
                // The title gains a category suffix, e.g. type 1 gives "分享微帖 · 通讯录".
                startActivity(new Intent(this, ShareSelectAddressActivity.class).putExtra("orgId", msgId).putExtra("businessType", businessType).putExtra("relationId", msgId).putExtra("msgType", msgType).putExtra("title", titleStr + " · 通讯录"));
                break;
            case R.id.ll2:
                startShareSelectGroupUserItemActivity(1);
                break;
            case R.id.ll3:
                startShareSelectGroupUserItemActivity(2);
                break;
            case R.id.ll4:
                startShareSelectGroupUserItemActivity(3);
                break;
        }
    }

    /**
     * 点击进入
     * @param type
     */
    private void startShareSelectGroupUserItemActivity(int type) {
        // These four extras are the same for every category; only the title suffix, type and
        // smallType differ below.
        Intent intent = new Intent(this, ShareSelectGroupUserItemActivity.class);
        intent.putExtra("orgId", msgId);
        intent.putExtra("businessType", businessType);
        intent.putExtra("relationId", msgId);
        intent.putExtra("msgType", msgType);
        // Category 1, 2 and 3 become type 2, 3 and 4 respectively, each with smallType 1.
        if (type == 1) {
            intent.putExtra("title", titleStr + " · 商协会");
            intent.putExtra("type", 2);
            intent.putExtra("smallType", 1);
        } else if (type == 2) {
            intent.putExtra("title", titleStr + " · 我的圈子");
            intent.putExtra("type", 3);
            intent.putExtra("smallType", 1);
        } else if (type == 3) {
            intent.putExtra("title", titleStr + " · 我的活动");
            intent.putExtra("type", 4);
            intent.putExtra("smallType", 1);
        }
        startActivity(intent);
    }

}

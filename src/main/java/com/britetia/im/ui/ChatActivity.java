package com.britetia.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.britetia.activity.BaseActivity;

/**
 * The chat screen: holds one {@link ChatFragment} and hands it the extras it was started with
 * ("userId", "chatType", "messageExt").
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(container.getId(), chatFragment).commit();
    }
}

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

    private static final String CHAT_FRAGMENT_TAG = "chat_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        boolean restored = savedInstanceState != null
                && getSupportFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG) != null;
        container.setId(restored
                ? getSupportFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG).getId()
                : View.generateViewId());
        setContentView(container);
        if (!restored) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), chatFragment, CHAT_FRAGMENT_TAG).commit();
        }
    }
}

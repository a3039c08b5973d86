/*
 * Builds the chat screen in code: a bare FrameLayout becomes the content view and hosts one
 * ChatFragment. The fragment is added under a fixed tag, with the launching intent's extras as its
 * arguments. When the activity is recreated, the fragment manager brings that fragment back, so
 * the activity reuses the fragment's container id instead of adding a second fragment.
 */
package com.britetia.im.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.britetia.activity.BaseActivity;

/**
 * The chat screen: holds one {@link ChatFragment} and hands it the extras it was started with
 * ("userId", "chatType", "messageExt").
 */
public class ChatActivity extends BaseActivity {

    /**
     * Lets onCreate find the restored fragment after a recreation.
     */
    private static final String CHAT_FRAGMENT_TAG = "chat_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment manager puts a restored fragment back into the view whose id it had before.
        // The new container therefore takes that id; a freshly generated id would leave the
        // restored fragment with no parent view.
        Fragment restored = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG);
        container.setId(restored != null ? restored.getId() : View.generateViewId());
        setContentView(container);
        // Only a first start adds the fragment; adding it again after a recreation would stack two
        // chat fragments.
        if (restored == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), chatFragment, CHAT_FRAGMENT_TAG).commit();
        }
    }
}

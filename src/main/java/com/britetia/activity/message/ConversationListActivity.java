/*
 * Hosts the chat conversation list: onCreate gives the window a white status bar with dark icons,
 * wires a back button and a right-hand text action that opens the address list, then attaches a
 * MsgListFragment. Both taps go through runUnlessFastClick, which reads and updates the click time
 * and view kept on the FastClickBlockAspect instance.
 */
package com.britetia.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.im.ui.MsgListFragment;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

/**
 * 会话列表
 *
 */

public class ConversationListActivity extends BaseActivity {
    private MsgListFragment msgListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_conversation_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runUnlessFastClick(v, () -> finish());
            }
        });

        ((TextView) findViewById(R.id.tv_txt_title)).setText("聊天");
        TextView tvTxtRight = (TextView) findViewById(R.id.tv_txt_right);
        tvTxtRight.setText("通讯录");
        tvTxtRight.setVisibility(View.VISIBLE);
        tvTxtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runUnlessFastClick(v, () -> ActivityUtil.toUserAddressListActivity(ConversationListActivity.this));
            }
        });
        // Looking in the container first reuses a fragment the fragment manager restored after
        // recreation; adding only when none is found keeps a second list from stacking on top.
        msgListFragment = (MsgListFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_fragment_container);
        if (msgListFragment == null) {
            msgListFragment = new MsgListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.conversation_fragment_container, msgListFragment).show(msgListFragment).commit();
        }
    }

    /**
     * Runs the click action unless the same view was clicked again within the
     * minimum delay kept by the shared FastClickBlockAspect.
     */
    private static void runUnlessFastClick(View view, Runnable action) {
        // State comes from aspectOf, so the last click time and view are shared with every caller
        // of this aspect, such as the matching helper in GroupInfoActivity.
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // When more than the minimum delay has passed, the action runs and this view becomes the
        // last click; with a 500 ms delay, a tap 600 ms after the previous one runs.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            action.run();
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            // Inside the delay, a tap runs only when no view is recorded or the recorded view is a
            // different one; a repeat tap on the same view, say 200 ms later, is dropped.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            action.run();
        }
    }
}

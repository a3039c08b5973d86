/*
 * Shows a vertical list of text items built in code, one per action that applies to the message.
 * Each item comes from addItem; a tap sets that item's result code and finishes, so the caller
 * reads the chosen action from the activity result. Which items appear depends on the message's
 * type and direction and on the two intent flags.
 */
package com.britetia.im.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.britetia.activity.BaseActivity;

/**
 * The actions on one chat message ("message"), returned as the result code: 1 copy (text
 * messages), 2 delete, 4 recall (own messages, while "isShow" is 0, i.e. within two minutes).
 * In a chat room ("ischatroom") messages are not kept, so there is no delete.
 */
public class ContextMenuActivity extends BaseActivity {

    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_RECALL = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage message = (EMMessage) getIntent().getSerializableExtra("message");
        boolean isChatRoom = getIntent().getBooleanExtra("ischatroom", false);
        // A missing "isShow" extra reads as 0, which allows the recall item for a sent message.
        int isShow = getIntent().getIntExtra("isShow", 0);

        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // A null message (the extra is absent) gets neither copy nor recall, but still gets delete
        // unless "ischatroom" is true.
        if (message != null && message.getType() == EMMessage.Type.TXT) {
            addItem(menu, "复制", RESULT_CODE_COPY);
        }
        if (!isChatRoom) {
            addItem(menu, "删除", RESULT_CODE_DELETE);
        }
        if (message != null && message.direct() == EMMessage.Direct.SEND && isShow == 0) {
            addItem(menu, "撤回", RESULT_CODE_RECALL);
        }
        setContentView(menu);
    }

    /**
     * The 16dp padding is turned into pixels through the screen density: at density 2.0 each side
     * gets 32 px.
     */
    private void addItem(LinearLayout menu, String text, int resultCode) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        // Each listener captures its own resultCode. finish() follows setResult at once, so the
        // caller gets the chosen code as soon as the menu closes.
        item.setOnClickListener(v -> {
            setResult(resultCode);
            finish();
        });
        menu.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}

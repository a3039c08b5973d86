// Stand-in for EaseChatInputMenu of the EaseUI chat kit: the emoji row above the text box and send
// button. A tapped emoji goes into the text box at the cursor.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

/**
 * Unlike EaseUI's input menu, which is built from a layout and also holds an extend menu, this
 * stub only stacks a scrolling emoji row above the text box and send button.
 */
public class EaseChatInputMenu extends LinearLayout {
    private final EaseChatPrimaryMenu primaryMenu;
    private final EaseEmojiconMenu emojiconMenu;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context);
        emojiconMenu = new EaseEmojiconMenu(context);
        HorizontalScrollView emojiScroll = new HorizontalScrollView(context);
        emojiScroll.addView(emojiconMenu);
        addView(emojiScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(String emojiText) {
                EditText editText = primaryMenu.getEditText();
                int start = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(start, emojiText);
            }
        });
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }
}

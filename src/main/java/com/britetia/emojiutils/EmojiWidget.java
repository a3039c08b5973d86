package com.britetia.emojiutils;

import android.os.Message;
import android.widget.EditText;

/**
 * The emoji panel of the post editor: an emoji change message (its obj the emoji text) puts the
 * emoji into the edited text at the cursor.
 */
public class EmojiWidget {

    private final EditText mEditText;

    public EmojiWidget(EditText editText) {
        mEditText = editText;
    }

    public void refreshWidgetUI(Message msg) {
        if (!(msg.obj instanceof CharSequence)) {
            return;
        }
        int start = Math.max(mEditText.getSelectionStart(), 0);
        mEditText.getText().insert(start, (CharSequence) msg.obj);
    }
}

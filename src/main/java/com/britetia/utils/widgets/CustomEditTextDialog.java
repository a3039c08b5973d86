package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.britetia.R;

/**
 * Dialog with a title and one text field: it opens on the given text, and yes hands the trimmed
 * text to the listener (empty text only shows a toast). Title, text, button texts and listeners
 * are applied in onCreate, so they are set before the first show(); the listeners dismiss.
 */
public class CustomEditTextDialog extends Dialog {

    private final int maxLength;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public CustomEditTextDialog(Context context) {
        this(context, 0);
    }

    /** maxLength above 0 limits the text to that many characters. */
    public CustomEditTextDialog(Context context, int maxLength) {
        super(context);
        this.maxLength = maxLength;
    }

    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /** A null str keeps the button's own text. */
    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = listener;
    }

    /** Gravity of the text in the field. */
    protected int textGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_edit_text_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView title = findViewById(R.id.title);
        EditText message = findViewById(R.id.message);
        Button yes = findViewById(R.id.yes);
        Button no = findViewById(R.id.no);
        message.setGravity(textGravity());
        if (maxLength > 0) {
            message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (titleStr != null) {
            title.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
            message.setSelection(message.getText().length());
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        yes.setOnClickListener(v -> {
            String content = message.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(getContext(), "内容不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesOnclick(content);
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick(String message);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}

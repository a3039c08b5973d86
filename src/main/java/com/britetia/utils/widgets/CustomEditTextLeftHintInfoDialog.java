/*
 * Shows a modal dialog with a title, an editable text field, a live character counter, a confirm
 * button and an optional close icon. Callers set the title, preset text, button label and
 * listeners before the dialog is first shown, because onCreate reads those fields once through
 * initView, initData and initEvent in that order. The confirm button passes the trimmed text to
 * the yes listener, or shows a toast when the text is blank.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.Locale;

/**
 * 公共弹窗
 */
public class CustomEditTextLeftHintInfoDialog extends Dialog {

    /**
     * Values stored by the setters and copied into the views only in initData, so they take effect
     * only if set before onCreate.
     */
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;

    private TextView tvHintSize;
    /**
     * Callbacks read when a button is clicked; the no listener also decides in initView whether
     * the close icon is shown.
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private Button yes;
    private ImageView no;
    private TextView titleTV;
    private EditText message;
    /**
     * Uses the CustomDialog theme from the app resources.
     */
    public CustomEditTextLeftHintInfoDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * A null label keeps the earlier value, or the layout's own text, instead of clearing it.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_edit_text_left_hint_info_dialog);
        // Taps outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvHintSize = findViewById(R.id.tvHintSize);
        yes = (Button) findViewById(R.id.yes);
        no = findViewById(R.id.no);
        // The close icon is made visible only when a no listener was set before onCreate;
        // otherwise its visibility stays as the layout defines it.
        if (noOnclickListener != null) {
            no.setVisibility(View.VISIBLE);
        }
        titleTV = (TextView) findViewById(R.id.title);
        message = (EditText) findViewById(R.id.message);
        // The watcher is attached here, before initData presets the text, so setting a preset
        // message already updates the counter.
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().length() > 0) {
                    setTextNumber(s.toString().length());
                } else {
                    setTextNumber(0);
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Counter label with a fixed maximum, for example typing "abc" shows "(3/100)"; the length
     * counts Java chars.
     */
    private void setTextNumber(int length) {
        tvHintSize.setText(String.format(Locale.CHINA,"(%d/100)", length));
    }

    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
            // Places the cursor after the preset text so typing continues at the end.
            message.setSelection(messageStr.length());
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(v -> {
            // Surrounding whitespace is removed, so a field holding only spaces counts as empty
            // and shows the toast instead of reaching the listener.
            String content = message.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                GlobalKt.showToast("内容不可为空");
                return;
            }
            // The dialog is not dismissed here; the listener decides whether to close it.
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesOnclick(content);
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener !=null){
                noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * Only stores the title; calling it after the dialog has been created does not change the
     * shown title.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onYesOnclickListener {
        void onYesOnclick(String message);
    }
    public interface onNoOnclickListener {
        void onNoClick();
    }

}

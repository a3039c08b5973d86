package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.utils.widgets.textview.TextViewUtil;

/**
 * Dialog with a title, an editable message, a yes button and a no icon. Text, flags and listeners
 * are read once in onCreate, so set them before the first show.
 */
public class CircleHomeUserInfoTabsDialog extends Dialog {

    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable = true;
    private ImageView no;
    private Button yes;
    private TextView titleTV;
    EditText message;
    private String yesStr;
    private String titleStr;
    private String messageStr;
    private SpannableString spmessageStr;
    private Context context;

    onNoOnclickListener noOnclickListener;
    onYesOnclickListener yesOnclickListener;

    public CircleHomeUserInfoTabsDialog(Context context) {
        super(context,R.style.CustomDialog);
        this.context=context;
    }

    public CircleHomeUserInfoTabsDialog(Context context, boolean isCanceledOnTouchOutside) {
        super(context,R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.context=context;
    }

    public CircleHomeUserInfoTabsDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        super(context,R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
        this.context=context;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str,onYesOnclickListener onYesOnclickListener) {
        // A null label keeps the earlier text, or the layout's own.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Only records the flag. A call after the first show has no effect on the dialog.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        isCanceledOnTouchOutside = cancel;
    }

    @Override
    public void setCancelable(boolean cancel) {
        isCancelable = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_circle_home_user_info_tabs_dialog);

        // Applied here, not in the overrides, so flags set before onCreate still reach the dialog.
        // Later changes stay in the fields only.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);
        initView();
        initData();
        initEvent();
    }
    private void initView(){
        yes = (Button) findViewById(R.id.yes);
        no = (ImageView) findViewById(R.id.no);
        // Each control stays as the layout sets it unless its listener was registered before
        // onCreate.
        if (noOnclickListener != null) {
            no.setVisibility(View.VISIBLE);
        }
        if (yesOnclickListener != null) {
            yes.setVisibility(View.VISIBLE);
        }
        titleTV = (TextView) findViewById(R.id.title);
        message = (EditText) findViewById(R.id.message);
        TextViewUtil.fontStyles(context,message,TextViewUtil.SYST_REGULAR);
    }
    private void initData(){
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        // This runs after the plain message, so a spannable message wins when both are set. Links
        // become clickable with no highlight.
        if(spmessageStr!=null){
            message.setText(spmessageStr);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setHighlightColor(Color.TRANSPARENT);
            message.setGravity(Gravity.LEFT);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }

    }
    private void initEvent(){
        yes.setOnClickListener(new CircleHomeUserInfoTabsDialog$1(this));
        no.setOnClickListener(new CircleHomeUserInfoTabsDialog$2(this));
    }
    public void setTitle(String title){
        titleStr=title;
    }
    public void setMessage(String message){
        messageStr=message;
    }
    public void setMessage(SpannableString message){
        spmessageStr=message;
    }
    public interface onNoOnclickListener {
        public void onNoClick();
    }
    /**
     * Receives the trimmed message, only after the length and emoji checks pass.
     */
    public interface onYesOnclickListener {
        public void onYesOnclick(String str);
    }

}

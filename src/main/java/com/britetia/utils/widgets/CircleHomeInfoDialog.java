/*
 * Shows a styled info dialog with a title, a message that may hold clickable spans, a confirm
 * button and a close image. Callers set text, listeners and cancel flags first. Each value is only
 * stored in a field and is applied in onCreate, so changes made after the dialog is first created
 * don't reach the views. onCreate inflates the layout, initView finds the views, initData copies
 * the stored text in, and initEvent attaches YesClickListener and NoClickListener, which read the
 * listener fields back from this dialog on each tap.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;

public class CircleHomeInfoDialog extends Dialog  {

	/**
	 * Package-private so the click listener classes can read it when a button is tapped; while it
	 * is null a tap calls nothing.
	 */
	onNoOnclickListener noOnclickListener;
	onYesOnclickListener yesOnclickListener;
	private Button yes;
	private ImageView no;
	private TextView titleTV;
	private TextView message;
	private String titleStr;
	private String messageStr;
	private SpannableString spmessageStr;
	private String yesStr;
	private boolean isCanceledOnTouchOutside = true;
	private boolean isCancelable = true;

	public CircleHomeInfoDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public CircleHomeInfoDialog(Context context, boolean isCanceledOnTouchOutside) {
		super(context, R.style.CustomDialog);
		this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
	}

	public CircleHomeInfoDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
		super(context, R.style.CustomDialog);
		this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
		this.isCancelable = isCancelable;
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}

	public interface onYesOnclickListener {
		void onYesOnclick();
	}

	public void setNoOnclickListener(onNoOnclickListener listener) {
		noOnclickListener = listener;
	}

	/**
	 * A null str keeps any earlier label, so the listener can be replaced without resetting the
	 * button text.
	 */
	public void setYesOnclickListener(String str,
			onYesOnclickListener listener) {
		if (str != null) {
			yesStr = str;
		}
		yesOnclickListener = listener;
	}

	// 仅保存设置,在 onCreate 中生效
	@Override
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.isCanceledOnTouchOutside = canceledOnTouchOutside;
	}

	// 仅保存设置,在 onCreate 中生效
	@Override
	public void setCancelable(boolean cancelable) {
		this.isCancelable = cancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_circle_home_info_dialog);
		// Calls super because the overrides of these methods only store the flags; this is where
		// they reach the Dialog.
		super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		super.setCancelable(isCancelable);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		yes = (Button) this.findViewById(R.id.yes);
		no = (ImageView) this.findViewById(R.id.no);
		// A view is made visible only when its listener was set before onCreate; otherwise its
		// visibility stays as the layout declares.
		if (noOnclickListener != null) {
			no.setVisibility(View.VISIBLE);
		}
		if (yesOnclickListener != null) {
			yes.setVisibility(View.VISIBLE);
		}
		titleTV = (TextView) this.findViewById(R.id.title);
		message = (TextView) this.findViewById(R.id.message);
	}

	private void initData() {
		if (titleStr != null) {
			titleTV.setText(titleStr);
		}
		if (messageStr != null) {
			message.setText(messageStr);
		}
		// Runs after the plain message, so a spannable message wins when both are set;
		// LinkMovementMethod makes its click spans tappable and the fully transparent highlight
		// hides the tap colour.
		if (spmessageStr != null) {
			message.setText(spmessageStr);
			message.setMovementMethod(LinkMovementMethod.getInstance());
			message.setHighlightColor(0x00000000);
			message.setGravity(Gravity.LEFT);
		}
		if (yesStr != null) {
			yes.setText(yesStr);
		}
	}

	private void initEvent() {
		yes.setOnClickListener(new YesClickListener(this));
		no.setOnClickListener(new NoClickListener(this));
	}

	/**
	 * Overloads Dialog's setTitle for String arguments and only stores the text for initData.
	 */
	public void setTitle(String str) {
		titleStr = str;
	}

	public void setMessage(String str) {
		messageStr = str;
	}

	public void setMessage(SpannableString str) {
		spmessageStr = str;
	}
}

/*
 * Shows a bottom-anchored dialog with one scrolling picker over a fixed list of day-count labels,
 * and reports the chosen label through Callback when confirm is tapped. The constructor builds the
 * dialog via initView, fills the picker and preselects the label passed in. onSelect stores each
 * scroll result in mProvinceStr, and onClick hands that value to the callback and dismisses. show
 * and the public setters need the dialog to exist, so they do nothing after onDestroy, or if the
 * constructor got a null context or callback.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britetia.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordDaysPicker implements View.OnClickListener, PickerView.OnSelectListener {

    private Context mContext;

    private Dialog mPickerDialog;
    private PickerView mDpvProvince;

    private Callback mCallback;

    private String mProvinceStr;

    private List<String> days = new ArrayList<>();

    /**
     * Returning early leaves mPickerDialog null, so canShow fails and show and the setters become
     * no-ops.
     */
    public ChatRecordDaysPicker(Context context, String provinceStr, ChatRecordDaysPicker.Callback callback) {
        if (context == null || callback == null) {
            return;
        }
        this.mContext = context;
        this.mCallback = callback;
        initView();
        // These run before the data list is set; they reach the picker because initView has
        // already created it.
        setCanShowAnim(false);
        setScrollLoop(false);
        days.add("7天");
        days.add("15天");
        days.add("30天");
        days.add("180天");
        days.add("一年");
        mDpvProvince.setDataList(days);
        // Selects the index whose label equals provinceStr, e.g. "30天" selects index 2; a label
        // not in the list leaves the picker's default selection.
        for (int i = 0; i < days.size(); i++) {
            if (provinceStr.equals(days.get(i))) {
                mDpvProvince.setSelected(i);
            }
        }
        // Kept even when it matched no entry, so confirming without scrolling returns provinceStr
        // unchanged.
        this.mProvinceStr = provinceStr;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.layout_dialog_days_picker);

        Window window = mPickerDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        mDpvProvince = mPickerDialog.findViewById(R.id.dpv_province);
        mDpvProvince.setOnSelectListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel has no action of its own; both buttons fall through to the dismiss below.
        if (id == R.id.tv_cancel) {

        } else if (id == R.id.tv_confirm) {
            if (mCallback != null) {
                mCallback.onSelected(mProvinceStr);
            }
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    @Override
    public void onSelect(View view, String text) {
        // Empty text is ignored, so mProvinceStr keeps its last non-empty value.
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        switch (view.getId()) {
            case R.id.dpv_province:
                mProvinceStr = text;
                break;
        }
    }


    private void setCanScroll() {
        mDpvProvince.setCanScroll(days.size() > 1);
    }

    private boolean canShow() {
        if (this.mPickerDialog == null) {
            return false;
        }
        return true;
    }

    public void show() {
        if (!canShow()) {
            return;
        }
        mPickerDialog.show();
    }

    public void setCancelable(boolean cancelable) {
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(cancelable);
    }

    public void setScrollLoop(boolean canLoop) {
        if (!canShow()) {
            return;
        }
        mDpvProvince.setCanScrollLoop(canLoop);
    }

    public void setCanShowAnim(boolean canShow) {
        if (!canShow()) {
            return;
        }
        mDpvProvince.setCanShowAnim(canShow);
    }

    /**
     * Nulling mPickerDialog makes later show calls no-ops, and the guard keeps
     * mDpvProvince.onDestroy from running twice.
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mDpvProvince.onDestroy();
        }
    }

    public interface Callback {
        void onSelected(String str);
    }

}

/*
 * Bottom-sheet picker that shows a scrolling list of strings and reports the chosen one through a
 * Callback. The constructor builds the dialog and the PickerView at once, loads the list and
 * starts with its first entry as the selection. Scrolling updates that value through onSelect, and
 * the confirm button passes it to the callback. Both buttons close the dialog. If the context or
 * callback is null, nothing is built, and show and the setters then do nothing.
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

/** 身份选择器 */
public class IdentityPicker implements View.OnClickListener, PickerView.OnSelectListener{

    private Context mContext;
    private Callback mCallback;

    private List<String> days = new ArrayList<>();

    private Dialog mPickerDialog;
    private PickerView mDpvProvince;
    /**
     * The current choice: it starts as the first list entry and is replaced by each non-empty
     * selection from the picker.
     */
    private String mProvinceStr;

    /**
     * The list must not be empty, because its first entry is read as the initial choice and get(0)
     * throws on an empty list.
     */
    public IdentityPicker(Context context, List<String> days, Callback callback) {
        if (context != null && callback != null) {
            mContext = context;
            mCallback = callback;
            this.days = days;
            initView();
            // These two setters run only after initView, because they do nothing until the dialog
            // exists.
            setCanShowAnim(false);
            setScrollLoop(false);
            mDpvProvince.setDataList(this.days);
            for (int i = 0; i < this.days.size(); i++) {
                if (days.equals(this.days.get(i))) {
                    mDpvProvince.setSelected(i);
                }
            }
            mProvinceStr = days.get(0);
        }
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.layout_dialog_days_picker);
        Window dialogWindow = mPickerDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Pins the window to the bottom edge at full width, with a height that fits the
            // content.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
        }
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mDpvProvince = mPickerDialog.findViewById(R.id.dpv_province);
        mDpvProvince.setOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel reports nothing to the callback, but the dismissal below still runs.
            case R.id.tv_cancel: {

            }
            break;
            case R.id.tv_confirm: {
                if (mCallback != null) {
                    mCallback.onSelected(mProvinceStr);
                }
            }
            break;
            default:
                break;
        }
        // Runs for every click, so both buttons close the dialog.
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    @Override
    public void onSelect(View view, String text) {
        // Empty text is ignored, so the previous choice is kept.
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        switch (view.getId()) {
            case R.id.dpv_province: {
                mProvinceStr = text;
            }
            break;
            default:
                break;
        }
    }

    private void setCanScroll() {
        boolean can = days.size() > 1;
        mDpvProvince.setCanScroll(can);
    }

    /**
     * The dialog is null only if construction skipped initView or after onDestroy. In those cases
     * the public methods below return without doing anything.
     */
    private boolean canShow() {
        return mPickerDialog != null ? true : false;
    }

    /** 显示弹窗 */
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

    public void setScrollLoop(boolean enable) {
        if (!canShow()) {
            return;
        }
        mDpvProvince.setCanScrollLoop(enable);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        if (!canShow()) {
            return;
        }
        mDpvProvince.setCanShowAnim(canShowAnim);
    }

    /**
     * Releases the dialog and the picker. Afterwards show and the setters do nothing, and the null
     * check skips a second call.
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mDpvProvince.onDestroy();
        }
    }

    public interface Callback {
        /**
         * 回调
         * @param province 选中项
         */
        void onSelected(String province);
    }
}

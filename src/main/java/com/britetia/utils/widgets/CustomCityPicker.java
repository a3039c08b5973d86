/*
 * Shows a dialog pinned to the bottom of the screen with two linked PickerView wheels, one for
 * provinces and one for the chosen province's cities, and reports the chosen names through
 * Callback when confirm is tapped. The constructor copies the provinces, builds the dialog in
 * initView, fills the province wheel and calls refreshCity for the first province, so both
 * selection strings start at the first entries. Wheel changes arrive in onSelect, which keeps
 * mProvinceStr and mCityStr current. Button taps go through onClick and a fast-click filter to
 * doOnClick, which fires the callback on confirm and always dismisses.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.CityBean;
import com.britetia.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomCityPicker implements View.OnClickListener, PickerView.OnSelectListener {

    /**
     * AspectJ static join point for onClick, built once in the static block so each tap only has
     * to make the dynamic join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private Context mContext;

    private Callback mCallback;

    private PickerView mDpvProvince;
    private PickerView mDpvCity;

    private Dialog mPickerDialog;

    /**
     * Private copy of the caller's provinces, searched by name in onSelect to find the cities to
     * show.
     */
    private List<ProvinceBean> mProvinceList = new ArrayList<>();
    private List<ProvinceBean> mCityList = new ArrayList<>();

    /**
     * Display names fed to the wheels; their sizes decide in setCanScroll whether each wheel may
     * scroll.
     */
    private List<String> mProvinceStrList = new ArrayList<>();
    private List<String> mCityStrList = new ArrayList<>();

    /**
     * Current selections passed to Callback.onSelected on confirm; only the constructor,
     * refreshCity and onSelect change them.
     */
    private String mProvinceStr;
    private String mCityStr;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("CustomCityPicker.java", CustomCityPicker.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CustomCityPicker",
                "android.view.View", "v", "", "void"), 96);
    }

    /**
     * provinceList must hold at least one province, and each province's city list must be
     * non-empty, since element 0 of each is read.
     */
    public CustomCityPicker(Context context, List<ProvinceBean> provinceList, Callback callback) {
        // On any null argument nothing is built and mPickerDialog stays null, so canShow fails and
        // show and every setter do nothing.
        if (context == null || callback == null || provinceList == null) {
            return;
        }

        mContext = context;
        mCallback = callback;
        mProvinceList.clear();
        mProvinceList.addAll(provinceList);

        initView();

        // 设置选择器（动画，是否可以循环滚动）
        setCanShowAnim(false);
        // These setters must run after initView, because they use the wheels and canShow checks
        // that the dialog exists.
        setScrollLoop(false);
        //加载目前选中的省市列表
        mProvinceStrList.clear();
        for (ProvinceBean provinceBean : mProvinceList) {
            mProvinceStrList.add(provinceBean.getName());
        }
        mDpvProvince.setDataList(mProvinceStrList);

        // Starting on the first province, refreshCity then loads its cities and selects the first,
        // so mCityStr is set once construction ends.
        mDpvProvince.setSelected(0);
        mProvinceStr = mProvinceList.get(0).getName();
        refreshCity(mProvinceList.get(0).getList());

        setCanScroll();
    }

    /**
     * Replaces the city wheel's data and resets the selection and mCityStr to the first city; an
     * empty list throws at get(0). Callers follow it with setCanScroll, as the city count may have
     * changed.
     */
    private void refreshCity(List<CityBean> cityList) {
        mCityStrList.clear();
        for (CityBean cityBean : cityList) {
            mCityStrList.add(cityBean.getName());
        }
        mCityStr = cityList.get(0).getName();
        mDpvCity.setDataList(mCityStrList);
        mDpvCity.setSelected(0);
    }

    private void initView() {
        // Untitled dialog in the date_picker_dialog style; its window is then anchored to the
        // bottom at full width and content height.
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.layout_dialog_city_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        (mPickerDialog.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        (mPickerDialog.findViewById(R.id.tv_confirm)).setOnClickListener(this);

        // Both wheels report to onSelect with themselves as the view, which is how onSelect tells
        // them apart by id.
        mDpvProvince = (PickerView) mPickerDialog.findViewById(R.id.dpv_province);
        mDpvProvince.setOnSelectListener(this);
        mDpvCity = (PickerView) mPickerDialog.findViewById(R.id.dpv_city);
        mDpvCity.setOnSelectListener(this);
    }

    /**
     * Wraps the tap in an AspectJ join point and hands it to onClickAdvice, so doOnClick runs only
     * if the fast-click filter allows it.
     */
    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // 防止快速重复点击：同一个控件在最小间隔内的点击会被忽略
    private static final void onClickAdvice(CustomCityPicker picker, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // A tap runs if more than the aspect's minimum delay has passed since the last recorded
        // tap, or, inside that delay, if it hits a different view than the last one. With a delay
        // of D, two confirm taps D/2 apart run only the first.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(picker, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Time and view are recorded before the click runs here, after it in the branch above;
            // either way the next tap is measured from this one.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            doOnClick(picker, v, joinPoint);
        }
    }

    private static final void doOnClick(CustomCityPicker picker, View v, JoinPoint point) {
        // Cancel, confirm and any other id all end in dismissal; only confirm reports mProvinceStr
        // and mCityStr first.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (picker.mCallback != null) {
                    picker.mCallback.onSelected(picker.mProvinceStr, picker.mCityStr);
                }
                break;
            default:
                break;
        }

        if (picker.mPickerDialog != null && picker.mPickerDialog.isShowing()) {
            picker.mPickerDialog.dismiss();
        }
    }

    /**
     * Called by a wheel when its selection changes; a null view or empty text is ignored.
     */
    @Override
    public void onSelect(View view, String selected) {
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }

        switch (view.getId()) {
            case R.id.dpv_province:
                // Names are matched with equals, so with duplicate names the first match wins; if
                // none matches, nothing changes.
                for (ProvinceBean provinceBean : mProvinceList) {
                    if (provinceBean.getName().equals(selected)) {
                        // A province change always resets the city to the new province's first
                        // city.
                        refreshCity(provinceBean.getList());
                        setCanScroll();
                        mProvinceStr = provinceBean.getName();
                        return;
                    }
                }
                break;
            case R.id.dpv_city:
                mCityStr = selected;
                break;
            default:
                break;
        }
    }

    /**
     * A wheel with one entry or none cannot scroll.
     */
    private void setCanScroll() {
        mDpvProvince.setCanScroll(mProvinceStrList.size() > 1);
        mDpvCity.setCanScroll(mCityStrList.size() > 1);
    }

    /**
     * The dialog exists only after a constructor call with all arguments non-null and before
     * onDestroy; show and every public setter check this.
     */
    private boolean canShow() {
        if (mPickerDialog == null) {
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

    public void setCancelable(boolean canCancel) {
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(canCancel);
    }

    public void setScrollLoop(boolean canLoop) {
        if (!canShow()) {
            return;
        }
        mDpvProvince.setCanScrollLoop(canLoop);
        mDpvCity.setCanScrollLoop(canLoop);
    }

    public void setCanShowAnim(boolean canShow) {
        if (!canShow()) {
            return;
        }
        mDpvProvince.setCanShowAnim(canShow);
        mDpvCity.setCanShowAnim(canShow);
    }

    /**
     * Dismisses and drops the dialog, then lets both wheels release their resources; afterwards
     * show and the setters do nothing, and a second call is ignored.
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;

            mDpvProvince.onDestroy();
            mDpvCity.onDestroy();
        }
    }

    /**
     * Called only from doOnClick on confirm; cancelling or dismissing by other means never reaches
     * it.
     */
    public interface Callback {
        void onSelected(String province, String city);
    }
}

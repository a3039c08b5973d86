/*
 * A screen for editing a list of sign-in entries. Each entry has a start and end time, an address
 * with coordinates, and a range in meters. The caller passes the list in, and the edited list is
 * returned as the result. onCreate reads the list and two sets of coordinates from the intent,
 * binds the adapter to that same list, and asynchronously loads the range options into rangeList.
 * Clicks on an item's child views open a time picker, a range picker, or MapActivity, and the map
 * result is written into the entry at oldPosition. Saving runs isChecked and then updateData,
 * while back and the left arrow both open the exit dialog.
 */
package com.britetia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.AtvSetSignAdapter;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.bean.AtvSetSignBean;
import com.britetia.bean.SystemDictBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class AtvSetSignActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner, BaseRecyclerViewAdapter.OnItemLongClickListner {

    /**
     * Result code given to setResult when the edited list is handed back, so the caller can
     * recognise this result by its value.
     */
    public static final int RESULT_CODE_ADD_ATV_SIGN = 109;
    /**
     * Replaced in onCreate by the "atvSignList" extra, and the adapter is built over this same
     * list object, so every add or remove here must be followed by notifyDataSetChanged to keep
     * the rows in step.
     */
    private List<AtvSetSignBean> arrayList = new ArrayList<>();
    private AtvSetSignAdapter adapter;
    private RelativeLayout rvSign;
    private RecyclerView rv;
    private LinearLayout llAddSign;
    private LinearLayoutManager layoutManager;
    /**
     * Location and city passed on to MapActivity as its starting point when an entry's address is
     * picked.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String city = "";
    /**
     * Location of the activity itself, copied into each newly added entry when actcity is not
     * empty.
     */
    private double actlatitude = 0;
    private double actlongitude = 0;
    private String actcity = "";
    private int isSign = 0;
    /**
     * Index of the entry whose address is being picked, kept across the trip to MapActivity so
     * onActivityResult knows which entry to update.
     */
    private int oldPosition = 0;
    private RadioButton rbNoSign;
    private RadioButton rbSign;


    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The extras are read before initView because both the radio state and the adapter depend
        // on arrayList, and loadedDistanceRange runs last to fill rangeList in the background.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_atv_set_sign);
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("lat", 0);
        longitude = intent.getDoubleExtra("lon", 0);
        city = intent.getStringExtra("city");
        actlatitude = intent.getDoubleExtra("actlat", 0);
        actlongitude = intent.getDoubleExtra("actlon", 0);
        actcity = intent.getStringExtra("actadderss");
        arrayList = (List<AtvSetSignBean>) intent.getSerializableExtra("atvSignList");
        initView();
        loadedDistanceRange();
    }

    private void initView() {
        findViewById(R.id.ivLeft).setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText("设置签到");
        TextView tvHead_save = findViewById(R.id.tvRight);
        tvHead_save.setText("保存并退出");
        tvHead_save.setOnClickListener(this);

        rvSign = findViewById(R.id.rvSign);
        rv = findViewById(R.id.recyclerView);
        rbNoSign = findViewById(R.id.rbNoSign);
        rbSign = findViewById(R.id.rbSign);

        // A non-empty incoming list means sign-in was already set up, so the sign option starts
        // checked with the list and save button shown; otherwise only the no-sign option is
        // checked and visibility is left as the layout defines it.
        if (arrayList.size() > 0) {
            rbSign.setChecked(true);
            rvSign.setVisibility(View.VISIBLE);
            tvHead_save.setVisibility(View.VISIBLE);
        } else {
            rbNoSign.setChecked(true);
        }

        // The list and the header save button are shown and hidden together, so with sign-in off
        // the save path goes through the exit dialog, where isChecked empties the list.
        rbSign.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rvSign.setVisibility(View.VISIBLE);
                tvHead_save.setVisibility(View.VISIBLE);
            } else {
                rvSign.setVisibility(View.GONE);
                tvHead_save.setVisibility(View.GONE);
            }
        });
        rv = findViewById(R.id.recyclerView);
        llAddSign = findViewById(R.id.llAddSign);
        llAddSign.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(AtvSetSignActivity.this);
        rv.setLayoutManager(layoutManager);
        adapter = new AtvSetSignAdapter(AtvSetSignActivity.this, arrayList, R.layout.layout_atv_set_sign_item);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListner(this);
        adapter.setOnItemLongClickListner(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.ivLeft:
                finishIsCheck();
                break;
            case  R.id.tvRight:
                // The screen only closes when validation passes; on failure isChecked has already
                // shown a toast naming the missing field, and the screen stays open.
                if (isChecked()==true){
                    updateData();
                }
                break;
            case  R.id.llAddSign:
                // A new entry is prefilled with the activity's address and coordinates when
                // actcity is set, and always gets range "500", which is also the default the range
                // picker looks up.
                AtvSetSignBean atvSetSignBean = new AtvSetSignBean();
                if (!StringUtil.isEmpty(actcity)) {
                    atvSetSignBean.setAddress(actcity);
                    atvSetSignBean.setLongitude(String.valueOf(actlongitude));
                    atvSetSignBean.setLatitude(String.valueOf(actlatitude));
                }
                atvSetSignBean.setSignRange("500");
                arrayList.add(atvSetSignBean);
                adapter.notifyDataSetChanged();
                // Scrolls so the newly appended last entry sits at the top of the visible list.
                layoutManager.scrollToPositionWithOffset(arrayList.size()-1,0);
                break;
        }
    }

    /**
     * "确认退出" finishes with no result, discarding edits, while "保存并退出" runs the same validation as
     * the header button and only finishes when it passes; the dialog appears even when nothing was
     * changed.
     */
    private void finishIsCheck() {
        CustomDialog mDialog = new CustomDialog(AtvSetSignActivity.this);
        mDialog.setMessage("您有未保存的签到内容");
        mDialog.setNoOnclickListener("确认退出", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.setYesOnclickListener("保存并退出", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mDialog.dismiss();
                if (isChecked()==true){
                    updateData();
                }
            }
        });
        mDialog.show();
    }

    private void updateData() {
        // The list is written back into this activity's own launching intent, which then serves as
        // the result data under the same "atvSignList" key the caller used.
        Intent intent = getIntent();
        intent.putExtra("atvSignList", (Serializable) arrayList);
        AtvSetSignActivity.this.setResult(RESULT_CODE_ADD_ATV_SIGN,intent);
        finish();
    }

    private boolean isChecked() {
        // With sign-in turned off, the list is cleared and validation passes, so the caller
        // receives an empty list.
        if (!rbSign.isChecked()) {
            arrayList.clear();
            return true;
        }
        boolean isBrea = false;
        // Each entry is checked in order for start time, end time, address, longitude and range,
        // and the first gap stops the check with a 1-based entry number; for example, a missing
        // end time on the second entry produces the message containing "2".
        if (arrayList.size() < 1) {
            GlobalKt.showToast("请先设置签到信息");
            return false;
        }
        for (int idx = 0; idx < arrayList.size(); idx++) {
            AtvSetSignBean bean = arrayList.get(idx);
            if (StringUtil.isEmpty(bean.getStartTime())) {
                GlobalKt.showToast("请设置签到" + (idx + 1) + "开始时间");
                return false;
            }
            if (StringUtil.isEmpty(bean.getEndTime())) {
                GlobalKt.showToast("请设置签到" + (idx + 1) + "结束时间");
                return false;
            }
            if (StringUtil.isEmpty(bean.getAddress())) {
                GlobalKt.showToast("请设置签到" + (idx + 1) + "签到地点");
                return false;
            }
            // Longitude is checked separately from address because an entry can carry an address
            // without coordinates; the message asks for the location to be set again through the
            // map.
            if (StringUtil.isEmpty(bean.getLongitude())) {
                GlobalKt.showToast("请重新设置签到" + (idx + 1) + "签到地点");
                return false;
            }
            if (StringUtil.isEmpty(bean.getSignRange())) {
                GlobalKt.showToast("请设置签到" + (idx + 1) + "签到范围");
                return false;
            }
            isBrea = true;
        }
        // The empty case returns earlier, so reaching this line always means every entry passed
        // and isBrea is true.
        return isBrea;
    }

    @Override
    public void onItemClickListner(View view, int position) {
        // The adapter reports the clicked child view, and its id chooses between the start-time,
        // end-time, range and address actions for the entry at that position.
        AtvSetSignBean bean = arrayList.get(position);
        switch (view.getId()) {
            case R.id.tvStartTime:
                showDate(view, bean, 1);
                break;
            case R.id.tvEndTime:
                // showDate in end mode parses the start time, so the end picker is refused until a
                // start time exists.
                if (StringUtil.isEmpty(bean.getStartTime())) {
                    GlobalKt.showToast("请先设置签到开始时间");
                    return;
                }
                showDate(view, bean, 2);

                break;
            case R.id.tvRange:
                // The picker preselects the entry's current range, or "500" if it has none, by
                // matching it against rangeList; if nothing matches, mTimetag keeps its last
                // value.
                String sizeStrnig = "500";
                if (bean.getSignRange() != null && !bean.getSignRange().isEmpty()) {
                    sizeStrnig = bean.getSignRange();
                }
                if (rangeList.size() > 0) {
                    for (int idx = 0; idx < rangeList.size(); idx++) {
                        if (rangeList.get(idx).equals(sizeStrnig)) {
                            mTimetag = idx;
                        }
                    }
                }
                setSignRange(view, bean);
                break;
            case R.id.ivAddress:
                // The position is stored before leaving because MapActivity's reply arrives in
                // onActivityResult, which matches on the same request code, 112.
                oldPosition = position;
                Intent intent = new Intent(AtvSetSignActivity.this, MapActivity.class);
                intent.putExtra("lat", latitude);
                intent.putExtra("lon", longitude);
                intent.putExtra("city", city);
                startActivityForResult(intent, 112);
                break;
        }
    }

    /**
     * Kept as a field so the selection-change listener can reset the picker that is currently
     * open.
     */
    private TimePickerView pvTime;
    @SuppressLint("WrongConstant")
    private void showDate(final View textView, final AtvSetSignBean bean, final int pvMinutes) {
        Calendar selectedDate_start = Calendar.getInstance();
        // The end picker opens one minute after the start time, and Calendar rolls the minute
        // over, so a start of "09:59" opens the picker at 10:00.
        if (pvMinutes == 2) {
            String[] hourStrings_twoildmayube = bean.getStartTime().split(":");
            selectedDate_start.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourStrings_twoildmayube[0]));
            selectedDate_start.set(Calendar.MINUTE, Integer.valueOf(hourStrings_twoildmayube[1]));
            selectedDate_start.set(Calendar.MINUTE, selectedDate_start.get(Calendar.MINUTE) + 1);
        }
        pvTime = new TimePickerBuilder(AtvSetSignActivity.this, (date, v) -> {
            String timeStr = DateUtils.date2Str(date, "HH:mm");
            // Choosing a start also resets the end to start plus one minute, for example 14:00
            // gives an end of 14:01, so an old end time before the new start is never kept.
            if (pvMinutes == 1) {
                ((TextView) textView).setText(timeStr);
                bean.setStartTime(timeStr);
                Calendar selectedDate_two = Calendar.getInstance();
                String[] hourStrings = bean.getStartTime().split(":");
                selectedDate_two.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourStrings[0]));
                selectedDate_two.set(Calendar.MINUTE, Integer.valueOf(hourStrings[1]));
                selectedDate_two.set(Calendar.MINUTE, selectedDate_two.get(Calendar.MINUTE) + 1);
                bean.setEndTime(DateUtils.date2Str(selectedDate_two.getTime(), "HH:mm"));
            } else {
                // Times are compared as HHmm integers, so "09:05" becomes 905 and "14:30" becomes
                // 1430; this works because both strings are zero-padded. An end time before the
                // start is replaced by start plus one minute, while an equal time is accepted
                // here.
                int end = Integer.parseInt(timeStr.replace(":", ""));
                int start = Integer.parseInt(bean.getStartTime().replace(":", ""));
                if (start > end) {
                    Calendar selectedDate_two = Calendar.getInstance();
                    String[] hourStrings = bean.getStartTime().split(":");
                    selectedDate_two.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourStrings[0]));
                    selectedDate_two.set(Calendar.MINUTE, Integer.valueOf(hourStrings[1]));
                    selectedDate_two.set(Calendar.MINUTE, selectedDate_two.get(Calendar.MINUTE) + 1);
                    timeStr = DateUtils.date2Str(selectedDate_two.getTime(), "HH:mm");
                }
                bean.setEndTime(timeStr);

                ((TextView) textView).setText(timeStr);
            }
            // A full refresh is needed because a start selection also changes the end time, which
            // is shown by another view in the same row.
            adapter.notifyDataSetChanged();
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消").setSubmitText("确认")
                .setTitleSize(20).setTitleText("").setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.black_333))
                .setSubmitColor(getResources().getColor(R.color.black_333))
                .setCancelColor(getResources().getColor(R.color.black_999))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate_start)
                .setTimeSelectChangeListener(date -> {
                    // While the end picker scrolls, any time at or before the start snaps the
                    // wheels back to the opening time, which is start plus one minute.
                    String timeStr = DateUtils.date2Str(date, "HH:mm");
                    if (pvMinutes == 2) {
                        int end = Integer.parseInt(timeStr.replace(":", ""));
                        int start = Integer.parseInt(bean.getStartTime().replace(":", ""));
                        if (start >= end) {
                            pvTime.setDate(selectedDate_start);
                        }
                    }
                })
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // The picker dialog is anchored full width at the bottom of the screen and uses a slide
        // animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    private void loadedDistanceRange() {
        // Requests the SIGN_RANGE dictionary. On success, rangeList is rebuilt from each item's
        // dictValue and mTimetag is set to the index whose value is 500; on failure, the server
        // message is shown as a toast. Because the call is asynchronous, a range picker opened
        // earlier shows whatever rangeList held at that moment.
        JSONObject object = new JSONObject();
        try {
            object.put("dictType", "SIGN_RANGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(mHttp -> {
                    mHttp.url = Url.INSTANCE.getListBydictType();
                    mHttp.paramsJson = object;
                    mHttp.success(new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String s) {
                            Gson gson = new Gson();
                            try {
                                // Cleared before refilling so that a repeated response does not
                                // duplicate the options.
                                if (rangeList.size() > 0) rangeList.clear();
                                // Any parsing error is swallowed, which can leave rangeList filled
                                // only up to the item that failed.
                                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                                WishList = gson.fromJson(jsonObject.getAsJsonArray("data").toString(), new TypeToken<List<SystemDictBean>>() {}.getType());
                                for (int idx = 0; idx < WishList.size(); idx++) {
                                    if (WishList.get(idx).getDictValue()==500){
                                        mTimetag=idx;
                                    }
                                    rangeList.add(String.valueOf(WishList.get(idx).getDictValue()));
                                }
                            } catch (Exception e) {
                            }
                            return null;
                        }
                    });
                    mHttp.fail(new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String s) {
                            GlobalKt.showToast(s);
                            return null;
                        }
                    });
                    return null;
                }
        );
    }

    private void setSignRange(final View textView, final AtvSetSignBean atvSetSignBean) {
        OptionsPickerView pvOptions;
        // Builds a single-column picker over the range strings with a meter label, opening at
        // index mTimetag.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards against an empty or shorter rangeList, for example when the dictionary
                // request has not returned yet.
                if (options1 < 0 || options1 >= rangeList.size()) return;
                String tickerStr = rangeList.get(options1);
                ((TextView) textView).setText(tickerStr);
                atvSetSignBean.setSignRange(tickerStr);
                adapter.notifyDataSetChanged();
            }
        }).setLabels("米", "", "")
                .setTitleText("请选择签到范围")
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(getResources().getColor(R.color.black_999))
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .setSelectOptions(mTimetag, 1, 1)
                .build();
        // The picker receives the live rangeList object, the same list that the preselect lookup
        // in onItemClickListner searches.
        pvOptions.setPicker(rangeList);
        pvOptions.show();
    }

    /**
     * Range options as strings in dictionary order; indexes into this list are what mTimetag and
     * the picker selection refer to.
     */
    private List<String> rangeList = new ArrayList<String>();//范围

    /**
     * Parsed dictionary entries from the last successful SIGN_RANGE response.
     */
    private List<SystemDictBean> WishList = new ArrayList<>();

    /**
     * Index preselected in the range picker, set by the dictionary load and by the lookup before
     * each range pick.
     */
    private int mTimetag = 0;

    @Override
    public void onItemLongClickListner(View view, final int position) {
        // A long press asks for confirmation, then removes the entry at the position captured when
        // the press happened.
        final CustomDialog mDialog = new CustomDialog(AtvSetSignActivity.this);
        mDialog.setMessage("是否要将此项移除？");
        mDialog.setNoOnclickListener("取消", () -> mDialog.dismiss());
        mDialog.setYesOnclickListener("确定", () -> {
            mDialog.dismiss();
            arrayList.remove(position);
            adapter.notifyDataSetChanged();
        });
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        // Only request 112 with non-null data is handled, and resultCode is not checked, so any
        // reply carrying data overwrites the latitude, longitude and address of the entry at
        // oldPosition.
        if (requestCode == 112 && data != null) {
            AtvSetSignBean bean = arrayList.get(oldPosition);
            bean.setLatitude(data.getStringExtra("lat"));
            bean.setLongitude(data.getStringExtra("lon"));
            bean.setAddress(data.getStringExtra("address"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same confirmation dialog as the left arrow rather than
        // finishing directly.
        finishIsCheck();
    }
}

/*
 * Screen that exports attendance data for one organization to an email address. onCreate reads the
 * organization id and export type from the launching intent, wires the views in initView, and then
 * calls loadExportFirst, which fetches the export's file name and shows it in tvName, or closes
 * the screen on failure. Choosing rbSearch opens an end drawer where showDate and showTime fill a
 * start/end date and time range. Both pickers share the pvTime field. Pressing btnFinish runs
 * SaveData, which posts the email, id, type and either the chosen range or empty strings, and
 * closes the screen on success.
 */
package com.britetia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.Calendar;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Holds the intent values sent with both requests, the four range fields read by SaveData, and one
 * picker instance that showDate and showTime rebuild on every open.
 */
public class DailyAttendanceCardExportActivity extends BaseActivity {

    /**
     * Read from the intent extra "id" and sent as "orgId" in both the first and the second export
     * request.
     */
    private String orgId;
    /**
     * Falls back to 0 when the launching intent has no "isParentOrg" extra, and is sent unchanged
     * as the "type" field.
     */
    private int isParentOrg;
    private TextView tvName;
    private EditText etEmail;//邮箱地址

    /**
     * Locked closed in initView, so the end drawer opens only through rbSearch and closes only
     * through tvSearch.
     */
    DrawerLayout drawerlayout;
    private RelativeLayout endDrawer;

    //复位   搜索
    private TextView tvReset,tvSearch;
    //开始时间   结束时间
    TextView tvStartDate,tvEndDate;
    TextView tvStartTime,tvEndTime;
    //全部  筛选
    private RadioButton rbAll,rbSearch;
    private Calendar calendar = Calendar.getInstance();// 获取日历 定位到当前时间
    /**
     * Replaced each time showDate or showTime runs. The scroll listeners call setDate on this
     * field, so they act on the picker that is currently open.
     */
    private TimePickerView pvTime;//时间控件
    //导出
    private Button btnFinish;


    /**
     * The views must exist before loadExportFirst starts, because its success handler writes the
     * file name into tvName.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);//白底黑字
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_daily_attendance_card_export);
        // getStringExtra gives null when the extra is absent, and that value is then put under
        // "orgId".
        orgId=getIntent().getStringExtra("id");
        isParentOrg=getIntent().getIntExtra("isParentOrg",0);
        initView();
        // 第一步:点击导出接口
        loadExportFirst();
    }

    /**
     * The lint suppression covers the drawer's touch listener, which consumes events without
     * calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        TextView tvTitle= findViewById(R.id.tvTitle);
        tvTitle.setText("导出数据");
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        tvName= findViewById(R.id.tvName);
        etEmail= findViewById(R.id.etEmail);
        try {
            // Any exception while reading the stored user's mail is swallowed, which leaves the
            // field blank for the user to type an address.
            etEmail.setText(GlobalKt.getUserInfoBean().getMail());
        } catch (Exception ignored) {
        }
        //侧滑
        drawerlayout =  findViewById(R.id.drawerlayout);
        //复位  搜索
        tvSearch= findViewById(R.id.tvSearch);
        tvReset= findViewById(R.id.tvReset);
        //开始时间   结束时间
        tvStartDate=findViewById(R.id.tvStartDate);
        tvEndDate=findViewById(R.id.tvEndDate);
        tvStartTime=findViewById(R.id.tvStartTime);
        tvEndTime=findViewById(R.id.tvEndTime);
        //导出
        btnFinish=findViewById(R.id.btnFinish);

        // 禁止手势滑动，否则滑动边缘会触发打开侧滑菜单
        // LOCK_MODE_UNLOCKED表示解锁
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // LOCK_MODE_LOCKED_CLOSED表示锁定为关闭
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 拦截侧滑布局上的触摸事件
        drawerlayout.setClickable(true);
        // Returns true only for touches on the drawer layout itself, so those touches are consumed
        // and cannot start an edge swipe.
        drawerlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return v.getId() == R.id.drawerlayout;
            }
        });
        endDrawer= findViewById(R.id.endDrawer);
        WindowManager wm = this.getWindowManager();
        int widths = wm.getDefaultDisplay().getWidth();
        int heights = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams endlayoutParams = endDrawer.getLayoutParams();
        // Integer division happens before the multiply, so a 1080-pixel width gives 108 * 9 = 972,
        // and a 1085-pixel width also gives 972.
        endlayoutParams.width = widths / 10 * 9;
        endlayoutParams.height = heights;
        endDrawer.setLayoutParams(endlayoutParams);

        rbAll= findViewById(R.id.rbAll);
        rbSearch= findViewById(R.id.rbSearch);
        // Only the change to checked opens the drawer. Choosing the other option leaves the range
        // fields filled, but SaveData ignores them unless rbSearch is checked.
        rbSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    drawerlayout.openDrawer(Gravity.END);
                }
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveData();
            }
        });
        // Clears all four range fields. rbSearch stays checked, so a save after a reset sends
        // empty strings for the range.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //   tvReset 复位
                tvStartDate.setText("");
                tvEndDate.setText("");
                tvStartTime.setText("");
                tvEndTime.setText("");
            }
        });
        // Validates the range and closes the drawer without sending anything. SaveData reads the
        // fields later. Only the start fields are tested, because picking a start always fills the
        // matching end field.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  tvSearch 搜索
                if (StringUtil.isEmpty(tvStartDate.getText().toString())||StringUtil.isEmpty(tvStartDate.getText().toString())){
                    GlobalKt.showToast("请选择日期");
                    return ;
                }
                if (StringUtil.isEmpty(tvStartTime.getText().toString())||StringUtil.isEmpty(tvStartTime.getText().toString())){
                    GlobalKt.showToast("请选择时间");
                    return ;
                }
                drawerlayout.closeDrawers();
            }
        });
        // Flag 1 marks a start pick. The empty string is not parsed, and tvEndDate receives the
        // automatic end value.
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate(v,"",tvEndDate,1);
            }
        });
        //tvEndDate
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDate in end mode splits the start text on '-', so it needs a start date
                // before it can open.
                if (StringUtil.isEmpty(tvStartDate.getText().toString())){
                    GlobalKt.showToast("请先设置开始日期");
                    return;
                }
                // In end mode the target and the field that receives the corrected value are the
                // same view.
                showDate(v,tvStartDate.getText().toString(),(TextView) v,2);
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start time pick. After confirming, tvEndTime is overwritten with start plus one
                // minute.
                showTime(v,"",tvEndTime,1);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否选择了开始时间，若未选，则不允许选择结束时间！
                if (StringUtil.isEmpty(tvStartTime.getText().toString())) {
                    GlobalKt.showToast("请先设置开始时间");
                    return;
                }
                // The start text is trimmed before showTime splits it on ':' into hour and minute.
                showTime(v,tvStartTime.getText().toString().trim(),(TextView)v,2);
            }
        });

    } /*Save data*/

    /**
     * Requires a non-empty email and then shows the loading indicator. Every path after the
     * request closes the indicator in a success or fail callback.
     */
    final void SaveData() {
        if (StringUtil.isEmpty(etEmail.getText().toString())) {
            GlobalKt.showToast("请输入邮箱地址");
            return ;
        }
        showLoad();
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", orgId);
            params.put("email", etEmail.getText().toString());
            params.put("type", isParentOrg);
            // The range values are sent exactly as displayed, as "yyyy-MM-dd" dates and "HH:mm"
            // times. A field the user never filled is sent as an empty string.
            if (rbSearch.isChecked()){//搜索
                params.put("startDate", tvStartDate.getText().toString());
                params.put("endDate", tvEndDate.getText().toString());
                params.put("startTime", tvStartTime.getText().toString());
                params.put("endTime", tvEndTime.getText().toString());
            }else {
                params.put("startDate", "");
                params.put("endDate", "");
                params.put("startTime", "");
                params.put("endTime", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        HttpKt.http(it -> {
            // Second export endpoint. It takes the full parameter set, while the first endpoint
            // takes only the id.
            it.url= Url.INSTANCE.getResumptionWorkExportSecond();
            it.paramsJson=params;
            // A successful export shows a toast and closes the screen, so a second request cannot
            // be sent from the same instance.
            it.success(v ->{
                closeLoad();
                GlobalKt.showToast("导出成功");
                finish();
                return null;
            });
            // The failure value is shown as the toast text. The screen stays open so the user can
            // change the email or range and try again.
            it.fail(v ->{
                closeLoad();
                GlobalKt.showToast(v);
                return null;
            });
            return null;
        });

    }

    /*Export_first*/
    private void loadExportFirst() {
        // Sends only the organization id. The reply supplies the file name shown above the email
        // field.
        showLoad();
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", orgId);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        HttpKt.http(it -> {
            it.url= Url.INSTANCE.getResumptionWorkExportFirst();
            it.paramsJson=params;
            it.success(v ->{
                closeLoad();
                Gson gson=new Gson();
                // The reply is parsed as a JSON object and read at data.fileName, for example
                // {"data":{"fileName":"..."}}.
                JsonObject jsonObject=gson.fromJson(v, JsonObject.class);
                tvName.setText(jsonObject.get("data").getAsJsonObject().get("fileName").getAsString());//导出数据名称
                return null;
            });
            // Without a file name there is nothing to export, so a failure closes the screen after
            // showing the message.
            it.fail(v ->{
                closeLoad();
                GlobalKt.showToast(v);
                finish();
                return null;
            });
            return null;
        });

    }

    /*时间选择器以及日期选择器*/
    final void showTime(View view,String time,TextView endTime,int flag) {

        // A start picker opens at the current time. The end-mode branch below replaces only the
        // hour and minute.
        Calendar selectedDate = Calendar.getInstance();

        if (flag ==2 ) {
            String[] split = time.split(":");
            // The end picker opens one minute after the start, or at 23:59 for a start of 23:59.
            // Calendar is lenient, so a start of "09:59" opens at 10:00. This needs the start text
            // in "HH:mm" form, which is why the end picker is blocked until a start is set.
            selectedDate.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split[0]));
            selectedDate.set(Calendar.MINUTE, Integer.valueOf(split[1]));
            if (!"23:59".equals(time)) selectedDate.set(Calendar.MINUTE, selectedDate.get(Calendar.MINUTE)+1);
        }

        // Time range selectable throughout the day
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            // Formatted with zero-padded "HH:mm", which the later numeric comparisons and splits
            // rely on.
            String newDate = DateUtils.date2Str(date, "HH:mm");
            // Picking a start also resets the end to start plus one minute, capped at 23:59. This
            // keeps the end from preceding the start without opening the end picker.
            if (flag ==1) {
                ((TextView)view).setText(newDate);
                Calendar end = Calendar.getInstance();
                String[] split = newDate.split(":");
                end.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split[0]));
                end.set(Calendar.MINUTE, Integer.valueOf(split[1]));
                if (!"23:59".equals(newDate)) end.set(Calendar.MINUTE, end.get(Calendar.MINUTE)+1);
                endTime.setText(DateUtils.date2Str(end.getTime(), "HH:mm"));
            }else{
                // The times are compared as numbers with the colon removed, so "09:30" becomes
                // 930. This works because "HH:mm" is zero-padded. An end earlier than the start is
                // replaced by start plus one minute, capped at 23:59. An end equal to the start is
                // kept.
                if (Integer.parseInt(time.replace(":", ""))>Integer.parseInt(newDate.replace(":", ""))) {
                    Calendar end = Calendar.getInstance();
                    String[] split = time.split(":");
                    end.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split[0]));
                    end.set(Calendar.MINUTE, Integer.valueOf(split[1]));
                    if (!"23:59".equals(time)) end.set(Calendar.MINUTE, end.get(Calendar.MINUTE)+1);
                    newDate=DateUtils.date2Str(end.getTime(), "HH:mm");
                }
                // In end mode endTime and view are the same field, so the corrected value is
                // written to it twice.
                endTime.setText(newDate);
                ((TextView)view).setText(newDate);
            }

        }).setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.black_333))
                .setSubmitColor(getResources().getColor(R.color.black_333))
                .setCancelColor(getResources().getColor(R.color.black_999))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setTimeSelectChangeListener(date -> {
                    // Scrolling is ignored for start picks. Only the end picker keeps its wheels
                    // after the start.
                    String newData=DateUtils.date2Str(date, "HH:mm");
                    if (flag ==2) {
                        int newTime=Integer.parseInt(newData.replace(":", ""));
                        // While the wheels scroll, any value at or before the start snaps back to
                        // the opening position, which is start plus one minute, capped at 23:59.
                        if (Integer.parseInt(time.replace(":", ""))>=newTime) {
                            // Snaps back to the calendar that was built when this picker opened,
                            // not to the value just scrolled to.
                            pvTime.setDate(selectedDate);
                        }
                    }
                } )
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // Stretches the dialog container to full width with zero side margins and anchors it to
        // the bottom. The window gets a slide animation and bottom gravity so the picker rises
        // from the screen edge.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        // Shows the newly built picker. Its confirm callback writes the chosen time into the
        // fields passed in.
        pvTime.show();

    }

    final void showDate(View mView,String time,TextView endTime,int flag) {

        // For an end pick, the start text "yyyy-MM-dd" is split on '-'. The month is reduced by
        // one because Calendar months start at zero, so "03" becomes month 2. Unlike showTime, the
        // picker opens on the start date itself, with no day added.
        Calendar selectedDate = Calendar.getInstance();
        if (flag ==2 ) {
            String[] split = time.split("-");
            selectedDate.set(selectedDate.YEAR, Integer.valueOf(split[0]));
            selectedDate.set(selectedDate.MONTH, Integer.valueOf(split[1])-1);
            selectedDate.set(selectedDate.DAY_OF_MONTH, Integer.valueOf(split[2]));
        }


        pvTime = new TimePickerBuilder(this, (date, v) -> {
            // Zero-padded "yyyy-MM-dd" lets the dashes be dropped to form a yyyyMMdd number whose
            // order matches the date order.
            String newDate=DateUtils.date2Str(date, "yyyy-MM-dd");
            if (flag ==1) {
                ((TextView) mView).setText(newDate);
                // A start pick sets the end date to the same day as the start. The parse and
                // reformat give back the same string.
                Calendar end = Calendar.getInstance();
                String[] split = newDate.split("-");
                end.set(end.YEAR, Integer.valueOf(split[0]));
                end.set(end.MONTH, Integer.valueOf(split[1])-1);
                end.set(end.DAY_OF_MONTH, Integer.valueOf(split[2]));
                endTime.setText(DateUtils.date2Str(end.getTime(), "yyyy-MM-dd"));
            }else{
                // An end date earlier than the start is replaced by the start date. An equal date
                // is kept, so a one-day range is allowed.
                if (Integer.parseInt(time.replace("-", ""))>Integer.parseInt(newDate.replace("-", ""))) {
                    Calendar end = Calendar.getInstance();
                    String[] split = time.split("-");
                    end.set(end.YEAR, Integer.valueOf(split[0]));
                    end.set(end.MONTH, Integer.valueOf(split[1])-1);
                    end.set(end.DAY_OF_MONTH, Integer.valueOf(split[2]));
                    newDate=DateUtils.date2Str(end.getTime(), "yyyy-MM-dd");
                }
                endTime.setText(newDate);
                ((TextView)mView).setText(newDate);
            }

        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.black_333))
                .setSubmitColor(getResources().getColor(R.color.black_333))
                .setCancelColor(getResources().getColor(R.color.black_999))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setTimeSelectChangeListener(date -> {
                    // As in showTime, only end picks react to scrolling.
                    String newData=DateUtils.date2Str(date, "yyyy-MM-dd");
                    if (flag ==2) {
                        int newTime=Integer.parseInt(newData.replace("-", ""));
                        // A scrolled value on or before the start snaps back to selectedDate,
                        // which here is the start date itself. Landing exactly on the start
                        // therefore leaves the picker where it is.
                        if (Integer.parseInt(time.replace("-", ""))>=newTime) {
                            pvTime.setDate(selectedDate);
                        }
                    }
                })
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // Same bottom-anchored, full-width dialog setup as the time picker, so both pickers look
        // and animate the same way.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        // Shows the date picker. Confirming writes yyyy-MM-dd text into the passed field and, for
        // a start pick, into the end-date field too.
        pvTime.show();

    }


}

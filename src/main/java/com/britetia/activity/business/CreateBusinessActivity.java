/*
 * Collects the first step of a business form (type, title, contact, site type, amount, start and
 * end dates, attachments) into one shared CreateBusinessBean and hands it to
 * BusinessRichTextActivity. In edit mode the bean arrives in the intent and showData fills the
 * views from it; otherwise a new bean only gets the organization id. getData loads the business
 * type list that the type dialog offers. Listeners, date pickers and onActivityResult write into
 * the bean as the user works, and checkData validates the text fields and copies them in before
 * Next starts the next screen. The activity is registered on EventBus from onCreate to onDestroy,
 * and a CREATE_BUSINESS event closes it.
 */
package com.britetia.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.user.SelectCityActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.CreateBusinessFileListAdapter;
import com.britetia.bean.CreateBusinessBean;
import com.britetia.bean.FileComBean;
import com.britetia.bean.SystemDictBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SelectBusinessDialog;
import com.britetia.utils.widgets.SelectyyyymmddDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 创建商机
 */
public class CreateBusinessActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollRecyclerView rvFiles;//附件列表
    private RadioGroup rgAddress;//选择地址方式
    private LinearLayout llSelectCh, llSelectCity;
    private TextView tvStartTime, tvEndTime, tvSelectCh;
    private EditText edtBusinessTitle;//标题
    private EditText edtUserName;//姓名
    private EditText edtUserPhone;//电话
    private EditText edtMoney;//金额
    private EditText edtSelectIn;//线下合作
    TextView tvSelectBusinessType;//商机类型
    private TextView tvBusinessTitleSize;//标题
    private TextView tvUserNameSize;//姓名输入长度
    private TextView tvUserPhoneSize;//电话输入长度

    /**
     * Request codes for the city picker and the file chooser; onActivityResult tells results apart
     * by these, plus the fixed code 205 for the organization picker.
     */
    private int requestSelectCity = 108;
    private int requestFile = 109;
    private TextView tvSelectOrg;
    /**
     * Holds now plus 3 hours 10 minutes (for example 10:00 becomes 13:10, and 21:00 rolls into the
     * next day); both date pickers open on this date and neither picker changes it.
     */
    private Calendar calendar;
    private SimpleDateFormat sdf2;

    private boolean isUpdate;//是否是编辑
    private String orgId;
    private String orgName;

    private String checkCityParentId;//省id
    private String checkCityChildId;//市id

    CreateBusinessFileListAdapter adapter;
    //请求后的商机类型列表
    private List<SystemDictBean> list = new ArrayList<>();
    /**
     * -1 means no type has been chosen yet; checkData refuses to continue while it is still -1.
     */
    int businessType = -1;
    //创建商机需要的数据类
    CreateBusinessBean createBusinessBean = new CreateBusinessBean();

    /**
     * Read from the intent only when creating, and passed on unchanged to the next screen.
     */
    private boolean isToOrgDetail = false;//从组织详情添加商机
    /**
     * The default of 1 is always replaced in onCreate by the "orgType" extra, which becomes 0 when
     * the extra is absent.
     */
    private int orgType = 1;// 我的组织类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(CreateBusinessActivity.this, true);
        StatusBarUtil.setStatusBarColor(CreateBusinessActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_business);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        orgType = intent.getIntExtra("orgType", 0);
        if (isUpdate) {
            // Replaces the empty default bean, so this must happen before initView, whose adapter
            // binds to this bean's file collection.
            createBusinessBean = (CreateBusinessBean) getIntent().getSerializableExtra("businessBean");
            orgId = createBusinessBean.getOrgId();
            orgName = createBusinessBean.getOrgName();
        } else {
            orgId = intent.getStringExtra("orgId");
            orgName = intent.getStringExtra("orgName");
            isToOrgDetail = intent.getBooleanExtra("isToOrgDetail", false);
            createBusinessBean.setOrgId(orgId);
        }

        // The picker date is set up before initView, and showData runs after it, because showData
        // writes into views that initView looks up.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 10);
        calendar.add(Calendar.HOUR, 3);
        sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        initView();
        getData();
        if (isUpdate) {
            showData();
        }
    }

    private void initView() {
        TextView tvTopHintName = findViewById(R.id.tvTopHintName);
        tvTopHintName.setText("请完善基本信息");
        findViewById(R.id.ivTopHintBack).setOnClickListener(this);
        findViewById(R.id.tvNext).setOnClickListener(this);
        findViewById(R.id.llStartTime).setOnClickListener(this);
        findViewById(R.id.llEndTime).setOnClickListener(this);
        findViewById(R.id.tvAddFiles).setOnClickListener(this);
        findViewById(R.id.llSelectOrg).setOnClickListener(this);
        findViewById(R.id.llSelectBusinessType).setOnClickListener(this);
        tvBusinessTitleSize = findViewById(R.id.tvBusinessTitleSize);
        tvUserNameSize = findViewById(R.id.tvUserNameSize);
        tvUserPhoneSize = findViewById(R.id.tvUserPhoneSize);
        tvSelectOrg = findViewById(R.id.tvSelectOrg);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvSelectCh = findViewById(R.id.tvSelectCh);
        edtBusinessTitle = findViewById(R.id.edtBusinessTitle);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserPhone = findViewById(R.id.edtUserPhone);
        edtMoney = findViewById(R.id.edtMoney);
        edtSelectIn = findViewById(R.id.edtSelectIn);
        rgAddress = findViewById(R.id.rgAddress);
        rvFiles = findViewById(R.id.rvFiles);
        llSelectCity = findViewById(R.id.llSelectCity);
        llSelectCh = findViewById(R.id.llSelectCh);
        llSelectCh.setOnClickListener(this);
        tvSelectOrg.setText(orgName);
        tvSelectBusinessType = findViewById(R.id.tvSelectBusinessType);

        edtBusinessTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //商机标题长度
                tvBusinessTitleSize.setText(edtBusinessTitle.getText().length() + "/50");
            }
        });

        edtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //姓名长度
                tvUserNameSize.setText(editable.length() + "/16");
            }
        });

        edtUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //电话号码长度
                tvUserPhoneSize.setText(editable.length() + "/16");
            }
        });

        //限制金额的输入
        edtMoney.addTextChangedListener(new TextWatcher() {
            // One-element arrays hold the caret positions so the watcher can reuse them between
            // steps of afterTextChanged.
            final int[] selectionStart = new int[1];
            final int[] selectionEnd = new int[1];

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone "." is cleared, so the empty check below then ends the call.
                if (editable.toString().equals(".")) {
                    editable.clear();
                }
                if (StringUtil.isEmpty(editable.toString())) {
                    return;
                }
                // Text starting with "." (for example a pasted ".5") is replaced by "0"; every
                // setText here runs this watcher again with the new text.
                if (StringUtil.equals(editable.toString().substring(0, 1), ".")) {
                    edtMoney.setText("0");
                    edtMoney.setSelection(1);
                }
                if (StringUtil.equals(editable.toString(), "00")) {
                    edtMoney.setText("0");
                    edtMoney.setSelection(1);
                }
                // Drops a leading zero from two characters that are not "0.", for example "05"
                // becomes "5", so the amount never starts with a redundant zero.
                if (editable.toString().length() == 2 && editable.toString().substring(0, 1).equals("0") && !editable.toString().equals("0.")) {
                    edtMoney.setText(editable.toString().substring(1, 2));
                    edtMoney.setSelection(1);
                    return;
                }

                selectionStart[0] = edtMoney.getSelectionStart();
                selectionEnd[0] = edtMoney.getSelectionEnd();
                String moneyString = edtMoney.getText().toString();
                // If the text breaks the two-decimal rule, the character before the caret is
                // removed; for example "12.345" with the caret at 6 deletes index 5 and leaves
                // "12.34".
                if (!isOnlyPointNumber(moneyString)) {
                    editable.delete(selectionStart[0] - 1, selectionEnd[0]);
                    edtMoney.setText(editable);
                    edtMoney.setSelection(editable.length());
                }

                // compareTo returns 1 only when the amount is above the cap, so "500001" is reset
                // to "500000" while "500000" itself is kept.
                if (StringUtil.StringToBigDecimal(editable.toString()).compareTo(new BigDecimal("500000")) == 1) {
                    BigDecimal bigDecimal = new BigDecimal("500000");
                    edtMoney.setText(bigDecimal.toString());
                    edtMoney.setSelection(bigDecimal.toString().length());
                }
            }
        });

        //附件列表
        rvFiles.setLayoutManager(new LinearLayoutManager(CreateBusinessActivity.this));
        // The adapter shows the bean's own file list, so adding or removing items on that list and
        // then calling notifyDataSetChanged is how attachments change on screen.
        adapter = new CreateBusinessFileListAdapter(CreateBusinessActivity.this, createBusinessBean.getFileCollection(), R.layout.layout_create_business_file_item);
        rvFiles.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Only a tap on the status icon deletes a file, and only after the user confirms;
                // the position is the one captured when the icon was tapped.
                if (view.getId() == R.id.imgStatus) {
                    CustomDialog dialog = new CustomDialog(CreateBusinessActivity.this);
                    dialog.setMessage("请确认是否删除");
                    dialog.setYesOnclickListener("确定", () -> {
                        dialog.dismiss();
                        createBusinessBean.getFileCollection().remove(position);
                        adapter.notifyDataSetChanged();
                    });
                    dialog.setNoOnclickListener("取消", () -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }
        });

        if (!isUpdate) {
            // This is checked before the listener below is attached, so the online branch does not
            // run on first start; in edit mode showData checks a button later, after the listener
            // is attached.
            rgAddress.check(R.id.rb1);
        }
        // 单选按钮选择
        rgAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        //线上
                        llSelectCity.setVisibility(View.GONE);
                        edtSelectIn.setText("");
                        tvSelectCh.setText("");
                        // Going online clears the stored site name and id, so a city picked
                        // earlier is not kept in the bean.
                        createBusinessBean.setSiteWork("");
                        createBusinessBean.setSiteWorkId("");
                        break;
                    case R.id.rb2:
                        //线下
                        llSelectCity.setVisibility(View.VISIBLE);
                        llSelectCh.setVisibility(View.VISIBLE);
                        // Offline shows the city picker and hides the free-text field; the bean's
                        // siteWork is not cleared here, so checkData relies on the city label
                        // instead.
                        edtSelectIn.setVisibility(View.GONE);
                        edtSelectIn.setText("");
                        break;
                    case R.id.rb3:
                        //线下合作
                        llSelectCity.setVisibility(View.VISIBLE);
                        // Offline cooperation hides the picker and clears its label; checkData
                        // later fills siteWork from the typed text.
                        llSelectCh.setVisibility(View.GONE);
                        tvSelectCh.setText("");
                        edtSelectIn.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    //编辑数据回显
    private void showData() {
        // The bean's stored type is copied into businessType, so checkData accepts it without the
        // dialog being opened again.
        tvSelectBusinessType.setText(createBusinessBean.getBusinessTypeStr());
        businessType = createBusinessBean.getBusinessType();
        edtBusinessTitle.setText(createBusinessBean.getNewsDigest());
        edtUserName.setText(createBusinessBean.getLinkName());
        edtUserPhone.setText(createBusinessBean.getLinkPhone());
        if (createBusinessBean.getSiteType() == 0) {
            //线上
            rgAddress.check(R.id.rb1);
        } else if (createBusinessBean.getSiteType() == 1) {
            rgAddress.check(R.id.rb2);
            llSelectCity.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(createBusinessBean.getSiteWorkId())) {
                // The province id is the first two characters of the city id followed by "0000",
                // for example "320500" gives "320000"; this is skipped when the id is empty, so
                // substring never runs on it.
                checkCityParentId = createBusinessBean.getSiteWorkId().substring(0, 2) + "0000";
            }
            checkCityChildId = createBusinessBean.getSiteWorkId();
            tvSelectCh.setText(createBusinessBean.getSiteWork());
        } else if (createBusinessBean.getSiteType() == 2) {
            llSelectCity.setVisibility(View.VISIBLE);
            rgAddress.check(R.id.rb3);
            edtSelectIn.setText(createBusinessBean.getSiteWork());
        }
        edtMoney.setText(createBusinessBean.getPlanAmount() + "");

        tvStartTime.setText(createBusinessBean.getStartTimeStr());
        tvEndTime.setText(createBusinessBean.getEndTimeStr());
    }

    //金额最多保留两位小数
    private boolean isOnlyPointNumber(String number) {
        // Empty text is tested as "0" so it counts as valid; the pattern accepts "12" and "12.",
        // rejects "12.345", and rejects ".5" because at least one digit must come first.
        String value = number.length() < 1 ? "0" : number;
        return Pattern.compile("^\\d+\\.?\\d{0,2}$").matcher(value).matches();
    }

    //检查所有数据并加载到CreateBusinessBean
    //下一步点击走这个方法
    private boolean checkData() {
        // Checks stop at the first failure with a toast; the bean gets the type, title, name and
        // phone only after all four checks pass.
        if (businessType == -1) {
            GlobalKt.showToast("请选择商机类型");
            return false;
        }
        String businessTitle = edtBusinessTitle.getText().toString().trim();
        if (StringUtil.isEmpty(businessTitle)) {
            GlobalKt.showToast("请输入商机标题");
            return false;
        }
        String userName = edtUserName.getText().toString().trim();
        if (StringUtil.isEmpty(userName)) {
            GlobalKt.showToast("请输入项目联系人");
            return false;
        }
        String userPhone = edtUserPhone.getText().toString().trim();
        if (StringUtil.isEmpty(userPhone)) {
            GlobalKt.showToast("请输入联系电话");
            return false;
        }

        String selectIn;
        createBusinessBean.setBusinessType(businessType);
        createBusinessBean.setNewsDigest(businessTitle);
        createBusinessBean.setLinkName(userName);
        createBusinessBean.setLinkPhone(userPhone);

        // If no button is checked the id matches no case and siteType keeps its earlier value.
        switch (rgAddress.getCheckedRadioButtonId()) {
            case R.id.rb1:
                //线上
                createBusinessBean.setSiteType(0);
                break;
            case R.id.rb2:
                //线下
                createBusinessBean.setSiteType(1);
                break;
            case R.id.rb3:
                //线下合作
                createBusinessBean.setSiteType(2);
                break;
        }

        // An empty amount leaves the bean's earlier planAmount as it was; text like "12." still
        // parses as 12.0.
        if (!StringUtil.isEmpty(edtMoney.getText().toString())) {
            createBusinessBean.setPlanAmount(Double.parseDouble(edtMoney.getText().toString()));
        }
        // For an offline site, the city label is filled only by the city picker result or by
        // showData, so an offline site is rejected until a city has been chosen.
        if (createBusinessBean.getSiteType() == 1) {
            //选择省市
            if (StringUtil.isEmpty(tvSelectCh.getText().toString())) {
                // This check and the one below run after the fields above were written, so a
                // failed site check still leaves them stored in the bean.
                GlobalKt.showToast("请选择省份");
                return false;
            }
        } else if (createBusinessBean.getSiteType() == 2) {
            //线下合作
            selectIn = edtSelectIn.getText().toString().trim();
            if (StringUtil.isEmpty(selectIn)) {
                GlobalKt.showToast("请填写合作的城市");
                return false;
            }
            // Only the typed city name is stored for cooperation; siteWorkId is not touched.
            createBusinessBean.setSiteWork(selectIn);
        }
        return true;
    }

    //商机类型
    private void getData() {
        showLoad();
        // Asks the dictionary service for the BUSINESS_STYLE entries; a success appends them to
        // the list the type dialog reads, and a failure closes the screen, because no type could
        // be chosen without them.
        HttpKt.http($ -> {
            $.url = Url.INSTANCE.getHomeQuickCheckInByDictType();
            $.setParamsMap(new HashMap<>());
            $.getParamsMap().put("dictType", "BUSINESS_STYLE");
            $.success(it -> {
                closeLoad();
                // The list is appended to and never cleared, which only works because getData runs
                // once, from onCreate.
                list.addAll(GsonTools.parseJsonList(it, SystemDictBean.class, "data"));
                return null;
            });
            $.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                finish();
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopHintBack:
                finish();
                break;
            case R.id.llStartTime:
                //开始时间
                KeyUtils.closeKeybord(edtMoney, this);
                setStartTime();
                break;
            case R.id.llEndTime:
                //结束时间
                KeyUtils.closeKeybord(edtMoney, this);
                setEndTime();
                break;
            case R.id.llSelectOrg:
                //所属组织
                ActivityUtil.toBusinessSelectOrgActivity(this, orgId, orgName, true);
                break;
            case R.id.tvAddFiles:
                //添加附件
                openAble(requestFile);
                break;
            case R.id.llSelectBusinessType:
                //选择商机类型
                //关闭键盘
                KeyUtils.closeKeybord(edtMoney, this);
                SelectBusinessDialog dialog = new SelectBusinessDialog(this);
                // The dialog gets whatever getData has loaded so far, which is an empty list if
                // the request has not finished yet.
                dialog.setList(list);
                dialog.setOnCallBack(new SelectBusinessDialog.OnCallBack() {
                    @Override
                    public void onCallBack(SystemDictBean bean) {
                        // The type's dictValue is what gets stored as businessType and later sent
                        // in the bean.
                        businessType = bean.getDictValue();
                        tvSelectBusinessType.setText(bean.getDictName());
                    }
                });
                dialog.show();
                break;
            case R.id.llSelectCh:
                //选择城市
                Intent intent = new Intent(this, SelectCityActivity.class);
                // The previous province and city ids are sent only when the bean already has a
                // city, so the picker can mark them as selected.
                if (!StringUtil.isEmpty(createBusinessBean.getSiteWorkId())) {
                    intent.putExtra("oldCityParentId", checkCityParentId);
                    intent.putExtra("oldCityChildId", checkCityChildId);
                }
                startActivityForResult(intent, requestSelectCity);
                break;
            case R.id.tvNext:
                // Only a successful checkData moves on; the bean, now holding all fields from this
                // screen, goes to the next screen along with the mode flags.
                if (checkData()) {
                    Intent intent1 = new Intent(CreateBusinessActivity.this, BusinessRichTextActivity.class);
                    intent1.putExtra("createBusinessBean", createBusinessBean);
                    intent1.putExtra("isUpdate", isUpdate);
                    intent1.putExtra("isToOrgDetail", isToOrgDetail);
                    intent1.putExtra("orgType", orgType);
                    startActivity(intent1);
                }
                break;
        }
    }

    private void setStartTime() {
        SelectyyyymmddDialog dialog = new SelectyyyymmddDialog(this);
        // Start and end open on the same date, and nothing here stops the end date from coming
        // before the start date.
        dialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.setOnSelectedListener((dataStr, options1, options2, y, m, d) -> {
            createBusinessBean.setStartTime(dataStr);
            // dataStr is stored in the bean as given and shown converted from "yyyy-MM-dd
            // HH:mm:ss" to a year-month-day label.
            tvStartTime.setText(DateUtils.str2Str(dataStr, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
        });
        dialog.show();
    }

    private void setEndTime() {
        SelectyyyymmddDialog dialog = new SelectyyyymmddDialog(this);
        dialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.setOnSelectedListener((dataStr, options1, options2, y, m, d) -> {
            createBusinessBean.setEndTime(dataStr);
            tvEndTime.setText(DateUtils.str2Str(dataStr, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
        });
        dialog.show();
    }

    //    商机附件上传
    private void uploadFile(String mPath, String mPathPre, long size) {
        showLoad();
        // The callback reports success and the uploaded file's url; the bean and adapter are
        // changed through runOnUiThread so that the list and the view are updated on the main
        // thread.
        uploadImage(mPath, mPathPre, (it, url) -> {
            closeLoad();
            String showTEXT;
            if (it) {
                showTEXT = "上传成功";
                GlobalKt.showToast(showTEXT);
                CreateBusinessActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileSuess(url, mPathPre, size);
                    }
                });
            } else {
                showTEXT = "上传失败";
                GlobalKt.showToast(showTEXT);
            }
            return null;
        });
    }

    /**
     * Adds one attachment with type 2; the size is the kilobyte count as text, and the url from
     * the upload is stored as fileUrl.
     */
    final void uploadFileSuess(String id, String fileName, long fileSize) {
        FileComBean bean = new FileComBean();
        bean.setFileName(fileName);
        bean.setFileUrl(id);
        bean.setFileSize(fileSize + "");
        bean.setFileType(2);
        createBusinessBean.getFileCollection().add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 205 for an organization result; data is used without a null check.
        if (requestCode == 205 && resultCode == 205) {
            orgId = data.getStringExtra("orgId");
            orgName = data.getStringExtra("orgName");
            tvSelectOrg.setText(orgName);
            createBusinessBean.setOrgId(orgId);
        } else if (requestCode == requestFile && resultCode == RESULT_OK) {//文件
            // The two lookups are tried in turn; if both return null the user is told and nothing
            // is uploaded.
            String mPath = FilePathNewUtil.getRealFilePath(CreateBusinessActivity.this, data.getData());
            if (mPath == null)
                mPath = FilePathNewUtil.getFileAbsolutePath(CreateBusinessActivity.this, data.getData());
            if (mPath == null) {
                GlobalKt.showToast("文件获取失败");
                return;
            }

            File f = new File(mPath);
            // The limit is 104857600 bytes; the size passed on is whole kilobytes, for example
            // 1536000 bytes becomes 1500.
            if (f.length() < 100 * 1024 * 1024) {
                uploadFile(mPath, f.getName(), f.length() / 1024);
            } else GlobalKt.showToast("附件大小不可超过100M");
        } else if (requestCode == requestSelectCity && data != null) {
            checkCityParentId = data.getStringExtra("checkCityParentId");
            checkCityChildId = data.getStringExtra("checkCityChildId");
            String checkParentName = data.getStringExtra("checkParentName");
            String checkCityName = data.getStringExtra("checkCityName");
            tvSelectCh.setText(checkParentName + " " + checkCityName);
            // The province and city names joined by a space become the stored site name, and the
            // city id becomes the site id.
            createBusinessBean.setSiteWork(tvSelectCh.getText().toString());
            createBusinessBean.setSiteWorkId(checkCityChildId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Any CREATE_BUSINESS event closes this screen, whichever later step posts it.
        if (event.getWart() == MessageEvent.CREATE_BUSINESS) {
            finish();
        }
    }
}

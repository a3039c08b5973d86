/*
 * Screen for creating or editing a birthday-party activity. It collects a title, receiver name and
 * phone, start and end time, an address with coordinates, a room, image-text content, up to three
 * contacts and an optional set of linked organizations. It validates them and posts them as JSON
 * to an add or update endpoint, then opens the activity's detail page. When flag is 1 it loads the
 * stored activity by actId and fills the form; otherwise it prefills the logged-in user, a default
 * cover and any organization passed in. initView must run before initData, because initData uses
 * the formats and views it sets up. The calendar is shared scratch state for the time pickers, and
 * arrayList and orgList carry contacts and organizations into the request body.
 */
package com.britetia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.ImageTextAdapter;
import com.britetia.bean.AddUserBean;
import com.britetia.bean.ImageTextBean;
import com.britetia.bean.MyOrgBean;
import com.britetia.bean.OrgBean;
import com.britetia.bean.WishDetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DataUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDatePicker;
import com.britetia.utils.widgets.DateFormatUtils;
import com.britetia.utils.widgets.NoScrollListView;
import com.britetia.utils.widgets.SelectPicDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建或编辑贺寿活动
 */
public class AddBirthdayPartyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the organization picker; onActivityResult replaces orgList with the
     * "orglist" extra returned under this code.
     */
    private int requestOrg = 110;
    /**
     * Request code for the camera and photo-album crop flows; every cropped result under this code
     * is uploaded in onActivityResult.
     */
    int requestHead = 107;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private EditText etAddress;
    private Button btnSave;
    private ImageView ivWishBg;
    private ImageView ivWishSet;
    private EditText etName;
    LinearLayout addUserView;
    TextView tvAddUser;
    private TextView tvAddOrg;
    private NoScrollListView mListView;
    private List<MyOrgBean> orgList = new ArrayList<>();
    private CommonAdapter mOrgadapter;
    /**
     * Tracks whether organization linkage is switched on. The iv_wish_set click toggles it
     * together with isUploading, and showOrg sets both from a flag.
     */
    private boolean mIsOpen = false;
    /**
     * Despite its name, this is the isOrgShow value sent to the server: 0 sends an empty orgList,
     * and 1 sends the id of every orgList entry.
     */
    private int isUploading = 0;
    /**
     * Cover image URL. It can come from the default-cover request, the detail response, the system
     * picture screen or an upload, and it is sent as the only topPictureList entry when it is not
     * empty.
     */
    String mTopImgUrl = "";
    /**
     * Latest fix from the location client, forwarded to the map screen so it can start near the
     * user; it stays null until the first non-null callback.
     */
    private AMapLocation mapLocation;

    /**
     * Contacts. In edit mode it is seeded from the detail response so initContacts can draw rows;
     * before submitting, getUserData rebuilds it from the on-screen rows.
     */
    private List<AddUserBean> arrayList = new ArrayList<>();//存放用户信息集合
    private LinearLayout rlAddOrg;
    /**
     * Coordinates kept as strings. They are taken from the detail response or the map screen
     * result and sent as latitude/longtitude.
     */
    private String mLatitude, mLongitude;    //经纬度
    private RelativeLayout rlStartTime;
    private RelativeLayout rlEndTime;
    private RelativeLayout rlAddress;
    private EditText etPhone;
    private EditText etRoom;

    //活动图文信息
    private List<ImageTextBean> imageTextList = new ArrayList<>();
    private LinearLayout editDes;
    private RecyclerView rvDes;
    /**
     * Activity id from the intent; used both to load the details and as "id" in the update
     * request.
     */
    private String mActId = "";
    private EditText etTitle;
    /**
     * Shared scratch calendar. initData, the start-time watcher and all three picker methods set
     * its time before use, so its value only matters within one call.
     */
    private Calendar calendar;
    /**
     * 1 means edit an existing activity; any other value, including the default 0, means create a
     * new one.
     */
    private int flag = 0;

    /**
     * Holds "yyyy-MM-dd HH:mm", the format shown in the time fields, while sdf3 parses server
     * times that include seconds; submitting appends ":00" to turn sdf2 text into the sdf3 shape.
     */
    private SimpleDateFormat sdf2;
    private SimpleDateFormat sdf3;
    private WishDetailBean mDetailBean;
    /**
     * Organization handed in by the caller; when present in create mode it becomes the default
     * linked organization.
     */
    private OrgBean mOrgBean = null;


    /**
     * Reads the intent extras, creates both date formats and binds views and click handlers. It
     * must run before initData and loadUpdateDay, since both use sdf2, sdf3 and these views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        mActId = getIntent().getStringExtra("actId");
        flag = getIntent().getIntExtra("flag", 0);
        mOrgBean = getIntent().getParcelableExtra("orgBean");
        //新建时间格式
        sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //后台返回时间格式
        sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TextView tvTitle = findViewById(R.id.tv_common_title);
        if (flag == 1) {
            tvTitle.setText("修改寿宴");
        } else {
            tvTitle.setText("贺寿活动");
        }
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        ivWishBg = findViewById(R.id.ivWishBg);
        tvChangePhoto = findViewById(R.id.tvChangePhoto);
        etTitle = findViewById(R.id.etTitle);
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        rlStartTime = findViewById(R.id.rlStartTime);
        tvStartTime = findViewById(R.id.tvStartTime);
        rlEndTime = findViewById(R.id.rlEndTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        rlAddress = findViewById(R.id.rlAddress);
        etAddress = findViewById(R.id.etAddress);
        etRoom = findViewById(R.id.etRoom);
        tvAddUser = findViewById(R.id.tvAddUser);
        ivWishSet = findViewById(R.id.iv_wish_set);
        tvAddOrg = findViewById(R.id.tvAddOrg);
        btnSave = findViewById(R.id.btnSave);
        mListView = findViewById(R.id.lv_org_list);
        rlAddOrg = findViewById(R.id.rlAddOrg);
        addUserView = findViewById(R.id.ll_addView);
        editDes = findViewById(R.id.editDes);
        rvDes = findViewById(R.id.rvDes);
        // An empty address field is made non-focusable so it takes no typed input;
        // onActivityResult makes it focusable once the map screen returns an address.
        if (etAddress.getText().length() < 1) {
            etAddress.setFocusable(false);
        }
        btnSave.setOnClickListener(this);
        ivWishSet.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        tvChangePhoto.setOnClickListener(this);
        tvAddOrg.setOnClickListener(this);
        tvAddUser.setOnClickListener(this);
        editDes.setOnClickListener(this);
        rvDes.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps imageTextList itself, so a later clear/addAll on that list plus
        // notifyDataSetChanged refreshes the view without a new adapter.
        ImageTextAdapter adapter = new ImageTextAdapter(this, imageTextList, R.layout.item_image_text_view);
        rvDes.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //白色沉浸栏
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_birthday_party);
        // Views and formats must exist before initData writes default times and registers the
        // start-time watcher.
        initView();
        initData();
        // Location starts right away so that a fix is usually ready by the time the map screen is
        // opened.
        startLocation();
        // In edit mode the stored activity overwrites the defaults initData wrote; in create mode
        // only an organization passed in is linked.
        if (flag == 1) {
            loadUpdateDay();
        } else {
            //传入组织时默认关联该组织
            if (mOrgBean != null) {
                // type 1 takes mOrgBean, and isOrgShow 1 switches linkage on; mOrgBean was
                // null-checked just above, as showOrg requires.
                showOrg(1, 1);
            }
        }
    }

    /**
     * Fetches the activity by mActId with actType "2" and parses the response's "data" object into
     * mDetailBean with Gson before filling the form. On failure it shows the server message and
     * leaves the create-style defaults in place.
     */
    private void loadUpdateDay() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessBirthdayDetails();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", mActId);
            http.getParamsMap().put("actType", "2");
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject topObject = gson.fromJson(s, JsonObject.class);
                String tests = topObject.get("data").toString();
                mDetailBean = gson.fromJson(tests, WishDetailBean.class);
                initUpdateData();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Copies mDetailBean into the form, so it may only run after loadUpdateDay has set that field.
     */
    private void initUpdateData() {
        /**
         * 封面图片
         */
        if (!mDetailBean.getTopPictureList().isEmpty()) {
            // Only the first top picture is used as the cover.
            mTopImgUrl = (String) mDetailBean.getTopPictureList().get(0);
            GlobalKt.showImg(mTopImgUrl, ivWishBg);
        }
        /**
         * 活动时间
         */
        try {
            // Seconds are dropped so the fields match sdf2. Setting the start fires initData's
            // watcher, which resets the end to start plus 3 hours; the next line then overwrites
            // that with the stored end, so these two lines must stay in this order.
            tvStartTime.setText(sdf2.format(sdf3.parse(mDetailBean.getStartTime())));
            tvEndTime.setText(sdf2.format(sdf3.parse(mDetailBean.getEndTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /**
         * 寿宴主题
         */
        etTitle.setText(mDetailBean.getName());
        /**
         * 接收人信息
         */
        etName.setText(mDetailBean.getOrganizerName());
        etPhone.setText(mDetailBean.getOrganizerMobile());
        /**
         * 活动地点
         */
        etAddress.setText(mDetailBean.getAdress());
        // Keeping the stored coordinates means an unchanged address is resubmitted with the same
        // position.
        mLatitude = mDetailBean.getLatitude();
        mLongitude = mDetailBean.getLongtitude();
        /**
         * 房间
         */
        etRoom.setText(mDetailBean.getRoom());

        /**
         * 设置图文信息
         */
        imageTextList.clear();
        // Stored contents replace the list in place; the adapter sees them because it holds this
        // same list.
        imageTextList.addAll(mDetailBean.getContents());
        if (rvDes.getAdapter() != null) {
            rvDes.getAdapter().notifyDataSetChanged();
        }
        /**
         * 更新联系人信息
         */
        for (WishDetailBean.ContactsListBean bean : mDetailBean.getContactsList()) {
            AddUserBean userBean = new AddUserBean();
            userBean.setName(bean.getName());
            userBean.setTel(bean.getTel());
            arrayList.add(userBean);
        }
        initContacts();
        /**
         * 关联组织
         */
        showOrg(0, mDetailBean.getIsOrgShow());
    }

    /**
     * Inflates one contact row per arrayList entry and fills its name and phone. Reading child i
     * back assumes the container held no rows before this call; sortHotelViewItem relabels every
     * row and rebinds its remove listener on each pass.
     */
    private void initContacts() {
        for (int i = 0; i < arrayList.size(); i++) {
            View item = View.inflate(this, R.layout.layout_wish_set_user_item, null);
            addUserView.addView(item);
            sortHotelViewItem();
            View childAt = addUserView.getChildAt(i);
            EditText et_name = childAt.findViewById(R.id.etName);
            EditText et_phone = childAt.findViewById(R.id.etPhone);
            et_name.setText(arrayList.get(i).getName());
            et_phone.setText(arrayList.get(i).getTel());
        }
    }

    /**
     * 显示关联组织
     *
     * @param type        0 取活动详情中的组织，否则取传入的组织
     * @param isOrgShow   是否关联组织
     */
    private void showOrg(int type, int isOrgShow) {
        // The flag is stored first so that initOrgList, called at the end, picks the right list
        // visibility.
        isUploading = isOrgShow;
        if (type == 0) {
            // A null organization list from the server leaves orgList unchanged.
            if (mDetailBean.getExhibitionOrgList() != null) {
                for (WishDetailBean.ExhibitionOrgListBean bean : mDetailBean.getExhibitionOrgList()) {
                    MyOrgBean orgBean = new MyOrgBean();
                    orgBean.setId(bean.getId());
                    orgBean.setOrgName(bean.getOrgName());
                    orgBean.setOrgUrl(bean.getOrgUrl());
                    orgList.add(orgBean);
                }
            }
        } else {
            MyOrgBean orgBean = new MyOrgBean();
            orgBean.setId(mOrgBean.getId());
            orgBean.setOrgName(mOrgBean.getOrgName());
            orgBean.setOrgUrl(mOrgBean.getOrgUrl());
            orgList.add(orgBean);
        }
        // Any nonzero isOrgShow counts as on.
        if (isUploading == 0) {
            mIsOpen = false;
            ivWishSet.setImageResource(R.drawable.icon_wish_off);
            rlAddOrg.setVisibility(View.GONE);
        } else {
            mIsOpen = true;
            ivWishSet.setImageResource(R.drawable.icon_wish_open);
            rlAddOrg.setVisibility(View.VISIBLE);
        }
        // Rebuilds the organization adapter so the entries just appended appear.
        initOrgList();
    }

    /**
     * Prefills the receiver with the logged-in user's phone and name and requests a default cover
     * only when creating. It then sets default times: for example, at 10:00 the start becomes
     * 10:10 and the end 13:10.
     */
    private void initData() {
        if (GlobalKt.getUserInfoBean() != null) {
            etPhone.setText(GlobalKt.getUserInfoBean().getTelphone());
            etName.setText(GlobalKt.getUserInfoBean().getRealName());
        }
        if (flag == 0) {
            getLoadHeader();
        }
        /**
         * 开始结束时间
         */
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 10);
        tvStartTime.setText(sdf2.format(calendar.getTime()));
        calendar.add(Calendar.HOUR, 3);
        tvEndTime.setText(sdf2.format(calendar.getTime()));
        // The watcher is registered after the defaults are written, so only later start changes
        // (picker choices or the detail load) reset the end to start plus 3 hours.
        tvStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped. If parsing fails, the calendar keeps its previous time
                // and the end becomes that time plus 3 hours.
                if (tvStartTime.getText().toString().isEmpty() == false) {
                    try {
                        calendar.setTime(sdf2.parse(tvStartTime.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.add(Calendar.HOUR, 3);
                    tvEndTime.setText(sdf2.format(calendar.getTime()));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.rlStartTime:
                // In edit mode the picker's upper bound follows the stored start rather than the
                // current time.
                if (flag == 1) {
                    setUpdateStartTime();
                } else {
                    setStartTime();
                }
                break;
            case R.id.rlEndTime:
                setEndTime();
                break;
            case R.id.rlAddress:
                // Opens the map screen under request 112, passing the current fix only when one
                // has arrived.
                Intent intent = new Intent(AddBirthdayPartyActivity.this, MapActivity.class);
                if (mapLocation != null) {
                    intent.putExtra("lat", mapLocation.getLatitude());
                    intent.putExtra("lon", mapLocation.getLongitude());
                    intent.putExtra("city", mapLocation.getCity());
                }
                startActivityForResult(intent, 112);
                break;
            case R.id.btnSave:
                addHundredWish();
                break;
            case R.id.iv_wish_set:
                // The icon is chosen from the old state before mIsOpen flips below.
                ivWishSet.setImageResource(mIsOpen ? R.drawable.icon_wish_off : R.drawable.icon_wish_open);
                if (mIsOpen) {
                    mListView.setVisibility(View.GONE);
                    rlAddOrg.setVisibility(View.GONE);
                    // Switching off only hides the list; orgList keeps its entries, but submission
                    // then sends an empty orgList because isUploading is 0.
                    isUploading = 0;
                    mIsOpen = false;
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    rlAddOrg.setVisibility(View.VISIBLE);
                    isUploading = 1;
                    mIsOpen = true;
                }
                break;
            case R.id.tvChangePhoto:
                new SelectPicDialog(this).show(new SelectPicDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnSystemClick() {
                        // The system picture screen receives the current cover URL; its choice
                        // comes back as "top_url" under request 119.
                        Intent intent = new Intent(AddBirthdayPartyActivity.this, SelectSystemPicActivity.class);
                        intent.putExtra("type_pic", "14");
                        intent.putExtra("pic_url", mTopImgUrl);
                        startActivityForResult(intent, 119);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        // Both the camera and album options crop to 16:9 and report under
                        // requestHead.
                        camera(requestHead, 16, 9);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestHead, 16, 9);
                    }
                });
                break;
            case R.id.tvAddOrg: //选择组织
                // The current selection is handed to the picker, whose result under requestOrg
                // replaces orgList.
                ActivityUtil.toSelectOrgActivity(this, requestOrg, orgList);
                break;
            case R.id.tvAddUser: //增加联系人
                addViewItem(v);
                break;

            case R.id.editDes:
                // The editor's reply is matched by resultCode 113 in onActivityResult, which
                // replaces imageTextList.
                ActivityUtil.toEditImageTextActivity(AddBirthdayPartyActivity.this,imageTextList);
                break;
        }
    }

    /**
     * Picker for a new activity: the range runs from now to one year from now, and a choice
     * written to tvStartTime triggers the watcher, which moves the end time.
     */
    private void setStartTime() {
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, 1);
        CustomDatePicker customDatePicker = new CustomDatePicker(AddBirthdayPartyActivity.this, time -> {
            String t = DateFormatUtils.long2Str(time, true);
            tvStartTime.setText(t);
        }, DateFormatUtils.long2Str(System.currentTimeMillis(), true), sdf2.format(calendar.getTime()));
        // 允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(true);
        // 显示时和分
        customDatePicker.setCanShowPreciseTime(true);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        customDatePicker.setCanShowAnim(false);
        // The picker opens at the time currently shown.
        customDatePicker.show(tvStartTime.getText().toString());
    }

    /**
     * Picker for edit mode: the lower bound is now and the upper bound is one year after the
     * current start text. If that text does not parse, the calendar keeps its earlier value as the
     * base.
     */
    private void setUpdateStartTime() {
        Date date = new Date();
        String s = tvStartTime.getText().toString();
        try {
            calendar.setTime(sdf2.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.YEAR, 1);
        CustomDatePicker customDatePicker = new CustomDatePicker(AddBirthdayPartyActivity.this, time -> {
            String t = DateFormatUtils.long2Str(time, true);
            tvStartTime.setText(t);
        }, sdf2.format(date.getTime()), sdf2.format(calendar.getTime()));
        // 允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(true);
        // 显示时和分
        customDatePicker.setCanShowPreciseTime(true);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        customDatePicker.setCanShowAnim(false);
        customDatePicker.show(tvStartTime.getText().toString());
    }

    /**
     * Picker for the end time: the range runs from the current start text to one year after it, so
     * the picker cannot offer an end before the start.
     */
    private void setEndTime() {
        String s = tvStartTime.getText().toString();
        try {
            calendar.setTime(sdf2.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.YEAR, 1);
        CustomDatePicker customDatePicker = new CustomDatePicker(AddBirthdayPartyActivity.this, time -> {
            String t = DateFormatUtils.long2Str(time, true);
            tvEndTime.setText(t);
        }, s, sdf2.format(calendar.getTime()));
        // 允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(true);
        // 显示时和分
        customDatePicker.setCanShowPreciseTime(true);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        customDatePicker.setCanShowAnim(false);
        customDatePicker.show(tvEndTime.getText().toString());
    }

    /**
     * Validates in order and stops with a toast at the first failure: title, receiver name,
     * receiver mobile, start not before now, at least one image-text item, then each contact row.
     * It then chooses update or add by flag.
     */
    private void addHundredWish() {
        String themeBaby = etTitle.getText().toString().trim();
        String userName = etName.getText().toString().trim();
        String mobilePhone = etPhone.getText().toString().trim();
        if (themeBaby.length() < 1) {
            GlobalKt.showToast("请输入活动主题");
            return;
        }
        if (userName.length() < 1) {
            GlobalKt.showToast("请输入接收人姓名");
            return;
        }
        if (!DataUtil.INSTANCE.isMobileNo(mobilePhone)) {
            GlobalKt.showToast("请输入正确的接收人手机号");
            return;
        }
        if (!DateUtils.compareNowTime(tvStartTime.getText().toString())) {
            GlobalKt.showToast("开始时间不能早于当前时间");
            return;
        }
        if (imageTextList.size() < 1) {
            GlobalKt.showToast( "请输入寿宴祝福语，祝福一下寿星吧");
            return;
        }
        //联系人信息
        getUserData();
        // A contact row that was added but left blank blocks submission until it is filled in or
        // removed.
        for (AddUserBean bean : arrayList) {
            if (bean.getName()==null || bean.getName().isEmpty()) {
                GlobalKt.showToast(bean.getTag() + "姓名不能为空");
                return;
            }
            if (bean.getTel()==null || bean.getTel().isEmpty()) {
                GlobalKt.showToast(bean.getTag() + "手机号不能为空");
                return;
            } else {
                if (!DataUtil.INSTANCE.isMobileNo(bean.getTel())) {
                    GlobalKt.showToast(bean.getTag() + "手机号不正确");
                    return;
                }
            }
        }
        if (flag == 1) {
            updateHundred();
        } else {
            addHundred();
        }
    }

    /**
     * Builds the JSON body from the form and posts it to the add endpoint. On success it reads
     * data.actId, opens that activity's detail page and closes this screen.
     */
    private void addHundred() {
        JSONObject jsonObject = new JSONObject();
        JSONArray picList = new JSONArray();
        JSONArray topList = new JSONArray();
        JSONArray userList = new JSONArray();
        JSONArray orgArray = new JSONArray();
        JSONArray textArray = new JSONArray();
        try {
            // The activity title is sent under babyName.
            jsonObject.put("babyName", etTitle.getText().toString().trim());
            jsonObject.put("organizerName", etName.getText().toString().trim());
            jsonObject.put("organizerMobile", etPhone.getText().toString().trim());
            // Appending ":00" gives the "yyyy-MM-dd HH:mm:ss" shape that sdf3 parses.
            jsonObject.put("startTime", tvStartTime.getText().toString() + ":00");
            jsonObject.put("endTime", tvEndTime.getText().toString() + ":00");
            jsonObject.put("adress", etAddress.getText());
            jsonObject.put("latitude", mLatitude);
            jsonObject.put("longtitude", mLongitude);
            jsonObject.put("room", etRoom.getText());
            // description carries HTML built from imageTextList, while contents below sends the
            // same items as contentType/content pairs.
            jsonObject.put("description",  StringUtil.getImageTextHtml(imageTextList) );
            jsonObject.put("isOrgShow", isUploading);
            if (!mTopImgUrl.isEmpty()) {
                topList.put(mTopImgUrl);
            }
            jsonObject.put("topPictureList", topList);
            // pictureList is always sent as an empty array.
            jsonObject.put("pictureList", picList);
            for(ImageTextBean bean:imageTextList){
                JSONObject textObject=new JSONObject();
                textObject.put("contentType",bean.getContentType());
                textObject.put("content",bean.getContent());
                textArray.put(textObject);
            }
            jsonObject.put("contents", textArray);
            for (AddUserBean user : arrayList) {
                JSONObject object = new JSONObject();
                object.put("name", user.getName());
                object.put("tel", user.getTel());
                userList.put(object);
            }
            jsonObject.put("contactsList", userList);
            // With linkage off, the organization list is sent empty no matter what orgList holds.
            if (isUploading == 0) {
                jsonObject.put("orgList", orgArray);
            } else {
                for (MyOrgBean bean : orgList) {
                    JSONObject object = new JSONObject();
                    object.put("id", bean.getId());
                    orgArray.put(object);
                }
                jsonObject.put("orgList", orgArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddBirthdayParty();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                // With linkage on, the toast says the activity went to organization review;
                // otherwise it says the activity was launched.
                GlobalKt.showToast(isUploading == 1 ? "已提交组织审核" : "活动发起成功");
                JsonObject topObject = new Gson().fromJson(s, JsonObject.class);
                JsonObject hundred = topObject.get("data").getAsJsonObject();
                String id = hundred.get("actId").getAsString();
                goDetailActivity(id);
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Asks the dictionary endpoint (dictType IS_OPEN_STATE, dictName "14") for data.headPicture as
     * the default cover. Failures and malformed responses are ignored, leaving mTopImgUrl as it
     * was.
     */
    private void getLoadHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dictType", "IS_OPEN_STATE");
            jsonObject.put("dictName", "14");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewListBydictType();
            http.paramsJson = jsonObject;
            http.success(s -> {
                try {
                    JSONObject main = new JSONObject(s);
                    JSONObject main2 = main.getJSONObject("data");
                    mTopImgUrl = main2.getString("headPicture");
                    // An empty headPicture is still stored, but nothing is displayed.
                    if (mTopImgUrl.length() > 0) {
                        GlobalKt.showImg(mTopImgUrl, ivWishBg);
                    }
                } catch (Exception e) {

                }
                return null;
            });
            http.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Requests the picture list of type 14 and uses the first entry's url as the cover. Any error,
     * including an empty list, is swallowed.
     */
    private void loadedDistance() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getWishImageList();
            http.paramsJson = jsonObject;
            http.success(s -> {
                Gson gson = new Gson();
                try {
                    JsonObject topObject = gson.fromJson(s, JsonObject.class);
                    JsonArray jsonArray = topObject.getAsJsonArray("data");
                    JsonObject jsonObject1 = jsonArray.get(0).getAsJsonObject();
                    String url = jsonObject1.get("url").getAsString();
                    mTopImgUrl = url;
                    GlobalKt.showImg(mTopImgUrl, ivWishBg);
                } catch (Exception e) {

                }
                return null;
            });
            http.fail(s -> {

                return null;
            });
            return null;
        });
    }

    /**
     * 增加联系人条目，最多3个
     */
    private void addViewItem(View view) {
        // The row is inflated every time but added only while fewer than 3 rows exist.
        View item = View.inflate(this, R.layout.layout_wish_set_user_item, null);
        if (addUserView.getChildCount() < 3) {
            addUserView.addView(item);
            sortHotelViewItem();
        }
        // The add button hides once 3 rows exist; RemoveUserClickListener shows it again after a
        // removal.
        if (addUserView.getChildCount() >= 3) {
            tvAddUser.setVisibility(View.GONE);
        } else {
            tvAddUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renumbers every row 1..n and gives each remove button a fresh listener bound to its own row.
     * Labels are therefore refreshed on each add, not on removal.
     */
    private void sortHotelViewItem() {//联系人信息
        for (int i = 0; i < addUserView.getChildCount(); i++) {
            View childAt = addUserView.getChildAt(i);
            TextView mTvRemove = childAt.findViewById(R.id.tvRemoveUser);
            TextView tvIndex = childAt.findViewById(R.id.tvIndex);
            tvIndex.setText("联系人" + (i + 1));
            mTvRemove.setOnClickListener(new RemoveUserClickListener(AddBirthdayPartyActivity.this, childAt));
        }
    }

    /**
     * Rebuilds arrayList from the rows in screen order, with trimmed values and a positional tag.
     * This replaces any entries seeded from the detail response.
     */
    private void getUserData() {//联系人姓名、联系方式数据
        if (arrayList.size() > 0) {
            arrayList.clear();
        }
        for (int i = 0; i < addUserView.getChildCount(); i++) {
            View item = addUserView.getChildAt(i);
            EditText et_name = item.findViewById(R.id.etName);
            EditText et_tel = item.findViewById(R.id.etPhone);
            AddUserBean bean = new AddUserBean();
            bean.setName(et_name.getText().toString().trim());
            bean.setTel(et_tel.getText().toString().trim());
            bean.setTag("联系人" + (i + 1));
            arrayList.add(bean);
        }
    }

    /**
     * Builds the same body as addHundred plus the activity id and posts it to the update endpoint;
     * success likewise opens the detail page and closes this screen.
     */
    private void updateHundred() {
        JSONObject jsonObject = new JSONObject();
        JSONArray picList = new JSONArray();
        JSONArray topList = new JSONArray();
        JSONArray userList = new JSONArray();
        JSONArray orgArray = new JSONArray();
        JSONArray textArray = new JSONArray();
        try {
            jsonObject.put("id", mActId);
            jsonObject.put("babyName", etTitle.getText().toString().trim());
            jsonObject.put("organizerName", etName.getText().toString().trim());
            jsonObject.put("organizerMobile", etPhone.getText().toString().trim());
            jsonObject.put("startTime", tvStartTime.getText().toString() + ":00");
            jsonObject.put("endTime", tvEndTime.getText().toString() + ":00");
            jsonObject.put("adress", etAddress.getText());
            jsonObject.put("latitude", mLatitude);
            jsonObject.put("longtitude", mLongitude);
            jsonObject.put("room", etRoom.getText());
            jsonObject.put("description", StringUtil.getImageTextHtml(imageTextList));
            jsonObject.put("isOrgShow", isUploading);
            if (!mTopImgUrl.isEmpty()) {
                topList.put(mTopImgUrl);
            }
            jsonObject.put("topPictureList", topList);
            jsonObject.put("pictureList", picList);
            for(ImageTextBean imageTextBean:imageTextList){
                JSONObject textObject=new JSONObject();
                textObject.put("contentType",imageTextBean.getContentType());
                textObject.put("content",imageTextBean.getContent());
                textArray.put(textObject);
            }
            jsonObject.put("contents", textArray);
            for (AddUserBean user : arrayList) {
                JSONObject object = new JSONObject();
                object.put("name", user.getName());
                object.put("tel", user.getTel());
                userList.put(object);
            }
            jsonObject.put("contactsList", userList);
            if (isUploading == 0) {
                jsonObject.put("orgList", orgArray);
            } else {
                for (MyOrgBean bean : orgList) {
                    JSONObject object = new JSONObject();
                    object.put("id", bean.getId());
                    orgArray.put(object);
                }
                jsonObject.put("orgList", orgArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }
        showLoad();
        HttpKt.http(http -> {
            // The update endpoint's response must also carry data.actId, which is used to open the
            // detail page.
            http.url = Url.INSTANCE.getUpdateBlessOld();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("修改成功");
                JsonObject topObject = new Gson().fromJson(s, JsonObject.class);
                JsonObject hundred = topObject.get("data").getAsJsonObject();
                String id = hundred.get("actId").getAsString();
                goDetailActivity(id);
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Branches are tested in order and the first match wins. The last branch checks resultCode 113
     * rather than a request code, which is how the image-text editor's reply is recognised.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestOrg == requestCode && data != null) {
            // Replaces the list reference itself, which is why initOrgList builds a new adapter
            // instead of only notifying the old one.
            orgList = (List<MyOrgBean>) data.getSerializableExtra("orglist");
            initOrgList();
        } else if (requestCode == 112 && data != null) {
            String address = data.getStringExtra("address");
            etAddress.setText(address);
            mLongitude = data.getStringExtra("lon");
            mLatitude = data.getStringExtra("lat");
            // The address field becomes editable and focused only when an address came back.
            if (etAddress.getText().length() < 1) {
                etAddress.setFocusable(false);
            } else {
                etAddress.setFocusable(true);
                etAddress.setFocusableInTouchMode(true);
                etAddress.requestFocus();
            }
        } else if (requestCode == requestHead && resultCode == RESULT_OK) {
            // Each cropped path is uploaded. With several results, whichever upload succeeds last
            // sets mTopImgUrl.
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : media) {
                upload(localMedia.getCutPath());
            }
        } else if (requestCode == 119 && data != null) {
            String url = data.getStringExtra("top_url");
            // An empty URL keeps the current cover.
            if (!url.isEmpty()) {
                mTopImgUrl = url;
                GlobalKt.showImg(mTopImgUrl, ivWishBg);
            }
        } else if (resultCode == 113 && data != null) {
            imageTextList.clear();
            List<ImageTextBean> list = (List<ImageTextBean>) data.getSerializableExtra("resultBeanList");
            imageTextList.addAll(list);
            rvDes.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sets list visibility from isUploading and builds a new adapter around the current orgList
     * reference. Each row shows the organization name and its image.
     */
    private void initOrgList() {
        if (isUploading == 0) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
        }
        mOrgadapter = new CommonAdapter<MyOrgBean>(this, R.layout.item_wish_org_list, orgList) {
            @Override
            protected void convert(ViewHolder holder, MyOrgBean orgBean, int position) {
                holder.setText(R.id.tv_friend_name, orgBean.getOrgName());
                RoundedImageView mImageView = (RoundedImageView) holder.getView(R.id.imghead);
                GlobalKt.showImg(orgBean.getOrgUrl(), mImageView);
            }
        };
        mListView.setAdapter(mOrgadapter);
        mOrgadapter.notifyDataSetChanged();
    }

    /**
     * Shows the local file as a preview at once, then uploads it. Only a successful upload changes
     * mTopImgUrl, so after a failure the preview is shown but submission keeps the previous URL.
     */
    private void upload(String path) {
        BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(path));
        ivWishBg.setImageDrawable(drawable);
        showLoad();
        uploadImage(path, (isSuccess, imageUrl) -> {
            if (isSuccess) {
                closeLoad();
                mTopImgUrl = imageUrl;
            } else {
                // 图片上传失败
                closeLoad();
            }
            return null;
        });
    }

    /**
     * The change-photo control; tapping it opens the three-way picture dialog in onClick.
     */
    private LinearLayout tvChangePhoto;// 改变图片
    //声明AMapLocationClient类对象，定位发起端
    private AMapLocationClient mLocationClient;

    /**
     * Starts high-accuracy location updates every 10 seconds, with address info and caching off.
     * Each non-null fix replaces mapLocation, and updates run until onDestroy calls stopLocation.
     */
    private void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    mapLocation = location;
                }
            }
        });
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

        //设置发送定位请求的时间间隔
        mLocationOption.setInterval(10 * 1000);

        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);

        //关闭定位缓存，保证获取的是最新的数据。
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stops and destroys the client; the null check covers a destroy that happens before
     * startLocation ran.
     */
    private void stopLocation() {
        // 如果AMapLocationClient是在当前Activity实例化的，
        //在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        stopLocation();
    }

    /**
     * Opens the detail page for actId with type 2 and finishes, so Back does not return to the
     * submitted form.
     */
    private void goDetailActivity(String actId) {
        ActivityUtil.toHundredWishActivity(AddBirthdayPartyActivity.this, actId,2);
        finish();
    }
}

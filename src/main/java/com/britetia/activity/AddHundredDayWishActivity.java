/*
 * Runs a form screen that creates a hundred-day banquet event or, when the intent extra "flag" is
 * 1, loads an existing one by "actId" and edits it. The form collects a title, receiver name and
 * phone, start and end times, an address with coordinates, a room, an image-text description, up
 * to three extra contacts, a top picture, and an optional list of organisations for partial
 * visibility. The picker screens (map, organisation selection, image-text editor, picture sources)
 * report back through onActivityResult, which writes into shared fields such as mTopImgUrl,
 * orgList, imageTextList, mLatitude and mLongitude. On save, addHundredWish checks the form,
 * rebuilds the contact list from the on-screen rows, and posts a JSON body to the add or update
 * endpoint. On success it opens the detail screen and closes this one.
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
 * 新增/修改百日宴
 */
public class AddHundredDayWishActivity extends BaseActivity implements View.OnClickListener {

    private EditText etTitle, etName, etPhone, etAddress, etRoom;//填写信息
    private LinearLayout tvChangePhoto, editDes;//修改头像,编辑详情
    TextView tvAddUser;//添加联系人的按钮
    private TextView tvStartTime, tvEndTime, tvAddOrg;//开始 結束時間
    private Button btnSave;
    private RelativeLayout rlStartTime, rlEndTime, rlAddress;//开始時間,結束時間,地址
    private ImageView ivWishSet, ivWishBg;//部分公開
    private NoScrollListView mListView;
    /**
     * sdf2 (minute precision) formats every time shown in the two time fields; sdf3 (second
     * precision) only parses the times that come back from the server.
     */
    private SimpleDateFormat sdf2, sdf3;
    /**
     * Shared scratch calendar: each picker method and the start-time watcher overwrite its value
     * before use, so no method can rely on what an earlier call left in it.
     */
    private Calendar calendar;
    private LinearLayout rlAddOrg;
    LinearLayout addUserView; //添加用户项的总父容器

    /**
     * Set only in edit mode, after loadUpdateDay succeeds; showOrg with flag 0 reads it.
     */
    private WishDetailBean mDetailBean;

    /**
     * Request code for the organisation selection screen, matched in onActivityResult; requestHead
     * is the code passed to camera/photo and matched for the picked image.
     */
    private int requestOrg = 110;
    int requestHead = 107;
    private CommonAdapter mOrgadapter;
    /**
     * Replaced as a whole by the list returned from the selection screen; sent as orgList ids only
     * when isUploading is 1.
     */
    private List<MyOrgBean> orgList = new ArrayList<>();//相关组织列表
    /**
     * Contact data: getUserData rebuilds it from the contact rows before each save, and in edit
     * mode it is first filled from the server so initContacts can create those rows.
     */
    private List<AddUserBean> arrayList = new ArrayList<>();//添加联系人的List
    /**
     * The RecyclerView adapter is built over this same list, so every update uses clear/addAll in
     * place and then notifies the adapter.
     */
    private List<ImageTextBean> imageTextList = new ArrayList<>();
    private RecyclerView rvDes;

    private String mActId = "";
    /**
     * Top picture URL. An empty value sends an empty topPictureList.
     */
    String mTopImgUrl = "";
    /**
     * flag is 0 for add and 1 for edit; isUploading is sent as isOrgShow and also decides whether
     * the selected organisations go into the request.
     */
    private int flag = 0,
            isUploading = 0;//是否显示相关组织,1为部分公开

    /**
     * Boolean mirror of isUploading used by the lock toggle; the toggle and showOrg always update
     * both together.
     */
    private boolean mIsOpen = false;
    /**
     * Optional organisation passed by the caller; in add mode a non-null value is preselected and
     * switches visibility to partial.
     */
    private OrgBean mOrgBean = null;

    /**
     * Coordinates sent with the event. They come only from the map screen result or the loaded
     * detail, never from the live location fix.
     */
    private String mLatitude, mLongitude;
    private AMapLocationClient mLocationClient;
    /**
     * Latest non-null fix from the location client, used only to centre the map screen.
     */
    private AMapLocation mapLocation;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlStartTime:
                // In edit mode the picker's upper bound is one year after the currently shown
                // start; in add mode it is one year after now.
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
                // Seeds the map screen with the last fix if one has arrived; the chosen address
                // returns under request code 112.
                Intent intent = new Intent(this, MapActivity.class);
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
            case R.id.iv_wish_set://点击小锁切换公开与否
                // The icon is picked from the state before the flip: open becomes the off icon,
                // and closed becomes the open icon.
                ivWishSet.setImageResource(mIsOpen ? R.drawable.icon_wish_off : R.drawable.icon_wish_open);
                // Turning visibility off hides both the organisation list and the add row, but
                // orgList keeps its entries; they are just not sent while isUploading is 0.
                if (mIsOpen) {
                    mListView.setVisibility(View.GONE);
                    rlAddOrg.setVisibility(View.GONE);
                    isUploading = 0;
                    mIsOpen = false;
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    rlAddOrg.setVisibility(View.VISIBLE);
                    isUploading = 1;//部分公开
                    mIsOpen = true;
                }
                break;
            case R.id.tvChangePhoto:
                new SelectPicDialog(AddHundredDayWishActivity.this)
                        .show(new SelectPicDialog.OnDialogClickListener() {
                            @Override
                            public void onBtnCameraClick() {
                                // The picked image comes back to onActivityResult under
                                // requestHead and is uploaded there.
                                camera(requestHead, 16, 9);
                            }

                            @Override
                            public void onBtnSystemClick() {
                                // The current URL is passed so the system picture screen can show
                                // the current choice; its answer returns under request code 119 as
                                // "top_url".
                                Intent intent = new Intent(AddHundredDayWishActivity.this, SelectSystemPicActivity.class);
                                intent.putExtra("type_pic", "15");
                                intent.putExtra("pic_url", mTopImgUrl);
                                startActivityForResult(intent, 119);
                            }

                            @Override
                            public void onBtnPhotoClick() {
                                photo(requestHead, 16, 9);
                            }
                        });
                break;
            case R.id.tvAddOrg:
                // The current selection is handed over, and the edited list comes back under
                // requestOrg as "orglist".
                ActivityUtil.toSelectOrgActivity(AddHundredDayWishActivity.this, requestOrg, orgList);
                break;
            case R.id.tvAddUser:
                addViewItem(v);
                break;
            case R.id.llEditDes:
                // The edited list comes back with result code 113 as "resultBeanList" and replaces
                // imageTextList in place.
                ActivityUtil.toEditImageTextActivity(this, imageTextList);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView reads the intent extras and binds views, which startLocation and
        // initData then use. Edit mode loads the server record asynchronously, and it overwrites
        // the defaults set by initData.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_hundred_wish);
        initView();
        startLocation();
        initData();
        if (flag == 1) {
            loadUpdateDay();
        }else {
            if (mOrgBean != null) {
                // Add mode with a caller-supplied organisation: showOrg(1, 1) adds it to orgList
                // and turns partial visibility on.
                showOrg(1, 1);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mActId = getIntent().getStringExtra("actId");
        // Read before anything else, because the title text here, initData and onCreate all branch
        // on it.
        flag = getIntent().getIntExtra("flag", 0);//0新增 1修改
        mOrgBean = getIntent().getParcelableExtra("orgBean");
        sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (flag == 1) {
            tvTitle.setText("修改百日宴");
        } else {
            tvTitle.setText("百日宴");
        }
        findViewById(R.id.ivBack).setOnClickListener(this);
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
        editDes = findViewById(R.id.llEditDes);
        rvDes = findViewById(R.id.rvDes);

        // An empty address field cannot take focus; onActivityResult makes it focusable once the
        // map screen returns a non-empty address.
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
        // The adapter holds imageTextList itself, which is why later updates must mutate that list
        // rather than replace it.
        rvDes.setAdapter(new ImageTextAdapter(this, imageTextList, R.layout.item_image_text_view));
    }

    private void initData() {

        // Prefills the receiver with the logged-in user's phone and real name when user info is
        // available.
        if (GlobalKt.getUserInfoBean() != null) {
            etPhone.setText(GlobalKt.getUserInfoBean().getTelphone());
            etName.setText(GlobalKt.getUserInfoBean().getRealName());
        }

        // Only add mode fetches a default top picture; edit mode takes the picture from the loaded
        // detail.
        if (flag == 0) {
            getLoadHeader();
        }

        // Defaults: start is now plus 10 minutes and end is that plus 3 hours, e.g. now 14:00
        // gives a start of 14:10 and an end of 17:10.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 10);//默认设置10分钟后
        tvStartTime.setText(sdf2.format(calendar.getTime()));
        calendar.add(Calendar.HOUR, 3);//默认设置开始时间之后3小时
        tvEndTime.setText(sdf2.format(calendar.getTime()));

        // Every change to the start text, whether from a picker or from the loaded detail, resets
        // the end to start plus 3 hours.
        tvStartTime.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                if (!tvStartTime.getText().toString().isEmpty()) {
                    try {
                        // If parsing fails the calendar keeps whatever value it last held, and 3
                        // hours are still added to that value.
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

    /**
     * Posts a dictionary query; on success it reads data.headPicture into mTopImgUrl and shows it.
     * Any parse error is swallowed and the current picture stays as it is.
     */
    private void getLoadHeader() {
        // 请求接口给顶部图片赋值
        JSONObject obj = new JSONObject();
        try {
            obj.put("dictType", "IS_OPEN_STATE");
            obj.put("dictName", "15");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewListBydictType();
            http.paramsJson = obj;
            http.success(it -> {
                try {
                    JSONObject jsonObject = new JSONObject(it);
                    JSONObject data = jsonObject.getJSONObject("data");
                    mTopImgUrl = data.getString("headPicture");
                    if (mTopImgUrl.length() > 0) {
                        GlobalKt.showImg(mTopImgUrl, ivWishBg);
                    }
                } catch (Exception e) {

                }
                return null;
            });
            http.fail(it -> null);
            return null;
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops the save, so only
     * one problem is reported at a time.
     */
    private void addHundredWish() {
        String title = etTitle.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (title.length() < 1) {
            GlobalKt.showToast("请输入活动主题");
            return;
        }

        if (name.length() < 1) {
            GlobalKt.showToast("请输入接收人姓名");
            return;
        }

        if (!DataUtil.INSTANCE.isMobileNo(phone)) {
            GlobalKt.showToast("请输入正确的接收人手机号");
            return;
        }

        // The start time must pass DateUtils.compareNowTime before anything is sent.
        if (!DateUtils.compareNowTime(tvStartTime.getText().toString())) {
            GlobalKt.showToast("开始时间不能早于当前时间");
            return;
        }

        // At least one image-text item is required.
        if (imageTextList.size() < 1) {
            GlobalKt.showToast("介绍一下宝宝，方便大家了解哦");
            return;
        }

        // arrayList is rebuilt from the current rows here, so rows removed or edited since the
        // last save are picked up; each bean's tag ("联系人N") prefixes its error toast.
        getUserData();//获取联系人的信息
        for (AddUserBean bean : arrayList) {
            if (bean.getName() == null || bean.getName().isEmpty()) {
                GlobalKt.showToast(bean.getTag() + "姓名不能为空");
                return;
            }

            if (bean.getTel() == null || bean.getTel().isEmpty()) {
                GlobalKt.showToast(bean.getTag() + "手机号不能为空");
                return;

            }
            if (!DataUtil.INSTANCE.isMobileNo(bean.getTel())) {
                GlobalKt.showToast(bean.getTag() + "手机号不正确");
                return;
            }
        }
        // The same validated form goes to the update endpoint in edit mode and to the add endpoint
        // otherwise.
        if (flag == 1) {
            updateHundred();
        } else {
            addHundred();
        }

    }

    /**
     * Builds the request body from the form fields and shared lists, posts it, and on success
     * opens the detail screen for the returned data.actId.
     */
    private void addHundred() {
        JSONObject obj = new JSONObject();
        JSONArray top = new JSONArray();
        JSONArray pictureList = new JSONArray();
        JSONArray contactsList = new JSONArray();
        JSONArray orgListArray = new JSONArray();
        JSONArray contents = new JSONArray();

        try {
            obj.put("babyName", etTitle.getText().toString().trim());
            obj.put("receiveName", etName.getText().toString().trim());
            obj.put("receiveMobile", etPhone.getText().toString().trim());
            // The shown times have minute precision; ":00" adds the seconds field so the value
            // matches the sdf3 pattern that initUpdateData parses.
            obj.put("startTime", tvStartTime.getText().toString() + ":00");
            obj.put("endTime", tvEndTime.getText().toString() + ":00");
            obj.put("adress", etAddress.getText());
            obj.put("latitude", mLatitude);
            obj.put("longtitude", mLongitude);
            obj.put("room", etRoom.getText());
            // The description is sent twice: as HTML under "hobby" and as structured
            // contentType/content pairs under "contents".
            obj.put("hobby", StringUtil.getImageTextHtml(imageTextList));
            // 是否公開，0公開1部分公開
            obj.put("isOrgShow", isUploading);

            // An empty URL leaves topPictureList as an empty array.
            if (!mTopImgUrl.isEmpty()) top.put(mTopImgUrl);
            obj.put("topPictureList", top);//顶部图片
            obj.put("pictureList", pictureList);//访客图片，默认空

            for (ImageTextBean element : imageTextList) {
                JSONObject content = new JSONObject();
                content.put("contentType", element.getContentType());
                content.put("content", element.getContent());
                contents.put(content);
            }
            obj.put("contents", contents);

            for (AddUserBean bean : arrayList) {
                JSONObject json = new JSONObject();
                json.put("name", bean.getName());
                json.put("tel", bean.getTel());
                contactsList.put(json);
            }

            obj.put("contactsList", contactsList);
            // When visibility is public, orgList is sent empty whatever organisations are
            // selected.
            if (isUploading == 0) {
                obj.put("orgList", orgListArray);
            } else {
                for (MyOrgBean bean : orgList) {
                    JSONObject json = new JSONObject();
                    json.put("id", bean.getId());
                    orgListArray.put(json);
                }
                obj.put("orgList", orgListArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }

        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddHundredBirthday();
            http.paramsJson = obj;
            http.success(it -> {
                closeLoad();
                // The toast text depends on isUploading: 1 shows the organisation-review message,
                // and 0 shows the plain success message.
                GlobalKt.showToast(isUploading == 1 ? "已提交组织审核" : "活动发起成功");
                // Reads data.actId from the response body, opens that event's detail and closes
                // this screen.
                goDetailActivity(new Gson().fromJson(it, JsonObject.class).get("data").getAsJsonObject().get("actId").getAsString());
                return null;
            });
            http.fail(it -> {
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    //新增百日宴的时间选择器
    private void setStartTime() {
        // The selectable range runs from now to one year from now, and the picker opens on the
        // currently shown start.
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 1);
        CustomDatePicker datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String time = DateFormatUtils.long2Str(timestamp, true);
                tvStartTime.setText(time);
            }
        }, DateFormatUtils.long2Str(System.currentTimeMillis(), true), sdf2.format(calendar.getTime()));
        datePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        datePicker.setCanShowPreciseTime(true);// 显示时和分
        datePicker.setScrollLoop(false);// 不允许循环滚动
        datePicker.setCanShowAnim(false);// 不显示滚动动画
        datePicker.show(tvStartTime.getText().toString());
    }

    //修改活动时使用的日期选择器
    private void setUpdateStartTime() {
        // The lower bound is now, and the upper bound is one year after the currently shown start;
        // a parse failure leaves the calendar's previous value as the base.
        Date nowDate = new Date();
        String timeStr = tvStartTime.getText().toString();
        try {
            calendar.setTime(sdf2.parse(timeStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.YEAR, 1);
        CustomDatePicker datePicker = new CustomDatePicker(this, timestamp -> {
            String time = DateFormatUtils.long2Str(timestamp, true);
            tvStartTime.setText(time);
        }, sdf2.format(nowDate.getTime()), sdf2.format(calendar.getTime()));
        datePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        datePicker.setCanShowPreciseTime(true);// 显示时和分
        datePicker.setScrollLoop(false);// 不允许循环滚动
        datePicker.setCanShowAnim(false);// 不显示滚动动画
        datePicker.show(tvStartTime.getText().toString());
    }

    private void setEndTime() {
        // The end can range from the shown start to one year after it, e.g. start 10:00 allows
        // 10:00 up to the same time a year later.
        String timeStr = tvStartTime.getText().toString();
        try {
            calendar.setTime(sdf2.parse(timeStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.YEAR, 1);
        String endTime = sdf2.format(calendar.getTime());
        CustomDatePicker datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String time = DateFormatUtils.long2Str(timestamp, true);
                tvEndTime.setText(time);
            }
        }, timeStr, endTime);
        datePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        datePicker.setCanShowPreciseTime(true);// 显示时和分
        datePicker.setScrollLoop(false);// 不允许循环滚动
        datePicker.setCanShowAnim(false);// 不显示滚动动画
        datePicker.show(tvEndTime.getText().toString());
    }

    //添加联系人
    private void addViewItem(View view) {
        // At most 3 contact rows: with 2 rows a click adds the third and then hides the add
        // button; at 3 rows nothing is added.
        View childView = View.inflate(this, R.layout.layout_wish_set_user_item, null);
        if (addUserView.getChildCount() < 3) {
            addUserView.addView(childView);
            // Rows are renumbered after each add so labels and remove handlers follow the current
            // positions.
            sortHotelViewItem();
        }

        if (addUserView.getChildCount() >= 3) {
            tvAddUser.setVisibility(View.GONE);
        } else {
            tvAddUser.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 给父View进行排序(此时的顺序是混乱的)序号
     */
    private void sortHotelViewItem() {
        // Sets each row's label to "联系人" plus its 1-based position and binds a new
        // RemoveUserClickListener to that row's own view.
        for (int i = 0; i < addUserView.getChildCount(); i++) {
            View childView = addUserView.getChildAt(i);
            TextView tvRemoveUser = childView.findViewById(R.id.tvRemoveUser);
            TextView tvIndex = childView.findViewById(R.id.tvIndex);
            tvIndex.setText("联系人" + (1 + i));

            tvRemoveUser.setOnClickListener(new RemoveUserClickListener(this, childView));
        }
    }

    //获取联系人信息
    private void getUserData() {

        // Reads the name and phone from each contact row's own fields (the local etName/etPhone,
        // not the receiver fields) in display order. The tag matches the row label set by
        // sortHotelViewItem.
        if (arrayList.size() > 0) {
            arrayList.clear();
        }

        for (int i = 0; i < addUserView.getChildCount(); i++) {
            View childView = addUserView.getChildAt(i);
            EditText etName = childView.findViewById(R.id.etName);
            EditText etPhone = childView.findViewById(R.id.etPhone);

            //联系人的信息
            AddUserBean bean = new AddUserBean();
            bean.setName(etName.getText().toString().trim());
            bean.setTel(etPhone.getText().toString().trim());
            bean.setTag("联系人" + (1 + i));

            arrayList.add(bean);
        }
    }


    /**
     * Requests the event detail with the id from the intent and actType "3", maps the "data"
     * object to WishDetailBean, then fills the form through initUpdateData.
     */
    private void loadUpdateDay() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessBirthdayDetails();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", mActId);
            http.getParamsMap().put("actType", "3");
            http.success(it -> {
                closeLoad();
                Gson gson = new Gson();
                mDetailBean = gson.fromJson(
                        gson.fromJson(it, JsonObject.class).get("data").toString(),
                        WishDetailBean.class);
                initUpdateData();
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    private void initUpdateData() {
        // 没有顶部图片时保留当前图片
        if (mDetailBean.getTopPictureList() != null && !mDetailBean.getTopPictureList().isEmpty()) {
            mTopImgUrl = mDetailBean.getTopPictureList().get(0);
            GlobalKt.showImg(mTopImgUrl, ivWishBg);
        }

        try {
            // Start must be set before end: the start watcher rewrites the end to start plus 3
            // hours, and setting the end second keeps the server's value. Server times are parsed
            // with seconds and shown without them.
            tvStartTime.setText(sdf2.format(sdf3.parse(mDetailBean.getStartTime())));
            tvEndTime.setText(sdf2.format(sdf3.parse(mDetailBean.getEndTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        etTitle.setText(mDetailBean.getBabyName());
        etName.setText(mDetailBean.getReceiveName());
        etPhone.setText(mDetailBean.getReceiveMobile());
        etAddress.setText(mDetailBean.getAdress());
        mLatitude = mDetailBean.getLatitude();
        mLongitude = mDetailBean.getLongtitude();
        etRoom.setText(mDetailBean.getRoom());
        // Replaced in place so the adapter that already holds this list sees the loaded items.
        imageTextList.clear();
        imageTextList.addAll(mDetailBean.getContents());
        if (rvDes.getAdapter() != null) {
            rvDes.getAdapter().notifyDataSetChanged();
        }
        for (WishDetailBean.ContactsListBean bean : mDetailBean.getContactsList()) {
            AddUserBean addUserBean = new AddUserBean();
            addUserBean.setName(bean.getName());
            addUserBean.setTel(bean.getTel());
            arrayList.add(addUserBean);
        }

        // The rows are created from arrayList, and then the visibility state and organisations are
        // applied, using flag 0 so they come from the loaded detail.
        initContacts();
        showOrg(0, mDetailBean.getIsOrgShow());

    }

    private void initContacts() {
        // Each pass adds a row and renumbers all rows; this relies on the container being empty at
        // the start, so index i is the row just added, which then gets contact i's values.
        for (int i = 0; i < arrayList.size(); i++) {
            View childView = View.inflate(this, R.layout.layout_wish_set_user_item, null);
            addUserView.addView(childView);
            sortHotelViewItem();

            View item = addUserView.getChildAt(i);
            EditText etName = item.findViewById(R.id.etName);
            EditText etPhone = item.findViewById(R.id.etPhone);
            etName.setText(arrayList.get(i).getName());
            etPhone.setText(arrayList.get(i).getTel());
        }
    }

    /**
     * The flag parameter shadows the field. With 0 it copies organisations from mDetailBean, which
     * must already be loaded; with any other value it copies mOrgBean, which must be non-null.
     */
    private void showOrg(int flag, int isOrgShow) {
        isUploading = isOrgShow;
        if (flag == 0) {
            if (mDetailBean.getExhibitionOrgList() != null) {
                for (WishDetailBean.ExhibitionOrgListBean bean : mDetailBean.getExhibitionOrgList()) {
                    MyOrgBean myOrgBean = new MyOrgBean();
                    myOrgBean.setId(bean.getId());
                    myOrgBean.setOrgName(bean.getOrgName());
                    myOrgBean.setOrgUrl(bean.getOrgUrl());
                    orgList.add(myOrgBean);
                }
            }
        } else {
            MyOrgBean myOrgBean = new MyOrgBean();
            myOrgBean.setId(mOrgBean.getId());
            myOrgBean.setOrgName(mOrgBean.getOrgName());
            myOrgBean.setOrgUrl(mOrgBean.getOrgUrl());
            orgList.add(myOrgBean);
        }
        // Syncs the lock icon, mIsOpen and the add row with isOrgShow; the list's own visibility
        // is set in initOrgList.
        if (isUploading == 0) {
            mIsOpen = false;
            ivWishSet.setImageResource(R.drawable.icon_wish_off);
            rlAddOrg.setVisibility(View.GONE);
        } else {
            mIsOpen = true;
            ivWishSet.setImageResource(R.drawable.icon_wish_open);
            rlAddOrg.setVisibility(View.VISIBLE);
        }
        initOrgList();
    }

    /**
     * Builds the same body as addHundred plus the "id" of the edited event, and posts it to the
     * update endpoint.
     */
    private void updateHundred() {
        JSONObject obj = new JSONObject();
        JSONArray top = new JSONArray();
        JSONArray pictureList = new JSONArray();
        JSONArray contactsList = new JSONArray();
        JSONArray orgListArray = new JSONArray();
        JSONArray contents = new JSONArray();
        try {
            obj.put("id", mActId);
            obj.put("babyName", etTitle.getText().toString().trim());
            obj.put("receiveName", etName.getText().toString().trim());
            obj.put("receiveMobile", etPhone.getText().toString().trim());
            obj.put("startTime", tvStartTime.getText().toString() + ":00");
            obj.put("endTime", tvEndTime.getText().toString() + ":00");
            obj.put("adress", etAddress.getText());
            obj.put("latitude", mLatitude);
            obj.put("longtitude", mLongitude);
            obj.put("room", etRoom.getText());
            obj.put("hobby", StringUtil.getImageTextHtml(imageTextList));
            // 是否公開，0公開1部分公開
            obj.put("isOrgShow", isUploading);

            if (!mTopImgUrl.isEmpty()) top.put(mTopImgUrl);
            obj.put("topPictureList", top);//顶部图片
            obj.put("pictureList", pictureList);//访客图片，默认空

            for (ImageTextBean element : imageTextList) {
                JSONObject content = new JSONObject();
                content.put("contentType", element.getContentType());
                content.put("content", element.getContent());
                contents.put(content);
            }
            obj.put("contents", contents);

            for (AddUserBean bean : arrayList) {
                JSONObject json = new JSONObject();
                json.put("name", bean.getName());
                json.put("tel", bean.getTel());
                contactsList.put(json);
            }

            obj.put("contactsList", contactsList);
            if (isUploading == 0) {
                obj.put("orgList", orgListArray);
            } else {
                for (MyOrgBean bean : orgList) {
                    JSONObject json = new JSONObject();
                    json.put("id", bean.getId());
                    orgListArray.put(json);
                }
                obj.put("orgList", orgListArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }

        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateHundredBirthday();
            http.paramsJson = obj;
            http.success(it -> {
                closeLoad();
                GlobalKt.showToast("修改成功");
                goDetailActivity(new Gson().fromJson(it, JsonObject.class).get("data").getAsJsonObject().get("actId").getAsString());
                return null;
            });
            http.fail(it -> {
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        // Branches are tried in order and only the first match runs; the last one checks result
        // code 113 rather than a request code.
        if (requestOrg == requestCode && data != null) {
            List<MyOrgBean> list = (List<MyOrgBean>) data.getSerializableExtra("orglist");
            // The reference is replaced, so initOrgList builds a new adapter over the new list.
            orgList = list;
            initOrgList();

        } else if (requestCode == 112 && data != null) {
            etAddress.setText(data.getStringExtra("address"));
            mLongitude = data.getStringExtra("lon");
            mLatitude = data.getStringExtra("lat");
            // The address becomes focusable and takes focus only once it is non-empty.
            if (etAddress.getText().length() < 1) {
                etAddress.setFocusable(false);
            } else {
                etAddress.setFocusable(true);
                etAddress.setFocusableInTouchMode(true);
                etAddress.requestFocus();
            }
        } else if (requestCode == requestHead && resultCode == RESULT_OK) {
            // Each selected item is uploaded from its cropped path; with several items, whichever
            // upload succeeds last sets mTopImgUrl.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia item : selectList) {
                upload(item.getCutPath());
            }
        } else if (requestCode == 119 && data != null) {
            String topUrl = data.getStringExtra("top_url");
            // An empty "top_url" keeps the current picture.
            if (!topUrl.isEmpty()) {
                mTopImgUrl = topUrl;
                GlobalKt.showImg(mTopImgUrl, ivWishBg);
            }
        } else if (resultCode == 113 && data != null) {
            imageTextList.clear();
            imageTextList.addAll((ArrayList<ImageTextBean>) data.getSerializableExtra("resultBeanList"));
            rvDes.getAdapter().notifyDataSetChanged();
        }
    }

    private void initOrgList() {
        // The list is shown only for partial visibility; a new adapter is built on each call over
        // the current orgList.
        if (isUploading == 0) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
        }

        mOrgadapter = new CommonAdapter<MyOrgBean>(this, R.layout.item_wish_org_list, orgList) {
            @Override
            protected void convert(ViewHolder holder, MyOrgBean myOrgBean, int pos) {
                holder.setText(R.id.tv_friend_name, myOrgBean.getOrgName());
                RoundedImageView avatarImageView = (RoundedImageView) holder.getView(R.id.imghead);
                GlobalKt.showImg(myOrgBean.getOrgUrl(), avatarImageView);
            }

        };
        mListView.setAdapter(mOrgadapter);
        mOrgadapter.notifyDataSetChanged();
    }

    private void upload(String path) {
        // Shows the local file at once as a preview; mTopImgUrl changes only when the upload
        // succeeds, so after a failure the previous URL is still what gets submitted.
        ivWishBg.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
        showLoad();
        uploadImage(path, (b, s) -> {
            if (b) {
                closeLoad();
                mTopImgUrl = s;
            } else {
                closeLoad();
            }
            return null;
        });
    }

    /**
     * 定位
     */
    private void startLocation() {
        // Starts repeating high-accuracy fixes every 10 seconds, with address data, mock locations
        // allowed and the cache off; the listener keeps only non-null fixes for the map screen.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    mapLocation = aMapLocation;
                }
            }
        });
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置允许模拟位置
        mLocationOption.setMockEnable(true);

        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Stops updates and releases the client; it is called from onDestroy after the superclass
        // call.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    /**
     * Opens the detail screen with type 3 and closes this one, so going back does not return to
     * the submitted form.
     */
    private void goDetailActivity(String actId) {
        ActivityUtil.toHundredWishActivity(this, actId, 3);
        finish();
    }
}

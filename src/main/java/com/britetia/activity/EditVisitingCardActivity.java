/*
 * Lets the user edit a card profile held in a CardUserInfoBean read from the launching intent.
 * onCreate binds the views and fills them from that bean. Edits flow back into the same bean: sex,
 * signature and avatar URL are written at once, while the text fields and birthday are copied in
 * only when saving. The avatar is uploaded as soon as it is picked, and only the URL the server
 * returns is kept. saveInfo serializes the whole bean with Gson, posts it to the update-user
 * endpoint and closes the screen on success; a null bean leaves the fields empty and blocks saving
 * with a toast.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.bean.CardUserInfoBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.LogKt;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectUserBirthdayDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑名片 activity
 */
public class EditVisitingCardActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "EditVisitingCardActivit";
    /**
     * Intent extra key under which callers put the parcelable CardUserInfoBean; without it
     * mUserInfo stays null, initData fills nothing and saveInfo refuses to submit.
     */
    public static final String KEY_USER_INFO = "KEY_USER_INFO";

    /**
     * Request codes that let onActivityResult tell the avatar pick (106) from the signature edit
     * (107).
     */
    private int requestCrop = 106; // 头像选择请求码
    private int requestUserSign = 107; // 个性签名请求码

    private TextView tvSetBirthday;
    private TextView tvSign; // 个性签名
    private TextView tvPhone; // 电话
    private TextView tvIdentify;
    private EditText etUsername;
    private EditText etTmt; // 行业
    private EditText etPost; // 职位
    private EditText etAddress; // 工作地址
    private EditText etEmail; // 邮箱
    private EditText etEditCardCompany; // 公司名
    // 性别
    private RadioGroup rgSex;
    private ImageView ivPhoto;
    private RelativeLayout rlPhone;
    private RelativeLayout rlSign;
    private RelativeLayout rlIdentify;
    private Button btnSave; // 保存

    /**
     * The bean being edited and the only thing saveInfo serializes, so every handler that changes
     * a value must write it here to have it saved.
     */
    private CardUserInfoBean mUserInfo;

    /**
     * Full time string from the birthday dialog, kept apart from tvSetBirthday, which shows only
     * its first ten characters; this full value is what gets saved.
     */
    private String mBirthday = "";//选中的生日

    /**
     * Mirrors the bean's isShowBirthday flag ("1" gives true, anything else false) and the
     * dialog's switch; saveInfo turns it back into "1" or "0".
     */
    private boolean mIsShowDay = false;//是否公开生日

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The toolbar menu and the bottom button share one save path.
            case R.id.btn_save_card:
            case R.id.tv_toolbar_menu: // 保存
                saveInfo();
                break;
            case R.id.iv_toolbar_back: // 返回
                finish();
                break;
            case R.id.riv_edit_card_photo: // 头像
                selectPhoto();
                break;
            case R.id.rl_edit_card_phone: // 号码修改
                Intent intent = new Intent(this, ModifierPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_edit_card_sign: // 个性签名
                // The current introduction goes out under KEY_SIGN_INFO, and onActivityResult
                // reads the edited text back under the same key.
                intent = new Intent(this, EditUserSignActivity.class);
                if (mUserInfo != null) {
                    intent.putExtra("KEY_SIGN_INFO", mUserInfo.getSelfIntroduction());
                }
                startActivityForResult(intent, requestUserSign);
                break;
            case R.id.tvSetBirthday:
                showCalendar();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_edit_visiting_card);
        // initExtData must run before initData, which reads mUserInfo, and initView must run
        // before initData, because it assigns the views that initData writes to.
        initExtData();
        initView();
        initData();
    }

    // 初始化扩展数据
    private void initExtData() {
        Intent intent = getIntent();
        mUserInfo = intent.getParcelableExtra(KEY_USER_INFO);
        if (mUserInfo == null) {
            GlobalKt.showToast("未找到资料信息");
        }
    }

    // 初始化页面
    private void initView() {
        findViewById(R.id.iv_toolbar_back).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText("编辑我的资料");
        TextView toolbarMenu = findViewById(R.id.tv_toolbar_menu);
        toolbarMenu.setText("保存");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setOnClickListener(this);
        ivPhoto = findViewById(R.id.riv_edit_card_photo);
        ivPhoto.setOnClickListener(this);
        etUsername = findViewById(R.id.et_edit_card_name);
        tvPhone = findViewById(R.id.tv_edit_card_phone);
        rgSex = findViewById(R.id.rg_edit_card_sex);
        tvSign = findViewById(R.id.tv_edit_card_sign);
        tvIdentify = findViewById(R.id.tv_edit_card_identity);
        etTmt = findViewById(R.id.et_edit_card_tmt);
        etPost = findViewById(R.id.et_edit_card_post);
        etAddress = findViewById(R.id.et_edit_card_address);
        etEmail = findViewById(R.id.et_edit_card_email);
        etEditCardCompany = findViewById(R.id.et_edit_card_company);
        btnSave = findViewById(R.id.btn_save_card);
        btnSave.setOnClickListener(this);
        rlPhone = findViewById(R.id.rl_edit_card_phone);
        rlPhone.setOnClickListener(this);
        rlSign = findViewById(R.id.rl_edit_card_sign);
        rlSign.setOnClickListener(this);
        rlIdentify = findViewById(R.id.rl_edit_card_identify);
        rlIdentify.setOnClickListener(this);
        // 性别监听
        rgSex.setOnCheckedChangeListener(this);

        // 生日
        tvSetBirthday = (TextView) findViewById(R.id.tvSetBirthday);
        tvSetBirthday.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, so the global user's number
        // replaces the phone set by initData; saveInfo saves whatever this label shows. If the
        // global bean is null, the card's own number stays.
        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        if (userInfoBean != null) {
            String tel = userInfoBean.getTelphone();
            tvPhone.setText(tel);
        }
    }

    // 初始化数据
    private void initData() {
        if (mUserInfo == null) return;
        etUsername.setText(mUserInfo.getRealName()); // 姓名
        // 性别
        String sex = mUserInfo.getSex();
        // Sex codes are "1" for man and "2" for woman; any other value leaves no button checked.
        // check() fires onCheckedChanged, which writes the same code back to the bean.
        if (StringUtil.equals(sex, "1")) {
            rgSex.check(R.id.rb_edit_card_sex_man);
        } else if (StringUtil.equals(sex, "2")) {
            rgSex.check(R.id.rb_edit_card_sex_woman);
        }
        if (!StringUtil.isEmpty(mUserInfo.getAvatarUrl())) {
            GlobalKt.showImg(mUserInfo.getAvatarUrl(), ivPhoto) ;
        }
        // 电话、个性签名、行业、职位、工作地址、邮箱、公司
        tvPhone.setText(mUserInfo.getTelphone());
        tvSign.setText(mUserInfo.getSelfIntroduction());
        etTmt.setText(mUserInfo.getIndustry());
        etPost.setText(mUserInfo.getPost());
        etAddress.setText(mUserInfo.getWorkArea());
        etEmail.setText(mUserInfo.getMail());
        etEditCardCompany.setText(mUserInfo.getCompany());

        mBirthday = mUserInfo.getBirthday();
        // Only "1" counts as public.
        if (mUserInfo.getIsShowBirthday().equals("1")) {
            mIsShowDay = true;
        } else {
            mIsShowDay = false;
        }
        if (!StringUtil.isEmpty(mBirthday)) {
            try {
                // The stored birthday is reformatted for display; on a parse failure the label
                // stays empty, and showCalendar then opens the picker at today.
                tvSetBirthday.setText(DateUtils.getTimeByStr2(mBirthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    // 选择图片
    private void selectPhoto() {
        new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
            @Override
            public void onBtnCameraClick() {
                camera(requestCrop);
            }

            @Override
            public void onBtnPhotoClick() {
                photo(requestCrop);
            }
        });
    }

    // 上传图片
    private void uploadImg(String path) {
        // The local file is shown at once as a preview, but the bean only gets the server URL
        // after a successful upload, and only that URL is saved. On failure the preview remains
        // while avatarUrl is unchanged.
        ivPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
        showLoad();
        uploadImage(path, (is, url) -> {
            if (is) {
                LogKt.log(TAG, url);
                if (mUserInfo != null) mUserInfo.setAvatarUrl(url);
                closeLoad();
            } else {
                closeLoad();
            }
            return null;
        });
    }

    // 保存资料
    private void saveInfo() {
        StringUtil.checkDirtyData(etUsername);

        if (mUserInfo == null) {
            GlobalKt.showToast("未找到资料信息");
            return;
        }
        // Each text field is copied back trimmed, so a cleared field is saved as an empty string
        // rather than keeping its old value.
        mUserInfo.setRealName(etUsername.getText().toString().trim());
        mUserInfo.setTelphone(tvPhone.getText().toString().trim());
        mUserInfo.setIndustry(etTmt.getText().toString().trim());
        mUserInfo.setPost(etPost.getText().toString().trim());
        mUserInfo.setWorkArea(etAddress.getText().toString().trim());
        mUserInfo.setMail(etEmail.getText().toString().trim());
        mUserInfo.setCompany(etEditCardCompany.getText().toString().trim());
        mUserInfo.setBirthday(mBirthday);
        if (mIsShowDay) {
            mUserInfo.setIsShowBirthday("1");
        } else {
            mUserInfo.setIsShowBirthday("0");
        }
        // 提交
        CardUserInfoBean cardUserInfoBean = mUserInfo;
        // The bean is serialized with Gson and parsed into a JSONObject because the http helper
        // takes paramsJson as a JSONObject; jsonObject stays null only if that parse throws, and
        // then nothing is sent.
        final String json = new Gson().toJson(cardUserInfoBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            GlobalKt.showToast("系统维护中，请稍后重试或联系平台客服！");
            return;
        }

        showLoad();
        // Copied into an effectively final local so that the request lambda can capture it.
        JSONObject finalJsonObject = jsonObject;
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getUpdateUserInformation();
            h.paramsJson = finalJsonObject;
            // On success the screen closes, so the caller sees the updated data only if it reloads
            // it.
            h.success(r -> {
                GlobalKt.showToast("更新成功");
                finish();
                closeLoad();
                return null;
            });
            // On failure the server message is shown and the screen stays open with all edits
            // kept, so the user can save again.
            h.fail(m -> {
                GlobalKt.showToast(m);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCrop && resultCode == Activity.RESULT_OK) {
            // Every selected item's cropped path is uploaded. Each success overwrites avatarUrl,
            // so with several results the upload that finishes last decides the saved URL.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : result) uploadImg(media.getCutPath());
        } else if (requestCode == requestUserSign && resultCode == Activity.RESULT_OK) {
            // The edited signature goes into the bean and onto the label at once, without waiting
            // for save.
            String signInfo = data.getStringExtra("KEY_SIGN_INFO");
            if (mUserInfo != null) mUserInfo.setSelfIntroduction(signInfo);
            tvSign.setText(signInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mUserInfo == null) return;
        // Any checked id other than the man button maps to "2".
        if (checkedId == R.id.rb_edit_card_sex_man) mUserInfo.setSex("1");
        else mUserInfo.setSex("2");
    }

    private void showCalendar() {
        SoftKeyBoardListener.hideSoftInput(this, tvSetBirthday);
        SelectUserBirthdayDialog selectUserBirthdayDialog = new SelectUserBirthdayDialog(this, mIsShowDay);
        Calendar now = Calendar.getInstance();
        // The picker starts at today when no birthday is shown. Otherwise it starts at the shown
        // date parsed as yyyy-MM-dd, or at now if that parse fails. The last three arguments are
        // always today's year, month and day.
        if (StringUtil.isEmpty(tvSetBirthday.getText().toString())) {
            selectUserBirthdayDialog.initLunarPicker(now, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        } else {
            Calendar nowCalendar = Calendar.getInstance();
            String time = tvSetBirthday.getText().toString();
            try {
                nowCalendar.setTime(DateUtils.stringToDate(time, "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            selectUserBirthdayDialog.initLunarPicker(nowCalendar, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        // mBirthday keeps the full string while the label shows its first ten characters, so time
        // must have at least ten characters or substring throws. The dialog's isShowWeek value
        // becomes the public flag. Nothing reaches the bean until saveInfo runs.
        selectUserBirthdayDialog.setOnSelectedListener((time, timeLunar,timeWeek, year, mouth, isShowWeek) -> {
            mBirthday = time;
            tvSetBirthday.setText(time.substring(0, 10));
            mIsShowDay = isShowWeek;
        });
        selectUserBirthdayDialog.show();
    }
}

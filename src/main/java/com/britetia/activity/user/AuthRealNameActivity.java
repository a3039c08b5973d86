/*
 * Shows and saves the signed-in user's real-name profile: name, industry, company, post, city,
 * plus an optional panel with avatar, sex, birthday, email and self-introduction. On creation it
 * fetches the stored profile, copies it into the views and into the id and text fields kept here,
 * and then reacts to taps. Industry, company, city and signature are picked in other activities,
 * and their results come back through onActivityResult keyed by the request-code fields. The
 * avatar is uploaded as soon as it is cropped, so only its URL is sent later. Saving checks the
 * required fields, posts everything as one JSON body, then marks the cached user as real and
 * closes.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.EditUserSignActivity;
import com.britetia.activity.circle.SelectIndustryActivity;
import com.britetia.bean.RealUserInfoBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectMineBirthdayDialog;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class AuthRealNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the activities started here; each must stay distinct, because
     * onActivityResult tells the results apart only by these values.
     */
    private int requestSelectIndustry = 107;
    private int requestSelectCity = 108;
    private int requestSelectFirm = 109;
    private int requestCrop = 110;
    //选择头像
    private ImageView ivUserUrl;
    /**
     * Remote avatar URL that gets saved; it changes only after a successful upload, so a failed
     * upload keeps the previous URL even though the preview shows the new picture.
     */
    private String userUrl;
    //选择生日
    private TextView tvSetBirthday;
    /**
     * Birthday string as sent to the server: the value loaded from the server, or the full date
     * string returned by the birthday dialog.
     */
    private String strBir;
    private RelativeLayout rlUserUrl;

    private TextView tvFunction ,tvTitle;
    private LinearLayout rlName;
    private EditText edRealName;
    private TextView tvPhone;
    private EditText edAuthHy;
    private LinearLayout llAuthGs;
    private EditText edAuthGs;
    private LinearLayout llAuthZw;
    private EditText edAuthZw;
    private LinearLayout llAuthCs;
    private EditText edAuthCs;
    /**
     * Industry ids from the picker or from the loaded profile; checkChildId is the full industry
     * code that gets saved, and checkParentId is its first two characters.
     */
    private String checkParentId, checkChildId, checkName;
    private String mFirmName;
    private String checkCityParentId, checkCityChildId, checkCityName, checkCityParentName;
    private LinearLayout llMoreInfo;
    private LinearLayout llBottomMore;
    private ImageView ivShowInfo;
    private RadioGroup rgSex;
    private EditText tvEditEmail;
    /**
     * Starts as an empty bean so the industry check and the sex listener can run before the
     * profile request returns; loadRealName replaces it.
     */
    private RealUserInfoBean mUserInfo = new RealUserInfoBean();

    /**
     * Loaded from the server and sent back unchanged, since nothing on this screen edits it.
     */
    private int birthdayDefault;
    /**
     * Read before it is flipped, so it describes the click before the current one, not whether the
     * panel is visible now.
     */
    private boolean isShow = false;
    private RelativeLayout rlEditCardSign;
    private TextView tvEditSigh;
    private String strInfo;
    private int requestUserSign = 111;
    private TextView tvGsTxt;
    private TextView tvAuthTip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_auth_real_name);
        initView();
        // Starts the request that fills the form after initView has bound every view that
        // setUserInfo writes to.
        loadRealName();
    }

    private void initView() {
        findViewById(R.id.ivTitleBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("个人资料");
        tvFunction = findViewById(R.id.tvFunction);
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setText("保存");
        tvFunction.setOnClickListener(this);
        tvAuthTip = findViewById(R.id.tvAuthTip);
        rlName = findViewById(R.id.rlName);
        edRealName = findViewById(R.id.edRealName);
        tvPhone = findViewById(R.id.tvPhone);
        tvGsTxt = findViewById(R.id.tvGsTxt);
        edAuthHy = findViewById(R.id.edAuthHy);
        llAuthGs = findViewById(R.id.llAuthGs);
        edAuthGs = findViewById(R.id.edAuthGs);
        llAuthZw = findViewById(R.id.llAuthZw);
        edAuthZw = findViewById(R.id.edAuthZw);
        llAuthCs = findViewById(R.id.llAuthCs);
        edAuthCs = findViewById(R.id.edAuthCs);
        findViewById(R.id.llAuthHy).setOnClickListener(this);
        edAuthHy.setOnClickListener(this);
        edAuthGs.setOnClickListener(this);
        edAuthCs.setOnClickListener(this);
        // The phone is read-only here and comes from the globally cached user, not from the
        // real-name request.
        tvPhone.setText(GlobalKt.getUserInfoBean().getTelphone());
        //更多设置
        llMoreInfo = findViewById(R.id.llMoreInfo);
        llBottomMore = findViewById(R.id.llBottomMore);
        ivShowInfo = findViewById(R.id.ivShowInfo);
        rlUserUrl = findViewById(R.id.rlUserUrl);
        ivUserUrl = findViewById(R.id.ivUserUrl);
        rgSex = findViewById(R.id.rg_edit_card_sex);
        tvSetBirthday = findViewById(R.id.tvSetBirthday);
        rlEditCardSign = findViewById(R.id.rl_edit_card_sign);
        tvEditSigh = findViewById(R.id.tvEditSigh);
        tvEditEmail = findViewById(R.id.tvEditEmail);
        llMoreInfo.setOnClickListener(this);
        rlUserUrl.setOnClickListener(this);
        tvSetBirthday.setOnClickListener(this);
        rlEditCardSign.setOnClickListener(this);
        // Keeps the bean's sex in step with the radio group, including when setUserInfo checks a
        // button; saving reads the group itself, not this value.
        rgSex.setOnCheckedChangeListener((group, checkedItem) -> {
            if (checkedItem == R.id.rb_edit_card_sex_man) {
                mUserInfo.setSex(1);
            } else {
                mUserInfo.setSex(2);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAuthHy:
            case R.id.edAuthHy:
                // Industry changes are limited only when the stored profile already has both an
                // industry code and its text. In that case an update flag of 0 blocks opening the
                // picker and shows the once-a-month message.
                if (!StringUtil.isEmpty(mUserInfo.getIndustry()) && !StringUtil.isEmpty(mUserInfo.getIndustryStr())) {
                    if (mUserInfo != null) {
                        if (mUserInfo.getIsUpdateIndustry() == 0) {
                            GlobalKt.showToast("行业每个月只能修改一次");
                            return;
                        }
                    }
                }
                Intent intentH = new Intent(this, SelectIndustryActivity.class);
                // Earlier ids are passed only when a parent id exists, so the picker can preselect
                // them; the type extra is always 1.
                if (!StringUtil.isEmpty(checkParentId)) {
                    intentH.putExtra("oldParentId", checkParentId);
                    intentH.putExtra("oldChildId", checkChildId);
                }
                intentH.putExtra("type", 1);
                startActivityForResult(intentH, requestSelectIndustry);
                break;
            case R.id.edAuthGs:
                Intent intentG = new Intent(this, SelectFirmActivity.class);
                // The current company text goes along as the picker's starting key.
                intentG.putExtra("oldKey", edAuthGs.getText().toString().trim());
                startActivityForResult(intentG, requestSelectFirm);
                break;
            case R.id.edAuthCs:
                Intent intentC = new Intent(this, SelectCityActivity.class);
                if (!StringUtil.isEmpty(checkCityParentId)) {
                    intentC.putExtra("oldCityParentId", checkCityParentId);
                    intentC.putExtra("oldCityChildId", checkCityChildId);
                }
                startActivityForResult(intentC, requestSelectCity);
                break;
            case R.id.ivTitleBack:
                finish();
                break;
            case R.id.tvFunction:
                // Name, industry and company must be non-blank after trimming; the first empty one
                // shows its toast and stops the save.
                if (edRealName.getText().toString().trim().length() < 1) {
                    GlobalKt.showToast("请输入姓名");
                    return;
                }
                if (edAuthHy.getText().toString().trim().length() < 1) {
                    GlobalKt.showToast("请选择行业");
                    return;
                }
                if (edAuthGs.getText().toString().trim().length() < 1) {
                    GlobalKt.showToast("请选择公司");
                    return;
                }
                // Email is optional: the format is checked only when the trimmed text is longer
                // than one character, so an empty field saves as it is.
                if (tvEditEmail.getText().toString().trim().length() > 1) {
                    if (!com.britetia.utils.StringUtil.isEmail(tvEditEmail.getText().toString())) {
                        GlobalKt.showToast("邮箱格式不正确");
                        return;
                    }
                }
                saveRealName();
                break;
            case R.id.rl_edit_card_sign:
                Intent intent = new Intent(this, EditUserSignActivity.class);
                if (mUserInfo != null) {
                    intent.putExtra("KEY_SIGN_INFO", strInfo);
                }
                startActivityForResult(intent, requestUserSign);
                break;
            case R.id.rlUserUrl:
                selectPhoto();
                break;
            case R.id.tvSetBirthday:
                showCalendar();
                break;
            case R.id.llMoreInfo:
                // Worked trace: isShow starts false, so the first tap sets the panel to GONE with
                // the down icon and flips the flag to true, and the second tap makes it VISIBLE
                // with the up icon.
                if (isShow) {
                    llBottomMore.setVisibility(View.VISIBLE);
                    ivShowInfo.setImageResource(R.drawable.icon_real_name_up);
                } else {
                    llBottomMore.setVisibility(View.GONE);
                    ivShowInfo.setImageResource(R.drawable.icon_real_name_down);
                }
                isShow = !isShow;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The industry picker's result is accepted only when its result code is 107, which is the
        // same number as the request code.
        if (requestCode == requestSelectIndustry && resultCode == 107) {
            checkParentId = data.getStringExtra("checkParentId");
            checkChildId = data.getStringExtra("checkChildId");
            // Parent ids 93 through 97 switch the company label to "单位"; any other id uses "公司".
            // setUserInfo applies the same rule to loaded data.
            if (checkParentId.equals("93") || checkParentId.equals("94") || checkParentId.equals("95") || checkParentId.equals("96")||checkParentId.equals("97")) {
                tvGsTxt.setText("单位");
            } else {
                tvGsTxt.setText("公司");
            }
            checkName = data.getStringExtra("checkName");
            edAuthHy.setText(checkName);
        } else if (requestCode == requestSelectCity) {
            // City and company results check only for missing data, not the result code, so any
            // returned intent updates the fields.
            if (data == null) {
                return;
            }
            checkCityParentId = data.getStringExtra("checkCityParentId");
            checkCityChildId = data.getStringExtra("checkCityChildId");
            checkCityParentName = data.getStringExtra("checkParentName");
            checkCityName = data.getStringExtra("checkCityName");
            // The city field shows the parent name, a space and the city name, the same layout
            // setUserInfo builds.
            edAuthCs.setText(checkCityParentName + " " + checkCityName);
        } else if (requestCode == requestSelectFirm) {
            if (data == null) {
                return;
            }
            mFirmName = data.getStringExtra("firmName");
            edAuthGs.setText(mFirmName);
        } else if (requestCode == requestCrop && resultCode == RESULT_OK) {
            // Camera and gallery both use requestCrop, so both end here. Each picked item's
            // cropped path is uploaded, and if there are several, whichever upload succeeds last
            // sets userUrl.
            List<LocalMedia> selectListImage = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectListImage) {
                uploadImg(localMedia.getCutPath());
            }
        } else if (requestCode == requestUserSign && resultCode == RESULT_OK) {
            strInfo = data.getStringExtra("KEY_SIGN_INFO");
            tvEditSigh.setText(strInfo);
        }
    }

    /**
     * 提交实名认证
     */
    private void saveRealName() {
        showLoad();
        JSONObject object = new JSONObject();
        try {
            object.put("realName", edRealName.getText().toString().trim());
            object.put("industry", checkChildId);
            object.put("company", edAuthGs.getText().toString().trim());
            object.put("post", edAuthZw.getText().toString().trim());
            object.put("provinceId", checkCityParentId);
            object.put("cityId", checkCityChildId);
            // Sex comes from the radio group: 1 for man, 2 for woman, and 0 when neither is
            // checked.
            int sex = 0;
            if (rgSex.getCheckedRadioButtonId() == R.id.rb_edit_card_sex_man) {
                sex = 1;
            } else if (rgSex.getCheckedRadioButtonId() == R.id.rb_edit_card_sex_woman) {
                sex = 2;
            }
            object.put("sex", sex);
            object.put("mail", tvEditEmail.getText().toString());
            object.put("birthday", strBir);
            object.put("birthdayDefault", birthdayDefault);
            object.put("avatarUrl", userUrl);
            object.put("selfIntroduction", strInfo);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        // showLoad above is matched by closeLoad on both the success and failure paths; the
        // lambdas return null because the http builder expects a value back.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRealNameInfo();
            http.paramsJson = object;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("保存成功");
                // After a successful save the cached user is marked as a real user and
                // MessageEvent(MessageEvent.UPDATE_MINE_PAGE) is posted before closing.
                Objects.requireNonNull(GlobalKt.getUserInfoBean()).setIsRealUser(1);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MINE_PAGE));
                finish();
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
     * 获取实名认证信息
     */
    private void loadRealName() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRealUserInfo();
            http.success(s -> {
                closeLoad();
                // The response's "data" object replaces the placeholder bean, and setUserInfo then
                // copies it into the views and the id fields.
                mUserInfo = GsonTools.changeGsonToBean(s, "data", RealUserInfoBean.class);
                setUserInfo();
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
     * 设置用户信息
     */
    private void setUserInfo() {
        edRealName.setText(mUserInfo.getRealName());
        edAuthHy.setText(mUserInfo.getIndustryStr());
        edAuthGs.setText(mUserInfo.getCompany());
        edAuthZw.setText(mUserInfo.getPost());
        // Province and city are joined with a space and written only if the result is not blank,
        // so two empty names (" ") leave the field as it is.
        String cs = mUserInfo.getProvinceStr() + " " + mUserInfo.getCityStr();
        if (!StringUtil.isEmpty(cs.trim())) {
            edAuthCs.setText(cs);
        }
        // The parent id is the first two characters of a code longer than two characters; for
        // example "1204" gives "12" and the label "公司". Shorter codes leave checkParentId and the
        // label untouched.
        if (!StringUtil.isEmpty(mUserInfo.getIndustry()) && mUserInfo.getIndustry().length() > 2) {
            checkParentId = mUserInfo.getIndustry().substring(0, 2);
            if (checkParentId.equals("93") || checkParentId.equals("94") || checkParentId.equals("95") || checkParentId.equals("96")||checkParentId.equals("97")) {
                tvGsTxt.setText("单位");
            } else {
                tvGsTxt.setText("公司");
            }
        }
        // These fields keep the stored ids, so saving without opening a picker sends the existing
        // values back.
        checkChildId = mUserInfo.getIndustry();
        checkCityParentId = mUserInfo.getProvinceId();
        checkCityChildId = mUserInfo.getCityId();
        strBir = mUserInfo.getBirthday();
        strInfo = mUserInfo.getSelfIntroduction();
        userUrl = mUserInfo.getAvatarUrl();
        birthdayDefault = mUserInfo.getBirthdayDefault();
        GlobalKt.showImg(mUserInfo.getAvatarUrl(), ivUserUrl);
        // Longer values are taken as "yyyy-MM-dd HH:mm:ss" and shortened for display, for example
        // "1990-05-01 00:00:00" becomes "1990-05-01"; strBir itself keeps the full form.
        if (mUserInfo.getBirthday().length() > 10) {
            tvSetBirthday.setText(DateUtils.str2Str(mUserInfo.getBirthday(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        } else {
            tvSetBirthday.setText(mUserInfo.getBirthday());
        }
        tvEditSigh.setText(mUserInfo.getSelfIntroduction());
        tvEditEmail.setText(mUserInfo.getMail());
        // Any sex value other than 1 or 2 leaves both buttons unchecked, so a save then sends 0.
        if (mUserInfo.getSex() == 1) {
            rgSex.check(R.id.rb_edit_card_sex_man);
        } else if (mUserInfo.getSex() == 2) {
            rgSex.check(R.id.rb_edit_card_sex_woman);
        }
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // Both dialog choices pass requestCrop, so camera and gallery results share one branch in
        // onActivityResult.
        SelectTypeDialog selectTypeDialog = new SelectTypeDialog(this);
        selectTypeDialog.show(new SelectTypeDialog.OnDialogClickListener() {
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

    /**
     * 上传图片
     */
    private void uploadImg(String path) {
        // The local file is shown at once as a preview, before the upload finishes.
        ivUserUrl.setImageBitmap(BitmapFactory.decodeFile(path));
        showLoad();
        // Loading closes on both outcomes, but only a successful upload changes userUrl.
        uploadImage(path, (isUpload, url) -> {
            if (isUpload) {
                userUrl = url;
                closeLoad();
            } else {
                closeLoad();
            }
            return null;
        });
    }

    /**
     * 显示日历
     */
    private void showCalendar() {
        // The keyboard is hidden first so it does not cover the date picker.
        SoftKeyBoardListener.hideSoftInput(this, tvSetBirthday);
        SelectMineBirthdayDialog dialog = new SelectMineBirthdayDialog(this, false);
        Calendar calendar = Calendar.getInstance();
        // An empty birthday field starts the picker at today. Otherwise the shown date is parsed
        // as "yyyy-MM-dd", and if parsing fails the picker falls back to today. Both cases pass
        // today's year, zero-based month and day as the last three arguments.
        if (StringUtil.isEmpty(tvSetBirthday.getText().toString())) {
            dialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        } else {
            Calendar calenDefault = Calendar.getInstance();
            String birthdayText = tvSetBirthday.getText().toString();
            try {
                calenDefault.setTime(DateUtils.stringToDate(birthdayText, "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dialog.initLunarPicker(calenDefault, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
        // strBir keeps the dialog's full date string for saving, while the field shows only its
        // first ten characters, the yyyy-MM-dd part.
        dialog.setOnSelectedListener((date, month, day, week, hour, minute) -> {
            strBir = date;
            tvSetBirthday.setText(strBir.substring(0, 10));
        });
        dialog.show();
    }
}

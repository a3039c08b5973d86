/*
 * Lets a user file a complaint against a goods order. onCreate reads the order id, reporter id,
 * avatar url, name, company and a GoodsInfoBean from the launching Intent, and initView shows them
 * and pre-fills the contact fields from the signed-in user's info. Evidence images come from a
 * SelectTypeDialog, return through onActivityResult, are uploaded one at a time and are then added
 * to the ImageBox. Tapping submit runs isChecked, and updateData posts the complaint as JSON only
 * if every check passes; on success the screen fires an EventBus event and closes.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ImageBox;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivGoodsUrl, ivAvatar;
    private TextView tvUserName, tvUserCompany, tvOrderCode, tvGoodsInfo, tvGoodsPrice, tvGoodsSize, tvSubmit;
    private EditText edt_name, edt_phone, edt_content;

    /**
     * Values copied from the launching Intent in onCreate; any missing extra leaves its field
     * null.
     */
    private String id;
    private String userId;
    private String url;
    private String name;
    private String gs;
    private GoodsInfoBean goodsInfoBean;

    private LinearLayout ll_wrz;
    /**
     * Final and set from a constant, so it is a compile-time constant and can serve as a case
     * label in onActivityResult; cameraAlbum and album receive it so their results arrive under
     * this code.
     */
    private final int requestImageCode = 104;
    private ImageBox imgBox;
    /**
     * Filled by uploadImage with each returned upload value, while the submitted image list is
     * read from imgBox instead.
     */
    private List<String> imageLint = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_complaint_order);


        // The extras must be read before initView, which displays them; goodsInfoBean is
        // dereferenced there without a null check, so the launcher has to supply it.
        id = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        gs = getIntent().getStringExtra("gs");
        goodsInfoBean = (GoodsInfoBean) getIntent().getSerializableExtra("goodsInfoBean");

        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:

                // Validation gates the network call, so a failed check shows its toast and nothing
                // is sent.
                if (isChecked()) {
                    updateData();
                }

                break;
        }
    }

    /**
     * 提交数据前的核对
     */
    private boolean isChecked() {
        // Checks run in a fixed order and return at the first failure, so only one toast appears
        // per tap; each one trims first, e.g. a reason of three spaces counts as empty.
        if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            GlobalKt.showToast("请输入投诉理由");
            return false;
        }

        if (StringUtil.isEmpty(edt_name.getText().toString().trim())) {
            GlobalKt.showToast("请输入姓名");
            return false;
        }

        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            GlobalKt.showToast("请输入手机号");
            return false;
        }

        // The number is checked for presence first and for format second, so an empty field gets
        // the "enter phone" toast rather than the format one.
        if (!DataUtil.INSTANCE.isMobileNo(edt_phone.getText().toString().trim())) {
            GlobalKt.showToast("请输入正确的手机号码");
            return false;
        }

        return true;
    }

    //初始化控件
    private void initView() {
        TextView titleTv = findViewById(R.id.tvTitle);
        titleTv.setText("投诉");

        findViewById(R.id.ivBack).setOnClickListener(this);

        ivGoodsUrl = (ImageView) findViewById(R.id.ivGoodsUrl);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserCompany = (TextView) findViewById(R.id.tvUserCompany);
        tvOrderCode = (TextView) findViewById(R.id.tvOrderCode);
        tvGoodsInfo = (TextView) findViewById(R.id.tvGoodsInfo);
        tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
        tvGoodsSize = (TextView) findViewById(R.id.tvGoodsSize);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_content = (EditText) findViewById(R.id.edt_content);

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);

        // The avatar comes from the "url" extra, and the goods picture comes from the bean.
        GlobalKt.showImg(url, ivAvatar);
        GlobalKt.showImg(goodsInfoBean.getGoodsImg(), ivGoodsUrl);

        tvUserName.setText(name);
        tvUserCompany.setText(gs);
        tvOrderCode.setText("订单编号：" + goodsInfoBean.getOrderCode());
        tvGoodsInfo.setText(goodsInfoBean.getGoodsName());
        tvGoodsPrice.setText("¥" + StringUtil.formatMoney(goodsInfoBean.getPresentPrice()));
        tvGoodsSize.setText("x" + goodsInfoBean.getNum());
        // The contact fields start with the signed-in user's real name and phone, and the user can
        // edit them before submitting.
        edt_name.setText(GlobalKt.getUserInfoBean().getRealName());
        edt_phone.setText(GlobalKt.getUserInfoBean().getTelphone());


        ll_wrz = findViewById(R.id.ll_wrz);
        ll_wrz.setVisibility(View.VISIBLE);


        imgBox = findViewById(R.id.imgBox);
        // The callback runs whenever the ImageBox asks for a new image and opens a camera-or-album
        // choice; it returns null in place of Unit.
        imgBox.init(true, true, 5, new Function1<ImageBox, Unit>() {
            @Override
            public Unit invoke(final ImageBox imageBox) {
                new SelectTypeDialog(imageBox.getContext()).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        cameraAlbum(requestImageCode);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        // The album is asked only for the remaining slots, 5 minus the images
                        // already in the box; e.g. with 2 present it allows up to 3 more.
                        album(requestImageCode, 5 - imageBox.getImgList().size());
                    }
                });
                return null;
            }
        });

    }

    /**
     * 更新数据
     */
    private void updateData() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("reportId", userId);
            jsonObject.put("goodsOrderId", id);
            // The text is sent as typed, without the trimming that isChecked applied.
            jsonObject.put("reportReason", edt_content.getText().toString());
            jsonObject.put("linkName", edt_name.getText().toString());
            jsonObject.put("linkPhone", edt_phone.getText().toString());
            // This joins the uploaded image values with ";" and puts no separator after the last
            // one; e.g. [a, b, c] gives "a;b;c", and an empty list gives "".
            String string = "";
            List<String> strings = imgBox.getAlreadyUploadImgList();
            for (int i = 0; i < strings.size(); i++) {
                string = string + strings.get(i);
                if (i != strings.size() - 1) {
                    string += ";";
                }
            }
            jsonObject.put("giveExampleFile", string);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // showLoad is matched by closeLoad in both the success and fail callbacks, so the loading
        // indicator clears either way.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsSaveOrderReport();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("申请已提交，请耐心等待。");
                // The event is posted before finish so that subscribers to UPDATE_ORDER_LIST can
                // refresh the order list.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_ORDER_LIST));
                finish();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestImageCode://图片
                // Cancelled picks are ignored; only RESULT_OK results carry media to upload.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : medias) {
                        // Each selected file starts its own upload with its own loading indicator,
                        // so several picks make several requests.
                        uploadImage(localMedia.getPath());
                    }
                }
        }
    }

    //上传图片
    private void uploadImage(String path) {
        showLoad();
        // The inherited two-argument uploadImage does the transfer; the image is added to the box
        // only when the flag is true, and a failed upload just clears the loading indicator.
        uploadImage(path, (aBoolean, s) -> {
            closeLoad();
            if (aBoolean) {
                imageLint.add(s);
                imgBox.addImage(s);
            }
            return null;
        });
    }

}

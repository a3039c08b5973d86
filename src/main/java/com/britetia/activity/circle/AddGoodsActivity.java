/*
 * An Android form for entering or editing one goods item: a name, a brief, an original price, a
 * current price and one image. onCreate calls initView, which reads a GoodsInfoBean from the
 * "goodsBean" intent extra; if that bean has a name, showData fills the form from it. Both price
 * fields share a two-decimal input filter and watchers that clamp values above 500000. An image is
 * picked through SelectTypeDialog, returns in onActivityResult, and goes to uploadImg, which
 * stores the uploaded URL in mImgUrl and refreshes the preview through showGoodsPic. checkEnter
 * validates the form, then returns a new bean under result code 108 and finishes.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AddGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The photo picker and the camera both use this request code, and onActivityResult accepts
     * results only for it.
     */
    private static final int REQUEST_IMAGE = 1003;
    /**
     * mId keeps the edited bean's id so checkEnter can copy it into the new bean. mImgUrl holds
     * the uploaded image URL; while it is empty the preview stays hidden and checkEnter refuses to
     * submit.
     */
    private String mId = "", mImgUrl = "";
    private TextView tvTitle, tvEnter;
    private EditText etGoodsName, etGoodsInfo, etOldSum, etNowSum;
    private ImageView ivUpImg, ivPicFd, ivPicTh;
    private RoundedImageView ivShowImg;
    private RelativeLayout rlShowImg;

    /**
     * initView overwrites this with the intent extra, which may be null, so onCreate creates a new
     * bean again in that case.
     */
    private GoodsInfoBean mBean = new GoodsInfoBean();   //初始化对象
    //限制两位小数过滤器
    InputFilter[] inputFilters = new InputFilter[]{new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A "." typed into an empty field becomes "0.", so the text starts with a digit.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // Once two digits follow the dot, any further insertion is rejected, e.g. "12.34"
            // gives ".34" of length 3, when inserting after the dot. This caps prices at two
            // decimal places.
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().substring(index).length();
                if (mlength == 3 && dstart > index) {
                    return "";
                }
            }
            // Returning null accepts the typed text unchanged.
            return null;
        }
    }};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        //设置布局参数
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        initView();
        // This check depends on initView having already replaced mBean. A missing extra, or a bean
        // without a name, starts a blank form.
        if (mBean == null || StringUtil.isEmpty(mBean.getGoodsName())) {
            mBean = new GoodsInfoBean();
        } else {
            showData();
        }
    }

    private void initView() {
        // checkEnter sends its result back under this same extra key.
        mBean = (GoodsInfoBean) getIntent().getSerializableExtra("goodsBean");
        findViewById(R.id.teamReturn).setOnClickListener(this);
        tvTitle = findViewById(R.id.teamTitle);
        tvTitle.setText("添加商品");
        etGoodsName = findViewById(R.id.etGoodsName);
        etGoodsInfo = findViewById(R.id.etGoodsInfo);
        ivUpImg = findViewById(R.id.ivUpImg);
        ivShowImg = findViewById(R.id.ivShowImg);
        rlShowImg = findViewById(R.id.rlShowImg);
        ivPicTh = findViewById(R.id.ivPicTh);
        ivPicFd = findViewById(R.id.ivPicFd);
        etOldSum = findViewById(R.id.etOldSum);
        etNowSum = findViewById(R.id.etNowSum);
        tvEnter = findViewById(R.id.tvEnter);


        TextViewUtil.fontStyles(AddGoodsActivity.this, etGoodsName,
                TextViewUtil.SYST_REGULAR);
        TextViewUtil.fontStyles(AddGoodsActivity.this, etGoodsInfo,
                TextViewUtil.SYST_REGULAR);
        TextViewUtil.fontStyles(AddGoodsActivity.this, etOldSum,
                TextViewUtil.SYST_REGULAR);
        TextViewUtil.fontStyles(AddGoodsActivity.this, etNowSum,
                TextViewUtil.SYST_REGULAR);

        tvTitle.setOnClickListener(this);
        ivUpImg.setOnClickListener(this);
        ivPicFd.setOnClickListener(this);
        ivPicTh.setOnClickListener(this);
        tvEnter.setOnClickListener(this);

        etOldSum.setFilters(inputFilters);
        etNowSum.setFilters(inputFilters);

        etOldSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString())) {
                    //若输入价格超过50万则赋值为50万
                    if (StringUtil.StringToBigDecimal(s.toString())
                            .compareTo(new BigDecimal("500000")) == 1) {
                        BigDecimal a = new BigDecimal("500000");
                        // setText fires afterTextChanged again, but 500000 is not greater than
                        // itself, so the loop stops after one pass. For example, "500006" is
                        // replaced by "500000". The cursor is moved to the end because setText
                        // resets it.
                        etOldSum.setText(a.toString());
                        etOldSum.setSelection(a.toString().length());
                    }
                }
            }
        });
        etNowSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString())) {
                    //若输入价格超过50万则赋值为50万
                    if (StringUtil.StringToBigDecimal(s.toString())
                            .compareTo(new BigDecimal("500000")) == 1) {
                        BigDecimal a = new BigDecimal("500000");
                        // This is the same clamp as for the original price, applied to the current
                        // price.
                        etNowSum.setText(a.toString());
                        etNowSum.setSelection(a.toString().length());
                    }
                }
            }
        });
    }

    private void showData() {
        mId = mBean.getId();
        etGoodsName.setText(mBean.getGoodsName());
        etGoodsInfo.setText(mBean.getGoodsBrief());
        // A price of zero or less leaves the field empty instead of showing 0.
        if (mBean.getPrice() > 0) {
            etOldSum.setText(StringUtil.formatMoney(mBean.getPrice()));
        }
        if (mBean.getPresentPrice() > 0) {
            etNowSum.setText(StringUtil.formatMoney(mBean.getPresentPrice()));
        }
        // showGoodsPic reads mImgUrl, so mImgUrl must be assigned first.
        mImgUrl = mBean.getGoodsImg();
        showGoodsPic();
        mImgUrl = mBean.getGoodsImg();
    }

    /**
     * The checks run in this order: name, image, current price present, current price below the
     * original, current price above 0, original price above 0 when given. The first check that
     * fails shows a toast and stops the submission.
     */
    private void checkEnter() {
        String oldStr = etOldSum.getText().toString();
        String nowStr = etNowSum.getText().toString();

        if (etGoodsName.getText().toString().trim().length() < 1) {
            GlobalKt.showToast("请输入商品名称");
            return;
        }
        if (StringUtil.isEmpty(mImgUrl)) {
            GlobalKt.showToast("请输入商品图片");
            return;
        }
        if (nowStr.trim().length() < 1) {
            GlobalKt.showToast("请输入商品现价");
            return;
        }
        // This check runs only when both prices are filled in. Equal prices are rejected too; for
        // example, an original of "10" with a current of "10" or "12.5" fails here.
        if ((oldStr.length() > 0 && nowStr.length() > 0
                && AppCommonUtil.convertToFloat(nowStr, 0)
                >= AppCommonUtil.convertToFloat(oldStr, 0))) {
            GlobalKt.showToast("商品现价应小于商品原价");
            return;
        }
        // Text such as "0." or "0.00" parses to 0 and is rejected here.
        if (!(Float.parseFloat(nowStr.trim()) > 0)) {
            GlobalKt.showToast("商品现价必须大于0");
            return;
        }
        // An empty original price skips this check, so the original price is optional.
        if (!(oldStr.length() <= 0 || Float.parseFloat(oldStr.trim()) > 0)) {
            GlobalKt.showToast("商品原价必须大于0");
            return;
        }

        // The result is a new bean rather than the incoming one, so only the id, together with the
        // form values, reaches the caller.
        mBean = new GoodsInfoBean();
        mBean.setId(mId);
        mBean.setGoodsName(etGoodsName.getText().toString().trim());
        mBean.setGoodsBrief(etGoodsInfo.getText().toString().trim());
        // When the original price is empty, the price is left unset on the new bean.
        if (!StringUtil.isEmpty(oldStr)) {
            mBean.setPrice(Float.parseFloat(etOldSum.getText().toString().trim()));
        }
        mBean.setPresentPrice(Float.parseFloat(etNowSum.getText().toString().trim()));
        mBean.setGoodsImg(mImgUrl);

        Intent intent = new Intent();
        intent.putExtra("goodsBean", mBean);
        // The caller must check for result code 108, not RESULT_OK.
        setResult(108, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            // Each picked item is uploaded from its cut path. If several succeed, the URL from
            // whichever callback runs last is kept in mImgUrl.
            for (LocalMedia media : medias) {
                uploadImg(media.getCutPath());
            }
        }
    }

    private void uploadImg(String path) {
        // The local file is shown at once, before the upload finishes.
        ivShowImg.setImageBitmap(BitmapFactory.decodeFile(path));
        showLoad();
        uploadImage(path, (isSuccess, s) -> {
            if (isSuccess) {
                mImgUrl = s;
                showGoodsPic();
                closeLoad();
            } else {
                showGoodsPic();
                closeLoad();
            }
            // The callback's signature requires a return value, so the lambda returns null.
            return null;
        });
    }


    private void showGoodsPic() {
        // Either the upload button or the preview container is shown, never both.
        if (StringUtil.isEmpty(mImgUrl)) {
            rlShowImg.setVisibility(View.GONE);
            ivUpImg.setVisibility(View.VISIBLE);
        } else {
            GlobalKt.showImg(mImgUrl, ivShowImg);
            rlShowImg.setVisibility(View.VISIBLE);
            ivUpImg.setVisibility(View.GONE);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The exit animation also plays when checkEnter finishes with a result, not only on the
        // back button.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teamReturn:
                finish();
                break;
            case R.id.ivUpImg:
            // The upload button and ivPicTh both open the same chooser, so picking a new image
            // replaces the current one.
            case R.id.ivPicTh:
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnPhotoClick() {
                        photo(REQUEST_IMAGE, 1, 1);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        camera(REQUEST_IMAGE, 1, 1);
                    }
                });
                break;
            case R.id.ivPicFd:
                // The preview opens the uploaded URL held in mImgUrl, not the local file.
                OpenPreviewUtil.openPreviewPicActivity(this, mImgUrl, 0);
                break;
            case R.id.tvEnter:
                checkEnter();
                break;
        }
    }
}

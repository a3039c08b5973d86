/*
 * Collects a name, an ID number and photos of both sides of the ID card, uploads each photo as
 * soon as it is picked, and submits the resulting URLs with the typed text. Tapping a side opens a
 * camera/album chooser. Its request code comes back through onActivityResult to upload, which
 * stores the returned URL in idFaceUrl or idBackUrl. checkContent requires both URLs before
 * userAuthentication posts, and on success the face-capture screen opens and this one closes. If
 * the server reports that one photo could not be read, that side's URL is cleared and its error
 * overlay shown, which forces a re-upload.
 */
package com.britetia.activity.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http2Kt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.PhotoBitmapUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleHomeInfoDialog;
import com.britetia.utils.widgets.RealNameUserCardDialog;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.textview.EditTextSystRegular;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class RealNameUpPicActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlCardZm,rlCardFm,rlFaceError,rlBackError;
    private ImageView ivFaceUrl,ivBackUrl;
    private EditTextSystRegular etUserName,etUserCard;
    private LinearLayout llBottomView;
    private TextView tvSubmit;
    /**
     * Request codes handed to camera and photo, and matched again in onActivityResult to tell
     * which card side a picked image belongs to.
     */
    int requestPositiveCrop = 106, requestBackCrop = 107;
    /**
     * Server URLs of the uploaded front and back photos; null means there is no usable upload,
     * which checkContent rejects.
     */
    private String idFaceUrl,idBackUrl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_real_name_up_pic);
        initView();
    }

    private void initView() {
        findViewById(R.id.imgView).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvContent)).setText("实名认证");

        etUserName = (EditTextSystRegular) findViewById(R.id.etUserName);
        etUserCard = (EditTextSystRegular) findViewById(R.id.etUserCard);
        rlCardZm = (RelativeLayout) findViewById(R.id.rlCardZm);
        rlCardFm = (RelativeLayout) findViewById(R.id.rlCardFm);
        ivFaceUrl = (ImageView) findViewById(R.id.ivFaceUrl);
        ivBackUrl = (ImageView) findViewById(R.id.ivBackUrl);
        llBottomView = (LinearLayout) findViewById(R.id.llBottomView);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        rlFaceError = (RelativeLayout) findViewById(R.id.rlFaceError);
        rlBackError = (RelativeLayout) findViewById(R.id.rlBackError);
        
        ivFaceUrl.setOnClickListener(this);
        ivBackUrl.setOnClickListener(this);
        rlCardZm.setOnClickListener(this);
        rlCardFm.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ignore a repeated click on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                <= FastClickBlockAspect.getMinClickDelayTime(aspect)
                && FastClickBlockAspect.getLastView(aspect) == v) {
            return;
        }
        FastClickBlockAspect.setLastClickTime(aspect,
                currentTimeMillis);
        FastClickBlockAspect.setLastView(aspect, v);
        switch (v.getId()){
            case R.id.imgView:
                finish();
                break;
            // The card area and its preview image both open the same chooser, so a photo can be
            // replaced after one is shown.
            case R.id.rlCardZm:
            case R.id.ivFaceUrl:
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        camera(requestPositiveCrop, 4, 3);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestPositiveCrop, 4, 3);
                    }
                });
                break;
            case R.id.rlCardFm:
            case R.id.ivBackUrl:
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        camera(requestBackCrop, 4, 3);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestBackCrop, 4, 3);
                    }
                });
                break;
            case R.id.tvSubmit:
                if(checkContent()){
                    userAuthentication();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Text is trimmed,
     * so a name of only spaces counts as empty.
     */
    private boolean checkContent() {
        if(StringUtil.isEmpty(etUserName.getText().toString().trim())){
            GlobalKt.showToast("请输入姓名");
            return false;
        }
        if(StringUtil.isEmpty(etUserCard.getText().toString().trim())){
            GlobalKt.showToast("请输入身份证号");
            return false;
        }
        // Only reached with a non-empty number, so StringUtil.isIDCard is never asked about a
        // blank string.
        if(!StringUtil.isIDCard(etUserCard.getText().toString().trim())){
            GlobalKt.showToast("请输入正确的身份证号");
            return false;
        }
        if(StringUtil.isEmpty(idFaceUrl)){
            GlobalKt.showToast("请上传身份证头像面");
            return false;
        }
        if(StringUtil.isEmpty(idBackUrl)){
            GlobalKt.showToast("请上传身份证国徽面");
            return false;
        }
        return true;
    }

    /**
     * Posts the trimmed name and number plus both photo URLs; it relies on checkContent having
     * just passed, since nothing here checks for null URLs.
     */
    private void userAuthentication() {
        showLoad();
        Http2Kt.http2(http -> {
            http.url = Url.INSTANCE.getBindingUserIdCard();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("realName",etUserName.getText().toString().trim());
            http.getParamsMap().put("idCard",etUserCard.getText().toString().trim());
            http.getParamsMap().put("faceUrl",idFaceUrl);
            http.getParamsMap().put("backUrl",idBackUrl);
            http.getParamsMap().put("sourceType",2);
            http.success(s -> {
                closeLoad();
                // The face-capture screen is started before this one finishes, and the event then
                // asks the mine page to refresh with the new status.
                ActivityUtil.toRealNameUserFace(this);
                finish();
                {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MINE_PAGE));
                }
                return null;
            });
            http.fail(s -> {
                try {
                    // Failures are told apart by the JSON body: code 500 gets a dialog, while any
                    // other code gets only a toast with msg. If the body is not JSON, the
                    // exception is logged and nothing is shown, but closeLoad below still runs.
                    int code = new JSONObject(s).optInt("code");
                    String msg = new JSONObject(s).optString("msg");
                    if(code == 500){
                        // The plain text search guards the data lookup. When idCardFlag is
                        // present, 1 marks the front photo as unreadable and 2 the back photo, and
                        // any other value falls back to the message dialog.
                        if(s.contains("idCardFlag")){
                            int i = new JSONObject(s).getJSONObject("data").getInt("idCardFlag"); //  	图片提取信息失败（1: 头像面失败；2: 国徽面失败；）
                            if(i == 1){ //头像面失败
                                showRealNameOffDialog();
                                rlFaceError.setVisibility(View.VISIBLE);
                                // Clearing the URL makes checkContent reject the next submit until
                                // a new front photo is uploaded.
                                idFaceUrl = null;
                            }else if(i == 2){ //国徽面失败
                                showRealNameOffDialog();
                                rlBackError.setVisibility(View.VISIBLE);
                                // In the same way, the next submit fails the back-photo check
                                // until a replacement is uploaded.
                                idBackUrl = null;
                            }else {
                                showRealNameDialog(msg);
                            }
                        }else {
                            showRealNameDialog(msg);
                        }
                    }else {
                        GlobalKt.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back-side results pass type 1 to upload and front-side results pass type 2; a cancelled
        // pick or an unknown request code uploads nothing. Each returned item is uploaded with its
        // cropped path, and the error overlay is hidden as soon as a new image arrives.
        if (requestCode == requestBackCrop && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : result) {
                rlBackError.setVisibility(View.GONE);
                upload(ivBackUrl, media.getCutPath(), 1);
            }
        } else if (requestCode == requestPositiveCrop && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : result) {
                rlFaceError.setVisibility(View.GONE);
                upload(ivFaceUrl, media.getCutPath(), 2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(ImageView imageView, String cutPath, int type) {
        // The compressed file is shown as the preview right away, before the upload result is
        // known.
        String compressPhoto = PhotoBitmapUtils.compressPhoto(this, cutPath, 1024);
        imageView.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(compressPhoto)));
        showLoad();
        // On success the URL goes to the side named by type, where 1 means back and anything else
        // means front, and that side's error overlay is hidden again.
        uploadImage(compressPhoto,(b, url) -> {
            closeLoad();
            if (b) {
                if(type == 1){
                    idBackUrl = url;
                    rlBackError.setVisibility(View.GONE);
                }else {
                    idFaceUrl = url;
                    rlFaceError.setVisibility(View.GONE);
                }
            } else {
                // A failed upload clears that side's URL, so the new preview is never submitted
                // with an older photo's URL.
                if(type == 1){
                    idBackUrl = null;
                }else {
                    idFaceUrl = null;
                }
                closeLoad();
            }
            return null;
        });
    }

    /**
     * Both buttons only dismiss, leaving the form as it is so the user can correct it and submit
     * again.
     */
    private void showRealNameDialog(String msg) {
        CircleHomeInfoDialog dialog = new CircleHomeInfoDialog(this,false,false);
        dialog.setTitle("实名认证失败");
        dialog.setMessage(msg);
        dialog.setYesOnclickListener("重新认证", new CircleHomeInfoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener(new CircleHomeInfoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shown together with the error overlay and a cleared URL. Its buttons only dismiss, and
     * re-uploading is done by tapping the card side again.
     */
    private void showRealNameOffDialog() {
        RealNameUserCardDialog dialog = new RealNameUserCardDialog(this,false,false);
        dialog.setTitle("图片信息提取失败");
        dialog.setYesOnclickListener("重新上传", new RealNameUserCardDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener(new RealNameUserCardDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

/*
 * Lets the user fill in a new circle's name, introduction and avatar, then posts them to the
 * create-circle endpoint. The name and introduction live only in the two text views, which
 * tap-to-edit dialogs write back into. The avatar is picked by camera or gallery, returned through
 * onActivityResult, shown as a local preview and uploaded, and the returned URL is kept in
 * userAvatar. Submit validates all three values with isCheck before saveData builds the JSON body.
 * Every click goes through onClickAdvice, which drops repeated taps on one view before reaching
 * onClickBody.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomEditTextLeftDialog;
import com.britetia.utils.widgets.CustomEditTextLeftHintDialog;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class CreateCirclePostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code handed to camera and photo and matched again in onActivityResult, so the two
     * must keep the same value.
     */
    int requestCrop = 106;
    private ImageView ivUserAvatar;
    /**
     * Stays empty until an upload succeeds, so isCheck rejects submission while it is empty;
     * afterwards it holds the URL string the upload callback returned.
     */
    private String userAvatar = "";
    private TextView tvUserName;
    private TextView tvUserIntroduce;

    @Override
    public void onClick(View v) {
        // The click is wrapped in a join point whose only argument is v, which onClickAdvice reads
        // back through getArgs()[0] to tell views apart.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_circle);
        ((TextView) findViewById(R.id.tvTitle)).setText("创建圈子");
        findViewById(R.id.llBack).setOnClickListener(this);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserIntroduce = findViewById(R.id.tvUserIntroduce);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        tvUserName.setOnClickListener(this);
        tvUserIntroduce.setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view id; only reached once onClickAdvice has let the click
     * through.
     */
    private static final void onClickBody(CreateCirclePostActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.ivUserAvatar:
                // Both dialog buttons use the same request code, so the camera and gallery results
                // go through the same upload path.
                SelectTypeDialog selectTypeDialog = new SelectTypeDialog(activity);
                selectTypeDialog.show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        activity.camera(activity.requestCrop, 1, 1);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        activity.photo(activity.requestCrop, 1, 1);
                    }
                });
                break;
            case R.id.llBack:
                activity.finish();
                break;
            case R.id.tvUserName:
                CustomEditTextLeftDialog customEditTextLeftDialog = new CustomEditTextLeftDialog(activity);
                customEditTextLeftDialog.setTitle("名称");
                // The dialog opens with the current text, and confirming replaces the text view's
                // content, which is the only place the name is stored.
                customEditTextLeftDialog.setMessage(activity.tvUserName.getText().toString());
                customEditTextLeftDialog.setYesOnclickListener("确定", s -> {
                    customEditTextLeftDialog.dismiss();
                    activity.tvUserName.setText(s);
                });
                customEditTextLeftDialog.setNoOnclickListener("取消", () -> {
                    customEditTextLeftDialog.dismiss();
                });
                customEditTextLeftDialog.show();
                break;
            case R.id.tvUserIntroduce:
                CustomEditTextLeftHintDialog customEditTextLeftHintDialog = new CustomEditTextLeftHintDialog(activity);
                customEditTextLeftHintDialog.setTitle("介绍");
                // Same pattern as the name field: tvUserIntroduce itself holds the introduction
                // that isCheck and saveData read.
                customEditTextLeftHintDialog.setMessage(activity.tvUserIntroduce.getText().toString());
                customEditTextLeftHintDialog.setYesOnclickListener("确定", s -> {
                    customEditTextLeftHintDialog.dismiss();
                    activity.tvUserIntroduce.setText(s);
                });
                customEditTextLeftHintDialog.setNoOnclickListener("取消", () -> {
                    customEditTextLeftHintDialog.dismiss();
                });
                customEditTextLeftHintDialog.show();
                break;
            case R.id.tvSubmit:
                // Nothing is sent unless isCheck passes, and it shows its own toast when it fails.
                if(activity.isCheck()){
                    activity.saveData();
                }
                break;
        }
    }

    /**
     * Builds the request body from the two text views and the uploaded avatar URL, then sends it.
     * On success it only closes the loader and shows a toast; the activity stays open.
     */
    private void saveData() {
        showLoad();
        JSONObject paramsJson = new JSONObject();
        JSONArray labelLists = new JSONArray();
        try {
            paramsJson.put("orgName", tvUserName.getText().toString());
            // The same uploaded URL is sent as both orgUrl and coverUrl. The label list is an
            // empty array, and dependencyId and businessRange are empty strings.
            paramsJson.put("orgUrl", userAvatar);
            paramsJson.put("coverUrl", userAvatar);
            paramsJson.put("orgIntroduce", tvUserIntroduce.getText().toString());
            paramsJson.put("dependencyId", "");
            paramsJson.put("businessRange", "");
            paramsJson.put("labelLists", labelLists);
            paramsJson.put("sourceType", 2);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        // The success and fail callbacks both close the loader that showLoad opened above.
        HttpKt.http(http1 -> {
            http1.url = Url.INSTANCE.getCreatedFriends();
            http1.paramsJson = paramsJson;
            http1.success(s -> {
                closeLoad();
                GlobalKt.showToast("创建成功");
                return null;
            });
            http1.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Checks name, then avatar, then introduction, and stops at the first empty one, so at most
     * one toast appears. For example, with a name but no upload yet it shows the avatar prompt and
     * returns false.
     */
    private boolean isCheck(){
        if (StringUtil.isEmpty(tvUserName.getText().toString())) {
            GlobalKt.showToast("请输入名称");
            return false;
        } else if (StringUtil.isEmpty(userAvatar)) {
            GlobalKt.showToast("请选择头像");
            return false;
        } else if (StringUtil.isEmpty(tvUserIntroduce.getText().toString())) {
            GlobalKt.showToast("请输入介绍");
            return false;
        }
        return true;
    }

    private void upload(String path) {
        // The preview is shown from the local cropped file before the upload finishes. If the
        // upload fails, the previous preview is restored and userAvatar keeps its previous value.
        Drawable previous = ivUserAvatar.getDrawable();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Drawable drawable = new BitmapDrawable(bitmap);
        ivUserAvatar.setImageDrawable(drawable);
        showLoad();
        // On success userAvatar takes the returned string s; on failure it keeps its old value and
        // the preview saved above is restored.
        uploadImage(path, (b, s) -> {
            if (b) {
                closeLoad();
                userAvatar = s;
            } else {
                closeLoad();
                ivUserAvatar.setImageDrawable(previous);
                GlobalKt.showToast("上传失败");
            }
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks fall straight through to the superclass.
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Each returned item is uploaded from its cropped path; with several items, the
            // preview and userAvatar end up reflecting whichever upload finished last.
            for (LocalMedia media : list) {
                upload(media.getCutPath());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The static block below must stay after this declaration, because static initializers run in
     * textual order and the = null here would otherwise overwrite the value it sets.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    /**
     * Builds the static join point part describing onClick(View) on this class, used by every
     * onClick call.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("CreateCirclePostActivity.java", CreateCirclePostActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.CreateCirclePostActivity", "android.view.View", "v", "", "void"), 64);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay
    private static final void onClickAdvice(CreateCirclePostActivity activity, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The last click time and last view are stored on the aspect instance from aspectOf(), not
        // on the activity. Within the minimum delay, a tap on the same view is dropped, while a
        // tap on a different view still runs and restarts the window from the current time.
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch the time and view are recorded only after onClickBody returns,
            // whereas the branch below records them first.
            onClickBody(activity, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(activity, v, proceedingJoinPoint);
        }
    }
}

/*
 * Lets the user add a sponsoring unit (logo, name and introduction) to the union whose id arrives
 * in the launching Intent, then saves it to the server. The logo is chosen through a
 * gallery-or-camera dialog, comes back in onActivityResult, is previewed locally and uploaded, and
 * the upload callback stores the remote URL in userAvatar. The finish button checks that URL and
 * both text fields, posts them as JSON, and on success broadcasts the parsed result over EventBus
 * and closes the screen. Every click passes through a time-based guard whose state lives in
 * FastClickBlockAspect.
 */
package com.britetia.activity.league;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.LeagueIntroSponsorBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 添加发起单位
 */
public class CreateLeagueIntroSponsorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "orgId" extra and sent as unionId; it is null if the extra was not supplied.
     */
    private String orgId;
    private ImageView ivOrgLogo,ivAddOrgLogo;
    private EditText edtOrgName,edtUnitIntroduce;
    private TextView btnFinish;

    /**
     * Request code given to both photo() and camera(); onActivityResult only handles results
     * carrying this code together with RESULT_OK.
     */
    private final int requestCrop = 106;
    /**
     * Remote URL returned by a successful upload, not the local file path; it stays null until an
     * upload succeeds, so checkData blocks submission until then.
     */
    private String userAvatar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        orgId = getIntent().getStringExtra("orgId");
        setContentView(R.layout.activity_create_league_intro_sponsor);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvTitle)).setText("添加发起单位");
        ivOrgLogo = findViewById(R.id.ivOrgLogo);
        ivAddOrgLogo = findViewById(R.id.ivAddOrgLogo);
        edtOrgName = findViewById(R.id.edtOrgName);
        edtUnitIntroduce = findViewById(R.id.edtUnitIntroduce);
        btnFinish = findViewById(R.id.btnFinish);

        btnFinish.setOnClickListener(this);
        ivAddOrgLogo.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared click guard: a repeated click on the same view within the minimum delay is ignored
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long now = System.currentTimeMillis();
        // A click runs if more than the minimum delay has passed since the last accepted click;
        // inside that window it runs only when it targets a different view than the last one,
        // which also restarts the timer.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivAddOrgLogo:
                // Gallery and camera share requestCrop, so onActivityResult treats both results
                // the same way.
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestCrop);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        camera(requestCrop);
                    }
                });
                break;
            case R.id.btnFinish:
                // checkData stops at the first empty value, in the order logo, name, introduction,
                // and shows a toast for that value only.
                if(checkData()){
                    submit();
                }
                break;
        }
    }

    private void submit() {
        JSONObject params = new JSONObject();
        // A JSONException is only logged, and the request is still sent with whatever fields were
        // already put.
        try {
            params.put("unionId",orgId);
            params.put("initiateUnits",edtOrgName.getText().toString());
            params.put("unitLogo",userAvatar);
            params.put("unitIntroduce",edtUnitIntroduce.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is closed in both the success and the fail callbacks.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionUnitSave();
            http.paramsJson = params;
            http.success(s->{
                closeLoad();
                GlobalKt.showToast("添加成功");
                // Parses the response's "data" field into the bean and posts it with
                // CREATE_CREATE_LEAGUE_INTRO_SPONSOR so listening screens can show the new unit
                // before this one finishes.
                final LeagueIntroSponsorBean bean = GsonTools.changeGsonToBean(s,LeagueIntroSponsorBean.class,new String[]{"data"});
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CREATE_LEAGUE_INTRO_SPONSOR, bean));
                finish();
                return null;
            });
            http.fail(s->{
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private boolean checkData() {
        if(StringUtil.isEmpty(userAvatar)){
            GlobalKt.showToast("请选择头像");
            return false;
        }
        if(StringUtil.isEmpty(edtOrgName.getText().toString())){
            GlobalKt.showToast("请输入名称");
            return false;
        }
        if(StringUtil.isEmpty(edtUnitIntroduce.getText().toString())){
            GlobalKt.showToast("请输入介绍");
            return false;
        }
        return true;
    }

    private void upload(String imgUrl){
        // The preview is set from the local file before the upload completes, so it stays visible
        // even if the upload fails, while userAvatar keeps its previous value.
        ivOrgLogo.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(imgUrl)));
        showLoad();
        // b reports whether the upload succeeded, and url is the remote address stored only in
        // that case.
        uploadImage(imgUrl,(b, url)->{
            if (b){
                closeLoad();
                userAvatar = url;
            }else{
                closeLoad();
            }
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each selected item's cropped path is uploaded; with several items, userAvatar ends
            // up holding whichever upload finishes last.
            for (LocalMedia media : selectList) {
                upload(media.getCutPath());
            }
        }
    }
}

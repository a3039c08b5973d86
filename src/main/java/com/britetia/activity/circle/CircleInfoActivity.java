/*
 * Screen for editing a circle's basic information. onCreate reads orgId and starts loadData, which
 * fetches the circle into circleHomeBean; layoutRefresh then fills the views, or closes the screen
 * if nothing was parsed. Taps open dialogs or child activities whose results land in shared
 * fields: userAvatar, dependencyId, checkChildId and labelList. The save button runs isCheck and
 * then saveData, which sends those fields together with the current name and introduction texts.
 * After a successful save the screen broadcasts the updated bean on EventBus and closes.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CreationAscriptionOrg;
import com.britetia.bean.FriendsLabelBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomEditTextLeftDialog;
import com.britetia.utils.widgets.CustomEditTextLeftHintDialog;
import com.britetia.utils.widgets.SelectAscriptionDialog;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class CircleInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * checkParentId and checkName are set only from the industry picker's result. checkChildId
     * starts as the loaded businessRange and is sent as businessRange on save.
     */
    private String orgId, checkName, checkParentId, checkChildId;
    private LinearLayout llIndustry,llAscription;
    private TextView tvUserName, tvUserIntroduce, tvIndustry, tvUserLabel;
    TextView tvAscription;
    private ImageView ivUserAvatar;
    /**
     * One request code serves both the gallery and the camera, because onActivityResult handles
     * their cropped results the same way.
     */
    int requestCrop = 106;
    private int requestSelectIndustry = 107;
    /**
     * Holds a remote image URL, never a local path. It changes only when an upload succeeds, and
     * saveData sends it as both orgUrl and coverUrl.
     */
    private String userAvatar = "";
    /**
     * An empty id matches the default personal entry in creationAscriptionOrgs. The value is
     * overwritten by the loaded bean and again by the affiliation dialog.
     */
    String dependencyId="";
    private List<FriendsLabelBean> labelList = new ArrayList<>();
    private CircleHomeBean circleHomeBean;
    /**
     * Backs the affiliation dialog. onCreate adds the default entry, and getCreationAscriptionOrg
     * appends the server's organisations.
     */
    private List<CreationAscriptionOrg> creationAscriptionOrgs=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_info);
        // orgId is used both to load the circle and to pass on to the label editor.
        orgId = getIntent().getStringExtra("orgId");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("设置圈子基本信息");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.llUserAvatar).setOnClickListener(this);
        TextView tvResight = findViewById(R.id.tvContent);
        tvResight.setOnClickListener(this);
        tvResight.setText("保存");
        tvResight.setVisibility(View.VISIBLE);

        tvUserName = findViewById(R.id.tvUserName);
        tvAscription=findViewById(R.id.tvAscription);
        tvUserIntroduce = findViewById(R.id.tvUserIntroduce);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        tvIndustry = findViewById(R.id.tvIndustry);
        llIndustry = findViewById(R.id.llIndustry);
        llAscription=findViewById(R.id.llAscription);
        tvUserLabel = findViewById(R.id.tvUserLabel);


        tvUserName.setOnClickListener(this);
        tvAscription.setOnClickListener(this);
        tvUserIntroduce.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        tvIndustry.setOnClickListener(this);
        tvUserLabel.setOnClickListener(this);
        loadData();
        // The default entry carries an empty id, the same value dependencyId holds when the circle
        // has no affiliation.
        creationAscriptionOrgs.add(new CreationAscriptionOrg("","个人（默认）"));
    }

    /**
     * Copies the loaded circle into the views and the editable fields. A null bean, from a failed
     * or empty parse, ends the screen because every later step reads it.
     */
    private void layoutRefresh() {
        if (circleHomeBean == null) {
            finish();
        } else {
            tvUserName.setText(circleHomeBean.getOrgName());
            userAvatar=circleHomeBean.getOrgUrl();
            dependencyId=circleHomeBean.getDependencyId();
            GlobalKt.showImg(userAvatar,ivUserAvatar);
            tvUserIntroduce.setText(circleHomeBean.getOrgIntroduce());
            labelList.clear();
            // The server sends labels as plain strings, so each is wrapped in a FriendsLabelBean
            // with an empty id to match what the label editor exchanges.
            for (String value : circleHomeBean.getFriendsLists()) {
                labelList.add(new FriendsLabelBean("", value));
            }
            //选择归属
            tvAscription.setText(StringUtil.isEmpty(circleHomeBean.getDependencyIdStr())?"个人（默认）":circleHomeBean.getDependencyIdStr());
            tvIndustry.setText(circleHomeBean.getBusinessRangeStr());
            addTvUserLabel();
            // Seeds the industry id so that saving without opening the picker resends the existing
            // businessRange.
            checkChildId = circleHomeBean.getBusinessRange();

            // The industry row is shown only for friendsType 3. Any other type leaves it at its
            // layout visibility.
            if(circleHomeBean.getFriendsType()==3){
                llIndustry.setVisibility(View.VISIBLE);
            }
            // Only types 1, 2 and 3 show the affiliation row, and only then is the organisation
            // list requested.
            if(circleHomeBean.getFriendsType()==1||circleHomeBean.getFriendsType()==2||circleHomeBean.getFriendsType()==3){
                llAscription.setVisibility(View.VISIBLE);
                getCreationAscriptionOrg();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The image and its row share one handler. Both dialog choices use requestCrop with
            // the arguments 1, 1, so the result arrives in onActivityResult as a crop.
            case R.id.ivUserAvatar:
            case R.id.llUserAvatar:
                //修改头像
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestCrop, 1, 1);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        camera(requestCrop, 1, 1);
                    }
                });
                break;
            // The dialog is prefilled with the current name and given 20. Confirming only changes
            // the TextView; nothing reaches the server until save.
            case R.id.tvUserName:
                //设置名称
                CustomEditTextLeftDialog customEditTextLeftDialog = new CustomEditTextLeftDialog(this, 20);
                customEditTextLeftDialog.setTitle("名称");
                customEditTextLeftDialog.setMessage(tvUserName.getText().toString());
                customEditTextLeftDialog.setYesOnclickListener("确定", s -> {
                    customEditTextLeftDialog.dismiss();
                    tvUserName.setText(s);
                });
                customEditTextLeftDialog.setNoOnclickListener("取消", () -> customEditTextLeftDialog.dismiss());
                customEditTextLeftDialog.show();
                break;
            // Works like the name editor. The edited text lives only in the TextView until
            // saveData reads it.
            case R.id.tvUserIntroduce:
                //介绍
                CustomEditTextLeftHintDialog customEditTextLeftDesDialog = new CustomEditTextLeftHintDialog(this);
                customEditTextLeftDesDialog.setTitle("介绍");
                customEditTextLeftDesDialog.setMessage(tvUserIntroduce.getText().toString());
                customEditTextLeftDesDialog.setYesOnclickListener("确定", s -> {
                    customEditTextLeftDesDialog.dismiss();
                    tvUserIntroduce.setText(s);
                });
                customEditTextLeftDesDialog.setNoOnclickListener("取消", () -> customEditTextLeftDesDialog.dismiss());
                customEditTextLeftDesDialog.show();
                break;
            case R.id.tvIndustry:
                //选择行业
                Intent intent1 = new Intent(this, SelectIndustryActivity.class);
                // The previous selection is passed only once checkParentId exists, which happens
                // after a pick made on this screen. The loaded circle supplies no parent id.
                if (!StringUtil.isEmpty(checkParentId)) {
                    intent1.putExtra("oldParentId", checkParentId);
                    intent1.putExtra("oldChildId", checkChildId);
                }
                startActivityForResult(intent1, requestSelectIndustry);
                break;
            // Picking an entry updates dependencyId and the shown name together. The choice is
            // sent only on save.
            case R.id.tvAscription:
                SelectAscriptionDialog selectAscriptionDialog=new SelectAscriptionDialog(this);
                selectAscriptionDialog.setList(creationAscriptionOrgs);
                selectAscriptionDialog.setOnCallBack(new SelectAscriptionDialog.OnCallBack() {
                    @Override
                    public void onCallBack(CreationAscriptionOrg entity) {
                        dependencyId=entity.getId();
                        tvAscription.setText(entity.getOrgName());
                    }
                });
                selectAscriptionDialog.show();
                break;
            // The current labels go out as a Serializable list under request code 201. The editor
            // must answer with result code 201 for onActivityResult to accept them.
            case R.id.tvUserLabel:
                //添加标签
                Intent intent = new Intent(this, CreateCircleLabelActivity.class);
                intent.putExtra("labelList", (Serializable) labelList);
                intent.putExtra("orgId", orgId); // 	机构id
                startActivityForResult(intent, 201);
                break;
            case R.id.tvContent:
                //保存
                if (isCheck()) {
                    saveData();
                }
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }


    /**
     * Labels are sent as a JSON array of their text only, for example ["a","b"]. On success only
     * the name, avatar, cover and introduction are copied back into circleHomeBean before the
     * UPDATE_CIRCLE event is posted. A failed request shows the message and keeps the screen open
     * for another try.
     */
    private void saveData() {
        showLoad();
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (FriendsLabelBean bean : labelList) {
                jsonArray.put(bean.getLabel());
            }
            param.put("id", circleHomeBean.getId());
            param.put("orgName", tvUserName.getText().toString());
            param.put("orgUrl", userAvatar);
            param.put("coverUrl", userAvatar);
            param.put("orgIntroduce", tvUserIntroduce.getText().toString());
            param.put("dependencyId",dependencyId);//归属组织id
            param.put("friendsType", circleHomeBean.getFriendsType());
            param.put("businessRange", checkChildId);
            param.put("labelLists", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleUpdateFriends();
            http.paramsJson = param;
            http.success(result -> {
                closeLoad();
                GlobalKt.showToast("保存成功");
                circleHomeBean.setOrgName(tvUserName.getText().toString());
                circleHomeBean.setOrgUrl(userAvatar);
                circleHomeBean.setCoverUrl(userAvatar);
                circleHomeBean.setOrgIntroduce(tvUserIntroduce.getText().toString());
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE, circleHomeBean));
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

    /**
     * Checks run in the order name, avatar, introduction. The first empty one shows its toast and
     * stops the save. Industry, affiliation and labels are not required.
     */
    private boolean isCheck() {
        if (StringUtil.isEmpty(tvUserName.getText().toString())) {
            GlobalKt.showToast("请输入名称");
            return false;
        }
        if (StringUtil.isEmpty(userAvatar)) {
            GlobalKt.showToast("请选择头像");
            return false;
        }
        if (StringUtil.isEmpty(tvUserIntroduce.getText().toString())) {
            GlobalKt.showToast("请输入介绍");
            return false;
        }
        return true;
    }

    /**
     * The local file is shown at once as a preview. On success the returned URL replaces
     * userAvatar. On failure the previous remote image is shown again, so a failed upload after
     * loading leaves the loaded URL to be saved.
     */
    private void upload(String path) {
        ivUserAvatar.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
        showLoad();
        uploadImage(path, (isSuccess, url) -> {
            if (isSuccess) {
                closeLoad();
                userAvatar = url;
            } else {
                closeLoad();
                GlobalKt.showImg(userAvatar, ivUserAvatar);
                GlobalKt.showToast("头像上传失败");
            }
            return null;
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each returned media item is uploaded from its cropped path. With several items,
        // whichever upload succeeds last decides userAvatar.
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : localMedia) {
                upload(media.getCutPath());
            }
        } else if (requestCode == requestSelectIndustry && resultCode == requestSelectIndustry) {
            checkParentId = data.getStringExtra("checkParentId");
            checkChildId = data.getStringExtra("checkChildId");
            checkName = data.getStringExtra("checkName");
            tvIndustry.setText(checkName);
        } else if (requestCode == 201 && resultCode == 201) {
            // The returned list replaces the old labels completely, so labels removed in the
            // editor disappear here too.
            labelList.clear();
            labelList.addAll((List<FriendsLabelBean>) data.getSerializableExtra("labelList"));
            addTvUserLabel();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins label texts with "/" between them, for example a, b, c gives "a/b/c". An empty list
     * clears the text.
     */
    private void addTvUserLabel() {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < labelList.size(); i++) {
            str.append(labelList.get(i).getLabel());
            if (i < labelList.size() - 1) {
                str.append("/");
            }
        }
        tvUserLabel.setText(str);
    }

    /**
     * Sends orgId as a form parameter and parses the response's "data" field into circleHomeBean.
     * A failed request closes the screen, since nothing can be edited without the bean.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsHomeInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(result -> {
                closeLoad();
                circleHomeBean = GsonTools.changeGsonToBean(result, "data", CircleHomeBean.class);
                layoutRefresh();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                finish();
                return null;
            });
            return null;
        });
    }

    //获取归属组织列表
    private void getCreationAscriptionOrg(){
        // Appends the "data" list from the response after the existing entries. A failure shows
        // the message and leaves the dialog with only the entries already present.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgGetCreationAscriptionOrg();
            http.success(result -> {
                closeLoad();
                creationAscriptionOrgs.addAll(GsonTools.parseJsonList(result,CreationAscriptionOrg.class,"data"));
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
}

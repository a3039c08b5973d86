/*
 * Collects the fields of a new circle (name, avatar, introduction, owning organization, industry
 * and labels) and posts them to the server. onCreate wires every view to onClick and, for types 1
 * to 3, loads the organizations the user may create under. Each onClick branch either edits a
 * TextView through a dialog or opens a child screen whose result onActivityResult writes back into
 * the fields. The upload callback, the organization dialog and the result handler fill userAvatar,
 * dependencyId, checkChildId and labelList, which saveData reads only after isCheck passes.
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
import com.britetia.bean.CreationAscriptionOrg;
import com.britetia.bean.FriendsLabelBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomEditTextLeftDialog;
import com.britetia.utils.widgets.CustomEditTextLeftHintDialog;
import com.britetia.utils.widgets.SelectAscriptionDialog;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建圈子
 */
public class CreateCircleActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvUserName;
    /**
     * Shows the name of the chosen owning organization, whose id is kept in dependencyId.
     */
    TextView tvAscription;
    private TextView tvUserIntroduce;   //    介绍
    private TextView tvSubmit;   //    提交
    private ImageView ivUserAvatar;
    private TextView tvIndustry;   //    所属行业
    private LinearLayout llIndustry;   // 所属行业
    private LinearLayout llAscription;   // 所属组织
    private TextView tvUserLabel;   //    圈子标签
    /**
     * Request code for the avatar picker; onActivityResult matches it together with RESULT_OK.
     */
    int requestCrop = 106;
    /**
     * Request code for the industry screen; onActivityResult expects that screen to answer with
     * result code 107 rather than RESULT_OK.
     */
    private int requestSelectIndustry = 107;
    /**
     * Remote URL of the uploaded avatar. It stays empty until an upload succeeds, which keeps
     * isCheck from passing, and it is sent as both orgUrl and coverUrl.
     */
    private String userAvatar = "";
    /**
     * Read from the "type" extra with a default of 1. Value 3 shows the industry row and makes an
     * industry required. Values 1 to 3 show the organization row.
     */
    private int type;
    /**
     * Kept only so that reopening the industry screen can preselect the earlier choice;
     * checkChildId is the value submitted as businessRange.
     */
    private String checkParentId;
    private String checkChildId;
    private String checkName;
    /**
     * An empty id matches the personal default entry, so an untouched form is submitted as
     * personal.
     */
    String dependencyId = "";
    /**
     * Replaced as a whole by the label screen's result and flattened to label strings on submit.
     */
    List<FriendsLabelBean> labelList = new ArrayList<>();
    /**
     * The personal default entry is added first, and server results are appended after it.
     */
    List<CreationAscriptionOrg> creationAscriptionOrgs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_circle);
        type = getIntent().getIntExtra("type", 1);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("创建圈子");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.vUserAvatar).setOnClickListener(this);
        tvUserName = findViewById(R.id.tvUserName);
        tvAscription = findViewById(R.id.tvAscription);
        tvUserIntroduce = findViewById(R.id.tvUserIntroduce);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        tvIndustry = findViewById(R.id.tvIndustry);
        llIndustry = findViewById(R.id.llIndustry);
        llAscription = findViewById(R.id.llAscription);
        tvUserLabel = findViewById(R.id.tvUserLabel);
        tvUserName.setOnClickListener(this);
        tvAscription.setOnClickListener(this);
        tvUserIntroduce.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        tvIndustry.setOnClickListener(this);
        tvUserLabel.setOnClickListener(this);

        // Adding the default before the request means the selection dialog always has at least one
        // entry, even if the fetch fails or is still running.
        creationAscriptionOrgs.add(new CreationAscriptionOrg("", "个人（默认）"));
        if (type == 3) llIndustry.setVisibility(View.VISIBLE);
        if (type == 1 || type == 2 || type == 3) {
            llAscription.setVisibility(View.VISIBLE);
            getCreationAscriptionOrg();
        }
        // A caller may preselect an organization. dependencyId takes the "orgId" extra only when
        // "orgName" is non-empty.
        String orgName = getIntent().getStringExtra("orgName");
        if (!StringUtil.isEmpty(orgName)) {
            tvAscription.setText(orgName);
            dependencyId = getIntent().getStringExtra("orgId");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                // Disabling first blocks a second tap while a request runs. The button is enabled
                // again on a failed check, or later by the success or fail callback.
                tvSubmit.setEnabled(false);
                if (isCheck()) saveData();
                else tvSubmit.setEnabled(true);
                break;
            case R.id.vUserAvatar:
            case R.id.ivUserAvatar:
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        camera(requestCrop, 1, 1);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestCrop, 1, 1);
                    }
                });
                break;
            case R.id.tvUserName: {
                CustomEditTextLeftDialog dialog = new CustomEditTextLeftDialog(this, 20);
                dialog.setTitle("名称");
                dialog.setMessage(tvUserName.getText().toString());
                dialog.setYesOnclickListener("确定", s -> {
                    dialog.dismiss();
                    tvUserName.setText(s);
                });
                dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
                dialog.show();
                break;
            }
            case R.id.tvAscription: {
                SelectAscriptionDialog dialog = new SelectAscriptionDialog(this);
                dialog.setList(creationAscriptionOrgs);
                dialog.setOnCallBack(new SelectAscriptionDialog.OnCallBack() {
                    @Override
                    public void onCallBack(CreationAscriptionOrg org) {
                        // Picking the default entry resets dependencyId to its empty id.
                        dependencyId = org.getId();
                        tvAscription.setText(org.getOrgName());
                    }
                });
                dialog.show();
                break;
            }
            case R.id.tvUserIntroduce: {
                CustomEditTextLeftHintDialog dialog = new CustomEditTextLeftHintDialog(this);
                dialog.setTitle("介绍");
                dialog.setMessage(tvUserIntroduce.getText().toString());
                dialog.setYesOnclickListener("确定", s -> {
                    dialog.dismiss();
                    tvUserIntroduce.setText(s);
                });
                dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
                dialog.show();
                break;
            }
            case R.id.tvIndustry: {
                Intent intent = new Intent(this, SelectIndustryActivity.class);
                // The previous ids are passed only once an industry has been chosen, so the first
                // visit opens without a preselection.
                if (!StringUtil.isEmpty(checkParentId)) {
                    intent.putExtra("oldParentId", checkParentId);
                    intent.putExtra("oldChildId", checkChildId);
                }
                startActivityForResult(intent, requestSelectIndustry);
                break;
            }
            case R.id.tvUserLabel: {
                Intent intentLabel = new Intent(this, CreateCircleLabelActivity.class);
                // The label screen receives the current list and returns the edited list under the
                // same key with result code 201.
                intentLabel.putExtra("labelList", (Serializable) labelList);
                startActivityForResult(intentLabel, 201);
                break;
            }
            default:
                break;
        }
    }

    private void saveData() {
        showLoad();
        // The labels become a JSON array of plain strings. For example, labels A and B become
        // ["A","B"].
        JSONObject paras = new JSONObject();
        JSONArray labelLists = new JSONArray();
        try {
            for (FriendsLabelBean bean : labelList) {
                labelLists.put(bean.getLabel());
            }
            paras.put("orgName", tvUserName.getText().toString());
            paras.put("orgUrl", userAvatar);
            paras.put("coverUrl", userAvatar);  // 封面
            paras.put("orgIntroduce", tvUserIntroduce.getText().toString());
            paras.put("dependencyId", dependencyId);
            // If no industry was chosen, checkChildId is null, and JSONObject.put with a null
            // value leaves the key out.
            paras.put("businessRange", checkChildId);
            paras.put("labelLists", labelLists);
            paras.put("friendsType", type);
            paras.put("sourceType", 2);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
            tvSubmit.setEnabled(true);
        }
        // The request is sent after the try block even when an exception was caught above.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCreatedFriends();
            http.paramsJson = paras;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("创建成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE));
                // After finish the callback keeps running, so the share screen still opens with
                // the "id" read from the response.
                finish();
                ActivityUtil.toShareSelectGroupUserActivity(this, GsonTools.getGsonString(s, "id"), 2);
                tvSubmit.setEnabled(true);
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                tvSubmit.setEnabled(true);
                return null;
            });
            return null;
        });
    }

    private void getCreationAscriptionOrg() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgGetCreationAscriptionOrg();
            http.success(s -> {
                closeLoad();
                // Entries are appended after the personal default. A dialog opened before this
                // response arrives sees only the default entry.
                creationAscriptionOrgs.addAll(GsonTools.parseJsonList(s, CreationAscriptionOrg.class, "data"));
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
     * Checks run in form order and stop at the first failure with a toast. For example, an empty
     * name reports only the name, even if the avatar is missing too.
     */
    private boolean isCheck() {
        if (StringUtil.isEmpty(tvUserName.getText().toString().trim())) {
            GlobalKt.showToast("请输入名称");
            return false;
        }
        if (StringUtil.isEmpty(userAvatar)) {
            GlobalKt.showToast("请选择头像");
            return false;
        }
        if (StringUtil.isEmpty(tvUserIntroduce.getText().toString().trim())) {
            GlobalKt.showToast("请输入介绍");
            return false;
        }
        // The industry is required only for type 3, which is also the only type that shows the
        // industry row.
        if (type == 3 && StringUtil.isEmpty(checkChildId)) {
            GlobalKt.showToast("请选择行业");
            return false;
        }
        return true;
    }

    private void upload(String photoPath) {
        // The local file is shown at once as a preview. userAvatar changes only when the upload
        // succeeds, so after a failure the preview and the stored URL can differ.
        ivUserAvatar.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(photoPath)));
        showLoad();
        uploadImage(photoPath, (aBoolean, url) -> {
            if (aBoolean) {
                closeLoad();
                userAvatar = url;
            } else {
                closeLoad();
            }
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Every selected item is uploaded. If there are several, the last upload to succeed
            // decides userAvatar.
            for (LocalMedia media : selectList) {
                upload(media.getCutPath());
            }
        } else if (requestCode == requestSelectIndustry && resultCode == 107) {
            checkParentId = data.getStringExtra("checkParentId");
            checkChildId = data.getStringExtra("checkChildId");
            checkName = data.getStringExtra("checkName");
            tvIndustry.setText(checkName);
        } else if (requestCode == 201 && resultCode == 201) {
            // The list is cleared before the returned list is added, so labels removed on the
            // label screen disappear here too.
            labelList.clear();
            labelList.addAll((Collection<FriendsLabelBean>) data.getSerializableExtra("labelList"));
            addTvUserLabel();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins the labels with "/" between them. For example, A, B and C show as "A/B/C", and an
     * empty list shows an empty text.
     */
    private void addTvUserLabel() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labelList.size(); i++) {
            sb.append(labelList.get(i).getLabel());
            if (i < labelList.size() - 1) sb.append("/");
        }
        tvUserLabel.setText(sb);
    }
}

/*
 * Screen where a user fills in an organization's application form and submits it. On creation it
 * reads the org and social ids from the launching intent and fetches the org's field list. It
 * drops fields whose isChoose is 0 and shows the rest in a recycler list. Item clicks open image
 * or document pickers, a birthday picker, or delete an attachment. Picker results arrive in
 * onActivityResult, are uploaded, and are appended to the row recorded in position. Submitting
 * checks required text fields, posts every row with its files and, on success, broadcasts a
 * home-list refresh and closes.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.UserApplyOrgAdapter;
import com.britetia.bean.ApplyInfoBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ApplyOrgSelectBirthdayDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：申请加入机构
 */
public class ApplyJoinOrgActivity extends BaseActivity implements View.OnClickListener {

    private RoundedImageView ivUserAvatar;
    private TextView tvSubmit;

    private String orgId;
    private String socialId;
    private String mBirthday;
    private String mBirthdayLunarStr;

    /**
     * onActivityResult compares each result's request code against these two values to decide
     * whether it holds picked images or a picked document.
     */
    private final int requestImageCode = 104;
    private final int requestFile = 109;
    private NoScrollRecyclerView rvApplyInfoList;
    private UserApplyOrgAdapter applyOrgAdapter;
    /**
     * Index of the row that the next picker result is attached to. The attachment and image-box
     * clicks set it before a picker opens, and the upload callbacks read it later, so it must
     * still name the same row when they run.
     */
    private int position = 0;

    /**
     * The same list instance is handed to the adapter, and every change made here is followed by
     * notifyDataSetChanged.
     */
    private List<ApplyInfoBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        setContentView(R.layout.activity_apply_join_org);
        // getStringExtra returns null when the caller omitted the key. orgId goes with both the
        // field-list request and the submit, while socialId goes only with the submit.
        orgId = getIntent().getStringExtra("orgId");
        socialId = getIntent().getStringExtra("socialId");
        initView();
        // Runs after initView because its success handler calls applyOrgAdapter, which initView
        // creates.
        getFieldData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTitleName)).setText("申请加入");
        findViewById(R.id.ivTitleReturn).setOnClickListener(this);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        rvApplyInfoList = findViewById(R.id.rvApplyInfoList);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        GlobalKt.showImg(GlobalKt.getUserInfoBean().getAvatarUrl(), ivUserAvatar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvApplyInfoList.setLayoutManager(linearLayoutManager);
        rvApplyInfoList.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.line_color), 2));
        applyOrgAdapter = new UserApplyOrgAdapter(this, list, R.layout.item_user_apply_org);
        rvApplyInfoList.setAdapter(applyOrgAdapter);
        // One listener serves every clickable child of a row; it dispatches on the child's id, and
        // position is the adapter row that was clicked.
        applyOrgAdapter.setOnItemClickListner((view, position) -> {
            switch (view.getId()) {
                case R.id.imgBox: {
                    showSelectTypeDialog(position);
                    break;
                }
                case R.id.ivAddEnclosure: {
                    this.position = position;
                    ApplyInfoBean bean = list.get(position);
                    // When the row already holds as many files as its dataLength allows, a toast
                    // is shown and no picker opens; for example, a limit of 3 with 3 attached
                    // stops here.
                    if (bean.getFiles().size() == bean.getDataLength()) {
                        GlobalKt.showToast("最多可上传" + bean.getDataLength() + "个附件");
                        return;
                    }
                    openAble(requestFile);
                    break;
                }
                case R.id.tvSelectBirthday: {
                    showCalendar(position);
                    break;
                }
                case R.id.ivDelFile: {
                    // The row index comes from the view's default tag and the attachment index
                    // from the tag keyed by iv_del_file. Both are Objects, so each is turned into
                    // a string and parsed, and the resulting int makes List.remove drop by index
                    // rather than by value.
                    list.get(Integer.parseInt("" + view.getTag())).getFiles().remove(Integer.parseInt("" + view.getTag(R.id.iv_del_file)));
                    applyOrgAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });
    }

    private void showSelectTypeDialog(int position) {
        // Recorded so that the image results returned later are added to this row.
        this.position = position;
        ApplyInfoBean bean = list.get(this.position);
        new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
            @Override
            public void onBtnCameraClick() {
                cameraAlbum(requestImageCode);
            }

            @Override
            public void onBtnPhotoClick() {
                // The album is capped at the remaining slots; a limit of 3 with 1 file attached
                // allows picking 2. The camera path passes no count.
                album(requestImageCode, bean.getDataLength() - bean.getFiles().size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleReturn: {
                finish();
                break;
            }
            case R.id.tvSubmit: {
                // Submit is disabled while the check runs and the request is started, then enabled
                // again.
                tvSubmit.setEnabled(false);
                if (checkData()) {
                    getSaveFieldData();
                }
                tvSubmit.setEnabled(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    private boolean checkData() {
        for (ApplyInfoBean bean : list) {
            // Only required rows of data type 0 are checked for empty content; rows of any other
            // data type pass whatever they hold.
            if (bean.getDataType() == 0 && bean.getIsRequired() == 1 && StringUtil.isEmpty(bean.getFieldContent())) {
                // The prompt uses dictName and falls back to fieldName when dictName is empty.
                GlobalKt.showToast("请输入" + (StringUtil.isEmpty(bean.getDictName()) ? bean.getFieldName() : bean.getDictName()));
                return false;
            }
        }
        return true;
    }

    private void getFieldData() {
        showLoad();
        HttpKt.http(self -> {
            self.url = Url.INSTANCE.getFieldList();
            self.setParamsMap(new HashMap<>());
            self.getParamsMap().put("orgId", orgId);

            self.success(json -> {
                closeLoad();
                Gson gson = new Gson();
                try {
                    // Parses the response's data array into beans. A missing data key makes
                    // getJSONArray throw JSONException, which is logged, and the list is left
                    // unchanged.
                    List<ApplyInfoBean> orgList = gson.fromJson(new JSONObject(json).getJSONArray("data").toString(), new TypeToken<List<ApplyInfoBean>>() {
                    }.getType());
                    if (orgList.size() == 0) {
                        // An empty array leaves the list and adapter as they were; loading was
                        // already closed above.
                        return null;
                    }
                    // New rows are appended to whatever the list already holds rather than
                    // replacing it.
                    list.addAll(orgList);
                    for (int i = 0; i < list.size(); i++) {
                        // Removing a row shifts the next one into slot i, so stepping i back
                        // re-checks that slot. With isChoose values [0, 0, 1], both leading rows
                        // are dropped instead of the second being skipped.
                        if (list.get(i).getIsChoose() == 0) {
                            list.remove(i);
                            i--;
                        }
                    }
                    applyOrgAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            });
            self.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    private void getSaveFieldData() {
        showLoad();
        // The body holds orgId, socialId and an orgFieldContent array with one object per row.
        // Each object carries fieldId, fieldName, fieldContent and a files array of fileType,
        // fileName and fileUrl entries.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("socialId", socialId);
            JSONArray jsonArray = new JSONArray();
            for (ApplyInfoBean bean : list) {
                JSONObject object = new JSONObject();
                object.put("fieldId", bean.getId());
                object.put("fieldName", bean.getFieldName());
                object.put("fieldContent", bean.getFieldContent());
                JSONArray files = new JSONArray();
                for (FieldBean fieldBean : bean.getFiles()) {
                    JSONObject file = new JSONObject();
                    file.put("fileType", fieldBean.getFileType());
                    file.put("fileName", fieldBean.getFileName());
                    file.put("fileUrl", fieldBean.getFileUrl());
                    files.put(file);
                }
                object.put("files", files);
                jsonArray.put(object);
            }
            jsonObject.put("orgFieldContent", jsonArray);
        } catch (JSONException e) {
            closeLoad();
            e.printStackTrace();
        }
        // Sent as a JSON body through paramsJson, unlike the field-list request, which uses
        // paramsMap.
        HttpKt.http(self -> {
            self.url = Url.INSTANCE.getOrgInvitationJoin();
            self.paramsJson = jsonObject;

            self.success(json -> {
                closeLoad();
                GlobalKt.showToast("申请成功");
                // Posted on the default EventBus before finishing, so subscribers to
                // REFRESH_HOME_LIST can reload.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                finish();
                return null;
            });
            self.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestImageCode && resultCode == Activity.RESULT_OK) {
            // Each picked image is uploaded on its own. Every successful callback appends one
            // FieldBean of type 1 with an empty name to the row at position, so entries appear in
            // callback order. A failed upload adds nothing, and no loading indicator is shown
            // here.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String filePath = media.getPath();
                uploadImage(filePath, (is, str) -> {
                    if (is) {
                        list.get(position).getFiles().add(new FieldBean(1, "", str));
                        applyOrgAdapter.notifyDataSetChanged();
                    }
                    return null;
                });
            }
        } else if (requestCode == requestFile && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = FilePathNewUtil.getRealFilePath(this, uri);//先转换为真实路径
            //如果转换为真实路径失败，则改取文件绝对路径
            if (path == null) {
                path = FilePathNewUtil.getFileAbsolutePath(this, uri);
            }
            if (path != null) {
                File file = new File(path);
                // The limit is 1024 * 1024 * 100 = 104,857,600 bytes, and only files strictly
                // below it are uploaded. File.length returns 0 for a path it cannot read, so such
                // a path passes this check.
                if (file.length() < 1024 * 1024 * 100) {
                    uploadFile(file.getName(), path);
                } else {
                    GlobalKt.showToast("附件大小不可超过100M");
                }
            } else {
                GlobalKt.showToast("文件获取失败");
            }
        }
    }

    private void uploadFile(String name, String path) {
        // The loading indicator spans the upload, and the callback closes it on both outcomes. On
        // success, one FieldBean of type 2 is appended, carrying the file's display name and the
        // string the upload returned.
        showLoad();
        uploadImage(path, name, (is, str) -> {
            closeLoad();
            if (is) {
                list.get(position).getFiles().add(new FieldBean(2, name, str));
                applyOrgAdapter.notifyDataSetChanged();
            }
            return null;
        });
    }

    private void showCalendar(int position) {
        ApplyOrgSelectBirthdayDialog dialog = new ApplyOrgSelectBirthdayDialog(this);
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date. Calendar.MONTH is zero-based and is passed on
        // unchanged.
        dialog.initLunarPicker(now, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setOnSelectedListener((selectedDate, lunarFullDate, lunarStr, year, mouth, isLunar) -> {
            // Captured before the lines below reassign the local selectedDate, so mBirthday holds
            // the string exactly as the dialog delivered it.
            mBirthday = selectedDate;
            if (selectedDate.contains(" ")) {
                selectedDate = selectedDate.split(" ")[0];
            }
            if (isLunar == 1) {
                selectedDate = selectedDate.substring(5);
            }
            mBirthdayLunarStr = lunarStr;
            // The field keeps the whole string, as the adapter's own picker stores and reads it.
            list.get(position).setFieldContent(mBirthday);
            // Unlike the attachment paths, this writes to the row index passed into showCalendar,
            // not to the position field.
            applyOrgAdapter.notifyDataSetChanged();
        });
        dialog.show();
    }
}

/*
 * Runs a screen for an online filing submission. initView reads the org id, entity id, filing
 * type, renew flag, title and an attachment list from the launching intent. loadData then fetches
 * the record that holds the template download links. A tap on the download views opens the link
 * for the current type. A tap on the upload views starts a file pick, and onActivityResult,
 * uploadFile and uploadFileSuess add the uploaded file to files, which the adapter shows from the
 * same list. commitReply sends the title and that list, then closes the screen.
 */
package com.britetia.activity.PutOnRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.OnlineFilingFileListAdapter;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.PutInDataBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineFilingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to openAble and matched again in onActivityResult, so only this file
     * pick is handled there.
     */
    private final int requestFile = 109;

    /**
     * The adapter holds this same list, so every change here (intent seed, upload, delete) is
     * followed by notifyDataSetChanged, and commitReply serializes it in order.
     */
    List<AttachmentsBean> files = new ArrayList<>();
    private int pageNumber = 1;
    /**
     * Read from the orgId intent extra and sent unchanged as orgId on submit.
     */
    private String mOrgId = "";
    /**
     * Read from the intent with default 0 and passed through as isRenew on submit.
     */
    private int isRenew;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv1:
            case R.id.tv2:
                // mData stays null until loadData succeeds, so the tap starts a new fetch instead
                // of a download, and the user has to tap again.
                if(mData == null) {
                    GlobalKt.showToast("服务器繁忙，请稍后重试");
                    loadData();
                    return;
                }
                CustomDialog dialog = new CustomDialog(OnlineFilingActivity.this);
                dialog.setMessage("是否下载文件");
                dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
                dialog.setYesOnclickListener("下载", () -> {
                    dialog.dismiss();
                    String is = "";
                    // Type 1 uses the project import table and type 2 the intermediary table. Any
                    // other type leaves the link empty and shows the file-not-found toast.
                    if(type == 1) {
                        is = mData.getTableProjectImport();
                    }else if(type == 2) {
                        is = mData.getTableInter();
                    }
                    if(StringUtil.isEmpty(is)){
                        GlobalKt.showToast("文件不存在");
                    }else {
                        ZhaoDataUtils.openBrowser(OnlineFilingActivity.this, is);
                    }
                });
                dialog.show();
                break;
            case R.id.tv4:
            case R.id.iv2:
                // The limit check is for exactly five entries. Below that, the picker opens with
                // requestFile.
                if(files.size() == 5){
                    GlobalKt.showToast("文件最多可上传5个");
                }else {
                    openAble(requestFile);
                }
                break;
            case R.id.tvAddRecord:
                if(isCheck())
                    commitReply();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Only type 1 requires a non-empty title. Every other type passes without a check.
     */
    private boolean isCheck() {
        boolean check = true;
        if(type == 1) {
            if (StringUtil.isEmpty(editContent.getText().toString())) {
                check = false;
                GlobalKt.showToast("请输入项目名称");
            }
        }
        return check;
    }

    private TextView tvTitle;
    private NoScrollRecyclerView rvFiles;
    private TextView tv1, tv2, tv4, tv5, tv3;
    private TextView tvAddRecord;
    private LinearLayout ll1;
    private EditText editContent;

    OnlineFilingFileListAdapter adapter;
    // 备案类型 type 1立项，2中介
    private int type;
    // 为空时首次提交，否则作为 eventId 提交
    private String entityId = "";
    private String title = "";
    private PutInDataBean mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_online_filing);
        initView();
        loadData();
    }

    private void initView() {
        Intent intent = getIntent();
        mOrgId = intent.getStringExtra("orgId");

        // When the extra is absent this is null rather than the empty default. commitReply's
        // StringUtil.isEmpty check decides between isFirst and eventId.
        entityId = intent.getStringExtra("entityId");
        type = intent.getIntExtra("type", 0);
        isRenew = intent.getIntExtra("isRenew", 0);
        title = intent.getStringExtra("title");

        // Raw, unchecked list: its items are added to files as they are and later read as
        // AttachmentsBean.
        List list = (List) intent.getSerializableExtra("attachments");
        if(list != null) {
            files.addAll(list);
        }

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.iv1).setOnClickListener(this);
        findViewById(R.id.iv2).setOnClickListener(this);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("线上备案");

        rvFiles = findViewById(R.id.rvFiles);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tvAddRecord = findViewById(R.id.tvAddRecord);
        ll1 = findViewById(R.id.ll1);
        editContent = findViewById(R.id.editContent);

        tv2.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tvAddRecord.setOnClickListener(this);
        // Type 2 relabels the download and upload texts for the formal form. All other types show
        // ll1, the title input section.
        if (type == 2) {
            tv1.setText("下载正式申报表");
            tv2.setText("点击下载正式申报表");
            tv3.setText("上传填写完成的正式申报表");
        }else {
            ll1.setVisibility(View.VISIBLE);
        }
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    // Shows the characters left out of 40, for example a 12-character title shows
                    // 28.
                    tv5.setText((40 - s.toString().length()) + "");
                } else {
                    tv5.setText("40");
                }
            }
        });

        // Runs after the watcher is registered, so a prefilled title also updates the counter.
        if(!StringUtil.isEmpty(title)){
            editContent.setText(title);
        }

        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setNestedScrollingEnabled(false);

        adapter = new OnlineFilingFileListAdapter(this, files, R.layout.layout_online_filing_files_item);
        // Only the delete icon reacts. The position is captured when the click arrives and is used
        // once the user confirms.
        adapter.setOnItemClickListner((v, postion) -> {
            if (v.getId() == R.id.ivDelFile) {
                CustomDialog dialog = new CustomDialog(OnlineFilingActivity.this);
                dialog.setMessage("请确认是否删除");
                dialog.setYesOnclickListener("确定", () -> {
                    dialog.dismiss();
                    files.remove(postion);
                    adapter.notifyDataSetChanged();
                });
                dialog.setNoOnclickListener("取消", ()->dialog.dismiss());
                dialog.show();
            }
        });
        rvFiles.setAdapter(adapter);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks.
        if (requestCode == requestFile && resultCode == RESULT_OK) {
            // Tries the direct path lookup first and falls back to the absolute-path lookup when
            // it returns null.
            String path = FilePathNewUtil.getRealFilePath(this, data.getData());
            if (path == null) {
                path = FilePathNewUtil.getFileAbsolutePath(this, data.getData());
            }
            String ss = path;
            if (ss != null) {
                File file = new File(ss);
                // A true result rejects the file with the allowed-formats message before any size
                // check.
                if (FileUtils.isFileSuffix1(file.getName())) {
                    GlobalKt.showToast("仅限excel、doc、docx、pdf、png、jpg、gif格式");
                    return;
                }
                // The limit is 60 × 1024 × 1024 = 62,914,560 bytes. The size is passed in whole
                // kilobytes by integer division, so 1,500 bytes gives 1 and 800 bytes gives 0.
                if (file.length() < 60 * 1024 * 1024) {
                    if (file.length() / 1024 < 1) {
                        uploadFile(file.getName(), path, (file.length() / 1024));
                    } else {
                        uploadFile(file.getName(), path, (file.length() / 1024));
                    }
                } else {
                    GlobalKt.showToast("附件大小不可超过60M");
                    return;
                }
            } else {
                GlobalKt.showToast("文件获取失败");
            }
        }
    }

    private void commitReply() {
        // The loader opened here is closed in both the success and the fail callback.
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("creator", GlobalKt.getUserId());
            jsonObject.put("title", editContent.getText().toString());
            JSONArray object = new JSONArray();
            for (int i = 0; i < files.size(); i++) {
                AttachmentsBean mData = files.get(i);
                JSONObject to = new JSONObject();
                // inx is the 1-based position in files. Each entry is sent with type 1, whatever
                // type its bean holds.
                to.put("inx", (i + 1));
                to.put("type", 1);
                to.put("url", mData.getUrl());
                to.put("name", mData.getName());
                to.put("size", mData.getSize());
                object.put(to);
            }
            jsonObject.put("attachments", object);
            jsonObject.put("projectType", 0);
            jsonObject.put("isRenew", isRenew);
            // With no entity id the request is marked as a first filing. Otherwise the id is sent
            // as eventId.
            if(StringUtil.isEmpty(entityId)) {
                jsonObject.put("isFirst",  1);
            }else {
                jsonObject.put("eventId",  entityId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getCommitReply();
            http.paramsJson = jsonObject;

            http.success((s) -> {
                closeLoad();
                GlobalKt.showToast("提交成功");
                // Other screens subscribed to this event can reload the filing list before this
                // screen finishes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_PUT_ON_RECORD_LIST));
                finish();
                return null;
            });
            http.fail((s) -> {
                closeLoad();
                // The fail callback's text is shown as given.
                GlobalKt.showToast(s);
                return null;
            });

            return null;
        });

    }

    private void loadData() {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getPutInData();
            http.success((s) -> {
                closeLoad();
                Gson gson = new Gson();
                // The body is parsed as a JSON object, and only its data member is mapped to
                // PutInDataBean.
                JsonObject gsonObject = gson.fromJson(s, JsonObject.class);
                mData = gson.fromJson(gsonObject.get("data").toString(), PutInDataBean.class);
                return null;
            });
            http.fail((s) -> {
                // On failure mData keeps its old value, so a later download tap fetches again.
                closeLoad();
                return null;
            });

            return null;
        });

    }

    private void uploadFile(String name, String path, long l) {

        showLoad();
        // The callback's boolean marks success, and its string is the uploaded file's URL.
        // uploadFileSuess is posted to the UI thread because it changes views and the adapter.
        uploadFileBase(path, name, (b, s) -> {
            closeLoad();
            if (b) {
                GlobalKt.showToast("上传成功");
                runOnUiThread(() -> {
                    uploadFileSuess(s, name, l);
                });
            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });

    }

    /**
     * Builds the bean from the URL, name and kilobyte size, then appends it, so files keep the
     * order in which they were uploaded.
     */
    final void uploadFileSuess(String url, String name, long l) {

        AttachmentsBean personFileData = new AttachmentsBean();
        personFileData.setUrl(url);
        personFileData.setType(2);
        personFileData.setName(name);

        // With pattern ".0" the kilobyte count gets one decimal and no forced integer digit: 1500
        // becomes "1500.0" and 0 becomes ".0".
        DecimalFormat df = new DecimalFormat(".0");
        personFileData.setSize(df.format(l));
        files.add(personFileData);

        // The list was just added to, so it is non-empty here and the label becomes the
        // continue-upload text.
        if(files.size() > 0) {
            tv4.setText("继续上传");
        }else {
            tv4.setText("点击上传");
        }

        adapter.notifyDataSetChanged();
    }

}

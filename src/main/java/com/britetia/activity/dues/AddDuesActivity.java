/*
 * Android screen for creating or editing a dues setting: a cover image, a title, a rich-text
 * description, a list of fee tiers (each with a description and an amount) and uploaded
 * attachments. onCreate calls initView, which reads the intent extras. When flag is 1 the screen
 * is in edit mode and its fields and tier rows are filled from the passed DuesDetailBean.
 * Otherwise it loads a default header image and one empty tier row. Results from the image,
 * system-picture, rich-text and file pickers arrive in onActivityResult, which updates the shared
 * fields mTopImgUrl, strHtml and files. On save, the tier rows are validated and collected into
 * arrayList by getUserData, and everything is posted as JSON to the add or update endpoint.
 */
package com.britetia.activity.dues;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.SelectSystemPicActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.ImageTextAdapter;
import com.britetia.adapter.PostFileListAdapter;
import com.britetia.bean.DuesBean;
import com.britetia.bean.DuesDetailBean;
import com.britetia.bean.FileComBean;
import com.britetia.bean.ImageTextBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SelectPicDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 添加会费 */
public class AddDuesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container for the fee tier rows, each inflated from layout_org_set_dues_item; a row's
     * position among the children is its tier number.
     */
    LinearLayout addUserView;
    private LinearLayout editDes;
    TextView tvAddUser;
    private TextView tvTitle, tvSave;
    private LinearLayout tvChangePhoto;
    private WebView wvDes;
    private EditText etTitle;
    private ImageView ivWishBg, ivAddFile;
    private NoScrollRecyclerView rvFiles;
    private RecyclerView rvDes;
    PostFileListAdapter adapter;

    /**
     * Request code for camera and gallery crops of the cover image; system-picture selection uses
     * the literal 119 instead.
     */
    int requestHead = 107;
    private final int requestFile = 109;
    /**
     * Tier data sent to the server; getUserData rebuilds it from the rows before each save, and in
     * edit mode it is first filled from the detail bean to build the rows.
     */
    private List<DuesBean> arrayList = new ArrayList<>();
    private List<ImageTextBean> imageTextList = new ArrayList<>();
    private String mOrgId;

    /**
     * Backing list of the attachment adapter, so any change to it must be followed by a notify on
     * adapter.
     */
    List<FileComBean> files = new ArrayList<>();
    private String mActId = "";
    private DuesDetailBean mDetailBean;
    /**
     * URL of the cover image; while it is empty, no imageUrl key is sent.
     */
    String mTopImgUrl = "";
    /**
     * 1 means edit mode; any other value creates a new setting.
     */
    private int flag = 0;
    /**
     * HTML description from the rich-text editor; it is required before saving.
     */
    private String strHtml = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_dues_add);
        initView();
        initFileRecyclerView();
        // flag is only assigned inside initView, so this check must come after that call.
        if (flag == 1) {
            initUpdateData();
        } else {
            // 修改图片
            getLoadHeader();
            // 加载默认view
            addViewItem(addUserView);
        }
    }

    /**
     * Reads the extras before touching views because the title text depends on flag.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        //获取传过来的orgId
        mOrgId = getIntent().getStringExtra("orgId");
        mActId = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra("flag", 0);
        mDetailBean = (DuesDetailBean) getIntent().getSerializableExtra("duesDetailBean");

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(flag == 1 ? "修改会费设置" : "会费设置");
        findViewById(R.id.ivLeft).setOnClickListener(this);
        tvSave = findViewById(R.id.tvRight);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");
        tvSave.setOnClickListener(this);

        ivWishBg = findViewById(R.id.ivWishBg);
        tvChangePhoto = findViewById(R.id.llChooseBg);
        etTitle = findViewById(R.id.etTitle);

        ivAddFile = findViewById(R.id.ivAddFile);
        ivAddFile.setOnClickListener(this);

        // 添加成员
        tvAddUser = findViewById(R.id.tv_addUser);
        // 添加view的父布局
        addUserView = findViewById(R.id.ll_addView);
        // 添加详细信息
        editDes = findViewById(R.id.editMorryDes);
        rvDes = findViewById(R.id.rvDes);
        wvDes = findViewById(R.id.wvDes);

        tvChangePhoto.setOnClickListener(this);
        tvAddUser.setOnClickListener(this);
        editDes.setOnClickListener(this);
        rvDes.setLayoutManager(new LinearLayoutManager(this));
        rvDes.setAdapter(new ImageTextAdapter(this, imageTextList, R.layout.item_dues_image_text_view));
    }

    private void initFileRecyclerView() {
        rvFiles = findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setNestedScrollingEnabled(false);
        adapter = new PostFileListAdapter(this, files, R.layout.layout_com_post_files_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Deletion asks for confirmation, then removes the item at the clicked position
                // and refreshes the whole list so the remaining rows rebind to their new
                // positions.
                if (view.getId() == R.id.ivDelFile) {
                    CustomDialog dialog = new CustomDialog(AddDuesActivity.this);
                    dialog.setMessage("请确认是否删除");
                    dialog.setYesOnclickListener("确定", () -> {
                        dialog.dismiss();
                        files.remove(position);
                        adapter.notifyDataSetChanged();
                    });
                    dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
                    dialog.show();
                }
            }
        });
        rvFiles.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches all clicks registered in initView and in the picker dialog.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.editMorryDes:
                // 添加详情
                ActivityUtil.toRichText(this, strHtml);
                break;
            case R.id.llChooseBg:
                SelectPicDialog selectDialog = new SelectPicDialog(this);
                selectDialog.show(new SelectPicDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnSystemClick() {
                        Intent intent = new Intent(AddDuesActivity.this, SelectSystemPicActivity.class);
                        // "90" is the same dictName used by getLoadHeader; the chosen URL comes
                        // back under request code 119 as the "top_url" extra.
                        intent.putExtra("type_pic", "90");
                        intent.putExtra("pic_url", mTopImgUrl);
                        startActivityForResult(intent, 119);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        // Crops to a 16:9 aspect ratio; the result is handled under requestHead in
                        // onActivityResult.
                        camera(requestHead, 16, 9);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestHead, 16, 9);
                    }
                });
                break;
            case R.id.tv_addUser:
                // 添加view
                addViewItem(v);
                break;
            case R.id.tvRight:
                // 保存会费设置
                addHundredWish();
                break;
            case R.id.ivAddFile:
                // The picked file's Uri returns under requestFile, where its type and size are
                // checked before upload.
                openAble(requestFile);
                break;
        }
    }

    // 此处加载头部背景
    private void getLoadHeader() {
        // Asks the dictionary endpoint for dictType IS_OPEN_STATE with dictName 90 and shows
        // data.headPicture as the default cover. Parse errors and request failures are silently
        // ignored, which leaves mTopImgUrl empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dictType", "IS_OPEN_STATE");
            jsonObject.put("dictName", "90");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewListBydictType();
            http.paramsJson = jsonObject;
            http.success(s -> {
                try {
                    JSONObject jsonObject1 = new JSONObject(s).getJSONObject("data");
                    mTopImgUrl = jsonObject1.getString("headPicture");
                    if (mTopImgUrl.length() > 0) {
                        GlobalKt.showImg(mTopImgUrl, ivWishBg);
                    }
                } catch (Exception e) { }
                return null;
            });
            http.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Validation stops at the first problem: empty title, then empty content, then each tier in
     * order. For example, if tier 2 has a description but its amount is blank, the toast names "2
     * 档会费" and asks for the amount.
     */
    private void addHundredWish() {
        if (etTitle.getText().toString().trim().length() < 1) {
            GlobalKt.showToast("请输入标题");
            return;
        }
        if (StringUtil.isEmpty(strHtml)) {
            GlobalKt.showToast("请输入内容"); return;
        }
        // The rows must be read into arrayList before the loop; otherwise it holds stale data from
        // a previous save or from edit-mode loading.
        getUserData();
        for (DuesBean item : arrayList) {
            if (item.getFeeDiscription() == null || item.getFeeDiscription().isEmpty()) {
                GlobalKt.showToast("请输入" + item.getTag() + "档的人员职务说明");
                return;
            } else {
                if (item.getFeeAmount() <= 0) {
                    GlobalKt.showToast("请输入" + item.getTag() + "的金额");
                    return;
                }
            }
        }
        if (flag == 1) {
            updateHundred();
        } else {
            addHundred();
        }
    }

    /**提交新的会费设置*/
    private void addHundred() {
        // Builds the request body: orgId, optional imageUrl, sourceType 2, the title as
        // newsDigest, the HTML content, a details array with one object per tier and a files array
        // with one object per attachment. A JSONException only shows a toast, and the request is
        // still sent with whatever keys were set.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArraySub = new JSONArray();
        JSONArray jsonFileArray = new JSONArray();
        try {
            jsonObject.put("orgId", mOrgId);
            if (!mTopImgUrl.isEmpty()) {
                jsonObject.put("imageUrl", mTopImgUrl);
            }
            jsonObject.put("sourceType", 2);
            jsonObject.put("newsDigest", etTitle.getText().toString().trim());
            jsonObject.put("content", strHtml);
            for (DuesBean item : arrayList) {
                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("feeDiscription", item.getFeeDiscription());
                jsonObject3.put("feeAmount", item.getFeeAmount());
                jsonArray.put(jsonObject3);
            }
            jsonObject.put("details", jsonArray);
            for (FileComBean item : files) {
                JSONObject jsonObject0 = new JSONObject();
                jsonObject0.put("fileUrl", item.getFileUrl());
                jsonObject0.put("fileName", item.getFileName());
                jsonObject0.put("fileExtension", item.getFileExtension());
                jsonObject0.put("fileSize", item.getFileSize());
                jsonFileArray.put(jsonObject0);
            }
            jsonObject.put("files", jsonFileArray);
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }
        // On success, other screens are told through EventBus to refresh the organization's dues
        // list, and this screen closes.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSendDueNotice();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("设置成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_ORG_DUES_LIST));
                finish();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * 添加view
     */
    private void addViewItem(View view) {
        // Adds one empty tier row as long as there are fewer than 100 rows, renumbers all rows,
        // and hides the add button once the count reaches 100.
        @SuppressLint("InflateParams") final View tempView = View.inflate(this, R.layout.layout_org_set_dues_item, null);
        // 控制输入条目
        if (addUserView.getChildCount() < 100) {
            addUserView.addView(tempView);
            // 设置索引
            sortHotelViewItem();
        }
        // 控制按钮
        if (addUserView.getChildCount() >= 100) {
            tvAddUser.setVisibility(View.GONE);
        } else {
            tvAddUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置index
     */
    private void sortHotelViewItem() {
        // Walks every row, labels it "n 档会费" and hides the remove control on the first row so at
        // least one tier always remains. It also attaches an amount-format watcher and a remove
        // handler to each row.
        for (int i = 0; i < addUserView.getChildCount(); i++) {
            // One-element arrays so the anonymous watcher can write the cursor positions.
            final int[] start = new int[1];
            final int[] end = new int[1];
            final View tempView = addUserView.getChildAt(i);
            final TextView textView = tempView.findViewById(R.id.tvRemoveUser);
            final EditText edtInputMoney = tempView.findViewById(R.id.etPhone);
            if (i == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            TextView tvIndex = tempView.findViewById(R.id.tvIndex);
            tvIndex.setText((i + 1) + " 档会费");
            // 保留两位小数
            edtInputMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Normalises the input step by step. A lone "." is cleared. "00" becomes "0".
                    // A two-character value starting with 0, such as "05", becomes "5", while "0."
                    // is kept so decimals can be typed.
                    if (s.toString().equals(".")) {
                        s.clear();
                    }
                    if (StringUtil.isEmpty(s.toString())) {
                        return;
                    }
                    if (StringUtil.equals(s.toString(), "00")) {
                        edtInputMoney.setText("0");
                        edtInputMoney.setSelection(1);
                    }
                    if (s.toString().length() == 2 && s.toString().substring(0, 1).equals("0") && !s.toString().equals("0.")) {
                        edtInputMoney.setText(s.toString().substring(1, 2));
                        edtInputMoney.setSelection(1);
                        return;
                    }
                    // 利用光标的位置，来判断上一个字符串的长度，利用对比，判断输出的数字中是否存在小数
                    start[0] = edtInputMoney.getSelectionStart();
                    end[0] = edtInputMoney.getSelectionEnd();
                    // 不符合格式时删除刚输入的字符
                    if (!isOnlyPointNumber(edtInputMoney.getText().toString())) {
                        s.delete(start[0] - 1, end[0]);
                        edtInputMoney.setText(s);
                        edtInputMoney.setSelection(s.length()); // 设置光标在最后
                    }
                    BigDecimal bigDecimal = StringUtil.StringToBigDecimal(s.toString());
                    // compareTo returns 1 only when the value is larger, so amounts above 500000
                    // are replaced with exactly 500000; for example, "600000" becomes "500000".
                    if (bigDecimal.compareTo(new BigDecimal("500000")) == 1) {
                        BigDecimal bds = new BigDecimal("500000");
                        edtInputMoney.setText(bds.toString());
                        edtInputMoney.setSelection(bds.toString().length());
                    }
                }
            });
            // 移除按钮功能
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addUserView.removeView(tempView);
                    // 移除条目后，需要重新更新index
                    for (int j = 0; j < addUserView.getChildCount(); j++) {
                        TextView textView = addUserView.getChildAt(j).findViewById(R.id.tvIndex);
                        textView.setText((j + 1) + " 档会费");
                    }
                    if (addUserView.getChildCount() >= 100) {
                        tvAddUser.setVisibility(View.GONE);
                    } else {
                        tvAddUser.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 获取用户填写的数据
     */
    private void getUserData() {
        // Rebuilds arrayList from the rows in display order. convertToFloat falls back to 0, so a
        // blank or unparsable amount becomes 0 and is then rejected by the amount check in
        // addHundredWish.
        if (arrayList.size() > 0)
            arrayList.clear();
        for (int i = 0; i < addUserView.getChildCount(); i++) {
            View tempView = addUserView.getChildAt(i);
            EditText etName = tempView.findViewById(R.id.etName);
            EditText etPhone = tempView.findViewById(R.id.etPhone);
            DuesBean dueBean = new DuesBean();
            dueBean.setFeeDiscription(etName.getText().toString().trim());
            dueBean.setFeeAmount(AppCommonUtil.convertToFloat(etPhone.getText().toString(), 0));
            dueBean.setTag((i + 1) + " 档会费");
            arrayList.add(dueBean);
        }
    }


    /**
     * Empty input counts as "0" and passes. The pattern allows one or more digits, an optional
     * point and at most two decimals, so "12." and "12.3" pass, while ".5" and "1.234" fail.
     */
    private boolean isOnlyPointNumber(String number) {
        if (number.length() < 1) {
            number = "0";
        }
        String regex = "^\\d+\\.?\\d{0,2}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(number);
        return match.matches();
    }

    /**
     * Edit mode copies the id, orgId, cover, title, attachments and HTML from mDetailBean into the
     * shared fields, renders the HTML in the WebView, copies the tiers into arrayList and then
     * builds one row per tier. mDetailBean must have been passed in the intent.
     */
    private void initUpdateData() {
        mActId = mDetailBean.getId();
        mOrgId = mDetailBean.getOrgId();
        mTopImgUrl = mDetailBean.getImageUrl();
        GlobalKt.showImg(mTopImgUrl, ivWishBg);
        etTitle.setText(mDetailBean.getNewsDigest());
        files.clear();
        files.addAll(mDetailBean.getFiles());
        strHtml = mDetailBean.getContent();
        wvDes.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null);
        DuesBean bean;
        for (DuesBean item : mDetailBean.getDetails()) {
            bean = new DuesBean();
            bean.setFeeDiscription(item.getFeeDiscription());
            bean.setFeeAmount(item.getFeeAmount());
            arrayList.add(bean);
        }
        initContacts();
    }

    private void initContacts() {
        View tempView = null;
        for (int i = 0; i < arrayList.size(); i++) {
            // Each row is added and renumbered before its fields are filled, so its amount watcher
            // is already attached when setText runs. A float such as 100.0f is shown as "100.0",
            // which still matches the amount pattern.
            tempView = View.inflate(this, R.layout.layout_org_set_dues_item, null);
            addUserView.addView(tempView);
            sortHotelViewItem();
            View view = addUserView.getChildAt(i);
            EditText etName = view.findViewById(R.id.etName);
            EditText etPhone = view.findViewById(R.id.etPhone);
            etName.setText(arrayList.get(i).getFeeDiscription());
            etPhone.setText("" + arrayList.get(i).getFeeAmount());
        }
    }

    /**修改会费设置*/
    private void updateHundred() {
        // Same body as addHundred plus the record id. On success it returns result code 201 with
        // the launching intent instead of posting a refresh event.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArraySub = new JSONArray();
        JSONArray jsonFileArray = new JSONArray();
        try {
            jsonObject.put("id", mActId);
            jsonObject.put("orgId", mOrgId);
            if (!mTopImgUrl.isEmpty()) {
                jsonObject.put("imageUrl", mTopImgUrl);
            }
            jsonObject.put("sourceType", 2);
            jsonObject.put("newsDigest", etTitle.getText().toString().trim());
            jsonObject.put("content", strHtml);
            for (DuesBean item : arrayList) {
                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("feeDiscription", item.getFeeDiscription());
                jsonObject3.put("feeAmount", item.getFeeAmount());
                jsonArray.put(jsonObject3);
            }
            jsonObject.put("details", jsonArray);
            for (FileComBean item : files) {
                JSONObject jsonObject0 = new JSONObject();
                jsonObject0.put("fileUrl", item.getFileUrl());
                jsonObject0.put("fileName", item.getFileName());
                jsonObject0.put("fileExtension", item.getFileExtension());
                jsonObject0.put("fileSize", item.getFileSize());
                jsonFileArray.put(jsonObject0);
            }
            jsonObject.put("files", jsonFileArray);
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateDueNotice();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("修改成功");
                setResult(201, getIntent());
                finish();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cropped images are uploaded one by one, and each successful upload overwrites
        // mTopImgUrl, so the last image wins.
        if (requestCode == requestHead && resultCode == RESULT_OK) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : images) {
                String path = media.getCutPath();
                upload(path);
            }
        } else if (requestCode == 119 && data != null) {
            String url = data.getStringExtra("top_url");
            if (!url.isEmpty()) {
                mTopImgUrl = url;
                GlobalKt.showImg(mTopImgUrl, ivWishBg);
            }
        } else if (resultCode == 115 && data != null) {
            strHtml = data.getStringExtra("strInfo");
            wvDes.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null);
        } else if (requestCode == requestFile && resultCode == RESULT_OK) {
            Uri contentUri = data.getData(); // 获取文件Uri
            // Tries one path resolver first and falls back to the second; if both return null, the
            // user gets a failure toast.
            String filePath = FilePathNewUtil.getRealFilePath(this, contentUri);
            if (filePath == null) {
                filePath = FilePathNewUtil.getFileAbsolutePath(this, contentUri);
            }
            if (filePath != null) {
                File file = new File(filePath);
                // A true result from isFileSuffix1 rejects the file; the toast lists the accepted
                // formats.
                if (FileUtils.isFileSuffix1(file.getName())) {
                    GlobalKt.showToast("仅限excel、doc、docx、pdf、png、jpg、gif格式");
                    return;
                }
                // 104857600 bytes is 100 × 1024 × 1024, the 100 MB limit named in the toast.
                if (file.length() < 104857600) {
                    uploadFile(file.getName(), filePath);
                } else {
                    GlobalKt.showToast("附件大小不可超过100M");
                }
            } else {
                GlobalKt.showToast("文件获取失败");
            }
        }
    }

    private void upload(String path) {
        // Shows the local crop as a preview right away. On upload failure the preview stays, but
        // mTopImgUrl keeps its previous value, so the old cover URL is what gets saved.
        ivWishBg.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
        showLoad();
        uploadImage(path, (o, s) -> {
            if (o) {
                closeLoad();
                mTopImgUrl = s;
            } else {
                closeLoad();
            }
            return null;
        });
    }

    private void uploadFile(String connect, String filePath) {
        showLoad();
        File file = new File(filePath);
        // Size in whole kilobytes by integer division; for example, 1500 bytes gives 1. It is
        // stored as a string in uploadFileSuess.
        final long size = file.length() / 1024 ;
        String suffix = FileUtils.getFileSuffix(filePath);
        uploadFileBase(filePath, connect, (o, s) ->{
            closeLoad();
            if (o) {
                GlobalKt.showToast("上传成功");
                // Adding to files and notifying the adapter is posted to the UI thread, because
                // both are tied to the RecyclerView.
                runOnUiThread(() -> {
                    uploadFileSuess(s, connect, size, suffix);
                });
            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });
    }

    /**
     * Records an uploaded attachment with fileType 2 and the display name, size in KB and
     * extension captured before the upload, then refreshes the list.
     */
    void uploadFileSuess(String fileUrl, String connect, long size, String suffix) {
        FileComBean fileComBean = new FileComBean();
        fileComBean.setFileUrl(fileUrl);
        fileComBean.setFileType(2);
        fileComBean.setFileName(connect);
        fileComBean.setFileSize(size + "");
        fileComBean.setFileExtension(suffix);
        files.add(fileComBean);
        adapter.notifyDataSetChanged();
    }

    private void RefreshDues() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the detail screen for the given id and closes this one.
     */
    private void goDetailActivity(String activityId) {
        ActivityUtil.toDuesDetailActivity(this, activityId);
        finish();
    }

}

/*
 * Lets the user compose a new post for an org, or edit an existing one, with text, images, a
 * single video, file attachments, a PostAtvListBean, a CircleFriendsTopic and a goods card. The
 * post is sent to the save or edit endpoint. onCreate builds the views, then initData does one of
 * two things: in edit mode (isUpdate) it fills the screen from the PostBean passed in the Intent
 * and from the server; otherwise it restores a local greenDAO draft keyed by org id and user id.
 * Pickers and uploads report back through onActivityResult and upload callbacks, which fill the
 * shared state: originImages, files and mVideoBean. checkContent merges that state into one
 * imgCollection array for savePost or UpdatePost. Leaving through ivBack or the back key goes
 * through backAtv, which can write the draft in create mode.
 */
package com.britetia.activity.viphome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.circle.AddGoodsActivity;
import com.britetia.activity.circle.PostAtvListActivity;
import com.britetia.activity.video.RecordVideoActivity;
import com.britetia.adapter.PostFilesAdapter;
import com.britetia.adapter.news.ImagePostAdapter;
import com.britetia.bean.CircleFriendsTopic;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostAtvListBean;
import com.britetia.bean.PostBean;
import com.britetia.emojiutils.EmojiWidget;
import com.britetia.entity.DataVipHomeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.greendao.DataVipHomeBeanDao;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.VideoUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.greendaoUtils.CommonDaoUtils;
import com.britetia.utils.greendaoUtils.DaoUtilsStore;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectVideoDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most click handling is in onClick below; the image grid and file list set their own item
 * listeners.
 */
public class AddPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references, all bound once in initView. Later methods assume they are non-null.
     */
    private TextView tvOldSum, tvNowSum, tvSelectAtvName, tvSelectHtName, tvGoodsName, tvGoodsInfo, tvSave, tvTitle, tvGoodsEdit;
    private LinearLayout llPostPlay, llAtvInfoShow, llAtvInfo, llFileInfo, llEmoji, llPostGoods;
    private ImageView ivGoodsFm, ivClose, ivVideoPlay, ivAtvClose, ivBack, ivVideo, ivGoodsClose, ivAddFile;
    private RelativeLayout rlVideoInfoShow, rlGoods, rlVideoInfo, rlHtInfo, rlGoodsInfo;
    private EditText etContent;
    private EmojiWidget emojiWidget;
    private ScrollView scrollView;
    private NoScrollRecyclerView rvFiles;
    private CheckBox cbPlay;
    private LinearLayout llPostAddAtv, llPostAddGoods;
    private ImageButton ibToolImg, ibToolVideo, ibToolFile, ibToolFace;

    /**
     * Attachment list adapter built over files. It must exist before initData runs, because
     * initUpdatePostView and getDataVipHomeBean call notifyDataSetChanged on it.
     */
    PostFilesAdapter adapter;

    /**
     * Request codes 104 to 109 are all distinct, so onActivityResult can tell each picker's result
     * apart by requestCode alone.
     */
    int REQUEST_IMAGE = 104;
    int requestConVideo = 105, requestConMyVideo = 106;
    private int requestAtv = 107, requestGoods = 108;
    private final int requestFile = 109;
    private RecyclerView rvPic;
    private PostBean postBean;
    /**
     * Uploaded or restored images, in grid order. While checkContent or saveData runs, it briefly
     * also holds the video and the attachments, so the payload builders see one combined list.
     */
    ArrayList<ImgCollection> originImages = new ArrayList<>();
    private ArrayList<String> dragImages = new ArrayList<>();
    /**
     * Attachment entries (fileType 2). The tool button refuses new picks once this holds 6.
     */
    List<ImgCollection> files = new ArrayList<>();
    private CommonAdapter mHtAdapter;
    private ListView mListView;
    private ImagePostAdapter ImageAdapter;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Topics loaded by loaderTopicList. The select flags on these entries drive the checkboxes in
     * the topic dialog.
     */
    private List<CircleFriendsTopic> mHtList = new ArrayList<>();
    /**
     * The single video (fileType 3). A new upload replaces it and ivClose sets it back to null.
     */
    private ImgCollection mVideoBean;
    private PostAtvListBean mAtvBean;
    private CircleFriendsTopic mHtBean;
    private GoodsInfoBean mGoodsBean;
    /**
     * True when the Intent asks to edit an existing post. It switches the endpoint, turns off the
     * draft store and changes the goods payload.
     */
    private boolean isUpdate;
    private boolean mIsOpenKey;
    private DataVipHomeBean mVipHomeBean;
    /**
     * greenDAO helper for the DataVipHomeBean draft table used by checkDataBean, saveData and
     * deleteDataBean.
     */
    private CommonDaoUtils<DataVipHomeBean> commonDaoUtils = DaoUtilsStore.getInstance().getDataVipHomeBeanDaoUtils();
    private String mOrgId;
    /**
     * Message what value that mUIHandler forwards to emojiWidget.refreshWidgetUI.
     */
    private static final int ON_EMOJI_CHANGE = 193;//表情改变

    /**
     * The Handler is created as a field while the activity is built, so it is bound to that
     * thread's Looper. It handles only ON_EMOJI_CHANGE and ignores every other message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ON_EMOJI_CHANGE) {
                emojiWidget.refreshWidgetUI(msg);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // hideBottomUIMenu runs before super.onCreate and the status bar calls, so the window
        // flags are set before the layout is attached.
        AppCommonUtil.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_add_post);
        // initView has to run first, because initData writes into etContent, the adapters and the
        // visibility of the video and file rows.
        initView();
        initData();
        // If edit mode has no PostBean, initUpdatePostView has already called finish. Stopping
        // here also keeps loaderTopicList from reading postBean.getOrgId() on a null object.
        if (isUpdate && null == postBean) {
            return;
        }
        // Runs in both modes. The topic row can open its dialog only after this response has
        // filled mHtList.
        loaderTopicList();
    }

    /**
     * Binds every view and click listener, then sets up the image grid, starts the isReward query
     * and builds the attachment list.
     */
    private void initView() {
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        etContent = findViewById(R.id.et_content);
        rvPic = findViewById(R.id.rvPostPic);
        rlVideoInfoShow = findViewById(R.id.rlVideoInfoShow);
        rlVideoInfo = findViewById(R.id.rlVideoInfo);
        ivVideo = findViewById(R.id.ivVideo);
        ivVideoPlay = findViewById(R.id.ivVideoPlay);
        ivVideoPlay.setOnClickListener(this);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        rlGoodsInfo = findViewById(R.id.rlGoodsInfo);
        rlGoodsInfo.setOnClickListener(this);

        llPostGoods = findViewById(R.id.llPostGoods);
        rlGoods = findViewById(R.id.rlGoods);
        ivGoodsFm = findViewById(R.id.ivGoodsFm);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        tvOldSum = findViewById(R.id.tvOldSum);
        tvNowSum = findViewById(R.id.tvNowSum);
        ivGoodsClose = findViewById(R.id.ivGoodsClose);
        ivGoodsClose.setOnClickListener(this);
        tvGoodsEdit = findViewById(R.id.tvGoodsEdit);

        llAtvInfoShow = findViewById(R.id.llAtvInfoShow);
        llAtvInfo = findViewById(R.id.llAtvInfo);
        llAtvInfo.setOnClickListener(this);
        tvSelectAtvName = findViewById(R.id.tvSelectAtvName);
        ivAtvClose = findViewById(R.id.ivAtvClose);
        ivAtvClose.setOnClickListener(this);
        rlHtInfo = findViewById(R.id.rlHtInfo);
        rlHtInfo.setOnClickListener(this);
        tvSelectHtName = findViewById(R.id.tvSelectHtName);

        llFileInfo = findViewById(R.id.llFileInfo);
        ivAddFile = findViewById(R.id.ivAddFile);
        ivAddFile.setOnClickListener(this);
        llPostPlay = findViewById(R.id.llPostPlay);
        cbPlay = findViewById(R.id.cbPlay);
        llPostAddAtv = findViewById(R.id.llPostAddAtv);
        llPostAddGoods = findViewById(R.id.llPostAddGoods);
        ibToolImg = findViewById(R.id.ibToolImg);
        ibToolVideo = findViewById(R.id.ibToolVideo);
        ibToolFile = findViewById(R.id.ibToolFile);
        ibToolFace = findViewById(R.id.ibToolFace);
        llPostAddAtv.setOnClickListener(this);
        llPostAddGoods.setOnClickListener(this);
        ibToolImg.setOnClickListener(this);
        ibToolVideo.setOnClickListener(this);
        ibToolFile.setOnClickListener(this);
        ibToolFace.setOnClickListener(this);
        llEmoji = findViewById(R.id.ll_emoji);
        scrollView = findViewById(R.id.scrollView);

        initRecycleView();
        // Asynchronous. llPostPlay keeps its layout visibility until the response arrives.
        getIsReward();
        initFileRecyclerView();
    }

    /**
     * Reads orgId and isUpdate from the Intent. Edit mode fills from the passed PostBean and then
     * from loadData. In create mode, checkDataBean finds a draft and its text and media are put
     * back.
     */
    private void initData() {
        mOrgId = getIntent().getStringExtra("orgId");
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        // In edit mode checkDataBean returns null, so both restore calls below do nothing and no
        // draft overwrites the post being edited.
        if (isUpdate) {
            postBean = (PostBean) getIntent().getSerializableExtra("data");
            initUpdatePostView();
            if (null == postBean) {
                return;
            }
            loadData();
        }
        mVipHomeBean = checkDataBean();
        getDataImages(mVipHomeBean);
        getDataVipHomeBean(mVipHomeBean);
    }

    /**
     * Splits the post's imgCollection by fileType: 3 becomes mVideoBean (the last one wins if
     * there are several), 2 goes to files, and any other value goes to originImages as an image.
     */
    private void initUpdatePostView() {
        if (null == postBean) {
            GlobalKt.showToast("请稍后重试");
            finish();
            return;
        }
        tvTitle.setText("编辑");
        tvSave.setText("保存");
        etContent.setText(postBean.getContent());
        List<ImgCollection> postPicsList = new ArrayList<>();
        postPicsList.addAll(postBean.getImgCollection());
        // Only text and media come from the passed PostBean here. The PostAtvListBean, topic,
        // reward flag and goods are filled later by loadData from the server copy.
        if (postPicsList.size() > 0) {
            for (ImgCollection imgCollection : postPicsList) {
                if (3 == imgCollection.getFileType()) {
                    mVideoBean = imgCollection;
                } else if (2 == imgCollection.getFileType()) {
                    files.add(imgCollection);
                    adapter.notifyDataSetChanged();
                } else {
                    originImages.add(imgCollection);
                }
            }
            for (ImgCollection imgCollection : originImages) {
                dragImages.add(imgCollection.getFileUrl());
            }
        }
        // Each of these only reveals its row when there is something to show; with no video or no
        // files the layout's visibility stays.
        showVideo();
        showFile();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibToolFace://表情
                // When mIsOpenKey is true the emoji panel is forced visible; otherwise the tap
                // toggles it between VISIBLE and GONE. The soft keyboard is hidden either way.
                if (mIsOpenKey) {
                    llEmoji.setVisibility(View.VISIBLE);
                } else {
                    if (llEmoji.getVisibility() == View.GONE) {
                        llEmoji.setVisibility(View.VISIBLE);
                    } else {
                        llEmoji.setVisibility(View.GONE);
                    }
                }
                hideKeyboardAndEmoji();
                break;
            case R.id.ibToolFile://文件
                // Enforces the attachment cap before the picker opens. With 6 files already
                // present, the toast shows and no request is made.
                if (files.size() >= 6) {
                    GlobalKt.showToast("最多可上传6个附件");
                    return;
                }
                // The picked file comes back in onActivityResult under requestFile.
                openAble(requestFile);
                break;
            case R.id.ibToolImg://图片
                final AddPostActivity activity = this;
                SelectTypeDialog selectTypeDialog = new SelectTypeDialog(activity);
                selectTypeDialog.show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        activity.cameraAlbum(REQUEST_IMAGE);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        // The album is limited to the slots left out of nine, e.g. 4 images
                        // already present gives a limit of 5. The camera path passes no count.
                        activity.album(REQUEST_IMAGE, 9 - originImages.size());
                    }
                });
                break;
            case R.id.ibToolVideo://视频上传
                final AddPostActivity video = this;
                SelectVideoDialog selectVideoDialog = new SelectVideoDialog(video);
                selectVideoDialog.show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        // The recorder returns its file path as the "path" extra, which the
                        // requestConMyVideo branch uploads.
                        video.startActivityForResult(new Intent(video, RecordVideoActivity.class), requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        video.albumVideo(requestConVideo);
                    }
                });
                break;
            // Clearing mAtvBean is enough to drop it from the request, since both payload builders
            // add activityId only when mAtvBean has a non-empty id.
            case R.id.ivAtvClose://删除关联活动
                mAtvBean = null;
                tvSelectAtvName.setText("");
                llAtvInfo.setVisibility(View.GONE);
                break;
            case R.id.ivBack://返回
                backAtv();
                break;
            case R.id.tvSave://保存
                checkContent();
                break;
            // Hiding rlVideoInfo also hides ivVideoPlay. ivVideoPlay reads mVideoBean, so it must
            // not be tappable while this is null.
            case R.id.ivClose://删除视频
                mVideoBean = null;
                rlVideoInfo.setVisibility(View.GONE);
                break;
            // In edit mode this clear is not final: checkContent puts the server goods back with
            // delFlag 1, so the edit request removes them.
            case R.id.ivGoodsClose://删除商品
                mGoodsBean = null;
                showGoods();
                break;
            case R.id.ivVideoPlay://查看视频
                VideoUtil.playVideoUrl(this, mVideoBean.getFileUrl());
                break;
            case R.id.llPostAddAtv:
            case R.id.llAtvInfo://添加活动
                // Both entry points open the picker with the current selection. The result is
                // handled under requestAtv.
                startActivityForResult(new Intent(this, PostAtvListActivity.class)
                    .putExtra("atvBean", mAtvBean), requestAtv);
                break;
            case R.id.llPostAddGoods:
            case R.id.rlGoodsInfo://添加商品
                startActivityForResult(new Intent(this, AddGoodsActivity.class)
                    .putExtra("goodsBean", mGoodsBean), requestGoods);
                break;
            case R.id.rlHtInfo://选择话题
                // The dialog is shown only after loaderTopicList has returned at least one topic.
                if (mHtList.size() > 0) {
                    showHtListDialog();
                } else {
                    GlobalKt.showToast("暂无话题");
                }
                break;
        }
    }

    /**
     * Three-column grid for images. Items can be dragged to reorder, tapped to preview, or removed
     * with their close icon.
     */
    private void initRecycleView() {
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        ImageAdapter = new ImagePostAdapter(originImages);
        rvPic.setAdapter(ImageAdapter);
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(ImageAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvPic);

        // Drag starts from the ivPic view inside each cell, through the ItemTouchHelper attached
        // above.
        ImageAdapter.enableDragItem(itemTouchHelper, R.id.ivPic, true);

        // position is the adapter position of the tapped cell, which is the same index as in
        // originImages.
        ImageAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ivPic://预览
                    // The preview gets every image URL in grid order and opens at the tapped
                    // index.
                    List<String> imgUrls = new ArrayList<>();
                    for (ImgCollection imgCollection : originImages) {
                        imgUrls.add(imgCollection.getFileUrl());
                    }
                    OpenPreviewUtil.openPreviewPicActivity(AddPostActivity.this, imgUrls, position);
                    break;
                case R.id.ivPicClose:

                    // Removes the image at once, with no confirmation, unlike the attachment
                    // delete below.
                    originImages.remove(position);
                    ImageAdapter.notifyDataSetChanged();
                    break;

            }
        });
        // All three drag callbacks are empty.
        ImageAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        });
    }

    /**
     * Vertical list of attachments.
     */
    private void initFileRecyclerView() {
        rvFiles = findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so that the list scrolls with the outer ScrollView instead of on
        // its own.
        rvFiles.setNestedScrollingEnabled(false);
        this.adapter = new PostFilesAdapter(this, files, R.layout.layout_com_post_files_item);
        // Only ivDelete is handled. Deletion asks for confirmation first and then refreshes the
        // section with showFile.
        this.adapter.setOnItemClickListner((view, position) -> {
            switch (view.getId()) {
                case R.id.ivDelete:
                    CustomDialog customDialog = new CustomDialog(this);
                    customDialog.setMessage("请确认是否删除");
                    customDialog.setYesOnclickListener("确定", () -> {
                        customDialog.dismiss();
                        // position is the one captured when the item was clicked and is used as-is
                        // when the user confirms.
                        files.remove(position);
                        adapter.notifyDataSetChanged();
                        showFile();
                    });
                    customDialog.setNoOnclickListener("取消", () -> {
                        customDialog.dismiss();
                    });
                    customDialog.show();
                    break;
            }
        });
        rvFiles.setAdapter(adapter);
    }

    /**
     * Asks the server whether rewards are allowed. Only an isReward value of exactly 1 shows the
     * cbPlay row; any other value hides it.
     */
    private void getIsReward() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRewardIsReward();
            http.success(response -> {
                int isReward = GsonTools.getGsonInt(response, "isReward");
                if (isReward == 1) {
                    llPostPlay.setVisibility(View.VISIBLE);
                } else {
                    llPostPlay.setVisibility(View.GONE);
                }
                return null;
            });
            // On failure nothing is changed, so the row keeps the visibility set by the layout.
            http.fail(msg -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Edit mode only. Fetches the full post by id and fills the PostAtvListBean, the topic, the
     * reward checkbox and the goods card. If the request fails, the screen closes.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", postBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the id body fails, finish is called here; showLoad and the request below
            // still run.
            finish();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessagePostInfo();
            http.paramsJson = jsonObject;
            http.success(response -> {
                closeLoad();
                // Each block below is independent. A field missing from the response leaves its
                // row at its current state, except the PostAtvListBean row, which is hidden
                // explicitly.
                PostBean data = GsonTools.changeGsonToBean(response, PostBean.class, "data");
                if (null != data.getAct() && !StringUtil.isEmpty(data.getAct().getId())) {//活动
                    llAtvInfo.setVisibility(View.VISIBLE);
                    tvSelectAtvName.setText(data.getAct().getTopic());
                    mAtvBean = data.getAct();
                } else {
                    llAtvInfo.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(data.getTopicName())) {//话题
                    tvSelectHtName.setText(data.getTopicName());
                    // Builds a selected CircleFriendsTopic from the post's friendsTopic id and
                    // topicName. loaderTopicList can mark the matching list entry only if this was
                    // set before its response arrives.
                    mHtBean = new CircleFriendsTopic(data.getFriendsTopic(), data.getTopicName(), true);
                }
                if (data.getIsReward() == 1) {//奖励
                    cbPlay.setChecked(true);
                } else {
                    cbPlay.setChecked(false);
                }
                if (null != data.getGoodsInfo() && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName())) {//商品
                    mGoodsBean = data.getGoodsInfo();
                    // The goods are also copied onto postBean, so checkContent can later detect
                    // that the user removed them and send a delete.
                    postBean.setGoodsInfo(mGoodsBean);
                    showGoods();
                }
                return null;
            });
            // Any failure closes the editor, since the post cannot be shown correctly.
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Validates, merges the pending media into originImages, sends the request, and then restores
     * originImages.
     */
    private void checkContent() {
        String content = etContent.getText().toString().trim();
        // A post needs non-blank text unless it has at least one image.
        if (originImages.isEmpty() && StringUtil.isEmpty(content)) {
            GlobalKt.showToast("请输入内容");
        } else {
            // The video and attachments are merged into originImages just before the request is
            // built, because both payload builders read only originImages, and are taken out
            // again once it is built.
            if (null != mVideoBean)
                originImages.add(mVideoBean);
            if (files.size() > 0) {
                originImages.addAll(files);
            }
            if (isUpdate) {
                // In edit mode, if the user cleared the goods but the server copy had some, that
                // copy is reused with delFlag 1. UpdatePost then sends the goods id together with
                // the delete flag.
                if (null == mGoodsBean && null != postBean.getGoodsInfo() && !StringUtil.isEmpty(postBean.getGoodsInfo().getGoodsName())) {
                    mGoodsBean = postBean.getGoodsInfo();
                    mGoodsBean.setDelFlag(1);
                }
                UpdatePost();
            } else {
                savePost();
            }
            // This restore is safe straight after the send, because both builders finish the JSON
            // before HttpKt.http is called; the request holds only that JSON.
            originImages.remove(mVideoBean);
            originImages.removeAll(files);
        }
    }

    /**
     * Builds the create payload from the current UI state and posts it. On success the draft is
     * deleted, a CREATE_POST event is broadcast and the screen closes.
     */
    private void savePost() {
        showLoad();
        JSONArray imgCollection = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId); //	社团id
            // messageType 13 and sourceType 2 are fixed constants here and in UpdatePost.
            jsonObject.put("messageType", 13); //	消息类型
            jsonObject.put("content", etContent.getText().toString()); //	内容
            jsonObject.put("sourceType", 2); //	来源
            // isReward is sent as 1 when the box is checked and 0 otherwise, even when getIsReward
            // has hidden the checkbox row.
            if (cbPlay.isChecked()) {
                jsonObject.put("isReward", 1); //	是否允许打赏 0 否，1 是
            } else {
                jsonObject.put("isReward", 0); //	是否允许打赏 0 否，1 是
            }
            // Keys for the PostAtvListBean and the topic are added only when an id is present, so
            // a cleared selection leaves the key out.
            if (null != mAtvBean && !StringUtil.isEmpty(mAtvBean.getId()))
                jsonObject.put("activityId", mAtvBean.getId()); //	关联活动id
            if (null != mHtBean && !StringUtil.isEmpty(mHtBean.getId()))
                jsonObject.put("friendsTopic", mHtBean.getId()); //	关联话题id
            for (ImgCollection imgCollectionBean : originImages) {
                if (imgCollectionBean.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                obj.put("fileUrl", imgCollectionBean.getFileUrl());
                obj.put("fileName", imgCollectionBean.getFileName());
                obj.put("fileExtension", imgCollectionBean.getFileExtension());
                obj.put("fileSize", imgCollectionBean.getFileSize());
                // fileType picks the extra fields. Video (3) carries firstUrl and videoTime;
                // attachments (2) carry nothing extra; everything else is sent as 1 with height
                // and width.
                if (3 == imgCollectionBean.getFileType()) {
                    obj.put("firstUrl", imgCollectionBean.getFirstUrl());
                    obj.put("videoTime", imgCollectionBean.getVideoTime());
                    obj.put("fileType", 3);
                } else if (2 == imgCollectionBean.getFileType()) {//附件
                    obj.put("fileType", 2);
                } else {
                    obj.put("fileType", 1);
                    obj.put("height", imgCollectionBean.getHeight());
                    obj.put("width", imgCollectionBean.getWidth());
                }
                imgCollection.put(obj);
            }
            jsonObject.put("imgCollection", imgCollection);
            // The create payload sends goods without an id or delFlag; those appear only in
            // UpdatePost.
            if (null != mGoodsBean) {
                JSONObject obj = new JSONObject();
                obj.put("goodsName", mGoodsBean.getGoodsName()); //	商品名称
                obj.put("goodsBrief", mGoodsBean.getGoodsBrief()); //	商品简要
                obj.put("goodsImg", mGoodsBean.getGoodsImg()); //	商品图片
                obj.put("price", mGoodsBean.getPrice()); //	商品原价
                obj.put("presentPrice", mGoodsBean.getPresentPrice()); //	商品现价
                jsonObject.put("goodsInfo", obj);
            }
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        // The request is asynchronous. checkContent takes the video and files back out of
        // originImages before this callback runs.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageSavePost();
            http.paramsJson = jsonObject;
            http.success(response -> {
                closeLoad();
                GlobalKt.showToast("发布成功");
                // The draft is deleted only after the server accepts the post, so a failed send
                // keeps the stored draft.
                deleteDataBean();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_POST));
                finish();
                return null;
            });
            // On failure the screen stays open with its data intact, so the user can press save
            // again.
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });

    }

    /**
     * Edit counterpart of savePost. It sends the post id and the post's own orgId, not the
     * Intent's, and on success broadcasts UPDATE_CIRCLE_POST.
     */
    private void UpdatePost() {
        showLoad();
        JSONArray imgCollection = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", postBean.getId());
            jsonObject.put("orgId", postBean.getOrgId());
            jsonObject.put("messageType", 13); //	消息类型
            jsonObject.put("content", etContent.getText().toString()); //	内容
            jsonObject.put("sourceType", 2); //	来源
            if (cbPlay.isChecked()) {
                jsonObject.put("isReward", 1); //	是否允许打赏 0 否，1 是
            } else {
                jsonObject.put("isReward", 0); //	是否允许打赏 0 否，1 是
            }
            if (null != mAtvBean && !StringUtil.isEmpty(mAtvBean.getId()))
                jsonObject.put("activityId", mAtvBean.getId()); //	关联活动id
            if (null != mHtBean && !StringUtil.isEmpty(mHtBean.getId()))
                jsonObject.put("friendsTopic", mHtBean.getId()); //	关联话题id

            for (ImgCollection imgCollectionBean : originImages) {
                if (imgCollectionBean.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                obj.put("fileUrl", imgCollectionBean.getFileUrl());
                obj.put("fileName", imgCollectionBean.getFileName());
                obj.put("fileExtension", imgCollectionBean.getFileExtension());
                obj.put("fileSize", imgCollectionBean.getFileSize());
                // Unlike savePost, height and width go on every entry here, videos and attachments
                // included. Images simply write the same keys again below.
                obj.put("height", imgCollectionBean.getHeight());
                obj.put("width", imgCollectionBean.getWidth());
                if (3 == imgCollectionBean.getFileType()) {
                    obj.put("firstUrl", imgCollectionBean.getFirstUrl());
                    obj.put("videoTime", imgCollectionBean.getVideoTime());
                    obj.put("fileType", 3);
                } else if (2 == imgCollectionBean.getFileType()) {//附件
                    obj.put("fileType", 2);
                } else {
                    obj.put("fileType", 1);
                    obj.put("height", imgCollectionBean.getHeight());
                    obj.put("width", imgCollectionBean.getWidth());
                }
                imgCollection.put(obj);
            }

            jsonObject.put("imgCollection", imgCollection);
            if (null != mGoodsBean) {
                JSONObject obj = new JSONObject();
                // The server's goods id is attached whenever the post originally had goods, so
                // replacing goods updates that record instead of adding a new one.
                if (null != postBean.getGoodsInfo())
                    obj.put("id", postBean.getGoodsInfo().getId());
                obj.put("goodsName", mGoodsBean.getGoodsName()); //	商品名称
                obj.put("goodsBrief", mGoodsBean.getGoodsBrief()); //	商品简要
                obj.put("goodsImg", mGoodsBean.getGoodsImg()); //	商品图片
                obj.put("price", mGoodsBean.getPrice()); //	商品原价
                obj.put("presentPrice", mGoodsBean.getPresentPrice()); //	商品现价
                // delFlag is 1 only in the removal case set up in checkContent; otherwise it is
                // whatever the GoodsInfoBean carries.
                obj.put("delFlag", mGoodsBean.getDelFlag());
                jsonObject.put("goodsInfo", obj);
            }
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageEditPost();
            http.paramsJson = jsonObject;
            http.success(response -> {
                closeLoad();
                GlobalKt.showToast("编辑成功");
                deleteDataBean();
                // Posts a different event than savePost, so listeners can tell an edit from a new
                // post.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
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
     * Routes each picker result by requestCode. The image, video and file branches upload first
     * and then change state. The PostAtvListBean and goods branches read a Serializable extra
     * directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts one upload per selected image and appends each one to originImages when its
        // callback reports success.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            showLoad();
            // Counts outstanding uploads. Success and failure both decrement it, so the loading
            // view closes when the last callback comes in. For example, with 3 picks it goes 3, 2,
            // 1, 0, and closes at 0.
            final AtomicInteger pending = new AtomicInteger(selectList.size());
            for (LocalMedia media : selectList) {
                File localMediaFile = new File(media.getPath());
                // Integer division gives whole kilobytes, e.g. 2,500,000 bytes gives 2441.
                final long size = localMediaFile.length() / 1024;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the image header, filling outHeight and outWidth
                // without loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(media.getPath(), options);
                final int imageHeight = options.outHeight;
                final int imageWidth = options.outWidth;
                // The upload callback's msg is the uploaded URL when isSuccess is true.
                uploadImage(media.getPath(), (isSuccess, msg) -> {
                    if (isSuccess) {
                        ImgCollection imageCollectionBean = new ImgCollection();
                        imageCollectionBean.setFileUrl(msg);
                        imageCollectionBean.setFileName(localMediaFile.getName());
                        imageCollectionBean.setFileExtension(FileUtils.getFileSuffix(media.getPath()));
                        imageCollectionBean.setFileSize("" + size);
                        imageCollectionBean.setHeight(imageHeight);
                        imageCollectionBean.setWidth(imageWidth);
                        imageCollectionBean.setFileType(1);
                        originImages.add(imageCollectionBean);
                        ImageAdapter.notifyDataSetChanged();
                    } else {
                        GlobalKt.showToast("上传失败");
                    }
                    // This check runs after the success or failure branch, so a failed upload is
                    // counted too.
                    if (pending.decrementAndGet() == 0) {
                        closeLoad();
                    }
                    return null;
                });
            }

            // Scrolls straight away, before the uploads finish, so the grid is in view as images
            // arrive.
            scrollView.scrollTo(0, rvPic.getTop());

        } else if (requestCode == requestConMyVideo && resultCode == RESULT_OK) {
            // The recorder result has its own "path" extra, so no URI has to be resolved.
            scrollView.scrollTo(0, rlVideoInfoShow.getBottom());
            uploadVideo(data.getStringExtra("path"));
        } else if (requestCode == requestConVideo && resultCode == RESULT_OK) {

            if (null != data) {
                scrollView.scrollTo(0, rlVideoInfoShow.getBottom());
                // 视频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected video is used. Its path goes through getRealFilePath
                // first, with getFileAbsolutePath as a fallback when that returns null.
                Uri uri = Uri.parse(selectList.get(0).getPath());
                String path = FilePathNewUtil.getRealFilePath(this, uri);
                if (null == path) {
                    path = FilePathNewUtil.getFileAbsolutePath(this, uri);
                }
                uploadVideo(path);
            }
        } else if (requestCode == requestAtv && null != data) {
            mAtvBean = (PostAtvListBean) data.getSerializableExtra("atvBean");
            if (null != mAtvBean && !StringUtil.isEmpty(mAtvBean.getId())) {
                tvSelectAtvName.setText(mAtvBean.getTopic());
                llAtvInfo.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, llAtvInfoShow.getBottom());
            } else {
                llAtvInfo.setVisibility(View.GONE);
            }
        } else if (requestCode == requestGoods && null != data) {
            // mGoodsBean is replaced by whatever came back, but the card is redrawn only when the
            // returned goods have a name.
            mGoodsBean = (GoodsInfoBean) data.getSerializableExtra("goodsBean");
            if (null != mGoodsBean && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
                showGoods();
                scrollView.scrollTo(0, rlGoodsInfo.getBottom());
            }
        } else if (requestCode == requestFile && resultCode == RESULT_OK) {//文件
            //此处用于处理接收到的Intent

            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            // The picked URI is resolved the same way as the album video, with the same fallback.
            String filePath = FilePathNewUtil.getRealFilePath(this, data.getData());
            if (null == filePath) {
                filePath = FilePathNewUtil.getFileAbsolutePath(this, data.getData());
            }
            if (null != filePath) {
                File file = new File(filePath);
                // isFileSuffix1 returning true means rejection. Otherwise the file has to be under
                // 100 MiB (104,857,600 bytes) before uploadFile is called.
                if (FileUtils.isFileSuffix1(file.getName())) {
                    GlobalKt.showToast("仅限excel、doc、docx、pdf、png、jpg、gif格式");
                } else if (file.length() < 1024 * 1024 * 100) {//100M
                    uploadFile(file.getName(), filePath);
                } else {
                    GlobalKt.showToast("附件大小不可超过100M");
                }
            } else {
                GlobalKt.showToast("文件获取失败");
            }
        }
    }

    /**
     * Only reveals the video row and loads its cover from firstUrl. Hiding is done by the ivClose
     * handler.
     */
    private void showVideo() {

        if (null != mVideoBean) {
            rlVideoInfo.setVisibility(View.VISIBLE);
            GlobalKt.showImgVideo(mVideoBean.getFirstUrl(), ivVideo);
        }
    }

    /**
     * Shows the goods card when the goods have a name. Otherwise it hides only rlGoods;
     * llPostGoods keeps its current visibility.
     */
    private void showGoods() {
        if (null != mGoodsBean && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
            rlGoods.setVisibility(View.VISIBLE);
            llPostGoods.setVisibility(View.VISIBLE);
            GlobalKt.showImg(mGoodsBean.getGoodsImg(), ivGoodsFm);
            tvGoodsName.setText(mGoodsBean.getGoodsName());
            tvGoodsInfo.setText(mGoodsBean.getGoodsBrief());
            // The original price is shown, struck through, only when it is above 0; the present
            // price is always shown.
            if (mGoodsBean.getPrice() > 0) {
                tvOldSum.setVisibility(View.VISIBLE);
                tvOldSum.setText("¥" + StringUtil.formatMoney(mGoodsBean.getPrice()));
                tvOldSum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldSum.setVisibility(View.GONE);
            }
            tvNowSum.setText("¥" + StringUtil.formatMoney(mGoodsBean.getPresentPrice()));
            ivGoodsClose.setVisibility(View.VISIBLE);
            tvGoodsEdit.setVisibility(View.VISIBLE);
        } else {
            rlGoods.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the attachment section only while files is non-empty. It is called after every add or
     * remove.
     */
    void showFile() {
        if (files.size() > 0) {
            llFileInfo.setVisibility(View.VISIBLE);
        } else {
            llFileInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads one attachment. The size (in KB) and the suffix are taken before the upload, and a
     * successful upload ends in uploadFileSuess on the UI thread.
     */
    private void uploadFile(String fileName, String filePath) {

        File file = new File(filePath);
        showLoad();
        final long size = file.length() / 1024;
        String fileSuffix = FileUtils.getFileSuffix(filePath);
        uploadImage(filePath, fileName, (isSuccess, url) -> {
            closeLoad();
            if (isSuccess) {
                GlobalKt.showToast("上传成功");

                // The list change and adapter refresh are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileSuess(url, fileName, size, fileSuffix);
                    }
                });

            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });
    }

    /**
     * Wraps an uploaded attachment as a fileType 2 ImgCollection. Only attachments carry fileName,
     * size in KB and extension; height, width and firstUrl are left unset.
     */
    void uploadFileSuess(String url, String fileName, long size, String fileSuffix) {
        ImgCollection collectionRequest = new ImgCollection();
        collectionRequest.setFileUrl(url);
        collectionRequest.setFileType(2);
        collectionRequest.setFileName(fileName);
        collectionRequest.setFileSize("" + size);//kb
        collectionRequest.setFileExtension(fileSuffix);
        files.add(collectionRequest);
        adapter.notifyDataSetChanged();
        showFile();
    }

    /**
     * Accepts a non-null local path under 100 MiB, uploads it, then reads its duration and size
     * from the local file to build mVideoBean.
     */
    private void uploadVideo(String path) {

        if (null != path) {
            File file = new File(path);
            // The limit is strict: a file of exactly 104,857,600 bytes is refused.
            if (file.length() < 1024 * 1024 * 100) {//100M

                showLoad();
                uploadImage(path, file.getName(), (isSuccess, url) -> {
                    closeLoad();
                    if (isSuccess) {
                        // Duration and dimensions come from the local file, not the uploaded one.
                        // If prepare fails, the upload is left unused and no video is set.
                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.setDataSource(file.getPath());
                            player.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            player.release();
                            GlobalKt.showToast("文件获取失败");
                            return null;
                        }
                        // getDuration is in milliseconds, and integer division truncates, e.g.
                        // 65,432 ms gives 65.
                        int duration = player.getDuration() / 1000;
                        // Kilobytes are kept with a fraction here, e.g. 1536 bytes gives "1.5",
                        // while images and attachments use whole kilobytes.
                        double fileSize = file.length() / 1024.0;
                        int videoHeight = player.getVideoHeight();
                        int videoWidth = player.getVideoWidth();
                        player.release();
                        String  fileSuffix = FileUtils.getFileSuffix(path);

                        // The cover URL is the upload URL with "?vframe/jpg/offset/1" appended;
                        // showVideo loads ivVideo from it.
                        mVideoBean = new ImgCollection(url, file.getName(), fileSuffix, fileSize + "", duration + "", 3, url + "?vframe/jpg/offset/1", videoHeight, videoWidth);
                        showVideo();
                    }
                    return null;
                });
            } else {
                GlobalKt.showToast("视频大小不可超过100M");
            }
        } else {
            GlobalKt.showToast("文件获取失败");
        }
    }

    /**
     * 话题列表
     */
    private void showHtListDialog() {

        // Bottom sheet style dialog listing mHtList. A tap marks exactly one CircleFriendsTopic as
        // selected and stores it in mHtBean.
        final Dialog dialog = new Dialog(this, R.style.noticeDialog);

        dialog.setContentView(R.layout.alert_post_ht_list_dialog);

        mListView = (ListView) dialog.findViewById(R.id.lvHtList);

        ImageView ivDialogClose = (ImageView) dialog.findViewById(R.id.ivClose);
        // Builds a fresh adapter over mHtList and binds it to mListView, which was just found in
        // this dialog.
        getHtList();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        // The select flag is written on every entry, so only the tapped one stays checked the next
        // time the dialog opens.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                for (int i = 0; i < mHtList.size(); i++) {
                    if (i == position) {
                        mHtBean = mHtList.get(i);
                        tvSelectHtName.setText(mHtBean.getTopic());
                        mHtList.get(i).setSelect(true);
                    } else {
                        mHtList.get(i).setSelect(false);
                    }
                }
                mHtAdapter.notifyDataSetChanged();
            }
        });
        ivDialogClose.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getHtList() {

        // Each row shows the topic name, and its checkbox mirrors the entry's select flag.
        mHtAdapter = new CommonAdapter<CircleFriendsTopic>(AddPostActivity.this, R.layout.layout_dialog_ht_item, mHtList) {
            @Override
            protected void convert(ViewHolder holder, CircleFriendsTopic bean, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tvGovName);
                CheckBox cb = (CheckBox) holder.getView(R.id.checkbox);
                RelativeLayout rlSelect = (RelativeLayout) holder.getView(R.id.rlSelect);
                tvName.setText(bean.getTopic());
                cb.setChecked(bean.isSelect());
            }
        };
        mListView.setAdapter(mHtAdapter);
        mHtAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the CircleFriendsTopic list for the org: postBean's org in edit mode, the Intent's
     * orgId otherwise. If the request fails, the screen closes.
     */
    private void loaderTopicList() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsTopicTopicList();
            http.setParamsMap(new HashMap<>());
            if (isUpdate) {
                http.getParamsMap().put("orgId", postBean.getOrgId());
            } else {
                http.getParamsMap().put("orgId", mOrgId);
            }
            http.success(response -> {
                closeLoad();
                List<CircleFriendsTopic> htList = GsonTools.parseJsonList(response, CircleFriendsTopic.class, "data");
                // The results are appended, not replaced, and this method is called once per
                // onCreate.
                mHtList.addAll(htList);
                // Pre-checks the entry that matches mHtBean's id. Without this the dialog would
                // open with nothing checked.
                if (null != mHtBean && !StringUtil.isEmpty(mHtBean.getId())) {
                    for (CircleFriendsTopic topic : mHtList) {
                        if (topic.getId().equals(mHtBean.getId())) {
                            topic.setSelect(true);
                        }
                    }
                }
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

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The hardware back key goes through the same draft prompt as ivBack. Returning true stops the
     * default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backAtv();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Backing out asks whether to keep the edit when there is content; otherwise it drops any
     * draft at once.
     */
    private void backAtv() {
        String content = etContent.getText().toString().trim();
        // Uses the same test as checkContent. The keep-draft prompt appears only when there is an
        // image or the text is not blank. Otherwise any stored draft is dropped and the screen
        // closes.
        if (!originImages.isEmpty() || !StringUtil.isEmpty(content)) {
            final CustomDialog customDialog = new CustomDialog(AddPostActivity.this);
            customDialog.setMessage("保留此次编辑？");
            customDialog.setYesOnclickListener("保留", () -> {
                customDialog.dismiss();
                // The old draft is deleted before the new one is inserted, so at most one draft
                // per org and user is created this way. Edit mode keeps no draft.
                deleteDataBean();
                if (!isUpdate)
                    saveData();
                finish();
            });
            // Discarding also deletes any earlier draft for this org and user, not just the
            // current edit.
            customDialog.setNoOnclickListener("不保留", () -> {
                customDialog.dismiss();
                deleteDataBean();
                finish();
            });
            customDialog.show();
        } else {
            deleteDataBean();
            finish();
        }
    }

    /**
     * 隐藏键盘和表情
     */
    private void hideKeyboardAndEmoji() {
        // Only the soft keyboard is hidden here; the emoji panel's visibility is set by the
        // caller.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Deletes the stored draft for this org and user, if there is one. In edit mode checkDataBean
     * returns null, so nothing is deleted.
     */
    private void deleteDataBean() {
        DataVipHomeBean homeBean = checkDataBean();
        if (null != homeBean)
            commonDaoUtils.delete(homeBean);
    }

    /**
     * Finds the draft row by OrgId and the current user id and returns the first match, or null
     * when there is none.
     */
    private DataVipHomeBean checkDataBean() {
        // Edit mode never reads or writes drafts.
        if (isUpdate) {
            return null;
        }
        List<WhereCondition> whereConditionList = new ArrayList<>();
        whereConditionList.add(DataVipHomeBeanDao.Properties.OrgId.eq(mOrgId));
        whereConditionList.add(DataVipHomeBeanDao.Properties.UserId.eq(GlobalKt.getUserId()));
        List<DataVipHomeBean> homeBeanList = commonDaoUtils.queryByQueryBuilder(whereConditionList);
        if (homeBeanList.size() > 0)
            return homeBeanList.get(0);
        else
            return null;
    }

    /**
     * The video and attachments are appended to originImages so they are stored in the same JSON
     * array. getDataVipHomeBean later splits them back out by fileType 3 and 2.
     */
    private void saveData() {
        if (null != mVideoBean)
            originImages.add(mVideoBean);
        // Callers finish the screen right after, so the merged list is not split back.
        originImages.addAll(files);
        DataVipHomeBean homeBean = new DataVipHomeBean();
        homeBean.setUserId(GlobalKt.getUserId());
        homeBean.setOrgId(mOrgId);
        // The text is stored untrimmed, the same way savePost sends it.
        homeBean.setContent(etContent.getText().toString());
        JSONArray jsonArray = new JSONArray();
        try {
            for (ImgCollection entity : originImages) {
                // Uses the same skip rule and fileType fields as the payload builders, so a
                // restored draft sends the same entries.
                if (entity.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileUrl", entity.getFileUrl());
                jsonObject.put("fileName", entity.getFileName());
                jsonObject.put("fileExtension", entity.getFileExtension());
                jsonObject.put("fileSize", entity.getFileSize());
                jsonObject.put("height", entity.getHeight());
                jsonObject.put("width", entity.getWidth());
                if (3 == entity.getFileType()) {
                    jsonObject.put("firstUrl", entity.getFirstUrl());
                    jsonObject.put("videoTime", entity.getVideoTime());
                    jsonObject.put("fileType", 3);
                } else if (2 == entity.getFileType()) {//附件
                    jsonObject.put("fileType", 2);
                } else {
                    jsonObject.put("fileType", 1);
                    jsonObject.put("height", entity.getHeight());
                    jsonObject.put("width", entity.getWidth());
                }
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole media list is stored as one JSON string column, and Gson parses it back in
        // getDataVipHomeBean.
        homeBean.setImgCollection(jsonArray.toString());
        commonDaoUtils.insert(homeBean);
    }

    /**
     * Puts back only the draft text, and only when it is non-empty.
     */
    private void getDataImages(DataVipHomeBean dataVipHomeBean) {
        if (null != dataVipHomeBean) {
            if (!StringUtil.isEmpty(dataVipHomeBean.getContent())) {
                etContent.setText(dataVipHomeBean.getContent());
            }
        }
    }

    /**
     * Restores media from the draft JSON. The video is pulled out by fileType 3, attachments by
     * fileType 2, and every other entry goes back into originImages, replacing its current contents.
     */
    private void getDataVipHomeBean(DataVipHomeBean dataVipHomeBean) {
        // The media JSON is split only when the draft has some. The refreshes below run for any
        // non-null draft.
        if (null != dataVipHomeBean) {
            if (!StringUtil.isEmpty(dataVipHomeBean.getImgCollection())) {
                originImages.clear();
                Gson gson = new Gson();
                List<ImgCollection> list = gson.fromJson(dataVipHomeBean.getImgCollection(), new TypeToken<List<ImgCollection>>() {
                }.getType());
                // Unlike originImages, files is not cleared first, so restored attachments are
                // added to whatever is already there.
                for (ImgCollection bean : list) {
                    if (bean.getFileType() == 3) {
                        mVideoBean = bean;
                    } else if (bean.getFileType() == 2) {
                        files.add(bean);
                    } else {
                        originImages.add(bean);
                    }
                }
            }

            // dragImages mirrors the restored URLs.
            for (ImgCollection imgCollection : originImages) {
                dragImages.add(imgCollection.getFileUrl());
            }
            // Shows the restored video and attachments. The image grid needs no call here, since
            // this runs during onCreate, before the first layout pass binds it.
            showVideo();
            adapter.notifyDataSetChanged();
            showFile();
        }
    }
}

/*
 * Provides the screen for writing a new community post or editing an existing one: text, up to
 * nine images, one video, up to six file attachments, and an optional activity, goods item, topic
 * and reward flag. Each picked image, video or file is uploaded as soon as it is chosen, and the
 * returned URL is kept in originImages, mVideoBean or files. On save, checkContent briefly merges
 * those three into one list, and then savePost or UpdatePost turns it into a JSON request. For new
 * posts, leaving the screen can store a local draft (text plus media) keyed by org id and user id,
 * and initData restores it on the next open. onCreate must run initView before initData, because
 * the edit setup already touches the file adapter and the views.
 */
package com.britetia.activity.viphome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.circle.AddGoodsActivity;
import com.britetia.activity.circle.PostAtvListActivity;
import com.britetia.activity.video.RecordVideoActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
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
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.KeyUtils;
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
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增社群动态
 */

public class AddPostNewActivity_old extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes 104 to 109 are all different, so onActivityResult can tell which picker or
     * child screen a result comes from; this one is for the camera or album image picker.
     */
    int REQUEST_IMAGE = 104;
    /**
     * Request code for picking an existing video from the album; the result is read through
     * PictureSelector and the first entry is uploaded.
     */
    int requestConVideo = 105;
    /**
     * Request code for RecordVideoActivity; that screen returns the recorded file path in the
     * "path" extra.
     */
    int requestConMyVideo = 106;
    /**
     * Request code for PostAtvListActivity; its result is handled whenever data is non-null,
     * whatever the result code.
     */
    private int requestAtv = 107;
    /**
     * Request code for AddGoodsActivity; like the activity picker, it is checked only for non-null
     * data.
     */
    private int requestGoods = 108;
    /**
     * Request code for the system file chooser opened by openAble; a non-OK result is ignored.
     */
    private final int requestFile = 109;
    /**
     * Images shown in the grid (file type 1). During checkContent and saveData it also holds the
     * video and the files for a moment, because the JSON builders walk only this list.
     */
    ArrayList<ImgCollection> originImages = new ArrayList<>();
    /**
     * Holds the URLs of originImages as they were when loaded from an edited post or a draft; it
     * is not updated when images are added or removed later.
     */
    private ArrayList<String> dragImages = new ArrayList<>();
    /**
     * Uploaded attachments (file type 2), shown by PostFilesAdapter. The attachment button refuses
     * a new pick once this list holds six entries.
     */
    List<ImgCollection> files = new ArrayList<>();
    /**
     * Topics for the org, filled once by loaderTopicList and shared by every topic dialog, so the
     * selection flags survive when the dialog is reopened.
     */
    private List<CircleFriendsTopic> mHtList = new ArrayList<>();
    private TextView ivBack, tvSave;
    private TextView tvTitle;
    private EditText etContent;
    private RecyclerView rvPic;
    private RelativeLayout rlVideoInfoShow, rlVideoInfo;
    private ImageView ivVideo, ivVideoPlay, ivClose;
    private ImagePostAdapter ImageAdapter;
    private RelativeLayout rlGoodsInfo, rlGoods;
    private ImageView ivGoodsFm, ivGoodsClose, ivGoodsEdit;
    private TextView tvGoodsName, tvGoodsInfo, tvOldSum, tvNowSum;
    private LinearLayout llAtvInfoShow, llAtvInfo;
    private TextView tvSelectAtvName, tvAtvTime, tvAtvArs;
    private ImageView ivAtvClose, ivArvFm, ivAtvEdit;
    private RelativeLayout rlHtInfo;
    private TextView tvSelectHtName;
    private LinearLayout llFileInfo;
    private NoScrollRecyclerView rvFiles;
    private ImageView ivAddFile;
    private LinearLayout llPostPlay;
    private CheckBox cbPlay;
    private LinearLayout llPostAddAtv, llPostAddGoods;
    private ImageButton ibToolImg, ibToolVideo, ibToolFile, ibToolFace;
    private ItemTouchHelper itemTouchHelper;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private LinearLayout llEmoji;
    private ScrollView scrollView;
    private ListView mListView;
    PostFilesAdapter adapter;

    private String mOrgId;
    /**
     * DAO helper for DataVipHomeBean rows, the local draft table used by checkDataBean, saveData
     * and deleteDataBean.
     */
    private CommonDaoUtils<DataVipHomeBean> commonDaoUtils = DaoUtilsStore.getInstance().getDataVipHomeBeanDaoUtils();
    /**
     * Selected activity; when it is null or has an empty id, it counts as no activity in showAtv
     * and in both request builders.
     */
    private PostAtvListBean mAtvBean = null;
    /**
     * Selected topic; only its id goes to the server, as "friendsTopic".
     */
    private CircleFriendsTopic mHtBean;
    /**
     * The single video. It stays outside originImages until a save or a draft merges it in, so the
     * grid never shows it as an image.
     */
    private ImgCollection mVideoBean;
    /**
     * Goods attached to the post. In edit mode it can be the original goods object with delFlag
     * set to 1, so the server is told that the goods were removed.
     */
    private GoodsInfoBean mGoodsBean;
    /**
     * The post being edited, passed in the "data" extra. loadData also stores the loaded goods on
     * it, so checkContent can detect a removal later.
     */
    private PostBean postBean;
    private CommonAdapter mHtAdapter;
    private DataVipHomeBean mVipHomeBean;
    /**
     * Set from the "isUpdate" extra. It picks edit or create behaviour for the title, the save
     * endpoint, the topic org id, the back handling and the draft lookup.
     */
    private boolean mIsUpdate = false;// 判断编辑
    /**
     * When true, the emoji button always shows the panel instead of toggling it.
     */
    private boolean mIsOpenKey = false;
    /**
     * When true, a successful new post also opens the circle home screen for mOrgId before this
     * screen closes.
     */
    private boolean isOpenCircle = false;

    private EmojiWidget emojiWidget;
    /**
     * Message code that the UI handler passes to the emoji widget; any other message code is
     * ignored.
     */
    private static final int ON_EMOJI_CHANGE = 0x000000c1;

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
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set to dark icons on a white background before the layout is inflated.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // The order of the next calls matters: initView builds the file adapter and the image grid
        // that initData fills in edit mode, and loaderTopicList reads mIsUpdate and postBean,
        // which initData sets.
        setContentView(R.layout.activity_add_new_post_old);
        // 初始化View
        initView();
        // 初始化数据
        initData();
        // 话题列表
        loaderTopicList();
        // 显示键盘
        KeyUtils.showKeyboard(etContent);
    }

    // 初始化View
    private void initView() {
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        ivBack = (TextView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etContent = (EditText) findViewById(R.id.et_content);
        // Applies the app's regular font style to the post text field.
        TextViewUtil.fontStyles(this, etContent, TextViewUtil.SYST_REGULAR);
        rvPic = (RecyclerView) findViewById(R.id.rvPostPic);
        rlVideoInfoShow = (RelativeLayout) findViewById(R.id.rlVideoInfoShow);
        rlVideoInfo = (RelativeLayout) findViewById(R.id.rlVideoInfo);
        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        ivVideoPlay = (ImageView) findViewById(R.id.ivVideoPlay);
        ivVideoPlay.setOnClickListener(this);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        rlGoodsInfo = (RelativeLayout) findViewById(R.id.rlGoodsInfo);
        // llPostGoods is declared further down the class; showGoods makes it visible together with
        // rlGoods.
        llPostGoods = (LinearLayout) findViewById(R.id.llPostGoods);
        rlGoods = (RelativeLayout) findViewById(R.id.rlGoods);
        ivGoodsFm = (ImageView) findViewById(R.id.ivGoodsFm);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        tvGoodsInfo = (TextView) findViewById(R.id.tvGoodsInfo);
        tvOldSum = (TextView) findViewById(R.id.tvOldSum);
        tvNowSum = (TextView) findViewById(R.id.tvNowSum);
        ivGoodsClose = (ImageView) findViewById(R.id.ivGoodsClose);
        ivGoodsClose.setOnClickListener(this);
        ivGoodsEdit = (ImageView) findViewById(R.id.ivGoodsEdit);
        ivGoodsEdit.setOnClickListener(this);
        llAtvInfoShow = (LinearLayout) findViewById(R.id.llAtvInfoShow);
        llAtvInfo = (LinearLayout) findViewById(R.id.llAtvInfo);
        tvSelectAtvName = (TextView) findViewById(R.id.tvSelectAtvName);
        ivAtvClose = (ImageView) findViewById(R.id.ivAtvClose);
        ivAtvClose.setOnClickListener(this);
        ivArvFm = (ImageView) findViewById(R.id.ivArvFm);
        tvAtvTime = (TextView) findViewById(R.id.tvAtvTime);
        tvAtvArs = (TextView) findViewById(R.id.tvAtvArs);
        ivAtvEdit = (ImageView) findViewById(R.id.ivAtvEdit);
        ivAtvEdit.setOnClickListener(this);
        rlHtInfo = (RelativeLayout) findViewById(R.id.rlHtInfo);
        rlHtInfo.setOnClickListener(this);
        tvSelectHtName = (TextView) findViewById(R.id.tvSelectHtName);
        llFileInfo = (LinearLayout) findViewById(R.id.llFileInfo);
        ivAddFile = (ImageView) findViewById(R.id.ivAddFile);
        ivAddFile.setOnClickListener(this);
        llPostPlay = (LinearLayout) findViewById(R.id.llPostPlay);
        llPostPlay.setOnClickListener(this);
        cbPlay = (CheckBox) findViewById(R.id.cbPlay);
        llPostAddAtv = (LinearLayout) findViewById(R.id.llPostAddAtv);
        llPostAddGoods = (LinearLayout) findViewById(R.id.llPostAddGoods);
        ibToolImg = (ImageButton) findViewById(R.id.ibToolImg);
        ibToolVideo = (ImageButton) findViewById(R.id.ibToolVideo);
        ibToolFile = (ImageButton) findViewById(R.id.ibToolFile);
        ibToolFace = (ImageButton) findViewById(R.id.ibToolFace);
        llPostAddAtv.setOnClickListener(this);
        llPostAddGoods.setOnClickListener(this);
        ibToolImg.setOnClickListener(this);
        ibToolVideo.setOnClickListener(this);
        ibToolFile.setOnClickListener(this);
        ibToolFace.setOnClickListener(this);
        // Only looks up the emoji panel container; the panel itself is toggled by the face button
        // in onClick.
        initEmojView();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // 初始化RecyclerView
        initRecycleView();
        // 判断是否开启打赏功能
        getIsReward();
        // 初始化文件视图
        initFileRecyclerView();
    }


    // 初始化数据
    private void initData() {
        // Reads the launch extras. orgId is used for new posts, while edits take the org id from
        // postBean.
        mOrgId = getIntent().getStringExtra("orgId");
        mIsUpdate = getIntent().getBooleanExtra("isUpdate", false);
        isOpenCircle = getIntent().getBooleanExtra("isOpenCircle", false);
        // In edit mode, initUpdatePostView splits the existing media from the intent bean right
        // away, and loadData then fetches the post's text, activity, topic, reward flag and goods
        // from the server.
        if (mIsUpdate) {
            // 编辑动态
            postBean = (PostBean) getIntent().getSerializableExtra("data");
            initUpdatePostView();
            loadData();
        }
        // Draft restore runs in both modes, but checkDataBean returns null when editing, so the
        // two restore calls do nothing in that case.
        mVipHomeBean = checkDataBean();
        getDataImages(mVipHomeBean);
        getDataVipHomeBean(mVipHomeBean);
    }

    // 初始化数据 UI
    private void initUpdatePostView() {
        // Without a post to edit the screen cannot work, so it shows a toast and closes.
        if (postBean == null) {
            GlobalKt.showToast("请稍后重试");
            finish();
            return;
        }
        tvTitle.setText("编辑");
        tvSave.setText("保存");
        // Copies the list first, so the media split below never changes the list held by postBean.
        List<ImgCollection> imgCollectionList = new ArrayList<>();
        imgCollectionList.addAll(postBean.getImgCollection());
        if (imgCollectionList.size() > 0) {
            for (ImgCollection img : imgCollectionList) {
                // Sorts by file type: 3 becomes the single video (a later type-3 entry replaces an
                // earlier one), 2 goes to the attachments, and anything else goes to the image
                // grid.
                if (img.getFileType() == 3) {
                    // 视频
                    mVideoBean = img;
                } else if (img.getFileType() == 2) {
                    // 文件
                    files.add(img);
                    // The file adapter already exists because initView ran before initData; the
                    // notification refreshes the attachment list for each added file.
                    adapter.notifyDataSetChanged();
                } else {
                    // 图片
                    originImages.add(img);
                }
            }
            // dragImages mirrors the URLs of originImages as loaded here.
            for (ImgCollection img : originImages) {
                // Records the starting image URLs in the same order as the grid.
                dragImages.add(img.getFileUrl());
            }
        }
        // Shows the video card and the attachment section when the split found such media;
        // showVideo leaves the card as it is when there is no video.
        showVideo();
        showFile();
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for every view that registered this activity as its listener in
        // initView.
        switch (view.getId()) {
            case R.id.ivBack:// 返回
                backAtv();
                break;
            case R.id.tvSave:// 保存
                checkContent();
                break;
            // Removing the video only clears the bean and hides its card, so the next save leaves
            // the video out.
            case R.id.ivClose:// 视频关闭
                mVideoBean = null;
                rlVideoInfo.setVisibility(View.GONE);
                break;
            // Clearing the goods here makes checkContent, in edit mode, resend the original goods
            // with delFlag 1.
            case R.id.ivGoodsClose:// 商品关闭
                mGoodsBean = null;
                showGoods();
                break;
            // Clears the activity name and bean; showAtv then hides the activity card because the
            // bean is null.
            case R.id.ivAtvClose:// 活动关闭
                tvSelectAtvName.setText("");
                mAtvBean = null;
                showAtv();
                break;
            case R.id.ivVideoPlay:// 播放视频
                // Plays the current video by its uploaded URL.
                VideoUtil.playVideoUrl(this, mVideoBean.getFileUrl());
                break;
            case R.id.rlHtInfo:// 话题
                // The topic list arrives asynchronously from loaderTopicList, so a tap before it
                // arrives, or when the org has no topics, only shows a toast.
                if (mHtList.size() > 0) {
                    showHtListDialog();
                } else {
                    GlobalKt.showToast("暂无话题");
                }
                break;
            case R.id.ivGoodsEdit:
            case R.id.llPostAddGoods:// 添加商品
                // The edit icon and the add row open the same screen and pass the current goods
                // (possibly null), so AddGoodsActivity can prefill it.
                startActivityForResult(new Intent(this, AddGoodsActivity.class).putExtra("goodsBean", mGoodsBean), requestGoods);
                break;
            case R.id.ivAtvEdit:// 添加活动
            case R.id.llPostAddAtv:// 添加活动
                // Same pattern for activities: the current selection is passed along, and the
                // result comes back under requestAtv.
                startActivityForResult(new Intent(this, PostAtvListActivity.class).putExtra("atvBean", mAtvBean), requestAtv);
                break;
            case R.id.ibToolImg:
                // 图片
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        cameraAlbum(REQUEST_IMAGE);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        // The album limit is what remains of nine images: with 4 already in the
                        // grid, 9 - 4 = 5 more can be picked.
                        album(REQUEST_IMAGE, 9 - originImages.size());
                    }
                });
                break;
            case R.id.ibToolVideo:
                // 视频
                new SelectVideoDialog(this).show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        // Records a new video; the result path comes back under requestConMyVideo.
                        startActivityForResult(new Intent(AddPostNewActivity_old.this, RecordVideoActivity.class), requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        albumVideo(requestConVideo);
                    }
                });
                break;
            case R.id.ibToolFile:
                // 文件
                if (files.size() >= 6) {
                    GlobalKt.showToast("最多可上传6个附件");
                    return;
                }
                openAble(requestFile);
                break;
            case R.id.llPostPlay:// 打赏
                // The whole reward row acts as one toggle for the checkbox, whose state is read
                // when a request is built.
                if (cbPlay.isChecked()) {
                    cbPlay.setChecked(false);
                } else {
                    cbPlay.setChecked(true);
                }
                break;
            case R.id.ibToolFace:
                // Toggles the emoji panel between visible and gone, unless mIsOpenKey forces it
                // visible; the keyboard is hidden in both cases.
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
        }
    }

    // 初始化 RecycleView 配置
    private void initRecycleView() {
        // Three-column grid backed directly by originImages, so changes to that list appear after
        // notifyDataSetChanged.
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        ImageAdapter = new ImagePostAdapter(originImages);
        rvPic.setAdapter(ImageAdapter);
        // The drag callback and the touch helper let the user reorder images by dragging the ivPic
        // view, and the grid order is what the save requests iterate over.
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(ImageAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // The item-child listener serves both preview and delete, telling them apart by the tapped
        // child view id.
        itemTouchHelper.attachToRecyclerView(rvPic);
        //开启拖拽
        ImageAdapter.enableDragItem(itemTouchHelper, R.id.ivPic, true);
        //设置监听
        ImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.ivPic:
                        // 图片展示
                        List<String> data = new ArrayList<>();
                        // Builds the preview list from the current image URLs, so the index i of
                        // the tapped cell opens the matching picture.
                        for (ImgCollection img : originImages) {
                            data.add(img.getFileUrl());
                        }
                        OpenPreviewUtil.openPreviewPicActivity(AddPostNewActivity_old.this, data, i);
                        break;
                    case R.id.ivPicClose:
                        // 删除图片
                        originImages.remove(i);
                        ImageAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // The drag listener methods are left empty; reordering is done by the adapter and the
        // touch helper.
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

    // 初始化文件 RecycleView 配置
    private void initFileRecyclerView() {
        // NoScrollRecyclerView with nested scrolling turned off, so the attachment list scrolls
        // together with the outer ScrollView.
        rvFiles = findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setNestedScrollingEnabled(false);
        // The adapter keeps the files list, so removals and uploads update the rows after
        // notifyDataSetChanged.
        adapter = new PostFilesAdapter(this, files, R.layout.layout_add_post_files_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int i) {
                switch (view.getId()) {
                    case R.id.tvFileClose:
                        // 删除文件
                        CustomDialog dialog = new CustomDialog(AddPostNewActivity_old.this);
                        dialog.setMessage("请确认是否删除");
                        // Deletion asks for confirmation first. After removal, showFile hides the
                        // attachment section when the last file is gone.
                        dialog.setYesOnclickListener("确定", () -> {
                            dialog.dismiss();
                            files.remove(i);
                            adapter.notifyDataSetChanged();
                            showFile();
                        });
                        dialog.setNoOnclickListener("取消", () -> {
                            dialog.dismiss();
                        });
                        dialog.show();
                        break;
                }
            }
        });
        rvFiles.setAdapter(adapter);

    }

    // 判断是否开启打赏功能
    private void getIsReward() {
        // Asks the server whether rewards are enabled; only an "isReward" value of 1 shows the
        // reward row. On failure the row keeps its layout default.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRewardIsReward();
            http.success(str -> {
                if (GsonTools.getGsonInt(str, "isReward") == 1) {
                    llPostPlay.setVisibility(View.VISIBLE);
                } else {
                    llPostPlay.setVisibility(View.GONE);
                }
                return null;
            });
            http.fail(str -> {
                return null;
            });
            return null;
        });
    }

    // 加载数据
    private void loadData() {
        // The loading request carries only the post id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", postBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        // The loading state shown here is cleared on success, and on failure, where the screen
        // also closes because an edit cannot go on without server data.
        showLoad();

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessagePostInfo();
            http.paramsJson = jsonObject;
            http.success(str -> {
                closeLoad();
                // Parses the "data" field of the response into a fresh PostBean; the media lists
                // from the intent bean are kept, and only text and metadata are taken from this
                // response.
                PostBean post = GsonTools.changeGsonToBean(str, PostBean.class, "data");
                etContent.setText(post.getContent());
                // 活动
                if (post.getAct() == null || StringUtil.isEmpty(post.getAct().getId())) {
                    llAtvInfo.setVisibility(View.GONE);
                } else {
                    // An activity counts only when it has a non-empty id; showAtv then fills the
                    // card from mAtvBean.
                    llAtvInfo.setVisibility(View.VISIBLE);
                    mAtvBean = post.getAct();
                    showAtv();
                }
                // 话题
                if (!StringUtil.isEmpty(post.getTopicName())) {
                    tvSelectHtName.setText(post.getTopicName());
                    // Builds a topic from the post's topic id and name, marked as selected.
                    // loaderTopicList uses its id to mark the matching list entry if the list
                    // arrives after this.
                    mHtBean = new CircleFriendsTopic(post.getFriendsTopic(), post.getTopicName(), true);
                }
                // 打赏
                if (post.getIsReward() == 1) {
                    // The checkbox mirrors the server's reward flag: 1 checks it, and any other
                    // value unchecks it.
                    cbPlay.setChecked(true);
                } else {
                    cbPlay.setChecked(false);
                }
                // 商品
                if (post.getGoodsInfo() != null && !StringUtil.isEmpty(post.getGoodsInfo().getGoodsName())) {
                    // Stores the loaded goods both as the current selection and on postBean. If
                    // the user later clears the goods, checkContent still finds the original there
                    // and can mark it for deletion.
                    mGoodsBean = post.getGoodsInfo();
                    // Because mGoodsBean and postBean's goods are now the same object, the
                    // setDelFlag call in checkContent also changes postBean's copy.
                    postBean.setGoodsInfo(mGoodsBean);
                    showGoods();
                }

                return null;
            });
            http.fail(str -> {
                closeLoad();
                GlobalKt.showToast(str);
                finish();
                return null;
            });
            return null;
        });

    }

    // 检查发布内容是否为空
    private void checkContent() {
        // Checks for emptiness before the video and files are merged, so the test looks only at
        // grid images and trimmed text.
        String content = etContent.getText().toString().trim();
        // Example: with no images and text of only spaces, trim gives "", and the toast appears
        // instead of a request.
        if (originImages.size() < 1 && StringUtil.isEmpty(content)) {
            GlobalKt.showToast("请输入内容");
        } else {
            // The video and the files are added to originImages only because the JSON builders
            // walk that single list.
            if (mVideoBean != null) {
                originImages.add(mVideoBean);
            }
            if (files.size() > 0) {
                originImages.addAll(files);
            }
            // In edit mode, goods that were removed are not dropped silently; the original goods
            // object is sent with delFlag 1, and an id is added in UpdatePost.
            if (mIsUpdate) {
                // 编辑
                if (mGoodsBean == null && postBean.getGoodsInfo() != null && !StringUtil.isEmpty(postBean.getGoodsInfo().getGoodsName())) {
                    // Reached only when the user cleared the goods during this edit while the
                    // loaded post had goods with a name.
                    mGoodsBean = postBean.getGoodsInfo();
                    mGoodsBean.setDelFlag(1);
                }
                UpdatePost();
            } else {
                // 保存
                savePost();
            }
            // Restores originImages to images only. This is correct because savePost and
            // UpdatePost build their JSON synchronously before this line runs; remove(null) simply
            // finds nothing when there is no video.
            originImages.remove(mVideoBean);
            originImages.removeAll(files);
        }
    }

    // 保存新增动态
    private void savePost() {
        // The "正在发布..." loading message is closed with closeLoadMsg on every exit path of this
        // method.
        showLoad("正在发布...");
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
            // Fixed messageType and sourceType values are sent with every new post; UpdatePost
            // sends the same values.
            jsonObject.put("messageType", 13);
            jsonObject.put("content", etContent.getText().toString());
            jsonObject.put("sourceType", 2);
            // The reward flag is sent as 1 or 0 from the checkbox state.
            if (cbPlay.isChecked()) {
                jsonObject.put("isReward", 1);
            } else {
                jsonObject.put("isReward", 0);
            }
            // Activity and topic ids are included only when a selection with a non-empty id
            // exists; otherwise the keys are left out completely.
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                jsonObject.put("activityId", mAtvBean.getId());
            }
            if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                jsonObject.put("friendsTopic", mHtBean.getId());
            }
            // One JSON object is built for each media entry. Its fileType picks the extra fields:
            // cover URL and duration for video (3), nothing extra for files (2), and height and
            // width for images.
            for (ImgCollection img : originImages) {
                if (img.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject sonObj = new JSONObject();
                sonObj.put("fileUrl", img.getFileUrl());
                sonObj.put("fileName", img.getFileName());
                sonObj.put("fileExtension", img.getFileExtension());
                sonObj.put("fileSize", img.getFileSize());
                if (img.getFileType() == 3) {
                    sonObj.put("firstUrl", img.getFirstUrl());
                    sonObj.put("videoTime", img.getVideoTime());
                    sonObj.put("fileType", 3);
                } else if (img.getFileType() == 2) {
                    sonObj.put("fileType", 2);
                } else {
                    sonObj.put("fileType", 1);
                    sonObj.put("height", img.getHeight());
                    sonObj.put("width", img.getWidth());
                }

                array.put(sonObj);
            }
            jsonObject.put("imgCollection", array);
            // New goods carry no id or delFlag; the server receives only the goods fields and
            // prices.
            if (mGoodsBean != null) {
                JSONObject sonObj = new JSONObject();
                sonObj.put("goodsName", mGoodsBean.getGoodsName());
                sonObj.put("goodsBrief", mGoodsBean.getGoodsBrief());
                sonObj.put("goodsImg", mGoodsBean.getGoodsImg());
                sonObj.put("price", mGoodsBean.getPrice());
                sonObj.put("presentPrice", mGoodsBean.getPresentPrice());
                jsonObject.put("goodsInfo", sonObj);
            }

        } catch (Exception e) {
            // Any exception while building the JSON is reported through MyMobclickAgent, and the
            // method returns before any request is made.
            closeLoadMsg();
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
            return;
        }

        // On success the local draft is deleted and a CREATE_POST event is posted on EventBus
        // before the screen closes; on failure the screen stays open with the error toast, so the
        // user can retry.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageSavePost();
            http.paramsJson = jsonObject;
            http.success(str -> {
                closeLoadMsg();
                deleteDataBean();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_POST));
                // Opening the circle home happens before finish, so the new screen starts while
                // this one closes.
                if (isOpenCircle) {
                    ActivityUtil.toCircleHomeActivity(this, mOrgId);
                }
                finish();
                return null;
            });
            http.fail(str -> {
                closeLoadMsg();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });

    }

    // 保存编辑动态
    private void UpdatePost() {
        // Mirrors savePost, with three differences: the post id is included, the org id comes from
        // postBean, and goods carry an id and delFlag.
        showLoad();
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // The id tells the edit endpoint which post to update.
            jsonObject.put("id", postBean.getId());
            jsonObject.put("orgId", postBean.getOrgId());
            jsonObject.put("messageType", 13);
            jsonObject.put("content", etContent.getText().toString());
            jsonObject.put("sourceType", 2);
            if (cbPlay.isChecked()) {
                jsonObject.put("isReward", 1);
            } else {
                jsonObject.put("isReward", 0);
            }
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                jsonObject.put("activityId", mAtvBean.getId());
            }
            if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                jsonObject.put("friendsTopic", mHtBean.getId());
            }
            for (ImgCollection img : originImages) {
                if (img.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject sonObj = new JSONObject();
                sonObj.put("fileUrl", img.getFileUrl());
                sonObj.put("fileName", img.getFileName());
                sonObj.put("fileExtension", img.getFileExtension());
                sonObj.put("fileSize", img.getFileSize());
                // Every entry gets height and width here, whatever its type; images write the same
                // two keys again below, which leaves their values unchanged.
                sonObj.put("height", img.getHeight());
                sonObj.put("width", img.getWidth());
                if (img.getFileType() == 3) {
                    sonObj.put("firstUrl", img.getFirstUrl());
                    sonObj.put("videoTime", img.getVideoTime());
                    sonObj.put("fileType", 3);
                } else if (img.getFileType() == 2) {
                    sonObj.put("fileType", 2);
                } else {
                    sonObj.put("fileType", 1);
                    sonObj.put("height", img.getHeight());
                    sonObj.put("width", img.getWidth());
                }

                array.put(sonObj);
            }
            jsonObject.put("imgCollection", array);
            // Goods are sent whenever mGoodsBean is set, including the case where checkContent
            // restored the original goods with delFlag 1 to request a removal.
            if (mGoodsBean != null) {
                JSONObject sonObj = new JSONObject();
                // 新添加的商品没有原商品 id
                if (postBean.getGoodsInfo() != null) {
                    // The original goods id is attached whenever the loaded post had goods. Goods
                    // newly added to a post that had none are sent without an id.
                    sonObj.put("id", postBean.getGoodsInfo().getId());
                }
                sonObj.put("goodsName", mGoodsBean.getGoodsName());
                sonObj.put("goodsBrief", mGoodsBean.getGoodsBrief());
                sonObj.put("goodsImg", mGoodsBean.getGoodsImg());
                sonObj.put("price", mGoodsBean.getPrice());
                sonObj.put("presentPrice", mGoodsBean.getPresentPrice());
                // delFlag comes straight from the bean, so it is 1 only when checkContent marked
                // the original goods as removed.
                sonObj.put("delFlag", mGoodsBean.getDelFlag());
                jsonObject.put("goodsInfo", sonObj);
            }

        } catch (Exception e) {
            closeLoad();
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
            return;
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageEditPost();
            http.paramsJson = jsonObject;
            // On success, deleteDataBean has nothing to remove in edit mode, because checkDataBean
            // returns null; the UPDATE_CIRCLE_POST event is posted before the screen closes.
            http.success(str -> {
                closeLoad();
                deleteDataBean();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
                finish();
                return null;
            });
            http.fail(str -> {
                closeLoad();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });

    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Each picked image is uploaded separately, and its callback adds one ImgCollection to the
        // grid; completion order decides the grid order.
        if (reqCode == REQUEST_IMAGE && resCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            showLoad();
            for (LocalMedia media : result) {
                File file = new File(media.getPath());
                // Size in whole kilobytes by integer division: a 2,500,000-byte file gives 2441.
                long fileSize = file.length() / 1024;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding with inJustDecodeBounds fills outWidth and outHeight without loading
                // the pixels, so the dimensions cost no bitmap memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(media.getPath(), options);
                int fileHeight = options.outHeight;
                int fileWidth = options.outWidth;
                // Each callback clears the loading state. A failed upload shows a toast and adds
                // nothing, and the other images continue.
                uploadImage(media.getPath(), (aBoolean, result1) -> {
                    if (!aBoolean) {
                        closeLoad();
                        GlobalKt.showToast("上传失败");
                        return null;
                    }
                    ImgCollection img = new ImgCollection();
                    img.setFileUrl(result1);
                    img.setFileName(file.getName());
                    img.setFileExtension(FileUtils.getFileSuffix(media.getPath()));
                    img.setFileSize(fileSize + "");
                    img.setHeight(fileHeight);
                    img.setWidth(fileWidth);
                    img.setFileType(1);
                    originImages.add(img);
                    closeLoad();
                    ImageAdapter.notifyDataSetChanged();
                    return null;
                });

            }
            // Scrolls to the image grid at once, without waiting for the uploads.
            scrollView.scrollTo(0, rvPic.getTop());
        } else if (reqCode == requestConMyVideo && resCode == RESULT_OK) {
            scrollView.scrollTo(0, rlVideoInfoShow.getBottom());
            // RecordVideoActivity returns the local path in the "path" extra; uploadVideo checks
            // it for null and size.
            String videoUrl = data.getStringExtra("path");
            uploadVideo(videoUrl);
        } else if (reqCode == requestConVideo && resCode == RESULT_OK) {
            // Only the first picked video is used. Its path is resolved to a real file path, with
            // getFileAbsolutePath as the fallback when getRealFilePath returns null.
            if (data != null) {
                scrollView.scrollTo(0, rlVideoInfoShow.getBottom());
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                Uri uri = Uri.parse(result.get(0).getPath());
                String pattern = FilePathNewUtil.getRealFilePath(this, uri);
                if (pattern != null) {
                    uploadVideo(pattern);
                } else {
                    pattern = FilePathNewUtil.getFileAbsolutePath(this, uri);
                    uploadVideo(pattern);
                }
            }
        } else if (reqCode == requestAtv && data != null) {
            // A returned extra that is null, or an activity with an empty id, makes showAtv hide
            // the activity card; the scroll happens only for a valid selection.
            mAtvBean = (PostAtvListBean) data.getSerializableExtra("atvBean");
            showAtv();
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                scrollView.scrollTo(0, llAtvInfoShow.getBottom());
            }
        } else if (reqCode == requestGoods && data != null) {
            // A null extra or a nameless goods item replaces mGoodsBean, but the goods card is
            // refreshed only when the new goods has a name.
            mGoodsBean = (GoodsInfoBean) data.getSerializableExtra("goodsBean");
            if (mGoodsBean != null && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
                showGoods();
                scrollView.scrollTo(0, rlGoodsInfo.getBottom());
            }
        } else if (reqCode == requestFile && resCode == RESULT_OK) {
            // Scrolls to the bottom, where the attachment list is, before resolving the picked
            // document.
            scrollView.fullScroll(View.FOCUS_DOWN);
            String path = FilePathNewUtil.getRealFilePath(this, data.getData());
            // The same two-step path resolution as for videos; a null result leads to the delayed
            // "file could not be read" toast.
            if (path == null) {
                path = FilePathNewUtil.getFileAbsolutePath(this, data.getData());
            }
            if (path != null) {
                final File file = new File(path);
                // Types rejected by FileUtils.isFileSuffix1 stop here with a toast posted 600 ms
                // later on a new Handler, and nothing is uploaded.
                if (FileUtils.isFileSuffix1(file.getName())) {
                    // 不支持的文件类型
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GlobalKt.showToast("暂未支持上传此格式文件");
                        }
                    }, 600);
                    return;
                }
                // The limit is 100 * 1024 * 1024 = 104,857,600 bytes; a file of exactly that size
                // is rejected.
                if (file.length() < (100 * 1024 * 1024)) {
                    uploadFile(file.getName(), path);
                } else {
                    GlobalKt.showToast("附件大小不可超过100M");
                }
            } else {
                // 获取不到文件
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.showToast("文件获取失败");
                    }
                }, 600);
            }
        }
    }

    // 显示活动信息
    private void showAtv() {
        // Fills the activity card only for a bean with a non-empty id: topic, start time, poster
        // image and address.
        if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
            tvSelectAtvName.setText(mAtvBean.getTopic());
            tvAtvTime.setText(mAtvBean.getActStartTime());
            GlobalKt.showImg(mAtvBean.getActPoster(), ivArvFm);
            tvAtvArs.setText(mAtvBean.getActAddress());
            llAtvInfo.setVisibility(View.VISIBLE);
        } else {
            llAtvInfo.setVisibility(View.GONE);
        }
    }

    // 显示视频
    private void showVideo() {
        // Uses the video's cover URL as the thumbnail. The card is never hidden here; the close
        // button hides it directly.
        if (mVideoBean != null) {
            rlVideoInfo.setVisibility(View.VISIBLE);
            // 视频图片
            GlobalKt.showImgVideo(mVideoBean.getFirstUrl(), ivVideo);
        }
    }

    private LinearLayout llPostGoods;

    // 显示商品
    private void showGoods() {
        // A goods item counts only when its name is non-empty. Otherwise only rlGoods is hidden,
        // and llPostGoods keeps its current visibility.
        if (mGoodsBean != null && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
            rlGoods.setVisibility(View.VISIBLE);
            llPostGoods.setVisibility(View.VISIBLE);
            GlobalKt.showImg(mGoodsBean.getGoodsImg(), ivGoodsFm);
            tvGoodsName.setText(mGoodsBean.getGoodsName());
            tvGoodsInfo.setText(mGoodsBean.getGoodsBrief());
            // The original price is shown struck through only when it is above zero, for example
            // price 99 with present price 79; a price of 0 hides it, and only the present price
            // shows.
            if (mGoodsBean.getPrice() > 0) {
                tvOldSum.setVisibility(View.VISIBLE);
                tvOldSum.setText("¥" + StringUtil.formatMoney(mGoodsBean.getPrice()));
                tvOldSum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldSum.setVisibility(View.GONE);
            }
            tvNowSum.setText("¥" + StringUtil.formatMoney(mGoodsBean.getPresentPrice()));
            ivGoodsClose.setVisibility(View.VISIBLE);
            ivGoodsEdit.setVisibility(View.VISIBLE);
        } else {
            // Only the goods card is hidden; the close and edit icons keep whatever visibility
            // they had before.
            rlGoods.setVisibility(View.GONE);
        }
    }

    // 显示文件信息
    final void showFile() {
        // The attachment section is shown exactly when at least one file exists.
        if (files.size() > 0) {
            llFileInfo.setVisibility(View.VISIBLE);
        } else {
            llFileInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the UI thread from uploadFile. It adds one type-2 entry with the original name,
     * the size in kilobytes as text, and the extension.
     */
    final void uploadFileSuess(String result, final String oldFileName, long fileSize, String fileSuffix) {
        ImgCollection img = new ImgCollection();
        img.setFileUrl(result);
        img.setFileType(2);
        img.setFileName(oldFileName);
        img.setFileSize(fileSize + "");
        img.setFileExtension(fileSuffix);
        files.add(img);
        adapter.notifyDataSetChanged();
        showFile();
    }

    // 上传文件
    private void uploadFile(String oldFileName, String path) {
        // Size and extension are read before the upload starts, so the callback can build the
        // entry from captured values.
        showLoad();
        final File file = new File(path);
        long fileSize = file.length() / 1024;
        String fileSuffix = FileUtils.getFileSuffix(path);
        // The callback clears the loading state and shows the result toast, then adds the file
        // only when the upload succeeded.
        uploadFileBase(path, oldFileName, (aBoolean, result) -> {
            closeLoad();
            if (aBoolean) {
                GlobalKt.showToast("上传成功");
                // The list change and the adapter notification are posted through runOnUiThread,
                // so the RecyclerView is only touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileSuess(result, oldFileName, fileSize, fileSuffix);
                    }
                });
            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });

    }


    // 上传视频
    private void uploadVideo(final String path) {
        // A null path means the picker result could not be resolved, so only the "file could not
        // be read" toast appears.
        if (path != null) {
            final File file = new File(path);
            // The same 104,857,600-byte limit as for attachments; a larger video is rejected
            // before any upload.
            if (file.length() < (100 * 1024 * 1024)) {
                showLoad();
                uploadImage(path, file.getName(), (aBoolean, result) -> {
                    closeLoad();
                    if (aBoolean) {
                        // After a successful upload, a MediaPlayer is prepared on the local file
                        // only to read its duration and dimensions; it is released right after.
                        MediaPlayer mp = new MediaPlayer();// 实例化MediaPlayer
                        try {
                            mp.setDataSource(file.getPath());
                            mp.prepare();// 缓冲
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Duration is converted from milliseconds to whole seconds: 65,432 ms
                        // gives 65. The size is kept as fractional kilobytes: 1,536,000 bytes
                        // gives "1500.0".
                        int videoTime = mp.getDuration() / 1000;
                        double videoSize = file.length() / 1024d;
                        int videoHeight = mp.getVideoHeight();
                        int videoWidth = mp.getVideoWidth();
                        mp.release();
                        String fileSuffix = FileUtils.getFileSuffix(path);
                        // Builds the video bean with type 3. Its cover URL is the uploaded video
                        // URL with a fixed frame suffix appended, and showVideo then loads that
                        // cover.
                        mVideoBean = new ImgCollection(result, file.getName(),
                                fileSuffix, videoSize + "", videoTime + "", 3,
                                result + "?vframe/jpg/offset/1", videoHeight, videoWidth);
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

    // 显示话题列表
    private void showHtListDialog() {
        // The dialog is anchored to the bottom at full width with a slide animation; the back key
        // cannot cancel it, but a touch outside it can.
        final Dialog dialog = new Dialog(this, R.style.noticeDialog);
        dialog.setContentView(R.layout.alert_post_ht_list_dialog);
        mListView = (ListView) dialog.findViewById(R.id.lvHtList);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        // getHtList needs mListView from this dialog, so it must run after the lookup above.
        getHtList();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
                dialog.dismiss();
                // Exactly one topic ends up selected: the tapped index becomes mHtBean and shows
                // its name, and all other entries are unselected.
                for (int i = 0; i < mHtList.size(); i++) {
                    if (i == index) {
                        mHtBean = mHtList.get(i);
                        tvSelectHtName.setText(mHtBean.getTopic());
                        mHtList.get(i).setSelect(true);
                    } else {
                        mHtList.get(i).setSelect(false);
                    }
                }
                // Refreshes the checkboxes of the list that was just built; the dialog is already
                // dismissed, but the flags stay in mHtList for the next opening.
                mHtAdapter.notifyDataSetChanged();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // 获取话题列表
    private void getHtList() {
        // Creates a new adapter over the shared mHtList each time the dialog opens; each row shows
        // the topic name and a checkbox for its selection flag.
        mHtAdapter = new CommonAdapter<CircleFriendsTopic>(this, R.layout.layout_dialog_ht_item, mHtList) {
            @Override
            protected void convert(ViewHolder holder, final CircleFriendsTopic item, int position) {
                TextView tvGovName = holder.getView(R.id.tvGovName);
                CheckBox checkBox = holder.getView(R.id.checkbox);
                RelativeLayout rlSelect = holder.getView(R.id.rlSelect);
                tvGovName.setText(item.getTopic());
                checkBox.setChecked(item.isSelect());
            }
        };
        mListView.setAdapter(mHtAdapter);
        mHtAdapter.notifyDataSetChanged();
    }

    // 加载话题列表
    private void loaderTopicList() {
        // The org id for the topic list comes from postBean when editing and from the launch extra
        // when creating.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsTopicTopicList();
            http.setParamsMap(new HashMap<>());
            if (mIsUpdate) {
                // 编辑
                http.getParamsMap().put("orgId", postBean.getOrgId());
            } else {
                // 保存
                http.getParamsMap().put("orgId", mOrgId);
            }

            http.success(str -> {
                closeLoad();
                // The new topics are appended to mHtList; this request is sent once per screen,
                // from onCreate.
                List<CircleFriendsTopic> infoList = GsonTools.parseJsonList(str, CircleFriendsTopic.class, "data");
                mHtList.addAll(infoList);
                // Marks the topic already chosen by an edited post, matched by id, if loadData has
                // set mHtBean by the time this response arrives.
                if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                    for (CircleFriendsTopic m : mHtList) {
                        if (m.getId().equals(mHtBean.getId())) {
                            m.setSelect(true);
                        }
                    }
                }
                return null;
            });

            http.fail(str -> {
                closeLoad();
                GlobalKt.showToast(str);
                // A failed topic request closes the whole screen after the error toast.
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

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled and consumed, so the draft prompt in backAtv runs
        // instead of the default close; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回键
            backAtv();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 退出记录编辑内容
    private void backAtv() {
        // When editing, the screen exits without a draft prompt. For a new post the prompt appears
        // only when there is text or at least one image.
        String content = etContent.getText().toString().trim();
        // When editing, the screen closes without a prompt, and nothing is written to the draft
        // table.
        if (mIsUpdate) {// 编辑状态
            finish();
        } else {
            // For a new post, the draft prompt appears only when there is trimmed text or at least
            // one image. Leaving an empty screen also deletes any stored draft.
            if (originImages.size() > 0 || !StringUtil.isEmpty(content)) {
                // 保存缓存
                CustomDialog dialog = new CustomDialog(AddPostNewActivity_old.this);
                dialog.setMessage("保留此次编辑？");
                dialog.setYesOnclickListener("保留", () -> {
                    dialog.dismiss();
                    // The old draft is deleted before the new one is inserted. checkDataBean
                    // returns the first match, so this keeps a single row per org and user.
                    deleteDataBean();
                    saveData();
                    finish();
                });
                dialog.setNoOnclickListener("不保留", () -> {
                    dialog.dismiss();
                    // Discarding also removes any earlier draft, so the next open starts empty.
                    deleteDataBean();
                    finish();
                });
                dialog.show();
            } else {
                // No content means no draft is worth keeping, so any earlier one is removed as
                // well.
                deleteDataBean();
                finish();
            }
        }

    }

    // 隐藏键盘和表情
    private void hideKeyboardAndEmoji() {
        // Hides the soft keyboard attached to the text field's window; the emoji panel's
        // visibility is set by the caller.
        InputMethodManager imm = (InputMethodManager) AddPostNewActivity_old.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 删除缓存记录
    private void deleteDataBean() {
        // In edit mode checkDataBean returns null, so this does nothing there.
        DataVipHomeBean bean = checkDataBean();
        if (bean != null) {
            commonDaoUtils.delete(bean);
        }
    }

    /**
     * Looks up the draft for a new post by org id and current user id and returns the first match,
     * or null. Edit mode never uses a draft.
     */
    private DataVipHomeBean checkDataBean() {
        if (!mIsUpdate) {
            // 新增状态
            List<WhereCondition> whereConditions = new ArrayList<>();
            // Both conditions are passed to the query builder, so a draft belongs to one user in
            // one org.
            whereConditions.add(DataVipHomeBeanDao.Properties.OrgId.eq(mOrgId));
            whereConditions.add(DataVipHomeBeanDao.Properties.UserId.eq(GlobalKt.getUserId()));
            List<DataVipHomeBean> list = commonDaoUtils.queryByQueryBuilder(whereConditions);
            // An empty result means no draft exists; callers treat null as nothing to restore or
            // delete.
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } else {
            // 编辑状态
            return null;
        }
    }

    // 保存缓存记录
    private void saveData() {
        // The video is merged in because the draft serializer walks only originImages; attachments
        // in files are not stored in the draft.
        if (mVideoBean != null) {
            originImages.add(mVideoBean);
        }
        // A fresh row is inserted each time; backAtv deletes the previous row first.
        DataVipHomeBean bean = new DataVipHomeBean();
        bean.setUserId(GlobalKt.getUserId());
        bean.setOrgId(mOrgId);
        bean.setContent(etContent.getText().toString());
        JSONArray array = new JSONArray();
        try {
            for (ImgCollection img : originImages) {
                if (img.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject sonObj = new JSONObject();
                sonObj.put("fileUrl", img.getFileUrl());
                sonObj.put("fileName", img.getFileName());
                sonObj.put("fileExtension", img.getFileExtension());
                sonObj.put("fileSize", img.getFileSize());
                sonObj.put("height", img.getHeight());
                sonObj.put("width", img.getWidth());
                if (img.getFileType() == 3) {
                    sonObj.put("firstUrl", img.getFirstUrl());
                    sonObj.put("videoTime", img.getVideoTime());
                    sonObj.put("fileType", 3);
                } else if (img.getFileType() == 2) {
                    sonObj.put("fileType", 2);
                } else {
                    sonObj.put("fileType", 1);
                    sonObj.put("height", img.getHeight());
                    sonObj.put("width", img.getWidth());
                }

                array.put(sonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Media is stored as one JSON array string, which getDataVipHomeBean later parses back
        // with Gson.
        bean.setImgCollection(array.toString());
        commonDaoUtils.insert(bean);
    }

    // 获取记录数据
    private void getDataImages(DataVipHomeBean bean) {
        // Restores the draft text only when it is non-empty, so an empty draft leaves the field as
        // it is.
        if (bean != null) {
            if (!StringUtil.isEmpty(bean.getContent())) {
                etContent.setText(bean.getContent());
            }
        }
    }


    // 获取记录数据
    private void getDataVipHomeBean(DataVipHomeBean bean) {
        // Draft media is parsed with Gson into ImgCollection objects that match the stored JSON
        // keys; the grid list is cleared and refilled in place.
        if (bean != null) {
            if (!StringUtil.isEmpty(bean.getImgCollection())) {
                // Clearing in place keeps the list object that the image adapter was built with.
                originImages.clear();
                Gson gson = new Gson();
                List<ImgCollection> list = gson.fromJson(bean.getImgCollection(), new TypeToken<List<ImgCollection>>() {
                }.getType());
                for (ImgCollection img : list) {
                    // Type-3 entries become the video, and every other entry goes back into the
                    // grid, because the draft holds no separate attachment list.
                    if (img.getFileType() == 3) {
                        // 视频
                        mVideoBean = img;
                    } else {
                        // 图片
                        originImages.add(img);
                    }
                }
            }
            // dragImages is rebuilt from the restored images.
            for (ImgCollection img : originImages) {
                // Records the restored image URLs in grid order.
                dragImages.add(img.getFileUrl());
            }
            // Shows the video card when the draft held a video.
            showVideo();
        }
    }

    private void initEmojView() {
        // Only looks up the container that onClick shows or hides for the emoji panel.
        llEmoji = (LinearLayout) findViewById(R.id.ll_emoji);
    }

}

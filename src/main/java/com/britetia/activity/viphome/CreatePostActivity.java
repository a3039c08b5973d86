package com.britetia.activity.viphome;

import android.app.Activity;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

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
import com.britetia.bean.CircleFriendsTopic;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostAtvListBean;
import com.britetia.bean.PostBean;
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
import com.britetia.utils.SoftKeyBoardListener;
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
import java.lang.ref.WeakReference;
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
 * 发帖子页
 */
public class CreatePostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each request code is distinct so that onActivityResult can tell the results apart: 1002
     * images, 105 picked video, 106 recorded video, 107 activity, 108 goods and 109 attachment.
     */
    private static final int REQUEST_IMAGE = 1002;
    public static final int IMAGE_SIZE = 9;
    private ImageView ivBack; //返回按钮
    private TextView tvSave; //保存
    private TextView tvTitle; //标题
    private ImageView ivAddFile; //添加文件
    private PostArticleImgAdapter postArticleImgAdapter;
    private RecyclerView rcvImg;
    private Context mContext;
    private EditText etContent;
    private LinearLayout llDel;
    private ImageView ivDel;
    private TextView tvDel;

    private ImageView ivAddVideo;
    private ImageView ivVideo;
    private RelativeLayout rlVideo;
    private ImageView ivVideoPlay;
    private ImageView ivClose;
    private ImgCollection mVideoBean; //视频文件

    int requestConMyVideo = 106; //视频录制
    int requestConVideo = 105; //选择视频
    private RelativeLayout rlSelectAtv;
    private RelativeLayout rlGoodsInfo;
    private RelativeLayout rlSelectHt;
    private TextView tvSelectAtvName;
    private TextView tvSelectHtName;
    private Switch swPlay;
    private LinearLayout llPlay; //是否允许打赏布局
    private String mOrgId; //社团ID
    private boolean mIsUpdate;
    private CircleFriendsTopic mHtBean; //话题
    private PostAtvListBean mAtvBean = null; //活动
    private List<CircleFriendsTopic> mHtList = new ArrayList<>();
    private CommonAdapter mHtAdapter;
    private ListView mListView;

    private LinearLayout llPostGoods;
    private RelativeLayout rlGoods;
    private ImageView ivAddGoods;
    private ImageView ivGoodsFm;
    private TextView tvGoodsName;
    private TextView tvGoodsInfo;
    private TextView tvOldSum;
    private TextView tvNowSum;
    private ImageView ivGoodsClose;
    private TextView tvGoodsEdit;

    private int requestAtv = 107;
    private int requestGoods = 108;

    private final int requestFile = 109;
    private NoScrollRecyclerView rvFiles;
    PostFilesAdapter adapter;
    /**
     * Any entry whose URL contains this prefix is treated as the add tile. It is skipped in
     * previews, upload payloads and drafts, and the add tile is the only entry that starts a
     * picker when tapped.
     */
    private String addImage = "android.resource://com.britetia/drawable/";
    /**
     * Draft storage for new posts. checkDataBean, deleteDataBean and saveData use it, with the org
     * id and the current user id as the key.
     */
    private CommonDaoUtils<DataVipHomeBean> commonDaoUtils = DaoUtilsStore.getInstance().getDataVipHomeBeanDaoUtils();

    private DataVipHomeBean mVipHomeBean;


    /**
     * Holds the grid's images, with the add tile kept as the last entry. It is the list the grid
     * adapter and the drag callback are built on, and it is what savePost, UpdatePost and saveData
     * turn into the imgCollection array.
     */
    private ArrayList<ImgCollection> originImages = new ArrayList<>();
    /**
     * Holds the file URLs of originImages in the same order, including the add tile's URL at the
     * end. Its size is used for counts: a size of 1 means only the add tile, and so no images.
     */
    private ArrayList<String> dragImages = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private MyCallBack myCallBack;
    /**
     * Attachments (fileType 2) are kept apart from originImages until submit or a kept draft; at
     * most 6 can be added.
     */
    List<ImgCollection> files = new ArrayList<>();
    /**
     * Set only in edit mode, from the intent's "data" extra. UpdatePost reads its id, orgId and
     * goods info, and loaderTopicList reads its orgId.
     */
    private PostBean postBean;

    /**
     * initView must run before initData, which writes into the views. loaderTopicList comes last
     * because it reads mIsUpdate, postBean and mOrgId. An edit opened without its post has closed
     * by then and loads nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);
        //实现沉浸式效果
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_post);
        initView();
        initData();
        if (!isFinishing()) loaderTopicList();
    }

    private void initData() {
        mOrgId = getIntent().getStringExtra("orgId");
        mIsUpdate = getIntent().getBooleanExtra("isUpdate", false);
        // The image adapter is built in initRcv with this application context, so this line has to
        // run before initRcv.
        mContext = getApplicationContext();
        // The add tile's URL. It contains the addImage prefix, which is how every later check
        // recognises the tile.
        String defaultImage = addImage + "2131166407";
        dragImages = new ArrayList<>();
        if (mIsUpdate) {
            postBean = (PostBean) getIntent().getSerializableExtra("data");
            initUpdatePostView();
            // initUpdatePostView finishes the activity when there is no post, so the request is
            // sent only when a post is present.
            if (!isFinishing()) loadData();
        }
        // The adapter wraps originImages by reference, so entries added later from the draft or
        // the add tile show once the adapter is notified.
        initRcv();
        //获取草稿
        mVipHomeBean = checkDataBean();
        getDataImages(mVipHomeBean);
        getDataVipHomeBean(mVipHomeBean);
        // The add tile is appended only after the edit or draft images have been loaded, which
        // keeps it last in both lists.
        ImgCollection imgCollection = new ImgCollection();
        imgCollection.setFileUrl(defaultImage);
        originImages.add(imgCollection);
        if (originImages != null && originImages.size() > 0) {
            dragImages.add(defaultImage);
        }
        // The handler message this runnable sends makes MyHandler refresh the image grid on the
        // main thread after the first load.
        new Thread(new MyRunnable(originImages, originImages, dragImages, myHandler, false)).start();
    }

    private void initView() {
        tvSave = findViewById(R.id.tvRight);
        tvSave.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(this);
        ivAddFile = findViewById(R.id.ivAddFile);
        ivAddFile.setOnClickListener(this);
        etContent = findViewById(R.id.et_content);
        rcvImg = findViewById(R.id.rcv_img);
        llDel = findViewById(R.id.llDel);
        ivDel = findViewById(R.id.ivDel);
        tvDel = findViewById(R.id.tvDelTip);
        ivVideo = findViewById(R.id.ivVideo);
        ivAddVideo = findViewById(R.id.ivAddVideo);
        ivAddVideo.setOnClickListener(this);
        rlVideo = findViewById(R.id.rlVideo);
        ivVideoPlay = findViewById(R.id.ivVideoPlay);
        ivVideoPlay.setOnClickListener(this);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        rlSelectAtv = findViewById(R.id.rlSelectAtv);
        rlSelectAtv.setOnClickListener(this);
        rlGoodsInfo = findViewById(R.id.rlGoodsInfo);
        rlGoodsInfo.setOnClickListener(this);
        rlSelectHt = findViewById(R.id.rlSelectHt);
        rlSelectHt.setOnClickListener(this);
        tvSelectAtvName = findViewById(R.id.tvSelectAtvName);
        tvSelectHtName = findViewById(R.id.tvSelectHtName);
        swPlay = findViewById(R.id.swPlay);
        llPlay = findViewById(R.id.llPlay);

        llPostGoods = findViewById(R.id.llPostGoods);
        rlGoods = findViewById(R.id.rlGoods);
        ivAddGoods = findViewById(R.id.ivAddGoods);
        ivGoodsFm = findViewById(R.id.ivGoodsFm);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        tvOldSum = findViewById(R.id.tvOldSum);
        tvNowSum = findViewById(R.id.tvNowSum);
        ivGoodsClose = findViewById(R.id.ivGoodsClose);
        ivGoodsClose.setOnClickListener(this);
        tvGoodsEdit = findViewById(R.id.tvGoodsEdit);
        getIsReward();

        initFileRecyclerView();
    }

    /**
     * 附件列表
     */
    private void initFileRecyclerView() {
        // Attachment list. Its adapter wraps files directly, so adding to or removing from files
        // followed by notifyDataSetChanged updates it.
        rvFiles = findViewById(R.id.rvFiles);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvFiles.setLayoutManager(linearLayoutManager);
        rvFiles.setNestedScrollingEnabled(false);
        adapter = new PostFilesAdapter(this, files, R.layout.layout_com_post_files_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Only taps on the delete button of a row act. Any other tap on the row is
                // ignored.
                if (view.getId() != R.id.tv_del) {
                    return;
                }
                CustomDialog dialog = new CustomDialog(CreatePostActivity.this);
                dialog.setMessage("请确认是否删除");
                dialog.setYesOnclickListener("确定", () -> {
                    dialog.dismiss();
                    // Removes by the position captured when the row was tapped. The dialog is
                    // modal, so the list is not expected to change before the user confirms.
                    files.remove(position);
                    adapter.notifyDataSetChanged();
                });
                dialog.setNoOnclickListener("取消", () -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
        rvFiles.setAdapter(adapter);
    }

    private void initRcv() {
        //设置adapter
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, originImages);
        // Three-column vertical grid, so the add tile appears after the last image in reading
        // order.
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);

        //设置拖拽
        myCallBack = new MyCallBack(CreatePostActivity.this, postArticleImgAdapter, dragImages, originImages);

        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);

        //设置点击事件
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The tapped entry is the add tile, so it opens the camera or album chooser
                // instead of a preview.
                if (originImages.get(vh.getAdapterPosition()).getFileUrl().contains("android.resource://")) {
                    new SelectTypeDialog(CreatePostActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onBtnCameraClick() {
                            cameraAlbum(REQUEST_IMAGE);
                        }

                        @Override
                        public void onBtnPhotoClick() {
                            // dragImages counts the add tile, so the album limit keeps the grid at
                            // nine images or fewer. For example, with 3 images dragImages has 4
                            // entries and the album allows 10 - 4 = 6 more, for a total of 9.
                            album(REQUEST_IMAGE, 10 - dragImages.size());
                        }
                    });
                } else {
                    // The preview list leaves out the add tile. Because the tile is always last,
                    // each image's grid position is the same as its index in showList.
                    List<String> showList = new ArrayList<>();
                    for (String s : dragImages
                    ) {
                        if (!s.contains("android.resource://")) {
                            showList.add(s);
                        }
                    }

                    OpenPreviewUtil.openPreviewPicActivity(CreatePostActivity.this, showList, vh.getLayoutPosition());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                SoftKeyBoardListener.hideSoftInput(CreatePostActivity.this, etContent);
                // Both scale flags are set before the drag starts, so MyCallBack sees them set for
                // the item being dragged.
                myCallBack.needScaleBig = true;
                myCallBack.needScaleSmall = true;
                //添加按钮不执行拖曳事件
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // true while the dragged item is over the delete zone. The zone switches to the
                // dark red colour and the "release to delete" text, and reverts otherwise.
                if (delete) {
                    llDel.setBackgroundResource(R.color.holo_red_dark);
                    tvDel.setText("松手即可删除");
                    ivDel.setImageResource(R.drawable.icon_delete_open);
                } else {
                    llDel.setBackgroundResource(R.color.holo_red_light);
                    tvDel.setText("拖动到此处删除");
                    ivDel.setImageResource(R.drawable.icon_delete_off);
                }
            }

            @Override
            public void dragState(boolean start) {
                // The delete zone llDel is visible only while a drag is in progress.
                if (start) {
                    llDel.setVisibility(View.VISIBLE);
                } else {
                    llDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                refreshLayout();
            }
        });
    }

    private void initUpdatePostView() {
        // An edit opened without its post shows a toast and closes. onCreate and initData check
        // isFinishing afterwards so that nothing else is loaded.
        if (postBean == null) {
            GlobalKt.showToast("请稍后重试");
            finish();
            return;
        }
        tvTitle.setText("编辑");
        tvSave.setText("保存");
        etContent.setText(postBean.getContent());
        List<ImgCollection> collectionList = new ArrayList<>();
        // Entries are split by fileType: 3 is the video (if there are several, the last one wins),
        // 2 goes to files, and anything else is an image for the grid.
        collectionList.addAll(postBean.getImgCollection());
        if (collectionList.size() > 0) {
            for (ImgCollection type : collectionList) {
                if (type.getFileType() == 3) {
                    mVideoBean = type;
                } else if (type.getFileType() == 2) {
                    files.add(type);
                    adapter.notifyDataSetChanged();
                } else {
                    originImages.add(type);
                }
            }
            // Rebuilds dragImages from originImages so the two lists start in the same order. The
            // add tile is appended later in initData.
            for (ImgCollection type : originImages) {
                dragImages.add(type.getFileUrl());
            }
        }

        // Shows the video thumbnail and hides the add-video button, but only if a video entry was
        // found.
        showVideo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // Dropping the video clears mVideoBean, so checkContent and saveData no longer
                // include it.
                mVideoBean = null;
                ivAddVideo.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                break;

            case R.id.rlSelectAtv:
                // The current selection is passed in. The chosen activity returns on requestAtv
                // and is handled in onActivityResult.
                startActivityForResult(new Intent(this, PostAtvListActivity.class)
                        .putExtra("atvBean", mAtvBean), requestAtv);
                break;

            case R.id.rlSelectHt:
                // mHtList is filled asynchronously by loaderTopicList. Until that request succeeds
                // it is empty and only a toast is shown.
                if (mHtList.size() > 0) {
                    showHtListDialog();
                } else {
                    GlobalKt.showToast("暂无话题");
                }
                break;

            case R.id.ivBack:
                backAtv();
                break;

            case R.id.ivAddVideo: //添加视频
                new SelectVideoDialog(CreatePostActivity.this).show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        //视频录制
                        startActivityForResult(new Intent(CreatePostActivity.this, RecordVideoActivity.class), requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        albumVideo(requestConVideo);
                    }
                });
                break;

            case R.id.ivAddFile: //添加文件
                // New attachments are refused once six are held. Each accepted attachment is
                // uploaded before it is added to files.
                if (files.size() >= 6) {
                    GlobalKt.showToast("最多可上传6个附件");
                } else {
                    openAble(requestFile);
                }
                break;

            case R.id.ivVideoPlay: //视频播放
                // rlVideo, which holds this button, is shown only by showVideo when mVideoBean is
                // set, and it is hidden again when the video is removed.
                VideoUtil.playVideoUrl(CreatePostActivity.this, mVideoBean.getFileUrl());
                break;

            case R.id.rlGoodsInfo:
                // The current goods are passed in, so the editor can start from them. The result
                // comes back on requestGoods.
                startActivityForResult(new Intent(CreatePostActivity.this, AddGoodsActivity.class)
                        .putExtra("goodsBean", mGoodsBean), requestGoods);
                break;

            case R.id.ivGoodsClose:
                // Clearing the goods hides the card. In edit mode checkContent later sends the
                // original goods back with delFlag 1 if the post had any.
                mGoodsBean = null;
                showGoods();
                break;

            case R.id.tvRight:
                // The save button in the title bar sends the post after checkContent's checks
                // pass.
                checkContent();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //刷新布局
    private void refreshLayout() {

    }

    //定义一个私有静态内部类继承Handler类,内部类不会持有外部类的引用，也不会造成内存泄漏
    private static class MyHandler extends Handler {
        //定义一个弱引用
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the activity has been collected. Otherwise message 1 refreshes the
            // image grid.
            CreatePostActivity activity = (CreatePostActivity) reference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 1) {
                activity.postArticleImgAdapter.notifyDataSetChanged();
                activity.refreshLayout();
            }
        }
    }

    /**
     * Built with the activity but holds it only weakly. onDestroy clears every pending message and
     * posted runnable.
     */
    private MyHandler myHandler = new MyHandler(CreatePostActivity.this);

    //线程类
    class MyRunnable implements Runnable {
        ArrayList<ImgCollection> images;
        ArrayList<ImgCollection> originImages;
        ArrayList<String> dragImages;
        Handler handler;
        boolean add; //是否添加

        public MyRunnable(ArrayList<ImgCollection> images, ArrayList<ImgCollection> originImages, ArrayList<String> dragImages, Handler handler, boolean add) {
            this.images = images;
            this.originImages = originImages;
            this.dragImages = dragImages;
            this.handler = handler;
            this.add = add;
        }

        @Override
        public void run() {
            // j starts at the add tile's index. For example, with originImages [A, tile], j = 1;
            // inserting B and C gives [A, B, tile] and then [A, B, C, tile], so the tile stays
            // last.
            int j = originImages.size() - 1;
            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).getFileUrl().contains("android.resource://")) {
                    if (!add) {
                        images.set(i, images.get(i));
                    } else {
                        // dragImages gets the same insert at the same index, which keeps the two
                        // lists aligned.
                        dragImages.add(j, images.get(i).getFileUrl());
                        originImages.add(j, images.get(i));
                        j += 1;
                    }
                }
            }
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Loads the server's copy of the post to fill in the activity, topic, reward switch and goods.
     * Text, images, video and attachments come from the intent's postBean.
     */
    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", postBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getOrgMessagePostInfo();
            http.paramsJson = object;
            http.success((result) -> {
                closeLoad();
                // The post is read from the response's "data" field.
                String[] dataArray = {"data"};
                PostBean bean = GsonTools.changeGsonToBean(result, PostBean.class, dataArray);
                if (bean.getAct() != null && !StringUtil.isEmpty(bean.getAct().getId())) {
                    tvSelectAtvName.setText(bean.getAct().getTopic());
                    mAtvBean = bean.getAct();
                }
                if (!StringUtil.isEmpty(bean.getTopicName())) {
                    tvSelectHtName.setText(bean.getTopicName());
                    // The topic is rebuilt from the friendsTopic id and the topic name, marked
                    // selected. loaderTopicList uses it to tick the matching topic in the list.
                    mHtBean = new CircleFriendsTopic(bean.getFriendsTopic(), bean.getTopicName(), true);
                }
                // The switch is on only when isReward is 1. Any other value turns it off.
                if (bean.getIsReward() == 1) {
                    swPlay.setChecked(true);
                } else {
                    swPlay.setChecked(false);
                }
                if (bean.getGoodsInfo() != null && !StringUtil.isEmpty(bean.getGoodsInfo().getGoodsName())) {
                    mGoodsBean = bean.getGoodsInfo();
                    showGoods();
                }
                return null;
            });
            http.fail((error) -> {
                closeLoad();
                GlobalKt.showToast(error);
                // If the post cannot be loaded, the edit screen closes after showing the error.
                finish();
                return null;
            });
            return null;
        });
    }

    //检查
    private void checkContent() {
        String content = etContent.getText().toString().trim();
        // Text is required only when there are no images (only the add tile in dragImages). The
        // video and attachments do not count here.
        if (dragImages.size() < 2 && StringUtil.isEmpty(content)) {
            GlobalKt.showToast("请输入内容");
        } else {
            // The upload payload is built only from originImages, so the video and the attachments
            // are merged into it just before sending, and taken out again once it is built.
            if (mVideoBean != null) {
                originImages.add(mVideoBean);
            }
            if (files.size() > 0) {
                originImages.addAll(files);
            }
            if (mIsUpdate) {
                // If the original post had goods and the user removed them, the original goods are
                // sent back with delFlag 1, so UpdatePost still includes a goodsInfo object for
                // them.
                if (mGoodsBean == null && postBean.getGoodsInfo() != null && !StringUtil.isEmpty(postBean.getGoodsInfo().getGoodsName())) {
                    mGoodsBean = postBean.getGoodsInfo();
                    mGoodsBean.setDelFlag(1);
                }
                UpdatePost();
            } else {
                savePost();
            }
            originImages.remove(mVideoBean);
            originImages.removeAll(files);
        }
    }

    //保存
    private void savePost() {
        // Builds the new-post request from the current screen state and sends it. Success clears
        // the draft and closes the screen; failure keeps the screen open with everything
        // unchanged.
        showLoad();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("orgId", mOrgId);
            // messageType and sourceType are fixed values sent with every post from this screen,
            // both new posts and edits.
            object.put("messageType", 13);
            object.put("content", etContent.getText().toString());
            object.put("sourceType", 2);
            // isReward is 1 when the switch is on and 0 otherwise. The switch row itself is shown
            // only when getIsReward allows it.
            if (swPlay.isChecked()) {
                object.put("isReward", 1);
            } else {
                object.put("isReward", 0);
            }
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                object.put("activityId", mAtvBean.getId());
            }
            if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                object.put("friendsTopic", mHtBean.getId());
            }
            for (ImgCollection type : originImages
            ) {
                // The add tile has no uploaded file, so it is left out of the payload.
                if (type.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileUrl", type.getFileUrl());
                jsonObject.put("fileName", type.getFileName());
                jsonObject.put("fileExtension", type.getFileExtension());
                jsonObject.put("fileSize", type.getFileSize());
                // Video entries add firstUrl and videoTime, attachments send only the common
                // fields, and images add height and width.
                if (type.getFileType() == 3) {
                    jsonObject.put("firstUrl", type.getFirstUrl());
                    jsonObject.put("videoTime", type.getVideoTime());
                    jsonObject.put("fileType", 3);
                } else {
                    if (type.getFileType() == 2) {
                        jsonObject.put("fileType", 2);
                    } else {
                        jsonObject.put("fileType", 1);
                        jsonObject.put("height", type.getHeight());
                        jsonObject.put("width", type.getWidth());
                    }
                }
                jsonArray.put(jsonObject);
            }
            object.put("imgCollection", jsonArray);
            if (mGoodsBean != null) {
                JSONObject goodsObject = new JSONObject();
                goodsObject.put("goodsName", mGoodsBean.getGoodsName());
                goodsObject.put("goodsBrief", mGoodsBean.getGoodsBrief());
                goodsObject.put("goodsImg", mGoodsBean.getGoodsImg());
                goodsObject.put("price", mGoodsBean.getPrice());
                goodsObject.put("presentPrice", mGoodsBean.getPresentPrice());
                object.put("goodsInfo", goodsObject);
            }
        } catch (Exception e) {
            MyMobclickAgent.reportError(CreatePostActivity.this, e);
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getOrgMessageSavePost();
            http.paramsJson = object;
            http.success((result) -> {
                closeLoad();
                // The local draft is removed only after the server accepts the post. The event
                // tells other screens that a post was created.
                deleteDataBean();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_POST));
                finish();
                return null;
            });
            http.fail((error) -> {
                closeLoad();
                // On failure the screen stays open, so the user can retry without losing their
                // input.
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    //保存编辑
    private void UpdatePost() {
        // Same payload as savePost plus the post id, with orgId taken from postBean rather than
        // the intent. Goods also carry the original goods id and delFlag.
        showLoad();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("id", postBean.getId());
            object.put("orgId", postBean.getOrgId());
            object.put("messageType", 13);
            object.put("content", etContent.getText().toString());
            object.put("sourceType", 2);
            if (swPlay.isChecked()) {
                object.put("isReward", 1);
            } else {
                object.put("isReward", 0);
            }
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                object.put("activityId", mAtvBean.getId());
            }
            if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                object.put("friendsTopic", mHtBean.getId());
            }
            for (ImgCollection type : originImages
            ) {
                if (type.getFileUrl().contains("android.resource://")) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileUrl", type.getFileUrl());
                jsonObject.put("fileName", type.getFileName());
                jsonObject.put("fileExtension", type.getFileExtension());
                jsonObject.put("fileSize", type.getFileSize());
                // Here height and width are sent for every entry, including videos and
                // attachments.
                jsonObject.put("height", type.getHeight());
                jsonObject.put("width", type.getWidth());
                if (type.getFileType() == 3) {
                    jsonObject.put("firstUrl", type.getFirstUrl());
                    jsonObject.put("videoTime", type.getVideoTime());
                    jsonObject.put("fileType", 3);
                } else {
                    if (type.getFileType() == 2) {
                        jsonObject.put("fileType", 2);
                    } else {
                        jsonObject.put("fileType", 1);
                        jsonObject.put("height", type.getHeight());
                        jsonObject.put("width", type.getWidth());
                    }
                }
                jsonArray.put(jsonObject);
            }
            object.put("imgCollection", jsonArray);
            if (mGoodsBean != null) {
                JSONObject goodsObject = new JSONObject();
                // 原帖没有商品时不带商品 id
                goodsObject.put("id", postBean.getGoodsInfo() != null ? postBean.getGoodsInfo().getId() : null);
                goodsObject.put("goodsName", mGoodsBean.getGoodsName());
                goodsObject.put("goodsBrief", mGoodsBean.getGoodsBrief());
                goodsObject.put("goodsImg", mGoodsBean.getGoodsImg());
                goodsObject.put("price", mGoodsBean.getPrice());
                goodsObject.put("presentPrice", mGoodsBean.getPresentPrice());
                goodsObject.put("delFlag", mGoodsBean.getDelFlag());
                object.put("goodsInfo", goodsObject);
            }
        } catch (Exception e) {
            MyMobclickAgent.reportError(CreatePostActivity.this, e);
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getOrgMessageEditPost();
            http.paramsJson = object;
            http.success((result) -> {
                closeLoad();
                GlobalKt.showToast("编辑成功");
                deleteDataBean();
                // On success a different event is sent than for a new post. deleteDataBean does
                // nothing here, because checkDataBean returns null in edit mode.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
                finish();
                return null;
            });
            http.fail((error) -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    private void getIsReward() {
        // Asks the server whether rewards are allowed. The switch row becomes visible only when
        // isReward is 1; any other result or a failure leaves it hidden.
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getRewardIsReward();
            http.success((result) -> {
                int isReward = GsonTools.getGsonInt(result, "isReward");
                if (isReward == 1) {
                    llPlay.setVisibility(View.VISIBLE);
                }
                return null;
            });
            http.fail((error) -> {
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择图片
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Each selected file is measured and uploaded on its own. The upload callbacks can
            // arrive in any order.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            showLoad();
            ArrayList<ImgCollection> images = new ArrayList<>();
            // Counts the callbacks still outstanding. For example, if 3 files are picked and 1
            // upload fails, the third callback brings the count to 0 and images holds 2 entries.
            final AtomicInteger pending = new AtomicInteger(selectList.size());
            for (LocalMedia localMedia : selectList) {
                //文件信息
                File file = new File(localMedia.getPath());
                // The file size is recorded in whole kilobytes: 250,000 bytes / 1024 gives 244.
                long fileSize = file.length() / 1024;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image's width and height, without decoding its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localMedia.getPath(), options);
                int height = options.outHeight;
                int width = options.outWidth;
                uploadImage(localMedia.getPath(), (isSuccess, url) -> {
                    ImgCollection img = new ImgCollection();
                    img.setFileUrl(url);
                    img.setFileName(file.getName());
                    img.setFileExtension(FileUtils.getFileSuffix(localMedia.getPath()));
                    img.setFileSize(fileSize + "");
                    img.setHeight(height);
                    img.setWidth(width);
                    img.setFileType(1);
                    if (isSuccess) {
                        images.add(img);
                    }
                    // The batch is merged only once, when every selected file has reported back;
                    // only the uploaded ones are added.
                    if (pending.decrementAndGet() == 0) {
                        closeLoad();
                        // Posted to myHandler, so the inserts and the grid refresh run in order on
                        // the handler's thread, and onDestroy drops the runnable if it has not run
                        // yet.
                        myHandler.post(new MyRunnable(images, originImages, dragImages, myHandler, true));
                    }
                    return null;
                });
            }
        } else
            //录制视频
            if (requestCode == requestConMyVideo && resultCode == Activity.RESULT_OK) {
                // The recorder returns a file path in the "path" extra. uploadVideo handles a null
                // path with a toast.
                String path = data.getStringExtra("path");
                uploadVideo(path);
            } else if (requestCode == requestConVideo && resultCode == Activity.RESULT_OK) { //选择视频
                if (data != null) {
                    List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked video is used. Its path is resolved through the
                    // real-path lookup first, then the absolute-path lookup if that returns null.
                    Uri videoUri = Uri.parse(videos.get(0).getPath());
                    String videoPath = FilePathNewUtil.getRealFilePath(this, videoUri);
                    if (videoPath == null) {
                        videoPath = FilePathNewUtil.getFileAbsolutePath(this, videoUri);
                    }
                    uploadVideo(videoPath);
                }
            } else if (requestCode == requestAtv && data != null) { //选择活动
                // The activity and goods results are read whenever data is present, without
                // checking resultCode.
                mAtvBean = (PostAtvListBean) data.getSerializableExtra("atvBean");
                if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                    tvSelectAtvName.setText(mAtvBean.getTopic());
                }
            } else if (requestCode == requestGoods && data != null) { //推荐商品
                mGoodsBean = (GoodsInfoBean) data.getSerializableExtra("goodsBean");
                if (mGoodsBean != null && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
                    showGoods();
                }
            } else if (requestCode == requestFile && resultCode == Activity.RESULT_OK) {
                // Resolves the picked file's path the same way as for videos. If both lookups
                // fail, a toast is shown.
                String realPath = FilePathNewUtil.getRealFilePath(this, data.getData());
                if (realPath == null) {
                    realPath = FilePathNewUtil.getFileAbsolutePath(this, data.getData());
                }
                if (realPath != null) {
                    File file = new File(realPath);
                    // Files for which isFileSuffix1 returns true are refused with the
                    // allowed-formats toast.
                    if (FileUtils.isFileSuffix1(file.getName())) {
                        GlobalKt.showToast("仅限excel、doc、docx、pdf、png、jpg、gif格式");
                    } else {
                        // 100 * 1024 * 1024 = 104,857,600 bytes. Only files strictly smaller than
                        // that are uploaded.
                        if (file.length() < 100 * 1024 * 1024) {
                            uploadFile(file.getName(), realPath);
                        } else {
                            GlobalKt.showToast("附件大小不可超过100M");
                        }
                    }
                } else {
                    GlobalKt.showToast("文件获取失败");
                }
            }
    }

    private GoodsInfoBean mGoodsBean;

    /**
     * Shows only when a video is set. Hiding the video is done in onClick when it is closed.
     */
    private void showVideo() {
        if (mVideoBean != null) {
            ivAddVideo.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            GlobalKt.showImgVideo(mVideoBean.getFirstUrl(), ivVideo);
        }
    }

    /**
     * The goods card is shown only when the goods have a name. Otherwise the card is hidden and
     * the add button shows again.
     */
    private void showGoods() {
        if (mGoodsBean != null && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
            rlGoods.setVisibility(View.VISIBLE);
            ivAddGoods.setVisibility(View.GONE);
            llPostGoods.setVisibility(View.VISIBLE);
            GlobalKt.showImg(mGoodsBean.getGoodsImg(), ivGoodsFm);
            tvGoodsName.setText(mGoodsBean.getGoodsName());
            tvGoodsInfo.setText(mGoodsBean.getGoodsBrief());
            // The original price appears, struck through, only when it is above 0. The current
            // price is always shown.
            if (mGoodsBean.getPrice() > 0) {
                tvOldSum.setVisibility(View.VISIBLE);
                tvOldSum.setText("¥" + StringUtil.formatMoney(mGoodsBean.getPrice()));
                tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                tvOldSum.setVisibility(View.GONE);
            }
            tvNowSum.setText("¥" + StringUtil.formatMoney(mGoodsBean.getPresentPrice()));
            ivGoodsClose.setVisibility(View.VISIBLE);
            tvGoodsEdit.setVisibility(View.VISIBLE);
        } else {
            rlGoods.setVisibility(View.GONE);
            ivAddGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 文件上传成功
     */
    final void uploadFileSuess(String url, String fileName, long fileSize, String suffix) {
        ImgCollection img = new ImgCollection();
        img.setFileUrl(url);
        img.setFileType(2);
        img.setFileName(fileName);
        img.setFileSize(fileSize + "");
        img.setFileExtension(suffix);
        files.add(img);
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传文件
     *
     * @param filePath 文件路径
     */
    private void uploadFile(String name, String filePath) {
        showLoad();
        File file = new File(filePath);
        long fileSize = file.length() / 1024;
        String suffix = FileUtils.getFileSuffix(filePath);
        uploadImage(filePath, name, (isSuccess, sUrl) -> {
            closeLoad();
            if (isSuccess) {
                GlobalKt.showToast("上传成功");
                // The list change and the adapter refresh are moved onto the UI thread through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileSuess(sUrl, name, fileSize, suffix);
                    }
                });
            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });
    }

    /**
     * 上传视频
     *
     * @param videoPath 视频路径
     */
    private void uploadVideo(String videoPath) {
        if (videoPath != null) {
            File file = new File(videoPath);
            // Same 104,857,600-byte limit as attachments. Larger videos are refused before
            // anything is uploaded.
            if (file.length() < 100 * 1024 * 1024) {
                showLoad();
                uploadImage(videoPath, file.getName(), (isSuccess, sUrl) -> {
                    closeLoad();
                    if (isSuccess) {
                        // MediaPlayer is used only to read the duration and size. It is released
                        // on both the success and the error path.
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(file.getPath());
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            GlobalKt.showToast("文件获取失败");
                            return null;
                        }
                        // The duration comes in milliseconds and is truncated to seconds: 12,500
                        // ms gives 12.
                        int duration = mediaPlayer.getDuration() / 1000;
                        // Unlike images, the size is kept as a fractional kilobyte value: 1,536
                        // bytes gives 1.5.
                        double fileSize = (double) file.length() / 1024;
                        int height = mediaPlayer.getVideoHeight();
                        int width = mediaPlayer.getVideoWidth();
                        mediaPlayer.release();
                        String suffix = FileUtils.getFileSuffix(videoPath);
                        // firstUrl is the upload URL with a fixed query appended. showVideo loads
                        // it into ivVideo as the preview.
                        String firstUrl = sUrl + "?vframe/jpg/offset/1";
                        mVideoBean = new ImgCollection(sUrl, file.getName(), suffix, fileSize + "", duration + "", 3, firstUrl,
                                height, width);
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
     * 话题列表dialog
     */
    private void showHtListDialog() {
        final Dialog dialog = new Dialog(CreatePostActivity.this, R.style.noticeDialog);
        dialog.setContentView(R.layout.alert_post_ht_list_dialog);
        mListView = dialog.findViewById(R.id.lvHtList);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        // getHtList sets its adapter on mListView, so it must run after mListView is found in the
        // dialog.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Only the tapped topic is marked selected and every other topic is cleared, so at
                // most one stays ticked the next time the sheet opens.
                for (int index = 0; index < mHtList.size(); index++) {
                    if (index == i) {
                        mHtBean = mHtList.get(index);
                        tvSelectHtName.setText(mHtBean.getTopic());
                        mHtList.get(index).setSelect(true);
                    } else {
                        mHtList.get(index).setSelect(false);
                    }
                }
                mHtAdapter.notifyDataSetChanged();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 话题列表
     */
    private void getHtList() {
        mHtAdapter = new CommonAdapter<CircleFriendsTopic>(CreatePostActivity.this, R.layout.layout_dialog_ht_item, mHtList) {
            @Override
            protected void convert(ViewHolder holder, CircleFriendsTopic bean, final int position) {
                final TextView tvName = (TextView) holder.getView(R.id.tvGovName);
                final CheckBox checkBox = (CheckBox) holder.getView(com.hys.utils.R.id.checkbox);
                RelativeLayout rlSelect = (RelativeLayout) holder.getView(R.id.rlSelect);
                tvName.setText(bean.getTopic());
                checkBox.setChecked(bean.isSelect());
            }
        };
        mListView.setAdapter(mHtAdapter);
        mHtAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the topics once, during onCreate. In edit mode the org id comes from postBean, because
     * mOrgId may not be in that intent.
     */
    private void loaderTopicList() {
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getFriendsTopicTopicList();
            http.setParamsMap(new HashMap<>());
            if (mIsUpdate) {
                http.getParamsMap().put("orgId", postBean.getOrgId());
            } else {
                http.getParamsMap().put("orgId", mOrgId);
            }
            http.success((result) -> {
                closeLoad();
                List<CircleFriendsTopic> list = GsonTools.parseJsonList(result, CircleFriendsTopic.class, "data");
                // Appends the fetched topics to mHtList, so the topic sheet can open once this
                // returns.
                mHtList.addAll(list);
                // Ticks the topic whose id matches mHtBean's id, but only if mHtBean was already
                // set when this response arrived.
                if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                    for (CircleFriendsTopic bean : mHtList) {
                        if (bean.getId().equals(mHtBean.getId())) {
                            bean.setSelect(true);
                        }
                    }
                }
                return null;
            });
            http.fail((error) -> {
                closeLoad();
                GlobalKt.showToast(error);
                // If the topics cannot be loaded, the screen closes after showing the error.
                finish();
                return null;
            });
            return null;
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes everything queued on myHandler, including a pending MyRunnable from
        // onActivityResult, so nothing touches the grid after destroy.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same keep-or-discard prompt as the back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backAtv();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backAtv() {
        String content = etContent.getText().toString().trim();
        // The prompt appears when there is at least one image or some text. For example,
        // dragImages of size 2 means one image plus the add tile.
        if (dragImages.size() > 1 || !StringUtil.isEmpty(content)) {
            CustomDialog customDialog = new CustomDialog(CreatePostActivity.this);
            customDialog.setMessage("保留此次编辑？");
            customDialog.setYesOnclickListener("保留", () -> {
                customDialog.dismiss();
                // The old draft is deleted before the new one is saved, so checkDataBean's first
                // match is always the latest draft.
                deleteDataBean(); //删除本地
                saveData();
                finish();
            });
            customDialog.setNoOnclickListener("不保留", () -> {
                customDialog.dismiss();
                deleteDataBean(); //删除本地
                finish();
            });
            customDialog.show();
        } else {
            finish();
        }
    }


    //删除草稿
    private void deleteDataBean() {
        DataVipHomeBean homeBean = checkDataBean();
        if (homeBean != null) {
            commonDaoUtils.delete(homeBean);
        }
    }

    //检查草稿
    private DataVipHomeBean checkDataBean() {
        // Edits never use drafts. For new posts, the draft is looked up by org id and current user
        // id, and only the first match is returned.
        if (mIsUpdate) return null;
        List<WhereCondition> wheres = new ArrayList<>();
        wheres.add(DataVipHomeBeanDao.Properties.OrgId.eq(mOrgId));
        wheres.add(DataVipHomeBeanDao.Properties.UserId.eq(GlobalKt.getUserId()));
        List<DataVipHomeBean> beans = commonDaoUtils.queryByQueryBuilder(wheres);
        if (beans.size() > 0) {
            return beans.get(0);
        } else {
            return null;
        }
    }


    //保存草稿
    private void saveData() {
        if (mVideoBean != null) {
            originImages.add(mVideoBean);
        }
        originImages.addAll(files);
        DataVipHomeBean bean = new DataVipHomeBean();
        bean.setUserId(GlobalKt.getUserId());
        bean.setOrgId(mOrgId);
        bean.setContent(etContent.getText().toString());
        JSONArray imgArray = new JSONArray();
        try {
            for (ImgCollection img : originImages) {
                // The add tile is not stored. initData appends a fresh one when the draft is
                // restored.
                if (img.getFileUrl().contains("android.resource://")) continue;
                    JSONObject object = new JSONObject();
                    object.put("fileUrl", img.getFileUrl());
                    object.put("fileName", img.getFileName());
                    object.put("fileExtension", img.getFileExtension());
                    object.put("fileSize", img.getFileSize());
                    object.put("height", img.getHeight());
                    object.put("width", img.getWidth());
                    if (img.getFileType() == 3) {
                        object.put("firstUrl", img.getFirstUrl());
                        object.put("videoTime", img.getVideoTime());
                        object.put("fileType", 3);
                    } else {
                        if (img.getFileType() == 2) {
                            object.put("fileType", 2);
                        } else {
                            object.put("fileType", 1);
                            object.put("height", img.getHeight());
                            object.put("width", img.getWidth());
                        }
                    }
                    imgArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The entries are stored as one JSON string. getDataVipHomeBean reads it back with Gson
        // and splits the entries again by fileType.
        bean.setImgCollection(imgArray.toString());
        commonDaoUtils.insert(bean);
    }


    //显示草稿主要内容
    private void getDataImages(DataVipHomeBean vipHomeBean) {
        if (vipHomeBean != null) {
            if (!StringUtil.isEmpty(vipHomeBean.getContent())) {
                etContent.setText(vipHomeBean.getContent());
            }
        }

    }

    //显示草稿次要内容
    private void getDataVipHomeBean(DataVipHomeBean vipHomeBean) {
        if (vipHomeBean != null) {
            if (!StringUtil.isEmpty(vipHomeBean.getImgCollection())) {
                // originImages is cleared before the stored entries are added, so only the draft's
                // images remain. The add tile is appended after this by initData.
                originImages.clear();
                Gson gson = new Gson();
                List<ImgCollection> collectionList = gson.fromJson(vipHomeBean.getImgCollection(), new TypeToken<List<ImgCollection>>() {
                }.getType());
                for (ImgCollection type : collectionList) {
                    if (type.getFileType() == 3) {
                        mVideoBean = type;
                    } else if (type.getFileType() == 2) {
                        files.add(type);
                        adapter.notifyDataSetChanged();
                    } else {
                        originImages.add(type);
                    }
                }
            }
            for (ImgCollection type : originImages) {
                dragImages.add(type.getFileUrl());
            }
            showVideo();
        }
    }
}

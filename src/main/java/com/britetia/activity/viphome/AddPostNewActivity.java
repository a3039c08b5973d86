/*
 * Builds the screen for writing a new post or editing an existing one. The post can hold text,
 * images, one video, up to six attachments, an activity, a goods item, an industry, a topic and a
 * reward flag, and the screen sends it to the server. onCreate builds the views, then initData
 * reads the intent: edit mode fetches the post and fills the form through showInitData, while new
 * mode loads topics and restores a local greenDAO draft keyed by org id and user id. Child screens
 * and uploads feed originImages, files, mVideoBean and the other selection fields through
 * onActivityResult. On save, checkContent appends the video and attachments to originImages so
 * savePost or UpdatePost can send one imgCollection array, and restorePicList takes them out again
 * if the request fails.
 */
package com.britetia.activity.viphome;

import android.annotation.SuppressLint;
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
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.circle.AddGoodsActivity;
import com.britetia.activity.circle.AddPostBussActivity;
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
import com.britetia.utils.DateUtils;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 发布/编辑动态
public class AddPostNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static description of the onClick execution, created once in the static initializer and
     * handed with every click to the throttling advice so it can read the clicked view from the
     * join point arguments.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private TextView tvSave, ivBack, tvTitle, tvSelectAtvName, tvAtvTime, tvAtvArs, tvBussName, tvBussType, tvGoodsInfo, tvGoodsName, tvOldSum, tvNowSum, tvSelectHtName;
    private EditText etContent;
    private NoScrollRecyclerView rvFiles;
    private RecyclerView rvPic;
    private RelativeLayout rlVideoInfo, rlVideoInfoShow, rlGoodsInfo, rlGoods, rlHtInfo;
    private ImageView ivVideo, ivVideoPlay, ivClose, ivGoodsClose, ivGoodsEdit, ivAtvClose, ivAtvEdit, ivAddFile, ivBussDelete, ivGoodsFm, ivArvFm;
    private LinearLayout llPostPlay, llPostAddAtv, llPostAddBuss, llAtvInfo, llAtvInfoShow, llBussInfo, llPostAddGoods, llPostGoods, llFileInfo;
    private ImageButton ibToolImg, ibToolVideo, ibToolFile, ibToolFace; // 底部功能
    private EmojiWidget emojiWidget;
    private CheckBox cbPlay;
    /**
     * Request codes for startActivityForResult, together with the ones below; each branch of
     * onActivityResult matches exactly one of them, so the values must stay distinct.
     */
    int REQUEST_IMAGE = 104;
    int requestConVideo = 105;
    int requestConMyVideo = 106;
    private int requestAtv = 107, requestGoods = 108, requestFile = 109, requestBuss = 110;
    private ImagePostAdapter ImageAdapter;
    /**
     * Images shown in the grid; during a save or a draft write it also temporarily carries the
     * video and the attachments. The grid adapter is built on this list and refreshed with
     * notifyDataSetChanged after each change.
     */
    ArrayList<ImgCollection> originImages = new ArrayList<>();
    private ArrayList<String> dragImages = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;

    /**
     * Message code that mUIHandler forwards to the emoji widget; any other message is ignored.
     */
    private static final int ON_EMOJI_CHANGE = 193;
    private LinearLayout llEmoji;

    PostFilesAdapter adapter;
    /**
     * Attachment entries with fileType 2, shown by the rvFiles adapter; the toolbar button refuses
     * to add more once six are present.
     */
    List<ImgCollection> files = new ArrayList<>();
    private ListView mListView;
    /**
     * Topics fetched by loaderTopicList; each call appends to this list, and each item carries its
     * own selected flag for the dialog checkboxes.
     */
    private List<CircleFriendsTopic> mHtList = new ArrayList<>();
    private CommonAdapter mHtAdapter;
    /**
     * Industry selection: the type code goes with mBussTypeName and mBussHY on the next line; a
     * non-empty mBussTypeName is what showBuss, savePost and UpdatePost treat as an industry being
     * chosen.
     */
    private int mBussType;

    private String mBussTypeName, mOrgId, mBussHY, mId;
    /**
     * The single video entry with fileType 3; null means no video. ivClose sets it back to null.
     */
    private ImgCollection mVideoBean;
    private GoodsInfoBean mGoodsBean;
    /**
     * An activity counts as chosen only when this is non-null and its id is non-empty; showAtv,
     * savePost and UpdatePost all apply that test.
     */
    private PostAtvListBean mAtvBean = null;
    private CircleFriendsTopic mHtBean;
    private ScrollView scrollView;
    /**
     * Post loaded from the server in edit mode; it stays null in new mode, so code that reads it
     * runs only when mIsUpdate is true.
     */
    private PostBean postBean;
    private boolean mIsUpdate = false; // 是否是编辑状态

    /**
     * Access to the local draft table; drafts are matched by org id and user id in checkDataBean.
     */
    private CommonDaoUtils<DataVipHomeBean> commonDaoUtils = DaoUtilsStore.getInstance().getDataVipHomeBeanDaoUtils();
    private DataVipHomeBean mVipHomeBean;
    /**
     * isOpenCircle comes from the intent; after a successful create it makes the screen open the
     * circle home before finishing.
     */
    private boolean mIsOpenKey = false, isOpenCircle = false;
    /**
     * Category sent as a string with the CREATE_POST event after a successful create; checkContent
     * sets it.
     */
    private int mType;

    /**
     * Handler bound to the thread that builds the activity; it passes ON_EMOJI_CHANGE messages to
     * emojiWidget and ignores all others.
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

    static {
        initClickJoinPoint();
    }

    /**
     * Builds the signature public void onClick(View v) of this class for the static join point
     * used by onClick.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("AddPostNewActivity.java", AddPostNewActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.viphome.AddPostNewActivity", "android.view.View", "v", "", "void"), 313);
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initView must
     * create the adapters before initData, because restoring a draft or a loaded post notifies
     * those adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(AddPostNewActivity.this, true);
        StatusBarUtil.setStatusBarColor(AddPostNewActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_add_new_post);
        initView();
        initData();
        KeyUtils.showKeyboard(etContent);
    }

    /**
     * Finds and wires every view, then sets up the image grid, the attachment list and the emoji
     * panel, and starts the reward-flag request. The reward row's visibility is settled later,
     * when that request answers.
     */
    private void initView() {
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        etContent = findViewById(R.id.et_content);
        TextViewUtil.fontStyles(this, etContent, TextViewUtil.SYST_REGULAR);
        // 图片
        rvPic = findViewById(R.id.rvPostPic);
        // 视频
        rlVideoInfoShow = findViewById(R.id.rlVideoInfoShow);
        rlVideoInfo = findViewById(R.id.rlVideoInfo);
        ivVideo = findViewById(R.id.ivVideo);
        ivVideoPlay = findViewById(R.id.ivVideoPlay);
        ivVideoPlay.setOnClickListener(this);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        // 商品
        rlGoodsInfo = findViewById(R.id.rlGoodsInfo);
        llPostGoods = findViewById(R.id.llPostGoods);
        rlGoods = findViewById(R.id.rlGoods);
        ivGoodsFm = findViewById(R.id.ivGoodsFm);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        tvOldSum = findViewById(R.id.tvOldSum);
        tvNowSum = findViewById(R.id.tvNowSum);
        ivGoodsClose = findViewById(R.id.ivGoodsClose);
        ivGoodsClose.setOnClickListener(this);
        ivGoodsEdit = findViewById(R.id.ivGoodsEdit);
        ivGoodsEdit.setOnClickListener(this);
        // 活动
        llAtvInfoShow = findViewById(R.id.llAtvInfoShow);
        llAtvInfo = findViewById(R.id.llAtvInfo);
        tvSelectAtvName = findViewById(R.id.tvSelectAtvName);
        ivAtvClose = findViewById(R.id.ivAtvClose);
        ivAtvClose.setOnClickListener(this);
        ivArvFm = findViewById(R.id.ivArvFm);
        tvAtvTime = findViewById(R.id.tvAtvTime);
        tvAtvArs = findViewById(R.id.tvAtvArs);
        ivAtvEdit = findViewById(R.id.ivAtvEdit);
        ivAtvEdit.setOnClickListener(this);
        // 话题
        rlHtInfo = findViewById(R.id.rlHtInfo);
        rlHtInfo.setOnClickListener(this);
        tvSelectHtName = findViewById(R.id.tvSelectHtName);
        // 附件
        llFileInfo = findViewById(R.id.llFileInfo);
        ivAddFile = findViewById(R.id.ivAddFile);
        ivAddFile.setOnClickListener(this);
        // 行业
        llBussInfo = findViewById(R.id.llBussInfo);
        tvBussType = findViewById(R.id.tvBussType);
        tvBussName = findViewById(R.id.tvBussName);
        ivBussDelete = findViewById(R.id.ivBussDelete);
        ivBussDelete.setOnClickListener(this);
        // 是否打赏
        llPostPlay = findViewById(R.id.llPostPlay);
        llPostPlay.setOnClickListener(this);
        cbPlay = findViewById(R.id.cbPlay);
        // 底部功能包
        llPostAddBuss = findViewById(R.id.llPostAddBuss);
        llPostAddAtv = findViewById(R.id.llPostAddAtv);
        llPostAddGoods = findViewById(R.id.llPostAddGoods);
        ibToolImg = findViewById(R.id.ibToolImg);
        ibToolVideo = findViewById(R.id.ibToolVideo);
        ibToolFile = findViewById(R.id.ibToolFile);
        ibToolFace = findViewById(R.id.ibToolFace);
        llPostAddBuss.setOnClickListener(this);
        llPostAddAtv.setOnClickListener(this);
        llPostAddGoods.setOnClickListener(this);
        ibToolImg.setOnClickListener(this);
        ibToolVideo.setOnClickListener(this);
        ibToolFile.setOnClickListener(this);
        ibToolFace.setOnClickListener(this);
        scrollView = findViewById(com.hys.utils.R.id.scrollView);
        initEmojView();
        initRecycleView();
        getIsReward();
        initFileRecyclerView();
    }

    /**
     * mIsUpdate is read before checkDataBean runs; in edit mode checkDataBean returns null, so the
     * two draft-restore calls below do nothing and only the loaded post fills the form.
     */
    private void initData() {
        mOrgId = getIntent().getStringExtra("orgId");
        mIsUpdate = getIntent().getBooleanExtra("isUpdate", false);
        isOpenCircle = getIntent().getBooleanExtra("isOpenCircle", false);
        if (mIsUpdate) {
            mId = getIntent().getStringExtra("id");
            loadData();
        } else {
            loaderTopicList();
        }
        mVipHomeBean = checkDataBean();
        getDataImages(mVipHomeBean);
        getDataVipHomeBean(mVipHomeBean);
    }

    /**
     * Wraps each click in a join point and sends it through onClickAdvice, so doOnClick runs only
     * when the throttle lets the click pass.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防止快速重复点击同一个控件
    private static final void onClickAdvice(AddPostNewActivity activity, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(activity, v, joinPoint2);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != joinPoint2.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
            doOnClick(activity, v, joinPoint2);
        }
    }

    /**
     * Dispatches a throttled click by view id. Selections made in child screens come back through
     * onActivityResult using the request code given here.
     */
    private static final void doOnClick(AddPostNewActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tvSave:
                activity.checkContent();
                break;
            case R.id.ivBack:
                activity.backAtv();
                break;
            case R.id.ivVideoPlay:
                // The play button sits inside rlVideoInfo, which showVideo makes visible only
                // after mVideoBean has been set, and ivClose hides it when the video is cleared.
                VideoUtil.playVideoUrl(activity, activity.mVideoBean.getFileUrl());
                break;
            case R.id.ivClose:
                activity.mVideoBean = null;
                activity.rlVideoInfo.setVisibility(View.GONE);
                break;
            case R.id.ivGoodsEdit:
            // Adding and editing goods both open the goods editor with the current bean, which may
            // be null, so it can prefill its fields; the result comes back under requestGoods.
            case R.id.llPostAddGoods: {
                activity.startActivityForResult(new Intent(activity, AddGoodsActivity.class)
                                .putExtra("goodsBean", activity.mGoodsBean),
                        activity.requestGoods);
                break;
            }
            case R.id.ivGoodsClose:
                // With a null bean, showGoods hides the goods card. In edit mode, checkContent
                // later re-attaches the post's original goods with delFlag 1 so the update sends
                // it marked as deleted.
                activity.mGoodsBean = null;
                activity.showGoods();
                break;
            case R.id.ivAtvClose:
                activity.tvSelectAtvName.setText("");
                activity.mAtvBean = null;
                activity.showAtv();
                break;
            case R.id.ivAtvEdit:
            case R.id.llPostAddAtv: {
                activity.startActivityForResult(new Intent(activity, PostAtvListActivity.class)
                                .putExtra("atvBean", activity.mAtvBean),
                        activity.requestAtv);
                break;
            }
            case R.id.ibToolImg:
                SelectTypeDialog.OnDialogClickListener iDialogClickListener = new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        activity.cameraAlbum(activity.REQUEST_IMAGE);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        // The album limit is what is left of nine images; for example, with 4
                        // images already in the grid, the picker allows 5 more.
                        activity.album(activity.REQUEST_IMAGE, 9 - activity.originImages.size());
                    }
                };
                SelectTypeDialog dialog = new SelectTypeDialog(activity);
                dialog.show(iDialogClickListener);
                break;
            case R.id.ibToolVideo:
                new SelectVideoDialog(activity).show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), activity.requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        activity.albumVideo(activity.requestConVideo);
                    }
                });
                break;
            case R.id.ibToolFile: {
                // Six attachments is the ceiling; the check runs before the file picker opens, so
                // a seventh cannot be chosen.
                if (activity.files.size() >= 6) {
                    GlobalKt.showToast("最多可上传6个附件");
                    return;
                }
                activity.openAble(activity.requestFile);
                break;
            }
            case R.id.rlHtInfo:
                // The topic list fills asynchronously from loaderTopicList, so until that request
                // succeeds a tap here only shows the toast.
                if (activity.mHtList.size() > 0) {
                    activity.showHtListDialog();
                } else {
                    GlobalKt.showToast("暂无话题");
                }
                break;
            case R.id.llPostPlay:
                // Toggles the reward checkbox; savePost and UpdatePost read its state as isReward
                // 1 or 0.
                if (activity.cbPlay.isChecked()) {
                    activity.cbPlay.setChecked(false);
                } else {
                    activity.cbPlay.setChecked(true);
                }
                break;
            case R.id.ivBussDelete: {
                // Clearing the industry leaves mBussTypeName empty, which makes savePost send
                // businessType 0 and UpdatePost send businessType -1.
                activity.mBussTypeName = "";
                activity.mBussType = 0;
                activity.mBussHY = "";
                activity.showBuss();
                break;
            }
            case R.id.llPostAddBuss: {
                // The current industry selection is passed in so the picker can show it; the
                // result returns under requestBuss.
                Intent mIntent = new Intent(activity, AddPostBussActivity.class);
                mIntent.putExtra("bussType", activity.mBussType);
                mIntent.putExtra("bussTypeName", activity.mBussTypeName);
                mIntent.putExtra("bussHY", activity.mBussHY);
                activity.startActivityForResult(mIntent, activity.requestBuss);
                break;
            }
            case R.id.ibToolFace:
                // Shows the emoji panel if it is hidden or if mIsOpenKey is set, and otherwise
                // hides it; in every case the soft keyboard is hidden afterwards.
                if (activity.mIsOpenKey) {
                    activity.llEmoji.setVisibility(View.VISIBLE);
                } else if (activity.llEmoji.getVisibility() == View.GONE) {
                    activity.llEmoji.setVisibility(View.VISIBLE);
                } else {
                    activity.llEmoji.setVisibility(View.GONE);
                }
                activity.hideKeyboardAndEmoji();
                break;
        }
    }

    /**
     * Sets up a three-column image grid with drag reordering. Tapping an image opens a preview of
     * all image URLs in their current order at the tapped position, and the close icon removes
     * that entry from originImages.
     */
    private void initRecycleView() {
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        ImageAdapter = new ImagePostAdapter(originImages);
        rvPic.setAdapter(ImageAdapter);
        // 设置拖动排序
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(ImageAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvPic);
        // 开启拖动
        ImageAdapter.enableDragItem(itemTouchHelper, R.id.ivPic, true);
        ImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivPic:
                        // The preview gets a fresh URL list built from originImages in grid order,
                        // so the position passed matches the tapped cell.
                        List<String> images = new ArrayList<>();
                        for (ImgCollection d : originImages) {
                            images.add(d.getFileUrl());
                        }
                        OpenPreviewUtil.openPreviewPicActivity(AddPostNewActivity.this, images, position);
                        break;
                    case R.id.ivPicClose:
                        // Removes the tapped entry by position and redraws the whole grid so the
                        // positions of later items shift down.
                        originImages.remove(position);//remove单个
                        ImageAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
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
     * Sets up the vertical attachment list. Nested scrolling is off so the list moves with the
     * outer ScrollView. Deleting an entry needs a confirmation; the position captured at click
     * time is removed, and showFile hides the container once the last attachment is gone.
     */
    private void initFileRecyclerView() {
        rvFiles = findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setNestedScrollingEnabled(false);
        adapter = new PostFilesAdapter(this, files, R.layout.layout_add_post_files_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, final int position) {
                switch (view.getId()) {
                    case R.id.ivFileClose:
                        CustomDialog dialog = new CustomDialog(AddPostNewActivity.this);
                        dialog.setMessage("请确认是否删除");
                        dialog.setYesOnclickListener("确定", () -> {
                            dialog.dismiss();
                            files.remove(position);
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

    /**
     * Asks the server whether rewards are enabled: isReward equal to 1 shows the reward row and
     * any other value hides it. On failure the row keeps its layout visibility.
     */
    private void getIsReward() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRewardIsReward();
            http.success(data -> {
                if (GsonTools.getGsonInt(data, "isReward") == 1) {
                    llPostPlay.setVisibility(View.VISIBLE);
                } else {
                    llPostPlay.setVisibility(View.GONE);
                }
                return null;
            });
            http.fail(data -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Edit mode only: fetches the post by mId, parses the "data" object into postBean and fills
     * the form through showInitData. A failed request shows the server message and closes the
     * screen.
     */
    private void loadData() {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("id", mId);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessagePostInfo();
            http.paramsJson = paramsObj;
            http.success(data -> {
                closeLoad();
                postBean = GsonTools.changeGsonToBean(data, PostBean.class, "data");
                showInitData();
                return null;
            });
            http.fail(data -> {
                closeLoad();
                GlobalKt.showToast(data);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Fills the form from the loaded post. Media entries are sorted by fileType: 3 becomes the
     * video (the last one wins), 2 goes to the attachments and anything else goes to the image
     * grid. The activity, topic, industry, reward flag and goods follow. The topic list is loaded
     * last because loaderTopicList reads postBean's org id in edit mode and marks the topic that
     * matches mHtBean.
     */
    private void showInitData() {
        if (postBean == null) {
            GlobalKt.showToast("请稍后重试");
            finish();
            return;
        }
        etContent.setText(postBean.getContent());
        List<ImgCollection> imgCollections = new ArrayList<>();
        imgCollections.addAll(postBean.getImgCollection());
        if (imgCollections.size() > 0) {
            for (ImgCollection d : imgCollections) {
                if (d.getFileType() == 3) {
                    mVideoBean = d;
                } else if (d.getFileType() == 2) {
                    files.add(d);
                    adapter.notifyDataSetChanged();
                } else {
                    originImages.add(d);
                }
            }
            // dragImages mirrors the image URLs.
            for (ImgCollection i : originImages) {
                dragImages.add(i.getFileUrl());
            }
        }
        showVideo();
        showFile();
        if (postBean.getAct() != null && !StringUtil.isEmpty(postBean.getAct().getId())) {
            llAtvInfo.setVisibility(View.VISIBLE);
            mAtvBean = postBean.getAct();
            showAtv();
        } else {
            llAtvInfo.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(postBean.getTopicName())) {
            tvSelectHtName.setText(postBean.getTopicName());
            // The topic is rebuilt from the post's topic id and name with the selected flag set,
            // so an update resends it and loaderTopicList can tick it in the list.
            mHtBean = new CircleFriendsTopic(postBean.getFriendsTopic(), postBean.getTopicName(), true);
        }
        if (!StringUtil.isEmpty(postBean.getBusinessTypeStr())) {
            mBussType = postBean.getBusinessType();
            mBussTypeName = postBean.getBusinessTypeStr();
            mBussHY = postBean.getBusinessIndustry();
            showBuss();
        }
        // Any reward value other than 1 leaves the checkbox unticked.
        if (postBean.getIsReward() == 1) {
            cbPlay.setChecked(true);
        } else {
            cbPlay.setChecked(false);
        }
        if (postBean.getGoodsInfo() != null && !StringUtil.isEmpty(postBean.getGoodsInfo().getGoodsName())) {
            mGoodsBean = postBean.getGoodsInfo();
            showGoods();
        }
        loaderTopicList();
    }

    /**
     * A post needs at least one image, non-blank text or a video; attachments alone are not
     * enough, so a post with only an attachment gets the "请输入内容" toast.
     */
    private void checkContent() {
        String content = etContent.getText().toString().trim();
        if (originImages.size() < 1 && StringUtil.isEmpty(content) && mVideoBean == null) {
            GlobalKt.showToast("请输入内容");
        } else {
            // The request builds a single imgCollection array from originImages, so the video and
            // the attachments are appended to it here. They stay in the list until the request
            // fails.
            if (mVideoBean != null) {
                originImages.add(mVideoBean);
            }
            if (files.size() > 0) {
                originImages.addAll(files);
            }
            if (mIsUpdate) {
                // In edit mode, if the user removed the goods that the post already had, the
                // original goods object is taken back with delFlag set to 1, so UpdatePost sends
                // it flagged for deletion instead of leaving it out.
                if (mGoodsBean == null && postBean.getGoodsInfo() != null && !StringUtil.isEmpty(postBean.getGoodsInfo().getGoodsName())) {
                    mGoodsBean = postBean.getGoodsInfo();
                    mGoodsBean.setDelFlag(1);
                }
                // The grid is hidden while originImages also holds the video and the attachments;
                // restorePicList shows it again if the request fails.
                rvPic.setVisibility(View.GONE);
                UpdatePost();
            } else {
                // The branches are checked in order: an activity gives -1, goods with a name gives
                // 3, a non-empty industry gives 1, and anything else gives -1. For example, with
                // goods and an industry both set, mType is 3.
                if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                    mType = -1;
                } else if (mGoodsBean != null && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
                    mType = 3;
                } else if (!StringUtil.isEmpty(mBussHY)) {
                    mType = 1;
                } else if (files != null && files.size() > 0) {
                    mType = -1;
                } else {
                    mType = -1;
                }
                rvPic.setVisibility(View.GONE);
                savePost();
            }
        }
    }

    //保存
    private void savePost() {
        showLoad("正在发布...");
        JSONArray newArr = new JSONArray();
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("orgId", mOrgId);
            paramsObj.put("messageType", 13);
            paramsObj.put("content", etContent.getText().toString());
            paramsObj.put("sourceType", 2);
            if (cbPlay.isChecked()) {
                paramsObj.put("isReward", 1);
            } else {
                paramsObj.put("isReward", 0);
            }
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                paramsObj.put("activityId", mAtvBean.getId());
            }
            if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                paramsObj.put("friendsTopic", mHtBean.getId());
            }
            for (ImgCollection imgCollection : originImages) {
                JSONObject obj = new JSONObject();
                obj.put("fileUrl", imgCollection.getFileUrl());
                obj.put("fileName", imgCollection.getFileName());
                obj.put("fileExtension", imgCollection.getFileExtension());
                obj.put("fileSize", imgCollection.getFileSize());
                if (imgCollection.getFileType() == 3) {
                    obj.put("firstUrl", imgCollection.getFirstUrl());
                    obj.put("videoTime", imgCollection.getVideoTime());
                    obj.put("fileType", 3);
                } else if (imgCollection.getFileType() == 2) {
                    obj.put("fileType", 2);
                } else {
                    obj.put("fileType", 1);
                    obj.put("height", imgCollection.getHeight());
                    obj.put("width", imgCollection.getWidth());
                }
                newArr.put(obj);
            }
            paramsObj.put("imgCollection", newArr);
            if (mGoodsBean != null) {
                JSONObject goodsObj = new JSONObject();
                goodsObj.put("goodsName", mGoodsBean.getGoodsName());
                goodsObj.put("goodsBrief", mGoodsBean.getGoodsBrief());
                goodsObj.put("goodsImg", mGoodsBean.getGoodsImg());
                goodsObj.put("price", mGoodsBean.getPrice());
                goodsObj.put("presentPrice", mGoodsBean.getPresentPrice());
                paramsObj.put("goodsInfo", goodsObj);
            }
            if (!StringUtil.isEmpty(mBussTypeName)) {
                paramsObj.put("businessType", mBussType);
                paramsObj.put("businessIndustry", mBussHY);
            } else {
                paramsObj.put("businessType", 0);
                paramsObj.put("businessIndustry", "");
            }
            paramsObj.put("sourceType", 2);
        } catch (Exception e) {
            closeLoadMsg();
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageSavePost();
            http.paramsJson = paramsObj;
            http.success(data -> {
                closeLoadMsg();
                deleteDataBean();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_POST, "" + mType));
                if (isOpenCircle) {
                    ActivityUtil.toCircleHomeActivity(AddPostNewActivity.this, mOrgId);
                }
                finish();//保存之后直接关闭页面
                return null;
            });
            http.fail(data -> {
                closeLoadMsg();
                restorePicList();
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }

    //修改
    private void UpdatePost() {
        showLoad();
        JSONArray newArr = new JSONArray();
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("id", postBean.getId());
            paramsObj.put("orgId", postBean.getOrgId());
            paramsObj.put("messageType", 13);
            paramsObj.put("content", etContent.getText().toString());
            paramsObj.put("sourceType", 2);
            if (cbPlay.isChecked()) {
                paramsObj.put("isReward", 1);
            } else {
                paramsObj.put("isReward", 0);
            }
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                paramsObj.put("activityId", mAtvBean.getId());
            }
            if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                paramsObj.put("friendsTopic", mHtBean.getId());
            }
            for (ImgCollection imgCollection : originImages) {
                // Entries whose URL points at an app resource are not sent with the edit.
                if (imgCollection.getFileUrl().contains("android.resource://")) {
                    // 跳过应用内资源
                } else {
                    JSONObject obj = new JSONObject();
                    obj.put("fileUrl", imgCollection.getFileUrl());
                    obj.put("fileName", imgCollection.getFileName());
                    obj.put("fileExtension", imgCollection.getFileExtension());
                    obj.put("fileSize", imgCollection.getFileSize());
                    obj.put("height", imgCollection.getHeight());
                    obj.put("width", imgCollection.getWidth());
                    if (imgCollection.getFileType() == 3) {
                        obj.put("firstUrl", imgCollection.getFirstUrl());
                        obj.put("videoTime", imgCollection.getVideoTime());
                        obj.put("fileType", 3);
                    } else if (imgCollection.getFileType() == 2) {
                        obj.put("fileType", 2);
                    } else {
                        obj.put("fileType", 1);
                        obj.put("height", imgCollection.getHeight());
                        obj.put("width", imgCollection.getWidth());
                    }
                    newArr.put(obj);
                }
            }
            paramsObj.put("imgCollection", newArr);
            if (mGoodsBean != null) {
                JSONObject goodsObj = new JSONObject();
                // The goods id comes from the loaded post. Goods added to a post that had none go
                // without an id.
                if (postBean.getGoodsInfo() != null) {
                    goodsObj.put("id", postBean.getGoodsInfo().getId());
                }
                goodsObj.put("goodsName", mGoodsBean.getGoodsName());
                goodsObj.put("goodsBrief", mGoodsBean.getGoodsBrief());
                goodsObj.put("goodsImg", mGoodsBean.getGoodsImg());
                goodsObj.put("price", mGoodsBean.getPrice());
                goodsObj.put("presentPrice", mGoodsBean.getPresentPrice());
                goodsObj.put("delFlag", mGoodsBean.getDelFlag());
                paramsObj.put("goodsInfo", goodsObj);
            }
            if (!StringUtil.isEmpty(mBussTypeName)) {
                paramsObj.put("businessType", mBussType);
                paramsObj.put("businessIndustry", mBussHY);
            } else {
                // Without an industry, the edit request sends businessType -1 and an empty
                // businessIndustry.
                paramsObj.put("businessType", -1);
                paramsObj.put("businessIndustry", "");
            }
            paramsObj.put("sourceType", 2);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
            closeLoad();
            restorePicList();
            return;
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageEditPost();
            http.paramsJson = paramsObj;
            http.success(data -> {
                closeLoad();
                deleteDataBean();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
                finish();
                return null;
            });
            http.fail(data -> {
                closeLoad();
                restorePicList();
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }

    /**
     * Routes each child-screen result by request code. Images, videos and attachments are uploaded
     * and stored only on success. The activity, goods and industry results do not check
     * resultCode; they only need a non-null intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // For each picked image, the size in KB and the pixel dimensions are read before
            // uploading. inJustDecodeBounds makes decodeFile read only the header into options, so
            // no bitmap is allocated. Entries are appended as their upload callbacks run, and each
            // callback closes the loader and redraws the grid.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            showLoad();
            for (LocalMedia localMedia : selectList) {
                File file = new File(localMedia.getPath());
                // The size is in whole KB by integer division; for example, 1,536,000 bytes gives
                // 1500.
                long size = file.length() / 1024;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localMedia.getPath(), options);
                final int height = options.outHeight;
                final int width = options.outWidth;
                uploadImage(localMedia.getPath(), (success, url) -> {
                    ImgCollection imgCollection = new ImgCollection();
                    imgCollection.setFileUrl(url);
                    imgCollection.setFileName(file.getName());
                    imgCollection.setFileExtension(FileUtils.getFileSuffix(localMedia.getPath()));
                    imgCollection.setFileSize(size + "");
                    imgCollection.setHeight(height);
                    imgCollection.setWidth(width);
                    imgCollection.setFileType(1);
                    if (success) {
                        originImages.add(imgCollection);
                    }
                    closeLoad();
                    ImageAdapter.notifyDataSetChanged();
                    return null;
                });
            }
            // Scrolls to the grid right after the uploads are started, not after they finish.
            scrollView.scrollTo(0, rvPic.getTop());
        } else if (requestCode == requestConMyVideo && resultCode == Activity.RESULT_OK) {// 我的拍摄
            scrollView.scrollTo(0, rlVideoInfoShow.getBottom());
            // The recorder returns the video file path in the "path" extra; uploadVideo handles a
            // null path with a toast.
            String path = data.getStringExtra("path");
            uploadVideo(path);
        } else if (requestCode == requestConVideo && resultCode == Activity.RESULT_OK) { // 相册选择视频
            if (data != null) {
                scrollView.scrollTo(0, rlVideoInfoShow.getBottom());
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used. Its real path is resolved through
                // FilePathNewUtil, falling back to the absolute-path lookup when the first lookup
                // returns null.
                Uri selectedUri = Uri.parse(selectList.get(0).getPath());
                String videoPath = FilePathNewUtil.getRealFilePath(AddPostNewActivity.this, selectedUri);
                if (videoPath == null) {
                    videoPath = FilePathNewUtil.getFileAbsolutePath(AddPostNewActivity.this, selectedUri);
                }
                uploadVideo(videoPath);
            }
        } else if (requestCode == requestAtv && data != null) {
            // A returned bean without an id makes showAtv hide the activity card; the view scrolls
            // only when a real activity came back.
            mAtvBean = (PostAtvListBean) data.getSerializableExtra("atvBean");
            showAtv();
            if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
                scrollView.scrollTo(0, llAtvInfoShow.getBottom());
            }
        } else if (requestCode == requestGoods && data != null) {
            mGoodsBean = (GoodsInfoBean) data.getSerializableExtra("goodsBean");
            // The goods card is refreshed and scrolled to only when the returned goods has a name.
            if (mGoodsBean != null && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
                showGoods();
                scrollView.scrollTo(0, rlGoodsInfo.getBottom());
            }
        } else if (requestCode == requestBuss && data != null) {
            // The industry fields are always overwritten from the result, but the card is
            // refreshed only when a type name came back.
            mBussType = data.getIntExtra("bussType", 0);
            mBussTypeName = data.getStringExtra("bussTypeName");
            mBussHY = data.getStringExtra("bussHY");
            if (!StringUtil.isEmpty(mBussTypeName)) {
                showBuss();
            }
        } else if (requestCode == requestFile && resultCode == Activity.RESULT_OK) {
            // For attachments, the path is resolved from the returned URI. Suffixes rejected by
            // FileUtils.isFileSuffix1 get a delayed toast, and files of 100 MB or more are
            // refused; otherwise the file is uploaded.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            Uri uri = data.getData();
            String path = FilePathNewUtil.getRealFilePath(AddPostNewActivity.this, uri);
            if (path == null) {
                path = FilePathNewUtil.getFileAbsolutePath(AddPostNewActivity.this, data.getData());
            }
            if (path != null) {
                File file = new File(path);
                boolean fileSuffix = FileUtils.isFileSuffix1(file.getName());
                if (fileSuffix) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            GlobalKt.showToast("暂未支持上传此格式文件");
                        }
                    }, 600);
                } else {
                    // The limit is 1024 * 1024 * 100 = 104,857,600 bytes, so a file of exactly
                    // that size is refused.
                    if (file.length() < 1024 * 1024 * 100) {
                        uploadFile(file.getName(), path);
                    } else {
                        GlobalKt.showToast("附件大小不可超过100M");
                    }
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GlobalKt.showToast("文件获取失败");
                    }
                }, 600);
            }
        }
    }

    /**
     * Shows the activity card only for a bean with a non-empty id. The start time is reformatted
     * from the "yyyy-MM-dd HH:mm" pattern to a month-day-time pattern, and the poster, title and
     * address are filled in.
     */
    private void showAtv() {
        if (mAtvBean != null && !StringUtil.isEmpty(mAtvBean.getId())) {
            tvSelectAtvName.setText(mAtvBean.getTopic());
            String time = DateUtils.str2Str(mAtvBean.getActStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
            tvAtvTime.setText(time);
            GlobalKt.showImg(mAtvBean.getActPoster(), ivArvFm);
            tvAtvArs.setText(mAtvBean.getActAddress());
            llAtvInfo.setVisibility(View.VISIBLE);
        } else {
            llAtvInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever shows the video block; hiding it is done directly by the ivClose branch of
     * doOnClick.
     */
    private void showVideo(){
        if (mVideoBean!=null){
            rlVideoInfo.setVisibility(View.VISIBLE);
            GlobalKt.showImgVideo(mVideoBean.getFirstUrl(), ivVideo);
        }
    }

    /**
     * Shows the goods card when the bean has a name. The original price appears struck through
     * only when it is above 0, while the current price always appears; both get a yen sign prefix.
     * For example, a price of 0 hides the old price.
     */
    private void showGoods() {
        if (mGoodsBean != null && !StringUtil.isEmpty(mGoodsBean.getGoodsName())) {
            rlGoods.setVisibility(View.VISIBLE);
            llPostGoods.setVisibility(View.VISIBLE);
            GlobalKt.showImg(mGoodsBean.getGoodsImg(), ivGoodsFm);
            tvGoodsName.setText(mGoodsBean.getGoodsName());
            tvGoodsInfo.setText(mGoodsBean.getGoodsBrief());
            if (mGoodsBean.getPrice() > 0) {
                tvOldSum.setVisibility(View.VISIBLE);
                tvOldSum.setText("\u00a5" + StringUtil.formatMoney(mGoodsBean.getPrice()));
                tvOldSum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldSum.setVisibility(View.GONE);
            }
            tvNowSum.setText("\u00a5" + StringUtil.formatMoney(mGoodsBean.getPresentPrice()));
            ivGoodsClose.setVisibility(View.VISIBLE);
            ivGoodsEdit.setVisibility(View.VISIBLE);
        } else {
            rlGoods.setVisibility(View.GONE);
        }
    }

    /**
     * The industry card is visible exactly when a type name is set; the type name and the industry
     * text are shown together.
     */
    private void showBuss() {
        if (!StringUtil.isEmpty(mBussTypeName)) {
            llBussInfo.setVisibility(View.VISIBLE);
            tvBussType.setText(mBussTypeName);
            tvBussName.setText(mBussHY);
        } else {
            llBussInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the attachment container only while at least one attachment exists.
     */
    final void showFile() {
        if (files.size() > 0) {
            llFileInfo.setVisibility(View.VISIBLE);
        } else {
            llFileInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes checkContent's appends: it removes the video entry and every entry that is also in
     * files, then shows and redraws the grid. remove and removeAll use ImgCollection.equals, and a
     * null mVideoBean matches nothing in a list without nulls.
     */
    private void restorePicList() {
        originImages.remove(mVideoBean);
        originImages.removeAll(files);
        rvPic.setVisibility(View.VISIBLE);
        ImageAdapter.notifyDataSetChanged();
    }

    /**
     * Adds an uploaded attachment as a fileType 2 entry, with the size in KB stored as a string,
     * then refreshes the list and the container visibility.
     */
    final void uploadFileSuess(String url, String name, long fileSize, String suffix) {
        ImgCollection imgCollection = new ImgCollection();
        imgCollection.setFileUrl(url);
        imgCollection.setFileType(2);
        imgCollection.setFileName(name);
        imgCollection.setFileSize(fileSize + "");
        imgCollection.setFileExtension(suffix);
        files.add(imgCollection);
        adapter.notifyDataSetChanged();
        showFile();
    }

    /**
     * The size in KB and the suffix are taken before uploading. The loader is closed and the
     * toasts are shown in the upload callback itself; only the list update is posted to the UI
     * thread through runOnUiThread.
     */
    private void uploadFile(String name, String path) {
        showLoad();
        File file = new File(path);
        long size = file.length() / 1024;
        String suffix = FileUtils.getFileSuffix(path);
        uploadFileBase(path, name, (success, url) -> {
            closeLoad();
            if (success) {
                GlobalKt.showToast("上传成功");
                AddPostNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileSuess(url, name, size, suffix);
                    }
                });
            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });
    }

    /**
     * A null path gets a toast, and files of 100 MB or more are refused. After a successful
     * upload, MediaPlayer reads the local file for its duration and video size, and mVideoBean is
     * rebuilt with the cover URL formed by appending a fixed query suffix to the uploaded URL. If
     * prepare throws, the catch only logs, so the values below come from an unprepared player.
     */
    private void uploadVideo(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.length() < 1024 * 1024 * 100) {
                showLoad();
                uploadImage(path, file.getName(), (success, url) -> {
                    closeLoad();
                    if (success) {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(file.getPath());
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int duration = mediaPlayer.getDuration();
                        // Milliseconds become whole seconds; for example, 12,500 ms gives 12.
                        duration = duration / 1000;
                        // The file size is kept as fractional KB; for example, 2,048 bytes gives
                        // "2.0".
                        double fileSize = file.length() / 1024.0;
                        int videoHeight = mediaPlayer.getVideoHeight();
                        int videoWidth = mediaPlayer.getVideoWidth();
                        mediaPlayer.release();
                        String fileExtension = FileUtils.getFileSuffix(path);
                        mVideoBean = new ImgCollection(url, file.getName(), fileExtension, fileSize + "", duration + "", 3, url + "?vframe/jpg/offset/1", videoHeight, videoWidth);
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
     * 选择话题Dialog
     */
    private void showHtListDialog() {
        // Bottom-aligned, full-width topic picker. getHtList binds a new adapter over mHtList each
        // time the dialog opens, and tapping a row closes the dialog and records the topic in
        // mHtBean.
        Dialog dialog = new Dialog(this, R.style.noticeDialog);
        dialog.setContentView(R.layout.alert_post_ht_list_dialog);
        mListView = dialog.findViewById(R.id.lvHtList);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        getHtList();
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置宽度充满屏幕
        win.setWindowAnimations(R.style.AnimBottom);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                dialog.dismiss();
                // Exactly one topic ends up selected; for example, tapping position 2 of five sets
                // the flags to false, false, true, false, false.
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
        // The close button is wired to a listener that dismisses this dialog through the same
        // click throttle.
        ivClose.setOnClickListener(new AddPostNewActivityTopicCloseClickListener(this, dialog));
    }

    /**
     * 话题列表适配器
     */
    private void getHtList() {
        // Each row shows the topic name and a checkbox that mirrors the item's selected flag.
        mHtAdapter = new CommonAdapter<CircleFriendsTopic>(this, R.layout.layout_dialog_ht_item, mHtList) {
            @Override
            protected void convert(ViewHolder holder, CircleFriendsTopic bean, int position) {
                final TextView tvName = holder.getView(R.id.tvGovName);
                CheckBox checkBox = holder.getView(com.hys.utils.R.id.checkbox);
                RelativeLayout rlSelect = holder.getView(R.id.rlSelect);
                tvName.setText(bean.getTopic());
                checkBox.setChecked(bean.isSelect());
            }
        };
        mListView.setAdapter(mHtAdapter);
        mHtAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the topics for the post's org id in edit mode, or the intent's org id otherwise. On
     * success it appends them and ticks any topic whose id equals mHtBean's id. On failure it
     * shows the message and closes the screen, so a failed topic load also ends the edit.
     */
    private void loaderTopicList() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsTopicTopicList();
            http.setParamsMap(new HashMap<>());
            if (mIsUpdate) {
                http.getParamsMap().put("orgId", postBean.getOrgId());
            } else {
                http.getParamsMap().put("orgId", mOrgId);
            }
            http.success(data -> {
                closeLoad();
                List<CircleFriendsTopic> list = (List<CircleFriendsTopic>) GsonTools.parseJsonList(data, CircleFriendsTopic.class, "data");
                // The list is appended to, not replaced; each mode path calls this method once.
                mHtList.addAll(list);
                if (mHtBean != null && !StringUtil.isEmpty(mHtBean.getId())) {
                    for (CircleFriendsTopic ht : mHtList) {
                        if (ht.getId().equals(mHtBean.getId())) {
                            ht.setSelect(true);
                        }
                    }
                }
                return null;
            });
            http.fail(data -> {
                closeLoad();
                GlobalKt.showToast(data);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is handled by backAtv and consumed, so the system does not finish the
        // screen on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)//是否触发按键为back键
        {
            backAtv();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Edit mode closes without a draft. A new post asks to keep a draft only if images are
     * present or the text is non-empty.
     */
    private void backAtv() {
        String content = etContent.getText().toString().trim();
        if (mIsUpdate) { // 为编辑状态
            finish();
        } else { // 发布状态
            if (originImages.size() > 0 || !StringUtil.isEmpty(content)) {
                CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage("保留此次编辑？");
                dialog.setYesOnclickListener("保留", () -> {
                    dialog.dismiss();
                    // Both choices delete the stored draft first, so at most one draft row per org
                    // and user is written by this screen.
                    deleteDataBean();
                    saveData();
                    finish();
                });
                dialog.setNoOnclickListener("不保留", () -> {
                    dialog.dismiss();
                    deleteDataBean();
                    finish();
                });
                dialog.show();
            } else {
                deleteDataBean();
                finish();
            }
        }
    }

    private void initEmojView() {
        llEmoji = findViewById(R.id.ll_emoji);
    }

    /**
     * Hides only the soft keyboard of etContent's window; the emoji panel keeps the visibility
     * doOnClick just gave it.
     */
    private void hideKeyboardAndEmoji() {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Removes the draft that checkDataBean finds; in edit mode that lookup returns null, so
     * nothing is deleted.
     */
    private void deleteDataBean() {
        DataVipHomeBean userInfo = checkDataBean();
        if (userInfo != null) {
            commonDaoUtils.delete(userInfo);
        }
    }

    /**
     * In new mode, queries drafts matching the org id and the current user id and returns the
     * first match, or null if none exists. Edit mode always returns null.
     */
    private DataVipHomeBean checkDataBean() {
        if (mIsUpdate) {
            // 编辑状态
        } else {
            List<WhereCondition> whereConditions = new ArrayList<>();
            whereConditions.add(DataVipHomeBeanDao.Properties.OrgId.eq(mOrgId));
            whereConditions.add(DataVipHomeBeanDao.Properties.UserId.eq(GlobalKt.getUserId()));
            List<DataVipHomeBean> resultLists = commonDaoUtils.queryByQueryBuilder(whereConditions);
            if (resultLists.size() > 0) {
                return resultLists.get(0);
            }
        }
        return null;
    }

    /**
     * The video and the attachments are appended to originImages so they are stored in the same
     * array. The text is stored untrimmed.
     */
    private void saveData() {
        if (mVideoBean != null) {
            originImages.add(mVideoBean);
        }
        originImages.addAll(files);
        DataVipHomeBean dataVipHomeBean = new DataVipHomeBean();
        dataVipHomeBean.setUserId(GlobalKt.getUserId());
        dataVipHomeBean.setOrgId(mOrgId);
        dataVipHomeBean.setContent(etContent.getText().toString());
        JSONArray newArr = new JSONArray();
        try {
            for (ImgCollection imgCollection : originImages) {
                // App-resource entries are left out of the stored draft, the same as in
                // UpdatePost.
                if (imgCollection.getFileUrl().contains("android.resource://")) {
                    // 跳过应用内资源
                } else {
                    JSONObject obj = new JSONObject();
                    obj.put("fileUrl", imgCollection.getFileUrl());
                    obj.put("fileName", imgCollection.getFileName());
                    obj.put("fileExtension", imgCollection.getFileExtension());
                    obj.put("fileSize", imgCollection.getFileSize());
                    obj.put("height", imgCollection.getHeight());
                    obj.put("width", imgCollection.getWidth());
                    if (imgCollection.getFileType() == 3) {
                        obj.put("firstUrl", imgCollection.getFirstUrl());
                        obj.put("videoTime", imgCollection.getVideoTime());
                        obj.put("fileType", 3);
                    } else if (imgCollection.getFileType() == 2) {
                        obj.put("fileType", 2);
                    } else {
                        obj.put("fileType", 1);
                        obj.put("height", imgCollection.getHeight());
                        obj.put("width", imgCollection.getWidth());
                    }
                    newArr.put(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The draft keeps the media as a JSON array string; getDataVipHomeBean reads it back with
        // Gson into an ImgCollection list.
        dataVipHomeBean.setImgCollection(newArr.toString());
        commonDaoUtils.insert(dataVipHomeBean);
    }

    /**
     * Restores only the draft text; an empty or missing text leaves the editor unchanged.
     */
    private void getDataImages(DataVipHomeBean dataVipHomeBean) {
        if (dataVipHomeBean != null) {
            if (!StringUtil.isEmpty(dataVipHomeBean.getContent())) {
                etContent.setText(dataVipHomeBean.getContent());
            }
        }
    }

    /**
     * Restoring a draft: fileType 3 becomes the video, and if there are several the last one wins.
     * fileType 2 goes back to the attachments. All other entries go to the image list. dragImages
     * mirrors the image URLs.
     */
    private void getDataVipHomeBean(DataVipHomeBean dataVipHomeBean) {
        if (dataVipHomeBean != null) {
            if (!StringUtil.isEmpty(dataVipHomeBean.getImgCollection())) { // 图片Item
                // The image list is cleared before the restore, but files is not.
                originImages.clear();
                List<ImgCollection> imgCollections = new Gson().fromJson(dataVipHomeBean.getImgCollection(), new TypeToken<List<ImgCollection>>() {
                }.getType());
                for (ImgCollection d : imgCollections) {
                    if (d.getFileType() == 3) {
                        mVideoBean = d;
                    } else if (d.getFileType() == 2) {
                        files.add(d);
                        adapter.notifyDataSetChanged();
                    } else {
                        originImages.add(d);
                    }
                }
            }
            for (ImgCollection i : originImages) {
                dragImages.add(i.getFileUrl());
            }
            showVideo();
            showFile();
        }
    }
}

package com.britetia.activity.viphome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.OrgBusinessBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PostChanceActivity3 extends BaseActivity implements View.OnClickListener {

    public static final int IMAGE_SIZE = 9;
    private static final int REQUEST_IMAGE = 1002;
    private Context mContext;
    private String addImage = "android.resource://com.britetia/drawable/";
    /**
     * Items backing the adapter; their order is both the display order and the attachment order
     * sent to the server, and index i here matches index i in dragImages.
     */
    private ArrayList<ImgCollection> originImages = new ArrayList<>();

    /**
     * URLs of the same items as originImages, in the same order and including the placeholder, so
     * its size is one more than the number of real images.
     */
    private ArrayList<String> dragImages = new ArrayList<>();
    private PostArticleImgAdapter postArticleImgAdapter;
    private MyCallBack myCallBack;
    private ItemTouchHelper itemTouchHelper;

    private EditText etContent, etChanceFirm;
    private RecyclerView rcvImg;
    private ImageView ivBack, ivDel;
    private TextView tvTitle, tvSave, tvDel;
    private LinearLayout llDel, mLinearLayout;
    private String mOrgId;
    private RelativeLayout llArs;
    /**
     * Read from the orgSearch extra, defaulting to 0 when the extra is absent.
     */
    private int isSearch = 0;
    private int isUpdata = 0;//是否是修改商机  0.发布  1.修改
    /**
     * Post being edited, from the orgBusinessBean extra; updateChance reads its id, so it must be
     * non-null whenever isUpdata is 1.
     */
    private OrgBusinessBean data;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * every refresh it triggers runs on the UI thread.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone does
     * nothing instead of touching dead views.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> reference;
        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            PostChanceActivity3 activity = (PostChanceActivity3) reference.get();
            if (activity != null) {
                // what == 1 is the only message MyRunnable sends; it refreshes the grid after the
                // shared lists have changed.
                if (msg.what == 1) {
                    activity.postArticleImgAdapter.notifyDataSetChanged();
                    activity.refreshLayout();
                }
            }
        }
    }

    private void refreshLayout() {
    }

    /**
     * Merges images into the shared lists, then posts what == 1 so the adapter
     * refreshes on the handler's thread. With add == false nothing is inserted and only the
     * refresh is posted.
     */
    class MyRunnable implements Runnable {
        ArrayList<ImgCollection> images;
        ArrayList<ImgCollection> originImages;
        ArrayList<String> dragImages;
        Handler handler;
        boolean add;

        public MyRunnable(ArrayList<ImgCollection> images, ArrayList<ImgCollection> originImages, ArrayList<String> dragImages, Handler handler, boolean add) {
            this.images = images;
            this.originImages = originImages;
            this.dragImages = dragImages;
            this.handler = handler;
            this.add = add;
        }

        @Override
        public void run() {
            // Inserts just before the last element so the placeholder stays at the end: with [a,
            // b, +] pos is 2, x goes in at 2 giving [a, b, x, +], pos becomes 3, and y gives [a,
            // b, x, y, +].
            int pos = originImages.size() - 1;
            for (int ii = 0; ii < images.size(); ii++) {
                // Placeholder entries are never inserted, so a second add tile cannot appear.
                if (!images.get(ii).getFileUrl().contains("android.resource://")) {
                    if (!add) {
                        images.set(ii, images.get(ii));
                    } else {
                        dragImages.add(pos, images.get(ii).getFileUrl());
                        originImages.add(pos, images.get(ii));
                        pos++;
                    }
                }
            }
            // Sent only after every insertion, so the adapter refresh sees the lists in their
            // final state.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_post_chance);
        // initData must run first: initView builds the adapter and drag callback over the lists
        // filled here and reads data to prefill the fields.
        initData();
        initView();
    }

    private void initData() {
        mOrgId = getIntent().getStringExtra("orgId");
        isSearch = getIntent().getIntExtra("orgSearch", 0);
        isUpdata = getIntent().getIntExtra("isUpdata", 0);
        data = (OrgBusinessBean) getIntent().getSerializableExtra("orgBusinessBean");
        mContext = getApplicationContext();
        String defImage = addImage + "2131166858";
        dragImages = new ArrayList<>();
        // Edit mode adds the existing attachments before the placeholder, which keeps the
        // placeholder last.
        if (isUpdata==1) {
            getDataChanceBean(data);
        }
        ImgCollection img = new ImgCollection();
        img.setFileUrl(defImage);
        originImages.add(img);

        if (originImages != null && originImages.size() > 0) {
            // Adds the placeholder URL to dragImages as well, keeping it parallel to originImages.
            dragImages.add(defImage);
        }

        // With add false this only posts the refresh; the message is handled on the main looper
        // after onCreate returns, by which time initRcv has created the adapter.
        new Thread(new MyRunnable(originImages, originImages, dragImages, myHandler, false)).start();
    }

    /**
     * 初始化控件
     */

    private void initView() {
        tvSave = findViewById(R.id.tv_right);
        tvSave.setOnClickListener(this);
        ivBack = findViewById(R.id.iv_left);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        // Title and button text follow the mode: 修改 when editing, 发布 when publishing.
        if (isUpdata==1) {
            tvTitle.setText("修改");
            tvSave.setText("修改");
        }else {
            tvTitle.setText("发布");
            tvSave.setText("发布");
        }
        etContent = findViewById(R.id.et_content);
        etChanceFirm = findViewById(R.id.etChanceFirm);

        rcvImg = findViewById(R.id.rcv_img);
        llDel = findViewById(R.id.llDel);
        ivDel = findViewById(R.id.ivDel);
        tvDel = findViewById(R.id.tvDelTip);
        llArs = findViewById(R.id.llArs);
        llArs.setOnClickListener(this);
        mLinearLayout = findViewById(R.id.llBottomInfo);

        initRcv();

        // Edit mode shows the post's saved title; publish mode prefills the title field with the
        // user's company name when one is set.
        if (isUpdata==1) {
            getChanceData(data);
        }else {
            if (!StringUtil.isEmpty(GlobalKt.getUserInfoBean().getCompany())) {
                etChanceFirm.setText(GlobalKt.getUserInfoBean().getCompany());
            }
        }
    }

    /**
     * 获取图片列表
     */

    private void getDataChanceBean(OrgBusinessBean data) {
        // Expects getAttachments() to be non-null whenever data is. File size is stored as "0"
        // because the attachment gives no size, and each URL goes into both lists at the same
        // index.
        if (data != null && data.getAttachments().size() > 0) {
            for (AttachmentsBean a : data.getAttachments()) {
                ImgCollection im = new ImgCollection();
                im.setFileUrl(a.getUrl());
                im.setFileName(a.getName());
                im.setFileSize("0");
                originImages.add(im);
                dragImages.add(a.getUrl());
            }
        }
    }

    /**
     * 回显商机标题和内容
     */

    private void getChanceData(OrgBusinessBean bean) {
        if (bean != null) {
            if (!StringUtil.isEmpty(bean.getTitle())) {
                etChanceFirm.setText(bean.getTitle());
            }
            if (!StringUtil.isEmpty(bean.getContent())) {
                etContent.setText(bean.getContent());
            }
        }
    }


    /**
     * 初始化图片拖拽控件
     */

    private void initRcv() {
        // The adapter is given the originImages instance itself, so inserts made by MyRunnable
        // show up once notifyDataSetChanged runs.
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, originImages);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);
        // The drag callback receives the same adapter and both shared lists that the rest of this
        // activity mutates.
        myCallBack = new MyCallBack(PostChanceActivity3.this, postArticleImgAdapter, dragImages, originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        //长按 & 单击
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Tapping the placeholder offers camera or album; tapping a real photo opens the
                // preview.
                if (originImages.get(vh.getAdapterPosition()).getFileUrl().contains("android.resource://")) {
                    SelectTypeDialog dialog = new SelectTypeDialog(PostChanceActivity3.this);
                    dialog.show(new SelectTypeDialog.OnDialogClickListener() {

                        @Override
                        public void onBtnCameraClick() {
                            cameraAlbum(REQUEST_IMAGE);
                        }

                        @Override
                        public void onBtnPhotoClick() {
                            // The count passed is 10 minus the size of dragImages, which includes
                            // the placeholder: with three photos plus the tile it is 10 - 4 = 6,
                            // and with nine photos it reaches 0.
                            album(REQUEST_IMAGE, 10 - (dragImages.size()));
                        }
                    });
                } else {
                    // The preview list leaves out the placeholder; because the placeholder is
                    // last, the tapped layout position points at the same photo in this filtered
                    // list.
                    List<String> originImageList = new ArrayList<>();
                    for (String url : dragImages) {
                        if (!url.contains("android.resource://")) {
                            originImageList.add(url);
                        }
                    }
                    OpenPreviewUtil.openPreviewPicActivity(PostChanceActivity3.this, originImageList, vh.getLayoutPosition());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //隐藏键盘
                SoftKeyBoardListener.hideSoftInput(PostChanceActivity3.this, etContent);

                // Both flags are set on the shared callback before startDrag so they apply to this
                // drag.
                myCallBack.needScaleBig = true;
                myCallBack.needScaleSmall = true;

                // The last position holds the placeholder, so it can never be picked up and moved.
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        //设置拖拽监听
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While an item is held over the delete bar the bar turns dark red and says
                // releasing deletes; otherwise it returns to light red with the drag-here prompt.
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
                // The delete bar is visible only while a drag is in progress.
                if (start) {
                    llDel.setVisibility(View.VISIBLE);
                } else {
                    llDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {//拖拽结束后
                refreshLayout();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Back arrow closes without saving; the right-hand button validates and then publishes or
        // updates.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                checkContent();
                break;

            default:
                break;
        }
    }

    /**
     * 验证发帖信息
     */

    private void checkContent() {
        // Both fields are trimmed, so whitespace-only input counts as empty; content is checked
        // before title, and only the first missing field is reported.
        String content = etContent.getText().toString().trim();
        String title = etChanceFirm.getText().toString().trim();

        if (StringUtil.isEmpty(content)) {
            GlobalKt.showToast("请输入内容");
            return;
        } else if (StringUtil.isEmpty(title)) {
            GlobalKt.showToast("请输入公司名称");
            return;
        } else {
            // The mode read from the isUpdata extra decides which endpoint receives the body.
            if (isUpdata==1) {
                updateChance();
            }else {
                saveVipHome();
            }
        }
    }

    /**
     * 发布商机
     */

    private void saveVipHome() {
        // Loading is shown before the body is built and closed in both the success and the failure
        // callback.
        WeakReference<BaseActivity> weakRefrence = new WeakReference<>(this);
        BaseActivity activity = weakRefrence.get();
        activity.showLoad();
        JSONArray attachments = new JSONArray();

        JSONArray jsonArrayProperties = new JSONArray();
        JSONObject jsonObjectProperties;

        JSONObject js = new JSONObject();

        try {
            js.put("orgId", mOrgId);
            js.put("title", etChanceFirm.getText().toString());
            js.put("content", etContent.getText().toString());
            js.put("action", 13);
            js.put("type", 1301);
            js.put("creator", GlobalKt.getUserId());
            js.put("creatorName", GlobalKt.getUserInfoBean().getRealName());

            JSONObject json;
            // inx is the item's index in originImages; since the placeholder is last and skipped,
            // three photos give inx 0, 1 and 2.
            for (int i = 0; i < originImages.size(); i++) {
                if (!originImages.get(i).getFileUrl().contains("android.resource://")) {
                    json = new JSONObject();
                    json.put("inx", i);
                    json.put("url", originImages.get(i).getFileUrl());
                    json.put("name", originImages.get(i).getFileName());
                    json.put("type", 1);
                    attachments.put(json);
                }
            }
            js.put("attachments", attachments);

            // extraProperties carries one entry, the creator's avatar URL under the field name
            // creatorImg.
            jsonObjectProperties = new JSONObject();
            jsonObjectProperties.put("inx", 0);
            jsonObjectProperties.put("fieldName", "creatorImg");
            jsonObjectProperties.put("fieldLabel", "创建者头像");
            jsonObjectProperties.put("fieldValue", GlobalKt.getUserInfoBean().getAvatarUrl());
            jsonArrayProperties.put(jsonObjectProperties);

            js.put("extraProperties", jsonArrayProperties);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        // The body is sent as JSON; success and failure each close the loading indicator first.
        HttpKt.http(p -> {
            p.url = Url.INSTANCE.getOrgPostChanceNew();
            p.paramsJson = js;
            p.success(it -> {
                activity.closeLoad();
                GlobalKt.showToast("发布成功");
                // Tells subscribers to reload the post list before this screen finishes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_CHANCE_LIST));
                finish();
                return null;
            });
            p.fail(it -> {
                activity.closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * 修改商机
     */

    private void updateChance() {
        // Builds the same body as saveVipHome plus the id of the post being edited.
        WeakReference<BaseActivity> weakRefrence = new WeakReference<>(this);
        BaseActivity activity = weakRefrence.get();
        activity.showLoad();
        JSONArray attachments = new JSONArray();

        JSONArray jsonArrayProperties = new JSONArray();
        JSONObject jsonObjectProperties;

        JSONObject js = new JSONObject();

        try {
            // data comes from the intent extra and must be present in edit mode.
            js.put("id", data.getId());
            js.put("orgId", mOrgId);
            js.put("title", etChanceFirm.getText().toString());
            js.put("content", etContent.getText().toString());
            js.put("action", 13);
            js.put("type", 1301);
            js.put("creator", GlobalKt.getUserId());
            js.put("creatorName", GlobalKt.getUserInfoBean().getRealName());

            JSONObject json;
            for (int i = 0; i < originImages.size(); i++) {
                if (!originImages.get(i).getFileUrl().contains("android.resource://")) {
                    json = new JSONObject();
                    json.put("inx", i);
                    json.put("url", originImages.get(i).getFileUrl());
                    json.put("name", originImages.get(i).getFileName());
                    json.put("type", 1);
                    attachments.put(json);
                }
            }
            js.put("attachments", attachments);

            jsonObjectProperties = new JSONObject();
            jsonObjectProperties.put("inx", 0);
            jsonObjectProperties.put("fieldName", "creatorImg");
            jsonObjectProperties.put("fieldLabel", "创建者头像");
            jsonObjectProperties.put("fieldValue", GlobalKt.getUserInfoBean().getAvatarUrl());
            jsonArrayProperties.put(jsonObjectProperties);

            js.put("extraProperties", jsonArrayProperties);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        HttpKt.http(p -> {
            // Same body shape as publishing, sent to the update endpoint instead.
            p.url = Url.INSTANCE.getUpdataChance();
            p.paramsJson = js;
            p.success(it -> {
                activity.closeLoad();
                GlobalKt.showToast("修改成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_CHANCE_LIST));
                finish();
                return null;
            });
            p.fail(it -> {
                activity.closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }


    //使用相册图片时
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker result for REQUEST_IMAGE and only when the user confirmed a
        // selection.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                showLoad();
                ArrayList<ImgCollection> addImgUrls = new ArrayList<>();
                // Counts outstanding uploads; with three photos it goes 3, 2, 1, 0, and the merge
                // runs only when it reaches 0.
                final AtomicInteger pending = new AtomicInteger(selectList.size());
                for (LocalMedia file : selectList) {
                    File f = new File(file.getPath());
                    // Size in whole kilobytes by integer division: a file of 1,536,000 bytes gives
                    // 1500.
                    long size = f.length() / 1024;
                    uploadImage(file.getPath(), (b, url) -> {
                        ImgCollection ig = new ImgCollection();
                        ig.setFileUrl(url);
                        ig.setFileName(f.getName());
                        ig.setFileExtension(FileUtils.getFileSuffix(file.getPath()));
                        ig.setFileSize(size + "");
                        // A failed upload is left out of the batch but still counted down, so one
                        // failure does not block the rest.
                        if (b) {
                            addImgUrls.add(ig);
                        }
                        // The callback that brings the counter to 0 closes the loading indicator
                        // and merges the whole batch at once, keeping the selection order of the
                        // successful uploads.
                        if (pending.decrementAndGet() == 0) {
                            closeLoad();
                            // The runnable is posted to the handler, so the inserts and the
                            // refresh run on the handler's thread, the same one the adapter is
                            // used on.
                            myHandler.post(new MyRunnable(addImgUrls, originImages, dragImages, myHandler, true));
                        }
                        return null;
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued refreshes and runnables so none run after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键。finish()当前activity。
        // The back key finishes on its down event and reports it handled, so the up event does not
        // also trigger the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

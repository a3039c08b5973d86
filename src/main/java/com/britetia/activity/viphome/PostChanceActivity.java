/*
 * Builds the screen for posting or editing an organisation "chance" entry made of text plus up to
 * nine images. An intent extra picks create or update mode. Images live in two parallel lists:
 * ImgCollection objects for the adapter and upload body, and URL strings for preview and drag,
 * with a resource-URI placeholder tile kept as the last entry. Picked files are uploaded, then a
 * MyRunnable inserts the results before the placeholder and MyHandler refreshes the grid on the
 * main thread. Saving checks the text, builds a JSON body from every non-placeholder image, sends
 * it, posts an EventBus reload event and closes.
 */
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

@Deprecated
public class PostChanceActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;
    private TextView tvSave, tvTitle, tvDel;
    private ImageView ivBack, ivDel;
    private RecyclerView rcvImg;
    private RelativeLayout llArs;
    private LinearLayout llDel;

    private Context mContext;
    private String addImage = "android.resource://com.britetia/drawable/";

    private PostArticleImgAdapter postArticleImgAdapter;    //RecyclerView.Adapter
    /**
     * Kept in step with dragImages: at each index, dragImages holds the URL of the ImgCollection
     * stored here, so any insertion must touch both lists at the same position.
     */
    private ArrayList<ImgCollection> originImages = new ArrayList<>();   //图片集合
    private ArrayList<String> dragImages = new ArrayList<>();    //  UI上只使用图片路径即可
    private ItemTouchHelper itemTouchHelper;
    private MyCallBack myCallBack;
    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * runnables run on the main looper.
     */
    private MyHandler myHandler = new MyHandler(this);
    public static final int IMAGE_SIZE = 9;
    private static final int REQUEST_IMAGE = 1002;
    private String mOrgId;
    private int isSearch = 0;
    /**
     * A value of 1 selects edit mode everywhere below; any other value means a new post.
     */
    private int isUpdata = 0;   //修改，更新
    private OrgBusinessBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);  //隐藏虚拟按键
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_post_chance);

        // initData must run before initView: it sets mContext and fills originImages, which
        // initRcv hands to the adapter.
        initData();
        initView();
    }

    private void initData() {
        mOrgId = getIntent().getStringExtra("orgId");
        isSearch = getIntent().getIntExtra("orgSearch", 0);
        isUpdata = getIntent().getIntExtra("isUpdata", 0);
        data = (OrgBusinessBean) getIntent().getSerializableExtra("orgBusinessBean");
        mContext = getApplicationContext();
        // 添加图片的图标
        String uri = addImage + "2131166858";
        dragImages = new ArrayList<>();
        // In edit mode the images already attached to the entry are copied in first, ahead of the
        // placeholder.
        if (isUpdata == 1) {
            getDataChanceBean(data);
        }
        ImgCollection imgCollection = new ImgCollection();
        imgCollection.setFileUrl(uri);
        originImages.add(imgCollection);  //添加上   uri
        if (originImages != null && originImages.size() > 0) {
            dragImages.add(uri);
        }
        // With add false the runnable inserts nothing and only sends message 1, so the adapter
        // redraws once the lists are set up.
        new Thread(new MyRunnable(originImages, originImages, dragImages, myHandler, false)).start();
    }

    private void initView() {
        tvSave = findViewById(R.id.tv_back);
        tvSave.setOnClickListener(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        if (isUpdata == 1) {
            tvTitle.setText("修改");
            tvSave.setText("修改");
        } else {
            tvTitle.setText("发布");
            tvSave.setText("发布");
        }
        etContent = findViewById(R.id.et_content);
        rcvImg = findViewById(R.id.rcv_img);
        llDel = findViewById(R.id.llDel);
        ivDel = findViewById(R.id.ivDel);
        tvDel = findViewById(R.id.tvDelTip);
        llArs = findViewById(R.id.llArs);
        llArs.setOnClickListener(this);
        initRcv();

        if (isUpdata == 1) {
            getChanceData(data);
        }
    }

    //修改时载入原有图片
    private void getDataChanceBean(OrgBusinessBean business) {
        // Returns without adding when there is no bean or it has no images; each copy carries only
        // URL and name, with size fixed to "0".
        if (business == null || business.getImgEntities().size() <= 0) return;
        for (ImgCollection imageBean : business.getImgEntities()) {
            ImgCollection imgCollection = new ImgCollection();
            imgCollection.setFileUrl(imageBean.getFileUrl());
            imgCollection.setFileName(imageBean.getFileName());
            imgCollection.setFileSize("0");
            originImages.add(imgCollection);  //添加上   uri
            dragImages.add(imageBean.getFileUrl());
        }
    }

    private void getChanceData(OrgBusinessBean data) {
        if (data == null) return;

        // Only non-empty stored content is put into the editor.
        if (!StringUtil.isEmpty(data.getContent()))
            etContent.setText(data.getContent());

    }

    /**
     * 初始化图片展示，通过拖动方式
     */
    private void initRcv() {
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, originImages);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);
        // The drag callback gets the adapter and both lists so that a reorder or delete can act on
        // them together.
        myCallBack = new MyCallBack(this, postArticleImgAdapter, dragImages, originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The placeholder tile opens the camera or album chooser; any other tile opens a
                // preview.
                if (originImages.get(viewHolder.getAdapterPosition()).getFileUrl().contains("android.resource://")) {
                    //拍照选择
                    new SelectTypeDialog(PostChanceActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onBtnCameraClick() {
                            cameraAlbum(REQUEST_IMAGE);
                        }

                        @Override
                        public void onBtnPhotoClick() {
                            // The limit counts the placeholder in dragImages, so with three real
                            // images the size is 4 and the album allows 9 - 4 + 1 = 6 more,
                            // keeping the total at nine.
                            album(REQUEST_IMAGE, 9 - dragImages.size() + 1);
                        }
                    });
                } else {
                    // 预览图片
                    List<String> images = new ArrayList<>();
                    // Dropping the placeholder leaves real images at the same indices as in the
                    // grid, because the placeholder is always last, so the tapped layout position
                    // matches the preview list.
                    for (String s : dragImages) {
                        if (!s.contains("android.resource://")) {
                            images.add(s);
                        }
                    }
                    OpenPreviewUtil.openPreviewPicActivity(PostChanceActivity.this, images, viewHolder.getLayoutPosition());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // 隐藏软键盘
                SoftKeyBoardListener.hideSoftInput(PostChanceActivity.this, etContent);
                // 拖住回弹
                myCallBack.needScaleBig = true;
                myCallBack.needScaleSmall = true;
                // The last position holds the placeholder tile, so it can never be dragged.
                if (viewHolder.getLayoutPosition() != dragImages.size() - 1) {  //必须是不显示  点击上传图片的样式
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });

        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While dragging, the delete zone turns dark red with a release-to-delete text
                // once the item is over it, and light red otherwise.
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
                // The delete zone is shown only while a drag is in progress.
                if (start) {
                    llDel.setVisibility(View.VISIBLE);
                } else {
                    llDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                checkContent();
                break;
        }
    }

    private void checkContent() {
        // Emptiness is checked on the trimmed text, but the untrimmed text is what gets sent.
        if (StringUtil.isEmpty(etContent.getText().toString().trim())) {
            GlobalKt.showToast("请输入内容");
            return;
        }
        // Edit mode updates the existing entry; otherwise a new one is created.
        if (isUpdata == 1) {
            updateChance();
        } else saveVipHome();

    }

    private void saveVipHome() {
        showLoad();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("messageType", 11);  //11 是机会
            jsonObject.put("content", etContent.getText().toString());
            // Placeholder entries are left out, so the array holds only uploaded or previously
            // saved images, in current grid order.
            for (int i = 0; i < originImages.size(); i++) {
                if (!originImages.get(i).getFileUrl().contains("android.resource://")) {
                    JSONObject json = new JSONObject();
                    json.put("fileUrl", originImages.get(i).getFileUrl());
                    json.put("fileName", originImages.get(i).getFileName());
                    json.put("fileType", 1);  //1图片
                    jsonArray.put(json);
                }
            }
            jsonObject.put("imgCollection", jsonArray);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        HttpKt.http(H -> {
            H.url = Url.INSTANCE.getOrgPostChanceNew();
            H.paramsJson = jsonObject;
            H.success(s -> {
                closeLoad();
                GlobalKt.showToast("发布成功");
                // Listeners of LOAD_ORG_CHANCE_LIST reload the list while this screen finishes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_CHANCE_LIST));
                finish();
                return null;
            });
            H.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void updateChance() {
        showLoad();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // The update identifies the entry by the id and orgId of the bean passed in, not by
            // the orgId extra, so edit mode needs that bean to be present.
            jsonObject.put("id", data.getId());
            jsonObject.put("orgId", data.getOrgId());
            jsonObject.put("messageType", 11);  //11 是机会
            jsonObject.put("content", etContent.getText().toString());
            for (int i = 0; i < originImages.size(); i++) {
                if (!originImages.get(i).getFileUrl().contains("android.resource://")) {
                    JSONObject json = new JSONObject();
                    json.put("fileUrl", originImages.get(i).getFileUrl());
                    json.put("fileName", originImages.get(i).getFileName());
                    json.put("fileType", 1);  //1图片
                    jsonArray.put(json);
                }
            }
            jsonObject.put("imgCollection", jsonArray);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        HttpKt.http(H -> {
            H.url = Url.INSTANCE.getOrgUpdataChanceNew();
            H.paramsJson = jsonObject;
            H.success(s -> {
                closeLoad();
                GlobalKt.showToast("修改成功");
                // Two events go out: the list reload plus UPDATE_CIRCLE_CHANCE.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_CHANCE_LIST));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_CHANCE));
                finish();
                return null;
            });
            H.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked file is uploaded separately, and the results arrive in callbacks in any
        // order.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            showLoad();
            ArrayList<ImgCollection> imgCollections = new ArrayList<>();
            // Counts outstanding uploads; each callback decrements it, whether or not the upload
            // succeeded.
            final AtomicInteger pending = new AtomicInteger(selectList.size());
            for (LocalMedia localMedia : selectList) {
                File file = new File(localMedia.getPath());
                // Size is stored in whole kilobytes, truncated: a 2,500-byte file gives 2.
                long fileSize = file.length() / 1024;
                // The callback's boolean marks a successful upload, and its second argument
                // becomes the stored file URL; failed uploads are dropped but still counted.
                uploadImage(localMedia.getPath(), (s, o) -> {
                    ImgCollection img = new ImgCollection();
                    img.setFileUrl(o);
                    img.setFileName(file.getName());
                    img.setFileExtension(FileUtils.getFileSuffix(localMedia.getPath()));
                    img.setFileSize("" + fileSize);
                    if (s) {
                        imgCollections.add(img);
                    }
                    // Entries are appended as each successful upload callback runs. The new images are added
                    // only once every selected file has reported back. The loading view opened
                    // above closes only at that point.
                    if (pending.decrementAndGet() == 0) {
                        closeLoad();
                        // Posting through myHandler runs the insertion on the main thread, where
                        // the adapter also reads the lists.
                        myHandler.post(new MyRunnable(imgCollections, originImages, dragImages, myHandler, true));
                    }
                    return null;
                });
            }
        }
    }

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
            // Insertion starts at the placeholder's index and pushes it along, so it stays last.
            // Example: [a, b, +] gives i = 2, and adding c and d yields [a, b, c, d, +].
            int i = originImages.size() - 1;
            for (int index = 0; index < images.size(); index++) {
                // Placeholder entries in the incoming list are never inserted.
                if (!images.get(index).getFileUrl().contains("android.resource://")) {
                    if (!add) {
                        images.set(index, images.get(index));
                    } else {
                        dragImages.add(i, images.get(index).getFileUrl());
                        originImages.add(i, images.get(index));
                        i++;
                    }
                }
            }
            // Message 1 is the only one MyHandler acts on: it redraws the grid.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected even while messages are still
         * queued; a cleared reference makes the message do nothing.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            PostChanceActivity activity = (PostChanceActivity) reference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.postArticleImgAdapter.notifyDataSetChanged();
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
        // Drops queued messages and runnables so that no redraw or insertion runs after destroy.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes at once, discarding unsaved text and images without asking.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

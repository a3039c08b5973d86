/*
 * Builds a screen where the user writes a message to a chosen government department, attaches
 * pictures and submits them. onCreate fills two parallel lists, originImages (ImgCollection
 * entries) and dragImages (their URLs), each ending with an "add picture" tile. It then binds them
 * to a draggable five-column grid and starts fetching the department list. Picked pictures are
 * uploaded one by one and then inserted just before the add tile by MyRunnable, which signals
 * MyHandler to refresh the grid. Submitting checks the text and the chosen department, posts a
 * JSON body with the non-placeholder images, broadcasts a MessageEvent and shows a confirmation
 * that closes the screen. The adapter, the drag callback and MyRunnable all share the same two
 * lists, so they must stay the same length with the add tile last.
 */
package com.britetia.activity.viphome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.AuthFirmBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.OrgBusinessBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 有话政务
 */

public class PostGovServiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack, ivDel;
    private TextView tvFunction, tvSelectName, tvBmTip;
    private EditText etContent;
    private TextView tvInfoNum, tvDel;
    private RecyclerView rcvImg;
    private PostArticleImgAdapter postArticleImgAdapter;
    private MyHandler myHandler;
    private Context mContext;
    /**
     * Backing list of the grid adapter; holds every attached image plus the add tile, which is
     * kept as the last element.
     */
    private ArrayList<ImgCollection> originImages;
    /**
     * URLs of the same items as originImages, in the same order; the picker limit, the preview
     * list and the long-press rule all count on this list.
     */
    private ArrayList<String> dragImages;
    private MyCallBack myCallBack;
    private ItemTouchHelper itemTouchHelper;
    private LinearLayout llDel, mLinearLayout;
    private List<AuthFirmBean> mGovList = new ArrayList<>();
    private CommonAdapter mGovAdapter;
    private ListView mListView;
    /**
     * Id of the department picked in the dialog; stays empty until a choice is made, and
     * checkContent refuses to submit while it is empty.
     */
    private String mSelectId = "";
    private static final int REQUEST_IMAGE = 1002;
    /**
     * Upper limit on attached pictures; the add tile is not counted, so the lists may hold
     * IMAGE_SIZE + 1 entries.
     */
    public static final int IMAGE_SIZE = 9;
    private OrgBusinessBean data;
    /**
     * Read from the intent; 1 means an existing OrgBusinessBean is being reopened, so its
     * attachments and text are loaded first.
     */
    private int isUpdata = 0;
    private String addImage = "android.resource://" + "com.britetia" + "/drawable/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_post_gov_service);
        // initData must run before initView, because initRcv hands the lists created there to the
        // adapter and drag callback, and getChanceData reads the bean loaded there.
        initData();
        initView();
        loadGovData();
    }

    private void initData() {
        originImages = new ArrayList<>();
        myHandler = new MyHandler(this);
        // Any other value, including a missing extra, defaults to 0 and skips the preload of
        // attachments and text.
        isUpdata = getIntent().getIntExtra("isUpdata", 0);
        data = (OrgBusinessBean) getIntent().getSerializableExtra("orgBusinessBean");
        mContext = this.getApplicationContext();
        // 添加图片按钮的占位图
        String uriPath = addImage + "2131166858";
        dragImages = new ArrayList<>();
        // Existing attachments are added before the add tile is appended below, which is what
        // keeps the tile in the last slot.
        if (isUpdata == 1) {
            getDataChanceBean(data);
        }
        ImgCollection img = new ImgCollection();
        img.setFileUrl(uriPath);
        originImages.add(img);
        // originImages always holds the tile at this point, so dragImages receives the tile URL in
        // the same last position, keeping both lists aligned.
        if (originImages != null && originImages.size() > 0) {
            dragImages.add(uriPath);
        }
        // Runs with add=false, so no list is changed; the runnable only sends message what=1, and
        // MyHandler then refreshes the grid on the thread that created it.
        new Thread(new MyRunnable(originImages, originImages, dragImages, myHandler, false)).start();
    }

    private void initView() {
        tvFunction = (TextView) findViewById(R.id.tvFunction);
        tvFunction.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvBmTip = (TextView) findViewById(R.id.tvBmTip);
        findViewById(R.id.rlSelectOrg).setOnClickListener(this);
        tvSelectName = (TextView) findViewById(R.id.tvSelectName);
        etContent = (EditText) findViewById(R.id.et_content);
        tvInfoNum = (TextView) findViewById(R.id.tv_info_num);
        rcvImg = (RecyclerView) findViewById(R.id.rcv_img);
        llDel = (LinearLayout) findViewById(R.id.llDel);
        ivDel = (ImageView) findViewById(R.id.ivDel);
        tvDel = (TextView) findViewById(R.id.tvDelTip);
        mLinearLayout = (LinearLayout) findViewById(R.id.llBottomInfo);
        initRcv();
        if (isUpdata == 1) {
            getChanceData(data);
        }
        initTextChanged();
    }

    private void initTextChanged() {
        etContent.addTextChangedListener(new TextWatcher() {
            // Holds the text length captured in onTextChanged; the other two callbacks write it
            // into the "(n/300)" counter.
            private int length;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                length = etContent.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tvInfoNum.setText("(" + length + "/300)");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged for the same edit, so the counter ends up showing the
                // new length, e.g. typing a fourth character gives "(4/300)".
                tvInfoNum.setText("(" + length + "/300)");

            }
        });
    }

    private void getDataChanceBean(OrgBusinessBean data) {
        // Each attachment becomes an ImgCollection with its URL and name, and the size is set to
        // "0" because no size is known. The URL is also added to dragImages so both lists grow
        // together.
        if (data != null && data.getAttachments().size() > 0) {
            for (AttachmentsBean img : data.getAttachments()) {
                ImgCollection imgCollection = new ImgCollection();
                imgCollection.setFileUrl(img.getUrl());
                imgCollection.setFileName(img.getName());
                imgCollection.setFileSize("0");
                originImages.add(imgCollection);
                dragImages.add(img.getUrl());
            }
        }
    }

    private void getChanceData(OrgBusinessBean data) {
        if (data != null) {
            if (!StringUtil.isEmpty(data.getContent())) {
                // Only non-empty content is copied into the editor, so a blank saved message
                // leaves the field empty.
                etContent.setText(data.getContent());
            }
        }
    }

    private void initRcv() {
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, originImages,
                R.layout.item_post_service_activity);
        // Five columns in vertical rows; with IMAGE_SIZE pictures plus the tile, the grid holds at
        // most two rows.
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);
        myCallBack = new MyCallBack(PostGovServiceActivity.this, postArticleImgAdapter, dragImages,
                originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        // A tap on the add tile opens the camera or album chooser, a tap on any other cell opens
        // the preview, and a long press starts a drag.
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {  //选择图片：拍照或从相册中选择
                if (originImages.get(vh.getAdapterPosition()).getFileUrl().contains("android.resource://")) {
                    new SelectTypeDialog(PostGovServiceActivity.this).show(
                            new SelectTypeDialog.OnDialogClickListener() {
                                @Override
                                public void onBtnCameraClick() {
                                    cameraAlbum(REQUEST_IMAGE);
                                }

                                @Override
                                public void onBtnPhotoClick() {
                                    // dragImages 中含有添加图片按钮
                                    album(REQUEST_IMAGE, IMAGE_SIZE + 1 - dragImages.size());
                                }
                            });
                } else {//预览图片
                    // The tile is filtered out of the preview list. Because the tile is always
                    // last, the tapped layout position is still the right index into this shorter
                    // list.
                    List<String> imagesList = new ArrayList<>();
                    for (String item : dragImages) {
                        if (!item.contains("android.resource://")) {
                            imagesList.add(item);
                        }
                    }
                    OpenPreviewUtil.openPreviewPicActivity(PostGovServiceActivity.this,
                            imagesList, vh.getLayoutPosition());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                SoftKeyBoardListener.hideSoftInput(PostGovServiceActivity.this, etContent);
                myCallBack.needScaleBig = true;//长按的时候拖拽之后可扩大，静止之后缩小
                myCallBack.needScaleSmall = true;
                // The last position is the add tile, so it can never be dragged. Only real
                // pictures start a drag.
                if (vh.getLayoutPosition() != (dragImages.size() - 1)) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While a dragged item is over the delete area, the bar turns dark red and says to
                // release. Otherwise it returns to the light state.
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
                // The delete bar is shown only while a drag is in progress.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvFunction:
                checkContent();
                break;
            case R.id.rlSelectOrg:
                showGovListDialog();
                break;
        }
    }

    /**
     * 拉取政府列表
     */
    private void loadGovData() {
        // Asks for the first page of up to 30 entries with type 0. If the JSON cannot be built,
        // the request is still sent with whatever was already put.
        JSONObject params = new JSONObject();

        try {
            params.put("type", 0);
            params.put("pageSize", 30);
            params.put("pageNumber", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRecommendFirm();
            http.paramsJson = params;
            http.success(c -> {
                List<AuthFirmBean> list = (List<AuthFirmBean>) GsonTools.getInstance().parseJsonList(c,
                        AuthFirmBean.class, "rows", "data", "page");
                // Results are appended to mGovList, which the dialog adapter reads directly. A
                // dialog opened before the reply arrives shows the entries loaded so far.
                mGovList.addAll(list);
                return null;
            });
            // A failed request leaves mGovList unchanged and shows nothing to the user.
            http.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * 政府列表
     */
    private void showGovListDialog() {
        // A new dialog and adapter are built on every tap, so each opening shows the current
        // contents of mGovList.
        final Dialog dialog = new Dialog(this, R.style.noticeDialog);
        dialog.setContentView(R.layout.alert_post_gov_dialog);
        mListView = (ListView) dialog.findViewById(R.id.gvGovList);
        getGovList();

        Window window = dialog.getWindow();
        // Docked to the bottom at full width, using the AnimBottom window animation.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into mGovList because the adapter was built over that
                // same list. The choice sets the label, the prompt text and mSelectId.
                tvSelectName.setText(mGovList.get(position).getOrgName());
                tvBmTip.setText("请输入你要对“" + mGovList.get(position).getOrgName() + "”说的话：");
                mSelectId = mGovList.get(position).getId();
                dialog.dismiss();
            }
        });
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getGovList() {
        // Each row shows only the organisation name. Ids are read from mGovList in the click
        // handler rather than from the row.
        mGovAdapter = new CommonAdapter<AuthFirmBean>(this, R.layout.layout_dialog_post_gov_item, mGovList) {
            @Override
            protected void convert(ViewHolder holder, final AuthFirmBean bean, int position) {
                RelativeLayout linearLayout = holder.getView(R.id.rlGov);
                ((TextView) holder.getView(R.id.tvGovName)).setText(bean.getOrgName());
            }
        };
        mListView.setAdapter(mGovAdapter);
        mGovAdapter.notifyDataSetChanged();
    }

    private void checkContent() {
        //内容检查
        if (StringUtil.isEmpty(etContent.getText().toString().trim())) {
            GlobalKt.showToast("请输入内容");
            return;
        } else if (StringUtil.isEmpty(mSelectId)) {
            GlobalKt.showToast("请选择政府部门");
            return;
        }
        saveVipHome();
    }

    private void showDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage("您的发言已经提交给相关政府部门，请耐心等待答复，并留意您收到的系统消息。");
        // Confirming the success dialog also closes the screen.
        customDialog.setYesOnclickListener("我知道了", () -> {
            customDialog.dismiss();
            finish();
        });
        customDialog.show();
    }

    private void saveVipHome() {
        // showLoad is paired with closeLoad in both the success and the failure callback, so the
        // spinner ends either way.
        showLoad();
        JSONArray array = new JSONArray();
        JSONObject data = new JSONObject();

        try {
            data.put("govId", mSelectId);
            // The untrimmed editor text is sent. Trimming is used only for the emptiness check.
            data.put("problemInfo", etContent.getText().toString());
            //设置图片信息
            for (int i = 0; i < originImages.size(); i++) {
                if (!originImages.get(i).getFileUrl().contains("android.resource://")) {
                    JSONObject img = new JSONObject();
                    img.put("sort", i);
                    img.put("fileUrl", originImages.get(i).getFileUrl());
                    img.put("fileName", originImages.get(i).getFileName());
                    img.put("fileType", 1);
                    img.put("fileSize", 0);
                    img.put("height", originImages.get(i).getHeight());
                    img.put("width", originImages.get(i).getWidth());
                    array.put(img);
                }
            }
            data.put("govProblemFileEntityList", array);
        } catch (Exception e) {
            // A failure while building the JSON is reported and logged, and the request below
            // still runs with the fields added so far.
            MyMobclickAgent.reportError(PostGovServiceActivity.this, e);
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSaveGovProblem();
            http.paramsJson = data;
            http.success(c -> {
                closeLoad();
                // Broadcasts LOAD_SERVICE_ANS_LIST on EventBus before the confirmation is shown.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_SERVICE_ANS_LIST));
                showDialog();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is checked only for RESULT_OK, so a cancelled picker does nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_IMAGE) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    showLoad();

                    ArrayList<ImgCollection> imgList = new ArrayList<>();
                    // Counts down once per picked file, whether its upload succeeds or fails. The
                    // merge below runs only when the last callback brings it to zero.
                    final AtomicInteger pending = new AtomicInteger(selectList.size());
                    // Each picked file is uploaded on its own. The uploaded ones are gathered in
                    // imgList and merged into the grid once every picked file has reported back.
                    for (LocalMedia media : selectList) {
                        File file = new File(media.getPath());

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only the picture's dimensions, without loading
                        // its pixels into memory.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(media.getPath(), options);
                        int height = options.outHeight;
                        int width = options.outWidth;

                        // Whole kilobytes by integer division; for example, a 2,500-byte file
                        // gives 2.
                        long size = file.length() / 1024;
                        uploadImage(media.getPath(), (s, url) -> {
                            ImgCollection collection = new ImgCollection();
                            collection.setFileUrl(url);
                            collection.setFileName(file.getName());
                            collection.setFileExtension(FileUtils.getFileSuffix(media.getPath()));
                            collection.setFileSize("" + size);
                            collection.setHeight(height);
                            collection.setWidth(width);
                            // Only successful uploads reach imgList. Failed ones are dropped but
                            // still count down pending.
                            if (s) {
                                imgList.add(collection);
                            }

                            if (pending.decrementAndGet() == 0) {
                                closeLoad();
                                // Posted through myHandler, so the list insertion runs on that
                                // handler's thread, and the refresh message it sends is handled
                                // there too.
                                myHandler.post(new MyRunnable(imgList, originImages, dragImages, myHandler, true));
                            }
                            return null;
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshLayout() {
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed screen in memory.
     * Messages are ignored once it has been collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            PostGovServiceActivity activity = (PostGovServiceActivity) reference.get();
            // Only message code 1, the one sent by MyRunnable, triggers a grid refresh.
            if (activity != null && msg.what == 1) {
                activity.postArticleImgAdapter.notifyDataSetChanged();
                activity.refreshLayout();
            }
        }
    }

    /**
     * Either inserts new images ahead of the add tile (add=true) or leaves the lists as they are.
     * In both cases it ends by sending message 1 to the handler.
     */
    class MyRunnable implements Runnable {
        ArrayList<ImgCollection> images;
        ArrayList<ImgCollection> originImages;
        ArrayList<String> dragImages;
        Handler handler;
        boolean add;

        public MyRunnable(ArrayList<ImgCollection> images, ArrayList<ImgCollection> originImages,
                          ArrayList<String> dragImages, Handler handler, boolean add) {
            this.images = images;
            this.originImages = originImages;
            this.dragImages = dragImages;
            this.handler = handler;
            this.add = add;
        }

        @Override
        public void run() {
            // Starts at the add tile's index, so each new image is inserted just before it. For
            // example, [a, b, tile] with x and y added becomes [a, b, x, y, tile].
            int index = originImages.size() - 1;
            for (int i = 0; i < images.size(); i++) {
                // Entries whose URL is the add tile are never inserted, so there is never a second
                // tile.
                if (!images.get(i).getFileUrl().contains("android.resource://")) {
                    if (!add) {
                        images.set(i, images.get(i));
                    } else {
                        // The URL and the ImgCollection are inserted at the same index before it
                        // is advanced. This keeps dragImages and originImages aligned.
                        dragImages.add(index, images.get(i).getFileUrl());
                        originImages.add(index++, images.get(i));
                    }
                }
            }
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posted MyRunnable tasks so none of them run after the screen
        // is gone.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once on the key-down event, without asking the user to
        // confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

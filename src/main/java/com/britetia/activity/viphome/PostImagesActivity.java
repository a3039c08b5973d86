/*
 * Composes a post of text, up to nine images, an optional place and a visibility switch, then
 * either sends it to the server or keeps it as a local greenDAO draft keyed by orgId and the
 * current user. Two parallel lists back the image grid: originImages holds ImgCollection records
 * and dragImages holds their URLs, and both always end with an add-tile entry whose URL uses the
 * android.resource scheme. Picked images are uploaded, then MyRunnable inserts them before that
 * tile and sends message 1, on which MyHandler refreshes the adapter and recomputes the layout. An
 * AMap client runs from onCreate until a fix with positive latitude; that fix seeds MapActivity,
 * whose pick returns under request 112.
 */
package com.britetia.activity.viphome;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.MapActivity;
import com.britetia.bean.ImgCollection;
import com.britetia.entity.DataVipHomeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.greendao.DataVipHomeBeanDao;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.greendaoUtils.CommonDaoUtils;
import com.britetia.utils.greendaoUtils.DaoUtilsStore;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostImagesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Prefix for the add tile's URL; initData appends the drawable id to it. Any URL containing
     * the android.resource scheme is treated as the add tile and is skipped when saving, uploading
     * and previewing.
     */
    private String addImage = ContentResolver.SCHEME_ANDROID_RESOURCE + "://com.britetia/drawable/";

    private final static int REQUEST_IMAGE = 1002;
    /**
     * Maximum number of real images; the add tile is the one extra entry, so each list holds at
     * most ten items.
     */
    public static final int IMAGE_SIZE = 9;
    private Context mContext;
    private ImageView ivBack;
    private TextView tvSave;
    private RecyclerView rcvImg;
    private EditText etContent;
    private Switch swLook;
    private LinearLayout llDel, mLinearLayout;
    private ImageView ivDel, ivArs, ivArsTz;
    private TextView tvDel, tvArs, tvDelArs;
    private RelativeLayout llArs;
    private TextView tvTip;
    private PostArticleImgAdapter postArticleImgAdapter;
    private ItemTouchHelper itemTouchHelper;
    private MyCallBack myCallBack;
    private String mOrgId;
    private DataVipHomeBean mVipHomeBean;
    /**
     * Draft store; deleteDataBean, checkDataBean and saveData all go through it.
     */
    private CommonDaoUtils<DataVipHomeBean> commonDaoUtils = DaoUtilsStore.getInstance().getDataVipHomeBeanDaoUtils();
    /**
     * Kept index-aligned with dragImages; the adapter and MyCallBack share this same instance, so
     * drag reordering and deletion change it directly.
     */
    private ArrayList<ImgCollection> originImages = new ArrayList<>();//选择后的图片列表
    private ArrayList<String> dragImages = new ArrayList<>();//拖动后的图片列表

    private String mLatitude;//纬度
    private String mLongitude;//经度
    private String mAddress;//所在地址
    private String mCity;//城市
    private AMapLocationClient mLocationClient;
    private AMapLocation mapLocation;

    /**
     * Request code for the location settings screen; isSearch comes from the "orgSearch" extra and
     * decides whether the visibility switch can be used.
     */
    private int requestSetLocation = 108, isSearch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_post_images);
        // initData must run before initView, because initRcv binds originImages and getDataImages
        // reads the draft that initData loads.
        initData();
        initView();
        showDialogOpenGps();
        startLocation();
    }

    private void initData() {
        mOrgId = getIntent().getStringExtra("orgId");
        isSearch = getIntent().getIntExtra("orgSearch", 0);
        mContext = getApplicationContext();
        String imageUrl = addImage + R.drawable.icon_viphome_add;
        dragImages = new ArrayList<>();
        // Restores images from any stored draft before the add tile is appended, so the tile ends
        // up last.
        mVipHomeBean = checkDataBean();
        getDataVipHomeBean(mVipHomeBean);
        ImgCollection ic = new ImgCollection();
        ic.setFileUrl(imageUrl);
        originImages.add(ic);
        // This condition is always true after the add just above it, so the tile's URL is always
        // the last dragImages entry.
        if (originImages != null && originImages.size() > 0) {
            dragImages.add(imageUrl);
        }
        // With add false the runnable leaves both lists as they are and only sends message 1; the
        // handler runs on the main looper after onCreate returns, when the adapter exists.
        new Thread(new MyRunnable(originImages, originImages, dragImages, myHandler, false)).start();
    }

    private void initView() {
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        ivBack = findViewById(R.id.tv_back);
        ivBack.setOnClickListener(this);
        etContent = findViewById(R.id.et_content);
        rcvImg = findViewById(R.id.rcv_img);
        llDel = findViewById(R.id.llDel);
        ivDel = findViewById(R.id.ivDel);
        tvDel = findViewById(R.id.tvDelTip);
        tvArs = findViewById(R.id.tvArs);
        ivArs = findViewById(R.id.ivArs);
        ivArsTz = findViewById(R.id.ivArsTz);
        tvTip = findViewById(R.id.tvTip);
        llArs = findViewById(R.id.llArs);
        llArs.setOnClickListener(this);
        tvDelArs = findViewById(R.id.tvDelArs);
        tvDelArs.setOnClickListener(this);
        swLook = findViewById(R.id.swLook);
        mLinearLayout = findViewById(R.id.llBottomInfo);
        initRcv();
        getDataImages(mVipHomeBean);
        // A value of 0 forces the switch off and disables it even if a restored draft had turned
        // it on, since getDataImages runs just before this.
        if (isSearch == 0) {
            swLook.setChecked(false);
            swLook.setEnabled(false);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            swLook.setEnabled(true);
            tvTip.setVisibility(View.GONE);
        }
    }

    private void initRcv() {
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, originImages);
        // Three columns, which is the divisor refreshLayout uses to count rows.
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rcvImg.setLayoutManager(sglm);
        rcvImg.setAdapter(postArticleImgAdapter);
        // MyCallBack receives the same list instances as the adapter so that its moves and deletes
        // stay in step with what the grid shows.
        myCallBack = new MyCallBack(this, postArticleImgAdapter, dragImages, originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Tapping the add tile opens the camera/album chooser; tapping a real image opens
                // the preview instead.
                if (originImages.get(vh.getAdapterPosition()).getFileUrl().contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
                    new SelectTypeDialog(PostImagesActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onBtnCameraClick() {
                            cameraAlbum(REQUEST_IMAGE);
                        }

                        // The album limit counts the tile as taken: with three images dragImages
                        // has four entries, so 9 + 1 - 4 = 6 more may be picked.
                        @Override
                        public void onBtnPhotoClick() {
                            // dragImages also holds the add button entry
                            album(REQUEST_IMAGE, IMAGE_SIZE + 1 - dragImages.size());
                        }
                    });
                } else {
                    // Only real image URLs go to the preview; because the add tile is always last,
                    // a tapped image's layout position is also its index in this filtered list.
                    List<String> images = new ArrayList<>();
                    for (String dragImage : dragImages) {
                        if (!dragImage.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
                            images.add(dragImage);
                        }
                    }
                    OpenPreviewUtil.openPreviewPicActivity(PostImagesActivity.this, images, vh.getLayoutPosition());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                SoftKeyBoardListener.hideSoftInput(PostImagesActivity.this, etContent);
                myCallBack.needScaleBig = true;
                myCallBack.needScaleSmall = true;
                // The last position is the add tile, so it can never be dragged.
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // Switches the drop zone between "release to delete" and "drag here to delete"
                // looks as the dragged item crosses it.
                if (delete) {
                    //删除状态
                    llDel.setBackgroundResource(R.color.holo_red_dark);
                    tvDel.setText("松手即可删除");
                    ivDel.setImageResource(R.drawable.icon_delete_open);
                } else {
                    // 不是删除状态
                    llDel.setBackgroundResource(R.color.holo_red_light);
                    tvDel.setText("拖动到此处删除");
                    ivDel.setImageResource(R.drawable.icon_delete_off);
                }
            }

            @Override
            public void dragState(boolean start) {
                if (start) {
                    //开始拖动
                    llDel.setVisibility(View.VISIBLE);
                } else {
                    //停止拖动
                    llDel.setVisibility(View.GONE);
                }
            }

            // Called when a drag ends; the item count may have dropped, so the margin below the
            // grid is recomputed.
            @Override
            public void clearView() {
                refreshLayout();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                backAtv();
                break;
            case R.id.tv_save:
                checkContent();
                break;
            case R.id.llArs:
                Intent intent = new Intent(PostImagesActivity.this, MapActivity.class);
                // The last location fix, once there is one, is passed so the map opens there. The
                // picked place comes back under request 112.
                if (mapLocation != null) {
                    intent.putExtra("lat", mapLocation.getLatitude());
                    intent.putExtra("lon", mapLocation.getLongitude());
                    intent.putExtra("city",mapLocation.getCity());
                }
                startActivityForResult(intent, 112);
                break;
            // Clearing the place empties all three fields; checkArs then shows the placeholder and
            // hides this button.
            case R.id.tvDelArs:
                mAddress = "";
                mLatitude = "";
                mLongitude = "";
                checkArs();
                break;
        }
    }

    /**
     * One dragImages entry means only the add tile, so with no text there is nothing worth keeping
     * and the page simply closes.
     */
    private void backAtv() {
        String content = etContent.getText().toString().trim();
        if (dragImages.size() <= 1 && StringUtil.isEmpty(content)) {
            finish();
        } else {
            CustomDialog dialog = new CustomDialog(PostImagesActivity.this);
            dialog.setMessage("保留此次编辑？");
            dialog.setYesOnclickListener("保留", () -> {
                dialog.dismiss();
                // The old draft is deleted before the new one is inserted, keeping one row per
                // orgId and user; checkDataBean would otherwise keep returning the first, older
                // row.
                deleteDataBean();
                saveData();
                finish();
            });
            // Discarding also removes any draft restored when the page opened.
            dialog.setNoOnclickListener("不保留", () -> {
                dialog.dismiss();
                deleteDataBean();
                finish();
            });
            dialog.show();
        }
    }

    private void checkContent() {
        String content = etContent.getText().toString().trim();
        // Same rule as backAtv: fewer than two entries means no real image, so a post needs text
        // or at least one image.
        if (dragImages.size() < 2 && StringUtil.isEmpty(content)) {
            GlobalKt.showToast("请输入内容");
            return;
        }
        saveVipHome();
    }

    /**
     * Builds the JSON body from the form and posts it; images are sent in their current grid
     * order, and the add tile is left out.
     */
    private void saveVipHome() {
        showLoad();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", mOrgId);
            params.put("messageType", 5);
            params.put("content", etContent.getText().toString());
            // The flag is inverted from the switch: checked sends 0, unchecked sends 1; saveData
            // and getDataImages use the same mapping.
            if (swLook.isChecked()) {
                params.put("isOnlyOrg", 0);
            } else {
                params.put("isOnlyOrg", 1);
            }
            params.put("sourceType", 2);
            params.put("location", mAddress);
            params.put("latitude", mLatitude);
            params.put("longitude", mLongitude);
            for (ImgCollection ics : originImages) {
                if (ics.getFileUrl().contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
                    continue;
                }
                JSONObject json = new JSONObject();
                json.put("fileUrl", ics.getFileUrl());
                json.put("fileName", ics.getFileName());
                json.put("fileExtension", ics.getFileExtension());
                json.put("fileSize", ics.getFileSize());
                jsonArray.put(json);
            }
            params.put("imgCollection", jsonArray);
            params.put("fileCollection", jsonArray2);
        } catch (Exception ex) {
            MyMobclickAgent.reportError(this, ex);
            ex.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSaveMemberHouse();
            http.paramsJson = params;
            // On success the draft is removed and a list-reload event is posted before the page
            // closes.
            http.success(data -> {
                closeLoad();
                GlobalKt.showToast("发布成功");
                deleteDataBean();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MEMBER_HOME_LIST));
                finish();
                return null;
            });
            // On failure the text and images stay in place so the user can try again.
            http.fail(data -> {
                closeLoad();
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }

    /**
     * Handles the place picked in MapActivity; an empty city means nothing usable came back, so
     * the current place is kept.
     */
    private void setAdsData(String address, String lon, String lat, String city) {
        if (StringUtil.isEmpty(city)) {
            return;
        }
        mLatitude = lat;
        mLongitude = lon;
        // Drops the city's final character before joining, e.g. city "Abc" and address "Road 1"
        // give "Ab • Road 1".
        mAddress = city.substring(0, city.length() - 1) + " • " + address;
        mCity = city;
        checkArs();
    }

    /**
     * Treats an empty address, or one containing the placeholder text, as unset and shows the
     * placeholder; otherwise it shows the address in blue with a clear button.
     */
    private void checkArs() {
        if (StringUtil.isEmpty(mAddress) || mAddress.contains("所在位置")) {
            tvArs.setText("所在位置");
            tvArs.setTextColor(getResources().getColor(R.color.black_333));
            ivArs.setImageResource(R.drawable.icon_viphome_ars);
            tvDelArs.setVisibility(View.GONE);
            ivArsTz.setVisibility(View.VISIBLE);
        } else {
            tvArs.setText(mAddress);
            tvArs.setTextColor(getResources().getColor(R.color.text_blue));
            ivArs.setImageResource(R.drawable.icon_viphome_arsed);
            tvDelArs.setVisibility(View.VISIBLE);
            ivArsTz.setVisibility(View.GONE);
        }
    }

    /**
     * Re-queries instead of using the field, so a draft written during this session is found as
     * well; only the first matching row is deleted.
     */
    private void deleteDataBean() {
        DataVipHomeBean mVipHomeBean = checkDataBean();
        if (mVipHomeBean != null) {
            commonDaoUtils.delete(mVipHomeBean);
        }
    }

    /**
     * Returns the first draft stored for this orgId and the current user, or null when there is
     * none.
     */
    private DataVipHomeBean checkDataBean() {
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(DataVipHomeBeanDao.Properties.OrgId.eq(mOrgId));
        conditions.add(DataVipHomeBeanDao.Properties.UserId.eq(GlobalKt.getUserId()));
        List<DataVipHomeBean> list = commonDaoUtils.queryByQueryBuilder(conditions);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Inserts a fresh row rather than updating one; backAtv deletes the previous row first.
     */
    private void saveData() {
        DataVipHomeBean mVipHomeBean = new DataVipHomeBean();
        mVipHomeBean.setUserId(GlobalKt.getUserId());
        mVipHomeBean.setOrgId(mOrgId);
        mVipHomeBean.setContent(etContent.getText().toString());
        // Images are stored as a JSON array string with the same keys the server body uses, which
        // getDataVipHomeBean reads back with Gson into ImgCollection objects.
        JSONArray array = new JSONArray();
        try {
            for (ImgCollection ics : originImages) {
                if (ics.getFileUrl().contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
                    continue;
                }
                JSONObject json = new JSONObject();
                json.put("fileUrl", ics.getFileUrl());
                json.put("fileName", ics.getFileName());
                json.put("fileExtension", ics.getFileExtension());
                json.put("fileSize", ics.getFileSize());
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A draft with no real images stores "[]", which getDataVipHomeBean parses back to an
        // empty list.
        mVipHomeBean.setImgCollection(array.toString());
        mVipHomeBean.setCity(mCity);
        mVipHomeBean.setLocation(mAddress);
        mVipHomeBean.setLatitude(mLatitude);
        mVipHomeBean.setLongitude(mLongitude);
        if (swLook.isChecked()) {
            mVipHomeBean.setIsOnlyOrg(0);
        } else {
            mVipHomeBean.setIsOnlyOrg(1);
        }
        commonDaoUtils.insert(mVipHomeBean);
    }

    /**
     * Restores text, place and switch from a draft; the place fields are copied only when the
     * stored location is non-empty.
     */
    private void getDataImages(DataVipHomeBean mVipHomeBean) {
        if (mVipHomeBean != null) {
            if (!StringUtil.isEmpty(mVipHomeBean.getContent())) {
                etContent.setText(mVipHomeBean.getContent());
            }
            if (!StringUtil.isEmpty(mVipHomeBean.getLocation())) {
                mAddress = mVipHomeBean.getLocation();
                mCity = mVipHomeBean.getCity();
                mLatitude = mVipHomeBean.getLatitude();
                mLongitude = mVipHomeBean.getLongitude();
            }
            checkArs();
            // A stored 0 means the switch was on, mirroring saveData.
            if (mVipHomeBean.getIsOnlyOrg() == 0) {
                swLook.setChecked(true);
            } else {
                swLook.setChecked(false);
            }
        }
    }

    /**
     * Fills both image lists from the draft in the same order so their indices line up; nothing
     * happens when there is no draft.
     */
    private void getDataVipHomeBean(DataVipHomeBean mVipHomeBean) {
        if (mVipHomeBean != null) {
            if (!StringUtil.isEmpty(mVipHomeBean.getImgCollection())) {
                originImages.clear();
                // The clear matters only if originImages already held entries; here it is still
                // empty, so the list becomes exactly the stored images.
                originImages.addAll(new Gson().fromJson(mVipHomeBean.getImgCollection(), new TypeToken<List<ImgCollection>>() {
                }.getType()));
            }
            //转换成字符串集合
            for (ImgCollection dataImgs : originImages) {
                dragImages.add(dataImgs.getFileUrl());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked file is uploaded separately, and the grid is updated only after every upload
        // has answered.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            showLoad();
            ArrayList<ImgCollection> images = new ArrayList<>();
            // Counts uploads still outstanding; the callback that brings it to zero triggers the
            // merge.
            final AtomicInteger pending = new AtomicInteger(selectList.size());
            for (LocalMedia media : selectList) {
                File file = new File(media.getPath());
                // Size in whole kilobytes by integer division, e.g. 2500 bytes gives 2.
                long size = file.length() / 1024;
                uploadImage(media.getPath(), (result, url) -> {
                    ImgCollection ic = new ImgCollection();
                    ic.setFileUrl(url);
                    ic.setFileName(file.getName());
                    ic.setFileExtension(FileUtils.getFileSuffix(media.getPath()));
                    ic.setFileSize(size + "");
                    // A failed upload still counts down but is not added, so e.g. three picks with
                    // one failure add two images.
                    if (result) {
                        images.add(ic);
                    }
                    // Only the last upload to finish gets zero back, so the loading view closes
                    // and the merge is posted once.
                    if (pending.decrementAndGet() == 0) {
                        closeLoad();
                        // The merge runs on the main thread through the handler; the refresh
                        // happens when the handler receives message 1.
                        myHandler.post(new MyRunnable(images, originImages, dragImages, myHandler, true));
                    }
                    return null;
                });
            }
        } else if (requestCode == 112 && data != null) {
            setAdsData(data.getStringExtra("address"), data.getStringExtra("lon"), data.getStringExtra("lat"), data.getStringExtra("city"));
        }
    }

    /**
     * Moves the bottom info block so that it sits below the image grid, based on the grid's row
     * count.
     */
    private void refreshLayout() {
        // Rows are the item count divided by three, rounded up: 5 items give 1 + 1 = 2 rows.
        int rowNum = postArticleImgAdapter.getItemCount() / 3;
        if (postArticleImgAdapter.getItemCount() % 3 != 0) {
            rowNum += 1;
        }
        // The most the lists can hold is nine images plus the tile, i.e. ten items and four rows,
        // which is capped at three.
        if (4 == rowNum) {
            rowNum = 3;
        }
        // Top margin = text box height + 10 + (image margin + image size) × rows.
        int height = getResources().getDimensionPixelSize(R.dimen.article_post_et_h) + 10 +
                (getResources().getDimensionPixelSize(R.dimen.article_img_margin_top) +
                        getResources().getDimensionPixelSize(R.dimen.article_img_dimens)) * rowNum;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLinearLayout.getLayoutParams();
        layoutParams.setMargins(0, height, 0, 0);
        mLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * gps是否开启，定位需要gps开启
     */
    private void showDialogOpenGps() {
        //由于gps关闭定位不了，所以需要手动打开
        //判断gps是否已开启
        if (isLocationEnabled()) {
            return;
        }
        final CustomDialog dialogGps = new CustomDialog(this);
        dialogGps.setMessage("请开启定位服务");
        // Cancelling closes the whole page, so it cannot be used with location services off.
        dialogGps.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                finish();
            }
        });
        // Opens the system location settings under request 108; that result is not handled in
        // onActivityResult.
        dialogGps.setYesOnclickListener("立即开启", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialogGps.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestSetLocation);
            }
        });
        dialogGps.show();
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    private boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;
        // From KitKat on, the location mode setting decides; a missing setting counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // On older versions, location counts as on when any provider is listed as allowed.
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Starts a high-accuracy AMap client that keeps reporting until stopped; the listener stores
     * each fix in mapLocation for the place picker.
     */
    private void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(PostImagesActivity.this);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    mapLocation = location;
                    // A fix with latitude of zero or below keeps the client running, so
                    // mapLocation keeps being replaced every interval.
                    if (location.getLatitude() > 0) {
                        stopLocation();
                    }
                }
            }
        });
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Interval between fixes in milliseconds, i.e. ten seconds.
        mLocationOption.setInterval(10000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setLocationCacheEnable(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stops and destroys the client; it is called both from the listener after a good fix and from
     * onDestroy.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
            //销毁定位客户端
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued refresh messages so none is handled after the page is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        stopLocation();
    }

    /**
     * Merges a batch of images into the shared lists and then sends message 1 so that the grid is
     * redrawn on the main thread.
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
            // j starts at the add tile's index: for [a, b, +], c goes in at 2 and d at 3, giving
            // [a, b, c, d, +], so the tile stays last and the batch keeps its order.
            int j = originImages.size() - 1;
            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).getFileUrl().contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
                    // With add false the set writes each entry back to itself, so neither list
                    // changes.
                    if (!add) {
                        images.set(i, images.get(i));
                    } else {
                        // Both lists get the same insert at the same index, keeping dragImages
                        // aligned with originImages.
                        dragImages.add(j, images.get(i).getFileUrl());
                        originImages.add(j, images.get(i));
                        j++;
                    }
                }
            }
            //通知更新UI
            Message m = new Message();
            // The only code MyHandler acts on: redraw the grid and recompute the layout.
            m.what = 1;
            handler.sendMessage(m);
        }
    }

    /**
     * Created on the main thread when the activity is built, so its messages and posted runnables
     * run on the main looper.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive; a
     * message that arrives after it is gone is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PostImagesActivity activity = (PostImagesActivity) reference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.postArticleImgAdapter.notifyDataSetChanged();
                    activity.refreshLayout();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to backAtv, so the keep-draft prompt appears just as
        // it does for the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backAtv();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

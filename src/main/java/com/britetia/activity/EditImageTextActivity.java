/*
 * Edits an ordered list of rich-content entries (text, image and video items) and hands it back to
 * the caller. initView seeds the list from the beanList extra, or with one blank entry, and shows
 * it in a RecyclerView through EditImageTextAdapter. Clicks pass through the same debounce wrapper
 * as the other screens, then onClickBody appends a text entry, opens an image or video source
 * dialog, or finishes. Picked or recorded media comes back in onActivityResult and is uploaded,
 * and each successful upload appends an entry and refreshes the adapter. Finish puts the list into
 * the launching intent as resultBeanList.
 */
package com.britetia.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.video.RecordVideoActivity;
import com.britetia.adapter.EditImageTextAdapter;
import com.britetia.bean.ImageTextBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectVideoDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;

public class EditImageTextActivity extends BaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Same value as the result code 113 passed to setResult when finishing with the list.
     */
    public static final int ACTIVITY_REQUEST_CONTENT = 113;

    /**
     * Request codes that tell onActivityResult whether a result holds picked images, a picked
     * video or a recorded video; they must stay distinct from one another.
     */
    int requestContent = 104;
    int requestConVideo = 105;
    int requestConMyVideo = 106;

    private LinearLayout llAddVideo;

    private RecyclerView rvContent;
    private EditImageTextAdapter adapter;

    /**
     * Appended to by the click and upload handlers, each time followed by notifyDataSetChanged on
     * the adapter built over it.
     */
    private List<ImageTextBean> list = new ArrayList<>();
    /**
     * A value of 1 shows the add-video button; any other value, including the default 0 when the
     * extra is absent, hides it.
     */
    private int mIsVideo = 0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EditImageTextActivity.java", EditImageTextActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.EditImageTextActivity", "android.view.View", "v", "", "void"), 100);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_edit_image_text);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("编辑内容");
        initView();
    }

    // 防止快速重复点击：同一视图在最小间隔内的重复点击被忽略
    private static final void onClickWithAspect(EditImageTextActivity activity, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same rule as the other screens: a click is accepted once the minimum delay has passed,
        // and inside the delay only a click on a different view from the last accepted one goes
        // through.
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(activity, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else {
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
                return;
            }

            // In this branch the time and view are recorded before the body runs; in the first
            // branch they are recorded after it.
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            onClickBody(activity, view, proceedingJoinPoint);
        }

    }

    private void initView() {
        mIsVideo = getIntent().getIntExtra("isVideo", 0);
        findViewById(R.id.tvLift).setOnClickListener(this);
        findViewById(R.id.llAddText).setOnClickListener(this);
        findViewById(R.id.llAddImage).setOnClickListener(this);
        findViewById(R.id.llAddFinish).setOnClickListener(this);
        llAddVideo = (LinearLayout) findViewById(R.id.llAddVideo);
        llAddVideo.setOnClickListener(this);
        if (mIsVideo == 1) {
            llAddVideo.setVisibility(View.VISIBLE);
        } else {
            llAddVideo.setVisibility(View.GONE);
        }
        rvContent = (RecyclerView) findViewById(R.id.rvContent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvContent.setLayoutManager(layoutManager);
        List<ImageTextBean> beanList = (List<ImageTextBean>) getIntent().getSerializableExtra("beanList");
        // An absent or empty beanList yields one blank entry, so the editor never opens with zero
        // items.
        if (beanList != null && beanList.size() != 0) {
            list.addAll(beanList);
        } else {
            list.add(new ImageTextBean());
        }

        adapter = new EditImageTextAdapter(this, list, R.layout.item_edit_image_view);
        rvContent.setAdapter(adapter);
    }



    private static final void onClickBody(EditImageTextActivity activity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.llAddFinish:
                intent = activity.getIntent();
                // The list goes into the launching intent itself and is returned under result code
                // 113; the list is always an ArrayList, so the Serializable cast holds.
                intent.putExtra("resultBeanList", (Serializable) activity.list);
                activity.setResult(113, intent);
                activity.finish();
                break;
            case R.id.llAddImage:
                SelectTypeDialog selectTypeDialog = new SelectTypeDialog(activity);
                selectTypeDialog.show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        // Both image choices use requestContent, so camera and album results take
                        // the same upload path in onActivityResult.
                        activity.cameraAlbum(activity.requestContent);

                    }

                    @Override
                    public void onBtnPhotoClick() {
                        activity.album(activity.requestContent, 9);

                    }
                });
                break;
            case R.id.llAddText:
                // Type 0 entries are the text entries added here; scrolling to the last index
                // keeps the new one visible, e.g. 3 items become 4 and the view scrolls to
                // position 3.
                activity.list.add(new ImageTextBean(0));
                activity.adapter.notifyDataSetChanged();
                activity.rvContent.scrollToPosition(activity.list.size() - 1);
                break;
            case R.id.llAddVideo:
                SelectVideoDialog selectVideoDialog = new SelectVideoDialog(activity);
                selectVideoDialog.show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        // A recording comes back with requestConMyVideo and a path extra; the
                        // album choice comes back with requestConVideo.
                        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), activity.requestConMyVideo);

                    }

                    @Override
                    public void onBtnPhotoClick() {

                        activity.albumVideo(activity.requestConVideo);

                    }
                });
                break;
            case R.id.tvLift:
                activity.finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestContent && resultCode == RESULT_OK) {
            if (data != null) {
                // Each selected image is uploaded on its own, and only uploads whose callback
                // reports true are appended as type 1 entries with the returned path, so a failed
                // upload adds nothing.
                List<com.luck.picture.lib.entity.LocalMedia> selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                for (com.luck.picture.lib.entity.LocalMedia localMedia : selectList) {
                    uploadImage(localMedia.getPath(), new Function2<Boolean, String, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean, String path) {
                            if (aBoolean) {
                                list.add(new ImageTextBean(1, path));
                                adapter.notifyDataSetChanged();
                            }
                            return null;
                        }
                    });
                }
            }
        } else if (requestCode == requestConMyVideo && resultCode == RESULT_OK) {
            // The recorder's result carries the file path in the path extra.
            String mpeg4Path = data.getStringExtra("path");//获取到录制视频的路径
            uploadVideo(mpeg4Path);

        } else if (requestCode == requestConVideo && resultCode == RESULT_OK) {  //视频，有对视频的大小和时长进行处理
            if (data == null) {
                return;
            }

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used; its path is resolved to a file path, and the
            // second resolver is tried when the first returns null.
            Uri uri = Uri.parse(selectList.get(0).getPath());
            String filePath = FilePathNewUtil.getRealFilePath(this, uri);
            if (filePath == null) {
                filePath = FilePathNewUtil.getFileAbsolutePath(this, uri);
            }

            uploadVideo(filePath);
            return;
        }
    }

    private void uploadVideo(String mPath) {
        // A null path, such as when both resolvers fail, shows a file-retrieval message and
        // uploads nothing.
        if (mPath != null) {
            File file = new File(mPath);
            long mb = file.length();
            // The limit is 100 * 1024 * 1024 = 104,857,600 bytes and is exclusive, so a file of
            // exactly that size is rejected with a toast.
            if (mb < 100 * 1024 * 1024) {
                showLoad();
                uploadImage(mPath, file.getName(), new Function2<Boolean, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean, String imageUrl) {
                        // The loading indicator closes whether or not the upload succeeded.
                        closeLoad();
                        if (aBoolean) {
                            // Reads the duration of the local file in milliseconds and divides it
                            // by 1000 with integer division, so 61,999 ms becomes 61 s. If probing
                            // throws IOException, the entry is still added with duration 0, and
                            // the player is released in both cases.
                            MediaPlayer mp = new MediaPlayer();
                            long duration = 0;
                            try {
                                mp.setDataSource(file.getPath());
                                mp.prepare();
                                duration = mp.getDuration() / 1000;
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                mp.release();
                            }
                            // For example, 2,560,000 bytes gives 2500.0. The entry is type 2 and
                            // holds the uploaded URL, the size and the duration.
                            double kb = file.length() / 1024d;// 文件大小，单位 KB
                            list.add(new ImageTextBean(2, imageUrl, kb, duration));
                            adapter.notifyDataSetChanged();
                        }
                        return null;
                    }
                });
            } else {
                GlobalKt.showToast("视频大小不可超过100M");
            }
        } else {
            GlobalKt.showToast("文件获取失败");
        }
    }
}

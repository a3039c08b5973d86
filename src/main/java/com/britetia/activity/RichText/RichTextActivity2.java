/*
 * Hosts a rich-text editing screen. It loads the HTML passed in the "str" extra into a RichEditor
 * and lets the user toggle bold, pick a font size from a bottom dialog, and insert uploaded
 * images, GIFs and videos. Toolbar taps go through onClick, which either changes formatting
 * directly or opens a picker. Picker results return in onActivityResult, where each file goes to
 * the inherited uploadImage, and on success the string it returns is inserted into the editor.
 * mSizeSelect and mColorSelect are static and not reset in onCreate, so a new instance starts from
 * the previous choice.
 */
package com.britetia.activity.RichText;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.video.RecordVideoActivity;
import com.britetia.bean.RichColorBean;
import com.britetia.global.GlobalKt;
import com.britetia.richeditor.RichEditor;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.PhotoBitmapUtils;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectVideoDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener for the title and toolbar views, so onClick dispatches on the
 * view id.
 */
public class RichTextActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult tells picker results apart by these request codes together with
     * requestConVideo and requestConMyVideo.
     */
    private static final int REQUEST_IMAGE = 1002;
    private static final int REQUEST_GIF = 1003;
    /**
     * Name of the single temporary file that saveBitmap replaces on each call, placed in the
     * external storage root.
     */
    private static final String TEMP_FILE_NAME = "temp_info_img.png";
    private TextView tvTitle;
    private TextView tvRight;

    RichEditor mEditor;
    static boolean isItalic = false;
    static boolean isBold = false;
    /**
     * Holds the same value the size dialog last passed to setFontSize (1 to 4), so the dialog can
     * mark that row when it next opens.
     */
    static int mSizeSelect = 2;
    /**
     * Index into mColorList of the chosen color; 14 falls within the 18 colors built from
     * setColorNums, and the grid shows its check mark there.
     */
    private static int mColorSelect = 14;
    private Button bt_color;
    /**
     * Check-mark views of the size dialog, found again each time it opens; the numbering runs
     * opposite to the layout ids, so img_4 belongs to the first row.
     */
    ImageView img_1, img_2, img_3, img_4;

    private ImageButton ib_Bold;
    private ImageButton ib_Italic;
    private Button ib_Color;
    private ImageButton ib_Size;
    private ImageButton ib_Video;
    private ImageButton ib_Img;
    private String str;
    private GridView mGvColor;
    /**
     * Request codes for a video picked from the gallery (105) and one recorded in
     * RecordVideoActivity (106).
     */
    int requestConVideo = 105;
    int requestConMyVideo = 106;
    /**
     * Degrees passed to the rotation helper when a picked image is decoded.
     */
    private int mPhotoAngle = 0;
    private List<RichColorBean> mColorList = new ArrayList<>();
    private CommonAdapter mColorAdapter;
    /**
     * Color resource ids that setColorList resolves to color ints.
     */
    private int[] colorNums;
    /**
     * Set by the first back press that shows the warning; it is never cleared, so every later back
     * press leaves directly.
     */
    private boolean mBackWarned = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_richtext2);
        // initViews calls length() on this value, so callers are expected to supply the extra.
        str = getIntent().getStringExtra("str");
        // Only the bold flag is reset here, to match a fresh editor; the size and color choices
        // keep their earlier values.
        isBold = false;
        // Views must be found in initViews before initEvents attaches listeners to them.
        initViews();
        initEvents();
        // Builds the color list up front; later calls find it non-empty and add nothing.
        setColorList();
    }



    private void initViews() {
        //返回
        findViewById(R.id.ib_title_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title_content);
        tvRight = findViewById(R.id.tv_title_right);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("会议介绍");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        mEditor = findViewById(R.id.editor);
        mEditor.focusEditor();
        // Starts at font size 3, the same value the second row of the size dialog applies.
        mEditor.setFontSize(3);
         mEditor.setPadding(10, 0, 10, 20);
        ib_Bold = findViewById(R.id.action_bold);
        ib_Italic = findViewById(R.id.action_italic);
        ib_Color = findViewById(R.id.action_color);
        ib_Img = findViewById(R.id.action_image);
        ib_Size = findViewById(R.id.action_size);
        // ib_Color and bt_color point to the same action_color view: one receives the click, the
        // other has its text tinted by the color dialog.
        bt_color = findViewById(R.id.action_color);
        ib_Video = findViewById(R.id.action_video);
        // HTML is loaded only for a non-empty string; otherwise the editor starts blank.
        if (str.length()>0)mEditor.setHtml(str);
    }

    private void initEvents() {
        tvRight.setOnClickListener(this);
        ib_Bold.setOnClickListener(this);
        ib_Italic.setOnClickListener(this);
        ib_Color.setOnClickListener(this);
        ib_Size.setOnClickListener(this);
        ib_Img.setOnClickListener(this);
        ib_Video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title back arrow finishes without setting any result.
            case R.id.ib_title_back:
                finish();
                break;
            case R.id.action_image:
                // Both dialog choices pass REQUEST_IMAGE, so camera and album results arrive in
                // the same branch of onActivityResult.
                KeyUtils.closeKeybord(mEditor, this);
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        //相机
                        cameraAlbum(REQUEST_IMAGE);
                    }
                    @Override
                    public void onBtnPhotoClick() {
                        //相册
                        album(REQUEST_IMAGE);
                    }
                });
                break;
            // The color button opens the GIF picker, and its results come back under REQUEST_GIF.
            case R.id.action_color:
                KeyUtils.closeKeybord(mEditor, this);
                albumGif(REQUEST_GIF);
                break;
            case R.id.action_size:
                showRichSizeDialog();
                break;
            case R.id.action_bold:
                // The icon is chosen from the state before the toggle. When isBold is false, the
                // highlighted icon is shown and the flag then becomes true.
                ib_Bold.setImageResource(isBold ? R.drawable.icon_rich_bold : R.drawable.icon_rich_bold_ed);
                mEditor.setBold();
                isBold = !isBold;
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent();
                // The caller receives the editor HTML under "info" with result code 115, and the
                // keyboard is hidden before the screen closes.
                intent.putExtra("info",mEditor.getHtml());
                setResult(115,intent);
                KeyUtils.closeKeybord(mEditor, this);
                finish();
                break;
            case R.id.action_video:
                // Recording returns under requestConMyVideo and the gallery choice under
                // requestConVideo; onActivityResult routes both to uploadVideo.
                new SelectVideoDialog(this).show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        startActivityForResult(new Intent(RichTextActivity2.this, RecordVideoActivity.class), requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        albumVideo(requestConVideo);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode,resultCode,data );

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK){
            List<LocalMedia>mSeletss = PictureSelector.obtainMultipleResult(data);
            // A one-element array lets every lambda decrement the same counter. With three images,
            // pending starts at 3 and drops to 0 in the third callback to run.
            final int[] pending = {mSeletss.size()};
            //图片回调
            showLoad();
            for (LocalMedia media : mSeletss){
                String path = media.getPath();
                // As on the video path, s is inserted only when the success flag b is set.
                uploadImage(path,(b, s) -> {
                    // The loader is closed by the last upload to finish.
                    if (--pending[0] == 0) closeLoad();
                    if (b) mEditor.insertImage(s, "图片");
                    return null;
                });
            }
        } else if (requestCode==REQUEST_GIF&&resultCode==RESULT_OK){
            List<LocalMedia>mSeletss = PictureSelector.obtainMultipleResult(data);
            // Same flow as the image branch; only the alt text of the inserted image differs.
            final int[] pending = {mSeletss.size()};
            //图片回调
            showLoad();
            for (LocalMedia media : mSeletss){
                String path = media.getPath();
                uploadImage(path,(b, s) -> {
                    if (--pending[0] == 0) closeLoad();
                    if (b) mEditor.insertImage(s, "动图");
                    return null;
                });
            }
        } else if(requestCode==requestConMyVideo && resultCode==RESULT_OK){
            // The recording screen returns the file path in its "path" extra.
            String path = data.getStringExtra("path");
            uploadVideo(path);
        } else if (requestCode == requestConVideo && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first selected video is used. Its path is resolved by FilePathNewUtil,
                // with getFileAbsolutePath as a fallback when the first lookup gives null, and
                // uploadVideo reports a path that is still null.
                List<LocalMedia>mSelesti = PictureSelector.obtainMultipleResult(data);
                Uri uri = android.net.Uri.parse(mSelesti.get(0).getPath());
                String picturePath = FilePathNewUtil.getRealFilePath(this, uri);
                if (picturePath == null) {
                    picturePath = FilePathNewUtil.getFileAbsolutePath(this, uri);
                }
                uploadVideo(picturePath);
            }
        }
        // When the picker was cancelled no upload was started, so the loader is closed here.
        if (resultCode != RESULT_OK) closeLoad();
    }

    //上传文件
    private void uploadFile(String types, String url) {
        // Uses the uploadImage overload that also takes a type string; the outcome is shown only
        // as a toast, and nothing is inserted into the editor.
        showLoad();
        uploadImage(url, types,(bl, s) -> {
            closeLoad();
            if (bl) GlobalKt.showToast("上传成功");
            else GlobalKt.showToast("上传失败");
            return null;
        });
    }

    private void uploadVideo(String picturePath) {
        // A null path shows the failure toast. Otherwise the size must be under 1024*1024*100 =
        // 104,857,600 bytes, so a 150 MB file gets the size toast and is not uploaded.
        // File.length() returns 0 for a missing file, which passes this check.
        if (picturePath != null) {
            File file = new File(picturePath);
            long size = file.length();
            if (size < 1024 * 1024 * 100) {
                //上传视频回调
                showLoad();
                uploadImage(picturePath,(b, s) -> {
                    closeLoad();
                    // On success the returned string is inserted as a video; on failure only the
                    // loader closes.
                    if (b) mEditor.insertVideo(s);
                    return null;
                });
            } else {
                GlobalKt.showToast( "视频大小不可超过100M" );
            }
        } else {
            GlobalKt.showToast( "文件获取失败" );
        }
    }

    private void showRichColorDialog() {
        //底部弹出对话框
        final Dialog dialog = new Dialog(RichTextActivity2.this, R.style.noticeDialog);
        dialog.setContentView(R.layout.alert_rich_color_dialog);
        mGvColor = dialog.findViewById(R.id.gv_color);
        getColorList();
        //底部弹出
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
        // A pick applies the color to the editor, stores its index so the next opening marks it,
        // tints the color button text, then closes the dialog and reopens the keyboard.
        mGvColor.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mEditor.setTextColor(mColorList.get(position).getColor());
                mColorSelect = position;
                bt_color.setTextColor(mColorList.get(position).getColor());
                dialog.cancel();
                KeyUtils.openKeybord(mEditor, RichTextActivity2.this);
            }
        });
        // The set view closes the dialog without changing the color.
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void getColorList() {
        // The list is filled only when empty, so reopening the dialog reuses the same entries
        // while a new adapter is built each time.
        setColorList();
        mColorAdapter = new CommonAdapter<RichColorBean>(this,R.layout.item_rich_color,mColorList) {
            @Override
            protected void convert(ViewHolder holder, RichColorBean item, int position) {
                TextView img_icon = holder.getView(R.id.tv_rich_color);
                TextView img_ed = holder.getView(R.id.tv_rich_color_ed);
                // Grid item views are reused, so each row not at mColorSelect must hide its check
                // mark explicitly.
                if (mColorSelect==position){
                    img_ed.setVisibility(View.VISIBLE);
                }else{
                    img_ed.setVisibility(View.GONE);
                }
                // The swatch background has to be a GradientDrawable for this cast; its fill is
                // set to the item's color.
                GradientDrawable   myGrad = (GradientDrawable)img_icon.getBackground();
                myGrad.setColor(item.getColor());
            }
        };
        mGvColor.setAdapter(mColorAdapter);
        mColorAdapter.notifyDataSetChanged();
    }

    private void setColorList() {
        setColorNums();
        // Guards against duplicates: with 18 ids, the first call adds 18 beans and each later call
        // adds none.
        if (mColorList.size()<1){
            for (int i = 0; i < colorNums.length; i++) {
                RichColorBean bean = new RichColorBean();
                // Resolves the resource id to the color int that setTextColor and the swatch use.
                bean.setColor(getResources().getColor(colorNums[i]));
                mColorList.add(i,bean);
            }
        }
    }

    private void setColorNums(){
        colorNums = new int []{R.color.color1,R.color.color2,R.color.color3,R.color.color4,R.color.color5,R.color.color6,R.color.color7
                ,R.color.color8,R.color.color9,R.color.color10,R.color.color11,R.color.color12,R.color.color13,R.color.color14,R.color.color15,R.color.color16,R.color.color17,R.color.color18};
    }

    private void showRichSizeDialog() {
        //底部弹出对话框
        final Dialog dialog = new Dialog(RichTextActivity2.this, R.style.noticeDialog);
        dialog.setContentView(R.layout.alert_rich_size_dialog);

        //底部弹出
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();

        //字体大小设置
        RelativeLayout rl_1 = dialog.findViewById(R.id.ll_rich_size1);
        RelativeLayout rl_2 = dialog.findViewById(R.id.ll_rich_size2);
        RelativeLayout rl_3 = dialog.findViewById(R.id.ll_rich_size3);
        RelativeLayout rl_4 = dialog.findViewById(R.id.ll_rich_size4);
        img_4 = dialog.findViewById(R.id.iv_rich_size1_ed);
        img_3 = dialog.findViewById(R.id.iv_rich_size2_ed);
        img_2 = dialog.findViewById(R.id.iv_rich_size3_ed);
        img_1 = dialog.findViewById(R.id.iv_rich_size4_ed);
        // Marks the current size. For example, mSizeSelect 4 shows img_4, the check of the first
        // row (ll_rich_size1); any value outside 1 to 4 leaves the checks as the layout sets them.
        if (mSizeSelect==4){
            img_4.setVisibility(View.VISIBLE);
            img_3.setVisibility(View.GONE);
            img_2.setVisibility(View.GONE);
            img_1.setVisibility(View.GONE);
        }else if (mSizeSelect==3){
            img_3.setVisibility(View.VISIBLE);
            img_4.setVisibility(View.GONE);
            img_2.setVisibility(View.GONE);
            img_1.setVisibility(View.GONE);
        }else if (mSizeSelect==2){
            img_2.setVisibility(View.VISIBLE);
            img_3.setVisibility(View.GONE);
            img_4.setVisibility(View.GONE);
            img_1.setVisibility(View.GONE);
        }else if (mSizeSelect==1){
            img_1.setVisibility(View.VISIBLE);
            img_3.setVisibility(View.GONE);
            img_4.setVisibility(View.GONE);
            img_2.setVisibility(View.GONE);
        }

        // Font sizes run downward by row: row 1 applies 4, row 2 applies 3, row 3 applies 2, row 4
        // applies 1. mSizeSelect takes the same value each time.
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setFontSize(4);
                mSizeSelect = 4;
                dialog.cancel();
                KeyUtils.openKeybord(mEditor, RichTextActivity2.this);
            }
        });
        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setFontSize(3);
                mSizeSelect = 3;
                dialog.cancel();
                KeyUtils.openKeybord(mEditor, RichTextActivity2.this);
            }
        });
        rl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setFontSize(2);
                mSizeSelect = 2;
                dialog.cancel();
                KeyUtils.openKeybord(mEditor, RichTextActivity2.this);
            }
        });
        rl_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setFontSize(1);
                mSizeSelect = 1;
                dialog.cancel();
                KeyUtils.openKeybord(mEditor, RichTextActivity2.this);
            }
        });

        // The set view closes the dialog without changing the size.
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private String upImageToView(Uri uri) {
        // Decodes the image at uri, rotates it by mPhotoAngle, writes it to the temp file and
        // returns that path. It returns null for a null uri or a null decoded bitmap.
        if (uri == null) return null;
        else {
            Bitmap bitmap = decodeAngleUriAsBitmap( uri );
            if (bitmap != null) {
                File file = saveBitmap( bitmap );
                return file.getPath();
            }else return null;
        }
    }

    private Bitmap decodeAngleUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, with no downscaling.
            options.inSampleSize = 1;
            bitmap = BitmapFactory.decodeStream(
                    getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            // openInputStream throws this when the uri cannot be opened, and the method then
            // returns null.
            e.printStackTrace();
            return null;
        }
        return PhotoBitmapUtils.rotaingImageView(mPhotoAngle, bitmap);
    }

    /**
     * 保存图片到手机中
     */
    public File saveBitmap(Bitmap photo) {
        File file = new File( Environment.getExternalStorageDirectory(), TEMP_FILE_NAME);
        // Every call targets the same file and deletes it first, so an earlier image is replaced.
        if (file.exists()) file.delete();
        // With a null bitmap nothing is written, and the returned File refers to the path just
        // deleted.
        if (photo != null) {
            try {
                ByteArrayOutputStream baos;
                baos = new ByteArrayOutputStream();
                // Encoded in memory as JPEG at quality 100, then written to the file in one call.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] photodata = baos.toByteArray();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(photodata);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Write errors are only printed; the File is returned either way.
        return file;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key is handled, so auto-repeat cannot pass the warning.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back leaves the screen at once when getHtml() returns null. Otherwise the first
            // press shows a warning and is consumed, and the next press leaves. The title back button
            // finishes the screen without setting a result.
            if (mEditor.getHtml()==null || mBackWarned) finish();
            else {
                mBackWarned = true;
                GlobalKt.showToast("尚未保存修改内容，您确定返回吗？");
            }
            // Returning true consumes the key in both cases, so the default back handling does not
            // also run.
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }



}

/*
 * Hosts a web-based rich text editor: the HTML passed in the "strInfo" extra is loaded into
 * RichEditor, and toolbar taps all go through one onClick that either calls an editor command or
 * opens a picker or dialog. Pickers and the video recorder report back in onActivityResult, where
 * each chosen file is uploaded and the returned url is inserted at the cursor. The font style bar
 * is shown and hidden by height animations that share the isAnimating flag. Saving, through the
 * save button or the back prompt, returns the editor HTML under "strInfo" with result code
 * ACTIVITY_RICHTEXT and then finishes. onCreate must set the layout, then run initViews before
 * initEvents, because initEvents uses the views that initViews looks up.
 */
package com.britetia.activity.RichText;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.video.RecordVideoActivity;
import com.britetia.global.GlobalKt;
import com.britetia.richeditor.RichEditor;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectVideoDialog;

import java.io.File;
import java.util.List;

public class OldRichTextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the image and animated image pickers; onActivityResult matches them to
     * choose the alt text "图片" or "动图" for the inserted images.
     */
    private static final int REQUEST_IMAGE = 1002;
    private static final int REQUEST_GIF = 1003;
    // 返回结果码
    public final static int ACTIVITY_RICHTEXT = 115;
    /**
     * Video request codes: 105 comes back from the gallery picker and 106 from
     * RecordVideoActivity, and both results end in uploadVideo.
     */
    int requestConVideo = 105;
    int requestConMyVideo = 106;
    // 标题Text
    private TextView tvTitle;
    // 右侧保存按钮
    private TextView tvRight;
    // 输入View
    private RichEditor mEditor;
    // 底部工具bar
    private LinearLayout llAction;
    private LinearLayout llFontStyle;
    // 底部工具View
    private ImageButton ibUndo;
    private ImageButton ibRedo;
    private ImageButton ibAction;
    private ImageButton ibFont;
    private ImageButton ibGif;
    private ImageButton ibImage;
    private ImageButton ibVideo;
    private Button btPre;

    private ImageButton ibH1;
    private ImageButton ibH2;
    private ImageButton ibBold;
    private ImageButton ibUline;
    private ImageButton ibYy;
    private ImageButton ibLink;
    private ImageButton ibLine;
    private ImageButton ibListUL;

    private String htmlStr;
    private boolean isListUL = false;
    /**
     * Toggled on each ib_yy tap; it decides both the button icon and whether the next tap starts a
     * quote or leaves it.
     */
    private boolean isBlockquote = false;

    /**
     * 字体样式栏的测量高度
     */
    private int mFoldedViewMeasureHeight;

    private void initViews() {
        // Same extra key that the save paths use for the returned HTML, so a caller can pass the
        // saved result straight back in.
        htmlStr = getIntent().getStringExtra("strInfo");
        findViewById(R.id.iv_left).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑");
        tvRight.setText("保存");

        mEditor = findViewById(R.id.editor);
        mEditor.setFontSize(3);
        mEditor.setPadding(10, 5, 10, 20);

        llAction = findViewById(R.id.ll_action);
        llFontStyle = findViewById(R.id.ll_e_style);
        ibUndo = findViewById(R.id.ib_undo);
        ibRedo = findViewById(R.id.ib_redo);

        ibAction = findViewById(R.id.ib_action);
        ibFont = findViewById(R.id.ib_font);
        ibGif = findViewById(R.id.ib_gif);
        ibImage = findViewById(R.id.ib_image);
        ibVideo = findViewById(R.id.ib_video);
        btPre = findViewById(R.id.bt_pre);

        ibH1 = findViewById(R.id.ib_h1);
        ibH2 = findViewById(R.id.ib_h2);
        ibYy = findViewById(R.id.ib_yy);

        ibBold = findViewById(R.id.ib_b);
        ibUline = findViewById(R.id.ib_u);
        ibListUL = findViewById(R.id.ib_uo);
        ibLink = findViewById(R.id.ib_link);
        ibLine = findViewById(R.id.ib_line);

        // With no initial HTML the editor only shows a placeholder; otherwise it takes focus first
        // and then loads the given HTML.
        if (StringUtil.isEmpty(htmlStr)) {
            mEditor.setPlaceholder("点击输入内容");
            mEditor.focusEditor();
        } else {
            mEditor.focusEditor();
            mEditor.setHtml(htmlStr);
        }
    }

    private void initWebview() {
        WebSettings settings = mEditor.getSettings();
        //设置webview支持javascript脚本
        settings.setJavaScriptEnabled(true);
        //设置不加载网络图片
        settings.setBlockNetworkImage(true);
        // Shows the loading view while the page loads and hides it at 100%; network images stay
        // blocked until then and are unblocked when loading completes.
        mEditor.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //隐藏进度条
                    closeLoad();
                    //加载完毕解除到网络图片阻塞
                    mEditor.getSettings().setBlockNetworkImage(false);

                } else {
                    // 加载中
                    showLoad();
                }
            }
        });
    }

    private void initEvents() {
        tvRight.setOnClickListener(this);
        ibUndo.setOnClickListener(this);
        ibRedo.setOnClickListener(this);
        ibAction.setOnClickListener(this);
        ibFont.setOnClickListener(this);
        ibGif.setOnClickListener(this);
        ibImage.setOnClickListener(this);
        ibVideo.setOnClickListener(this);
        btPre.setOnClickListener(this);

        ibH1.setOnClickListener(this);
        ibH2.setOnClickListener(this);
        ibYy.setOnClickListener(this);
        ibBold.setOnClickListener(this);
        ibUline.setOnClickListener(this);
        ibListUL.setOnClickListener(this);
        ibLink.setOnClickListener(this);
        ibLine.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_richtext_old);
        initViews();
        initEvents();

        // The Handler is created on the main thread, so the keyboard request runs there 600 ms
        // after onCreate instead of straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyUtils.showKeyboard(mEditor);
            }
        }, 600);
    }

    @Override
    public void onClick(View v) {
        // 字体样式和引用按钮以外的点击都收起样式栏
        if (v.getId() != R.id.ib_font && v.getId() != R.id.ib_yy) {
            llFontStyle.setVisibility(View.GONE);
            animateClose(llFontStyle);
        }
        switch (v.getId()) {
            case R.id.bt_pre:
                // Preview opens only when the editor reports non-empty HTML; otherwise a "no
                // content" toast is shown.
                if (StringUtil.isEmpty(mEditor.getHtml())) {
                    GlobalKt.showToast("暂无内容");
                } else {
                    ActivityUtil.toWebActivity(this, "预览", mEditor.getHtml());
                }
                break;
            case R.id.iv_left:
                // 返回
                if (mEditor.getHtml() == null) {
                    finish();
                } else {
                    showSaveDiaLog();
                }
                break;
            case R.id.tv_right:
                // 保存
                setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
                KeyUtils.closeKeybord(mEditor, this);
                finish();
                break;
            case R.id.ib_action:
            case R.id.ib_link:
                // 插入链接
                showLinkDialog();
                break;
            //字体样式
            case R.id.ib_font:
                // 菜单折叠  样式展开
                llAction.setVisibility(View.GONE);
                // Taps on the font button during a running animation are ignored; the flag is
                // cleared in onAnimationEnd of the open and close animators.
                if (isAnimating) {
                    // 正在执行动画 return
                    return;
                } else {
                    isAnimating = true;
                }
                // The current visibility picks the direction: a GONE bar is opened, and any other
                // state is closed.
                if (llFontStyle.getVisibility() == View.GONE) {
                    animateOpen(llFontStyle);
                } else {
                    animateClose(llFontStyle);
                }
                break;
            case R.id.ib_undo:
                // 上一步
                mEditor.undo();
                break;
            case R.id.ib_redo:
                // 下一步
                mEditor.redo();
                break;
            case R.id.ib_image:
                // 添加相册图片
                KeyUtils.closeKeybord(mEditor, OldRichTextActivity.this);
                new SelectTypeDialog(OldRichTextActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        // 拍照
                        cameraAlbum(REQUEST_IMAGE);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        // 相册
                        albumGif(REQUEST_IMAGE);
                    }
                });
                break;
            case R.id.ib_video:
                // 添加视频
                new SelectVideoDialog(OldRichTextActivity.this).show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        startActivityForResult(new Intent(OldRichTextActivity.this, RecordVideoActivity.class), requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        albumVideo(requestConVideo);
                    }
                });
                break;
            case R.id.ib_gif:
                // 添加动图
                KeyUtils.closeKeybord(mEditor, OldRichTextActivity.this);
                albumGif(REQUEST_GIF);
                break;
            case R.id.ib_h1:
                // The two heading buttons pass levels 3 and 4 to the editor.
                mEditor.setHeading(3);
                break;
            case R.id.ib_h2:
                mEditor.setHeading(4);
                break;
            case R.id.ib_yy:
                // Worked case: the first tap sees false, sets the selected icon and calls
                // setBlockquote2, then flips the flag to true; the next tap restores the icon and
                // inserts a line break, then flips it back to false.
                if (isBlockquote) {
                    ibYy.setImageResource(R.drawable.ic_rich_yy);
                    mEditor.insertBr();
                } else {
                    ibYy.setImageResource(R.drawable.ic_rich_yyed);
                    mEditor.setBlockquote2();
                }
                isBlockquote = !isBlockquote;
                break;
            case R.id.ib_b:
                mEditor.setBold();
                break;
            case R.id.ib_u:
                mEditor.setUnderline();
                break;

            case R.id.ib_uo:
                mEditor.setBullets();
                break;
            case R.id.ib_line:
                mEditor.insertHrDiv();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Every selected item is uploaded separately, and each upload that reports ok inserts
            // its own image at the cursor.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            // A one-element array lets the lambdas decrement a shared count. With three items,
            // loading is shown once and hidden when the third callback arrives, whether or not
            // that upload succeeded.
            final int[] pending = {localMedias.size()};
            showLoad();
            // 多选
            for (LocalMedia localMedia : localMedias) {
                // Each image is inserted when its own callback runs, so the order in the document
                // follows the order in which callbacks arrive, not the order of selection.
                uploadImage(localMedia.getPath(), (ok, url) -> {
                    if (--pending[0] == 0) {
                        closeLoad();
                    }
                    if (ok) {
                        mEditor.insertImage(url, "图片");
                    }
                    return null;
                });
            }
            mEditor.onResume();
        } else if (requestCode == REQUEST_GIF && resultCode == RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            final int[] pending = {localMedias.size()};
            showLoad();
            // 多选
            for (LocalMedia localMedia : localMedias) {
                // Same counted upload as the image branch, but inserted images get the alt text
                // "动图".
                uploadImage(localMedia.getPath(), (ok, url) -> {
                    if (--pending[0] == 0) {
                        closeLoad();
                    }
                    if (ok) {
                        mEditor.insertImage(url, "动图");
                    }
                    return null;
                });
            }
        } else if (requestCode == requestConMyVideo && resultCode == RESULT_OK) {
            // The recorder puts the file path of the new video in the "path" extra.
            String path = data.getStringExtra("path");
            uploadVideo(path);

        } else if (requestCode == requestConVideo && resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used. Its path is parsed as a Uri and resolved
                // through getRealFilePath, with getFileAbsolutePath as the fallback; if both give
                // null, uploadVideo shows the failure toast.
                String path = medias.get(0).getPath();
                Uri uri = Uri.parse(path);
                String absolutePath = FilePathNewUtil.getRealFilePath(this, uri);
                if (absolutePath == null) {
                    absolutePath = FilePathNewUtil.getFileAbsolutePath(this, uri);
                }
                String strPath = absolutePath;
                uploadVideo(strPath);
            }
        }
    }

    private void uploadVideo(String path) {
        if (path != null) {
            File file = new File(path);
            // The limit is 1024*1024*100 = 104,857,600 bytes, so an 80 MB file is uploaded and a
            // 120 MB file only gets a toast. File.length returns 0 for a missing file, so such a
            // path passes this check.
            if (file.length() < (1024 * 1024 * 100)) {
                showLoad();
                // This overload also passes the file name. As with the image callbacks, the video
                // is inserted only when the upload reports ok.
                uploadImage(path, file.getName(), (ok, url) -> {
                    // A single upload needs no counter, so the first callback hides the loading
                    // view.
                    closeLoad();
                    if (ok) {
                        mEditor.insertVideo(url);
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
     * Builds a dialog that cannot be cancelled by tapping outside, with a link field and a display
     * text field.
     */
    private void showLinkDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_link, null, false);
        final EditText editText = (EditText) view.findViewById(R.id.edit);
        final EditText ednr = (EditText) view.findViewById(R.id.name);
        builder.setView(view);
        builder.setTitle("添加链接");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing the stripped text back fires this watcher again, but the new text has no
                // spaces, so the second pass does nothing. Moving the selection to the end keeps
                // the cursor after the text.
                if (s.toString().contains(" ")) {
                    editText.setText(s.toString().trim().replace(" ", ""));
                    editText.setSelection(editText.getText().length());
                }
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String link = editText.getText().toString().trim().replace(" ", "");
                String neirong = ednr.getText().toString().trim();
                // An empty link inserts nothing; the display text may be empty and is passed as it
                // is.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                mEditor.insertLink(link, neirong);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Measures the style bar with no size limits, then multiplies the measured pixel height by the
     * density and adds 0.5 to round: 40 px at density 2.0 gives 80.
     */
    private void getViewMeasureHeight() {
        float density = getResources().getDisplayMetrics().density;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llFontStyle.measure(widthSpec, heightSpec);
        mFoldedViewMeasureHeight = (int) (density * llFontStyle.getMeasuredHeight() + 0.5);
    }

    /**
     * Shared by the font button guard and both animators' end listeners.
     */
    boolean isAnimating = false;

    /**
     * @desc 头布局打开
     */
    private void animateOpen(LinearLayout view) {
        // The bar is made visible before its height grows, so the animation can be seen. The
        // target is 50dp converted to pixels, for example 150 px at density 3.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, ScreenUtils.dip2px(this, 50f));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * @desc 头布局关闭
     */
    private void animateClose(final LinearLayout view) {
        // Shrinks from the current laid-out height to 0 and sets GONE only when the animation
        // ends, so the bar stays visible while it collapses.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * @desc 动画
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // No duration is set, so ValueAnimator's default applies. Each frame writes the animated
        // int into layoutParams.height and sets the params again so the view is laid out at the
        // new height.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    // 修改内容尚未保存 ，提示用户保存
    private void showSaveDiaLog() {
        // "返回" discards the changes and finishes without setting a result; "保存" runs the same
        // steps as the save button.
        new AlertDialog.Builder(this).setMessage("修改内容尚未保存，是否保存？").setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
                KeyUtils.closeKeybord(mEditor, OldRichTextActivity.this);
                finish();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, since repeats from holding the key are skipped,
        // and it goes through the same null check as the title bar back button. Returning true
        // consumes it, and all other keys take the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mEditor.getHtml() == null) {
                finish();
            } else {
                showSaveDiaLog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

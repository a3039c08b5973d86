/*
 * Hosts a rich-text HTML editor screen. It loads starting HTML from the launching intent, wires a
 * formatting toolbar to RichEditor commands, and inserts images, GIFs and videos that come back
 * from picker or recorder screens after they are uploaded. The toggle flags isBold, isUline,
 * isListUL, isBlockquote and isH1 are shared by two writers: onClick flips them on each press, and
 * the decoration listener resets them from the editor's reported state at the cursor. Saving
 * returns the HTML as an activity result when no orgId was passed. Otherwise it posts the HTML to
 * the server first and returns it only after a successful response.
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
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.richeditor.RichEditor;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DialogUtil;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectVideoDialog;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The activity is its own click listener for every toolbar and title button and dispatches on the
 * view id in onClick.
 */
public class RichTextActivity extends BaseActivity implements View.OnClickListener {

    private RichEditor mEditor;
    private ImageButton ibAction;
    private LinearLayout llAction;
    private LinearLayout llFontStyle;
    private ImageButton ibUndo;
    private ImageButton ibRedo;
    private ImageButton ibFont;
    private ImageButton ibGif;
    private ImageButton ibImage;
    private ImageButton ibVideo;
    private Button btPre;
    private ImageButton ibH1;
    private ImageButton ibH2;
    private ImageButton ibYy;
    private ImageButton ibBold;
    private ImageButton ibULine;
    private ImageButton ibListUL;
    private ImageButton ibLink;
    private ImageButton ibLine;
    /**
     * Written only by getViewMeasureHeight; the open animation uses a fixed 50dp target rather
     * than this value.
     */
    private int mFoldedViewMeasureHeight;

    /**
     * Starting HTML from the "strInfo" extra; when empty, initViews shows a placeholder instead of
     * loading it.
     */
    private String htmlStr;
    private TextView tvTitle;
    private TextView tvRight;

    /**
     * Passed to setResult as the result code in place of RESULT_OK, so a caller must compare
     * resultCode against 115 to read the "strInfo" extra.
     */
    public final static int ACTIVITY_RICHTEXT = 115;
    /**
     * The four request codes (1002, 1003, 105, 106) are what onActivityResult branches on, so they
     * must stay distinct from each other.
     */
    private final static int REQUEST_IMAGE = 1002;
    private final static int REQUEST_GIF = 1003;
    int requestConVideo = 105;
    int requestConMyVideo = 106;
    /**
     * Each flag is true when the style is not active, so the next press applies it. The decoration
     * listener writes false whenever the editor reports that style at the cursor.
     */
    private boolean isListUL = true, isBlockquote = true, isBold = true, isUline = true, isH1 = true;
    private int onePage = 1;

    /**
     * Selects the save path: empty means return the HTML locally, non-empty means send it to the
     * server as the "id" field first.
     */
    private String orgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // The layout must be set before initViews, because initViews looks up every view;
        // initEvents and initListener in turn dereference the fields that initViews fills.
        setContentView(R.layout.activity_richtext);
        initViews();
        initEvents();
        initListener();
        // Posted 600 ms later instead of called directly, so the keyboard is requested after
        // onCreate has returned and the editor has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyUtils.showKeyboard(mEditor);
            }
        }, 600);
    }

    private void initViews() {
        // Both extras are read once here; a launching intent without "orgId" leaves orgId null
        // rather than the empty initial value.
        htmlStr = getIntent().getStringExtra("strInfo");
        orgId = getIntent().getStringExtra("orgId");
        findViewById(R.id.title_back_iv).setOnClickListener(this);
        tvTitle = findViewById(R.id.title_tv);
        tvRight = findViewById(R.id.title_right_tv);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑");
        tvRight.setText("保存");
        mEditor = (RichEditor) findViewById(R.id.editor);
        mEditor.setEditorFontSize(17);
        mEditor.setPadding(18, 10, 18, 20);
        llAction = (LinearLayout) findViewById(R.id.ll_action);
        llFontStyle = (LinearLayout) findViewById(R.id.ll_font_style);
        ibUndo = (ImageButton) findViewById(R.id.ib_action_undo);
        ibRedo = (ImageButton) findViewById(R.id.ib_action_redo);
        ibAction = (ImageButton) findViewById(R.id.ib_action);
        ibFont = (ImageButton) findViewById(R.id.ib_action_moreten);
        ibGif = (ImageButton) findViewById(R.id.ib_action_gif);
        ibImage = (ImageButton) findViewById(R.id.ib_action_image);
        ibVideo = (ImageButton) findViewById(R.id.ib_action_video);
        btPre = (Button) findViewById(R.id.bt_pre);
        ibH1 = (ImageButton) findViewById(R.id.ib_action_h1);
        ibH2 = (ImageButton) findViewById(R.id.ib_action_h2);
        ibYy = (ImageButton) findViewById(R.id.ib_action_yy);
        ibBold = (ImageButton) findViewById(R.id.ib_action_bold);
        ibULine = (ImageButton) findViewById(R.id.ib_action_uline);
        ibListUL = (ImageButton) findViewById(R.id.ib_action_listul);
        ibLink = (ImageButton) findViewById(R.id.ib_action_link);
        ibLine = (ImageButton) findViewById(R.id.ib_action_line);
        // With no starting HTML only the placeholder is set. Otherwise the editor is focused first
        // and then filled with the HTML.
        if (StringUtil.isEmpty(htmlStr)) {
            mEditor.setPlaceholder("点击输入内容");
            mEditor.focusEditor();
        } else {
            mEditor.focusEditor();
            mEditor.setHtml(htmlStr);
        }
    }

    private void initListener() {
        // The editor reports active styles as one string, and each check uses contains on the enum
        // name. For example, text "BOLD,UNDERLINE" highlights the bold and underline icons and
        // sets isBold and isUline to false, so the next press on either removes the style.
        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {

            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                if (text.contains(RichEditor.Type.BOLD.toString())) {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bolded);
                    isBold = false;
                } else {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bold);
                    isBold = true;
                }

                if (text.contains(RichEditor.Type.UNDERLINE.toString())) {
                    ibULine.setImageResource(R.drawable.ic_rich_new_ulineed);
                    isUline = false;
                } else {
                    ibULine.setImageResource(R.drawable.ic_rich_new_uline);
                    isUline = true;
                }

                if (text.contains(RichEditor.Type.UNORDEREDLIST.toString())) {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosxed);
                    isListUL = false;
                } else {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosx);
                    isListUL = true;
                }

                if (text.contains(RichEditor.Type.BLOCKQUOTE.toString())) {
                    ibYy.setImageResource(R.drawable.ic_rich_new_yyed);
                    isBlockquote = false;
                } else {
                    ibYy.setImageResource(R.drawable.ic_rich_new_yy);
                    isBlockquote = true;
                }

                // The H1 toolbar button is kept in sync with the editor's H3 type, matching
                // setMyH3 in onClick.
                if (text.contains(RichEditor.Type.H3.toString())) {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1ed);
                    isH1 = false;
                } else {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1);
                    isH1 = true;
                }

                // When the cursor is inside a quote and an ENTER is reported, the editor is
                // outdented. Pressing enter therefore leaves the quote instead of continuing it.
                // prepareInsert runs before setOutdent, the same pair onClick uses when turning
                // the H1 style off.
                if (text.contains(RichEditor.Type.BLOCKQUOTE.toString()) && text.contains(RichEditor.Type.ENTER.toString())) {
                    mEditor.prepareInsert();
                    mEditor.setOutdent();
                }
            }
        });
    }

    private void initEvents() {
        // Each registered view needs a matching case in onClick; an id without one falls into the
        // default branch and does nothing.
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
        ibULine.setOnClickListener(this);
        ibListUL.setOnClickListener(this);
        ibLink.setOnClickListener(this);
        ibLine.setOnClickListener(this);
    }

    // Rapid repeated clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        // Any button other than the style-panel toggle and the quote button collapses the style
        // panel and resets its icon. This includes presses made while the panel is already hidden.
        if (v.getId() != R.id.ib_action_moreten && v.getId() != R.id.ib_action_yy) {
            llFontStyle.setVisibility(View.GONE);
            animateClose(llFontStyle);
            ibFont.setImageResource(R.drawable.ic_rich_new_more);
        }
        switch (v.getId()) {
            case R.id.bt_pre:
                // An empty document shows a toast and opens no preview.
                if (StringUtil.isEmpty(mEditor.getHtml())) {
                    GlobalKt.showToast("暂无内容");
                    return;
                }
                ActivityUtil.toWebActivity(RichTextActivity.this, "预览", mEditor.getHtml());
                break;
            case R.id.ib_action:
                showLinkDialog();
                break;
            case R.id.ib_action_gif:
                KeyUtils.closeKeybord(mEditor, RichTextActivity.this);
                albumGif(REQUEST_GIF);
                break;
            case R.id.ib_action_moreten:
                // The other action row is hidden whenever the style panel is toggled. A press
                // while an animation runs is ignored; isAnimating is cleared only in the
                // animators' end listeners.
                llAction.setVisibility(View.GONE);
                if (isAnimating) return;
                isAnimating = true;
                // The panel's current visibility decides direction: GONE opens it, anything else
                // closes it.
                if (llFontStyle.getVisibility() == View.GONE) {
                    ibFont.setImageResource(R.drawable.ic_rich_new_moreed);
                    animateOpen(llFontStyle);
                } else {
                    ibFont.setImageResource(R.drawable.ic_rich_new_more);
                    animateClose(llFontStyle);
                }
                break;
            case R.id.ib_action_image:
                KeyUtils.closeKeybord(mEditor, RichTextActivity.this);
                // Camera and gallery both use REQUEST_IMAGE, so both results go through the same
                // branch that adds a URL suffix to non-GIF images.
                new SelectTypeDialog(RichTextActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        cameraAlbum(REQUEST_IMAGE);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        albumGif(REQUEST_IMAGE);
                    }
                });

                break;
            case R.id.ib_action_video:
                // The recorder returns a file path in a "path" extra under requestConMyVideo,
                // while the gallery returns picker media under requestConVideo.
                new SelectVideoDialog(RichTextActivity.this).show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        startActivityForResult(new Intent(RichTextActivity.this, RecordVideoActivity.class), requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        albumVideo(requestConVideo);
                    }
                });
                break;
            case R.id.ib_action_h1:
                // Turning the style on calls setMyH3. Turning it off uses prepareInsert followed
                // by setOutdent rather than a heading call.
                if (isH1) {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1ed);
                    mEditor.setMyH3();
                } else {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1);
                    mEditor.prepareInsert();
                    mEditor.setOutdent();
                }
                isH1 = !isH1;
                break;
            case R.id.ib_action_h2:
                // Applies setHeading(4) on every press with no toggle state or icon change.
                mEditor.setHeading(4);
                break;
            case R.id.ib_action_yy:
                // The quote is turned on by setMyBlockquote and off by setOutdent alone, without
                // the prepareInsert used in the H1 branch.
                if (isBlockquote) {
                    ibYy.setImageResource(R.drawable.ic_rich_new_yyed);
                    mEditor.setMyBlockquote();
                } else {
                    ibYy.setImageResource(R.drawable.ic_rich_new_yy);
                    mEditor.setOutdent();
                }
                isBlockquote = !isBlockquote;
                break;
            case R.id.ib_action_bold:
                // Both branches issue the same setBold call; only the icon and flag differ, so the
                // icon is correct only while the flag matches the editor state. The underline and
                // list cases below follow the same pattern.
                if (isBold) {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bolded);
                    mEditor.setBold();
                } else {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bold);
                    mEditor.setBold();
                }
                isBold = !isBold;
                break;
            case R.id.ib_action_uline:
                if (isUline) {
                    ibULine.setImageResource(R.drawable.ic_rich_new_ulineed);
                    mEditor.setUnderline();
                } else {
                    ibULine.setImageResource(R.drawable.ic_rich_new_uline);
                    mEditor.setUnderline();
                }
                isUline = !isUline;
                break;
            case R.id.ib_action_listul:
                if (isListUL) {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosxed);
                    mEditor.setBullets();
                } else {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosx);
                    mEditor.setBullets();
                }
                isListUL = !isListUL;
                break;
            case R.id.ib_action_line:
                mEditor.insertHrDiv();
                break;
            case R.id.ib_action_undo:
                mEditor.undo();
                break;
            case R.id.ib_action_redo:
                mEditor.redo();
                break;
            case R.id.title_back_iv:
                // The back arrow behaves like the hardware back key in onKeyDown: leave directly
                // when empty, otherwise ask about saving.
                if (StringUtil.isEmpty(mEditor.getHtml())) {
                    finish();
                } else {
                    showSaveDiaLog();
                }
                break;
            case R.id.title_right_tv:
                // With no orgId the HTML is handed back and the screen closes at once. With an
                // orgId, saveCircleInfo finishes only on server success. The keyboard is closed in
                // both cases.
                if (StringUtil.isEmpty(orgId)) {
                    setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
                    finish();
                } else {
                    saveCircleInfo();
                }
                KeyUtils.closeKeybord(mEditor, RichTextActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked file is uploaded separately. The one-element array lets the anonymous
        // callbacks share a countdown: with 3 images, pending starts at 3 and the loading
        // indicator closes when the third callback brings it to 0.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            final int[] pending = {localMediaList.size()};
            showLoad();
            for (LocalMedia localMedia : localMediaList) {
                uploadImage(localMedia.getPath(), new Function2<Boolean, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean state, String string) {
                        // The decrement comes before the success check, so failed uploads also
                        // count toward closing the loading indicator.
                        if (--pending[0] == 0) {
                            closeLoad();
                        }
                        if (!state) {
                            return null;
                        }
                        String fileSuffix = FileUtils.getFileSuffix(localMedia.getPath());
                        // Only the exact suffixes "gif" and "GIF" are inserted unchanged. Any
                        // other suffix, including mixed case such as "Gif", gets the fixed query
                        // string appended to the uploaded URL.
                        if (fileSuffix.equals("gif") || fileSuffix.equals("GIF")) {
                            mEditor.insertImage(string, "图片");
                        } else {
                            mEditor.insertImage(string + "?imageView2/1/format/jpg/q/80/ignore-error/1", "图片");
                        }
                        return null;
                    }
                });
            }
            // Called right after the uploads are started, not after their callbacks arrive.
            mEditor.onResume();
        } else if (requestCode == REQUEST_GIF && resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // Same countdown as the image branch, but every file is inserted as-is with the "动图"
            // alt text and no URL suffix.
            final int[] pending = {localMediaList.size()};
            showLoad();
            for (LocalMedia localMedia : localMediaList) {
                uploadImage(localMedia.getPath(), new Function2<Boolean, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean state, String string) {
                        if (--pending[0] == 0) {
                            closeLoad();
                        }
                        if (state) mEditor.insertImage(string, "动图");
                        return null;
                    }
                });
            }
        } else if (requestCode == requestConMyVideo && resultCode == RESULT_OK) {
            // The recorder result is handed over as a plain file path from the "path" extra.
            uploadVideo(data.getStringExtra("path"));
        } else if (requestCode == requestConVideo && resultCode == RESULT_OK && null != data) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // Only the first picked video is used. Its path is resolved through getRealFilePath,
            // with getFileAbsolutePath as the fallback when that returns null.
            Uri mVideoUri = Uri.parse(localMediaList.get(0).getPath());
            String realFilePath = FilePathNewUtil.getRealFilePath(this, mVideoUri);
            uploadVideo(realFilePath == null ? FilePathNewUtil.getFileAbsolutePath(this, mVideoUri) : realFilePath);
        }
    }

    private void uploadVideo(String path) {
        // A null path, from a failed resolution, shows an error toast and uploads nothing.
        if (path != null) {
            File videoFile = new File(path);
            // The limit is 1024 * 1024 * 100 = 104,857,600 bytes, checked with a strict less-than.
            // File.length returns 0 for a missing file, so a nonexistent path passes this check.
            if (videoFile.length() < 1024 * 1024 * 100) {
                showLoad();
                // Uses the overload that also takes the file name. A single loading indicator is
                // closed by the one callback, whether or not the upload succeeded.
                uploadImage(path, videoFile.getName(), new Function2<Boolean, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean state, String string) {
                        closeLoad();
                        if (state) {
                            mEditor.insertVideo(string);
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

    private void showLinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RichTextActivity.this);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        View v = getLayoutInflater().inflate(R.layout.dialog_link, null, false);
        EditText linkEditText = (EditText) v.findViewById(R.id.edit);
        EditText nameEditText = (EditText) v.findViewById(R.id.name);
        builder.setView(v);
        builder.setTitle("添加链接");
        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are removed as they are typed. The setText call re-enters
                // afterTextChanged, but the new text has no spaces, so it stops after one pass;
                // the cursor is then moved to the end.
                if (editable.toString().contains(" ")) {
                    linkEditText.setText(editable.toString().trim().replace(" ", ""));
                    linkEditText.setSelection(linkEditText.getText().length());
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The link is stripped of spaces again; an empty link inserts nothing. The name
                // may be empty and is passed through as is.
                String link = linkEditText.getText().toString().trim().replace(" ", "");
                String name = nameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                mEditor.insertLink(link, name);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 测量出View 在手机里面的实际高度
     */
    private void getViewMeasureHeight() {
        // Measures the style panel with UNSPECIFIED specs, then scales the measured pixels by
        // density and adds 0.5 before truncating. For example, 40 at density 3.0 gives 120.5,
        // stored as 120.
        float density = getResources().getDisplayMetrics().density; //屏幕密度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llFontStyle.measure(w, h);
        mFoldedViewMeasureHeight = (int) (density * llFontStyle.getMeasuredHeight() + 0.5);
    }

    /**
     * Guards the style-panel toggle. It is set true only in the toggle case of onClick and cleared
     * by the end listener of both open and close animations.
     */
    boolean isAnimating = false;

    /**
     * 展开动画
     */
    private void animateOpen(final LinearLayout view) {
        // The panel is made visible before its height grows, so the animation is shown. It grows
        // from 0 to 50dp, converted to pixels by ScreenUtils.dip2px.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, ScreenUtils.dip2px(this, 50));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * 收缩动画
     */
    private void animateClose(final LinearLayout view) {
        // Shrinks from the current height to 0 and sets GONE only at the end. When the panel is
        // already collapsed, this runs from 0 to 0 and still clears isAnimating.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Uses ValueAnimator's default duration. Each frame writes the animated int into the
        // layout height and reapplies the params, which triggers a relayout.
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

    private void showSaveDiaLog() {
        AlertDialog builder = new AlertDialog.Builder(this)
                .setMessage("修改内容尚未保存，是否保存？")
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (StringUtil.isEmpty(orgId)) {
                            setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
                            finish();
                        } else {
                            saveCircleInfo();
                        }
                        KeyUtils.closeKeybord(mEditor, RichTextActivity.this);
                    }
                }).show();
        // Called after show(), because an AlertDialog's buttons exist only once it has been shown.
        DialogUtil.setButtonColor(builder);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so holding the key does not reopen the dialog.
        // Returning true consumes the event, which stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (StringUtil.isEmpty(mEditor.getHtml())) {
                finish();
            } else {
                showSaveDiaLog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebview() {
        // Turns on JavaScript and blocks network images until loading reaches 100. At 100 it
        // unblocks them and closes the loading indicator; every lower progress value shows it.
        WebSettings wSet = mEditor.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setBlockNetworkImage(true);
        mEditor.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    closeLoad();
                    mEditor.getSettings().setBlockNetworkImage(false);
                } else {
                    showLoad();
                }
            }
        });
    }

    private void saveCircleInfo() {
        // An empty document shows a toast and sends nothing.
        if (StringUtil.isEmpty(mEditor.getHtml())) {
            GlobalKt.showToast("内容不能为空");
            return;
        }
        showLoad();
        JSONObject paramsJson = new JSONObject();
        // A failure while building the JSON is reported and printed, and the request is still sent
        // with whatever fields were set.
        try {
            paramsJson.put("id", orgId);
            paramsJson.put("circlePromotion", mEditor.getHtml());
        } catch (Exception e) {
            MyMobclickAgent.reportError(RichTextActivity.this, e);
            e.printStackTrace();
        }
        // The request is configured inside the builder callback: endpoint, JSON body, then the
        // success and failure handlers.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUpdateFriendsInfo();
                http.paramsJson = paramsJson;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        // Returns the same "strInfo" extra and result code as the local path, so
                        // the caller reads both paths the same way.
                        setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
                        finish();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // On failure the server message is shown and the screen stays open with
                        // its content, so the user can retry.
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }
}

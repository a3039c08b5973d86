/*
 * An editor screen where the user writes the HTML body of a CreateBusinessBean passed in through
 * the intent, then publishes the whole bean as JSON to a save endpoint, or to an update endpoint
 * when "isUpdate" is set. Toolbar clicks go through onClick. Style buttons call RichEditor
 * commands and flip boolean flags, and the editor's decoration callback resets those flags and
 * icons to match the style under the cursor. Picked or recorded images, GIFs and videos are
 * uploaded first, and the returned URL is then inserted into the editor. A shared isAnimating flag
 * ignores font-panel clicks while the panel's height animation is running.
 */
package com.britetia.activity.business;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.video.RecordVideoActivity;
import com.britetia.bean.CreateBusinessBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.richeditor.RichEditor;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectVideoDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessRichTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code passed to setResult together with the edited HTML under the "strInfo" extra when
     * the save dialog's positive button is used.
     */
    public static final int ACTIVITY_RICHTEXT = 115;
    /**
     * Request codes that onActivityResult uses to tell the still-image picker from the GIF picker;
     * both results go through uploadImage.
     */
    private static final int REQUEST_IMAGE = 1002;
    private static final int REQUEST_GIF = 1003;

    /**
     * Request codes for a video picked from the album (105) and a video recorded in
     * RecordVideoActivity (106).
     */
    int requestConVideo = 105;
    int requestConMyVideo = 106;

    private RichEditor mEditor;
    private TextView tvTitle, tvRight;
    private LinearLayout llAction, llFontStyle;
    private ImageButton ibUndo, ibRedo;
    private ImageButton ibAction, ibFont;
    private ImageButton ibH1, ibH2, ibYy;
    private ImageButton ibBold, ibULine, ibListUL;
    private ImageButton ibLink, ibLine;
    private ImageButton ibGif, ibImage, ibVideo;
    private Button btPre;
    /**
     * Each style flag is true while the style is off, so the next click turns it on. A click flips
     * the flag, and the decoration listener sets it to false whenever the cursor sits inside that
     * style.
     */
    private boolean isListUL = true, isBlockquote = true;
    private boolean isBold = true, isUline = true, isH1 = true;
    /**
     * Read only after a successful new save; when true, the screen opens the organisation detail
     * page before finishing.
     */
    private boolean isToOrgDetail = false;
    private int orgType = 1;
    private CreateBusinessBean createBusinessBean;
    /**
     * HTML loaded into the editor at start, set from the bean only in update mode; it stays null
     * for a new entry, so the placeholder is shown instead.
     */
    private String htmlStr;
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_richtext_business);
        // Extras must be read before initViews, because initViews decides between placeholder and
        // existing HTML from htmlStr.
        isToOrgDetail = getIntent().getBooleanExtra("isToOrgDetail",false);
        isUpdate = getIntent().getBooleanExtra("isUpdate",false);
        orgType = getIntent().getIntExtra("orgType",1);
        createBusinessBean = (CreateBusinessBean) getIntent().getSerializableExtra("createBusinessBean");
        // In update mode the bean must be present in the extras, since its content is read here
        // without a null check.
        if(isUpdate) htmlStr = createBusinessBean.getContent();
        initViews();
        initEvents();
        initListener();
        // The keyboard request is posted to the main looper with a 600 ms delay, so it runs after
        // onCreate has returned and the views are set up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyUtils.showKeyboard(mEditor);
            }
        }, 600);
    }

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑");
        tvRight.setText("发布");

        mEditor = findViewById(R.id.editor);
        // Font size and padding values go straight to the RichEditor; their units are whatever
        // that class uses.
        mEditor.setEditorFontSize(17);
        mEditor.setPadding(18, 10, 18, 20);
        llAction = findViewById(R.id.llAction);
        llFontStyle = findViewById(R.id.llFontStyle);
        ibUndo = findViewById(R.id.ibUndo);
        ibRedo = findViewById(R.id.ibRedo);
        ibAction = findViewById(R.id.ibAction);
        ibFont = findViewById(R.id.ibFont);
        ibGif = findViewById(R.id.ibGif);
        ibImage = findViewById(R.id.ibImage);
        ibVideo = findViewById(R.id.ibVideo);
        btPre = findViewById(R.id.btPre);

        ibH1 = findViewById(R.id.ibH1);
        ibH2 = findViewById(R.id.ibH2);
        ibYy = findViewById(R.id.ibYy);
        ibBold = findViewById(R.id.ibBold);
        ibULine = findViewById(R.id.ibULine);
        ibListUL = findViewById(R.id.ibListUL);
        ibLink = findViewById(R.id.ibLink);
        ibLine = findViewById(R.id.ibLine);

        // An empty or null htmlStr shows the placeholder. Otherwise the editor is focused and
        // filled with the existing content.
        if (StringUtil.isEmpty(htmlStr)) {
            mEditor.setPlaceholder("点击输入内容");
        } else {
            mEditor.focusEditor();
            mEditor.setHtml(htmlStr);
        }
    }

    private void initListener() {

        // Keeps the toolbar icons and toggle flags in sync with the style at the cursor
        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                // The editor reports active styles as one string, so each check is a substring
                // test on the type name. For example, if the text contains BOLD, the bold icon
                // shows as active and isBold becomes false, so the next click turns bold off.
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

                // The first heading button tracks the H3 type, because its click handler applies
                // setMyH3.
                if (text.contains(RichEditor.Type.H3.toString())) {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1ed);
                    isH1 = false;
                } else {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1);
                    isH1 = true;
                }

                // When Enter is pressed inside a blockquote, the editor outdents, so the new line
                // starts outside the quote instead of continuing it.
                if (text.contains(RichEditor.Type.BLOCKQUOTE.toString())) {
                    if (text.contains(RichEditor.Type.ENTER.toString())) {
                        mEditor.prepareInsert();
                        mEditor.setOutdent();
                    }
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
        ibULine.setOnClickListener(this);
        ibListUL.setOnClickListener(this);
        ibLink.setOnClickListener(this);
        ibLine.setOnClickListener(this);
    }

    // Rapid repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        // Any button other than the font toggle and the quote button collapses the font-style
        // panel and resets its icon, so using the quote button leaves the panel open.
        if (v.getId() != R.id.ibFont && v.getId() != R.id.ibYy) {
            llFontStyle.setVisibility(View.GONE);
            animateClose(llFontStyle);
            ibFont.setImageResource(R.drawable.ic_rich_new_more);
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // The keyboard is closed, and the editor's current HTML is copied into the bean
                // before saveData serialises it, so the request carries what is on screen.
                KeyUtils.closeKeybord(mEditor, this);
                createBusinessBean.setContent(mEditor.getHtml());
                saveData();
                break;
            case R.id.ibUndo:
                mEditor.undo();
                break;
            case R.id.ibRedo:
                mEditor.redo();
                break;

            case R.id.ibBold:
                // Both branches call the same toggle command on the editor; only the icon differs,
                // and the flag flip keeps the next click consistent.
                if (isBold) {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bolded);
                    mEditor.setBold();
                } else {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bold);
                    mEditor.setBold();
                }
                isBold = !isBold;
                break;
            case R.id.ibULine:
                if (isUline) {
                    ibULine.setImageResource(R.drawable.ic_rich_new_ulineed);
                    mEditor.setUnderline();
                } else {
                    ibULine.setImageResource(R.drawable.ic_rich_new_uline);
                    mEditor.setUnderline();
                }
                isUline = !isUline;
                break;

            case R.id.ibListUL:
                if (isListUL) {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosxed);
                    mEditor.setBullets();
                } else {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosx);
                    mEditor.setBullets();
                }
                isListUL = !isListUL;
                break;
            case R.id.ibLine:
                mEditor.insertHrDiv();
                break;

            case R.id.ibH1:
                // Turning the heading off does not undo setMyH3; it inserts a line break, so text
                // typed next starts on a new line.
                if(isH1){
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1ed);
                    mEditor.setMyH3();
                }else {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1);
                    mEditor.insertBr();
                }
                isH1 = !isH1;
                break;
            case R.id.ibH2:

                // This button always applies heading level 4 and keeps no toggle state.
                mEditor.setHeading(4);
                break;
            case R.id.ibYy:
                // The quote is turned off by outdenting, which mirrors the Enter handling in the
                // decoration listener.
                if(isBlockquote){
                    ibYy.setImageResource(R.drawable.ic_rich_new_yyed);
                    mEditor.setMyBlockquote();
                }else {
                    ibYy.setImageResource(R.drawable.ic_rich_new_yy);
                    mEditor.setOutdent();
                }
                isBlockquote = !isBlockquote;
                break;

            case R.id.ibAction:
                showLinkDialog();
                break;
            case R.id.ibFont:
                llAction.setVisibility(View.GONE);
                // llAction is hidden on every font click. A click that arrives while an open or
                // close animation runs is dropped, and animateOpen or animateClose clears
                // isAnimating when the animation ends.
                if(isAnimating) return;
                isAnimating = true;
                if (llFontStyle.getVisibility() == View.GONE) {
                    ibFont.setImageResource(R.drawable.ic_rich_new_moreed);
                    animateOpen(llFontStyle);
                } else {
                    ibFont.setImageResource(R.drawable.ic_rich_new_more);
                    animateClose(llFontStyle);
                }
                break;
            case R.id.ibGif:
                KeyUtils.closeKeybord(mEditor, this);
                albumGif(REQUEST_GIF);
                break;
            case R.id.ibImage:
                KeyUtils.closeKeybord(mEditor, this);
                // Both dialog choices report back under REQUEST_IMAGE, so camera shots and album
                // picks share one upload path in onActivityResult.
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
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
            case R.id.ibVideo:
                // A recorded video returns through requestConMyVideo with a file path extra. A
                // picked video returns through requestConVideo as picker media.
                new SelectVideoDialog(this).show(new SelectVideoDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        startActivityForResult(new Intent(BusinessRichTextActivity.this, RecordVideoActivity.class), requestConMyVideo);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        albumVideo(requestConVideo);
                    }
                });
                break;
            case R.id.btPre:
                // Preview is skipped with a toast when the editor HTML is empty; otherwise the
                // HTML is handed to the web activity to render.
                if(StringUtil.isEmpty(mEditor.getHtml())) {
                    GlobalKt.showToast("暂无内容");
                    return;
                }
                ActivityUtil.toWebActivity(this, "预览", mEditor.getHtml());
                break;
            default:
                break;
        }
    }

    private void saveData() {
        showLoad();
        // The HttpKt.http block configures one request: the URL chosen by isUpdate, a JSON body,
        // and success and fail callbacks. Each lambda returns null to satisfy its Kotlin function
        // type.
        HttpKt.http(http -> {
            if(isUpdate) {
                http.url = Url.INSTANCE.getBusinessV2Update();
            } else {
                http.url = Url.INSTANCE.getBusinessV2Save();
            }
            try {
                // The bean is turned into a Gson string and then parsed into a JSONObject. If
                // parsing throws, the exception is only printed and paramsJson is left unset.
                http.paramsJson = new JSONObject(new Gson().toJson(createBusinessBean));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            http.success(s -> {
                closeLoad();
                // Two events are posted so other screens can refresh: one carries the organisation
                // id of the created business, the other asks for the chance list to reload.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_BUSINESS, createBusinessBean.getOrgId()));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_CHANCE_LIST));
                // After an update the detail page opens with the id read from the response JSON. A
                // new save navigates only when isToOrgDetail is set. The screen finishes in every
                // success case.
                if(isUpdate) {
                    ActivityUtil.toBusinessDetailActivity(BusinessRichTextActivity.this,
                            GsonTools.getGsonString(s, "id"));
                } else if(isToOrgDetail) {
                    if (orgType == 9 || orgType == 10) {
                        ActivityUtil.toOrgDetail(BusinessRichTextActivity.this,createBusinessBean.getOrgId(),true);
                    } else {
                        ActivityUtil.toOrgDetail(BusinessRichTextActivity.this,createBusinessBean.getOrgId(),true);
                    }
                }
                BusinessRichTextActivity.this.finish();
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
        // Each selected image is uploaded separately, and the returned URL is inserted at the
        // cursor as the upload's callback arrives.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
            // A one-element array holds the counter, because the lambdas can only capture
            // effectively final variables. With three images it starts at 3, and the loading view
            // closes when the third callback brings it to 0.
            final int[] pending = {selectListPic.size()};
            showLoad();
            for (LocalMedia lm : selectListPic) {
                uploadImage(lm.getPath(), (b, s) -> {
                    // The counter is decremented before the success check, so failed uploads also
                    // count and the loading view still closes.
                    if (--pending[0] == 0) closeLoad();
                    if (!b) return null;
                    String str = FileUtils.getFileSuffix(lm.getPath());
                    // GIF URLs are inserted unchanged. Any other extension gets a fixed query
                    // suffix appended to the uploaded URL.
                    if (str.equals("gif") || str.equals("GIF")) {
                        mEditor.insertImage(s, "图片");
                    } else {
                        mEditor.insertImage(s + "?imageView2/1/format/jpg/q/80/ignore-error/1", "图片");
                    }

                    return null;
                });
            }
            mEditor.onResume();
        } else if (requestCode == REQUEST_GIF && resultCode == RESULT_OK) {
            List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
            final int[] pending = {selectListPic.size()};
            showLoad();
            for (LocalMedia lm : selectListPic) {
                // Images picked through the GIF button are always inserted with the plain URL,
                // whatever their extension.
                uploadImage(lm.getPath(), (b, s) -> {
                    if (--pending[0] == 0) closeLoad();
                    if (b) mEditor.insertImage(s, "动图");
                    return null;
                });
            }
        } else if (requestCode == requestConMyVideo && resultCode == RESULT_OK) {
            uploadVideo(data.getStringExtra("path"));
        } else if (requestCode == requestConVideo && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used. Its path is parsed as a Uri and resolved to a
            // file path, with a second resolver tried when the first returns null.
            Uri videoUri = Uri.parse(selectList.get(0).getPath());
            String videoPath = FilePathNewUtil.getRealFilePath(this, videoUri);
            if (videoPath == null) videoPath = FilePathNewUtil.getFileAbsolutePath(this, videoUri);
            uploadVideo(videoPath);
        }
    }

    private void uploadVideo(String videoPath) {
        if (videoPath != null) {
            File file = new File(videoPath);
            // The limit is 100 × 1024 × 1024 = 104,857,600 bytes. A 120 MB file shows the size
            // toast and is not uploaded.
            if (file.length() < 100 * 1024 * 1024) {
                showLoad();
                // The file-name overload of uploadImage is used for videos. On success the
                // returned URL is inserted as a video element.
                uploadImage(videoPath, file.getName(), (b, s) -> {
                    closeLoad();
                    if(b) mEditor.insertVideo(s);
                    return null;
                });
            } else {
                GlobalKt.showToast("视频大小不可超过100M");
            }
        } else {
            GlobalKt.showToast("文件获取失败");
        }
    }

    private void showLinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_link, null, false);
        EditText editText = layout.findViewById(R.id.edit);
        final EditText name = layout.findViewById(R.id.name);
        builder.setView(layout);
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
                // Spaces are removed as they are typed. setText triggers this watcher again, but
                // the new text has no spaces, so the second pass stops. The cursor is moved to the
                // end because setText resets the selection.
                if (s.toString().contains(" ")) {
                    editText.setText(s.toString().trim().replace(" ", ""));
                    editText.setSelection(editText.getText().length());
                }
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String linkStr = editText.getText().toString().trim().replace(" ", "");
                String nameStr = name.getText().toString().trim();
                // An empty link inserts nothing. The name may be empty and is passed through as
                // is.
                if (TextUtils.isEmpty(linkStr)) return;
                mEditor.insertLink(linkStr, nameStr);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shared guard between onClick and the two animate methods; it is set before an animation
     * starts and cleared in onAnimationEnd.
     */
    boolean isAnimating = false;

    private void animateOpen(LinearLayout view) {
        view.setVisibility(View.VISIBLE);
        // The panel is made visible first, then its height grows from 0 to 50 dp converted to
        // pixels.
        ValueAnimator animator = createDropAnimator(view, 0, ScreenUtils.dip2px(this, 50));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    private void animateClose(LinearLayout view) {
        // Closing starts from the panel's current measured height, so an already collapsed panel
        // animates from 0 to 0 and still ends GONE.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes to GONE only after the height reaches 0, so the collapse
                // stays visible while it runs.
                view.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                // Each frame writes the animated integer into the layout height and reassigns the
                // params, which triggers a new layout pass at that height.
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void showSaveDiaLog() {
        new AlertDialog.Builder(this).setMessage("修改内容尚未保存，是否保存？").setNegativeButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                BusinessRichTextActivity.this.finish();
            }
        }).setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                // The result carries the editor HTML under "strInfo" with ACTIVITY_RICHTEXT as the
                // result code, for the caller to read in its own onActivityResult.
                setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
                KeyUtils.closeKeybord(mEditor, BusinessRichTextActivity.this);
                BusinessRichTextActivity.this.finish();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event closes the screen directly. Auto-repeated events (repeat
        // count above 0) fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Hosts a WebView-based rich text editor for an article body, opened with starting HTML in the
 * "strInfo" extra and returning the edited HTML under the same key with result code
 * ACTIVITY_RICHTEXT. Every toolbar button goes through onClick, which drives the editor and flips
 * the style flags. The editor's decoration callback resets those flags to match the text at the
 * caret. Picked or recorded media comes back through onActivityResult, is sent to the inherited
 * uploadImage, and is inserted into the editor when each upload callback returns. Caret heights
 * read from JavaScript feed the delayed scrolls of the outer ScrollView.
 */
package com.britetia.activity.RichText;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.britetia.utils.FileUtils;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SelectVideoDialog;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.io.File;
import java.util.List;

public class NewsRichTextActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Result code passed to setResult on both save paths, so the caller has to compare resultCode
   * with this value rather than RESULT_OK.
   */
  public static final int ACTIVITY_RICHTEXT = 0x73;

  /**
   * The camera and album choices in the image dialog both use REQUEST_IMAGE, so their results
   * share one branch in onActivityResult.
   */
  private static final int REQUEST_IMAGE = 1002;
  private static final int REQUEST_GIF = 1003;

  private RichEditor mEditor;

  private TextView tvTitle;

  private TextView tvRight;

  private ImageButton ibUndo;
  private ImageButton ibRedo;
  private ImageButton ibAction;//Action

  private ImageButton ibFont;
  private ImageButton ibGif;
  private ImageButton ibImage;
  private ImageButton ibVideo;//视频

  private Button btPre;//预览

  private LinearLayout llAction;
  private LinearLayout llFontStyle;

  private ImageButton ibH1;
  private ImageButton ibH2;
  private ImageButton ibYy;
  private ImageButton ibBold;
  private ImageButton ibULine;
  private ImageButton ibListUL;
  private ImageButton ibLink;
  private ImageButton ibLine;//线


  /**
   * Request codes for album video and recorded video; each picks a different branch in
   * onActivityResult.
   */
  int requestConVideo = 0x69;
  int requestConMyVideo = 0x6a;
  private EditText mEtNewsTitle;

  /**
   * Starting HTML from the intent; read only in initViews to pick between placeholder and loaded
   * content.
   */
  private String htmlStr;

  /**
   * True means the next click applies the style and false means it is on at the caret; onClick
   * inverts each flag and the decoration callback resets it.
   */
  private boolean isListUL = true;
  private boolean isBlockquote = true;
  private boolean isBold = true;
  private boolean isUline = true;
  private boolean isH1 = true;
  private ScrollView mScrollView;

  /**
   * Set by the text-change callback and read later by a delayed scroll, so the newest caret value
   * wins.
   */
  private int mScrollY;

  /**
   * Set by the editor scroll callback and read by scrollYPic after media is inserted.
   */
  private int mPicScrollY;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // initViews has to run before initEvents, because initEvents attaches listeners to fields that
    // initViews fills.
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarDarkTheme(this, true);
    StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    setContentView(R.layout.activity_news_richtext);
    initViews();
    initEvents();
  }

  private void initViews() {
    htmlStr = getIntent().getStringExtra("strInfo");

    findViewById(R.id.ivBack).setOnClickListener(this);

    tvTitle = findViewById(R.id.tvTitle);
    tvRight = findViewById(R.id.tvRight);
    tvRight.setVisibility(View.VISIBLE);
    tvTitle.setText("编辑");
    tvRight.setText("保存");

    mScrollView = findViewById(com.hys.utils.R.id.scrollView);

    mEtNewsTitle = findViewById(R.id.etNewsTitle);
    TextViewUtil.fontStyles(this, mEtNewsTitle, TextViewUtil.SYST_BOLD);

    mEditor = findViewById(R.id.editor);
    mEditor.setEditorFontSize(17);
    mEditor.setPadding(18, 7, 18, 10);

    llAction = findViewById(R.id.llAction);
    llFontStyle = findViewById(R.id.llFontStyleRoot);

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

    // Empty content gets only a placeholder; otherwise the editor is focused and then loaded with
    // the given HTML.
    if (StringUtil.isEmpty(htmlStr)) {
      mEditor.setPlaceholder("请输入内容");
    } else {
      mEditor.focusEditor();
      mEditor.setHtml(htmlStr);
    }

    // evaluateJavascript exists only from KitKat on, so on older devices both caret-based scroll
    // values stay 0.
    mEditor.setOnScrollChangedCallback(new RichEditor.OnScrollChangedCallback() {
      @Override
      public void onScroll(int dx, int dy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          mEditor.evaluateJavascript("javascript:RE.getCaretYPosition()",
                  new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                      // The JavaScript result has to be a plain integer string, because
                      // Integer.parseInt throws on anything else.
                      int x =  Integer.parseInt(value);
                      // Integer division adds 50 for every 25 units of caret height, rounded by
                      // the +14. Caret 100 gives (114/25)*50 = 200 and a target of 100+200+150 =
                      // 450. Caret 10 gives 0 and a target of 160.
                      int right = ((x + 14) / 25) * 50;
                      mPicScrollY = x + right + 150;
                    }
                  });
        }
      }
    });

    mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
      @Override
      public void onTextChange(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          mEditor.evaluateJavascript("javascript:RE.getCaretYPosition()",
                  new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                      // Same formula as the scroll callback but with a 100 offset, so caret 100
                      // gives a target of 400.
                      int x =  Integer.parseInt(value);
                      int right = ((x + 14) / 25) * 50;
                      mScrollY = x + right + 100;
                      // The WebView returns JavaScript results on the UI thread, so this Handler
                      // posts to the main looper. mScrollY is read when the runnable runs, so
                      // several edits within a second all scroll to the latest value.
                      new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          mScrollView.scrollTo(0, mScrollY);
                        }
                      }, 1000);
                    }
                  });
        }
      }
    });

    // The states arrive as one string and are matched by substring. Each active style shows its
    // filled icon and sets its flag to false, so the next click removes that style instead of
    // adding it.
    mEditor.setOnDecorationChangeListener(
            new RichEditor.OnDecorationStateListener() {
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
                if (text.contains("UNORDEREDLIST")) {
                  ibListUL.setImageResource(R.drawable.ic_rich_new_nosxed);
                  isListUL = false;

                } else {
                  ibListUL.setImageResource(R.drawable.ic_rich_new_nosx);
                  isListUL = true;
                }
                if (text.contains(RichEditor.Type.BLOCKQUOTE.toString())) {
                  ibYy.setImageResource(R.drawable.ic_rich_yyed);
                  isBlockquote = false;
                } else {
                  ibYy.setImageResource(R.drawable.ic_rich_new_yy);
                  isBlockquote = true;
                }
                // The H1 button applies an H3 block through setMyH3, so the H3 state is what
                // drives its icon.
                if(text.contains(RichEditor.Type.H3.toString())){
                  ibH1.setImageResource(R.drawable.ic_rich_new_h1ed);
                  isH1 = false;
                }else {
                  ibH1.setImageResource(R.drawable.ic_rich_new_h1);
                  isH1 = true;
                }
              }
            });

  }

  /**
   * The back button's listener is set in initViews; this method covers only the toolbar and the
   * save text.
   */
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

    //字体样式
    ibH1.setOnClickListener(this);
    ibH2.setOnClickListener(this);
    ibYy.setOnClickListener(this);//引用

    ibBold.setOnClickListener(this);
    ibULine.setOnClickListener(this);

    ibListUL.setOnClickListener(this);
    ibLink.setOnClickListener(this);//链接

     // The lambda goes through toolsClickListener into onClick, so the divider button behaves like
     // the others.
     ibLine.setOnClickListener((v) -> {
       toolsClickListener(v);
    });
  }
  private void toolsClickListener(final View view) {
    onClick(view);
  }



  @Override
  public void onClick(View v) {

    // Any button other than font and quote collapses the font-style panel. The visibility is set
    // to GONE first and animateClose then shrinks the height from its last laid-out value.
    if(v.getId() != R.id.ibFont && v.getId() != R.id.ibYy){
      llFontStyle.setVisibility(View.GONE);
      animateClose(llFontStyle);
      ibFont.setImageResource(R.drawable.ic_rich_new_more);
    }

    switch (v.getId()) {
      //保存
      case R.id.tvRight:
        // Closes the keyboard before finishing, after the edited HTML is stored as the result.
        setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
        KeyUtils.closeKeybord(mEditor, this);
        finish();
        break;
      //撤销
      case R.id.ibUndo:
        mEditor.undo();
        break;
      //重做
      case R.id.ibRedo:
        mEditor.redo();
        break;
      //返回
      case R.id.ivBack:
        // A null HTML result finishes at once; anything else, even empty text, asks whether to
        // save. onKeyDown uses the same rule.
        if (mEditor.getHtml() == null) {
          finish();
        } else {
          showSaveDiaLog();
        }
        break;
      //链接
      case R.id.ibAction:
        showLinkDialog();
        break;
      //字体样式
      case R.id.ibFont:
        llAction.setVisibility(View.GONE);
        // Taps that arrive while the panel animates are dropped. The flag is cleared by the end
        // listeners in animateOpen and animateClose.
        if (isAnimating) {
          return;
        }
        isAnimating = true;
        if (llFontStyle.getVisibility() == View.GONE) {
          ibFont.setImageResource(R.drawable.ic_rich_new_moreed);
          animateOpen(llFontStyle);
        } else {
            ibFont.setImageResource(R.drawable.ic_rich_new_more);
            animateClose(llFontStyle);
        }
        break;
      //动图
      case R.id.ibGif:
        KeyUtils.closeKeybord(mEditor, this);
        albumGif(REQUEST_GIF);
        break;
      //图片
      case R.id.ibImage:
        KeyUtils.closeKeybord(mEditor, this);
        // Both dialog choices use REQUEST_IMAGE, so camera and album results are handled the same
        // way.
        new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
          //拍图片
          @Override
          public void onBtnCameraClick() {
            cameraAlbum(REQUEST_IMAGE);
          }

          //图片
          @Override
          public void onBtnPhotoClick() {
            albumGif(REQUEST_IMAGE);
          }
        });
        break;
      //视频
      case R.id.ibVideo:
        new SelectVideoDialog(this).show(new SelectVideoDialog.OnDialogClickListener() {
          //拍视频
          @Override
          public void onBtnCameraClick() {
            // The recorder returns its file under the "path" extra, which the requestConMyVideo
            // branch reads.
            startActivityForResult(new Intent(NewsRichTextActivity.this, RecordVideoActivity.class), requestConMyVideo);
          }
          //视频
          @Override
          public void onBtnPhotoClick() {
            albumVideo(requestConVideo);
          }
        });
        break;
      //预览
      case R.id.btPre:
        // Preview needs non-empty HTML; otherwise a toast appears and no page opens.
        if (StringUtil.isEmpty(mEditor.getHtml())) {
          GlobalKt.showToast("暂无内容");
          return;
        }
        ActivityUtil.toWebActivity(this, "预览", mEditor.getHtml());
        break;

      //H1
      case R.id.ibH1:
        // Turning the style off inserts a line break so that typing continues outside the heading
        // block.
        if(isH1){
          ibH1.setImageResource(R.drawable.ic_rich_new_h1ed);
          mEditor.setMyH3();
        }else {
          ibH1.setImageResource(R.drawable.ic_rich_new_h1);
          mEditor.insertBr();
        }
        isH1 = !isH1;
        break;
      //H2
      case R.id.ibH2:
        // A level-4 heading with no toggle state or icon change.
        mEditor.setHeading(4);
        break;
      //分割线
      case R.id.ibLine:
        mEditor.insertHrDiv();
        break;
      //引用
      case R.id.ibYy:
        if(isBlockquote){
          ibYy.setImageResource(R.drawable.ic_rich_new_yyed);
          mEditor.setMyBlockquote();
        }else{
          ibYy.setImageResource(R.drawable.ic_rich_new_yy);
          mEditor.insertBr();
        }
        isBlockquote = !isBlockquote;
        break;

      //加粗
      case R.id.ibBold:
        // setBold flips bold inside the editor, so both branches call it and only the icon
        // differs. Underline and bullets follow the same pattern.
        if (isBold) {
          ibBold.setImageResource(R.drawable.ic_rich_new_bolded);
          mEditor.setBold();
        } else {
          ibBold.setImageResource(R.drawable.ic_rich_new_bold);
          mEditor.setBold();
        }
        isBold = !isBold;
        break;
      //下滑线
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
      //正反序列表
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
      // Links are added through ibAction's dialog, so this button does nothing here.
      case R.id.ibLink:
        break;

      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
      List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
      // A one-element array lets the lambdas count down a shared total. With 3 picks it goes 3, 2,
      // 1, and the third callback to finish closes the loading view, whether its upload worked or
      // not.
      final int[] pending = {list.size()};
      showLoad();
      for (LocalMedia localMedia : list) {
        // Uploads run asynchronously and the last callback calls closeLoad. Images are inserted in
        // completion order.
        uploadImage(localMedia.getPath(), (aBoolean, s) -> {
          if (--pending[0] == 0) {
            closeLoad();
          }
          if (!aBoolean) {
            return null;
          }
          String suffix = FileUtils.getFileSuffix(localMedia.getPath());
          // GIFs are inserted as uploaded. Other images get query parameters that ask the server
          // for a JPG at quality 80.
          if (suffix.equals("gif") || suffix.equals("GIF")) {
            mEditor.insertImage(s, "图片");
          } else {
            mEditor.insertImage(s + "?imageView2/1/format/jpg/q/80/ignore-error/1", "图片");
          }
          // Scrolls near the bottom of the editor, 280 above its height, after each inserted
          // image.
          mScrollView.scrollTo(0, mEditor.getHeight() - 280);
          return null;
        });

      }
      // Runs right after the uploads start, before any image is inserted, so scrollYPic uses the
      // caret value from the last scroll.
      mEditor.onResume();
      scrollYPic();

    } else if (requestCode == REQUEST_GIF && resultCode == RESULT_OK) {
      List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
      final int[] pending = {list.size()};
      // 显示等待
      showLoad();
      for (LocalMedia localMedia : list) {
        uploadImage(localMedia.getPath(), ((aBoolean, s) -> {
          if (--pending[0] == 0) {
            closeLoad();
          }
          // Failed uploads still count down but insert nothing.
          if (aBoolean) mEditor.insertImage(s, "动图");
          return null;
        }));
      }

    } else if (requestCode == requestConMyVideo && resultCode == RESULT_OK){
      String imgPath = data.getStringExtra("path");
      uploadVideo(imgPath);
    }
    else if(requestCode == requestConVideo && resultCode == RESULT_OK){
      // Only the first selected video is used. Its path is resolved with getRealFilePath, then
      // getFileAbsolutePath if that returns null, and a path that is still null ends in the
      // failure toast in uploadVideo.
      String imgPath = null;
      if (data != null) {
        // 视频的uri
        Uri videoUri = Uri.parse(PictureSelector.obtainMultipleResult(data).get(0).getPath());
        // 调用FilePathNewUtil中获得真实路径的封装方法,将相对路径转换为绝对路径
        imgPath = FilePathNewUtil.getRealFilePath(this, videoUri);
        if (imgPath == null){
          imgPath = FilePathNewUtil.getFileAbsolutePath(this, videoUri);
        }
       uploadVideo(imgPath);
      }

    }
  }

  /**
   * Waits 800 ms and reads mPicScrollY at that moment.
   */
  private void scrollYPic() {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mScrollView.scrollTo(0, mPicScrollY);
      }
    }, 800);
  }

  private void uploadVideo(String imgPath){
    if(imgPath != null){
      File file = new File(imgPath);
      long fileSize = file.length();
      // The limit is 100 MiB, which is 104,857,600 bytes, and only strictly smaller files are
      // uploaded.
      if (fileSize < (1024 * 1024 * 100)) {//小于100M
        showLoad();

        // This overload also passes the file name. A single upload closes the loading view in its
        // callback, and only success inserts the video and scrolls to it.
        uploadImage(imgPath,file.getName(), (aBoolean, s) -> {
          closeLoad();
          if (aBoolean) {
            mEditor.insertVideo(s);
            scrollYPic();
          }
          return null;
        });
      } else {
        GlobalKt.showToast("视频大小不可超过100M");
      }
    }else {
      GlobalKt.showToast("文件获取失败");
    }
  }

  private void showLinkDialog() {
    AlertDialog.Builder builder;
    builder = new AlertDialog.Builder(this);
    // The dialog cannot be cancelled outside its buttons; only its two buttons close it.
    builder.setCancelable(false);
    View layout = getLayoutInflater().inflate(R.layout.dialog_link, null, false);
    final EditText edit = layout.findViewById(R.id.edit);
    final EditText name = layout.findViewById(R.id.name);
    builder.setView(layout);
    builder.setTitle("添加链接");
    edit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String editStr = s.toString();
        // Strips spaces as they are typed. setText calls this watcher again, but the new text has
        // no spaces, so the loop ends. The cursor is then moved to the end.
        if (editStr.contains(" ")) {
          String result = editStr.trim().replace(" ", "");
          edit.setText(result);
          //是光标一直于最后面
          edit.setSelection(edit.getText().length());
        }
      }
    });
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        final String url = edit.getText().toString().trim().replace(" ", "");
        final String strName = name.getText().toString().trim();
        // An empty URL inserts nothing. The link text comes from the second field and may be
        // empty.
        if (TextUtils.isEmpty(url)) {
          return;
        }
        mEditor.insertLink(url, strName);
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
   * "返回" throws the edits away and finishes. "保存" stores the HTML and closes the keyboard exactly
   * like the save text in the title bar.
   */
  private void showSaveDiaLog() {
    new AlertDialog.Builder(this)
            .setMessage("修改内容尚未保存，是否保存？")
            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NewsRichTextActivity.this.finish();
              }
            })
            .setPositiveButton("保存", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //保存
                setResult(ACTIVITY_RICHTEXT, new Intent().putExtra("strInfo", mEditor.getHtml()));
                KeyUtils.closeKeybord(mEditor, NewsRichTextActivity.this);
                NewsRichTextActivity.this.finish();
              }
            }).show();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back event is handled, so a held key repeats nothing. Returning true keeps
    // the default back handling from finishing the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if (mEditor.getHtml() == null) {
        finish();
      } else {
        showSaveDiaLog();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private int mFoldedViewMeasureHeight;

  /**
   * Measures the font-style panel with UNSPECIFIED specs to get its natural height. It then scales
   * that by density with rounding, so a measured 60 at density 3 stores 180.
   */
  private void getViewMeasureHeight() {

    float density = getResources().getDisplayMetrics().density;

    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    //  物理像素
    llFontStyle.measure(widthMeasureSpec, heightMeasureSpec);

    mFoldedViewMeasureHeight = (int) (llFontStyle.getMeasuredHeight() * density + 0.5);
  }


  /**
   * Shared by the ibFont branch and the animators' end listeners; true while the panel height is
   * changing.
   */
  boolean isAnimating = false;

  private void animateOpen(final LinearLayout view) {
    // The view is made visible first so the height change can be seen. It grows from 0 to 60 dp
    // whatever its content measures.
    view.setVisibility(View.VISIBLE);

    ValueAnimator animator = createDropAnimator(view, 0, ScreenUtils.dip2px(this, 60));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animator) {
        isAnimating = false;
      }
    });
    animator.start();
  }

  private void animateClose(final LinearLayout view) {

    // Shrinks from the current laid-out height, and the view becomes GONE only when the animation
    // ends.
    int origHeight = view.getHeight();
    ValueAnimator animator = createDropAnimator(view, origHeight, 0);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.GONE);
        isAnimating = false;
      }
    });
    animator.start();
  }

  private ValueAnimator createDropAnimator(final View view, int start, int end) {
    // Writes the animated int straight into the layout height on each frame, with ValueAnimator's
    // default duration and interpolator.
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
      }
    });
    return animator;
  }
}

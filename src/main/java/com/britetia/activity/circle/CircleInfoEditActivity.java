/*
 * Shows a circle's home info and lets the user open a preview or a rich-text editor for its
 * introduction. onCreate reads the orgId extra and wires the views, then requests the home info.
 * On success the response's data object is parsed into circleHomeBean, and layoutRefresh fills the
 * header, the intro web view and the tag row; on failure a toast is shown and the activity
 * finishes. strHtml holds the intro HTML on screen and is shared by the click handlers and
 * onActivityResult, which swaps in edited text when result code 115 returns.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.CircleHomeBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.dragview.TagsLayout;
import com.britetia.utils.widgets.textview.TextViewSystBold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class CircleInfoEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBigV2;
    private ImageView ivCircleUrl;

    private TextViewSystBold tvCircleName;

    private TextView tvCreateUser;
    private TagsLayout tagsLayout;
    private WebView wvCircleInfo;
    private TextView tvPerview;
    private Button btnEnter;

    /**
     * Null until the request succeeds; layoutRefresh and showTagsLayout dereference it, so they
     * run only from the success callback.
     */
    private CircleHomeBean circleHomeBean;
    /**
     * Intro HTML currently shown in the web view, compared by equals against hitHtmlStr to tell
     * whether the grey placeholder is in use.
     */
    private String strHtml = "";
    //圈文简介
    private String hitHtmlStr = "<div style='font-size: 17px;font-weight: 400;text-align: justify;color: #999999;line-height: 25px; '>" +
            "<p>" + "欢迎来到商界精英圈子，在这里你可以：" + "</p >" +
            "<p>" + "</p>" +
            "<p>" + "1、抢先知晓商界精英智慧，大量结交商界精英人脉" + "</p >" +
            "<p>" + "</p>" +
            "<p>" + "2、与各位老板在圈子内交流互动、共同进步" + "</p >" +
            "<p>" + "</p>" +
            "<p>" + "3、打造良心商业生态，撮合生意，实现互利共赢" + "</p >" +
            "</div>";
    /**
     * Same placeholder text with darker color and no font-weight, handed on in place of the grey
     * version.
     */
    private String blackHtmlStr = "<div style='font-size: 17px;text-align: justify;color: #111111;line-height: 25px; '>" +
            "<p>" + "欢迎来到商界精英圈子，在这里你可以：" + "</p >" +
            "<p>" + "</p>" +
            "<p>" + "1、抢先知晓商界精英智慧，大量结交商界精英人脉" + "</p >" +
            "<p>" + "</p>" +
            "<p>" + "2、与各位老板在圈子内交流互动、共同进步" + "</p >" +
            "<p>" + "</p>" +
            "<p>" + "3、打造良心商业生态，撮合生意，实现互利共赢" + "</p >" +
            "<p>" + "</p>" +
            "</div>";


    //商圈id
    private String orgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_circle_info_edit);
        initView();
        // loadData reads orgId and the views set by initView, so initView must run first.
        loadData();
    }

    private void initView() {
        // Null if the starting intent lacks the extra; the value is passed as-is into the request,
        // the preview and the editor.
        orgId = getIntent().getStringExtra("orgId");

        findViewById(R.id.ivBack).setOnClickListener(this);
        ivBigV2 = findViewById(R.id.ivBigV2);
        ivCircleUrl = findViewById(R.id.ivCircleUrl);
        tvCircleName = findViewById(R.id.tvCircleName);
        tvCreateUser = findViewById(R.id.tvCreateUser);
        tagsLayout = findViewById(R.id.tagsLayout);
        wvCircleInfo = findViewById(R.id.wvCircleInfo);

        tvPerview = findViewById(R.id.tvPerview);
        btnEnter = findViewById(R.id.btnEnter);
        tvPerview.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
    }

    private void loadData() {
        // Every outcome reached through the success or fail callback calls closeLoad.
        showLoad();
        // Captured so the fail callback can finish this activity from inside the anonymous
        // Function1.
        final CircleInfoEditActivity activity = this;
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getFriendsHomeInfo();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("orgId", orgId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        // A response lacking the substring "data" is ignored: loading closes,
                        // nothing is filled and the screen stays open.
                        if (s.contains("data")) {
                            // An empty welcomeUser string is rewritten before parsing, so
                            // "welcomeUser":"" reaches Gson as "welcomeUser":null.
                            if (s.contains("\"welcomeUser\":\"\"")) {
                                s = s.replace("\"welcomeUser\":\"\"", "\"welcomeUser\":null");
                            }
                            // Parses only the object under the "data" key into the bean.
                            circleHomeBean = GsonTools.changeGsonToBean(s, "data", CircleHomeBean.class);
                            layoutRefresh();
                        }
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        // Any request failure closes the screen after the toast.
                        activity.finish();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private void layoutRefresh() {
        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(circleHomeBean.getOrgName());

        tvCreateUser.setText("发起人：" + circleHomeBean.getApplyName());
        // A missing or empty promotion falls back to the grey placeholder, which the click
        // handlers later detect by string equality.
        if(StringUtil.isEmpty(circleHomeBean.getCirclePromotion())){
            strHtml = hitHtmlStr;
        }else{
            strHtml = circleHomeBean.getCirclePromotion();
        }
        // The HTML goes through HtmlFormat.getNewContent and loads with a null base URL and null
        // history URL.
        wvCircleInfo.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null);
        // The badge shows only when the verified field is non-empty.
        if (StringUtil.isEmpty(circleHomeBean.getVerified())){
            ivBigV2.setVisibility(View.GONE);
        }else{
            ivBigV2.setVisibility(View.VISIBLE);
        }
        showTagsLayout();
    }

    private void showTagsLayout() {
        // A null list leaves the tag row untouched, while an empty list is replaced by a single
        // default tag, so the row always gets at least one tag.
        if (circleHomeBean.getFriendsLists() == null) {
            return;
        }
        if (circleHomeBean.getFriendsLists().size() < 1) {
            List<String> temp = new ArrayList<>();
            temp.add("其他");
            circleHomeBean.setFriendsLists(temp);
        }
        // One LayoutParams instance is reused for every tag view.
        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first keeps a repeated refresh from duplicating tags.
        tagsLayout.removeAllViews();
        for (int i = 0; i < circleHomeBean.getFriendsLists().size(); i++) {
            // Inflated with a null root, so the tag layout's root params are dropped and lp
            // applies instead.
            TextView textView = (TextView) LayoutInflater.from(CircleInfoEditActivity.this).inflate(R.layout.layout_circle_info_tag_textview, null, false);
            textView.setText(circleHomeBean.getFriendsLists().get(i));
            tagsLayout.addView(textView, lp);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvPerview:
                if(hitHtmlStr.equals(strHtml)){
                    // While the grey placeholder is shown, the dark-text one replaces it before
                    // leaving.
                    strHtml = blackHtmlStr;
                }
                // The preview receives only orgId, not strHtml.
                ActivityUtil.toCirclePreActivity(this,orgId);
                break;
            case R.id.btnEnter:
                // The editor gets the dark-text placeholder while the grey one is still shown.
                // Otherwise it gets whatever strHtml currently holds, including text returned by an
                // earlier edit.
                if(hitHtmlStr.equals(strHtml)){
                    strHtml = blackHtmlStr;
                }
                ActivityUtil.toRichText(this, strHtml, orgId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 115 with a non-null intent is handled; any other result leaves the
        // intro as it was. The edited HTML is read from the "strInfo" extra.
        if (resultCode == 115 && data != null) {
            strHtml = data.getStringExtra("strInfo");
            // Reloads with the same settings as layoutRefresh, and later editor launches pass this
            // edited text.
            wvCircleInfo.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null);
        }
    }


}

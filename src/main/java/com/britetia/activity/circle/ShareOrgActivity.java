/*
 * Shows an organization's share card and sends it through several share channels. onCreate reads
 * the intent extras. If an OrgBean was passed it calls initView at once; otherwise loadData
 * fetches the organization by orgId and calls initView on success, so data is set before initView
 * or any click handler uses it. initView binds the card, shows share buttons according to global
 * flags and registers this activity as their click listener. Web-page shares first call getH5url,
 * which builds the link and also fills the shareTitle and shareContent fields that the share call
 * then reads.
 */
package com.britetia.activity.circle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class ShareOrgActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llShare, llShareTopUrl;

    /**
     * Passed along with the organization id when tvShare opens the select-group-user screen.
     */
    private int msgType = 8010;

    private OrgBean data;
    /**
     * In getH5url, true selects the recommendation wording and a link with type=2, and false
     * selects the invitation wording and a link with type=1.
     */
    private boolean isBottom = false;
    private boolean isShowWX = false;
    /**
     * Replaced by the intent extra in onCreate; it is only used as the request parameter when no
     * OrgBean was passed.
     */
    private String orgId="";


    //分享标题
    private String shareTitle="";
    //分享内容
    private String shareContent="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_share_org);
        data= getIntent().getParcelableExtra("data");
        isBottom= getIntent().getBooleanExtra("isBottom",false);
        orgId= getIntent().getStringExtra("orgId");
        // isShowWX defaults to true, so ivShare1 is hidden only when a caller explicitly passes
        // false; isBottom defaults to false.
        isShowWX= getIntent().getBooleanExtra("isShowWX",true);
        // initView reads data throughout, so it runs only once data exists: either here, or from
        // the loadData success callback.
        if(data==null ){
            loadData();
        }else {
            initView();
        }

    }
    private void initView(){

        ImageView ivOrgCardMsg = findViewById(R.id.ivOrgCardMsgUrl);
        ImageView ivOrgCardMsgUserUrl = findViewById(R.id.ivOrgCardMsgUserUrl);
        ImageView ivOrgImage = findViewById(R.id.ivOrgImage);
        llShareTopUrl = findViewById(R.id.llShareTopUrl);
        llShare =  findViewById(R.id.ll_share);
        TextView tvOrgCardMsgName = findViewById(R.id.tvOrgCardMsgName);
        ((TextView)findViewById(R.id.share_title)).setText("分享组织");
        TextView tvOrgCardMsgUserName = findViewById(R.id.tvOrgCardMsgUserName);
        TextView tvOrgCardMsgCyNum = findViewById(R.id.tvOrgCardMsgCyNum);
        TextView tvOrgCardMsgGzNum = findViewById(R.id.tvOrgCardMsgGzNum);
        TextView tvOrgCardMsgQzNum = findViewById(R.id.tvOrgCardMsgQzNum);

        TextView tvOrgName = findViewById(R.id.tvOrgName);
        ImageView iv_bg = findViewById(R.id.iv_bg);
        ImageView ivCover = findViewById(R.id.ivCover);

        // ivShare1 needs both the global WeChat flag and isShowWX, while ivShare2 needs only the
        // flag; ivShare3 gets its listener unconditionally.
        if(GlobalKt.isShareWx()){
            if(isShowWX) {
                findViewById(R.id.ivShare1).setOnClickListener(this);
                findViewById(R.id.ivShare1).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.ivShare2).setOnClickListener(this);
            findViewById(R.id.ivShare2).setVisibility(View.VISIBLE);
        }
        if(GlobalKt.isShareWW()){
            findViewById(R.id.ivShare4).setOnClickListener(this);
            findViewById(R.id.ivShare4).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ivShare3).setOnClickListener(this);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);


        GlobalKt.showImg(data.getOrgUrl(), ivOrgCardMsg);
        GlobalKt.showImg(data.getOrgUrl(), ivOrgImage);
        GlobalKt.showImg(data.getOrgUrl(), iv_bg);
        GlobalKt.showImg(data.getManagerHead(), ivOrgCardMsgUserUrl);
        tvOrgCardMsgName.setText(data.getOrgName());
        tvOrgName.setText(data.getOrgName());
        tvOrgCardMsgUserName.setText(data.getManagerName());
        // Concatenating with an empty string produces a String, so setText treats the value as
        // text; a bare numeric argument would pick the setText(int) overload, which looks up a
        // string resource.
        tvOrgCardMsgCyNum.setText(""+data.getPeopleNumber());
        tvOrgCardMsgGzNum.setText(""+data.getFansCount());
        // For example, a circle count of 3 and an org circle count of 10 display as 3/10.
        tvOrgCardMsgQzNum.setText(data.getCircleNum()+"/"+data.getOrgCircleNum());

        // Loads the org image as a Bitmap, blurs it with FastBlurUtil.toBlur(resource, 2), passes
        // the result to zoomBitmap with 100, 100 and shows it in ivCover; the callback runs
        // asynchronously after initView returns.
        Glide.with(this)
                .asBitmap()
                .load(data.getOrgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @android.support.annotation.Nullable Transition<? super Bitmap> transition) {
                        ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource,2),100,100));
                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare1:
                // getH5url must run before the share call, because it also sets shareTitle and
                // shareContent, which the share call reads.
                String shareWechatLink3 = getH5url(isBottom);
                GlobalKt.shareWebPageWx(this, llShareTopUrl, shareWechatLink3, shareTitle, shareContent);
                break;
            case R.id.ivShare2:
                String shareWechatLink2 = getH5url(isBottom);
                GlobalKt.shareWebPage(this, llShareTopUrl, shareWechatLink2, shareTitle, shareContent);
                break;
            case R.id.ivShare3:
                // Captures the llShare card as an image, stores it as a file, and hands its
                // absolute path to the friend list screen together with the org id and name.
                File image1 = FileUtils.getFile(AppCommonUtil.initScreenshot(llShare));
                String ewmPath1 = image1.getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(this, 2, data.getId(), data.getOrgName(), "",data.getId(),ewmPath1);
                break;
            case R.id.ivShare4:
                String shareWechatLink4 = getH5url(isBottom);
                GlobalKt.shareWWMediaLink(this, llShareTopUrl, shareWechatLink4, shareTitle, shareContent);
                break;
            case R.id.tvShare:
                ActivityUtil.toShareSelectGroupUserActivity(this, data.getId(), msgType);
                break;
        }

    }

    /**
     * Always sets shareContent from isBottom, but sets shareTitle and url only for orgType 1, 2, 3
     * or 7. Any other type returns an empty string and leaves shareTitle at its previous value.
     * For example, orgType 7 with isBottom true gives the title 企业推荐 and the page url plus
     * ?orgId=<id>&orgType=7&type=2.
     */
    private String getH5url(boolean isBottom){
        String url ="";
        if(isBottom) {
            // The bottom variant names the current user as the recommender, taking the name from
            // the global user info.
            shareContent=GlobalKt.getUserInfoBean().getRealName() + "向您推荐了" + data.getOrgName() + "，请查收";
        }else {
            shareContent=data.getOrgName() + "邀请您入驻数字商协会平台";
        }
        if(data.getOrgType()==1 || data.getOrgType()==2) {
            if (isBottom) {
                if(data.getOrgType()==1) {
                    shareTitle="商会推荐";
                }else {
                    shareTitle="协会推荐";
                }
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + data.getId() + "&orgType=" + data.getOrgType() + "&type=2";
            } else {
                shareTitle="登录邀请";
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + data.getId() + "&orgType=" + data.getOrgType() + "&type=1";
            }
        }else {
            if (data.getOrgType()== 7) {
                if (isBottom) {
                    shareTitle="企业推荐";
                    url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + data.getId() + "&orgType=" + data.getOrgType() + "&type=2";
                } else {
                    shareTitle="登录邀请";
                    url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + data.getId() + "&orgType=" + data.getOrgType() + "&type=1";
                }
            } else if (data.getOrgType()==3) {
                if (isBottom) {
                    shareTitle="组织推荐";
                    url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + data.getId() + "&orgType=" + data.getOrgType() + "&type=2";
                } else {
                    shareTitle="登录邀请";
                    url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + data.getId() + "&orgType=" + data.getOrgType() + "&type=1";
                }
            }

        }

        return url;
    }



    /**
     * Shows the loading indicator, sends orgId to the org info url, and closes the indicator on
     * both success and failure.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url=Url.INSTANCE.getNewGetOrgInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId",orgId);
            http.success(data1 -> {
                closeLoad();
                try {
                    // Expects a JSON body whose data object maps onto OrgBean; a missing key or a
                    // parse error lands in the catch, which shows a network error toast and closes
                    // the screen.
                    JSONObject json = new JSONObject(data1);
                    data = new Gson().fromJson(json.getJSONObject("data").toString(), OrgBean.class);
                    // Called from inside the lambda, initView now sees the data field that was
                    // just assigned.
                    ShareOrgActivity.this.initView();
                } catch (Exception e) {
                    GlobalKt.showToast("网络出错，请确认网络或稍后使用");
                    finish();
                    e.printStackTrace();
                }
                // The callbacks return null because the http builder's lambda types require a
                // return value.
                return null;
            });
            http.fail(data2 -> {
                closeLoad();
                // Shows the failure message as a toast and closes the screen, since there is no
                // organization to display.
                GlobalKt.showToast(data2);
                finish();
                return null;
            });
            return null;
        });
    }



}

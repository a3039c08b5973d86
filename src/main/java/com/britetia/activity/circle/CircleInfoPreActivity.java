/*
 * Shows a preview of one circle, identified by the "orgId" intent extra, and lets the user join
 * it. onCreate binds the views and then starts two independent requests: loadData fills
 * circleHomeBean and renders it through layoutRefresh, while getHotUser fills the active-member
 * list. Joining runs through showJoinCircleDialog. Free circles go to applyJoinFriends, and paid
 * ones go to applyJoinSfFriends, which opens a wallet payment dialog. Both paths finish in
 * getUserInfo, which fetches the user's own member row, opens the member edit screen and closes
 * this activity. circleHomeBean and actSignUpBean are shared state, and both must be set by
 * layoutRefresh before the share or join paths use them.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.circle.CircleHotUserAdapter;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CircleHotUserBean;
import com.britetia.bean.CircleMemberBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EncryptUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleHomeInfoDialog;
import com.britetia.utils.widgets.PaymentBlueDialog;
import com.britetia.utils.widgets.dragview.TagsLayout;
import com.britetia.utils.widgets.textview.TextViewSystBold;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleInfoPreActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlTopTitle;
    private ScrollView scrollView;
    private ImageView ivCircleUrl;
    /**
     * 活跃成员列表
     */
    private List<CircleHotUserBean> mUserList = new ArrayList<>();
    private TextView tvCreateUser;

    private TextViewSystBold tvCircleDay;
    private TextViewSystBold tvCircleNumber;
    private TextViewSystBold tvPostCount;
    private TextViewSystBold tvCircleName2;
    private TextView tvCreateUser2;

    private TagsLayout tagsLayout;
    private CircleHotUserAdapter hotUserAdapter;
    private RecyclerView rvHotUser;
    private TextViewSystBold tvCircleName;

    private LinearLayout llSfCircle;
    private TextView tvSfInfo;
    private ImageView ivYsJoin;
    private ImageView ivBigV2;

    /**
     * Circle id taken from the launching intent and sent as "orgId" or "circleId" in every request
     * made here.
     */
    private String orgId;
    /**
     * Current user id passed through EncryptUtil.aesEncryptFx, kept in that form so it can be
     * compared directly with the circle's firstDistribution value.
     */
    private String myUserId;

    /**
     * Null until loadData succeeds; layoutRefresh, the join paths and the share action all read
     * it.
     */
    private CircleHomeBean circleHomeBean;
    private ActSignUpBean actSignUpBean;

    private WebView wvCircleInfo;
    private ImageView ivCircleUrl2;
    private Button btnEnter;
    /**
     * HTML currently shown in wvCircleInfo; replaced by the circle promotion text, by the default
     * text, or by the result from onActivityResult.
     */
    private String strHtml = "";
    /**
     * Fallback description shown when the circle has no promotion text of its own.
     */
    private String blackHtmlStr = "<div style='font-size: 17px;text-align: justify;color: #111111;line-height: 25px; '><p>欢迎来到商界精英圈子，在这里你可以：</p >" +
            "<p></p><p>1、抢先知晓商界精英智慧，" +
            "大量结交商界精英人脉</p ><p></p><p>2、与各位老板在圈子内交流互动、共同进步</p ><p></p><p>3、打造良心商业生态，" +
            "撮合生意，实现互利共赢</p ><p></p></div>";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_circle_info_pre);
        // initView must run before loadData and getHotUser, because their callbacks write into the
        // views and the adapter that it creates.
        initView();
        loadData();
        getHotUser();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // Encrypted once here so that applyJoinSfFriends can compare it without re-encrypting.
        myUserId = EncryptUtil.aesEncryptFx(GlobalKt.getUserId());
        orgId = getIntent().getStringExtra("orgId");

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivBack2).setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        findViewById(R.id.ivShare2).setOnClickListener(this);
        rlTopTitle = findViewById(R.id.rlTopTitle);
        scrollView = findViewById(R.id.scrollView);
        ivCircleUrl = findViewById(R.id.ivCircleUrl);
        tvCircleName = findViewById(R.id.tvCircleName);
        tvCreateUser = findViewById(R.id.tvCreateUser);
        tagsLayout = findViewById(R.id.tagsLayout);
        wvCircleInfo = findViewById(R.id.wvCircleInfo);
        ivBigV2 = findViewById(R.id.ivBigV2);
        tvCircleDay = findViewById(R.id.tvCircleDay);
        tvCircleNumber = findViewById(R.id.tvCircleNumber);
        tvPostCount = findViewById(R.id.tvPostCount);
        ivCircleUrl2 = findViewById(R.id.ivCircleUrl2);
        tvCircleName2 = findViewById(R.id.tvCircleName2);
        tvCreateUser2 = findViewById(R.id.tvCreateUser2);
        rvHotUser = findViewById(R.id.rvHotUser);
        tvSfInfo = findViewById(R.id.tvSfInfo);
        ivYsJoin = findViewById(R.id.ivYsJoin);
        ivYsJoin.setOnClickListener(this);
        llSfCircle = findViewById(R.id.llSfCircle);
        btnEnter = findViewById(R.id.btnEnter);
        btnEnter.setOnClickListener(this);
        rvHotUser.setAdapter(hotUserAdapter);

        // 标题栏随滚动渐显
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            int threshold = 200;

            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar fades in linearly over the first 200 px of scroll, since alpha is
                // scrollY × 0.005. For example, scrollY 100 gives alpha 0.5 and scrollY 200 gives
                // 1.0; beyond the threshold alpha stays fixed at 1.
                if (scrollY <= threshold) {
                    rlTopTitle.setVisibility(View.VISIBLE);
                    rlTopTitle.setAlpha(scrollY * 0.005f);
                } else {
                    rlTopTitle.setAlpha(1f);
                    rlTopTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayoutManager inScrollingManager = new LinearLayoutManager(this);
        rvHotUser.setLayoutManager(inScrollingManager);
        // The adapter wraps mUserList itself, so getHotUser only mutates that list and notifies;
        // it must never reassign the field.
        hotUserAdapter = new CircleHotUserAdapter(this, mUserList, R.layout.item_circle_hot_user);
        rvHotUser.setAdapter(hotUserAdapter);
    }

    private void loadData() {
        showLoad();
        // Loading is closed on both outcomes. A failure also finishes the activity, because the
        // page has nothing to show without the circle info.
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getFriendsHomeInfo());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                // A response without "data" is ignored silently: circleHomeBean stays as it was
                // and nothing is rendered.
                if (s.contains("data")) {
                    // An empty-string welcomeUser is rewritten to JSON null before Gson parses the
                    // bean, so that field deserializes as null rather than as an empty string.
                    if (s.contains("\"welcomeUser\":\"\"")) {
                        s = s.replace("\"welcomeUser\":\"\"", "\"welcomeUser\":null");
                    }
                    circleHomeBean = (CircleHomeBean) GsonTools.changeGsonToBean(s, "data", CircleHomeBean.class);
                    layoutRefresh();
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                finish();
                return null;
            });
            return null;
        });
    }

    private void layoutRefresh() {
        // The payment request for a paid join carries the circle id and the pay URL; the money and
        // sharer are filled in by applyJoinSfFriends.
        actSignUpBean = new ActSignUpBean();
        // Only the circle id and pay URL are known at this point; money, sharer and pay way are
        // filled in later by applyJoinSfFriends.
        actSignUpBean.setFriendsId(circleHomeBean.getId());
        actSignUpBean.setUrl(Url.INSTANCE.getOrgCirclePay());
        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(circleHomeBean.getOrgName());
        tvCreateUser.setText("发起人：" + circleHomeBean.getApplyName());

        // The header and the collapsed title bar each hold a copy of the logo, name and founder,
        // so every field is set twice.
        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivCircleUrl2);
        tvCircleName2.setText(circleHomeBean.getOrgName());
        tvCreateUser2.setText("发起人：" + circleHomeBean.getApplyName());

        tvCircleDay.setText(circleHomeBean.getOperateTime() + "");
        tvCircleNumber.setText(circleHomeBean.getPeopleNumber() + "");
        tvPostCount.setText(circleHomeBean.getPostNumber() + "");

        // Falls back to blackHtmlStr when the promotion is empty; the chosen HTML then passes
        // through HtmlFormat.getNewContentHeight before loading.
        if (StringUtil.isEmpty(circleHomeBean.getCirclePromotion())) {
            strHtml = blackHtmlStr;
        } else {
            strHtml = circleHomeBean.getCirclePromotion();
        }
        wvCircleInfo.loadDataWithBaseURL(null, HtmlFormat.getNewContentHeight(strHtml), "text/html", "UTF-8", null);
        showTagsLayout();
        // isFriendsPay 0 means a free join and hides the price row. Any other value shows the
        // formatted price both in the row and on the button.
        if (circleHomeBean.getIsFriendsPay() == 0) {
            llSfCircle.setVisibility(View.GONE);
            btnEnter.setText("加入圈子");
        } else {
            llSfCircle.setVisibility(View.VISIBLE);

            String payTime = "永久";
            // Only chargeType 2 has a duration. For example, a chargeCycle of 30 shows "30天";
            // every other type shows "永久".
            if (circleHomeBean.getChargeType() == 2) {// 2：按周期，其余永久
                payTime = circleHomeBean.getChargeCycle() + "天";
            }
            tvSfInfo.setText(StringUtil.formatMoney(circleHomeBean.getChargeAmount()) + "元/" + payTime);
            btnEnter.setText(StringUtil.formatMoney(circleHomeBean.getChargeAmount()) + "元加入圈子");
        }

        // The verified badge is shown whenever getVerified() returns a non-empty value.
        if (StringUtil.isEmpty(circleHomeBean.getVerified())) {
            ivBigV2.setVisibility(View.GONE);
        } else {
            ivBigV2.setVisibility(View.VISIBLE);
        }

    }

    private void showTagsLayout() {
        // A null tag list leaves tagsLayout untouched. An empty list is replaced in the bean
        // itself by the single tag "其他", so later readers see that tag as well.
        if (circleHomeBean.getFriendsLists() == null) {
            return;
        }
        if (circleHomeBean.getFriendsLists().size() < 1) {
            List<String> lists = new ArrayList<>();
            lists.add("其他");
            circleHomeBean.setFriendsLists(lists);
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Existing tags are cleared first, so rendering again does not duplicate them.
        tagsLayout.removeAllViews();
        for (int i = 0; i < circleHomeBean.getFriendsLists().size(); i++) {
            // Each tag is inflated without a parent and gets its layout params from the shared
            // wrap-content params when added.
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_circle_info_tag_textview, null);
            textView.setText(circleHomeBean.getFriendsLists().get(i));
            tagsLayout.addView(textView, params);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
            case R.id.ivBack2:
                finish();
                break;
            case R.id.ivShare://分享
            case R.id.ivShare2:
                // Passes the loaded circleHomeBean to the poster screen; it is null if loadData
                // has not yet succeeded.
                startActivity(new Intent(this, CirclePosterActivity.class).putExtra("circleHomeBean", circleHomeBean));
                break;
            default:
                break;
        }
    }

    private void getHotUser() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circleId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getCircleActiveMembers());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                // The list is cleared before refilling, so a repeated call replaces the members
                // instead of appending to them.
                mUserList.clear();
                List<CircleHotUserBean> tempBeans = GsonTools.parseJsonList(s, CircleHotUserBean.class, "data");
                // At most 4 active members are kept. For example, 7 returned members show only the
                // first 4, while 3 show all 3.
                if (tempBeans.size() > 4) {
                    mUserList.addAll(tempBeans.subList(0, 4));
                } else {
                    mUserList.addAll(tempBeans);
                }
                hotUserAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 显示加入圈子的弹框
     */
    private void showJoinCircleDialog() {
        final CircleHomeInfoDialog dialog = new CircleHomeInfoDialog(this, false, false);
        dialog.setTitle("您还不是圈子成员");
        dialog.setMessage("请先加入！");
        // The confirm label and the branch taken on confirm follow the same isFriendsPay flag that
        // layoutRefresh uses. Note the label tests == 1 while the branch tests == 0.
        dialog.setYesOnclickListener(circleHomeBean.getIsFriendsPay() == 1 ?
                StringUtil.formatMoney(circleHomeBean.getChargeAmount()) + "元加入圈子" : "加入圈子",
                new CircleHomeInfoDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        // The dialog is dismissed before the request starts, so it cannot be
                        // confirmed twice while the request runs.
                        if (circleHomeBean.getIsFriendsPay() == 0) {
                            applyJoinFriends();
                        } else {
                            applyJoinSfFriends();
                        }

                    }
                });
        dialog.setNoOnclickListener(new CircleHomeInfoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*申请加入圈子*/
    private void applyJoinFriends() {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getOrgCircleApplyJoinFriends());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                // After a successful free join, the CREATE_CIRCLE event is posted before
                // getUserInfo moves on to the member edit screen.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE));
                getUserInfo();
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

    /**
     * 收费圈子加入
     */
    private void applyJoinSfFriends() {
        // Formats with Locale.US so the decimal separator is always a dot, and with two decimals,
        // so "9.9" becomes "9.90". Float.parseFloat throws if chargeAmount is not numeric.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String money = df.format(Float.parseFloat(circleHomeBean.getChargeAmount()));
        actSignUpBean.setMoney(money);
        // 分销人存在且不是自己时才传
        if (!StringUtil.isEmpty(circleHomeBean.getFirstDistribution())
                && !myUserId.equals(circleHomeBean.getFirstDistribution())) {
            actSignUpBean.setFirstDistribution(circleHomeBean.getFirstDistribution());
        }
        // The pay way is fixed to the wallet type before the bean is handed to PaymentBlueDialog.
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());
        PaymentBlueDialog dialog = new PaymentBlueDialog(this);
        dialog.setActSignUpBean(actSignUpBean);
        // Runs on completion of the payment dialog: it closes the dialog if still shown, deletes
        // the locally stored record for this circle under type 26, then loads the member info.
        dialog.setOnCallBack(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // 删除
            DbUtils.deleteDataBean(circleHomeBean.getId(), 26);
            getUserInfo();
        });
        dialog.show();
    }

    /**
     * 获取自己的信息
     */
    private void getUserInfo() {
        // Asks for one row, page 1, of this circle's members filtered with isBlock 0 and
        // isEstoppel 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("pageSize", 1);
            jsonObject.put("pageNumber", 1);
            jsonObject.put("isBlock", 0);
            jsonObject.put("isEstoppel", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getOrgCircleMemberList());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                String[] strings = {"data"};
                // Reads the "rows" list nested under "data"; the code expects at least one row,
                // since it takes index 0 without checking.
                List<CircleMemberBean> memberLists = GsonTools.parseJsonList(s, CircleMemberBean.class, "rows", strings);
                // orgId is set on the member bean before it is passed on, so the edit screen
                // receives the circle id with it.
                memberLists.get(0).setOrgId(orgId);

                ActivityUtil.toEditCircleUserInfoActivity(this, memberLists.get(0), 1);
                // This activity finishes after starting the edit screen, so back navigation does
                // not return to the join preview.
                this.finish();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    //更新富文本
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent intent) {
        // Only result code 115 with a non-null intent replaces the HTML. Unlike layoutRefresh, it
        // formats through HtmlFormat.getNewContent rather than getNewContentHeight.
        if (resultCode == 115) {
            if (intent != null) {
                strHtml = intent.getStringExtra("strInfo");
                wvCircleInfo.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null);
            }
        }
    }
}

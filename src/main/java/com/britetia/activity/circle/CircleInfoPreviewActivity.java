/*
 * Shows a circle's introduction page and lets a non-member join it. onCreate binds the views, then
 * starts two independent requests: one loads the circle's home info and the other loads its active
 * members. The home-info response fills circleHomeBean, which drives the header, stats, tags,
 * intro HTML and the join/enter button. The click handlers, the join dialog and the payment flow
 * all read circleHomeBean and actSignUpBean, so they rely on loadData having succeeded first. A
 * join goes either through a free-join request or through a payment dialog, and both success paths
 * call getUserInfo, which opens the member-info editor and closes this screen.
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
import com.britetia.adapter.BaseRecyclerViewAdapter;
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

/**
 * Handles every clickable view itself through onClick, dispatching on the view id.
 */
public class CircleInfoPreviewActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlTopTitle;
    private ScrollView scrollView;

    /**
     * The fields ending in 2 are a second header; layoutRefresh fills them with the same image,
     * name and founder text as the first set.
     */
    private ImageView ivCircleUrl, ivBigV2, ivYsJoin, ivCircleUrl2;
    private TextViewSystBold tvCircleName, tvCircleName2, tvCircleDay, tvCircleNumber, tvPostCount;
    private TextView tvCreateUser, tvCreateUser2;

    private TagsLayout tagsLayout;
    private WebView wvCircleInfo;

    private RecyclerView rvHotUser;
    private List<CircleHotUserBean> mUserList = new ArrayList<>();
    private CircleHotUserAdapter hotUserAdapter;

    private TextView tvSfInfo;
    private LinearLayout llSfCircle;
    private Button btnEnter;
    private LinearLayout llEnter;

    private View vBottomLine;

    /**
     * orgId is sent as the circle identifier in every request here, socialId goes into the sign-up
     * bean, and shareUserA becomes the bean's first-distribution id.
     */
    private String orgId, socialId, shareUserA;

    private CircleHomeBean circleHomeBean;
    private ActSignUpBean actSignUpBean;
    private String strHtml = "";

    /**
     * Fallback intro markup, used whenever the circle's own promotion text is empty.
     */
    private String blackHtmlStr = "<div style='font-size: 17px;text-align: justify;color: #111111;line-height: 25px; '>" +
            "<p>欢迎来到商界精英圈子，在这里你可以：</p >" +
            "<p></p><p>1、抢先知晓商界精英智慧，大量结交商界精英人脉</p >" +
            "<p></p><p>2、与各位老板在圈子内交流互动、共同进步</p >" +
            "<p></p><p>3、打造良心商业生态，撮合生意，实现互利共赢</p >" +
            "</div>";

    /**
     * When true, the bottom enter bar and its divider are hidden; it is read from the extra named
     * "isPreView".
     */
    private boolean isPreview = false;
    /**
     * Encrypted form of the current user id; applyJoinSfFriends compares it with the
     * first-distribution id.
     */
    private String myUserId;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_circle_info_preview);
        // initView must run first because it reads orgId from the intent and creates
        // hotUserAdapter, and both requests below depend on them.
        initView();
        loadData();
        getHotUser();
    }

    /**
     * View.OnScrollChangeListener exists only from API 23, which is what the NewApi suppression
     * covers.
     */
    @SuppressLint("NewApi")
    private void initView() {
        myUserId = EncryptUtil.aesEncryptFx(GlobalKt.getUserId());

        orgId = getIntent().getStringExtra("orgId");
        socialId = getIntent().getStringExtra("socialId");
        shareUserA = getIntent().getStringExtra("shareUserA");
        isPreview = getIntent().getBooleanExtra("isPreView", false);

        findViewById(R.id.btnBack).setOnClickListener(this);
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

        llEnter = findViewById(R.id.llEnter);
        vBottomLine = findViewById(R.id.vBottomLine);

        rvHotUser.setAdapter(hotUserAdapter);

        if (isPreview) {
            vBottomLine.setVisibility(View.GONE);
            llEnter.setVisibility(View.GONE);
        } else {
            vBottomLine.setVisibility(View.VISIBLE);
            llEnter.setVisibility(View.VISIBLE);
        }

        //滑动时标题栏渐显
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // Scroll distance over which the title bar fades in; alpha is 0.005 × scrollY, so 100
            // px gives 0.5 and 200 px gives full opacity, after which alpha stays at 1.
            int h = 200;

            @Override
            public void onScrollChange(View v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {

                float baseFloat = 0.005f;
                if (scrollY <= h) {
                    rlTopTitle.setVisibility(View.VISIBLE);
                    rlTopTitle.setAlpha(baseFloat * scrollY);
                } else {
                    rlTopTitle.setAlpha(1f);
                    rlTopTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        //活跃用户
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvHotUser.setLayoutManager(manager);

        hotUserAdapter = new CircleHotUserAdapter(this, mUserList, R.layout.item_circle_hot_user);
        hotUserAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                //点击活跃用户

                if (circleHomeBean.getIsOrg() == 3) { //没有加入，点击活跃用户，弹框
                    showJoinCircleDialog();
                }
            }
        });
        rvHotUser.setAdapter(hotUserAdapter);

    }

    /**
     * Fetches the circle home info by orgId and renders it; a failure shows the message and closes
     * the page, since nothing here can work without circleHomeBean.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getFriendsHomeInfo());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                // A response without "data" only dismisses the loader, which leaves circleHomeBean
                // unset and the page unfilled.
                if (s.contains("data")) {
                    if(s.contains("\"welcomeUser\":\"\"")){
                        // An empty welcomeUser string is rewritten to JSON null before parsing, so
                        // Gson sees null for that field rather than an empty string.
                        s = s.replace("\"welcomeUser\":\"\"", "\"welcomeUser\":null");
                    }

                    circleHomeBean = GsonTools.changeGsonToBean(s, "data", CircleHomeBean.class);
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


    /**
     * Fills every view from circleHomeBean and prepares actSignUpBean, which the paid-join flow
     * later completes with the amount, distributor and pay way.
     */
    private void layoutRefresh() {
        actSignUpBean = new ActSignUpBean();
        actSignUpBean.setFriendsId(circleHomeBean.getId());
        actSignUpBean.setUrl(Url.INSTANCE.getOrgCirclePay());
        actSignUpBean.setSocialId(socialId);

        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(circleHomeBean.getOrgName());
        tvCreateUser.setText("发起人：" + circleHomeBean.getApplyName());

        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivCircleUrl2);
        tvCircleName2.setText(circleHomeBean.getOrgName());
        tvCreateUser2.setText("发起人：" + circleHomeBean.getApplyName());

        // Concatenating with an empty string hands setText a string; a plain int would instead
        // pick the resource-id overload.
        tvCircleDay.setText(circleHomeBean.getOperateTime() + "");
        tvCircleNumber.setText(circleHomeBean.getPeopleNumber() + "");
        tvPostCount.setText(circleHomeBean.getPostNumber() + "");

        if (StringUtil.isEmpty(circleHomeBean.getCirclePromotion())) {
            strHtml = blackHtmlStr;
        } else {
            strHtml = circleHomeBean.getCirclePromotion();
        }

        // The initial load wraps the HTML with getNewContentHeight, while the edited text in
        // onActivityResult uses getNewContent.
        wvCircleInfo.loadDataWithBaseURL(null, HtmlFormat.getNewContentHeight(strHtml), "text/html", "UTF-8", null);

        showTagsLayout();

        //加入圈子信息
        if (circleHomeBean.getIsOrg() == 3) { //没有加入
            ivYsJoin.setVisibility(View.VISIBLE);

            // A value of 0 means the circle is free, so the price row is hidden; any other value
            // shows the price and puts it on the button.
            if (circleHomeBean.getIsFriendsPay() == 0) {
                llSfCircle.setVisibility(View.GONE);
                btnEnter.setText("加入圈子");
            } else {
                llSfCircle.setVisibility(View.VISIBLE);
                // The period defaults to permanent; only charge type 2 shows a cycle, e.g.
                // chargeCycle 30 gives a "元/30天" suffix.
                String day = "永久";
                if (circleHomeBean.getChargeType() == 2) { //周期费
                    day = circleHomeBean.getChargeCycle() + "天";
                }

                tvSfInfo.setText(StringUtil.formatMoney(circleHomeBean.getChargeAmount()) + "元/" + day);
                btnEnter.setText(StringUtil.formatMoney(circleHomeBean.getChargeAmount()) + "元加入圈子");
            }

        } else {
            ivYsJoin.setVisibility(View.GONE);
            btnEnter.setText("进入圈子");
        }

        // Stored on the bean so that both the paid join and the poster screen, which receives this
        // bean, can see the sharer id.
        circleHomeBean.setFirstDistribution(shareUserA);//一级分销人ID


        // The verified badge shows whenever the verified field is non-empty.
        if (StringUtil.isEmpty(circleHomeBean.getVerified())) {
            ivBigV2.setVisibility(View.GONE);
        } else {
            ivBigV2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the tag chips from the circle's tag list; with a null list it returns early and
     * leaves the layout's existing children.
     */
    private void showTagsLayout() {

        if (circleHomeBean.getFriendsLists() == null) return;

        // An empty list is replaced, in the bean itself, by a single default tag.
        if (circleHomeBean.getFriendsLists().size() < 1) { //默认标签 其他
            List<String> tagLists = new ArrayList<>();
            tagLists.add("其他");
            circleHomeBean.setFriendsLists(tagLists);
        }

        // One params object is shared by every chip, which is needed because each chip is inflated
        // without a parent and would otherwise have no layout params.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams
                (ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Clearing first keeps a repeated call from duplicating chips.
        tagsLayout.removeAllViews();
        for (int i = 0; i < circleHomeBean.getFriendsLists().size(); i++) {
            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_circle_info_tag_textview, null);
            view.setText(circleHomeBean.getFriendsLists().get(i));
            tagsLayout.addView(view, layoutParams);
        }

    }

    //获取前4个活跃用户
    private void getHotUser() {
        // The circle id goes in a JSON body here, while loadData sends orgId as a form parameter.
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
                // The list is cleared only on success, so a failed request keeps the previous
                // members on screen.
                mUserList.clear();
                List<CircleHotUserBean> list = GsonTools.parseJsonList(s, CircleHotUserBean.class, "data");

                // Caps the list at four, e.g. seven returned users keep indices 0 to 3.
                if (list.size() > 4) {
                    mUserList.addAll(list.subList(0, 4));
                } else {
                    mUserList.addAll(list);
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
     * Every branch except back reads circleHomeBean, so taps that arrive before the home info
     * loads have no bean to read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivYsJoin: //点击图片，进入加入圈子页面
                // This branch checks only the pay flag, because ivYsJoin is made visible only for
                // non-members.
                if (circleHomeBean.getIsFriendsPay() == 0) {
                    applyJoinFriends();
                } else {
                    applyJoinSfFriends();
                }

                break;

            case R.id.btnEnter:

                if(circleHomeBean.getIsOrg() == 3){ //没有加入圈子

                    if (circleHomeBean.getIsFriendsPay() == 0) { //免费
                        applyJoinFriends();
                    } else { //收费
                        applyJoinSfFriends();
                    }
                }else { //已加入

                    // Members skip joining and go straight to the circle home.
                    ActivityUtil.toCircleHomeActivity(this, circleHomeBean.getId());
                }

                break;

            case R.id.btnBack:
            case R.id.ivBack2:
                finish();
                break;

            case R.id.ivShare:
            case R.id.ivShare2:
                // Hands the whole bean, including the first-distribution id set in layoutRefresh,
                // to the poster screen.
                Intent intent = new Intent(this, CirclePosterActivity.class);
                intent.putExtra("circleHomeBean", circleHomeBean);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    private void showJoinCircleDialog() {
        CircleHomeInfoDialog dialog = new CircleHomeInfoDialog(this, false, false);
        dialog.setTitle("您还不是圈子成员");
        dialog.setMessage("请先加入！");
        String msg = "加入圈子";
        // The label carries the price only when the pay flag is 1, while the yes handler below
        // treats every non-zero value as paid.
        if (circleHomeBean.getIsFriendsPay() == 1) {
            msg = StringUtil.formatMoney(circleHomeBean.getChargeAmount()) + "元加入圈子";
        }

        dialog.setYesOnclickListener(msg, () -> {
            dialog.dismiss();
            if (circleHomeBean.getIsFriendsPay() == 0) { //免费
                applyJoinFriends();
            } else { //收费
                applyJoinSfFriends();
            }
        });

        dialog.setNoOnclickListener(() -> dialog.dismiss());
        dialog.show();
    }


    //申请加入圈子
    private void applyJoinFriends() {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getOrgCircleApplyJoinFriends());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE)); //刷新数据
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

    //申请加入收费圈子
    private void applyJoinSfFriends() {
        // Locale.US makes the decimal separator a dot on every device, e.g. "9.9" becomes "9.90";
        // Float.parseFloat throws if the amount is null or not numeric.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String money = df.format(Float.parseFloat(circleHomeBean.getChargeAmount()));
        actSignUpBean.setMoney(money);

        // The sharer is recorded as distributor only when present and different from the current
        // user's encrypted id, so users sharing to themselves are not credited.
        if (!StringUtil.isEmpty(circleHomeBean.getFirstDistribution())
                && !myUserId.equals(circleHomeBean.getFirstDistribution())) {
            actSignUpBean.setFirstDistribution(circleHomeBean.getFirstDistribution()); //一级分销人ID
        }

        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET()); //普通钱包支付
        PaymentBlueDialog paymentDialog = new PaymentBlueDialog(this);
        paymentDialog.setActSignUpBean(actSignUpBean);
        // Runs after the payment dialog reports completion: it closes the dialog, drops the
        // locally stored record for this circle id with type 26, then opens the profile editor.
        paymentDialog.setOnCallBack(() -> {
            if (paymentDialog != null && paymentDialog.isShowing()) {
                paymentDialog.dismiss();
            }

            DbUtils.deleteDataBean(circleHomeBean.getId(), 26);

            getUserInfo();

        });
        paymentDialog.show();
    }

    /**
     * Fetches one unblocked, unmuted member row (page 1, size 1) for this circle and passes it,
     * tagged with orgId, to the member-info editor in mode 1. It then finishes, so this page is
     * gone after any successful join.
     */
    private void getUserInfo() {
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
                List<CircleMemberBean> list = GsonTools.parseJsonList(s, CircleMemberBean.class, "rows", "data");
                // Reads the first parsed row; an empty "rows" list would leave nothing at index 0.
                list.get(0).setOrgId(orgId);
                ActivityUtil.toEditCircleUserInfoActivity(CircleInfoPreviewActivity.this, list.get(0), 1);
                finish();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 115 with data is handled; the intro is reloaded from the "strInfo"
        // extra and also kept in strHtml.
        if (resultCode == 115 && data != null) { //简介编辑
            strHtml = data.getStringExtra("strInfo");
            wvCircleInfo.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null);
        }
    }
}

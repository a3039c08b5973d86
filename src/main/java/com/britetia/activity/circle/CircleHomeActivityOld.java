/*
 * Shows a circle's home page and decides whether the current user may stay on it. onCreate takes
 * the circle id, either from the extras or from the "id" query parameter of a deep link, and then
 * loadData runs. loadData renders any cached home info at once, then fetches it from the network,
 * saves it and renders it again when it differs. layoutRefresh sends blocked users, visitors who
 * must pay and members who must renew to their own flows, fills the header and then calls
 * loaderTopicList. That call builds the tab pager with three fixed tabs plus one per topic.
 * EventBus is registered in onCreate and unregistered in onDestroy, and update events reload the
 * page.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.CircleFriendsTopic;
import com.britetia.bean.CircleHomeBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.CircleHomeMemberFragment;
import com.britetia.fragment.CircleHomeOtherFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CircleRenewDialog;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 圈子主页
 */
public class CircleHomeActivityOld extends BaseActivity implements View.OnClickListener {

    private PileAvertView pileAvertView;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private TagsLayout tagsLayout;
    private ImageView ivCircleUrl, ivUserAvatar, ivSetting, ivSetting1, ivAdd, ivCancel, ivCancel1, ivOpenIntroduce, ivUserAvatar1;
    private TextView tvCircleHomeMember, tvCircleHomePost, tvOrgIntroduce, tvUserName, tvUserName1, tvCircleName, tvCircleName1, tvMemberPostNum;
    private LinearLayout llApplyJoinFriends, llCircleHomeBar, llCircleHomeTopView;
    private ImageView ivCover;//背景IV
    /**
     * Set only by ParseData, from the cache or the network; loadData reads it as non-null to mean
     * a render has already happened.
     */
    private CircleHomeBean circleHomeBean;
    private String orgId;
    private String socialId;
    /**
     * Join mode from the intent: 2 asks before joining, 3 joins at once; layoutRefresh resets it
     * to 0 for members and owners.
     */
    private int type;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private FragmentAdapter adapter;
    /**
     * Tab selected after the tabs are built; 2 is the "最新" tab, the third of the three fixed tabs.
     */
    private int index = 2;
    private CustomDialog JoinDialog;
    /**
     * Full line count of the introduction, measured before it is cut to two lines, so that a tap
     * can expand it again.
     */
    private int introduceLine;
    /**
     * Passed to the visitor page as the first distribution (inviter) id.
     */
    private String shareUserA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any load starts, so update events that arrive during loading reach
        // receiveEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_circle_home_old);
        // A deep link carries the circle id as the "id" query parameter; copying it into the
        // "orgId" extra lets the read below work the same for links and in-app launches.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            getIntent().putExtra("orgId", uri.getQueryParameter("id"));
        }
        orgId = getIntent().getStringExtra("orgId");
        socialId = getIntent().getStringExtra("socialId");
        type = getIntent().getIntExtra("type", 0);
        index = getIntent().getIntExtra("index", 2);
        shareUserA = getIntent().getStringExtra("shareUserA");
        initView();
        loadData();
    }

    private void initView() {
        pileAvertView = findViewById(R.id.pileAvertView);
        smartTabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.vp_circle);
        tagsLayout = findViewById(R.id.tagsLayout);
        ivAdd = findViewById(R.id.ivAdd);
        ivCancel = findViewById(R.id.ivCancel);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        ivOpenIntroduce = findViewById(R.id.ivOpenIntroduce);
        ivUserAvatar1 = findViewById(R.id.ivUserAvatar1);
        ivCircleUrl = findViewById(R.id.ivCircleUrl);
        ivCover = findViewById(R.id.ivCover);
        ivCancel1 = findViewById(R.id.ivCancel1);
        tvCircleName = findViewById(R.id.tvCircleName);
        tvCircleName1 = findViewById(R.id.tvCircleName1);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserName1 = findViewById(R.id.tvUserName1);
        tvCircleHomeMember = findViewById(R.id.tvCircleHomeMember);
        tvCircleHomePost = findViewById(R.id.tvCircleHomePost);
        tvMemberPostNum = findViewById(R.id.tvMemberPostNum);
        tvOrgIntroduce = findViewById(R.id.tvOrgIntroduce);
        ivSetting = findViewById(R.id.ivSetting);
        ivSetting1 = findViewById(R.id.ivSetting1);
        llCircleHomeBar = findViewById(R.id.llCircleHomeBar);
        llApplyJoinFriends = findViewById(R.id.llApplyJoinFriends);
        llCircleHomeTopView = findViewById(R.id.llCircleHomeTopView);
        // The collapsed bar starts invisible; the offset listener below fades it in as the header
        // scrolls away.
        llCircleHomeBar.setAlpha(0f);
        findViewById(R.id.llAddPost).setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivOpenIntroduce.setOnClickListener(this);
        tvOrgIntroduce.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        ivCancel1.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivSetting1.setOnClickListener(this);
        llApplyJoinFriends.setOnClickListener(this);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.getNestedScrollAxes();
        AppBarLayout totalLayout = findViewById(R.id.app_bar);
        totalLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and negative while collapsing, so negating
                // it gives the scrolled distance. Example: i = -100 gives 100, so the top view
                // alpha is 0.75 and the bar alpha 0.25; past 400 the bar is opaque and the top
                // view hidden.
                float totalScroll = -i;
                if (totalScroll <= 400) {
                    if (i == 0) {
                        llCircleHomeTopView.setAlpha(1f);
                    } else {
                        llCircleHomeTopView.setAlpha(1 - (totalScroll / 400));
                    }
                    llCircleHomeBar.setAlpha(totalScroll / 400);
                } else {
                    llCircleHomeBar.setAlpha(1f);
                    llCircleHomeTopView.setAlpha(0f);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void layoutRefresh(boolean end) {
        // The cached render skips this dialog, so stale cache cannot lock the user out; loadData
        // calls again with true when the network confirms the block.
        if (circleHomeBean.getIsBlock() == 1 && end) {
            CustomDialog dialog = new CustomDialog(this, false, false);
            dialog.setMessage("你已被该圈子拉黑，暂无法查看任何内容！");
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        }
        // A visitor who must pay is handed to the visitor page with the inviter id; return stops
        // any views from being filled for a finishing activity.
        if (circleHomeBean.getIsOrg() == 3 && circleHomeBean.getIsUserFriendsPay() == 1) {//访客
            circleHomeBean.setFirstDistribution(shareUserA);//邀请人的ID
            ActivityUtil.toCircleHomeVisitorActivity(this, circleHomeBean, socialId, type);
            finish();
            return;
        }
        // For isOrg 0 with the pay flag set, both renewal buttons close this page; the page still
        // renders behind the dialog until the user chooses.
        if (circleHomeBean.getIsOrg() == 0 && circleHomeBean.getIsUserFriendsPay() == 1) {//续费
            CircleRenewDialog dialog = new CircleRenewDialog(CircleHomeActivityOld.this, false, false);
            dialog.setYesOnclickListener(() -> {
                dialog.dismiss();
                ActivityUtil.toJoinCostCircleActivity(CircleHomeActivityOld.this, circleHomeBean);
                finish();
            });
            dialog.setNoOnclickListener(() -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        }
        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivCircleUrl);
        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivUserAvatar);
        tvCircleName1.setText(circleHomeBean.getOrgName());
        tvCircleName.setText(circleHomeBean.getOrgName());
        GlobalKt.showImg(circleHomeBean.getAvatarUrl(), ivUserAvatar1);
        tvUserName.setText(circleHomeBean.getApplyName());
        tvUserName1.setText(circleHomeBean.getApplyName());
        tvOrgIntroduce.setText(circleHomeBean.getOrgIntroduce());
        showTagsLayout();
        // 添加 背景
        Glide.with(this).asBitmap()
                .load(circleHomeBean.getOrgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, 2), 100, 100));
                    }
                });
        tvCircleHomeMember.setText("成员" + StringUtil.getIntToStr(circleHomeBean.getPeopleNumber()));
        tvCircleHomePost.setText("微帖" + StringUtil.getIntToStr(circleHomeBean.getPostNumber()));
        tvMemberPostNum.setText("成员 " + StringUtil.getIntToStr(circleHomeBean.getPeopleNumber()) + "  微帖 " + StringUtil.getIntToStr(circleHomeBean.getPostNumber()));
        // isOrg 0 and 1 hide the join button and reset type so no join is attempted below; 1 also
        // shows the settings and topic-management icons; 3 shows the join button.
        if (circleHomeBean.getIsOrg() == 0) {
            llApplyJoinFriends.setVisibility(View.GONE);
            type = 0;
        } else if (circleHomeBean.getIsOrg() == 1) {
            ivSetting.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            ivSetting1.setVisibility(View.VISIBLE);
            llApplyJoinFriends.setVisibility(View.GONE);
            type = 0;
        } else if (circleHomeBean.getIsOrg() == 3) {
            llApplyJoinFriends.setVisibility(View.VISIBLE);
        }
        // The avatar pile shows at most the first three member avatars; with five urls only
        // indexes 0 to 2 are used.
        if (circleHomeBean.getUserUrlList().size() > 3) {
            pileAvertView.setAvertImages(circleHomeBean.getUserUrlList().subList(0, 3));
        } else {
            pileAvertView.setAvertImages(circleHomeBean.getUserUrlList());
        }
        // type 2 asks before joining; type 3 joins with no prompt, and only for an unpaid visitor,
        // once: type is reset so a later render (network after cache) sends no second request.
        // Members and owners never get here with type 2 or 3, because type was reset to 0 above.
        if (type == 2) {
            showApplyJoinDialog();
        } else if (type == 3 && circleHomeBean.getIsOrg() == 3 && circleHomeBean.getIsUserFriendsPay() == 0) {
            type = 0;
            applyJoinFriends();
        }

        // Line count is known only after layout, so it is read in a pre-draw pass; the listener
        // removes itself to run once per render, and returning true lets the frame draw.
        tvOrgIntroduce.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvOrgIntroduce.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tvOrgIntroduce.getLineCount() > 2) {
                    ivOpenIntroduce.setVisibility(View.VISIBLE);
                    introduceLine = tvOrgIntroduce.getLineCount();
                    tvOrgIntroduce.setMaxLines(2);
                } else {
                    ivOpenIntroduce.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Tabs are rebuilt after every render, with the requested tab index.
        loaderTopicList(index);
    }

    /**
     * Rebuilds the pager from scratch: three fixed tabs (members, featured, latest) followed by
     * one tab per topic in server order, so two topics give five tabs.
     */
    private void initSmartTabLayout(List<CircleFriendsTopic> circleFriendsTopics, int index) {
        fragments.clear();
        titleList.clear();
        fragments.add(new CircleHomeMemberFragment(orgId));
        fragments.add(new CircleHomeOtherFragment(orgId, 1));
        fragments.add(new CircleHomeOtherFragment(orgId, 2));
        titleList.add("成员");
        titleList.add("精华");
        titleList.add("最新");
        for (CircleFriendsTopic friendsTopic : circleFriendsTopics) {
            fragments.add(new CircleHomeOtherFragment(orgId, friendsTopic.getId(), 3));
            titleList.add(friendsTopic.getTopic());
        }
        // The adapter and page listener are created only once. Later calls detach the old pages
        // through adapter.clear and set the adapter again, so the pager and the tab strip read the
        // new page list.
        if (adapter == null) {
            adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
            viewPager.setAdapter(adapter);
            // Limit equals the page count at first build, so every page stays alive when the user
            // switches tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            smartTabLayout.setViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    setTabXzTextSize(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else {
            adapter.clear(viewPager);
            viewPager.setAdapter(adapter);
            smartTabLayout.setViewPager(viewPager);
        }
        // An index past the last tab falls back to 2; for example, index 5 with four tabs selects
        // "最新".
        if (fragments.size() <= index) {
            index = 2;
        }
        // Styling is applied directly because the listener reacts only to later selection changes.
        setTabXzTextSize(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * No join prompt for blocked users. One dialog is reused and not shown twice if it is already
     * open.
     */
    private void showApplyJoinDialog() {
        if (circleHomeBean.getIsBlock() == 1) {
            return;
        }
        if (JoinDialog == null) {
            JoinDialog = new CustomDialog(this);
        }
        if (JoinDialog.isShowing()) {
            return;
        }
        JoinDialog.setMessage("确认是否加入圈子");
        JoinDialog.setYesOnclickListener("确认", () -> {
            JoinDialog.dismiss();
            applyJoinFriends();
        });
        JoinDialog.setNoOnclickListener("取消", () -> JoinDialog.dismiss());
        JoinDialog.show();
    }

    private void showTagsLayout() {
        // A null tag list leaves any tags from an earlier render in place.
        if (circleHomeBean.getFriendsLists() == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first keeps a re-render, cache then network, from duplicating tags; one params
        // object is shared by every tag.
        tagsLayout.removeAllViews();
        for (int i = 0; i < circleHomeBean.getFriendsLists().size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_circle_home_label_layout_item_textview, null);
            tv.setText(circleHomeBean.getFriendsLists().get(i));
            tagsLayout.addView(tv, lp);
        }
    }

    /**
     * Selected tab gets 18sp default typeface and all others 15sp monospace; the loop relies on
     * the tab count equal to fragments.size().
     */
    private void setTabXzTextSize(int i) {
        TextView tvTabXz = (TextView) smartTabLayout.getTabAt(i);
        tvTabXz.setTypeface(Typeface.DEFAULT);//正常字体
        tvTabXz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int j = 0; j < fragments.size(); j++) {
            if (i != j) {
                TextView view = (TextView) smartTabLayout.getTabAt(j);
                view.setTypeface(Typeface.MONOSPACE);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddPost://添加微帖
                // Muted users only get a toast and cannot open post creation.
                if (circleHomeBean.getIsEstoppel() == 1) {
                    GlobalKt.showToast("您已被圈主禁言");
                    return;
                }
                ActivityUtil.toCreatePostActivity(this, orgId);
                break;
            case R.id.ivAdd://圈子帖子分类管理
                ActivityUtil.toCirclePostClassifyManagerActivity(this, orgId);
                break;
            case R.id.ivSetting://设置
            case R.id.ivSetting1://设置
                ActivityUtil.toCircleSetActivity(this, orgId);
                break;
            case R.id.ivCancel://返回按钮
            case R.id.ivCancel1://返回按钮
                finish();
                break;
            case R.id.ivOpenIntroduce:
            case R.id.tvOrgIntroduce://全文
                // Exactly two lines means collapsed, so expand to the measured count and flip the
                // arrow; any other count collapses back to two lines.
                if (tvOrgIntroduce.getLineCount() == 2) {
                    tvOrgIntroduce.setMaxLines(introduceLine);
                    ivOpenIntroduce.setImageResource(R.drawable.ic_open_introduce_s);
                } else {
                    tvOrgIntroduce.setMaxLines(2);
                    ivOpenIntroduce.setImageResource(R.drawable.ic_open_introduce_x);
                }
                break;
            case R.id.llApplyJoinFriends://加入圈子
                applyJoinFriends();
                break;
            case R.id.ivShare:
                // The whole home bean goes to the share page under "data".
                startActivity(new Intent(this, ShareCircleActivity.class).putExtra("data", circleHomeBean));
                break;
            default:
                break;
        }
    }

    /**
     * Success parses the "data" array into topics and rebuilds the tabs; failure shows the message
     * and closes the page. index is captured for the callback.
     */
    private void loaderTopicList(int index) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsTopicTopicList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                List<CircleFriendsTopic> data = GsonTools.parseJsonList(s, CircleFriendsTopic.class, "data");
                initSmartTabLayout(data, index);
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

    private void loadData() {
        // Cache entry is keyed by orgId and category 26. It is rendered only when nothing is shown
        // yet; on a reload the spinner waits for the network instead.
        LocalCacheBean bean = DbUtils.checkDataBean(orgId, 26);
        if (bean != null && circleHomeBean == null) {
            ParseData(bean.getContent(), false);
        } else {
            showLoad();
        }
        // The network is always queried, even after a cache render, so the cache is refreshed on
        // every visit.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsHomeInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                // An identical response leaves the cached render in place: nothing is saved or
                // re-parsed, and layoutRefresh runs again only for a blocked user, so that the
                // block dialog the cached render held back is shown.
                if (bean == null || !StringUtil.equals(bean.getContent(), s)) {
                    // An existing cache row is overwritten in place; otherwise a new row is saved
                    // with the same key and category.
                    if (bean != null) {
                        bean.setContent(s);
                        DbUtils.updateDataBean(bean);
                    } else {
                        DbUtils.saveData(orgId, s, 26);
                    }
                    // end = true lets the block dialog appear for fresh data.
                    ParseData(s, true);
                } else if (circleHomeBean != null && circleHomeBean.getIsBlock() == 1) {
                    layoutRefresh(true);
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

    private void ParseData(String s, boolean end) {
        // Text without "data" is ignored, leaving the bean and views unchanged.
        if (s.contains("data")) {
            circleHomeBean = GsonTools.changeGsonToBean(s, "data", CircleHomeBean.class);
            layoutRefresh(end);
        }
    }

    /**
     * Sends orgId and socialId. On success the join button is hidden and CREATE_CIRCLE is posted
     * so other screens can refresh; on failure the page stays open with the message shown.
     */
    private void applyJoinFriends() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleApplyJoinFriends();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("socialId", socialId);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("加入成功");
                llApplyJoinFriends.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE));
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 200 reloads only the topic tabs and lands on tab 2.
        if (requestCode == 200) {
            loaderTopicList(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        // Update events reload home info; because a bean is already set, loadData skips the cache
        // render and shows the spinner. Sign-out closes the page.
        switch (messageEvent.getWart()) {
            case MessageEvent.UPDATE_CIRCLE:
            case MessageEvent.CIRCLE_HOME_UPDATE:
                loadData();
                break;
            case MessageEvent.CIRCLE_SIGN_OUT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

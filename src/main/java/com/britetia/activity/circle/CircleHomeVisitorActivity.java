/*
 * Shows a paid circle to someone who has not joined it, and lets them pay to join. The circle
 * comes from a CircleHomeBean passed in the intent. onCreate reads the intent extras and seeds
 * actSignUpBean before initView runs. initView binds the views and the app-bar fade, then calls
 * layoutRefresh, which fills the content and builds a single "active members" tab via
 * initSmartTabLayout. Joining goes through applyJoinFriends, which completes actSignUpBean and
 * hands it to PaymentBlueDialog; on success the page opens the member circle home and closes
 * itself.
 */
package com.britetia.activity.circle;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.CircleHomeBean;
import com.britetia.fragment.CircleHomeUserListFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EncryptUtil;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.PaymentBlueDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks on the two cancel icons, the join bar and the creator avatar itself. The circle
 * data is fixed for the life of the screen once onCreate has read it.
 */
public class CircleHomeVisitorActivity extends BaseActivity implements View.OnClickListener {
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private FragmentAdapter adapter;//fragment适配器
    private ImageView ivCancel, ivUserAvatar, ivUserAvatar1, ivCircleUrl, ivCover, ivCancel1;
    private TextView tvCircleName, tvCircleName1, tvFriends, tvFriends2, tvUserName, tvUserName1, tvCircleHomeMember, tvApplyJoinFriends, tvChargeTime, tvCircleHomePost, tvOrgIntroduce;
    private LinearLayout llCircleHomeBar, llApplyJoinFriends, llCircleHomeTopView;
    private CircleHomeBean circleHomeBean;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private int index = 2;
    private ActSignUpBean actSignUpBean;
    /**
     * Full line count of the introduction, written by the pre-draw listener only when the text
     * exceeds two lines; otherwise it stays 0.
     */
    private int introduceLine;
    /**
     * Created lazily and reused by showApplyJoinDialog, so repeated calls show one dialog rather
     * than stacking new ones.
     */
    private CustomDialog JoinDialog;
    /**
     * Current user id encrypted with EncryptUtil.aesEncryptFx, compared with the circle's
     * first-distribution id in applyJoinFriends.
     */
    private String myUserId;
    private String socialId;
    /**
     * Defaults to 0 when the extra is missing; only the value 3 changes behaviour, by opening
     * payment as soon as the page is laid out.
     */
    private int type; //类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_home_visitor);
        // The bean is required: it is dereferenced straight away below, so starting this screen
        // without the extra throws a NullPointerException.
        circleHomeBean = (CircleHomeBean) getIntent().getSerializableExtra("circleHomeBean");
        socialId = getIntent().getStringExtra("socialId");
        type = getIntent().getIntExtra("type", 0);
        // Only the circle id, the payment URL and socialId are set here; money, distribution and
        // pay way are filled in by applyJoinFriends each time, on this same reused instance.
        actSignUpBean = new ActSignUpBean();
        actSignUpBean.setFriendsId(circleHomeBean.getId());
        actSignUpBean.setUrl(Url.INSTANCE.getOrgCirclePay());
        actSignUpBean.setSocialId(socialId);
        initView();
    }

    private void initView() {
        // Must be set before layoutRefresh, because type 3 reaches applyJoinFriends from there,
        // and that method calls myUserId.equals.
        myUserId = EncryptUtil.aesEncryptFx(GlobalKt.getUserId());
        smartTabLayout = (SmartTabLayout) findViewById(R.id.stl);
        viewPager = (ViewPager) findViewById(R.id.vp_circle);
        ivCancel = (ImageView) findViewById(R.id.ivCancel);
        ivUserAvatar = (ImageView) findViewById(R.id.ivUserAvatar);
        ivUserAvatar1 = (ImageView) findViewById(R.id.ivUserAvatar1);
        ivUserAvatar1.setOnClickListener(this);
        ivCircleUrl = (ImageView) findViewById(R.id.ivCircleUrl);
        ivCover = (ImageView) findViewById(R.id.ivCover);
        ivCancel1 = (ImageView) findViewById(R.id.ivCancel1);
        tvCircleName = (TextView) findViewById(R.id.tvCircleName);
        tvCircleName1 = (TextView) findViewById(R.id.tvCircleName1);
        tvFriends = (TextView) findViewById(R.id.tvFriends);
        tvFriends2 = (TextView) findViewById(R.id.tvFriends2);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserName1 = (TextView) findViewById(R.id.tvUserName1);
        tvCircleHomeMember = (TextView) findViewById(R.id.tvCircleHomeMember);
        tvApplyJoinFriends = (TextView) findViewById(R.id.tvApplyJoinFriends);
        tvChargeTime = (TextView) findViewById(R.id.tvChargeTime);
        tvCircleHomePost = (TextView) findViewById(R.id.tvCircleHomePost);
        tvOrgIntroduce = (TextView) findViewById(R.id.tvOrgIntroduce);
        llCircleHomeBar = (LinearLayout) findViewById(R.id.llCircleHomeBar);
        llApplyJoinFriends = (LinearLayout) findViewById(R.id.llApplyJoinFriends);
        llCircleHomeTopView = (LinearLayout) findViewById(R.id.llCircleHomeTopView);
        //初始化透明
        llCircleHomeBar.setAlpha(0);
        ivCancel.setOnClickListener(this);
        ivCancel1.setOnClickListener(this);
        llApplyJoinFriends.setOnClickListener(this);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.getNestedScrollAxes();
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses, so negating it gives the pixels collapsed. Over the first 400 px the
                // top view fades out as the bar fades in; for example, offset -100 gives progress
                // 100, top alpha 0.75 and bar alpha 0.25. Past 400 px both are pinned, the bar
                // opaque and the top view hidden.
                float alphaProgress = -(float) verticalOffset;
                if (alphaProgress <= 400) {
                    //透明度
                    if (verticalOffset == 0) {
                        //最大展开状态
                        llCircleHomeTopView.setAlpha(1.0f);
                    } else {
                        llCircleHomeTopView.setAlpha(1 - alphaProgress / 400);
                    }
                    llCircleHomeBar.setAlpha(alphaProgress / 400);
                } else {
                    llCircleHomeBar.setAlpha(1);
                    llCircleHomeTopView.setAlpha(0);
                }
            }
        });

        layoutRefresh();
    }

    private void layoutRefresh() {
        //加入圈子
        tvApplyJoinFriends.setText("¥" + circleHomeBean.getChargeAmount() + "加入圈子");
        // The label treats chargeType 1 as a one-time fee; any other value shows chargeCycle as a
        // number of days.
        if(circleHomeBean.getChargeType() == 1){
            tvChargeTime.setText("收费周期：一次性收费");
        }else{
            tvChargeTime.setText("收费周期：" + circleHomeBean.getChargeCycle() + "天");
        }

        // The blocked dialog only closes the page on confirm. The rest of this method still runs,
        // so the views are filled behind it and the type-3 payment is skipped by its own check.
        if(circleHomeBean.getIsBlock() == 1){
            CustomDialog dialog = new CustomDialog(CircleHomeVisitorActivity.this, false, false);
            dialog.setMessage("你已被该圈子拉黑，暂无法查看任何内容！");
            dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }

        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivCircleUrl);
        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivUserAvatar);
        tvCircleName1.setText(circleHomeBean.getOrgName());
        tvCircleName.setText(circleHomeBean.getOrgName());

        //用户信息
        GlobalKt.showImg(circleHomeBean.getAvatarUrl(), ivUserAvatar1);
        tvUserName.setText(circleHomeBean.getApplyName());
        tvUserName1.setText(circleHomeBean.getApplyName());
        tvOrgIntroduce.setText(circleHomeBean.getOrgIntroduce());

        // 模糊封面
        Glide.with(CircleHomeVisitorActivity.this).asBitmap().load(circleHomeBean.getOrgUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The load is asynchronous, so the cover appears after the rest of the page. The
                // circle image is blurred by FastBlurUtil and then scaled by FileUtils.zoomBitmap
                // before it is shown.
                Bitmap bt = FastBlurUtil.toBlur(resource, 2);
                ivCover.setImageBitmap(FileUtils.zoomBitmap(bt, 100, 100));
            }
        });

        tvCircleHomeMember.setText(StringUtil.getIntToStr(circleHomeBean.getPeopleNumber()));
        tvCircleHomePost.setText(StringUtil.getIntToStr(circleHomeBean.getPostNumber()));
        // Only the first entry is used, for both friend labels. An empty list leaves the labels as
        // laid out; a null list would throw.
        if (circleHomeBean.getFriendsLists().size() > 0) {
            tvFriends.setText(circleHomeBean.getFriendsLists().get(0));
            tvFriends2.setText(circleHomeBean.getFriendsLists().get(0));
        }
        // Type 3 opens the payment dialog straight away when the page opens, unless the visitor is blocked.
        if (type == 3 && circleHomeBean.getIsBlock() != 1) {
            applyJoinFriends();
        }
        // getLineCount is only meaningful after layout, so the check waits for the first pre-draw.
        // The listener removes itself first so it runs once. Text longer than two lines has its
        // count recorded and is clamped to two lines.
        tvOrgIntroduce.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvOrgIntroduce.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tvOrgIntroduce.getLineCount() > 2) {
                    introduceLine = tvOrgIntroduce.getLineCount();
                    tvOrgIntroduce.setMaxLines(2);
                }
                return true; // 如果为 false 则 UI 会直接中止
            }
        });

        initSmartTabLayout();
    }

    private void initSmartTabLayout() {
        // Both lists are cleared first, so calling this again rebuilds the single tab instead of
        // appending a duplicate.
        fragments.clear();
        titleList.clear();
        fragments.add(new CircleHomeUserListFragment(circleHomeBean));
        titleList.add("活跃成员");
        // The first call creates the adapter and the page listener. Later calls clear the existing
        // adapter and rebind it, so the listener is attached only once.
        if (adapter == null) {
            adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
            viewPager.setAdapter(adapter);
            // The limit equals the fragment count, currently 1, so every page is kept alive.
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
        // onPageSelected does not fire for the initial page, so the first tab is styled as
        // selected here.
        setTabXzTextSize(0);
    }

    /**
     * Confirmation step that leads into applyJoinFriends. It returns early for blocked visitors or
     * when the dialog is already showing, and rebinds both buttons on the reused dialog each time.
     */
    private void showApplyJoinDialog() {
        if(circleHomeBean.getIsBlock() == 1){
            return;
        }
        if (JoinDialog == null) {
            JoinDialog = new CustomDialog(CircleHomeVisitorActivity.this);
        }
        if (JoinDialog.isShowing()) {
            return;
        }
        JoinDialog.setMessage("确认是否加入圈子");
        JoinDialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                JoinDialog.dismiss();
                applyJoinFriends();
            }
        });
        JoinDialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                JoinDialog.dismiss();
            }
        });
        JoinDialog.show();
    }

    /**
     * 设置指示器字体大小
     *
     * @param position
     */
    private void setTabXzTextSize(int position) {
        // Each tab must exist for every index below fragments.size(), or the cast or the call
        // fails. The selected tab gets the default typeface at 16sp; every other tab gets
        // monospace at 15sp. With one fragment, only position 0 is touched.
        TextView textView = (TextView) smartTabLayout.getTabAt(position);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        for (int i = 0; i < fragments.size(); i++) {
            if (position != i) {
                TextView textView1 = (TextView) smartTabLayout.getTabAt(i);
                textView1.setTypeface(Typeface.MONOSPACE);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Override
    @FastClickBlock
    public void onClick(View v) {
        // The join bar goes straight to payment without the confirmation dialog. The avatar opens
        // the creator's user card using createUid.
        switch (v.getId()) {
            case R.id.ivCancel:
            case R.id.ivCancel1:
                finish();
                break;
            case R.id.llApplyJoinFriends:
                applyJoinFriends();
                break;
            case R.id.ivUserAvatar1:
                ActivityUtil.toUserCard(this, circleHomeBean.getCreateUid());
                break;
        }
    }

    private void applyJoinFriends() {
        // US symbols force a dot as the decimal separator whatever the device locale; for example,
        // an amount of "9.9" becomes "9.90". A non-numeric amount throws NumberFormatException and
        // a null amount throws NullPointerException.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String money = df.format(Float.parseFloat(circleHomeBean.getChargeAmount()));
        actSignUpBean.setMoney(money);
        //一级分销id
        if (!StringUtil.isEmpty(circleHomeBean.getFirstDistribution()) && !myUserId.equals(circleHomeBean.getFirstDistribution())) {
            actSignUpBean.setFirstDistribution(circleHomeBean.getFirstDistribution());
        }
        //便捷：使用余额进行支付
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());
        PaymentBlueDialog dialog = new PaymentBlueDialog(CircleHomeVisitorActivity.this);
        dialog.setActSignUpBean(actSignUpBean);
        // On success the dialog is dismissed and the cached record for this circle id (with 26) is
        // deleted. Then the member circle home opens and this visitor page finishes, so Back does
        // not return to it.
        dialog.setOnCallBack(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            GlobalKt.showToast("加入成功");
            DbUtils.deleteDataBean(circleHomeBean.getId(), 26);
            ActivityUtil.toCircleHomeActivity(CircleHomeVisitorActivity.this, circleHomeBean.getId());
            finish();
        });
        dialog.show();

    }
}

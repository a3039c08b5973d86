/*
 * Shows a share card announcing that a member joined a circle, built from the
 * CircleHomeWelcomeUser passed in the intent, and lets the user send a welcome link to the sharing
 * targets that GlobalKt enables. onCreate reads the intent extras and fills the views; every later
 * method reads the same data and mType fields. Clicks from the activity and from
 * ShareClickListener both pass through the shared FastClickBlockAspect instance before their
 * handleClick runs. The "分享" button (tvShare) opens a group-member picker instead of sharing
 * directly.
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
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.CircleHomeWelcomeUser;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareCircleUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * AspectJ join point description for onClick(View), built once in the static initializer so
     * that each click only builds the per-call join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private ImageView ivUrlList, ivCover;
    private LinearLayout llShareView;
    CircleHomeWelcomeUser data;
    /**
     * Selects the title form in getShareTitle: 0, also the default when the extra is absent, gives
     * the detailed form; any other value gives the generic one.
     */
    private int mType;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareCircleUserActivity.java", ShareCircleUserActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.ShareCircleUserActivity",
                        "android.view.View", "v", "", "void"), 103);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_share_circle_user);
        data = (CircleHomeWelcomeUser) getIntent().getSerializableExtra("data");
        mType = getIntent().getIntExtra("type", 0);
        // Finishing before initView means every other method can read data without a null check.
        if (data == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ImageView ivCircleUrl = findViewById(R.id.ivCircleUrl);
        ivUrlList = findViewById(R.id.ivUrlList);
        llShareView = findViewById(R.id.llShareView);
        ivCover = findViewById(R.id.ivCover);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvCircleName = findViewById(R.id.tvCircleName);
        // Click listeners are attached only to the targets whose GlobalKt flag is on, so
        // handleClick only sees those ids from enabled buttons.
        if (GlobalKt.isShareWx()) {
            findViewById(R.id.ivShare1).setOnClickListener(this);
            findViewById(R.id.ivShare2).setOnClickListener(this);
            findViewById(R.id.ivShare1).setVisibility(View.VISIBLE);
            findViewById(R.id.ivShare2).setVisibility(View.VISIBLE);
        }
        if (GlobalKt.isShareWW()) {
            findViewById(R.id.ivShare4).setOnClickListener(this);
            findViewById(R.id.ivShare4).setVisibility(View.VISIBLE);
        }
        if (GlobalKt.isShareDD()) {
            findViewById(R.id.ivShare5).setOnClickListener(this);
            findViewById(R.id.ivShare5).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.ivCancel).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(new ShareClickListener(this));
        tvTitle.setText("分享新成员");
        tvContent.setText(getShareTitle());
        GlobalKt.showImg(data.getAvatarUrl(), ivUrlList);
        // Loads the avatar a second time as a raw Bitmap so it can be blurred and scaled to
        // 100x100 for the cover background. ivUrlList keeps the unblurred avatar, which the share
        // calls pass along.
        Glide.with(this)
                .asBitmap()
                .load(data.getAvatarUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, 2), 100, 100));
                    }
                });
        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(data.getOrgName());
    }

    @Override
    public void onClick(View view) {
        // Wraps the clicked view in a join point so the click filter can read it back through
        // getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickWithFastClickBlock(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static void onClickWithFastClickBlock(ShareCircleUserActivity activity, View view,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Runs when more than the minimum delay has passed since the last recorded click.
        // Otherwise the click still runs if it hit a different view than the last one. The aspect
        // instance is shared with ShareClickListener, so both listeners use the same timer and
        // last view. For example, with a 500 ms delay, tapping ivShare1 twice 300 ms apart runs it
        // once. Tapping ivShare1 and then ivCancel 300 ms later runs both and restarts the timer
        // at the second tap.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            activity.handleClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            activity.handleClick(view);
        }
    }

    /**
     * Each share target gets the same URL and avatar view. The title and description strings are
     * rebuilt from data on every click.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ivShare1:
                GlobalKt.shareWebPageWx(ShareCircleUserActivity.this, ivUrlList, getShareUrl(), getShareTitle(), getShareContent());
                break;
            case R.id.ivShare2:
                GlobalKt.shareWebPage(this, ivUrlList, getShareUrl(), getShareTitle(), getShareTitle());
                break;
            case R.id.ivShare4:
                GlobalKt.shareWWMediaLink(this, ivUrlList, getShareUrl(), getShareTitle(), getShareContent());
                break;
            case R.id.ivShare5:
                GlobalKt.shareWebPageDD(this, ivUrlList, getShareUrl(), getShareTitle(), getShareContent());
                break;
            case R.id.ivCancel:
                finish();
                break;
        }
    }

    /**
     * Uses the current user's real name from GlobalKt, not anything from the shared member's data.
     */
    private String getShareContent() {
        return GlobalKt.getUserInfoBean().getRealName() + "分享了新成员加入圈子动态，邀请你来看";
    }

    @NotNull
    private String getShareUrl() {
        // Joins the welcome page address with the circle's org id and the member's user id. With
        // orgId 7 and userId 42 it gives base + "?id=7&isShare=1&shareId=42".
        return Url.INSTANCE.getWelcomeNewMember() + "?id=" + data.getOrgId() + "&isShare=1&shareId=" + data.getUserId();
    }

    private String getShareTitle() {
        StringBuffer sb = new StringBuffer();
        sb.append("欢迎");
        // For type 0 the name, company and post are appended directly with no separators, e.g.
        // "欢迎" + "Li" + "Acme" + "Engineer" + "加入了" + orgName. Other types replace all three with
        // "新成员".
        if (mType == 0) {
            sb.append(data.getApplyName());
            sb.append(data.getCompany());
            sb.append(data.getPost());
        } else {
            sb.append("新成员");
        }
        sb.append("加入了").append(data.getOrgName());
        return sb.toString();
    }

    /**
     * Static nested listener that holds the activity explicitly. Its click path runs through the
     * same fast-click filter as the activity's own buttons.
     */
    static class ShareClickListener implements View.OnClickListener {

        /**
         * This class's own join point description for onClick(View), separate from the activity's.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;

        final ShareCircleUserActivity activity;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ShareCircleUserActivity.java", ShareClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.ShareCircleUserActivity$ShareClickListener",
                            "android.view.View", "v", "", "void"), 82);
        }

        ShareClickListener(ShareCircleUserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            onClickWithFastClickBlock(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Ignores repeated clicks on the same view within the aspect's minimum click delay
        private static void onClickWithFastClickBlock(ShareClickListener listener, View view,
                FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            // Same rule as the activity's filter, using the same shared aspect state. A tap on
            // tvShare right after a tap on a share icon is a different view, so it still goes
            // through.
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                listener.handleClick(view);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != joinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
                listener.handleClick(view);
            }
        }

        private void handleClick(View view) {
            // Passes the record id from data (not the org or user id used in the share URL) and
            // the fixed value 1 to the picker screen.
            ActivityUtil.toShareSelectGroupUserActivity(activity, activity.data.getId(), 1);
        }
    }
}

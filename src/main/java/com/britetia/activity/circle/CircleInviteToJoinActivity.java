/*
 * Shows the invite-to-circle menu and opens the next invite screen for whichever row is tapped,
 * passing along the orgId received in the launching intent. Clicks go from onClick through
 * blockFastClick, which consults the shared FastClickBlockAspect timing state, to handleClick.
 * handleClick either closes the screen, opens the address-book screen, or calls
 * startInviteToJoinOrgActivity with a row number that chooses the title and type extras.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;

/**
 * @Description: 邀请加入圈子
 */
public class CircleInviteToJoinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static description of onClick's execution, built once in the static block and reused by
     * onClick to create a join point for each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private String orgId;

    static {
        Factory factory = new Factory("CircleInviteToJoinActivity.java", CircleInviteToJoinActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.CircleInviteToJoinActivity",
                        "android.view.View", "v", "", "void"), 40);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_invite_to_join);
        // Kept as received, possibly null, and forwarded unchanged as the "orgId" extra to every
        // screen opened from here.
        orgId = getIntent().getStringExtra("orgId");
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText("邀请加入圈子");
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The join point carries the clicked view as its only argument, which blockFastClick reads
        // back through getArgs()[0] to compare against the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        blockFastClick(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static void blockFastClick(CircleInviteToJoinActivity activity, View v,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long now = System.currentTimeMillis();
        // With an assumed 500 ms delay, a last click at 1000 and a click at 1600 passes here. A
        // click at 1400 falls to the else-if and runs only if it targets a different view than the
        // last one, so two different rows tapped quickly both respond.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            activity.handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // The time and view are recorded before handleClick here, whereas the first branch
            // records them after.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            activity.handleClick(v);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            case R.id.ll1:
                startActivity(new Intent(this, CircleInviteToJoinAddressActivity.class).putExtra("orgId", orgId));
                break;

            case R.id.ll2:
                startInviteToJoinOrgActivity(1);
                break;

            case R.id.ll3:
                startInviteToJoinOrgActivity(2);
                break;

            case R.id.ll4:
                startInviteToJoinOrgActivity(3);
                break;
        }
    }

    /**
     * Maps row 1, 2 and 3 to type extras 2, 3 and 4 with smallType 1 and a matching title. A value
     * outside 1 to 3 would start the screen with only orgId, but handleClick passes only those
     * three.
     */
    private void startInviteToJoinOrgActivity(int type) {
        Intent intent = new Intent(this, CircleInviteToJoinOrgActivity.class);
        intent.putExtra("orgId", orgId);
        if (type == 1) {
            intent.putExtra("title", "邀请加入圈子 · 商协会");
            intent.putExtra("type", 2);
            intent.putExtra("smallType", 1);
        } else if (type == 2) {
            intent.putExtra("title", "邀请加入圈子 · 我的圈子");
            intent.putExtra("type", 3);
            intent.putExtra("smallType", 1);
        } else if (type == 3) {
            intent.putExtra("title", "邀请加入圈子 · 我的活动");
            intent.putExtra("type", 4);
            intent.putExtra("smallType", 1);
        }
        startActivity(intent);
    }

}

/*
 * Hosts a RecommendOrgFragment in the fragment_wrap container under a white status bar, and
 * finishes when the right-hand header button is tapped. Every click reaches the handler through a
 * throttle. onClick builds a join point from the static part prepared in the class initializer and
 * passes it, with the shared FastClickBlockAspect instance, to onClickBlockingFastClicks. That
 * method reads and updates the aspect's last-click time and last-clicked view to decide whether
 * handleClick runs.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.fragment.RecommendOrgFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RmdOrgListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once by the static initializer before any instance exists, then reused by every onClick
     * call.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private RecommendOrgFragment mRmdOrgFragment;
    private FragmentManager mFragmentManager;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point handed to the fast click aspect
    private static void initStaticParts() {
        Factory factory = new Factory("RmdOrgListActivity.java", RmdOrgListActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.RmdOrgListActivity",
                        "android.view.View", "v", "", "void"), 53);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_rmd_org_list);
        initView();
        initFragmentView();
    }

    /**
     * The activity itself is the click listener, so taps on btn_right go through onClick and its
     * throttle.
     */
    private void initView() {
        findViewById(R.id.btn_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("推荐组织");
    }

    private void initFragmentView() {
        mFragmentManager = getSupportFragmentManager();
        mRmdOrgFragment = new RecommendOrgFragment();
        FragmentTransaction tran = mFragmentManager.beginTransaction();
        // replace removes any fragment already in fragment_wrap before adding the new one.
        tran.replace(R.id.fragment_wrap, mRmdOrgFragment);
        tran.commit();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument, which the throttle later reads back
        // as getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickBlockingFastClicks(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Only btn_right has an action; any other view id is ignored, and the join point is not used.
     */
    private static void handleClick(RmdOrgListActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.btn_right:
                activity.finish();
                break;
            default:
                break;
        }
    }

    // Runs the click only if enough time has passed since the last click, or if another view was clicked
    private static void onClickBlockingFastClicks(RmdOrgListActivity activity, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a minimum delay of 500 ms, a second tap on the same button 200 ms after
        // the first is dropped, while a tap on a different view 200 ms later still runs; the check
        // is strictly greater, so a gap of exactly 500 ms also counts as too fast.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(activity, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            handleClick(activity, v, proceedingJoinPoint);
        }
    }
}

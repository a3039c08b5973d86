/*
 * Shows a screen of three tabbed SetUserOrgFragment pages whose tab titles are shown in the same
 * order as the pages. The starting page comes from the launching intent, and the selected tab is
 * styled larger than the others. Each click is wrapped in an AspectJ join point and passed through
 * onClickAdvice, which reads and updates FastClickBlockAspect state before doOnClick does the
 * work. Leaving by the back view or the back key posts the list-update event first, so subscribers
 * can refresh before the screen closes.
 */
package com.britetia.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.user.SetUserOrgFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * Screen with three tabbed SetUserOrgFragment pages. Leaving by the back button or the back key
 * both post MessageEvent(MessageEvent.UPDATE_USERORG_LIST) before finishing.
 */
public class SetUserCardOrgActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Static part of the onClick join point. It is set once by initClickJoinPoint in the static
     * initializer and read on every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * Holds one page per tab in the same order as titleList. Its size also sets the offscreen
     * limit and the bound of the tab styling loop.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private TextView tvTitle;
    /**
     * Index of the page to open first, expected within 0 to 2 for the three pages.
     */
    private int selectPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_user_card_org);

        // When the "type" extra is absent, the default 0 opens the first tab.
        selectPosition = getIntent().getIntExtra("type", 0);
        findViewById(R.id.tvGoBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("设置展示信息");

        initViewPage();
    }

    private void initViewPage(){
        smartTabLayout = findViewById(R.id.smartTabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Page types 1, 2 and 3 are passed in the same order as the titles added below.
        fragments.add(new SetUserOrgFragment(1));
        fragments.add(new SetUserOrgFragment(2));
        fragments.add(new SetUserOrgFragment(3));
        titleList.add("企业号");
        titleList.add("商协会号");
        titleList.add("圈子");

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3), so every page stays alive while the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                setTabXzTextSize(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // ViewPager does not report a page change when the index is already current, as with 0. So
        // the tab style is also applied directly on the next line.
        viewPager.setCurrentItem(selectPosition);
        setTabXzTextSize(selectPosition);
    }

    static
    {
        // Runs once when the class loads, so clickJoinPoint is set before any click can use it.
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v)
    {
        // The join point records this activity as the target and v as its only argument.
        // onClickAdvice later reads that argument back through getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);

        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    /**
     * Gives the selected tab the default typeface at 17sp and every other tab monospace at 16sp.
     * For position 1, tab 1 gets 17sp while tabs 0 and 2 get 16sp. Each tab view is cast to
     * TextView, so the tab layout must produce TextViews.
     */
    private void setTabXzTextSize(int position){
        TextView textViewFirst = (TextView)smartTabLayout.getTabAt(position);
        textViewFirst.setTypeface(Typeface.DEFAULT);
        textViewFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        for (int i = 0; i < fragments.size(); i++){
            if (position != i){
                textViewFirst = (TextView)smartTabLayout.getTabAt(i);
                textViewFirst.setTypeface(Typeface.MONOSPACE);
                textViewFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    private static final void doOnClick(SetUserCardOrgActivity activity, View view, JoinPoint joinPoint)
    {
        // The back view is the only click handled here. The event is posted before finish so
        // subscribers see it while this screen is still closing.
        if (view.getId() == R.id.tvGoBack) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_USERORG_LIST));
            activity.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed. Returning true stops the default back
        // handling, so the event is posted once on this path, and all other keys go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_USERORG_LIST));
            SetUserCardOrgActivity.this.finish();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Runs the click only when the minimum delay has passed or a different view was clicked
    private static final void onClickAdvice(SetUserCardOrgActivity activity, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        long now = System.currentTimeMillis();
        // For example, with a minimum delay of 500 ms and a last click at 1000, a click at 1600
        // passes this check.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect))
        {
            doOnClick(activity, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        }
        else if ((FastClickBlockAspect.getLastView(aspect) == null) || (FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0])) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(activity, view, proceedingJoinPoint);
        }
    }

    private static void initClickJoinPoint()
    {
        // Builds the static part used for every onClick join point of this class.
        Factory factory = new Factory("SetUserCardOrgActivity.java",SetUserCardOrgActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.user.SetUserCardOrgActivity", "android.view.View", "v", "", "void"), 112);
    }
}

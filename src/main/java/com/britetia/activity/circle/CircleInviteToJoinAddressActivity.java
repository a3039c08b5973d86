/*
 * Shows address-book contacts grouped into tabs so the user can pick several and send them circle
 * invitations for the orgId from the intent. After the views are bound, loadData fetches the
 * categories and refreshView builds one fragment per category in a ViewPager. The fragments report
 * picks through the CircleInviteToJoinCheckListener callbacks, which keep selectItem and the
 * submit button in step. The search screen receives the current selection and may replace it
 * through onActivityResult. saveInvite posts the final list and closes the screen on success.
 * Clicks pass through the same fast-click filter as the other invite screens.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.AddressLabelBean;
import com.britetia.fragment.CircleInviteToJoinAddressFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.minterface.CircleInviteToJoinCheckListener;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 邀请加入圈子通讯录
 */
public class CircleInviteToJoinAddressActivity extends BaseActivity implements View.OnClickListener, CircleInviteToJoinCheckListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private String orgId;
    private TextView tvSubmit;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Single shared selection: fragments edit it through addMessageId and removeMessageId, the
     * search screen gets a copy and returns a replacement, and saveInvite sends it as-is.
     */
    private List<String> selectItem = new ArrayList<>();//选择的列表  key分类中选
    /**
     * Index of the visible tab, used to find the fragment that must be refreshed when the
     * selection changes from outside it.
     */
    private int selectIndex = 0;//默认选择第一个

    static {
        Factory factory = new Factory("CircleInviteToJoinAddressActivity.java", CircleInviteToJoinAddressActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.britetia.activity.circle.CircleInviteToJoinAddressActivity", "android.view.View", "v", "",
                        "void"), 74);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_invite_to_join_circle);
        orgId = getIntent().getStringExtra("orgId");
        initView();
        // Must run after initView, because refreshView uses viewPager and smartTabLayout, which
        // are null until initView binds them.
        loadData();
    }

    private void initView() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.llSearch).setOnClickListener(this);
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText("邀请加入圈子 · 通讯录");
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        smartTabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        blockFastClick(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static void blockFastClick(CircleInviteToJoinAddressActivity activity, View v,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long now = System.currentTimeMillis();
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            activity.handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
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

            case R.id.llSearch:
                ActivityUtil.toCircleInviteToJoinAddressSearchActivity(this, orgId, 1, selectItem);
                break;

            case R.id.tvSubmit:
                saveInvite();
                break;
        }
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            // The request body carries only type 5.
            object.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        // Each callback returns null to satisfy the Kotlin function types that HttpKt expects.
        // Both outcomes close the loading indicator.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookList();
            http.paramsJson = object;

            http.success(data -> {
                closeLoad();
                // The response's "data" array is parsed into AddressLabelBean items, one per tab.
                refreshView(GsonTools.parseJsonList(data, AddressLabelBean.class, "data"));
                return null;
            });

            http.fail(err -> {
                closeLoad();
                GlobalKt.showToast(err);
                return null;
            });
            return null;
        });
    }

    private void refreshView(List<AddressLabelBean> list) {
        List<String> titles = new ArrayList<>();
        for (AddressLabelBean label : list) {
            // Every fragment receives this activity as its listener, so picks in any tab land in
            // the one selectItem list.
            fragments.add(new CircleInviteToJoinAddressFragment(orgId, 1, 1, label.getId(), this));
            titles.add(label.getCategory());
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeping every page offscreen means no category fragment is destroyed while swiping, so
        // their loaded lists stay in memory.
        viewPager.setOffscreenPageLimit(fragments.size());
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                setTabXzTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Guard needed because setTabXzTextSize calls fragments.get(selectIndex), which would
        // throw on an empty category list.
        if (!fragments.isEmpty()) {
            setTabXzTextSize(selectIndex);
        }
    }

    /**
     * Builds a body such as {"friendsId": orgId, "list": ["a","b"]} when selectItem holds "a" and
     * "b", in selection order.
     */
    private void saveInvite() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("friendsId", orgId);
            for (String key : selectItem) {
                array.put(key);
            }
            object.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsSaveInvite();
            http.paramsJson = object;

            http.success(data -> {
                closeLoad();
                GlobalKt.showToast("发送邀请成功");
                finish();
                return null;
            });

            http.fail(err -> {
                closeLoad();
                GlobalKt.showToast(err);
                return null;
            });
            return null;
        });
    }

    /**
     * Highlights the chosen tab at 18sp in the default typeface and sets every other tab to 15sp
     * monospace. This assumes one tab per fragment. It also pushes the current selection into the
     * newly visible fragment so that picks made in other tabs or in search show there.
     */
    private void setTabXzTextSize(int position) {
        selectIndex = position;
        CircleInviteToJoinAddressFragment frag = (CircleInviteToJoinAddressFragment) fragments.get(selectIndex);
        frag.refreshSelectItem(selectItem);
        TextView textView = (TextView) smartTabLayout.getTabAt(position);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < fragments.size(); i++) {
            if (position != i) {
                textView = (TextView) smartTabLayout.getTabAt(i);
                textView.setTypeface(Typeface.MONOSPACE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Override
    public void addMessageId(String key) {
        // The contains check keeps ids distinct, so the count on the submit button equals the
        // number of contacts that will be invited.
        if (!selectItem.contains(key)) {
            selectItem.add(key);
        }
        refreshTvSubmitView();
    }

    @Override
    public void removeMessageId(String key) {
        // Removing an id that is not present leaves the list unchanged, but the button text is
        // still refreshed.
        selectItem.remove(key);
        refreshTvSubmitView();
    }

    private void refreshTvSubmitView() {
        // For three selected ids this shows "发出邀请(3人)". At zero the button is disabled, so
        // saveInvite cannot send an empty list through it.
        tvSubmit.setText(String.format(Locale.CHINA, "发出邀请(%d人)", selectItem.size()));
        if (selectItem.size() > 0) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 201, matching the search screen started from llSearch. Its
        // "selectItem" list replaces the current selection entirely rather than merging with it.
        if (requestCode == 201 && resultCode == 201 && data != null) {
            selectItem.clear();
            selectItem.addAll(data.getStringArrayListExtra("selectItem"));
            refreshTvSubmitView();
            // Only the visible fragment is refreshed now; the others pick up the new selection
            // when setTabXzTextSize runs on a page change.
            if (!fragments.isEmpty()) {
                CircleInviteToJoinAddressFragment frag = (CircleInviteToJoinAddressFragment) fragments.get(selectIndex);
                frag.refreshSelectItem(selectItem);
            }
        }
    }
}

/*
 * Shows an organization's introduction as five swipeable tabs. onCreate reads orgId and isAdmin
 * from the intent and calls loadData, which requests the introduction for that orgId. Only the
 * success callback parses the response's data object into a CommerceIntroduceBean and hands it to
 * initView, so views and pages are built only after the request returns. initView fills one
 * argument Bundle per page and binds a FragmentPagerItemAdapter to the ViewPager and
 * SmartTabLayout. A page listener then keeps the selected tab's text size and the top-right
 * action's visibility in step with the current page.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.britetia.R;
import com.britetia.bean.CommerceIntroduceBean;
import com.britetia.fragment.GovShIntroConstitutionFragment;
import com.britetia.fragment.GovShIntroElegantFragment;
import com.britetia.fragment.GovShIntroZcFragment;
import com.britetia.fragment.OrgHonorFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class GovShIntroActivity extends BaseActivity {

    /**
     * Organization id from the intent extra, passed on to the intro, rule, org structure and honor
     * pages.
     */
    private String orgId;
    private boolean isAdmin;
    private SmartTabLayout smartTabLayout;
    /**
     * Top-right action view; it gets a label and click handler only for admins, while the page
     * listener switches its visibility.
     */
    private TextView tvFunction;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_sh_intro);
        orgId = getIntent().getStringExtra("orgId");
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        // No views are wired here; initView runs later from the request's success callback with
        // the parsed bean.
        loadData();
    }

    private void initView(CommerceIntroduceBean bean) {
        GovShIntroActivity activity = GovShIntroActivity.this;
        TextView tvTitle = activity.findViewById(R.id.tv_title);
        // The title extra sets the header text and also chooses the tab label wording below.
        String titleStr = getIntent().getStringExtra("title");
        tvTitle.setText(titleStr);
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            activity.finish();
        });
        tvFunction = findViewById(R.id.tv_function);
        // Only admins get the 编辑 label and a listener that opens the website settings dialog; for
        // other users the view gets no click handler.
        if (isAdmin) {
            tvFunction.setText("编辑");
            tvFunction.setOnClickListener(new WebsiteSettingClickListener(activity));
        }

        smartTabLayout = findViewById(R.id.smartTabLayout);
        viewPager = findViewById(R.id.vp_collect);

        boolean isShow = true;
        if (bean == null) {
            isShow = false;
        }

        // Tab labels default to the 协会 wording and switch to the 商会 wording when the title
        // contains 商会, e.g. a title ending in 商会 yields 商会简介, 商会章程 and 商会荣誉.
        String strHonor = "协会荣誉";
        String strBasicIntro = "协会简介";
        String strRule = "协会章程";
        if (titleStr.contains("商会")) {
            strHonor = "商会荣誉";
            strBasicIntro = "商会简介";
            strRule = "商会章程";
        }

        // Each text section travels under the same "rule" key, and the "title" value (baseIntro,
        // rule, org) is what tells these bundles apart.
        Bundle bundleFirst = new Bundle();
        bundleFirst.putSerializable("commerceIntroduceBean", bean);
        bundleFirst.putString("rule", bean.getIntro());
        bundleFirst.putString("orgId", orgId);
        bundleFirst.putBoolean("isShow", isShow);
        bundleFirst.putBoolean("isAdmin", isAdmin);
        bundleFirst.putString("title", "baseIntro");

        Bundle bundleRule = new Bundle();
        bundleRule.putString("rule", bean.getRule());
        bundleRule.putBoolean("isShow", isShow);
        bundleRule.putBoolean("isAdmin", isAdmin);
        bundleRule.putString("title", "rule");
        bundleRule.putString("orgId", orgId);

        // The org structure page reuses GovShIntroZcFragment and differs from the rule page only
        // by carrying the org text and the title "org".
        Bundle orBundle = new Bundle();
        orBundle.putString("rule", bean.getOrg());
        orBundle.putBoolean("isShow", isShow);
        orBundle.putBoolean("isAdmin", isAdmin);
        orBundle.putString("title", "org");
        orBundle.putString("orgId", orgId);

        Bundle bundleTeam = new Bundle();
        if (bean.getChairman() != null && bean.getChairman().size() > 0) {
            bundleTeam.putSerializable("chairman", (Serializable) bean.getChairman().get(0));
        }
        bundleTeam.putBoolean("isShow", isShow);

        Bundle chambersBundle = new Bundle();
        chambersBundle.putSerializable("commerceIntroduceBean", bean);
        chambersBundle.putBoolean("isShow", isShow);

        Bundle bundleHonor = new Bundle();
        bundleHonor.putString("orgId", orgId);
        // This add order fixes the page indexes used by the page listener and setTabXzTextsize: 0
        // intro, 1 rule, 2 org structure, 3 member showcase (会员风采), 4 honor.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(strBasicIntro, GovShIntroConstitutionFragment.class, bundleFirst)
                        .add(strRule, GovShIntroZcFragment.class, bundleRule)
                        .add("组织架构", GovShIntroZcFragment.class, orBundle)
                        .add("会员风采", GovShIntroElegantFragment.class, chambersBundle)
                        .add(strHonor, OrgHonorFragment.class, bundleHonor)
                        .create());

        viewPager.setAdapter(adapter);
        //ViewPager控件的预留展示页与实际fragment页数相等
        viewPager.setOffscreenPageLimit(5);
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setTabXzTextsize(i);
                // The action view is shown only on pages 3 and 4 (member showcase and honor);
                // selecting page 1, for example, hides it.
                if (i == 3 || i == 4) {

                    tvFunction.setVisibility(View.VISIBLE);
                } else {
                    tvFunction.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Sets the selected tab to 16sp and every other tab to 15sp; the loop bound of 5 matches the
     * page count, and each tab view is cast to TextView.
     */
    private void setTabXzTextsize(int index) {
        ((TextView) smartTabLayout.getTabAt(index)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        for (int i = 0; i < 5; i++) {
            if (index != i) {
                ((TextView) smartTabLayout.getTabAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    /**
     * Both callbacks close the loading indicator before acting; the orgId parameter is read from
     * the intent again rather than from the field.
     */
    private void loadData() {
        GovShIntroActivity activity = GovShIntroActivity.this;
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBusinessCommerceIntroduce();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", getIntent().getStringExtra("orgId"));
            http.success(data -> {
                activity.closeLoad();
                Gson gson = new Gson();
                // The body is parsed as a JSON object, and only its nested data object is mapped
                // onto the bean.
                JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                String dataJson = jsonObject.getAsJsonObject("data").toString();
                CommerceIntroduceBean bean = gson.fromJson(dataJson, CommerceIntroduceBean.class);
                activity.initView(bean);
                return null;
            });
            http.fail(error -> {
                activity.closeLoad();
                // On failure the error is shown as a toast and initView is never called, so no
                // pages are built.
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

}

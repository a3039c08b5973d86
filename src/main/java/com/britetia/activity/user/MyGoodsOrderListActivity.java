/*
 * Shows goods orders for the id passed in the launching intent as seven swipeable pages, each a
 * MyGoodsOrderListFragment built with a status code and that id, with SmartTabLayout tabs bound to
 * the ViewPager. Selecting a page restyles the tabs and asks that page's fragment to refresh, and
 * page 0 gets the same treatment once setup ends. A separate request fills the settled and
 * unsettled totals at the top. The fragments and titleList lists pair by index, so they must keep
 * the same order and length.
 */
package com.britetia.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.fragment.user.MyGoodsOrderListFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class MyGoodsOrderListActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private TextView tvSettled, tvUnsettled;
    private List<String> titleList = new ArrayList<>();
    /**
     * Entry i pairs with titleList entry i; setTabXzTextSize casts each entry to
     * MyGoodsOrderListFragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_my_order_list);

        // Null if the launching intent has no "id" extra; it is passed unchanged to every
        // fragment.
        this.id = getIntent().getStringExtra("id");

        ((TextView) findViewById(R.id.tvTopTitle)).setText("商品订单");

        findViewById(R.id.tvTopBack).setOnClickListener(v -> finish());

        smartTabLayout = findViewById(R.id.smartTabLayout);
        viewPager = findViewById(R.id.viewPager);

        tvSettled = findViewById(R.id.tvSettled);
        tvUnsettled = findViewById(R.id.tvUnsettled);

        // Each status code pairs with the title added at the same index below, so adding or
        // reordering pages means changing both lists together.
        fragments.add(new MyGoodsOrderListFragment(100,id));
        fragments.add(new MyGoodsOrderListFragment(1,id));
        fragments.add(new MyGoodsOrderListFragment(2,id));
        fragments.add(new MyGoodsOrderListFragment(3,id));
        fragments.add(new MyGoodsOrderListFragment(4,id));
        fragments.add(new MyGoodsOrderListFragment(5,id));
        fragments.add(new MyGoodsOrderListFragment(6,id));

        titleList.add("全部");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("待结算");
        titleList.add("已结算");
        titleList.add("平台处理中");
        titleList.add("已退款");

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all seven fragments alive, so the instance fetched
        // in setTabXzTextSize is the one the pager shows.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The tab views are created here, so getTabAt in setTabXzTextSize works only after this
        // call.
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

        // onPageSelected does not fire for the initial page, so page 0 is styled and refreshed
        // directly.
        setTabXzTextSize(0);
        loadData();

    }



    /**
     * Makes the tab at position 16sp in the default typeface, calls its fragment's RefreshData,
     * and sets every other tab to 15sp monospace; e.g. position 2 leaves tabs 0, 1 and 3 to 6 at
     * 15sp. The casts rely on each tab view being a TextView.
     */
    private void setTabXzTextSize(int position) {
        TextView tvTab = (TextView) smartTabLayout.getTabAt(position);
        tvTab.setTypeface(Typeface.DEFAULT);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        MyGoodsOrderListFragment fragment = (MyGoodsOrderListFragment) fragments.get(position);
        fragment.RefreshData();
        for (int i = 0; i < titleList.size(); i++) {
            if (position != i) {
                TextView tvTabFalse = (TextView) smartTabLayout.getTabAt(i);
                tvTabFalse.setTypeface(Typeface.MONOSPACE);
                tvTabFalse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    private void loadData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyDistributionSettlement();
            http.paramsJson = jsonObject;
            http.success(str -> {
                closeLoad();
                // The reply body is parsed once per figure; both are read as BigDecimal from the
                // "settled" and "unsettled" fields of its "data" object.
                BigDecimal settled = new Gson().fromJson(str, JsonObject.class)
                        .getAsJsonObject("data").get("settled").getAsBigDecimal();
                BigDecimal unsettled = new Gson().fromJson(str, JsonObject.class)
                        .getAsJsonObject("data").get("unsettled").getAsBigDecimal();
                tvSettled.setText(StringUtil.formatMoney(settled.toString()));
                tvUnsettled.setText(StringUtil.formatMoney(unsettled.toString()));
                return null;
            });
            // On failure the loader is closed and the message shown; the totals keep the layout's
            // text.
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

}

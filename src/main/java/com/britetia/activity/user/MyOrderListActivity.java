/*
 * Shows the user's own orders as six swipeable pages, each a MyOrderListFragment built with a
 * status code, with SmartTabLayout tabs bound to the ViewPager, plus settled and unsettled totals
 * fetched from the server. Selecting a page restyles the tabs and refreshes that page's fragment;
 * page 0 gets the same treatment once setup ends. fragments and titleList pair by index and must
 * stay the same length.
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
import com.britetia.fragment.user.MyOrderListFragment;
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

public class MyOrderListActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private TextView tvSettled, tvUnsettled;
    private List<String> titleList = new ArrayList<>();
    /**
     * Each entry is cast to MyOrderListFragment in setTabXzTextSize.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_my_order_list);

        ((TextView) findViewById(R.id.tvTopTitle)).setText("我的订单");

        findViewById(R.id.tvTopBack).setOnClickListener(v -> finish());

        smartTabLayout = findViewById(R.id.smartTabLayout);
        viewPager = findViewById(R.id.viewPager);

        tvSettled = findViewById(R.id.tvSettled);
        tvUnsettled = findViewById(R.id.tvUnsettled);

        // Status codes pair with titles by index; the codes go from 4 to 6, so when pages change,
        // each code must move with its own title.
        fragments.add(new MyOrderListFragment(100));
        fragments.add(new MyOrderListFragment(1));
        fragments.add(new MyOrderListFragment(2));
        fragments.add(new MyOrderListFragment(3));
        fragments.add(new MyOrderListFragment(4));
        fragments.add(new MyOrderListFragment(6));

        titleList.add("全部");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("已完成");
        titleList.add("平台处理中");
        titleList.add("已退款");

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        // Keeping all six fragments alive means RefreshData runs on the instance the pager is
        // showing.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Tab views exist only after this call, which setTabXzTextSize relies on.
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

        // The page listener is not called for the first page, so page 0 is set up here directly.
        setTabXzTextSize(0);
        loadData();
    }

    /**
     * Position p gets 16sp in the default typeface and a fragment refresh; the loop sets every
     * other index of titleList to 15sp monospace, e.g. p = 0 changes tabs 1 to 5. A tab view that
     * is not a TextView would fail the cast.
     */
    private void setTabXzTextSize(int position) {
        TextView tvTab = (TextView) smartTabLayout.getTabAt(position);
        tvTab.setTypeface(Typeface.DEFAULT);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        MyOrderListFragment fragment = (MyOrderListFragment) fragments.get(position);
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
                // Each total comes from its own parse of the reply, read as a BigDecimal from the
                // "data" object and passed straight to formatMoney.
                BigDecimal settled = new Gson().fromJson(str, JsonObject.class)
                        .getAsJsonObject("data").get("settled").getAsBigDecimal();
                BigDecimal unsettled = new Gson().fromJson(str, JsonObject.class)
                        .getAsJsonObject("data").get("unsettled").getAsBigDecimal();
                tvSettled.setText(StringUtil.formatMoney(settled));
                tvUnsettled.setText(StringUtil.formatMoney(unsettled));
                return null;
            });
            // Failure only closes the loader and shows the message; the totals keep the layout's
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

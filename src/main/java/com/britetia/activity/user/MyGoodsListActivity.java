/*
 * Shows the user's goods as three swipeable tabs plus two money totals fetched from the server.
 * onCreate builds one MyGoodsListFragment per tab (constructed with 100, 1 and 2) and pairs them
 * by index with the titles in titleList through FragmentAdapter. The tab strip is bound to the
 * pager, and a page listener restyles the tabs on each selection. loadData then requests the
 * statistics and fills the two total views.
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
import com.britetia.fragment.user.MyGoodsListFragment;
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

public class MyGoodsListActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private TextView tvSettled;
    private TextView tvUnsettled;

    /**
     * Tab titles in page order. setTabXzTextSize loops over this list, so its size must equal the
     * number of tabs in smartTabLayout.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_goods_list);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的商品");
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());

        smartTabLayout = (SmartTabLayout) findViewById(R.id.smartTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvSettled = (TextView) findViewById(R.id.tvSettled);
        tvUnsettled = (TextView) findViewById(R.id.tvUnsettled);

        List<Fragment> fragmentList = new ArrayList<>();

        // Fragment order here must match the title order below, because the adapter pairs them by
        // position.
        fragmentList.add(new MyGoodsListFragment(100));
        fragmentList.add(new MyGoodsListFragment(1));
        fragmentList.add(new MyGoodsListFragment(2));

        titleList.add("全部");
        titleList.add("待发货");
        titleList.add("待结算");
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps all three fragments alive while swiping, so none
        // is rebuilt when its tab is revisited.
        viewPager.setOffscreenPageLimit(fragmentList.size());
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
        // onPageSelected is not called for the first page shown, so the initial tab is styled
        // here.
        setTabXzTextSize(0);
        loadData();
    }

    /**
     * Gives the selected tab the default typeface at 16sp and every other tab the monospace
     * typeface at 15sp. For example, position 1 makes tab 1 large and tabs 0 and 2 small. Each tab
     * view is cast to TextView, so the tab layout must create TextView tabs.
     */
    private void setTabXzTextSize(int position) {
        TextView tempTab = (TextView) smartTabLayout.getTabAt(position);
        tempTab.setTypeface(Typeface.DEFAULT);
        tempTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        for (int i = 0; i < titleList.size(); i++) {
            if (position != i) {
                TextView tempTab1 = (TextView) smartTabLayout.getTabAt(i);
                tempTab1.setTypeface(Typeface.MONOSPACE);
                tempTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            }
        }
    }

    private void loadData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        // The lambdas return null because they implement Kotlin functions that return Unit.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsGetStatistics();
            // The request body is an empty JSON object.
            http.paramsJson = jsonObject;
            // closeLoad runs on both the success path and the failure path, so the loading
            // indicator never stays up.
            http.success(data -> {
                closeLoad();
                // The response is expected to have a "data" object containing "totalMoney" and
                // "totalEndPayMoney". BigDecimal keeps the exact decimal amount before it is
                // formatted.
                BigDecimal totalMoney = new Gson().fromJson(data, JsonObject.class).getAsJsonObject("data").get("totalMoney").getAsBigDecimal();
                BigDecimal totalEndPayMoney = new Gson().fromJson(data, JsonObject.class).getAsJsonObject("data").get("totalEndPayMoney").getAsBigDecimal();
                // totalMoney fills tvSettled and totalEndPayMoney fills tvUnsettled.
                tvSettled.setText(StringUtil.formatMoney(totalMoney.toString()));
                tvUnsettled.setText(StringUtil.formatMoney(totalEndPayMoney.toString()));
                return null;
            });
            http.fail(error -> {
                closeLoad();
                // The error value is passed straight to the toast.
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

}

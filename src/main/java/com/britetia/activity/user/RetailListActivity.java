/*
 * Shows a commission screen with three MyRetailListFragment pages, built with arguments 0, 1 and 2
 * and titled 全部, 已结算 and 待结算, above two totals fetched from the server. onCreate builds the tabbed
 * pager the same way as the other list screens, styles tab 0 and then calls loadData. loadData
 * posts an empty JSON body to the settlement URL and writes the settled and unsettled amounts into
 * tvSettled and tvUnsettled. The loading indicator it opens is closed on both success and failure.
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
import com.britetia.fragment.user.MyRetailListFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class RetailListActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private List<String> titleList = new ArrayList<>();
    /**
     * Only the success callback in loadData fills these two views. Until it runs they show
     * whatever the layout sets.
     */
    private TextView tvSettled,tvUnsettled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_retail_list);
        ((TextView)findViewById(R.id.c_head_layout_center_tv)).setText("我的推广佣金");
        findViewById(R.id.c_head_layout_back_iv).setOnClickListener(v-> finish());
        smartTabLayout = (SmartTabLayout)findViewById(R.id.smartTabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        tvSettled = (TextView)findViewById(R.id.tvSettled);
        tvUnsettled = (TextView)findViewById(R.id.tvUnsettled);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyRetailListFragment(0));
        fragmentList.add(new MyRetailListFragment(1));
        fragmentList.add(new MyRetailListFragment(2));
        titleList.add("全部");
        titleList.add("已结算");
        titleList.add("待结算");
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(fragmentAdapter);
        //预加载
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // Linked after setAdapter so one tab exists per page before setTabXzTextSize reads them.
        // The offscreen limit of 3 keeps all three fragments alive.
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabXzTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setTabXzTextSize(0);
        // Called after the views are bound, because the success callback writes straight into
        // tvSettled and tvUnsettled.
        loadData();
    }
    private void setTabXzTextSize(int xz){
        TextView tv = (TextView)smartTabLayout.getTabAt(xz);
        tv.setTypeface(Typeface.DEFAULT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        for(int i=0;i<titleList.size();i++){
            if(xz!=i){
                TextView tv1 = (TextView)smartTabLayout.getTabAt(i);
                tv1.setTypeface(Typeface.MONOSPACE);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
        }
    }

    /**
     * The request body is an empty JSONObject, so no parameters are sent. The response is expected
     * to hold data.settled and data.unsettled as numeric values.
     */
    private void loadData(){
        showLoad();
        JSONObject jsonObject = new JSONObject();
        HttpKt.http(h->{
            h.url = Url.INSTANCE.getMyDistributionSettlement();
            h.paramsJson = jsonObject;
            h.success(s->{
                closeLoad();
                JsonObject jsonClient =  new Gson().fromJson(s, JsonObject.class);
                BigDecimal settled = jsonClient.getAsJsonObject("data").get("settled").getAsBigDecimal();
                BigDecimal unsettled = jsonClient.getAsJsonObject("data").get("unsettled").getAsBigDecimal();
                // Both amounts are read as BigDecimal and printed with exactly two decimals: 12.5
                // becomes "12.50" and 3 becomes "3.00".
                DecimalFormat df = new DecimalFormat("0.00");
                String dfSettled = df.format(settled);
                String dfUnsettled = df.format(unsettled);
                tvSettled.setText(dfSettled);
                tvUnsettled.setText(dfUnsettled);
                return null;
            });
            // The failure string is shown as a toast exactly as received.
            h.fail(s->{
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            // Each lambda returns null to satisfy the return type of the function type it is
            // passed as.
            return null;
        });
    }
}

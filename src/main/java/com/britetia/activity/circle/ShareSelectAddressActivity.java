/*
 * Lets the user pick share recipients from address-book categories loaded from the server, then
 * posts the picks as a social message described by the intent extras. onCreate reads the extras,
 * initView binds the views, and loadData fetches the categories; refreshView then builds one page
 * and tab per category. Each page reports checks back through addMessageId and removeMessageId,
 * which keep the shared selectItem list and the submit label in step. Tapping submit runs
 * saveInvite, which sends the selection and closes the screen on success.
 */
package com.britetia.activity.circle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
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

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareSelectAddressActivity extends BaseActivity implements View.OnClickListener, CircleInviteToJoinCheckListener {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * One page per category, in server order, so a list index equals the tab position used in
     * setTabXzTextSize.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tvSubmit;

    /**
     * Ids picked across all tabs, kept free of duplicates by addMessageId; the visible page and
     * the search screen both receive this same list.
     */
    private List<String> selectItem = new ArrayList<>();
    private String orgId;
    /**
     * Last selected tab; it starts at 0 so the first tab is styled as selected right after
     * loading.
     */
    private int selectIndex = 0;
    private int msgType = 0;
    private String relationId = "";
    private int businessType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_invite_to_join_circle);

        // Absent string extras come back null, so a missing relationId replaces the empty-string
        // default.
        orgId = getIntent().getStringExtra("orgId");
        relationId = getIntent().getStringExtra("relationId");
        msgType = getIntent().getIntExtra("msgType",0);
        businessType = getIntent().getIntExtra("businessType",0);

        // initView must run first because refreshView, reached from loadData's callback, uses the
        // views it binds.
        initView();
        loadData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.llSearch).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));

        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        tvSubmit.setText("分享");

        this.smartTabLayout = (SmartTabLayout) findViewById(R.id.stl);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * 远程加载数据
     */
    private void loadData() {
        final JSONObject obj = new JSONObject();
        try {
            // The request body holds only a fixed type value of 5.
            obj.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookList();
            http.paramsJson = obj;
            http.success(s -> {
                closeLoad();
                // The "data" array of the response becomes the label list, one tab per label.
                List<AddressLabelBean> list = GsonTools.parseJsonList(s, AddressLabelBean.class, "data");
                refreshView(list);
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 刷新界面
     * @param list
     */
    private void refreshView(List<AddressLabelBean> list) {
        // With no labels the pager keeps no adapter and no tabs are styled.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> tabName = new ArrayList<>();
        for (AddressLabelBean labelBean : list) {
            // Each page gets orgId, its label id and this activity as listener, so its checks
            // reach addMessageId and removeMessageId.
            fragments.add(new CircleInviteToJoinAddressFragment(orgId, 1, 1, labelBean.getId(), this));
            tabName.add(labelBean.getCategory());
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabName);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, e.g. 4 for four categories, so no page is dropped while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
            @Override
            public void onPageSelected(int i) {
                setTabXzTextSize(i);
            }
        });
        // onPageSelected does not fire for the page shown first, so the tabs are styled once here.
        setTabXzTextSize(selectIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                saveInvite();
                break;
            case R.id.llSearch:
                // Hands the current selection to the search screen; its type extra falls back to 2
                // when absent.
                ActivityUtil.toCircleInviteToJoinSearchActivity(this, getIntent().getStringExtra("title"), orgId,  getIntent().getIntExtra("type", 2), selectItem);
                break;
        }
    }

    /**
     * 远程保存邀请人员
     */
    private void saveInvite() {
        final JSONObject obj = new JSONObject();
        // The body looks like
        // {"socialMessage":{"msgType":..,"relationId":..,"businessType":..},"userList":[ids]}.
        JSONArray userList = new JSONArray();
        try {
            JSONObject socialMessage = new JSONObject();
            socialMessage.put("msgType", msgType);
            socialMessage.put("relationId", relationId);
            socialMessage.put("businessType", businessType);
            obj.put("socialMessage", socialMessage);
            // Ids go in the order they were picked.
            for (String id : selectItem) {
                userList.put(id);
            }
            obj.put("userList", userList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageShareGenerateSocialMessage();
            http.paramsJson = obj;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("分享成功");
                // Only success closes the screen; on failure the selection stays so the user can
                // send again.
                finish();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * tab栏选中
     * @param position
     */
    private void setTabXzTextSize(int position) {
        // Gives the newly shown page the shared selection, so picks made in other tabs reach it.
        selectIndex = position;
        ((CircleInviteToJoinAddressFragment) fragments.get(selectIndex)).refreshSelectItem(selectItem);
        TextView textView = (TextView) smartTabLayout.getTabAt(position);
        // The selected tab gets 18sp in the default face and every other tab 15sp monospace;
        // selecting position 1 of three tabs restyles tabs 0 and 2 to 15sp.
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < fragments.size(); i++) {
            if (position != i) {
                TextView textView0 = (TextView) smartTabLayout.getTabAt(i);
                textView0.setTypeface(Typeface.MONOSPACE);
                textView0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Override
    public void addMessageId(String messageId) {
        // The contains check keeps a repeated check from counting one person twice in the label.
        if (!selectItem.contains(messageId)) {
            selectItem.add(messageId);
        }
        refreshTvSubmitView();
    }

    @Override
    public void removeMessageId(String messageId) {
        // Removing an id that is not present changes nothing, but the label is still refreshed.
        selectItem.remove(messageId);
        refreshTvSubmitView();
    }

    private void refreshTvSubmitView () {
        // Three picked ids give "分享(3人)", and the button is enabled only while at least one id is
        // picked.
        tvSubmit.setText(String.format(Locale.CHINA, "分享(%d人)", selectItem.size()));
        if (selectItem.size() > 0) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
    }

}

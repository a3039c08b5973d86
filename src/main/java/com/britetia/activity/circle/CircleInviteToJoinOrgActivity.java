/*
 * Shows one tab per invite category fetched from the server, each a CircleInviteToJoinFragment,
 * and gathers the member ids ticked in the tabs and on the search screen into one list, which it
 * posts as invitations. Fragments report ticks through addMessageId and removeMessageId, and the
 * submit label and enabled state follow the count. Each time a tab is selected, or the search
 * screen returns with 201, the current fragment is given the shared list to redraw its ticks.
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
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.fragment.CircleInviteToJoinFragment;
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

public class CircleInviteToJoinOrgActivity extends BaseActivity implements View.OnClickListener, CircleInviteToJoinCheckListener {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The one list of chosen member ids, shared by all tabs and sent to the search screen;
     * addMessageId keeps it free of repeats.
     */
    private List<String> selectItem = new ArrayList<>();
    private TextView tvSubmit;
    private String orgId;
    /**
     * The last selected tab, used to find the fragment to sync after a search result.
     */
    private int selectIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_invite_to_join_circle);
        orgId = getIntent().getStringExtra("orgId");
        initView();
    }

    private void initView(){
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.llSearch).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        smartTabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.viewPager);
        loadData();
    }

    private void loadData(){
        JSONObject jsonObject = new JSONObject();
        try {
            // type defaults to 2 here and in each later read of the intent; smallType defaults to
            // 1.
            jsonObject.put("type", getIntent().getIntExtra("type", 2));
            jsonObject.put("friendsId", orgId);
            jsonObject.put("smallType", getIntent().getIntExtra("smallType", 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator stays up until one of the callbacks closes it.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsInviteJoin();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                refreshView(GsonTools.parseJsonList(s, CircleInviteToJoinBean.class, "rows", "data"));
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

    private void refreshView(List<CircleInviteToJoinBean> list){
        // Fragments and tab titles are built in the same order, so tab i shows the topic of bean
        // i; each fragment gets orgId, type, the fixed value 2, the bean id and this activity as
        // its listener.
        List<String> tabs = new ArrayList<>();
        for (CircleInviteToJoinBean bean : list){
            fragments.add(new CircleInviteToJoinFragment(orgId,
                    getIntent().getIntExtra("type", 2),
                    2,
                    bean.getId(),
                    this));
            tabs.add(bean.getTopic());
        }
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(mAdapter);
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pushes the shared ids into the newly shown fragment and restyles the tabs.
                setTabXzTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Styles and syncs the tab at selectIndex, 0 at first, as soon as the tabs exist.
        setTabXzTextSize(selectIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSearch:
                // Opens the search screen with the current ids. Its reply is used only when both
                // the request and result codes are 201.
                ActivityUtil.toCircleInviteToJoinSearchActivity(CircleInviteToJoinOrgActivity.this,
                        "邀请加入圈子", orgId, getIntent().getIntExtra("type", 2), selectItem);
                break;
            case R.id.tvSubmit:
                saveInvite();
                break;
        }
    }

    /**
     * Posts {"friendsId": orgId, "list": [ids]}. On success it shows a toast and closes; on
     * failure the list is kept for another try.
     */
    private void saveInvite(){
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            jsonObject.put("friendsId", orgId);
            for (String s : selectItem){
                array.put(s);
            }
            jsonObject.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsSaveInvite();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("发送邀请成功");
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

    @Override
    public void addMessageId(String mssageId) {
        // The contains check keeps ids unique even if a fragment reports the same id twice.
        if (!selectItem.contains(mssageId)) selectItem.add(mssageId);
        refreshTvSubmitView();
    }

    @Override
    public void removeMessageId(String mssageId) {
        selectItem.remove(mssageId);
        refreshTvSubmitView();
    }

    private void refreshTvSubmitView(){
        // With 3 ids the label reads "发出邀请(3人)"; the button is enabled only for a count above
        // zero.
        tvSubmit.setText(String.format(Locale.CHINA, "发出邀请(%d人)", selectItem.size()));
        if (selectItem.size() > 0){
            tvSubmit.setEnabled(true);
        }else{
            tvSubmit.setEnabled(false);
        }
    }

    private void setTabXzTextSize(int position) {
        // No tabs exist before the load finishes or after an empty reply, so there is nothing to
        // style or sync.
        if (fragments.size() < 1) return;
        selectIndex = position;
        // refreshView adds only CircleInviteToJoinFragment instances, so this cast holds.
        CircleInviteToJoinFragment mFragment = (CircleInviteToJoinFragment) this.fragments.get(selectIndex);
        mFragment.refreshSelectItem(selectItem);
        // The selected tab gets the default typeface at 18sp and every other tab gets monospace at
        // 15sp; this relies on each tab view being a TextView.
        TextView tv = (TextView) this.smartTabLayout.getTabAt(position);
        tv.setTypeface(Typeface.DEFAULT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < this.fragments.size(); i++) {
            if (position == i) continue;
            tv = (TextView) this.smartTabLayout.getTabAt(i);
            tv.setTypeface(Typeface.MONOSPACE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201: 搜索页返回已选成员
        if (requestCode == 201 && resultCode == 201 && data != null){
            // Cleared and refilled in place rather than replaced, so the same list object stays
            // shared.
            selectItem.clear();
            selectItem.addAll(data.getStringArrayListExtra("selectItem"));
            refreshTvSubmitView();
            // The ids are kept even with no tabs; only the fragment sync is skipped.
            if (fragments.isEmpty()) return;
            CircleInviteToJoinFragment mFragment = (CircleInviteToJoinFragment) this.fragments.get(selectIndex);
            mFragment.refreshSelectItem(selectItem);
        }
    }
}

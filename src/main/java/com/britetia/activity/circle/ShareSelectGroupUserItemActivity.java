/*
 * Shows a tabbed picker of users and sends the chosen user ids in one share request. onCreate
 * reads the org id, message type, relation id and business type from the intent, and initView
 * wires the buttons and calls loadData. The response builds one ShareCircleOrgAtvFragment per
 * returned bean in refreshView, and each fragment is given this activity as its
 * CircleInviteToJoinCheckListener, so addMessageId and removeMessageId keep the shared selectItem
 * list and the submit label in step. Switching tabs pushes the current selection into the page
 * being shown, and tvSubmit posts it through saveInvite.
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
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.fragment.ShareCircleOrgAtvFragment;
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

public class ShareSelectGroupUserItemActivity extends BaseActivity implements View.OnClickListener, CircleInviteToJoinCheckListener {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * Filled by refreshView in the same order as the tab titles, so a tab position is also an
     * index into this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tvSubmit;
    private String orgId;
    /**
     * Selected user ids shared by every tab, kept free of duplicates by addMessageId and also
     * handed to the search screen.
     */
    private List<String> selectItem = new ArrayList<>();
    /**
     * Position of the highlighted tab; starting at 0 makes the first tab the one styled once data
     * arrives.
     */
    private int selectIndex = 0;
    private int msgType = 0;
    /**
     * relationId, msgType and businessType are copied unchanged into the socialMessage object in
     * saveInvite.
     */
    private String relationId = "";
    private int businessType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_invite_to_join_circle);
        orgId = getIntent().getStringExtra("orgId");
        relationId = getIntent().getStringExtra("relationId");
        msgType = getIntent().getIntExtra("msgType", 0);
        businessType = getIntent().getIntExtra("businessType", 0);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack:
                finish();
                break;
            case R.id.llSearch:
                // The search screen gets the live selectItem list, and "type" uses the same
                // default of 2 as loadData.
                ActivityUtil.toCircleInviteToJoinSearchActivity(this, getIntent().getStringExtra("title"), orgId, getIntent().getIntExtra("type", 2), selectItem);
                break;
            case R.id.tvSubmit:
                saveInvite();
                break;
        }
    }

    private void initView() {
        findViewById(R.id.ibtnBack).setOnClickListener(this);
        findViewById(R.id.llSearch).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));

        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        // Plain label until the first selection change, when refreshTvSubmitView adds the count.
        tvSubmit.setText("分享");

        smartTabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.viewPager);
        loadData();
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        try {
            // The org id goes out under the key "friendsId"; type defaults to 2 and smallType to 1
            // when absent from the intent.
            params.put("friendsId", orgId);
            params.put("type", getIntent().getIntExtra("type", 2));
            params.put("smallType", getIntent().getIntExtra("smallType", 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsInviteJoin();
            http.paramsJson = params;
            http.success(jsonData -> {
                closeLoad();
                // The beans are read from jsonData through the "rows" and "data" keys, and each
                // one becomes a tab.
                refreshView(GsonTools.parseJsonList(jsonData, CircleInviteToJoinBean.class, "rows", new String[]{"data"}));
                return null;
            });
            http.fail(error -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    private void refreshView(List<CircleInviteToJoinBean> beans) {
        List<String> types = new ArrayList<>();
        for (CircleInviteToJoinBean bean : beans) {
            // Fragment and title are appended together, so FragmentAdapter pairs page i with title
            // i.
            fragments.add(new ShareCircleOrgAtvFragment(orgId, getIntent().getIntExtra("type", 2), 2, bean.getId(), this));
            types.add(bean.getTopic());
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, types);
        viewPager.setAdapter(fragmentAdapter);
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setTabXzTextSize(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Styles the initial tab and gives it the selection without waiting for a page change;
        // with no beans it returns at once.
        setTabXzTextSize(selectIndex);
    }

    private void saveInvite() {
        JSONObject params = new JSONObject();
        JSONArray selectIds = new JSONArray();
        try {
            params.put("friendsId", orgId);
            JSONObject socialMessage = new JSONObject();
            socialMessage.put("msgType", msgType);
            socialMessage.put("relationId", relationId);
            socialMessage.put("businessType", businessType);
            params.put("socialMessage", socialMessage);
            // Ids are sent in the order they were selected.
            for (String string : selectItem) {
                selectIds.put(string);
            }
            params.put("userList", selectIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgMessageShareGenerateSocialMessage();
            http.paramsJson = params;
            http.success(jsonData -> {
                closeLoad();
                GlobalKt.showToast("分享成功");
                // The screen closes only on success; on failure it stays open with the selection
                // kept, so the user can retry.
                finish();
                return null;
            });
            http.fail(error -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    @Override
    public void addMessageId(String id) {
        // Reporting the same id twice counts it once, e.g. two adds of "a" still show one person.
        if (!selectItem.contains(id)) {
            selectItem.add(id);
        }
        refreshTvSubmitView();
    }

    @Override
    public void removeMessageId(String id) {
        // An id that is not present leaves the list as it was, but the label is still refreshed.
        selectItem.remove(id);
        refreshTvSubmitView();
    }

    private void refreshTvSubmitView() {
        // With three ids selected the label reads "分享(3人)" and the button is enabled; at zero it
        // is disabled.
        tvSubmit.setText(String.format(Locale.CHINA, "分享(%d人)", selectItem.size()));
        if (selectItem.size() > 0) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
    }

    private void setTabXzTextSize(int i) {
        // No fragments means no tabs, and returning here avoids fragments.get throwing on an empty
        // list.
        if (fragments.size() < 1) {
            return;
        }
        selectIndex = i;
        ShareCircleOrgAtvFragment fragment = (ShareCircleOrgAtvFragment) fragments.get(selectIndex);
        // Gives the page being shown the shared selection, so its checks match picks made on other
        // tabs.
        fragment.refreshSelectItem(selectItem);
        // The selected tab gets 18sp in the default typeface, and every other tab 15sp monospace;
        // the cast requires each tab view to be a TextView.
        TextView textView = (TextView) smartTabLayout.getTabAt(i);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        for (int j = 0; j < fragments.size(); j++) {
            if (i != j) {
                textView = (TextView) smartTabLayout.getTabAt(j);
                textView.setTypeface(Typeface.MONOSPACE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            }
        }
    }
}

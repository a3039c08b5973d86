/*
 * Shows the invitable contacts as one swipeable tab per topic and sends the chosen ones as an
 * invitation. onCreate reads the orgId extra, then loadData fetches the topic list, and
 * refreshView builds one AddressBookFragment per topic, each given this activity as its listener.
 * The IDs picked in any tab pass through addMessageId and removeMessageId into the one shared
 * selectItem list, which also drives the submit button. setTabXzTextSize gives that list to the
 * fragment being shown, so choices made in one tab stay visible in the others, and saveInvite
 * posts the whole list.
 */
package com.britetia.activity.address;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.user.AddArsBookGroupActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.fragment.AddressBookFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.minterface.CircleInviteToJoinCheckListener;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArsBookActivity extends BaseActivity implements View.OnClickListener, CircleInviteToJoinCheckListener {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;

    private String orgId;
    private LinearLayout llAddGroup;
    /**
     * Only refreshView adds to this list and nothing clears it, so the tab index, the fragment
     * index and the tab view index all stay the same.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the distinct IDs selected across all tabs. Every fragment works with this same list,
     * and it is what saveInvite sends.
     */
    private List<String> selectItem = new ArrayList<>();
    private TextView tvSubmit;

    /**
     * Starts at 0, so once the tabs are built the first one is the one highlighted.
     */
    private int selectIndex = 0;//当前选择cardIndex

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_ars_book);
        initView();
        loadData();
    }

    private void initView() {
        orgId = getIntent().getStringExtra("orgId");
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的通讯录");
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        smartTabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.viewPager);
        llAddGroup = findViewById(R.id.llAddGroup);
        llAddGroup.setOnClickListener(this);
    }

    private void loadData() {
        JSONObject param = new JSONObject();
        try {
            // The request falls back to type 2 and smallType 1 when the intent leaves these extras
            // out, and the fragments use the same type default.
            param.put("type", getIntent().getIntExtra("type", 2));
            param.put("smallType", getIntent().getIntExtra("smallType", 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsInviteJoin();
            http.paramsJson = param;
            http.success(json -> {
                closeLoad();
                List<CircleInviteToJoinBean> list =
                        GsonTools.parseJsonList(json, CircleInviteToJoinBean.class, "rows", "data");
                refreshView(list);
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Each bean gives one tab title, its topic, and one fragment that gets the orgId, the type
     * extra, the fixed value 2 and the bean id. The adapter is given titles and fragments in the
     * same order.
     */
    private void refreshView(List<CircleInviteToJoinBean> list) {
        List<String> titles = new ArrayList<>();
        for (CircleInviteToJoinBean bean : list) {
            titles.add(bean.getTopic());
            fragments.add(new AddressBookFragment(orgId, getIntent().getIntExtra("type", 2), 2, bean.getId(), this));
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        //监听滑动事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabXzTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // No page-selected event fires for the first page, so it is styled here by hand. With an
        // empty list the guard in setTabXzTextSize makes this do nothing.
        setTabXzTextSize(selectIndex);
    }

    //快速重复点击由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.llAddGroup) {
            startActivity(new Intent(this, AddArsBookGroupActivity.class));
        } else if (id == R.id.tvSubmit) {
            saveInvite();
        }
    }

    //选中的标签加大字号，其余标签恢复
    private void setTabXzTextSize(int pos) {
        // Without any topics there are no tabs or fragments, and fragments.get would throw.
        if (fragments.size() < 1) return;
        selectIndex = pos;
        ((AddressBookFragment) fragments.get(selectIndex)).refreshSelectItem(selectItem);
        // Each tab view is cast to TextView, so the tab layout has to make plain TextView tabs.
        // For example, with three tabs and pos 1, tab 1 gets 17sp with the default typeface and
        // tabs 0 and 2 get 15sp monospace.
        TextView tv = (TextView) smartTabLayout.getTabAt(pos);
        tv.setTypeface(Typeface.DEFAULT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        for (int i = 0; i < fragments.size(); i++) {
            if (pos != i) {
                TextView tva = (TextView) smartTabLayout.getTabAt(i);
                tva.setTypeface(Typeface.MONOSPACE);
                tva.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    /**
     * 提交邀请
     */
    private void saveInvite() {
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // The body sends friendsId as the orgId extra and list as a JSON array of the selected
            // IDs, in the order they were selected.
            param.put("friendsId", orgId);
            for (String id : selectItem) {
                jsonArray.put(id);
            }
            param.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsSaveInvite();
            http.paramsJson = param;
            http.success(json -> {
                closeLoad();
                GlobalKt.showToast("发送邀请成功");
                // The activity only closes once the server accepts the invite. On failure it stays
                // open with the selection kept, so the user can submit again.
                finish();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    public void addMessageId(String messageId) {
        // The contains check stops duplicates, so the count on the button is the number of
        // distinct IDs.
        if (!selectItem.contains(messageId)) selectItem.add(messageId);
        refreshTvSubmitView();
    }

    @Override
    public void removeMessageId(String messageId) {
        // Removing an ID that is not in the list leaves it unchanged, but the button is still
        // refreshed.
        selectItem.remove(messageId);
        refreshTvSubmitView();
    }

    //刷新提交按钮
    private void refreshTvSubmitView() {
        // For example, with 3 IDs selected the text shows the count 3 and the button is enabled.
        // At 0 it is disabled. Until the first callback the button keeps whatever state the layout
        // gave it.
        tvSubmit.setText(String.format(Locale.CHINA, "发出邀请(%d人)", selectItem.size()));
        if (selectItem.size() > 0) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
    }
}

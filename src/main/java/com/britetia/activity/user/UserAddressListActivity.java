/*
 * Shows the user's address book as swipeable tabs, one per label fetched from the server, each
 * backed by a UserAddressListFragment. initView calls loadData, and its success path hands the
 * labels to refreshView. refreshView builds the fragments and titles, wires the ViewPager and tab
 * strip, and restores the remembered tab. selectIndex is shared by refreshView, the page listener
 * and setTabXzTextSize, which also restyles the tabs. The isLoadTab flag, set before opening the
 * create-label screen, makes onResume refetch so a new label shows up as a tab, and blackBookId is
 * passed to every fragment and to the search screen.
 */
package com.britetia.activity.user;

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
import com.britetia.bean.AddressLabelBean;
import com.britetia.fragment.CircleInviteToJoinFragment;
import com.britetia.fragment.user.UserAddressListFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.minterface.CircleInviteToJoinCheckListener;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressListActivity extends BaseActivity implements View.OnClickListener, CircleInviteToJoinCheckListener {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private FragmentAdapter adapter;
    /**
     * Selected item ids: addMessageId keeps them free of duplicates, and onActivityResult replaces
     * them all at once.
     */
    private List<String> selectItem = new ArrayList<>();
    /**
     * Index of the current tab, kept across reloads so refreshView can return to the same tab.
     */
    private int selectIndex = 0;
    /**
     * Starts false so the first onResume does not repeat the load initView already started; it is
     * set only when leaving for the create-label screen and cleared at the end of refreshView.
     */
    private boolean isLoadTab = false;
    /**
     * Id of the label whose dictValue is 6. It is looked up on the first successful load, kept
     * afterwards, and null until then.
     */
    private String blackBookId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_user_address_list);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llSearch:
                // blackBookId is still null here if the label list has not loaded yet.
                startActivity(new Intent(this, UserAddressSearchActivity.class)
                        .putExtra("blackBookId", blackBookId));
                break;
            case R.id.ivAddLabel:
                isLoadTab = true;
                ActivityUtil.toCreateUserAddressLabelActivity(this);
                break;
            default:
                break;
        }
    }

    private void initView() {
        findViewById(R.id.ivLeft).setOnClickListener(this);
        findViewById(R.id.llSearch).setOnClickListener(this);
        findViewById(R.id.ivAddLabel).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的通讯录");
        smartTabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.viewPager);
        loadData();
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookList();
            http.paramsJson = jsonObject;
            http.success(result -> {
                closeLoad();
                List<AddressLabelBean> list = GsonTools.parseJsonList(result, AddressLabelBean.class,"data");
                refreshView(list);
                return null;
            });
            http.fail(result -> {
                closeLoad();
                GlobalKt.showToast(result);
                return null;
            });
            return null;
        });
    }

    private void refreshView(List<AddressLabelBean> list) {
        // Looked up only while unset; if several labels have dictValue 6, the loop keeps the last
        // one's id.
        if (StringUtil.isEmpty(blackBookId)) {
            for (AddressLabelBean addressLabelBean : list) {
                if (addressLabelBean.getDictValue() == 6) {
                    blackBookId = addressLabelBean.getId();
                }
            }
        }
        fragments.clear();
        titleList.clear();
        for (AddressLabelBean addressLabelBean : list) {
            // Each fragment gets its own label id plus the shared blackBookId, and the tab titles
            // come from each label's category in the same order as the fragments.
            fragments.add(new UserAddressListFragment(addressLabelBean.getId(), blackBookId));
            titleList.add(addressLabelBean.getCategory());
        }
        // The first load creates the adapter, sets the offscreen limit to that first tab count so
        // every page is retained, and adds the page listener. Later loads call adapter.clear and
        // reattach the adapter so the pager and tab strip rebuild from the refilled lists.
        if (adapter == null) {
            adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(fragments.size());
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
        } else {
            adapter.clear(viewPager);
            viewPager.setAdapter(adapter);
            smartTabLayout.setViewPager(viewPager);
        }
        // Restores the last selected tab. It resets to the first tab only when the tab count does
        // not exceed the remembered index.
        if (fragments.size() <= selectIndex) {
            // For example, a remembered index of 3 with only 3 tabs (indices 0 to 2) falls back to
            // 0, while with 4 tabs it stays on tab 3.
            selectIndex = 0;
        }
        // Styles the tabs directly instead of relying on onPageSelected, then moves the pager to
        // the restored tab.
        setTabXzTextSize(selectIndex);
        viewPager.setCurrentItem(selectIndex);
        isLoadTab = false;
    }

    @Override
    public void addMessageId(String item) {
        // Adds the id only if it is absent, so checking the same item twice leaves one entry.
        if (!selectItem.contains(item)) {
            selectItem.add(item);
        }
    }

    @Override
    public void removeMessageId(String item) {
        // Removes the first matching entry; an id that is not present leaves the list unchanged.
        selectItem.remove(item);
    }

    private void setTabXzTextSize(int selectIndex) {
        // With no tabs there is nothing to style, and selectIndex keeps its old value.
        if (fragments.size() < 1) {
            return;
        }
        this.selectIndex = selectIndex;
        // The chosen tab gets the default typeface at 18sp, and every other tab gets monospace at
        // 15sp, so only one tab stands out.
        TextView xzView = (TextView) smartTabLayout.getTabAt(selectIndex);
        xzView.setTypeface(Typeface.DEFAULT);
        xzView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < fragments.size(); i++) {
            if (selectIndex != i) {
                TextView mrView = (TextView) smartTabLayout.getTabAt(i);
                mrView.setTypeface(Typeface.MONOSPACE);
                mrView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a trip to the create-label screen; any other return keeps the current
        // tabs.
        if (isLoadTab) {
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 201 and data is present.
        if (requestCode == 201 && resultCode == 201) {
            if (data != null) {
                // The returned ids replace the whole selection, and the fragment on the current
                // tab then receives the new list.
                selectItem.clear();
                selectItem.addAll(data.getStringArrayListExtra("selectItem"));
                CircleInviteToJoinFragment fragment = (CircleInviteToJoinFragment) fragments.get(selectIndex);
                fragment.refreshSelectItem(selectItem);
            }
        }
    }

}

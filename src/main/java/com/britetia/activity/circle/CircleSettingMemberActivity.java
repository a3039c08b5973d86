/*
 * Android screen that lists the members of one circle, identified by the "orgId" intent extra,
 * across three swipeable tabs. Each tab holds the same fragment type, built with a mode value of
 * 0, 1 or 2. Page changes update selectIndex and restyle the tab titles. Search input from the
 * edit box, and the clear button, are sent only to the fragment of the selected tab.
 */
package com.britetia.activity.circle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.fragment.CircleSettingMemberFragment;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CircleSettingMemberActivity extends BaseActivity implements View.OnClickListener {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * Holds the pages in tab order, so a position from the ViewPager or selectIndex is also a
     * valid index into this list.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Mirrors the ViewPager's current page and starts at 0 because the pager opens on its first
     * page.
     */
    private int selectIndex = 0;
    private String orgId;
    private EditText edtSearch;
    private ImageView ivSearchDel;
    /**
     * The last trimmed query. The clear button resets it to the empty string.
     */
    public String searchKey = "";
    private ImageView ivAdd;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_setting_member);
        initView();
    }

    private void initView() {
        // May be null if the extra is absent. It is passed as-is to every fragment and to the add
        // action.
        orgId = getIntent().getStringExtra("orgId");

        findViewById(R.id.ivLeft).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("圈子成员管理");
        smartTabLayout = (SmartTabLayout) findViewById(R.id.stl);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(this);
        // Modes 0, 1 and 2 pair by position with the three titles added to list below.
        fragments.add(new CircleSettingMemberFragment(orgId, 0));
        fragments.add(new CircleSettingMemberFragment(orgId, 1));
        fragments.add(new CircleSettingMemberFragment(orgId, 2));
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("禁言");
        list.add("拉黑");
        FragmentAdapter mViewPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(mViewPagerAdapter);
        // A limit equal to the page count, here 3, keeps every page alive while swiping. The
        // fragments held in the list therefore stay attached when search targets them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Must run before setTabXzTextSize, because getTabAt needs the tab views this call
        // creates.
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectIndex = i;
                setTabXzTextSize(selectIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // onPageSelected is not fired for the initial page, so tab 0 is styled here by hand.
        setTabXzTextSize(selectIndex);
        initSearch();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivAdd: {
                ActivityUtil.toShareSelectGroupUserActivity(CircleSettingMemberActivity.this, orgId, 2);
            }
            break;
            case R.id.ivSearchDel:
                // Clearing also reruns search with an empty key on the current tab. setText("")
                // triggers afterTextChanged, which hides this button.
                SoftKeyBoardListener.hideSoftInput(CircleSettingMemberActivity.this, edtSearch);
                searchKey = "";
                edtSearch.setText("");
                search(searchKey);
                break;
        }
    }

    private void initSearch() {
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        ivSearchDel = (ImageView) findViewById(R.id.ivSearchDel);
        ivSearchDel.setOnClickListener(this);
        // Only the IME search action runs a query, and an empty trimmed query shows a toast
        // instead. The keyboard is hidden for any editor action. Returning false leaves the
        // default handling in place.
        edtSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = v.getText().toString().trim();
                if (StringUtil.equals(searchKey, "")) {
                    GlobalKt.showToast("请输入搜索内容");
                } else {
                    search(searchKey);
                }
            }
            SoftKeyBoardListener.hideSoftInput(CircleSettingMemberActivity.this, edtSearch);
            return false;
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {


            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {


            }

            @Override
            public void afterTextChanged(final Editable s) {

                // The clear button shows only while the box contains at least one character.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Only the visible tab's fragment receives the key, and the other tabs keep their previous
     * results. The parameter shadows the field of the same name.
     */
    private void search(String searchKey) {
        CircleSettingMemberFragment circleSettingMemberFragment = (CircleSettingMemberFragment) fragments.get(selectIndex);
        circleSettingMemberFragment.search(searchKey);
    }

    /**
     * Casts each tab view to TextView, which holds only if the tab layout builds text tabs. For
     * example, with index 1 selected, tab 1 gets 18sp in the default typeface, while tabs 0 and 2
     * get 15sp in monospace.
     */
    private void setTabXzTextSize(int selectIndex) {
        TextView currentTab = (TextView) smartTabLayout.getTabAt(selectIndex);
        currentTab.setTypeface(Typeface.DEFAULT);
        currentTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < fragments.size(); i++) {
            if (selectIndex != i) {
                TextView tab = (TextView) smartTabLayout.getTabAt(i);
                tab.setTypeface(Typeface.MONOSPACE);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

}

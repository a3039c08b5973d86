/*
 * Shows business listings as a row of tabs over a ViewPager. After the view is created, the
 * fragment wires the search and create buttons and requests the BUSINESS_STYLE dictionary. The
 * success callback passes the parsed entries to refreshView, which puts two fixed tabs first,
 * builds one BusinessListFragment per entry and binds them through FragmentAdapter to the pager
 * and SmartTabLayout. The loading indicator stays up from the request until either callback closes
 * it. selectIndex carries the chosen page across rebuilds, and onResume repeats the request only
 * while isLoadTab is set.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.R;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.SystemDictBean;
import com.britetia.fragment.business.BusinessListFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private FragmentAdapter adapter;
    /**
     * fragments and titleList are refilled together by refreshView, so position i in each
     * describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> selectItem = new ArrayList<>();
    /**
     * Page shown after each rebuild; refreshView falls back to 0 when the new fragment list is
     * shorter than this index.
     */
    private int selectIndex = 0;
    private boolean isLoadTab = false;

    private List<SystemDictBean> list =new ArrayList();//行业

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        smartTabLayout = view.findViewById(R.id.stl);
        viewPager = view.findViewById(R.id.viewPager);

        view.findViewById(R.id.rlCreateBusiness).setOnClickListener(this);
        view.findViewById(R.id.llSearch).setOnClickListener(this);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearch://搜索
                ActivityUtil.toSearchBusinessActivity(getContext());
                break;
            case R.id.rlCreateBusiness://创建
                ActivityUtil.toBusinessSelectOrgActivity(getActivity());
                break;
        }
    }

    private void loadData() {//获取标签

        JSONObject object=new JSONObject();
        try {
            object.put("dictType", "BUSINESS_STYLE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lambdas reach the fragment through face; each returns null because the callbacks are
        // Kotlin function types, for which Java code must supply a return value.
        BusinessFragment face=this;
        showLoad();
        HttpKt.http(it->{
            it.url = Url.INSTANCE.getListBydictType();
            it.paramsJson = object;
            it.success(r->{
                face.closeLoad();
                // The data field of the reply is parsed as a list of SystemDictBean before the
                // tabs are rebuilt.
                face.refreshView(GsonTools.parseJsonList(r, SystemDictBean.class, "data"));
                return null;
            });
            it.fail(r->{
                face.closeLoad();
                GlobalKt.showToast(r);
                return null;
            });
            return null;
        });
    }

    private void  refreshView(List<SystemDictBean> arr){
        list.clear();
        // The two fixed tabs carry the negative values -1 and -2, which BusinessListFragment
        // receives just like server values; for example, three server entries give five tabs.
        SystemDictBean bean=new SystemDictBean();
        bean.setDictName("全部");
        bean.setDictValue(-1);
        list.add(bean);
        SystemDictBean bean2=new SystemDictBean();
        bean2.setDictName("热门");
        bean2.setDictValue(-2);
        list.add(bean2);
        list.addAll(arr);

        fragments.clear();
        titleList.clear();
        for (SystemDictBean item:list
        ) {
            fragments.add(new BusinessListFragment(item.getDictValue()));
            titleList.add(item.getDictName());
        }
        // The first load creates the adapter and sets the offscreen limit to the tab count so
        // every page stays alive. Later loads reuse the same adapter and lists, clear it against
        // the pager before rebinding, and leave the limit at the first count.
        if (adapter == null) {
            adapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), fragments, titleList);

            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            smartTabLayout.setViewPager(viewPager);
        } else {
            adapter.clear(viewPager);
            viewPager.setAdapter(adapter);
            smartTabLayout.setViewPager(viewPager);
        }
        if (fragments.size() < selectIndex) {
            selectIndex = 0;
        }
        viewPager.setCurrentItem(selectIndex);

        isLoadTab = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoadTab is cleared at the end of every rebuild, so a resume after a finished load does
        // not request the tabs again.
        if (isLoadTab) {
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled only when the request and result codes are both 201 and data is
        // present. In that case the returned selectItem list replaces the held one and is passed
        // to the page at selectIndex.
        if (requestCode == 201 && resultCode == 201 && data != null) {
            selectItem.clear();
            selectItem.addAll(data.getStringArrayListExtra("selectItem"));
            CircleInviteToJoinFragment fragment = (CircleInviteToJoinFragment) fragments.get(selectIndex);
            fragment.refreshSelectItem(selectItem);
        }
    }
}

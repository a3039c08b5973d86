/*
 * Shows a paged, pull-to-refresh list of posts under four filter tabs; tapping a tab highlights
 * it, sets mType to a value from 1 to 4, resets to page 1 and reloads. loadData posts a JSON body
 * with page size, page, type and a fixed tag, and parseData replaces the list on page 1 or appends
 * to it on later pages. Each request remembers the page and type it was sent for, and a reply that
 * no longer matches the current ones is discarded. Tab clicks pass through onClick, where state
 * held in FastClickBlockAspect, the last click time and last view, decides whether doClick runs.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.news.Old_HomeFindAdapter;
import com.britetia.bean.OldHomeFindListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 首页发现
 */
public class Old_HomeFindFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 活动
     */
    private EmptyRecyclerView rvAtvList;
    private SmartRefreshLayout smartRefresh;
    private TextView tvFxZr;
    private TextView tvFxCj;
    private TextView tvFxZfyw;
    private TextView tvFxSj;
    private Old_HomeFindAdapter mFindAdapter;
    /**
     * The adapter is built with this list instance, so parseData edits it in place and then
     * notifies.
     */
    private List<OldHomeFindListBean> mFindList = new ArrayList<>();

    /**
     * The page currently shown; load-more raises it before loading and a failed load-more lowers
     * it again.
     */
    private int pageNumber = 1;
    /**
     * The selected tab, sent as "type" in each request; it starts at 1, the value doClick sets for
     * tvFxZr.
     */
    private int mType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_find_page, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 初始化的方法
         */
        initView(view);
        initRefresh();
        initRecyclerView();
        // Reset before the first load so a recreated view starts on page 1 even if the field kept
        // a higher page.
        pageNumber = 1;
        loadData();
    }

    private void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvAtvList = view.findViewById(R.id.rvAtvList);
        tvFxZr = view.findViewById(R.id.tvFxZr);
        tvFxCj = view.findViewById(R.id.tvFxCj);
        tvFxZfyw = view.findViewById(R.id.tvFxZfyw);
        tvFxSj = view.findViewById(R.id.tvFxSj);

        tvFxZr.setOnClickListener(Old_HomeFindFragment.this);
        tvFxCj.setOnClickListener(Old_HomeFindFragment.this);
        tvFxZfyw.setOnClickListener(Old_HomeFindFragment.this);
        tvFxSj.setOnClickListener(Old_HomeFindFragment.this);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh reloads page 1 of the current tab; load-more asks for the next page of the same
        // tab.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        //设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAtvList.setLayoutManager(layoutManager);
        // 设置适配器
        mFindAdapter = new Old_HomeFindAdapter(getContext(), mFindList, R.layout.layout_home_find_item);
        rvAtvList.setAdapter(mFindAdapter);
        // Notifies once on the still empty list; rows arrive later through parseData.
        mFindAdapter.notifyDataSetChanged();
    }

    /**
     * 获取信息
     */
    private void loadData() {
        // The request body is built from the fields at call time; "tag" is the same fixed string
        // for every tab and page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("type", mType);
            jsonObject.put("tag", "财经");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: on tab 1 at page 2 the user taps tab 3, setting mType to 3 and pageNumber to 1;
        // when the old (page 2, type 1) reply arrives, the check below rejects it, so tab-1 rows
        // are never appended to tab 3, and the newer request finishes the indicators.
        final int requestPage = pageNumber;
        final int requestType = mType;
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getHotPostList();
                http.paramsJson = jsonObject;

                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        if (requestPage != pageNumber || requestType != mType) {
                            return null;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        parseData(s);
                        return null;
                    }
                });

                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // The page is rolled back only for a failed load-more that is still
                        // current: page 3 failing on an unchanged tab returns pageNumber to 2.
                        if (requestPage > 1 && requestPage == pageNumber && requestType == mType) {
                            pageNumber--;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });

                return null;
            }
        });
    }

    private void parseData(String result) {
        // Success has already checked that requestPage equals pageNumber, so this test sees the
        // page the reply belongs to.
        if (pageNumber == 1) {
            mFindList.clear();
        }
        // GsonTools builds the beans from the "data" part of the response, and they are appended
        // after any clearing above.
        List<OldHomeFindListBean> findListBeans = GsonTools.parseJsonList(result, OldHomeFindListBean.class, "data");
        mFindList.addAll(findListBeans);
        mFindAdapter.notifyDataSetChanged();
    }

    /**
     * A static description of the onClick(View) method, built once in the static initializer and
     * shared by every click on every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("Old_HomeFindFragment.java", Old_HomeFindFragment.class);
        // The signature arguments name onClick in this class, taking one View called v and
        // returning void.
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_HomeFindFragment", "android.view.View", "v", "", "void"), 153);
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per click, carrying this fragment and the clicked view;
        // getArgs()[0] later returns that view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        FastClickBlockAspect aspectOf = FastClickBlockAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onClickWithFastClickBlock(this, v, joinPoint, aspectOf, proceedingJoinPoint);
    }

    /**
     * Outside the aspect's minimum delay a click runs and then records its time and view; inside
     * the delay it still runs if it is on a different view or none is recorded, recording first,
     * while a repeat on the same view is dropped. Example: if the minimum were 500 ms, tapping
     * tvFxCj at 0 and again at 300 ms runs once, but tapping tvFxZr at 300 ms runs both.
     */
    private static final void onClickWithFastClickBlock(Old_HomeFindFragment old_homeFindFragment, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doClick(old_homeFindFragment, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doClick(old_homeFindFragment, v, proceedingJoinPoint);
        }
    }

    private static final void doClick(Old_HomeFindFragment old_homeFindFragment, View v, JoinPoint joinPoint) {
        // Each tab resets to page 1 and sets mType before loadData, because loadData reads both
        // into the request body and captures them for its staleness checks.
        switch (v.getId()) {
            case R.id.tvFxZr:
                old_homeFindFragment.pageNumber = 1;
                old_homeFindFragment.setTabShow(1);
                old_homeFindFragment.mType = 1;
                old_homeFindFragment.loadData();
                break;
            case R.id.tvFxCj:
                old_homeFindFragment.pageNumber = 1;
                old_homeFindFragment.setTabShow(2);
                old_homeFindFragment.mType = 2;
                old_homeFindFragment.loadData();
                break;
            case R.id.tvFxZfyw:
                old_homeFindFragment.pageNumber = 1;
                old_homeFindFragment.setTabShow(3);
                old_homeFindFragment.mType = 3;
                old_homeFindFragment.loadData();
                break;
            case R.id.tvFxSj:
                old_homeFindFragment.pageNumber = 1;
                old_homeFindFragment.setTabShow(4);
                old_homeFindFragment.mType = 4;
                old_homeFindFragment.loadData();
                break;
        }
    }

    /**
     * The chosen tab gets white text on the blue background and the other three get grey text on
     * the plain one; a value outside 1 to 4 changes nothing.
     */
    private void setTabShow(int tabType) {
        switch (tabType) {
            case 1://tvFxZr高亮
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.white));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                break;
            case 2://tvFxCj高亮
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.white));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                break;
            case 3://tvFxZfyw高亮
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.white));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                break;
            case 4://tvFxSj高亮
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.white));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                break;

        }
    }


    /**
     * This fragment makes no registration that needs undoing, so both teardown methods only defer
     * to the base class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

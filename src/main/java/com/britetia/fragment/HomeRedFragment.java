/*
 * Shows a screen with five tab labels that each pick a type from 1 to 5, and each type fills one
 * of three recycler lists from the same paged endpoint. A tab tap goes to onClick, then through
 * FastClickBlockAspect's throttle in handleClick, then to performClick, which resets the page and
 * calls setTabShow. setTabShow stores the type, starts loadData and restyles the tabs.
 * Pull-to-refresh and load-more change pageNumber before calling loadData. A response is dropped
 * if mType or pageNumber changed since its request; otherwise parseData clears the lists on page 1
 * and appends rows to the list that matches mType.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.AtvOrgAdapter;
import com.britetia.adapter.news.CircleOrgAdapter;
import com.britetia.adapter.news.HomeFirmAdapter;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.bean.CircleListBean;
import com.britetia.bean.HomeFirmListBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Registers itself as the click listener of its own tab labels. mType and pageNumber are the
 * shared state that every request, response check and item click reads.
 */
public class HomeRedFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static description of the onClick(View) execution, built once in the static block; onClick
     * turns it into a per-click join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private SmartRefreshLayout smartRefresh;
    private LinearLayout emptyView;

    private TextView tvTjSxh;
    private TextView tvTjQy;
    private TextView tvTjQz;
    private TextView tvTjHd;
    private TextView tvTjLm;

    private EmptyRecyclerView rvFirmList;
    private EmptyRecyclerView rvCircleList;
    private EmptyRecyclerView rvAtvList;

    /**
     * The adapters receive these same list objects, so the lists are only cleared and appended in
     * place, never reassigned, or the adapters would keep showing stale data.
     */
    private List<HomeFirmListBean> mFirmList = new ArrayList<>();
    private List<CircleListBean> mCircleList = new ArrayList<>();
    private List<AtvOrgListBean> mAtvList = new ArrayList<>();

    private HomeFirmAdapter mFirmAdapter;
    private CircleOrgAdapter mCircleAdapter;
    private AtvOrgAdapter mAtvAdapter;

    /**
     * One-based page of the last request; refresh sets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNumber = 1;
    /**
     * Selected type, 1 to 5; it is 5 unless the int constructor sets another value. It picks the
     * request type, the list that parsed rows go to, and the detail screen that a tapped item
     * opens.
     */
    private int mType = 5;

    static {
        initClickJoinPoint();
    }

    /**
     * Takes the starting tab type; the no-arg constructor leaves mType at its default of 5.
     */
    @SuppressLint("ValidFragment")
    public HomeRedFragment(int type) {
        mType = type;
    }

    public HomeRedFragment() {

    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment keeps its own reference in the view field.
        view = inflater.inflate(R.layout.fragment_home_red_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setTabShow touches the tab labels and mFirmAdapter and starts the first
        // load, so the views and adapters must exist before it runs.
        initView(view);
        initRefresh();
        initRecyclerView();
        setTabShow(mType);
    }

    /**
     * Binds the shared empty layout, the refresh container, the three lists and the five tab
     * labels, all of which route taps to onClick.
     */
    private void initView(View view) {
        emptyView = view.findViewById(R.id.layout_empty);
        smartRefresh = view.findViewById(R.id.smartRefresh);

        rvFirmList = view.findViewById(R.id.rvFirmList);
        rvCircleList = view.findViewById(R.id.rvCircleList);
        rvAtvList = view.findViewById(R.id.rvAtvList);

        tvTjSxh = view.findViewById(R.id.tvTjSxh);
        tvTjQy = view.findViewById(R.id.tvTjQy);
        tvTjQz = view.findViewById(R.id.tvTjQz);
        tvTjHd = view.findViewById(R.id.tvTjHd);
        tvTjLm = view.findViewById(R.id.tvTjLm);

        tvTjSxh.setOnClickListener(this);
        tvTjQy.setOnClickListener(this);
        tvTjQz.setOnClickListener(this);
        tvTjHd.setOnClickListener(this);
        tvTjLm.setOnClickListener(this);

    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Pull-to-refresh restarts at page 1, so parseData clears the lists before it adds the new
        // rows.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            loadData();
        });
        // Load-more asks for the next page; parseData then appends without clearing.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext());
        rvFirmList.setLayoutManager(layoutManager);
        // All three lists use the same emptyView layout as their placeholder.
        rvFirmList.setEmptyView(EmptyView.getEmptyView(getContext(), emptyView, R.drawable.ic_empty_require, "空空如也~"));
        mFirmAdapter = new HomeFirmAdapter(getContext(), mFirmList, R.layout.layout_home_firm_item);
        rvFirmList.setAdapter(mFirmAdapter);
        mFirmAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                HomeFirmListBean homeFirmListBean = mFirmList.get(position);
                // Types 5 and 1 or 2 share this list but open different detail screens; for type 5
                // the item id goes to toLeagueDetail, for 1 and 2 to toOrgDetail, and any other
                // type does nothing.
                if (mType == 5) {
                    ActivityUtil.toLeagueDetail(getContext(), homeFirmListBean.getId());
                } else if (mType == 1|| mType == 2) {
                    ActivityUtil.toOrgDetail(getContext(), homeFirmListBean.getId());
                }
            }
        });
        // Only a starting value; setTabShow overwrites the adapter's type with mType straight
        // after this setup.
        mFirmAdapter.type = 5;
        mFirmAdapter.notifyDataSetChanged();

        WrapLinearLayoutManager layoutManager1 = new WrapLinearLayoutManager(getContext());
        rvCircleList.setLayoutManager(layoutManager1);
        rvCircleList.setEmptyView(EmptyView.getEmptyView(getContext(), emptyView, R.drawable.ic_empty_require, "空空如也~"));
        mCircleAdapter = new CircleOrgAdapter(getContext(), mCircleList, R.layout.layout_circle_org_item,0);
        rvCircleList.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                CircleListBean bean = mCircleList.get(position);
                ActivityUtil.toCircleHomeActivity(getContext(), bean.getId());
            }
        });
        mCircleAdapter.notifyDataSetChanged();

        WrapLinearLayoutManager layoutManager2 = new WrapLinearLayoutManager(getContext());
        rvAtvList.setLayoutManager(layoutManager2);
        rvAtvList.setEmptyView(EmptyView.getEmptyView(getContext(), emptyView, R.drawable.ic_empty_require, "空空如也~"));
        mAtvAdapter = new AtvOrgAdapter(getContext(), mAtvList, R.layout.layout_new_atv_item, 1);
        rvAtvList.setAdapter(mAtvAdapter);
        mAtvAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                AtvOrgListBean orgListBean = mAtvList.get(position);
                // Opens AtvDetailActivity with the item's actId passed as the "id" extra.
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", orgListBean.getActId()));
            }
        });
        mAtvAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the current type and page with a fixed page size of 10. The type and page are captured
     * here so the callbacks can tell whether the user has switched tab or page before the response
     * arrives.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", mType);
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int requestType = mType;
        final int requestPage = pageNumber;
        // Kotlin-style configuration block; each lambda returns null to satisfy the Unit-returning
        // function type.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewRedDataList();
            http.paramsJson = jsonObject;
            http.success(s -> {
                // Stale response: for example, a page-2 request of type 5 that answers after a tap
                // on tab 3 (type 3, page 1) is ignored, and the lists and refresh indicators are
                // left alone.
                if (requestType != mType || requestPage != pageNumber) {
                    return null;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                parseData(s);
                return null;
            });
            http.fail(s -> {
                // Rolls back only a current load-more. For example, if page 3 fails, pageNumber
                // goes back to 2, so the next load-more asks for page 3 again; a failed page 1
                // keeps pageNumber at 1.
                if (requestType == mType && requestPage == pageNumber && requestPage > 1) {
                    pageNumber--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Reads pageNumber and mType at parse time; loadData's stale check makes sure they still match
     * the request. On page 1 all three lists are emptied, including the two not on display.
     */
    private void parseData(String data) {
        if (pageNumber == 1) {
            mFirmList.clear();
        }
        if (pageNumber == 1) {
            mCircleList.clear();
        }
        if (pageNumber == 1) {
            mAtvList.clear();
        }
        // Types 1, 2 and 5 all parse the rows as HomeFirmListBean into the same firm list; the
        // "rows" and "data" keys are handed to GsonTools to find the array.
        if (mType == 1) {
            List<HomeFirmListBean> bean = (List<HomeFirmListBean>) GsonTools
                    .parseJsonList(data, HomeFirmListBean.class,
                            "rows", "data");
            mFirmList.addAll(bean);
            mFirmAdapter.notifyDataSetChanged();
        } else if (mType == 2) {
            List<HomeFirmListBean> bean = (List<HomeFirmListBean>) GsonTools
                    .parseJsonList(data, HomeFirmListBean.class,
                            "rows", "data");
            mFirmList.addAll(bean);
            mFirmAdapter.notifyDataSetChanged();
        } else if (mType == 3) {
            List<CircleListBean> bean = (List<CircleListBean>) GsonTools
                    .parseJsonList(data, CircleListBean.class,
                            "rows", "data");
            // Each circle item gets a drawable and a color from its own LabelStylesUtil call
            // before the list is shown.
            for(CircleListBean e : bean) {
                LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(getContext());
                e.setDrawable(labelStylesBean.getDrawable());
                e.setColor(labelStylesBean.getColor());
            }
            mCircleList.addAll(bean);
            mCircleAdapter.notifyDataSetChanged();
        } else if (mType == 4) {
            List<AtvOrgListBean> bean = (List<AtvOrgListBean>) GsonTools
                    .parseJsonList(data, AtvOrgListBean.class,
                            "rows", "data");
            mAtvList.addAll(bean);
            mAtvAdapter.notifyDataSetChanged();
        } else if (mType == 5) {
            List<HomeFirmListBean> bean = (List<HomeFirmListBean>) GsonTools
                    .parseJsonList(data, HomeFirmListBean.class,
                            "rows", "data");
            mFirmList.addAll(bean);
            mFirmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Wraps this call with the clicked view as the only argument, so handleClick can read the
        // view back from getArgs()[0] to compare it with the last clicked one.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        handleClick(this, v, jp, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Resets to page 1 before switching tab, so the new request asks for the first page and
     * parseData clears the old rows. Label ids map to types: tvTjSxh 1, tvTjQy 2, tvTjQz 3, tvTjHd
     * 4, tvTjLm 5; other ids only reset the page.
     */
    private static void performClick(HomeRedFragment target, View v, JoinPoint jp) {
        target.pageNumber = 1;
        switch (v.getId()) {
            case R.id.tvTjSxh:
                target.setTabShow(1);
                break;
            case R.id.tvTjQy:
                target.setTabShow(2);
                break;
            case R.id.tvTjQz:
                target.setTabShow(3);
                break;
            case R.id.tvTjHd:
                target.setTabShow(4);
                break;
            case R.id.tvTjLm:
                target.setTabShow(5);
                break;
        }
    }

    /**
     * Starts the request before it restyles the tabs. The request reads mType and pageNumber, so
     * callers must set the page first; performClick does this, and on the first call the page is
     * still 1. A type outside 1 to 5 still loads but changes no tab or list visibility.
     */
    private void setTabShow(int type) {
        mType = type;
        mFirmAdapter.type = type;
        loadData();
        switch (type) {
            // The selected label gets white text on the blue background and the others grey text
            // on the plain one; types 1, 2 and 5 show the firm list, type 3 the circle list and
            // type 4 the activity list.
            case 1:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.white));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                rvFirmList.setVisibility(View.VISIBLE);
                rvCircleList.setVisibility(View.GONE);
                rvAtvList.setVisibility(View.GONE);
                break;
            case 2:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.white));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                rvFirmList.setVisibility(View.VISIBLE);
                rvCircleList.setVisibility(View.GONE);
                rvAtvList.setVisibility(View.GONE);
                break;
            case 3:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.white));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                rvFirmList.setVisibility(View.GONE);
                rvCircleList.setVisibility(View.VISIBLE);
                rvAtvList.setVisibility(View.GONE);
                break;
            case 4:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.white));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                rvFirmList.setVisibility(View.GONE);
                rvCircleList.setVisibility(View.GONE);
                rvAtvList.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.white));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue);
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_9595));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab);
                rvFirmList.setVisibility(View.VISIBLE);
                rvCircleList.setVisibility(View.GONE);
                rvAtvList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Scrolls all three lists back to the top, smoothly only for the firm list, and stops any
     * running refresh or load-more animation.
     */
    public void scrollToFirst() {
        rvFirmList.smoothScrollToPosition(0);
        rvCircleList.scrollToPosition(0);
        rvAtvList.scrollToPosition(0);
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void handleClick(HomeRedFragment target, View v, JoinPoint jp, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // Throttle state lives in the aspect singleton and is shared by every throttled click. If
        // more time than the minimum delay has passed, the click runs; if not, it still runs when
        // no view was recorded yet or when it is a different view. So a quick second tap on
        // another tab goes through, and both branches record the time and the view.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performClick(target, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint.getArgs()[0]);
            performClick(target, v, joinPoint);
        }
    }

    /**
     * Describes public void onClick(View v) of this class as a method-execution join point; the
     * static block runs this before any click can arrive.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeRedFragment.java", HomeRedFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.HomeRedFragment", "android.view.View", "v", "", "void"), 267);
    }

    /**
     * Both teardown overrides add nothing to the base class behavior.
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

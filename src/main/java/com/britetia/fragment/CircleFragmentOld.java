/*
 * Shows the circle page: a three-tab pager of child fragments, a looping carousel of the circles
 * the user has joined, and menus that open the create, manage, search and post screens. The
 * joined-circle list is shown first from a local cache entry and then from a network request,
 * whose response replaces the cache when it differs. parseData fills mJoinList,
 * showJoinOrgListView splits it into two-circle pages, and each page's grid gets its own
 * JoinedCircleGridAdapter. Every click handler, in the fragment and in its static nested
 * listeners, passes a fast-click check whose last-click state lives on the shared
 * FastClickBlockAspect instance. EventBus messages about creating or leaving circles trigger a
 * reload; the fragment registers in onViewCreated and unregisters in onDestroy.
 */
package com.britetia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.circle.CreatePostSelectJoinCircleActivity;
import com.britetia.activity.circle.ManagerCircleActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.CircleBean;
import com.britetia.bean.MainCircleListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.loopViewPage.CYColorPointHintView;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.britetia.utils.widgets.MyCustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子页（旧版本）
 */
public class CircleFragmentOld extends BaseFragment implements View.OnClickListener {

    /**
     * Static description of this class's onClick, built once when the class loads and reused for
     * every click join point.
     */
    private static JoinPoint.StaticPart onClickPart = null;

    static {
        Factory factory = new Factory("CircleFragmentOld.java", CircleFragmentOld.class);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.fragment.CircleFragmentOld", "android.view.View",
                        "v", "", "void"), 215);
    }

    private View view;
    private CYRollPagerView<MainCircleListBean> cyRollPagerView;
    private SmartTabLayout smartTabLayout;


    private CYLoopPagerAdapter<MainCircleListBean> cyLoopPagerAdapter;
    private List<MainCircleListBean> mFJoinOrgList = new ArrayList<>();
    private GridView mGvOrg; // 组织列表，获取之后的

    private CommonAdapter mOrgAdapter;
    private List<CircleBean> mJoinList = new ArrayList<>();
    private Dialog mDialog;
    private ImageView ivNoJoinCircle, ivCreateCircle;

    private ViewPager viewPager;

    @Override
    public void onClick(View v) {
        // Puts the clicked view in the join point as its only argument; onClickAdvice reads it
        // back as getArgs()[0] to compare it with the last clicked view.
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        onClickAdvice(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Lets the click through unless the same view was clicked again within the aspect's minimum delay
    private void onClickAdvice(View v, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
        long currentTimeMillis = System.currentTimeMillis();
        // The last time and the last view are read from the single aspect instance, so they are
        // shared with every listener in this file. Example: view A is clicked, then A again before
        // the minimum delay has passed; that second click matches neither branch and is dropped. A
        // click on view B within that window takes the else-if branch and still runs.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) point.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != point.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) point.getArgs()[0]);
            handleClick(v);
        }
    }

    /**
     * Only the three views registered in initView use this fragment as their listener, so the
     * default case is there only for completeness.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.ivCircleSetting:

                showPopWindow(v);

                break;
            case R.id.ivCircleSearch:
                ActivityUtil.toSearchCircleActivity(getContext());
                break;
            case R.id.ivCreateCircle: // 弹出创建
                showCreateDialog();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_old, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check prevents a second register call when the view is recreated while
        // the fragment instance lives on, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView(view);

    }

    /**
     * 初始化页面
     */
    private void initView(@NotNull View v) {
        smartTabLayout = v.findViewById(R.id.stl);
        ivNoJoinCircle = v.findViewById(R.id.ivNoJoinCircle);
        viewPager = v.findViewById(R.id.vp_circle);
        cyRollPagerView = v.findViewById(R.id.vpMineCircle);

        v.findViewById(R.id.ivCircleSetting).setOnClickListener(this);
        v.findViewById(R.id.ivCircleSearch).setOnClickListener(this); // 搜索

        ivCreateCircle = v.findViewById(R.id.ivCreateCircle);
        ivCreateCircle.setOnClickListener(this);

        // The three fragments and the three titles must keep the same order and count, because
        // setTabXzTextSize loops over exactly three tabs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CircleAttentionFragment());
        fragments.add(new CircleExploreFragment());
        fragments.add(new CircleFindFragment());

        List<String> titles = new ArrayList<>();
        titles.add("关注");
        titles.add("探索");
        titles.add("发现");

        FragmentAdapter viewPagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        // An offscreen limit equal to the page count keeps all three child fragments alive while
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(2);
        // Called after setAdapter so that the tab strip builds its tabs from the adapter's pages
        // and titles.
        smartTabLayout.setViewPager(viewPager);


        // The listener is attached after setCurrentItem(2), so the initial selection never reaches
        // onPageSelected; the explicit setTabXzTextSize(2) below applies the starting style
        // instead.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabXzTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTabXzTextSize(2);


        // Runs last because parseData touches ivNoJoinCircle and the carousel, which must already
        // be looked up.
        getMyJoinCircle();
    }

    /**
     * 获取我加入的圈子列表
     */
    private void getMyJoinCircle() {

        // The cached copy is shown immediately only while mJoinList is still empty, so an
        // event-triggered reload keeps the current list on screen until the network answers.
        LocalCacheBean cacheBean = DbUtils.checkDataBean("", 24);
        if (cacheBean != null && mJoinList.size() < 1) {
            parseData(cacheBean.getContent());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Requests only the first page at the app-wide page size; later pages are never
            // fetched here.
            jsonObject.put("type", 0);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // HttpKt.http takes a builder lambda; each lambda returns null to satisfy its Kotlin
        // function type.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyJoinCircle();
            http.paramsJson = jsonObject;
            http.success(data -> {
                closeLoad();
                // A response identical to the cached content means nothing has changed, so both
                // the write and the re-parse are skipped.
                if (cacheBean != null && StringUtil.equals(cacheBean.getContent(), data)) {
                    return null;
                }
                // Updates the existing row, or creates one when none exists, so the next call
                // finds a cached copy.
                if (cacheBean != null) {
                    cacheBean.setContent(data);
                    DbUtils.updateDataBean(cacheBean);
                } else {
                    DbUtils.saveData("", data, 24);
                }
                parseData(data);
                return null;
            });
            // On failure the list keeps whatever the cache or an earlier load already put there.
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    private void parseData(String data) {
        // Clears and refills the same list instance, so any holder of mJoinList sees the new
        // contents.
        mJoinList.clear();
        mJoinList.addAll(GsonTools.parseJsonList(data, CircleBean.class, "rows", "data"));
        // An empty result shows the placeholder image, but the carousel is still rebuilt, now with
        // no pages.
        if (mJoinList.size() == 0) {
            ivNoJoinCircle.setVisibility(View.VISIBLE);
        } else {
            ivNoJoinCircle.setVisibility(View.GONE);
        }
        showJoinOrgListView();
    }

    private void setTabXzTextSize(int num) {
        // The cast assumes each tab view is a TextView, and num must be 0 to 2.
        TextView tabAt = (TextView) smartTabLayout.getTabAt(num);
        tabAt.setTypeface(Typeface.DEFAULT);
        tabAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // The bound of 3 matches the three tabs built in initView.
        for (int i = 0; i < 3; i++) {
            if (num != i) {
                TextView tabAt1 = (TextView) smartTabLayout.getTabAt(i);
                tabAt1.setTypeface(Typeface.MONOSPACE);
                tabAt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }

    }

    /**
     * 右上角显示创建和管理圈子的按钮
     */
    private void showPopWindow(View view) {
        // The popup is anchored to the tapped settings icon, and its entries are added top to
        // bottom: create, divider, manage. Each listener receives the popup so it can dismiss it
        // before navigating.
        final MyCustomPopWindow popWindow = new MyCustomPopWindow(getContext(), view);
        popWindow.addChildView(popWindow.getTextView("创建圈子", new CreateCircleClickListener(this, popWindow))); // 创建圈子
        popWindow.addChildView(popWindow.getLineView());
        popWindow.addChildView(popWindow.getTextView("管理圈子", new ManageCircleClickListener(this, popWindow))); // 管理圈子
    }

    /**
     * 显示组织分享列表
     */
    private void showJoinOrgListView() {
        // Refilled in place rather than replaced, so the carousel adapter, created once with this
        // list, keeps working on the same instance.
        if (mFJoinOrgList.size() > 0) {
            mFJoinOrgList.clear();
        }

        int circleNum = mJoinList.size();

        // Each page holds two circles. Example: 5 circles gives withKey 2 and remainder 1, so page
        // 0 takes circles 0 and 1, page 1 takes circles 2 and 3, and page 2 takes circle 4 alone.
        int withKey = circleNum / 2; // 整型之除法的结果也是整型，会将结果中的小数点部分去除。
        int remainder = circleNum % 2;

        // 完整的 N屏 数据
        if (withKey > 0) {
            for (int i = 0; i < withKey; i++) {
                List<CircleBean> circleBeanList = new ArrayList<>();
                for (int j = i * 2; j < (i + 1) * 2; j++) {
                    circleBeanList.add(mJoinList.get(j));
                }
                MainCircleListBean mainCircleListBean = new MainCircleListBean(i, circleBeanList);
                mFJoinOrgList.add(mainCircleListBean);
            }
        }

        // 不足 N 屏 的数据
        if (remainder > 0) {
            List<CircleBean> circleBeanList = new ArrayList<>();
            // Because remainder is 0 or 1 here, this loop adds at most the last circle.
            for (int k = circleNum - remainder; k < circleNum; k++) {
                circleBeanList.add(mJoinList.get(k));
            }
            MainCircleListBean mainCircleListBean = new MainCircleListBean(withKey, circleBeanList);
            mFJoinOrgList.add(mainCircleListBean);
        }

        // The adapter and the dot indicator are set up only on the first call; later calls just
        // notify the adapter of the refilled list.
        if (cyLoopPagerAdapter == null) {
            cyLoopPagerAdapter = new CYLoopPagerAdapter<MainCircleListBean>(cyRollPagerView, mFJoinOrgList) {
                @Override
                public int getItemLayoutID(int position, MainCircleListBean entity) {
                    return R.layout.item_home_org_viewpage;
                }

                @Override
                public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int position, MainCircleListBean entity) {
                    // mGvOrg is overwritten on every bind, so afterwards it points at the grid of
                    // whichever page was bound last.
                    mGvOrg = (GridView) holder.getView(R.id.gvUserView);
                    // The page position is passed on as num, which JoinedCircleGridAdapter uses to
                    // decide whether to show the "more" tile.
                    getJoinList(entity.getCircleBeanList(), position);
                }

                @Override
                public void onItemClick(int position, MainCircleListBean entity) {

                }
            };

            cyRollPagerView.setAdapter(cyLoopPagerAdapter, new CYColorPointHintView(getContext(), 0xFF2168EB, 0xFFCCCCCC, 5, 5, 3));
        }
        cyLoopPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 获取圈子组织列表
     */
    private void getJoinList(List<CircleBean> circleBeanList, int num) {
        // Each page bind creates a fresh adapter, so mOrgAdapter is replaced every time.
        mOrgAdapter = new JoinedCircleGridAdapter(this, getContext(), R.layout.item_home_join_circle_list, circleBeanList, num);
        mGvOrg.setAdapter(mOrgAdapter);
        mOrgAdapter.notifyDataSetChanged();
    }

    /**
     * 显示创建的弹框
     */
    private void showCreateDialog() {
        // initCreateDialog runs after setContentView because the dialog's findViewById only
        // searches the content that has been set.
        mDialog = new Dialog(getContext(), R.style.noticeDialog);
        mDialog.setContentView(R.layout.circle_page_popup_window);
        initCreateDialog(mDialog);
        Window window = mDialog.getWindow();
        // Pins the dialog to the bottom of the screen at full width, so it slides up as a sheet
        // using the AnimBottom animation.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();
    }

    private void initCreateDialog(final Dialog dialog) {

        // Both entries share popnClickListener, which branches on the tapped view's id.
        dialog.findViewById(R.id.llCreateCircle).setOnClickListener(view -> popnClickListener(view));
        dialog.findViewById(R.id.llCreatePost).setOnClickListener(view -> popnClickListener(view));
    }

    private void popnClickListener(View view) {
        // Closes the sheet before starting the next screen, so it is not left open when the user
        // comes back.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (view.getId()) {
            case R.id.llCreateCircle:
                ActivityUtil.toCreateCircleSelectTypeActivity(getContext());
                break;
            case R.id.llCreatePost:
                startActivity(new Intent(getContext(), CreatePostSelectJoinCircleActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPay(MessageEvent messageEvent) {
        // Any of the three circle-membership events calls getMyJoinCircle; unless the list is
        // empty, the cached copy is not shown again first.
        switch (messageEvent.getWart()) {
            case MessageEvent.CREATE_CIRCLE:
                getMyJoinCircle();
                break;
            case MessageEvent.CIRCLE_SIGN_OUT:
            case MessageEvent.OUT_CIRCLE:
                getMyJoinCircle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so a destroyed fragment no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A static nested listener that holds the fragment and the popup explicitly; after the same
     * fast-click gate, it closes the popup and opens the create-circle flow.
     */
    static class CreateCircleClickListener implements View.OnClickListener {

        /**
         * This class's own static onClick description, separate from the fragment's.
         */
        private static JoinPoint.StaticPart onClickPart = null;

        static {
            Factory factory = new Factory("CircleFragmentOld.java", CreateCircleClickListener.class);
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.fragment.CircleFragmentOld$CreateCircleClickListener",
                            "android.view.View", "v", "", "void"), 234);
        }

        final CircleFragmentOld fragment;
        final MyCustomPopWindow popWindow;

        CreateCircleClickListener(CircleFragmentOld fragment, MyCustomPopWindow popWindow) {
            this.fragment = fragment;
            this.popWindow = popWindow;
        }

        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            onClickAdvice(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Lets the click through unless the same view was clicked again within the aspect's minimum delay
        private void onClickAdvice(View v, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                handleClick(v);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != point.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
                handleClick(v);
            }
        }

        private void handleClick(View v) {
            // The popup is dismissed first, so it is gone by the time the new screen opens.
            this.popWindow.getCustomPopWindow().dissmiss();
            ActivityUtil.toCreateCircleSelectTypeActivity(this.fragment.getContext());
        }
    }

    /**
     * Same structure as CreateCircleClickListener, but it opens ManagerCircleActivity.
     */
    static class ManageCircleClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickPart = null;

        static {
            Factory factory = new Factory("CircleFragmentOld.java", ManageCircleClickListener.class);
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.fragment.CircleFragmentOld$ManageCircleClickListener",
                            "android.view.View", "v", "", "void"), 242);
        }

        final CircleFragmentOld fragment;
        final MyCustomPopWindow popWindow;

        ManageCircleClickListener(CircleFragmentOld fragment, MyCustomPopWindow popWindow) {
            this.fragment = fragment;
            this.popWindow = popWindow;
        }

        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            onClickAdvice(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Lets the click through unless the same view was clicked again within the aspect's minimum delay
        private void onClickAdvice(View v, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                handleClick(v);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != point.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
                handleClick(v);
            }
        }

        private void handleClick(View v) {
            this.popWindow.getCustomPopWindow().dissmiss();
            fragment.startActivity(new Intent(fragment.getContext(), ManagerCircleActivity.class));
        }
    }

    /**
     * Grid adapter for one carousel page; num is the page position passed in from bindDataToView.
     */
    static class JoinedCircleGridAdapter extends CommonAdapter<CircleBean> {

        final CircleFragmentOld fragment;
        final int num;

        JoinedCircleGridAdapter(CircleFragmentOld fragment, final Context context, final int layoutId, final List list, int num) {
            super(context, layoutId, list);
            this.fragment = fragment;
            this.num = num;
        }

        @Override
        protected void convert(ViewHolder holder, final CircleBean item, final int position) {
            CardView cvOrgList = (CardView)holder.getView(R.id.cvOrgList);
            RelativeLayout rlMore = (RelativeLayout)holder.getView(R.id.rlMore);
            // When num is 4, the cell at index 1 shows the "more" tile instead of a circle, and
            // tapping it opens the manage screen. Every other cell shows the circle's image and
            // name, and tapping it opens that circle's home.
            if(this.num == 4 && position == 1) {
                rlMore.setVisibility(View.VISIBLE);
                cvOrgList.setVisibility(View.GONE);
                rlMore.setOnClickListener(new MoreCirclesClickListener(this));
            } else {
                cvOrgList.setVisibility(View.VISIBLE);
                rlMore.setVisibility(View.GONE);
                ImageView ivOrgUrl = (ImageView)holder.getView(R.id.ivOrgUrl);
                GlobalKt.showImg(item.getOrgUrl(), ivOrgUrl);
                ((TextView)holder.getView(R.id.tvOrgName)).setText(item.getOrgName());
                cvOrgList.setOnClickListener(new CircleCellClickListener(this, item));
            }
        }
    }

    /**
     * Listener for the "more" tile; it reaches the fragment through the adapter's fragment field.
     */
    static class MoreCirclesClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickPart = null;

        static {
            Factory factory = new Factory("CircleFragmentOld.java", MoreCirclesClickListener.class);
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.fragment.CircleFragmentOld$MoreCirclesClickListener",
                            "android.view.View", "v", "", "void"), 318);
        }

        final JoinedCircleGridAdapter adapter;

        MoreCirclesClickListener(JoinedCircleGridAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            onClickAdvice(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Lets the click through unless the same view was clicked again within the aspect's minimum delay
        private void onClickAdvice(View v, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                handleClick(v);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != point.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
                handleClick(v);
            }
        }

        /**
         * Gated by the same fast-click check, this opens the same manage screen as the popup's
         * manage entry.
         */
        private void handleClick(View v) {
            adapter.fragment.startActivity(new Intent(adapter.fragment.getContext(), ManagerCircleActivity.class));
        }
    }

    /**
     * Holds the circle bound to its cell, so a tap opens that circle even after the grid is
     * rebound.
     */
    static class CircleCellClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickPart = null;

        static {
            Factory factory = new Factory("CircleFragmentOld.java", CircleCellClickListener.class);
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.fragment.CircleFragmentOld$CircleCellClickListener",
                            "android.view.View", "v", "", "void"), 331);
        }

        final JoinedCircleGridAdapter adapter;
        final CircleBean item;

        CircleCellClickListener(JoinedCircleGridAdapter adapter, CircleBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            onClickAdvice(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Lets the click through unless the same view was clicked again within the aspect's minimum delay
        private void onClickAdvice(View v, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                handleClick(v);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != point.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) point.getArgs()[0]);
                handleClick(v);
            }
        }

        private void handleClick(View v) {
            // Passes the circle's id, so the home screen loads the circle that was tapped.
            ActivityUtil.toCircleHomeActivity(adapter.fragment.getContext(), this.item.getId());
        }
    }
}

/*
 * Drives the home screen: it inflates fragment_home_page, wires a two-tab pager, a search entry, a
 * create menu and a publish dialog, and fills a service grid and a joined-organisation pager from
 * the server. loadMyServiceList and loadOrgCircleList each draw a locally cached reply first, then
 * request fresh data and re-cache and re-parse only when the reply text differs. Joined items flow
 * from mJoinList into mFatherBeans and then into CYLoopPagerAdapter pages, and each page gets its
 * own Old_New_HomePageFragmentJoinedOrgAdapter. Separate click-listener classes call back into
 * showPopWindow and startAddWish, and a sticky MessageEvent reloads both lists.
 */
package com.britetia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AddBirthdayPartyActivity;
import com.britetia.activity.AddCommonWishActivity;
import com.britetia.activity.AddHundredDayWishActivity;
import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.SearchAtvActivity;
import com.britetia.bean.HomeMyJoinBean;
import com.britetia.bean.MyServiceListBean;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.bean.VPFatherBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyListUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.loopViewPage.CYColorPointHintView;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.CustomOrgPublishDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Old_New_HomePageFragment extends BaseFragment implements CustomOrgPublishDialog.OnOrgPublishCallBack {

    /**
     * Root view kept after inflation so startAddWish can take a Context from it for analytics
     * events.
     */
    private View view;
    private GridView mGvService;
    /**
     * Reassigned on every pager page bind, so it holds the grid of the page bound most recently,
     * not one fixed grid.
     */
    private GridView mGvOrg;
    private CYRollPagerView<VPFatherBean<HomeMyJoinBean>> cyRollPagerView;
    private LinearLayout llServiceMore;
    private CommonAdapter mOrgAdapter;
    private CommonAdapter mServiceAdapter;

    private List<OrgListHomeBean> mOrgList = new ArrayList<>();
    /**
     * The same list object is handed to each new loop adapter; it is cleared and refilled rather
     * than replaced.
     */
    private List<VPFatherBean<HomeMyJoinBean>> mFatherBeans = new ArrayList<>();
    private CYLoopPagerAdapter<VPFatherBean<HomeMyJoinBean>> cyLoopPagerAdapter;
    /**
     * Latest parsed joined items; whether it is empty decides if loadOrgCircleList draws the
     * cached reply.
     */
    private List<HomeMyJoinBean> mJoinList = new ArrayList<>();

    private ViewPager viewPager;
    private RelativeLayout rlAddShow;
    private SmartTabLayout smartTabLayout;
    private TextView tvMyCreate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before the loads, because a cached reply is parsed synchronously and
        // immediately touches mGvService and cyRollPagerView.
        initView(view);
        loadMyServiceList();
        loadOrgCircleList();
    }

    private void initView(final View view) {
        // Registration here is paired with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
        smartTabLayout = view.findViewById(R.id.stl_home);
        viewPager = view.findViewById(R.id.vp_home);
        rlAddShow = view.findViewById(R.id.rlAddShow);
        mGvService = view.findViewById(R.id.gvServiceView);
        cyRollPagerView = view.findViewById(R.id.vpMineOrg);
        llServiceMore = view.findViewById(R.id.llServiceMore);
        tvMyCreate = view.findViewById(R.id.tvMyCreate);
        tvMyCreate.setOnClickListener(new Old_New_HomePageFragmentMyCreateClickListener(this));
        view.findViewById(R.id.llSearchHome).setOnClickListener(v -> {
            MobclickAgent.onEvent(view.getContext(), "app_home_search");
            Intent intent = new Intent(getContext(), SearchAtvActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });
        // Tab 0 shows HomeAttentionFragment and tab 1 shows HomeRecommendFragment, with pages
        // owned by getFragmentManager().
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add("推荐", HomeAttentionFragment.class)
                        .add("发现", HomeRecommendFragment.class).create());
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // The tab views exist only after setViewPager, so sizing must follow it; page 0 starts
        // selected, so tab 0 starts enlarged.
        setTabTjTextsize();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 enlarges tab 0 and logs the follow event; any other position enlarges tab
                // 1 and logs the recommend event.
                if (position == 0) {
                    setTabTjTextsize();
                    MobclickAgent.onEvent(view.getContext(), "app_home_follow");
                } else {
                    setTabFxTextsize();
                    MobclickAgent.onEvent(view.getContext(), "app_home_recommend");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rlAddShow.setOnClickListener(v -> {
            // The dialog is built with mode 1 and this fragment as its callback, so the user's
            // choice comes back through onCallBack.
            CustomOrgPublishDialog orgPublishDialog = new CustomOrgPublishDialog(getContext(), 1);
            orgPublishDialog.setOnOrgPublishCallBack(this);
            orgPublishDialog.show();
        });
        llServiceMore.setOnClickListener(new Old_New_HomePageFragmentServiceMoreClickListener(this));
    }

    private void loadOrgCircleList() {
        final LocalCacheBean bean = DbUtils.checkDataBean("", 30);
        // The cache is drawn only while nothing has been parsed yet, so a refresh through
        // receiveEvent does not repaint cached data over the list already shown.
        if (bean != null && mJoinList.size() < 1) {
            parseData(bean.getContent());
        }
        // Always requests the first page of 10 items; later pages are never fetched here.
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", 10);
            json.put("pageNumber", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHomeMyOrgList();
            http.paramsJson = json;
            http.success(o -> {
                String s = (String) o;
                // A reply identical to the cache is skipped, since the cached text has already
                // been parsed and drawn.
                if (bean != null && StringUtil.equals(bean.getContent(), s)) {
                    return null;
                }
                // An existing cache row is updated in place; with no row yet, a new one is saved
                // under slot 30.
                if (bean != null) {
                    bean.setContent(s);
                    DbUtils.updateDataBean(bean);
                } else {
                    DbUtils.saveData("", s, 30);
                }
                parseData(s);
                return null;
            });
            // Failures are ignored, so the screen keeps whatever cached or earlier data it already
            // shows.
            http.fail(o -> null);
            return null;
        });
    }

    private void parseData(String s) {
        // Clearing first makes each parse replace the list rather than append to it.
        if (mJoinList.size() > 0) mJoinList.clear();
        List<HomeMyJoinBean> datas = GsonTools.getInstance().parseJsonList(
                s, HomeMyJoinBean.class, "data", "data");
        mJoinList.addAll(datas);
        showJoinOrgListView();
    }

    private void showJoinOrgListView() {
        if (mFatherBeans.size() > 0) {
            mFatherBeans.clear();
        }
        // Pages are rebuilt from the whole of mJoinList by MyListUtil.getVPFatherList with
        // argument 2.
        mFatherBeans.addAll(MyListUtil.getVPFatherList(mJoinList, 2));

        // A new adapter is built and set on cyRollPagerView on every call, replacing the previous
        // one.
        cyLoopPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<HomeMyJoinBean>>(cyRollPagerView, mFatherBeans) {
            @Override
            public int getItemLayoutID(int position, VPFatherBean<HomeMyJoinBean> vp) {
                return R.layout.item_home_org_viewpage;
            }

            @Override
            public void bindDataToView(CYLoopPagerAdapter.ViewHolder vh, int position, VPFatherBean<HomeMyJoinBean> vp) {
                // mGvOrg is pointed at this page's grid and getJoinList gives it an adapter
                // straight away; the page position becomes that adapter's num.
                mGvOrg = vh.getView(R.id.gvUserView);
                getJoinList(vp.getList(), position);
            }

            @Override
            public void onItemClick(int position, VPFatherBean<HomeMyJoinBean> vp) {

            }
        };
        cyRollPagerView.setAdapter(cyLoopPagerAdapter, new CYColorPointHintView(getContext(), 0xff2168eb, 0xffCCCCCC, 5, 5, 3));
    }

    private void getJoinList(List<HomeMyJoinBean> orglists, final int num) {
        // num lets the adapter replace one cell on page 4 with the "more" tile.
        mOrgAdapter = new Old_New_HomePageFragmentJoinedOrgAdapter(this, getContext(), R.layout.item_home_user_join_org_list, orglists, num);
        mGvOrg.setAdapter(mOrgAdapter);
        mOrgAdapter.notifyDataSetChanged();
    }

    /**
     * Same cache-then-network pattern as loadOrgCircleList, but under slot 29, with an empty
     * request body and the cache always drawn when present.
     */
    private void loadMyServiceList() {
        final LocalCacheBean bean = DbUtils.checkDataBean("", 29);
        if (bean != null) parseData2(bean.getContent());
        JSONObject json = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyServiceList();
            http.paramsJson = json;
            http.success(o -> {
                String s = (String) o;
                if (bean != null && StringUtil.equals(bean.getContent(), s)) {
                    return null;
                }
                if (bean != null) {
                    bean.setContent(s);
                    DbUtils.updateDataBean(bean);
                } else {
                    DbUtils.saveData("", s, 29);
                }
                parseData2(s);
                return null;
            });
            http.fail(o -> null);
            return null;
        });
    }

    private void parseData2(String s) {
        List<MyServiceListBean> serviceListBeans = GsonTools.getInstance()
                .parseJsonList(s, MyServiceListBean.class, "data");
        getHomeServiceList(serviceListBeans);
    }

    private void getHomeServiceList(List<MyServiceListBean> serviceListBeans) {
        List<MyServiceListBean> mServiceList = null;
        // At most four services are shown: 6 returned gives indices 0 to 3, while 3 returned shows
        // all 3.
        if (serviceListBeans.size() > 4) {
            mServiceList = serviceListBeans.subList(0, 4);
        } else {
            mServiceList = serviceListBeans;
        }
        // A fresh adapter is built on every parse, so the grid always reflects the latest reply.
        mServiceAdapter = new CommonAdapter<MyServiceListBean>(getContext(), R.layout.item_home_service_list, mServiceList) {
            @Override
            protected void convert(ViewHolder holder, final MyServiceListBean item, int position) {
                TextView tvName = holder.getView(R.id.tvServiceName);
                ImageView ivIcon = holder.getView(R.id.ivServiceUrl);
                tvName.setText(item.getServiceName());
                GlobalKt.showImg(item.getServiceIcon(), ivIcon);
                // Only the icon is clickable; it opens the bound item through
                // ActivityUtil.toOpenService.
                ivIcon.setOnClickListener(v -> ActivityUtil.toOpenService(Old_New_HomePageFragment.this.getContext(), item));
            }
        };
        mGvService.setAdapter(mServiceAdapter);
        mServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Called from Old_New_HomePageFragmentMyCreateClickListener with the tapped view as anchor. It
     * adds three entries separated by divider views, and each listener receives popWindow so it
     * can dismiss the menu before navigating.
     */
    final void showPopWindow(Context context, View anchor) {
        MyCustomPopWindow popWindow = new MyCustomPopWindow(context, anchor);
        popWindow.addChildView(popWindow.getTextImage("组织", R.drawable.icon_create_org,
                new Old_New_HomePageFragmentCreateOrgClickListener(this, popWindow)));
        popWindow.addChildView(popWindow.getLineView());
        popWindow.addChildView(popWindow.getTextImage("圈子", R.drawable.icon_create_circle,
                new Old_New_HomePageFragmentCreateCircleClickListener(this, popWindow)));
        popWindow.addChildView(popWindow.getLineView());
        popWindow.addChildView(popWindow.getTextImage("活动", R.drawable.icon_create_atv,
                new Old_New_HomePageFragmentCreateAtvClickListener(this, popWindow)));
    }

    /**
     * Two-step creation flow reached from onCallBack(1) and from the create-activity menu entry.
     */
    final void startAddWish() {
        MobclickAgent.onEvent(view.getContext(), "app_act_create");
        // Type "13" opens a second dialog for a wish subtype; any other type is passed straight to
        // AtvAddActivity as actType.
        new ActivityTypeDialog(getContext(), 1).show((type) -> {
            if (type.equals("13")) {//心愿
                new ActivityWishTypeDialog(getContext()).show((type2) -> {
                    // "14" opens AddCommonWishActivity and "15" opens AddHundredDayWishActivity;
                    // every other subtype falls through to AddBirthdayPartyActivity.
                    if (type2.equals("14")) {
                        startActivity(new Intent(getContext(), AddCommonWishActivity.class));
                        MobclickAgent.onEvent(view.getContext(), "app_act_birth");
                    } else if (type2.equals("15")) {
                        startActivity(new Intent(getContext(), AddHundredDayWishActivity.class));
                        MobclickAgent.onEvent(view.getContext(), "app_act_hundred_days");
                    } else {//宴
                        startActivity(new Intent(getContext(), AddBirthdayPartyActivity.class));
                        MobclickAgent.onEvent(view.getContext(), "app_act_birthday_banquet");
                    }
                });
            } else {
                //创建活动
                Intent intent = new Intent(getContext(), AtvAddActivity.class);
                intent.putExtra("actType", type);
                // Name, avatar and userauth=1 are added only when user info exists; otherwise
                // AtvAddActivity receives only actType.
                if (GlobalKt.getUserInfoBean() != null) {
                    intent.putExtra("userName", GlobalKt.getUserInfoBean().getRealName());
                    intent.putExtra("avatarUrl", GlobalKt.getUserInfoBean().getAvatarUrl());
                    intent.putExtra("userauth", 1);
                }
                startActivity(intent);
            }
        });
    }

    private void setTabTjTextsize() {
        // Selected style: tab 0 at 19sp and tab 1 at 15sp. The casts expect each tab view to be a
        // TextView.
        TextView textView = (TextView) smartTabLayout.getTabAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        TextView textView2 = (TextView) smartTabLayout.getTabAt(1);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    private void setTabFxTextsize() {
        // Mirror of setTabTjTextsize: tab 1 at 19sp and tab 0 at 15sp.
        TextView textView = (TextView) smartTabLayout.getTabAt(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        TextView textView2 = (TextView) smartTabLayout.getTabAt(0);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * Sticky delivery on the main thread means an event posted before this fragment registered is
     * still received once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEvent(MessageEvent event) {
        // Removing the sticky event stops it from being delivered again after the next
        // registration, such as when the view is recreated.
        EventBus.getDefault().removeStickyEvent(event);
        switch (event.getWart()) {
            case MessageEvent.REFRESH_HOME_TOP_LIST:
                // Both lists reload; because mJoinList is already filled, the org pager redraws
                // only if the server reply differs from the cache.
                loadMyServiceList();
                loadOrgCircleList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView so the bus stops delivering to a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCallBack(int type) {
        // Dialog choice 1 starts startAddWish; choices 2 and 3 pass through unchanged, and choice
        // 4 sends request type 5. For example, choosing 4 posts {"type":5}.
        switch (type) {
            case 1:
                startAddWish();
                break;
            case 2:
                loadOrgList(2);
                break;
            case 3:
                loadOrgList(3);
                break;
            case 4:
                loadOrgList(5);
                break;
        }
    }

    private void loadOrgList(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgListByHome();
            http.paramsJson = json;
            http.success(o -> {
                String s = (String) o;
                // Expects the reply to be a JSON object with a "data" array of OrgListHomeBean.
                JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                Gson gson = new Gson();
                JsonArray array = jsonObject.getAsJsonArray("data");
                List<OrgListHomeBean> datas = gson.fromJson(array.toString(), new TypeToken<List<OrgListHomeBean>>() {
                }.getType());
                // More than one org opens the list screen, and exactly one goes straight to
                // toHomeAddInfo with that org. None opens the list screen with null data, so two
                // orgs list and one org skips the list.
                if (datas.size() > 1) {
                    ActivityUtil.toHomeOrgListActivity(getContext(), datas, type);
                } else if (datas.size() == 1) {
                    ActivityUtil.toHomeAddInfo(getContext(), datas.get(0), type);
                } else {
                    ActivityUtil.toHomeOrgListActivity(getContext(), null, type);
                }
                return null;
            });
            // Failures are ignored, so nothing opens when the request fails.
            http.fail(o -> null);
            return null;
        });
    }
}

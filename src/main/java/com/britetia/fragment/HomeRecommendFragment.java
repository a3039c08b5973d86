/*
 * Builds the recommended home page from two lists: a looping pager of activity or circle cards and
 * a paged, vertical list of hot posts. Each list is first filled from a local database cache when
 * nothing is shown yet, and is then requested from the server. A reply that differs from the cache
 * is saved back to the cache and parsed into the field list that its adapter reads.
 * Pull-to-refresh reloads both lists from page 1 and posts an event asking the top list to
 * refresh, while load-more fetches only the next page of posts.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.news.HomeCirclePostAdapter;
import com.britetia.bean.AtvOrCircleBean;
import com.britetia.bean.HomePostListBean;
import com.britetia.bean.VPFatherBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyListUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.loopViewPage.CYColorPointHintView;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class HomeRecommendFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvPostList;
    private CYRollPagerView<VPFatherBean<AtvOrCircleBean>> cyRollPagerView;
    private CYLoopPagerAdapter<VPFatherBean<AtvOrCircleBean>> cyLoopPagerAdapter;
    private GridView mGvOrg;
    private CommonAdapter mOrgAdapter;
    private HomeCirclePostAdapter mPostAdapter;
    /**
     * Page of posts that the next loadData call requests; it is 1 after a refresh, raised by
     * load-more and lowered again when a load-more request fails.
     */
    private int pageNumber = 1;
    /**
     * The same list object is handed to mPostAdapter, so parseData2 changes it in place and then
     * notifies the adapter rather than replacing it.
     */
    private List<HomePostListBean> mPostList = new ArrayList<>();
    private List<VPFatherBean<AtvOrCircleBean>> mFList = new ArrayList<>();
    /**
     * Flat activity/circle list parsed from the server reply; mFList holds the same items grouped
     * for the pager.
     */
    private List<AtvOrCircleBean> mAtvCirList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.layout_home_recommend_page, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // The views must be looked up before the refresh listeners and the adapter are set up, and
        // both of those must exist before any loader runs, because the replies call smartRefresh
        // and mPostAdapter.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRefresh();
        initRecyclerView();
        loadAtvOrCircle();
        loadData();
    }

    private void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvPostList = view.findViewById(R.id.rvPostList);
        cyRollPagerView = view.findViewById(R.id.vpCircleAtvList);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes parseData2 replace the list instead of appending to it.
            pageNumber = 1;
            loadData();
            loadAtvOrCircle();

            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_TOP_LIST));
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Example: with pages 1 and 2 shown, pageNumber becomes 3, and page 3 is appended when
            // it arrives.
            pageNumber ++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvPostList.setLayoutManager(linearLayoutManager);
        CommItemDecoration itemDecoration1 = CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10);
        rvPostList.addItemDecoration(itemDecoration1);
        mPostAdapter = new HomeCirclePostAdapter(getContext(), mPostList, R.layout.item_home_post_view, true);
        rvPostList.setAdapter(mPostAdapter);
    }

    /**
     * Page 1 replaces the whole list and later pages append to it. Example: 10 cached posts, then
     * a page-1 reply with 10 posts, leaves 10 posts; a page-2 reply then brings the total to 20.
     */
    private void parseData2(String json) {
        GsonTools.getInstance();
        List<HomePostListBean> dataList = GsonTools.parseJsonList(json, HomePostListBean.class, "data");
        if (pageNumber == 1) {
            mPostList.clear();
        }
        mPostList.addAll(dataList);
        mPostAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 23: local cache type of the hot post list
        LocalCacheBean localCacheBean = null;
        // The cache is read only when the first page is requested and nothing is listed yet. A
        // pull-to-refresh over a filled list therefore skips the cache and waits for the server.
        if (pageNumber == 1 && mPostList.size() < 1) {
            localCacheBean = DbUtils.checkDataBean("", 23);
            if (localCacheBean != null) {
                parseData2(localCacheBean.getContent());
            }
        }
        LocalCacheBean finalLocalCacheBean = localCacheBean;
        // Captures the page this request asked for, so the callbacks can compare it with
        // pageNumber as it is when the reply arrives. Example: the user is on page 3 and pulls to
        // refresh, so pageNumber is back at 1 and the late page-3 reply is dropped.
        final int requestPage = pageNumber;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHotPostList();
            http.paramsJson = jsonObject;
            http.success(o -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                String json = (String) o;
                if (requestPage == 1) {
                    // When the server returns exactly the cached text, the list already shows it,
                    // so the method returns before it writes the cache again or reparses. The
                    // indicators have already been stopped at this point.
                    if (finalLocalCacheBean != null && StringUtil.equals(finalLocalCacheBean.getContent(), json)) {
                        return null;
                    }
                    if (finalLocalCacheBean != null) {
                        finalLocalCacheBean.setContent(json);
                        DbUtils.updateDataBean(finalLocalCacheBean);
                    } else {
                        DbUtils.saveData("", json, 23);
                    }
                }
                parseData2(json);
                return null;
            });
            // On failure the indicators stop and a load-more's page is lowered again. Whatever is
            // listed, cached or not, stays on screen.
            http.fail(s -> {
                // Example: a load-more that raised pageNumber to 4 fails, so pageNumber goes back
                // to 3 and the next load-more asks for page 4 again. If a refresh has already
                // reset the page in the meantime, it is left alone.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * Unlike loadData, this loader has no paging. It reads cache type 22 on every call but parses
     * it only while the pager list is empty, and it compares each server reply with that cached
     * text.
     */
    private void loadAtvOrCircle() {
        // 22: local cache type of the activity/circle list
        LocalCacheBean localCacheBean = DbUtils.checkDataBean("", 22);
        if (localCacheBean != null && mAtvCirList.size() < 1) {
            parseData(localCacheBean.getContent());
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFindCircleAndAtv();
            http.success(o -> {
                // Both loaders stop the refresh indicator, so the first reply to arrive, whether
                // it succeeds or fails, ends the pull-to-refresh animation.
                smartRefresh.finishRefresh();
                String json = (String) o;
                if (localCacheBean != null && StringUtil.equals(localCacheBean.getContent(), json)) {
                    return null;
                }
                if (localCacheBean != null) {
                    localCacheBean.setContent(json);
                    DbUtils.updateDataBean(localCacheBean);
                } else {
                    DbUtils.saveData("", json, 22);
                }
                parseData(json);
                return null;
            });
            http.fail(s -> {
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * Replaces the flat list with the parsed items and then rebuilds the pager, so each reply or
     * cache read shows the full current set.
     */
    private void parseData(String json){
        if (mAtvCirList.size() > 0) {
            mAtvCirList.clear();
        }
        List<AtvOrCircleBean> list = GsonTools.parseJsonList(json, AtvOrCircleBean.class, "data");
        mAtvCirList.addAll(list);
        showCircleAtvListView();
    }

    /**
     * Regroups mAtvCirList into VPFatherBean pages with MyListUtil.getVPFatherList, passing 2. It
     * then makes a new loop adapter and sets it on the pager together with a dot indicator.
     */
    private void showCircleAtvListView() {
        if (mFList.size() > 0) {
            mFList.clear();
        }
        mFList.addAll(MyListUtil.getVPFatherList(mAtvCirList, 2));
        cyLoopPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<AtvOrCircleBean>>(cyRollPagerView, mFList) {
            @Override
            public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int i, VPFatherBean<AtvOrCircleBean> item) {
                // mGvOrg must be assigned before getJoinList runs, because getJoinList sets its
                // adapter on whatever grid that field holds. Each page that is bound gets a grid
                // adapter built from that page's own items.
                mGvOrg = (GridView) holder.getView(R.id.gvUserView);
                getJoinList(item.getList());
            }

            @Override
            public int getItemLayoutID(int i, VPFatherBean<AtvOrCircleBean> userBOVPFatherBean) {
                return R.layout.item_home_circle_atv_viewpage;
            }

            // Clicks on a whole page do nothing; the clicks are handled per item inside the grid
            // that convert fills.
            @Override
            public void onItemClick(int i, VPFatherBean<AtvOrCircleBean> userBOVPFatherBean) {

            }
        };
        cyRollPagerView.setAdapter(cyLoopPagerAdapter, new CYColorPointHintView(getContext(), 0xff2168eb, 0xffcccccc, 5, 5, 3.0F));
    }

    /**
     * Builds a grid adapter for one pager page's items; each item view shows the title, the
     * creator's name and avatar, and the member and post counts.
     */
    private void getJoinList(List<AtvOrCircleBean> lists) {
        mOrgAdapter = new CommonAdapter<AtvOrCircleBean>(getContext(), R.layout.item_home_red_circle_atv_list, lists) {

            @Override
            protected void convert(ViewHolder holder, AtvOrCircleBean atvOrCircleBean, int i) {
                ImageView ivOrgListPic = (ImageView) holder.getView(R.id.ivOrgListPic);
                ImageView ivCircleAtvCreate = (ImageView) holder.getView(R.id.ivCircleAtvCreate);
                ImageView ivOrgUrl = (ImageView) holder.getView(R.id.ivOrgUrl);
                TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                TextView tvOrgUser = (TextView) holder.getView(R.id.tvOrgUser);
                TextView tvCircleUser = (TextView) holder.getView(R.id.tvCircleUser);
                TextView tvCircleNum = (TextView) holder.getView(R.id.tvCircleNum);
                tvTitle.setText(atvOrCircleBean.getTitle());
                tvCircleUser.setText(atvOrCircleBean.getCreateName());
                // Example: memberCount 5 and dynamicCount 12 display as "成员 5 帖子 12".
                tvCircleNum.setText("成员 " + atvOrCircleBean.getMemberCount() + " 帖子 " + atvOrCircleBean.getDynamicCount());
                GlobalKt.showImg(atvOrCircleBean.getCreateAvatarUrl(), ivOrgUrl);
                // Only items whose union data type is "12" show the tvOrgUser label; the same
                // check picks the circle route instead of the activity route in both click
                // handlers below.
                if (atvOrCircleBean.getUnionDataType().equals("12")) {
                    tvOrgUser.setVisibility(View.VISIBLE);
                } else {
                    tvOrgUser.setVisibility(View.GONE);
                }
                // A join flag of 1 hides the create icon, and any other value shows it.
                if (atvOrCircleBean.getJoinFlag() == 1) {
                    ivCircleAtvCreate.setVisibility(View.GONE);
                } else {
                    ivCircleAtvCreate.setVisibility(View.VISIBLE);
                }

                // repeated fast clicks on the same view are blocked by FastClickBlockAspect
                ivOrgListPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (atvOrCircleBean.getUnionDataType().equals("12")) {
                            ActivityUtil.toCircleHomeActivity(HomeRecommendFragment.this.getContext(), atvOrCircleBean.getId());
                        } else {
                            ActivityUtil.toAtvDetailActivity(HomeRecommendFragment.this.getContext(), atvOrCircleBean.getId());
                        }
                    }
                });
                ivCircleAtvCreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (atvOrCircleBean.getUnionDataType().equals("12")) {
                            // Opens the same screens as the image click, with an extra argument of
                            // 2 for a circle and 1 for an activity.
                            ActivityUtil.toCircleHomeActivity(HomeRecommendFragment.this.getContext(), atvOrCircleBean.getId(), 2);
                        } else {
                            ActivityUtil.toAtvDetailActivity(HomeRecommendFragment.this.getContext(), atvOrCircleBean.getId(), 1);
                        }
                    }
                });
            }
        };

        // The adapter is set on the grid that bindDataToView last stored in mGvOrg, which is the
        // grid of the page being bound.
        mGvOrg.setAdapter(mOrgAdapter);
        mOrgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

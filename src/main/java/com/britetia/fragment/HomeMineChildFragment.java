/*
 * Shows a paged list of items of one kind, chosen by mType. It fetches them in pages of 10,
 * sending type, page and size. onViewCreated registers with EventBus, finds the views, sets up the
 * refresh layout and adapter, then loads page 1. Load-more raises pageNumber. Success passes the
 * body to parseData, which replaces the rows on page 1 and appends them otherwise. Failure rolls
 * the page back and shows a toast. An UPDATE_HOMEMINE_LIST event resets to page 1 and reloads.
 * mType also decides which detail screen opens on a tap, and whether rows get label styles.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.HomeMyInfoAdapter;
import com.britetia.bean.HomeMyInfoListBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class HomeMineChildFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvFirmList;
    private LinearLayout empty_view;

    private HomeMyInfoAdapter mFirmAdapter;
    private List<HomeMyInfoListBean> mFirmList = new ArrayList<>();

    private int pageNumber = 1;
    /**
     * Defaults to 1 when the no-argument constructor is used.
     */
    private int mType = 1;
    //1联盟 2、3组织 4圈子 5活动

    public HomeMineChildFragment() {
    }

    /**
     * A fragment rebuilt by the system goes through the no-argument constructor, so a type passed
     * here is not kept and mType falls back to 1.
     */
    @SuppressLint("ValidFragment")
    public HomeMineChildFragment(int type) {
        this.mType = type;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_mine_child_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView pairs the two once per view, since
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        initView(view);
        initRefresh();
        initRecyclerView();
        loadData();
    }

    private void initView(View view) {
        this.smartRefresh = view.findViewById(R.id.smartRefresh);
        this.rvFirmList = view.findViewById(R.id.rvFirmList);
        this.empty_view = view.findViewById(R.id.fl_adv_empty);
    }

    private void initRefresh() {
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNumber++;
                loadData();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvFirmList.setLayoutManager(manager);
        mFirmAdapter = new HomeMyInfoAdapter(getContext(), mFirmList, R.layout.layout_home_mine_item);
        rvFirmList.setAdapter(mFirmAdapter);
        mFirmAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // position indexes mFirmList directly; this works because the adapter was given
                // the same list.
                HomeMyInfoListBean bean = mFirmList.get(position);
                // Types 2 and 3 open the same detail screen; a type outside 1 to 5 makes a tap do
                // nothing.
                if (mType == 1) {
                    ActivityUtil.toLeagueDetail(getContext(), bean.getId());
                } else if (mType == 2 || mType == 3) {
                    ActivityUtil.toOrgDetail(getContext(), bean.getId());
                } else if (mType == 4) {
                    ActivityUtil.toCircleHomeActivity(getContext(), bean.getId());
                } else if (mType == 5) {
                    ActivityUtil.toAtvDetailActivity(getContext(), bean.getId());
                }
            }
        });
        // Set before any data arrives, since loadData runs only after initRecyclerView.
        mFirmAdapter.type = mType;
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The type goes with every request, so each page comes from the same kind of item as
            // the first.
            jsonObject.put("type", mType);
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getHomeMyInfoList();
                http.paramsJson = jsonObject;

                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {

                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        parseData(s);

                        return null;
                    }
                });

                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; page 1 is left as is.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        // The failure text is shown to the user.
                        GlobalKt.showToast(s);
                        return null;
                    }
                });

                return null;
            }
        });
    }

    private void parseData(String result) {
        if (pageNumber == 1) {
            mFirmList.clear();
        }

        List<HomeMyInfoListBean> list = GsonTools.parseJsonList(result, HomeMyInfoListBean.class, "rows", "data");

        // For type 4 each row gets a drawable and colour from LabelStylesUtil, called once per
        // row. This runs before the rows are appended, so the adapter sees them on first bind.
        if (mType == 4) {
            for (HomeMyInfoListBean bean : list) {
                LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(getContext());
                bean.setDrawable(labelStylesBean.getDrawable());
                bean.setColor(labelStylesBean.getColor());
            }
        }

        // Same rule as the other list: fewer than 10 rows ends paging, and no rows with an empty
        // list shows the placeholder.
        if (list.size() < 10) {
            if (list.size() == 0 && mFirmList.size() == 0) {
                mFirmAdapter.isShowBottom = false;
                empty_view.setVisibility(View.VISIBLE);
            } else {
                mFirmAdapter.isShowBottom = true;
                empty_view.setVisibility(View.GONE);
            }
            smartRefresh.setEnableLoadmore(false);
        } else {
            empty_view.setVisibility(View.GONE);
            mFirmAdapter.isShowBottom = false;
            smartRefresh.setEnableLoadmore(true);
        }
        mFirmList.addAll(list);
        mFirmAdapter.notifyDataSetChanged();
    }

    /**
     * MAIN thread mode is needed because the handler touches views. Load-more is switched back on
     * and pageNumber reset so parseData clears the list before the new page 1 is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        if (messageEvent.getWart() == MessageEvent.UPDATE_HOMEMINE_LIST) {
            rvFirmList.smoothScrollToPosition(0);
            smartRefresh.setEnableLoadmore(true);
            pageNumber = 1;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

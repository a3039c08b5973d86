/*
 * Lists an organization's news items page by page through a NoticeRecyclerAdapter and shows a
 * cached first page while the server is asked. onViewCreated sets up the list and records an
 * analytics event, then loads page 1; refreshData reloads page 1, and LOAD_ORG_NEWS_NEXT events
 * load the next page. loadData builds a parameter-map request with the news message type, reuses
 * or writes the cache for page 1, and passes the JSON to ParseData, which fills the list the
 * adapter shows. Failures show the server's message as a toast.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.adapter.NoticeRecyclerAdapter;
import com.britetia.bean.NoticeBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class OrgNewsFragment extends BaseFragment {

    /**
     * Set to 1 in onViewCreated before the first load. Next-page events add one, and a failed next
     * page takes one away.
     */
    private int pageNumber = -1;
    /**
     * Shared with the adapter, so it is only changed in place and followed by a notify.
     */
    private List<NoticeBean> list = new ArrayList<>();
    private NoticeRecyclerAdapter adapter;
    private String orgId = "";
    private boolean isAdmin = false;
    private EmptyRecyclerView nsrv_list_view;

    public OrgNewsFragment() {

    }

    @SuppressLint("ValidFragment")
    public OrgNewsFragment(String orgId, boolean isAdmin) {
        this.orgId = orgId;
        this.isAdmin = isAdmin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        return view;
    }

    public void refreshData() {
        pageNumber = 1;
        loadData(pageNumber);
    }

    /**
     * Stays true until a network response is parsed, which lets an empty first result still notify
     * the adapter so the empty view can appear.
     */
    private boolean isOneCreateView = true;
    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        nsrv_list_view = (EmptyRecyclerView) view.findViewById(R.id.nsrv_list_view);
        // Records an analytics event each time the view is created.
        MobclickAgent.onEvent(getActivity(), "app_org_tab_notice");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(layoutManager);
        nsrv_list_view.setNestedScrollingEnabled(false);
        nsrv_list_view.addItemDecoration(CommItemDecoration.createVertical(getContext(),
                getResources().getColor(R.color.split),10));
        View viemView = EmptyView.getEmptyView(getContext(), view.findViewById(R.id.nsrv_list_view_empty),
                R.drawable.ic_empty_news, "暂无资讯");
        nsrv_list_view.setEmptyView(viemView);
        // The same adapter class as the notice tab, told here to use the news type.
        adapter = new NoticeRecyclerAdapter(getActivity(), true,
                GlobalKt.getTYPE_NEWS(), list, isAdmin);
        nsrv_list_view.setAdapter(adapter);

        pageNumber = 1;
        loadData(pageNumber);
    }

    private void loadData(int i) {
        HttpKt.http( http -> {
            http.url = Url.INSTANCE.getGetOrgNoticeList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            // The same endpoint serves notices, and only this type value tells the two apart.
            http.getParamsMap().put("messageType", GlobalKt.getTYPE_NEWS());
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", i);
            LocalCacheBean cacheBean = null;
            // The cache is read only for page 1 with nothing shown yet, under orgId and kind 4. A
            // hit is parsed at once.
            if (i == 1 && list.size() < 1) {
                cacheBean = DbUtils.checkDataBean(orgId, 4);
                if (cacheBean != null) {
                    ParseData(i, cacheBean.getContent());
                }
            }
            LocalCacheBean finalCacheBean = cacheBean;
            http.success(json ->{
                // When page 1 matches the cache exactly, nothing is written or re-parsed.
                // MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP) is not posted, and isOneCreateView stays true.
                if (i == 1) {
                    if (finalCacheBean != null) {
                        // cached first page is already shown
                        if (StringUtil.equals(finalCacheBean.getContent(), json)) {
                            return null;
                        }
                        finalCacheBean.setContent(json);
                        DbUtils.updateDataBean(finalCacheBean);
                    } else {
                        // The first response for this org creates the kind-4 entry that later
                        // loads check.
                        DbUtils.saveData(orgId, json, 4);
                    }
                }
                ParseData(i, json);
                isOneCreateView = false;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            // A failure still posts MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP), just as success does, so a listener sees the
            // end of every request.
            http.fail(msg ->{
                // For example, a next-page event raises pageNumber to 4 and page 4 fails, so
                // pageNumber returns to 3 and the following event retries 4. A refresh in between
                // leaves pageNumber at 1.
                if (i > 1 && pageNumber == i) {
                    pageNumber = i - 1;
                }
                GlobalKt.showToast(msg);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            return null;
        });
    }

    /**
     * Rows are read from data.rows. Page 1 clears the list so fresh rows replace the old ones, and
     * later pages append.
     */
    private void ParseData(int i, String json) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
        JsonObject data = jsonObject.getAsJsonObject("data");
        JsonArray rows = data.getAsJsonArray("rows");
        String s = rows.toString();
        if (i == 1) {
            list.clear();
        }
        List<NoticeBean> noticeList = gson.fromJson(s, new TypeToken<List<NoticeBean>>() {
        }.getType());
        list.addAll(noticeList);
        // An empty later page does not notify because no rows were added; before the first network
        // parse, an empty result still notifies.
        if (noticeList.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            if(isOneCreateView){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, since a second register of the same
        // subscriber would fail.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Only this event kind loads more, and each one requests a single page.
        if (event.getWart() == MessageEvent.LOAD_ORG_NEWS_NEXT) {
            pageNumber = pageNumber + 1;
            loadData(pageNumber);
        }
    }
}

/*
 * Shows the user's saved items of one type as a paged, pull-to-refresh list, opens a detail screen
 * on tap and offers removal on long press. onViewCreated wires the refresh layout, adapter and
 * listeners, then starts the first load. loadData requests the page in pageNumber.
 * parsingCollectJson turns each row into one of four bean classes, and the success callback
 * appends those beans to the list the adapter displays. The fields pageNumber and
 * newCollectsBeanList are shared by the refresh, load-more, hidden-change and removal paths, so
 * each path must leave them consistent with what the adapter shows.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freelib.multiitem.adapter.BaseItemAdapter;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.listener.OnItemClickListener;
import com.freelib.multiitem.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.adapter.CollectsActivityManager;
import com.britetia.adapter.CollectsCardManager;
import com.britetia.adapter.CollectsNewsManager;
import com.britetia.adapter.CollectsOrgManager;
import com.britetia.bean.CollectsActivityBean;
import com.britetia.bean.CollectsCardBean;
import com.britetia.bean.CollectsNewsBean;
import com.britetia.bean.CollectsOrgBean;
import com.britetia.bean.NewAllCollectsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NewCollectFragment extends BaseFragment {


    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based index of the page to request. Refresh resets it to 1, load-more raises it before
     * requesting, and a failed request lowers it again.
     */
    private int pageNumber = 1;
    /**
     * The adapter keeps this same list after setDataItems, so clearing or appending here and then
     * notifying is how the visible rows change. It holds a mix of the four registered bean
     * classes.
     */
    private List<Object> newCollectsBeanList = new ArrayList<>();
    BaseItemAdapter adapter;
    /**
     * Sent as the "type" request parameter. The value here is replaced by the fragment argument in
     * onViewCreated.
     */
    private String mType = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mType = getArguments().getString("type");
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // Clearing and notifying before the request removes stale rows at once. resetNoMoreData
        // re-enables load-more after an earlier empty page had turned it off.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            newCollectsBeanList.clear();
            adapter.notifyDataSetChanged();
            smartRefreshLayout.resetNoMoreData();
            loadData();
        });
        // The page number is raised first so loadData asks for the next page. The fail callback
        // undoes this if the request fails.
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getActivity(), getResources().getColor(R.color.split), 10));
        adapter = new BaseItemAdapter();
        // Each bean class is bound to the manager that draws it, and the adapter picks a manager
        // by an item's runtime class. parsingCollectJson must therefore produce only these four
        // classes.
        adapter.register(CollectsNewsBean.class, new CollectsNewsManager());
        adapter.register(CollectsActivityBean.class, new CollectsActivityManager());
        adapter.register(CollectsOrgBean.class, new CollectsOrgManager());
        adapter.register(CollectsCardBean.class, new CollectsCardManager());
        recyclerView.setAdapter(adapter);
        adapter.setDataItems(newCollectsBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder) {
                itemClick(holder);
            }
        });
        // A long press does not remove the item directly. It opens a confirmation dialog through
        // cancelCollect, passing the row's id, type and current position.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            protected void onItemLongClick(BaseViewHolder holder) {
                // The item is cast to NewAllCollectsBean, the type whose collectionId and type
                // fields the removal request needs.
                NewAllCollectsBean data = (NewAllCollectsBean) holder.getItemData();
                cancelCollect(data.getCollectionId(), data.getType(), holder.getItemPosition());
            }
        });
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(),
                view.findViewById(R.id.ll_empty_layout), R.drawable.ic_empty_collect, "暂无收藏"));
        // The first load runs with pageNumber still 1, so the success callback treats it like a
        // refresh.
        loadData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list reloads when hidden becomes true, using whatever pageNumber was last requested.
        if (hidden) {
            loadData();
        }
    }

    private void loadData() {
        // The request is built through the http block, with success and fail callbacks attached.
        // Each lambda returns null to satisfy its Kotlin function type.
        HttpKt.http(http -> {
            Url url = Url.INSTANCE;
            http.url = url.getMyNewsCollectAllList();
            http.setParamsMap(new HashMap<String, Object>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("type", mType);
            http.success(response -> {
                // Both finish calls are made because the same callback serves refresh and
                // load-more, and only one of them is in progress.
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                // A first page replaces the list instead of extending it. This covers the initial
                // load and reloads as well as refresh.
                if (pageNumber == 1) {
                    newCollectsBeanList.clear();
                }
                newCollectsBeanList.addAll(parsingCollectJson(response));
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(str -> {
                // The number is rolled back only above page 1. For example, if page 3 fails it
                // returns to 2, and the next load-more asks for page 3 again.
                if (pageNumber > 1) pageNumber--;
                GlobalKt.showToast(str);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                return null;
            });
            return null;
        });
    }

    /**
     * The response is read as data.rows, with each row decoded on its own. An empty page also
     * updates the no-more-data state of the refresh layout.
     */
    private List<Object> parsingCollectJson(String response) {
        List<Object> list = new ArrayList<>();
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
        JsonObject data = jsonObject.getAsJsonObject("data");
        JsonArray data_rows = data.getAsJsonArray("rows");

        // This runs after finishLoadmore in the success path. An empty rows array therefore leaves
        // load-more disabled until a refresh calls resetNoMoreData.
        if (data_rows.size() < 1) {
            smartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            smartRefreshLayout.resetNoMoreData();
        }

        for (int i = 0; i < data_rows.size(); i++) {
            JsonElement jsonElement = data_rows.get(i);
            // The row's integer type decides which bean class it becomes. Rows with any value
            // other than 0, 1, 2, 3, 6 or 9 are skipped, so a page can yield fewer items than
            // pageSize.
            int type = jsonElement.getAsJsonObject().get("type").getAsInt();
            if (type == 1 || type == 2 || type == 3) { // 新闻、需求、公告
                CollectsNewsBean collectsNewsBean = gson.fromJson(jsonElement.toString(), CollectsNewsBean.class);
                // Each bean receives the hosting activity as its context before it is displayed.
                collectsNewsBean.setContext(getActivity());
                // The text fields are normalised here, once, so the item manager shows them
                // already cleaned.
                collectsNewsBean.setContent(StringUtil.formatNotSpaceNotLineFeed(collectsNewsBean.getContent()));
                collectsNewsBean.setTopic(collectsNewsBean.getTopic().trim());
                collectsNewsBean.setNewsDigest(collectsNewsBean.getNewsDigest().trim());
                list.add(collectsNewsBean);
            } else if (type == 0) { // 活动
                CollectsActivityBean activityBean = gson.fromJson(jsonElement.toString(), CollectsActivityBean.class);
                activityBean.setContext(getActivity());
                list.add(activityBean);
            } else if (type == 6) { // 组织
                CollectsOrgBean orgBean = gson.fromJson(jsonElement.toString(), CollectsOrgBean.class);
                orgBean.setContext(getActivity());
                list.add(orgBean);
            } else if (type == 9) { // 名片
                CollectsCardBean cardBean = gson.fromJson(jsonElement.toString(), CollectsCardBean.class);
                cardBean.setContext(getActivity());
                list.add(cardBean);
            }
        }
        return list;
    }

    /**
     * 点击事件，跳转到相应页面
     */
    private void itemClick(BaseViewHolder holder) {
        NewAllCollectsBean collectsBean = (NewAllCollectsBean) holder.getItemData();
        Intent intent = null;
        // The route is chosen from the bean's type code. Codes 0 to 4 build an explicit Intent,
        // while 6, 9, 10 and 11 delegate to ActivityUtil helpers.
        switch (collectsBean.getType()) {
            case 0:
                intent = new Intent(getActivity(), AtvDetailActivity.class);
                intent.putExtra("id", collectsBean.getCollectionId());
                intent.putExtra("isSoldOut", collectsBean.getRecommendStatus());//是否下架
                break;
            case 1:
                intent = new Intent(getActivity(), NoticeDetailActivity.class);
                // Codes 1 to 4 open the same detail screen. They differ only in the "type" extra,
                // which comes from a GlobalKt constant.
                intent.putExtra("type", GlobalKt.getTYPE_NEWS());
                intent.putExtra("id", collectsBean.getCollectionId());
                intent.putExtra("orgId", collectsBean.getOrgId());
                intent.putExtra("isSoldOut", collectsBean.getRecommendStatus());//是否下架
                break;
            case 2:
                intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_REQUIRE());
                intent.putExtra("id", collectsBean.getCollectionId());
                intent.putExtra("orgId", collectsBean.getOrgId());
                intent.putExtra("isSoldOut", collectsBean.getRecommendStatus());//是否下架
                break;
            case 3:
                intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_NOTICE());
                intent.putExtra("id", collectsBean.getCollectionId());
                intent.putExtra("orgId", collectsBean.getOrgId());
                intent.putExtra("isSoldOut", collectsBean.getRecommendStatus());//是否下架
                break;
            case 4:
                intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_PARTY_BUILDING());
                intent.putExtra("id", collectsBean.getCollectionId());
                intent.putExtra("orgId", collectsBean.getOrgId());
                intent.putExtra("isSoldOut", collectsBean.getRecommendStatus());//是否下架
                break;
            case 6:
                ActivityUtil.toOrgDetail(getActivity(), collectsBean.getCollectionId(), collectsBean.getOrgType());
                break;
            case 9:
                ActivityUtil.toUserCard(getActivity(), collectsBean.getCollectionId(), collectsBean.getRealName());
                break;
            case 10:
                // Codes 10 and 11 both open the web screen with the same string argument.
                ActivityUtil.toH5WebActivity(getContext(),"h5url");
                break;
            case 11:
                ActivityUtil.toH5WebActivity(getContext(),"h5url");
                break;
        }
        // intent stays null for the ActivityUtil cases and for unmatched codes, so nothing further
        // is started for them.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(String id, int type, final int position) {
        // The removal request is sent only after the user confirms in the dialog. Cancelling just
        // closes it.
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessage("是否取消收藏？");
        dialog.setYesOnclickListener("确认", () -> {
            dialog.dismiss();
            // The dialog is dismissed before the request is sent. The list changes only in the
            // success callback, so a failed request leaves it as it was.
            HttpUtil.removeCollections(id, type, new HttpUtil.OnLoadDataListener() {
                @Override
                public void success() {
                    GlobalKt.showToast("取消收藏成功");
                    // position was captured when the long press happened, and it indexes the
                    // shared list that the adapter holds.
                    adapter.removeDataItem(position);
                    adapter.notifyDataSetChanged();
                    closeLoad();
                }

                @Override
                public void fail() {
                    closeLoad();
                }
            });
        });
        dialog.setNoOnclickListener("取消", () -> {
            dialog.dismiss();
        });
        dialog.show();
    }

}

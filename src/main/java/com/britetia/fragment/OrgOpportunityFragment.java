/*
 * Loads an organisation's opportunities page by page into one list that the adapter shows and that
 * every path edits. A load shows the stored first page at once when the list is empty, then sends
 * the request. Either source goes through ParseData, which starts an image-size chain in
 * getImageInfo that ends in newList, where the rows are appended and shown. pageNumber holds the
 * last requested page: load-more advances it and a failed load steps it back. The view must exist
 * before any load, because parsing notifies the adapter that onViewCreated builds.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.heytap.mcssdk.utils.LogUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.viphome.PostChanceActivity;
import com.britetia.adapter.OrgOpportunityRecyclerAdapter;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.OrgBusinessBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * Lists an organisation's business opportunities page by page. The first page is cached through
 * DbUtils under orgId with type 5. The list reacts to events 21, 24 and 22, and posts
 * MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP) whenever a load finishes or fails.
 */
public class OrgOpportunityFragment extends BaseFragment {

    private EmptyRecyclerView nsrv_list_view;
    /**
     * Stays -1 until onViewCreated sets it to 1; after that it is the page most recently
     * requested.
     */
    private int pageNumber = -1;
    private OrgOpportunityRecyclerAdapter adapter;
    /**
     * The list handed to the adapter; newList adds rows only after their images have been
     * measured.
     */
    private List<OrgBusinessBean> list = new ArrayList<>();
    // The most recently parsed page 1, while its image sizes may still be loading
    private List<OrgBusinessBean> firstPageRows;
    private String orgId = "";
    private boolean isAdmin = false;
    /**
     * True until the first newList call; while it is set, an empty page still refreshes the
     * adapter.
     */
    private boolean isOneCreateView = true;

    /**
     * The arguments live only in fields, so the no-argument constructor below leaves orgId empty
     * and isAdmin false.
     */
    @SuppressLint("ValidFragment")
    public OrgOpportunityFragment(String orgId, boolean isAdmin) {
        this.orgId = orgId;
        this.isAdmin = isAdmin;
    }

    public OrgOpportunityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    /**
     * Restarts from page 1; the stored first page is read only if the list is empty at that
     * moment.
     */
    public void refreshData() {
        pageNumber = 1;
        loadData(pageNumber);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists.
        EventBus.getDefault().register(this);
        nsrv_list_view = view.findViewById(R.id.nsrv_list_view);

        MobclickAgent.onEvent(getActivity(), "app_org_tab_resources");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(layoutManager);
        nsrv_list_view.setNestedScrollingEnabled(false);
        nsrv_list_view.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split),
                10));

        adapter = new OrgOpportunityRecyclerAdapter(getActivity(), list, R.layout.layout_org_opportunity_item, isAdmin);
        // The item position is captured when the click happens. The delete path finds the item
        // again by its id after the server replies.
        adapter.setOnItemClickListner((view1, position) -> {
            OrgBusinessBean orgBusinessBean = list.get(position);
            switch (view1.getId()) {
                case R.id.tv_1:
                    startActivity(new Intent(getContext(), PostChanceActivity.class)
                            .putExtra("orgBusinessBean", orgBusinessBean)
                            .putExtra("isUpdata", 1));
                    break;
                case R.id.tv_2:
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    customDialog.setMessage("是否删除？");
                    customDialog.setYesOnclickListener("确认", () -> {
                        customDialog.dismiss();
                        del(orgBusinessBean.getId(), position);
                    });
                    customDialog.setNoOnclickListener("取消", () -> {
                        customDialog.dismiss();
                    });
                    customDialog.show();
                    break;
                case R.id.tv_3:
                    // Collection type 11; the shared loadDataListener shows a toast on success and
                    // does nothing on failure.
                    HttpUtil.addCollections(orgBusinessBean.getId(), 11, loadDataListener);
                    break;
                case R.id.tv_4:
                    // tv_4 taps are consumed with no action, so they do not fall through to the
                    // detail page.
                    break;
                default:
                    // Any other view id opens the detail page for this item's id.
                    ActivityUtil.toOrgOpportunityDetailActivity(getContext(), orgBusinessBean.getId());
                    break;
            }
        });
        nsrv_list_view.setAdapter(adapter);
        nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.rl_empty), R.drawable.ic_org_nullhyzj, "暂无商机"));
        nsrv_list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pause image loading while scrolling, resume when idle
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag(GlobalKt.getPicassoLandptf());
                } else {
                    Picasso.get().pauseTag(GlobalKt.getPicassoLandptf());
                }
            }
        });

        // First load for this view; this moves pageNumber from -1 to 1.
        pageNumber = 1;
        loadData(pageNumber);
    }

    private void loadData(int pager) {
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgBusiness();
            h.setParamsMap(new HashMap<>());
            // entityId is the constructor's orgId, or empty when the no-argument constructor was
            // used.
            h.getParamsMap().put("entityId", orgId);
            h.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            h.getParamsMap().put("pageNumber", pager);
            // Show the locally cached first page before the request returns
            LocalCacheBean checkDataBean = null;
            // The store is read only when page 1 goes into an empty list, so a refresh with rows
            // on screen keeps finalBean null. Success then stores the response with saveData
            // instead of updateDataBean.
            if (pager == 1 && list.size() < 1) {
                checkDataBean = DbUtils.checkDataBean(orgId, 5);
                if (checkDataBean != null) {
                    // The stored page takes the same parse path, so it is shown and the stop event
                    // is posted once its image chain ends.
                    ParseData(pager, checkDataBean.getContent());
                }
            }
            // Copied into a final local because the success lambda captures it.
            final LocalCacheBean finalBean = checkDataBean;
            h.success(it -> {
                if (pager == 1) {
                    // An unchanged first page returns before parsing, so the rows already shown
                    // from the store stay and this response posts no second stop event.
                    if (finalBean != null && StringUtil.equals(finalBean.getContent(), it)) {
                        return null;
                    }
                    if (finalBean != null) {
                        finalBean.setContent(it);
                        DbUtils.updateDataBean(finalBean);
                    } else {
                        DbUtils.saveData(orgId, it, 5);
                    }
                }
                // Pages after 1 are never stored and are parsed straight away.
                ParseData(pager, it);
                return null;
            });
            h.fail(it -> {
                // Steps back only when a load-more page is still the current one. If pageNumber is
                // 3 and page 3 fails, it becomes 2; if a refresh has already reset it to 1, it
                // stays 1.
                if (pager > 1 && pageNumber == pager) pageNumber--;
                GlobalKt.showToast(it);
                // Posted on failure as well as success, so whoever listens for MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP)
                // sees every load end.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            return null;
        });
    }

    private void ParseData(int pager, String responseBody) {
        Gson gson = new Gson();
        JsonObject resData = gson.fromJson(responseBody, JsonObject.class);
        // Expects a JSON object whose data member is an array of opportunities.
        String responseJson = resData.getAsJsonArray("data").toString();
        List<OrgBusinessBean> resJson = gson.fromJson(responseJson, new TypeToken<List<OrgBusinessBean>>() {
        }.getType());
        // Page 1 replaces the list: the old rows are cleared and the adapter is told at once, but
        // the new rows appear only after measuring. Later pages are appended.
        if (pager == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
            // An earlier page 1 still being measured is emptied, so its chain adds no rows.
            if (firstPageRows != null) {
                firstPageRows.clear();
            }
            firstPageRows = resJson;
        }
        getImageInfo(resJson, 0);
    }

    // Loads the size of single-image items one after another, then publishes the list
    private void getImageInfo(List<OrgBusinessBean> resJson, int finalIndex) {
        // Base case: once every index has been visited, the whole page is published in one step.
        // An empty page gets here at once with index 0.
        if (finalIndex >= resJson.size()) {
            newList(resJson);
        } else {
            // Only items with exactly one attachment are measured, one at a time. For three items
            // with 1, 0 and 1 attachments, index 0 waits for Glide, index 1 is skipped directly,
            // and index 2 waits again before newList. Every item needs a non-null attachments
            // list.
            if (resJson.get(finalIndex).getAttachments().size() == 1) {
                OrgBusinessBean homeRecyclerBean = resJson.get(finalIndex);
                // Without a context the chain ends here, so this page is never added and no stop
                // event is posted.
                if (getContext() == null) {
                    return;
                }
                Glide.with(getContext())
                        .asBitmap()
                        .load(((AttachmentsBean) homeRecyclerBean.getAttachments().get(0)).getUrl()
                                + "?imageView2/1/interlace/1/q/5/ignore-error/1")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                LogUtil.d("width " + width);
                                LogUtil.d("height " + height);
                                // The size is stored on the bean itself, the same object that
                                // newList later adds to list.
                                homeRecyclerBean.setImgH(height);
                                homeRecyclerBean.setImgw(width);
                                getImageInfo(resJson, finalIndex + 1);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed image leaves the size fields unset and the chain still
                                // moves on, so one bad URL does not hold up the page.
                                getImageInfo(resJson, finalIndex + 1);
                            }
                        });
            } else {
                getImageInfo(resJson, finalIndex + 1);
            }
        }
    }

    private void newList(List<OrgBusinessBean> resJson) {
        // Rows are appended in every case; for page 1, ParseData has already cleared the list.
        list.addAll(resJson);
        // An empty page refreshes the adapter only on the first publish. Later empty pages, such
        // as a load-more past the end, change nothing on screen.
        if (resJson.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            if (isOneCreateView) {
                adapter.notifyDataSetChanged();
            }
        }
        isOneCreateView = false;
        // Posted after every finished chain, including one for an empty page.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
    }


    /**
     * Removes the item with this id, since the list may have been reloaded since the click. It also
     * drops the type 5 cache, so the deleted item cannot return from the cached first page.
     */
    private void del(String id, final int position) {
        // showLoad is paired with closeLoad in both callbacks.
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getBusinessdeleteActivity();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("id", id);
            h.success(it -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                for (OrgBusinessBean orgBusinessBean : list) {
                    if (StringUtil.equals(orgBusinessBean.getId(), id)) {
                        // The break right after remove stops the for-each before its iterator
                        // moves on over the changed list.
                        list.remove(orgBusinessBean);
                        break;
                    }
                }
                // The adapter is refreshed even when no row matched, for example when a reload has
                // already dropped that row.
                adapter.notifyDataSetChanged();
                DbUtils.deleteDataBean(orgId, 5);
                return null;
            });
            h.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Shared by every collect tap: success shows a toast and failure is silent.
     */
    HttpUtil.OnLoadDataListener loadDataListener = new HttpUtil.OnLoadDataListener() {
        @Override
        public void success() {
            GlobalKt.showToast("添加收藏成功");
        }

        @Override
        public void fail() {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent events) {
        // Runs on the main thread, so the list and the adapter are changed from there.
        switch (events.getWart()) {
            case MessageEvent.LOAD_ORG_CHANCE_LIST: // refresh list
                pageNumber = 1;
                loadData(pageNumber);
                break;
            case MessageEvent.LOAD_ORG_OPPORTUNITY_NEXT: // load more
                // The page number advances before the request, and a failed load moves it back.
                pageNumber += 1;
                loadData(pageNumber);
                break;
            case MessageEvent.REMOVE_ORG_OPPORTUNITY_FRAGMENT_LIST: // item removed elsewhere
                for (OrgBusinessBean orgBusinessBean : list) {
                    // getMessage carries the removed item's id; only the first matching row is
                    // removed, and break ends the for-each straight after.
                    if (StringUtil.equals(orgBusinessBean.getId(), events.getMessage())) {
                        list.remove(orgBusinessBean);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Once the last row is gone, page 1 is reloaded. The list is empty at that point,
                // so the stored first page shows before the request returns.
                if (list.size() < 1) {
                    pageNumber = 1;
                    loadData(pageNumber);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows an organization's honor records in a paged list with pull-to-refresh and load-more, and
 * opens a detail screen when an item is tapped. onViewCreated reads the orgId argument, builds the
 * adapter on the shared policyBeanList and requests page 1. loadData posts a JSON request for the
 * current pageNumber. On success it clears the list for page 1 and passes the parsed page to
 * getImageInfo, which reads image sizes for single-attachment records one at a time; newList then
 * appends the page and redraws. The refresh and load-more listeners only move pageNumber and call
 * loadData again.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.heytap.mcssdk.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.org.OrgHonorActivity;
import com.britetia.adapter.HonorListAdapter;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgHonorFragment extends BaseFragment {

    /**
     * Backing list shared with the adapter: it is cleared for page 1 and appended to by newList,
     * and the click handler indexes it by adapter position.
     */
    private List<ChanceCollectsBean> policyBeanList = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    private View mEmptyView;
    /**
     * 1-based page sent with each request; refresh sets it to 1, load-more raises it, and a failed
     * later page lowers it back.
     */
    private int pageNumber = 1;
    private String mOrgId = "";
    private HonorListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here, so the arguments must carry an orgId before the view is created; it becomes
        // the entityId of every request.
        mOrgId = getArguments().getString("orgId");
        smartRefresh = view.findViewById(R.id.smartRefresh);
        mEmptyView = EmptyView.getEmptyView(getContext(), view.findViewById(R.id.errorView), R.drawable.ic_put_on_record_list_wxsba, "暂无荣誉展示");
        EmptyRecyclerView eRvList = view.findViewById(R.id.erv_list_view);
        eRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        eRvList.setNestedScrollingEnabled(false);
        eRvList.setEmptyView(mEmptyView);
        eRvList.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));
        adapter = new HonorListAdapter(getContext(), policyBeanList, R.layout.layout_org_honor_item);
        eRvList.setAdapter(adapter);
        // The position can index policyBeanList directly because the adapter was built on that
        // same list object.
        adapter.setOnItemClickListner((itemView, position) -> {
            ChanceCollectsBean bean = policyBeanList.get(position);
            startActivity(new Intent(getContext(), OrgHonorActivity.class).putExtra("id", bean.getId()));
        });
        initRefresh();
        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh restarts at page 1 and turns load-more back on, because newList or
        // finishLoadmoreWithNoMoreData may have switched it off after a short page.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is raised before loading; the fail handler undoes this step, so the same
            // page is requested again next time.
            pageNumber++;
            loadData();
        });
    }

    private void loadData(){
        JSONObject objP = new JSONObject();
        try {
            objP.put("entityId", mOrgId);
            // Fixed type and status values go with every page; only pageNumber changes between
            // calls.
            objP.put("type", 2100);
            objP.put("pageSize", GlobalKt.getPageSize());
            objP.put("pageNumber", pageNumber);
            objP.put("status", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The success path reaches closeLoad in newList only after getImageInfo has walked to the
        // end of the page; the fail handler closes it directly.
        showLoad();
        HttpKt.http(http -> {
                http.url = Url.INSTANCE.getPolicyList();
                http.paramsJson = objP;
                http.success(str -> {
                    smartRefresh.finishLoadmore();
                    smartRefresh.finishRefresh();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(str, JsonObject.class);
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    // Page 1 replaces the list; clearing and notifying here keeps old rows off
                    // screen while image sizes load.
                    if (pageNumber == 1) {
                        policyBeanList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    List<ChanceCollectsBean> records = gson.fromJson(jsonArray.toString(), new TypeToken<List<ChanceCollectsBean>>(){}.getType());
                    // A page shorter than pageSize means the server has no more rows (pageSize 10
                    // and 7 records, for example), so load-more shows its no-more-data state.
                    if (records.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                   // Starts the size walk at index 0; the page only reaches the list once the walk
                   // finishes.
                   getImageInfo(records, 0);
                   return null;
                });
                http.fail(str -> {
                    // Undoes the load-more increment so the failed page is retried; page 1 is
                    // never lowered.
                    if (pageNumber > 1) pageNumber--;
                    closeLoad();
                    smartRefresh.finishLoadmore();
                    smartRefresh.finishRefresh();
                    GlobalKt.showToast(str);
                    return null;
                });
                return null;
            });
    }


    /**
     * Walks the records recursively by index. A record with exactly one attachment waits for Glide
     * to decode its image and stores the width and height. Any other record is skipped, and
     * reaching resJson.size() hands the whole page to newList. Images load one after another, so a
     * page with n single-image records takes n sequential loads. An empty page goes straight to
     * newList on the first call.
     */
    private void getImageInfo(List<ChanceCollectsBean> resJson, int finalIndex) {
        if (finalIndex == resJson.size()) {
            newList(resJson);
        } else if (resJson.get(finalIndex).getAttachments().size() == 1) {
            ChanceCollectsBean bean = resJson.get(finalIndex);
            // The query string is appended to the attachment URL; only the decoded bitmap's width
            // and height are kept, not the bitmap itself.
            Glide.with(getContext()).asBitmap().load(bean.getAttachments().get(0).getUrl() + "?imageView2/1/interlace/1/q/5/ignore-error/1")
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            LogUtil.d("width " + width);
                            LogUtil.d("height " + height);
                            bean.setImgH(height);
                            bean.setImgw(width);
                            getImageInfo(resJson, finalIndex + 1);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed image still moves the walk forward, so one bad URL leaves
                            // that record without sizes instead of stalling the page.
                            super.onLoadFailed(errorDrawable);
                            getImageInfo(resJson, finalIndex + 1);
                        }
                    });
        } else {
            getImageInfo(resJson, finalIndex + 1);
        }

    }

    /**
     * Appends a finished page, closes the loader opened in loadData and redraws.
     */
    private void newList(List<ChanceCollectsBean> records) {
        closeLoad();
        policyBeanList.addAll(records);
        // This checks the whole list, not the page, so load-more is disabled when the accumulated
        // rows are fewer than pageSize, for example a first page of 4 rows with pageSize 10.
        if (policyBeanList.size() < GlobalKt.getPageSize()) {
            smartRefresh.setEnableLoadmore(false);
        }
        adapter.notifyDataSetChanged();
    }
}

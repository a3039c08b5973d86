/*
 * Shows one organization's activities as a paged list, seeded from a local cache and refreshed
 * from the server, with tap-to-open and an admin delete. onViewCreated builds the RecyclerView and
 * adapter, registers with EventBus and loads page 1; refreshData reloads page 1, and each
 * LOAD_ORG_ATV_NEXT event appends the next page. loadData sends the request, writes page-1
 * responses back to the cache and hands the JSON to ParseData, which fills the list the adapter
 * draws from. Every finished request, whether it succeeds or fails, posts ORG_DETAIL_LOADER_STOP.
 * A delete goes through a confirm dialog and then removeAtv, which on success also clears the
 * cache entry.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgDetailAtvAdapter;
import com.britetia.bean.AtvBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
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
import org.json.JSONObject;

public class OrgActivityFragment extends BaseFragment {

    /**
     * Page most recently requested. It starts at 1, grows by one per next-page event and falls
     * back when that next page fails.
     */
    private int pageNumber = 1;
    /**
     * Backing list shared with the adapter by reference, so it is changed in place (clear, addAll,
     * remove) and followed by a notify call rather than replaced.
     */
    private List<AtvBean> list = new ArrayList<>();
    private OrgDetailAtvAdapter adapter;
    /**
     * With the no-argument constructor this stays empty, and loadData sends nothing.
     */
    private String orgId = "";
    private boolean isNextClick = false;
    private EmptyRecyclerView nsrv_list_view;
    private boolean isAdmin = false;

    public OrgActivityFragment() {

    }

    @SuppressLint("ValidFragment")
    public OrgActivityFragment(String orgId, boolean isNextClick, boolean isAdmin) {
        this.orgId = orgId;
        this.isNextClick = isNextClick;
        this.isAdmin = isAdmin;
    }

    public void refreshData() {
        pageNumber = 1;
        loadData(pageNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        return view;
    }

    /**
     * True until the first network response has been parsed and shown.
     */
    private boolean isOneCreateView = true;
    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay paired across view recreations.
        EventBus.getDefault().register(this);
        nsrv_list_view = (EmptyRecyclerView) view.findViewById(R.id.nsrv_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(layoutManager);
        nsrv_list_view.setNestedScrollingEnabled(false);
        nsrv_list_view.addItemDecoration(CommItemDecoration.createVertical(getContext(),
                getResources().getColor(R.color.split),10));
        View viemView = EmptyView.getEmptyView(getContext(), view.findViewById(R.id.nsrv_list_view_empty),
                R.drawable.ic_empty_org, "暂无活动");
        nsrv_list_view.setEmptyView(viemView);
        adapter = new OrgDetailAtvAdapter(getActivity(), list, R.layout.layout_activity_org_wish_item,isAdmin);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position){
                // Type 2 items open the hundred-wish screen with actType 2, or with 3 when
                // getActType is "3"; for example, actType "2" and "1" both give 2. Every other
                // type opens the activity detail screen.
                if(list.get(position).getType() == 2){
                    int actType = 2;
                    if(list.get(position).getActType().equals("3")){
                        actType = 3;
                    }
                    ActivityUtil.toHundredWishActivity(getActivity(), list.get(position).getId(),actType);
                }else {
                    ActivityUtil.toAtvDetailActivity(getActivity(), list.get(position).getId());
                }
            }
        });
        // The tapped item is passed to removeAtv, which removes that item only after the server
        // confirms the delete.
        adapter.setOnDeleteClickListner((view1, position) -> {
            AtvBean atvBean = list.get(position);
            deleteAtv(atvBean, position);
        });
        nsrv_list_view.setAdapter(adapter);
        loadData(pageNumber);
    }

    /**
     * Nothing is sent until the confirm button is pressed, and cancel only closes the dialog.
     */
    private void deleteAtv(AtvBean bean, int position){
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setMessage("请确认是否删除？");
        customDialog.setYesOnclickListener("确定", () -> {
            customDialog.dismiss();
            removeAtv(bean,position);
        });
        customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
        customDialog.show();
    }

    private void loadData(int i) {
        if (StringUtil.isEmpty(orgId)) {
            return;
        }
        // The list request sends a JSON body, while removeAtv sends a parameter map.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("type", 0);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalCacheBean cacheBean = null;
        // Only a first page going into an empty list is seeded from the cache, so a refresh with
        // rows already shown skips it. A cache hit is parsed at once.
        if (i == 1 && list.size() < 1) {
            cacheBean = DbUtils.checkDataBean(orgId, 2);
            if (cacheBean != null) {
                ParseData(i, cacheBean.getContent());
            }
        }
        // Copied into a final local because the lambda can capture only effectively final
        // variables.
        LocalCacheBean finalCacheBean = cacheBean;

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgActivityList();
            http.paramsJson = jsonObject;
            http.success(json -> {
                // Only page 1 is cached. An existing entry is overwritten with the new JSON;
                // otherwise a new entry keyed by orgId and kind 2 is saved.
                if (i == 1) {
                    if (finalCacheBean != null) {
                        finalCacheBean.setContent(json);
                        DbUtils.updateDataBean(finalCacheBean);
                    } else {
                        DbUtils.saveData(orgId, json, 2);
                    }
                }
                ParseData(i, json);
                isOneCreateView = false;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            http.fail(msg -> {
                // Undoes the increment for a failed next page so the same page is asked for again.
                // For example, if page 3 fails, pageNumber goes back to 2 and the next event
                // requests 3 once more. If a refresh has since reset pageNumber to 1, the check
                // fails and nothing changes.
                if (i > 1 && pageNumber == i) {
                    pageNumber = i - 1;
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            return null;
        });
    }

    /**
     * Expects rows under data.page.rows. Page 1 clears the list first so its rows replace the old
     * ones, and later pages append.
     */
    private void ParseData(int i, String json) {
        Log.v("adapter", json);
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
        JsonObject data = jsonObject.getAsJsonObject("data");
        JsonObject page = data.getAsJsonObject("page");
        JsonArray rows = page.getAsJsonArray("rows");
        String s = rows.toString();
        if (i == 1) {
            list.clear();
        }
        List<AtvBean> orgActList = gson.fromJson(s, new TypeToken<List<AtvBean>>() {
        }.getType());
        list.addAll(orgActList);
        adapter.notifyDataSetChanged();
        if (orgActList.size() > 0) {
            adapter.notifyDataSetChanged();
            Log.v("adapter", "adapter.notifyDataSetChanged()");
        } else {
            if(isOneCreateView){
                adapter.notifyDataSetChanged();
                Log.v("adapter1", "adapter.notifyDataSetChanged()");
            }
        }
    }

    /**
     * Maps the item to a delete type: getType 1 sends 0; otherwise actType "2" sends 5, "3" sends
     * 6, and anything else sends 0.
     */
    private void removeAtv(AtvBean atv,int position){
        int type =  0;
        if(atv.getType() != 1){
            if(atv.getActType().equals("2")){
                type = 5;
            }else if(atv.getActType().equals("3")){
                type = 6;
            }
        }
        int finalType = type;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgDeleteAct();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("relationId",atv.getId());
            http.getParamsMap().put("orgId",orgId);
            http.getParamsMap().put("type", finalType);
            http.success(json -> {
                GlobalKt.showToast("删除成功");
                // The item is removed by object, not by the captured position, so index shifts
                // since the tap do not pick a different row.
                list.remove(atv);
                adapter.notifyDataSetChanged();
                // Dropping the cached page keeps the next cold load from showing the deleted item.
                DbUtils.deleteDataBean(orgId,2);
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Other event kinds are ignored, and each matching event asks for exactly one more page.
        if (event.getWart() == MessageEvent.LOAD_ORG_ATV_NEXT) {
            pageNumber = pageNumber + 1;
            loadData(pageNumber);
        }
    }
}

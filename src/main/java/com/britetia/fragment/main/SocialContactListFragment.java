/*
 * Shows a paged, pull-to-refresh list of social items from the social list endpoint, with bulk
 * mark-read and delete-all actions. initViewByIds builds the adapter once over mMsgList. Each load
 * then changes that same list in place and notifies the adapter. Page 1, requested on every
 * onResume and refresh, replaces the list; load-more appends the next page, and a failed load-more
 * steps mPage back. Refresh and the successful bulk actions post an UPDATE_MESSAGE_ACTIVITY_NUMBER
 * event on the default EventBus.
 */
package com.britetia.fragment.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.SocialContactListAdapter;
import com.britetia.bean.LabelStylesBean;
import com.britetia.bean.SocialBean;
import com.britetia.bean.SocialOrgBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SocialContactListFragment extends BaseFragment {

    //页码
    private int mPage = 1;
    //适配器
    private SocialContactListAdapter mAdapter;
    //数据集合
    private List<SocialBean> mMsgList = new ArrayList<>();

    /**
     * Recycler that receives the adapter and empty view as soon as the view is created, before any
     * data arrives.
     */
    private EmptyRecyclerView rvMsgList;
    //刷新
    private SmartRefreshLayout smartRefresh;

    /**
     * Root view inflated in onCreateView. initViewByIds reads this field rather than the
     * onViewCreated argument, so inflation must happen first.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views and the adapter are set up here, before onResume triggers the first load, so the
        // LoadData callbacks find them non-null.
        initViewByIds();
    }

    private void initViewByIds() {
        smartRefresh = view.findViewById(R.id.smart_refresh_layout);
        rvMsgList = view.findViewById(R.id.rv_list);

        //RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvMsgList.setLayoutManager(layoutManager);

        initSmartRefresh();

        //适配器
        mAdapter = new SocialContactListAdapter(getContext(),
                mMsgList, R.layout.layout_social_contact_list_item);
        // The adapter exists from view creation, so load callbacks notify it without the lazy
        // set-up the message list uses.
        rvMsgList.setAdapter(mAdapter);
        // Adds a vertical divider drawn with the grey_EFEFEF colour and a size argument of 2.
        rvMsgList.addItemDecoration(CommItemDecoration.createVertical(getContext(),
                getResources().getColor(R.color.grey_EFEFEF),
                2));

        // Gives the recycler the empty-message placeholder, built inside root_container.
        rvMsgList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.root_container),
                R.drawable.ic_empty_msg, "暂无消息"));
    }

    private void initSmartRefresh() {
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableScrollContentWhenLoaded(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Clears the no-more-data state left by an earlier short page, so a reload from page 1
            // can page again.
            smartRefresh.resetNoMoreData();
            mPage = 1;
            LoadData();
            //通知主界面更新消息状态
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page number advances before the load. The fail handler steps it back if this
            // page does not arrive.
            mPage++;
            LoadData();
        });

        rvMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void LoadData() {
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getSocialList();

                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("pageNumber", mPage);
                http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
                http.success((response) -> {
                    // The spinners are stopped before the body is parsed, so they end even if
                    // parsing throws.
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadmore();

                    final Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    JsonArray rows = jsonObject.getAsJsonObject("data").getAsJsonArray("rows");
                    List<SocialBean> mList = gson.fromJson(rows.toString(),
                            new TypeToken<List<SocialBean>>() {}.getType());
                    // Fewer rows than the page size marks the end. With a page size of 10, a page
                    // of 4 rows stops load-more until a refresh resets it.
                    if (mList.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    // Page 1 replaces the contents, and later pages append.
                    if (mPage == 1) {
                        mMsgList.clear();
                    }

                    for (SocialBean socialBean : mList) {
                        // Only rows of business type 12 whose org has a non-empty friends topic
                        // get a colour and drawable from LabelStylesUtil. A style is fetched for
                        // each such row before the rows are added.
                        if (socialBean.getBusinessType() == 12) {
                            SocialOrgBean socialOrgBean = socialBean.getOrg();
                            String topic = socialOrgBean.getFriendsTopic();
                            if (!StringUtil.isEmpty(topic)) {
                                LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(getContext());
                                socialOrgBean.setColor(labelStylesBean.getColor());
                                socialOrgBean.setDrawable(labelStylesBean.getDrawable());
                            }
                        }
                    }

                    // The list handed to the adapter is never replaced, only changed, so notifying
                    // the adapter is enough.
                    mMsgList.addAll(mList);
                        mAdapter.notifyDataSetChanged();
                    return null;
                });
                http.fail((msg) -> {
                    // Say load-more to page 4 fails: mPage goes back to 3, so the next attempt
                    // requests 4 again. A failed page 1 keeps mPage at 1.
                    if (mPage > 1) mPage--;
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadmore();
                    GlobalKt.showToast(msg);
                    return null;
                });
                return null;
            });
    }

    /**
     * 消息更新为已读
     */
    private void messageUpdateStatus(String ids) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ids);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateMsgStatus();
            http.paramsJson = jsonObject;
            http.success((response) -> {
                mAdapter.notifyDataSetChanged();
                return null;
            });
            return null;
        });

    }

    /**
     * 消息删除单条
     */
    private void messageDeleteOne(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mMsgList.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageDeleteOne();
            http.paramsJson = jsonObject;
            http.success((response) -> {
                mMsgList.remove(position);
                mAdapter.notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }

    /**
     * 更新用户消息
     */
    private void messageUpdateUserStatus(String ids) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ids);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageupdateFriendStatus();
            http.paramsJson = jsonObject;
            http.success((response) -> {
                mAdapter.notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }

    /**
     * 全部已读
     */
    public void messageUpdateAllStatus() {
        // Sends the read-all request with an empty parameter map. On success, every loaded item is
        // marked read locally, and the loader is closed on both outcomes.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSocialUpdateRead();
            http.setParamsMap(new HashMap<>());
            http.success((response) -> {
                closeLoad();
                for (SocialBean itemBean : mMsgList) {
                    itemBean.setIsRead(1);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                //更新state宫格消息通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                return null;
            });

            http.fail((msg) -> {
                closeLoad();
                return null;
            });

            return null;
        });

    }

    /**
     * 标记删除
     */
    private void messageUpdateAllDelete() {
        // Deletes everything on the server. The local list is cleared only after success, so a
        // failure keeps the rows on screen.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSocialUpdateDel();
            http.setParamsMap(new HashMap<>());
            http.success((response) -> {
                closeLoad();
                if (mMsgList.size() > 0) {
                    mMsgList.clear();
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                //更新state宫格消息通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                return null;
            });
            return null;
        });


    }

    /**
     * 全部删除
     */
    public void showDeleteDiaLog(String msg) {
        // Confirm dismisses the dialog and calls messageUpdateAllDelete. The other button only
        // dismisses.
        new AlertDialog.Builder(getContext()).setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        messageUpdateAllDelete();
                    }
                })
                .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, replacing any pages appended earlier.
        mPage = 1;
        LoadData();
    }
}

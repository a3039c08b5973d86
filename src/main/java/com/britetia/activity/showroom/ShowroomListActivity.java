/*
 * Shows a paged list of showroom products for one organization, fetched from the policy-list
 * endpoint and displayed in a pull-to-refresh list. Refresh and load-more both go through
 * loadData, which sends the shared pageNumber and either replaces or extends policyBeanList, the
 * same list the adapter draws from. Item taps either take a product off the list through
 * LowerData, open a report screen, or open the product detail. EventBus removal events, received
 * on the main thread, drop a single item by id and reload when the list becomes empty.
 */
package com.britetia.activity.showroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.ReportUserActivity;
import com.britetia.adapter.ShowroomListAdapter;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomWebsiteSettingDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class ShowroomListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private SmartRefreshLayout smartRefresh;
    /**
     * The adapter is built on this same list instance, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private List<ChanceCollectsBean> policyBeanList = new ArrayList<>();
    private ShowroomListAdapter adapter;
    private View mEmptyView;
    /**
     * The page index is 1-based, and 1 means the list is being rebuilt from the start.
     */
    private int pageNumber = 1;
    private String mOrgId = "";
    /**
     * This flag is passed to both the adapter and the detail screen, so all three share one view
     * of the admin state.
     */
    private boolean isAdmin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(ShowroomListActivity.this, this.getResources().getColor(R.color.white));

        // Registration happens here and is undone in onDestroy, so events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_recyclerview_smartrefreshlayout);

        initView();
        initRefresh();
        loadData();
    }

    private void initView() {
        // The extras are read before the adapter is built, because the adapter gets isAdmin only
        // once, at construction.
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        mOrgId = getIntent().getStringExtra("orgId");
        findViewById(R.id.action_bar_left).setOnClickListener(this);

        smartRefresh = findViewById(R.id.smart_refresh);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("产品展厅");
        TextView ting = findViewById(R.id.title_edit);
        ting.setText("发布");
        ting.setVisibility(View.VISIBLE);
        ting.setOnClickListener(this);

        mEmptyView = EmptyView.getEmptyView(this, findViewById(R.id.ly_content_main), R.drawable.ic_put_on_record_list_wxsba, "暂无产品展示");
        EmptyRecyclerView rv_recyclerview = findViewById(R.id.rv_recyclerview);
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        rv_recyclerview.setNestedScrollingEnabled(false);
        rv_recyclerview.setEmptyView(mEmptyView);
        adapter = new ShowroomListAdapter(this, policyBeanList, R.layout.layout_showroom_list_item, isAdmin);
        rv_recyclerview.setAdapter(adapter);
        // The handler branches on the id of the tapped view, so any view other than the two action
        // ids opens the detail screen.
        adapter.setOnItemClickListner((v, position) -> {
            final ChanceCollectsBean bean = policyBeanList.get(position);
            switch (v.getId()) {
                case R.id.tv_1:
                    CustomDialog dialog = new CustomDialog(ShowroomListActivity.this);
                    dialog.setMessage("请确认是否下架");
                    // Confirming closes the dialog before the request starts, so the loading
                    // indicator shown by LowerData is not hidden behind it.
                    dialog.setYesOnclickListener("下架", () -> {
                        dialog.dismiss();
                        LowerData(bean);
                    });
                    dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.tv_2:
                    // The item id goes to the report screen together with the fixed code 11.
                    ReportUserActivity.startActivity(this, bean.getId(), 11);
                    break;
                default:
                    startActivity(new Intent(this, ProductDetailActivity.class)
                        .putExtra("type",1500)
                        .putExtra("id",bean.getId())
                        .putExtra("isAdmin", isAdmin));
                    break;
            }
        });
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // A refresh starts again from page 1. It also clears a no-more-data state left by an
        // earlier short page, so that load-more works again.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });

        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Every load-more asks for the page after the last one loaded, because pageNumber
            // is shared by refresh and load-more.
            pageNumber++;
            loadData();
        });
    }

    /**
     * 获取数据
     */
    private void loadData(){
        // Every request opens the loading indicator, and both the success and the fail callbacks
        // close it.
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("entityId", mOrgId);
            // The type 1500 sent here matches the type passed to ProductDetailActivity.
            jsonObject.put("type",1500);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber",pageNumber);
            jsonObject.put("status",1);
        } catch (Exception e){
            e.printStackTrace();
        }
        HttpKt.http(Http -> {
            Http.url = Url.INSTANCE.getPolicyList();
            Http.paramsJson = jsonObject;
            Http.success(it -> {
                closeLoad();
                // Both finish calls run on every reply, because the code does not track whether a
                // refresh or a load-more started the request.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObject2 = gson.fromJson(it, JsonObject.class);
                JsonArray array = jsonObject2.getAsJsonArray("data");
                List<ChanceCollectsBean> resultList = gson.fromJson(array.toString(),
                        new TypeToken<List<ChanceCollectsBean>>() {}.getType());
                // Page 1 replaces the list, and later pages append to it. For example, with a page
                // size of 10, a page 2 reply of 4 items brings the list to 14 items.
                if (pageNumber == 1) {
                    policyBeanList.clear();
                }
                policyBeanList.addAll(resultList);
                adapter.notifyDataSetChanged();
                // A reply shorter than a full page is taken as the last page. In the example
                // above, 4 < 10 stops any further load-more.
                if(resultList.size() < GlobalKt.getPageSize()){
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });
            Http.fail(it -> {
                // A failed load-more undoes its increment, so the next attempt asks for the same
                // page again. For example, a failed request for page 3 sets the index back to 2,
                // and the next pull asks for 3 again.
                if (pageNumber > 1) pageNumber--;
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * 下架
     */
    private void LowerData(ChanceCollectsBean itemData){
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",itemData.getId());
            // Status 0 is the counterpart of the status 1 filter used in loadData, so the item is
            // marked as taken off the list.
            jsonObject.put("status",0);
        } catch (Exception e){e.printStackTrace();}
        HttpKt.http(Http -> {
            Http.url = Url.INSTANCE.getUpdateChannelActivityStatus();
            Http.paramsJson = jsonObject;
            Http.success(it -> {
                closeLoad();
                // On success the item is removed only from the local list, by object equality, and
                // no reload follows.
                policyBeanList.remove(itemData);
                adapter.notifyDataSetChanged();
                GlobalKt.showToast("操作成功");
                return null;
            });
            Http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        switch (event.getWart()) {
            case MessageEvent.REMOVE_ORG_SHOWROOM_LIST: {
                // The loop stops right after the first match is removed. Going on with the
                // for-each after removing from the list would throw a
                // ConcurrentModificationException.
                for (ChanceCollectsBean bean : policyBeanList) {
                    if (StringUtil.equals(bean.getId(), event.getMessage())) {
                        policyBeanList.remove(bean);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                // If the list is now empty, it reloads from page 1, so any items on later pages
                // still get shown.
                if (policyBeanList.size() < 1) {
                    pageNumber = 1;
                    loadData();
                }
            } break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left: {
                finish();
            } break;
            case R.id.title_edit: {
                // The publish button only opens this dialog and does not change the list.
                new CustomWebsiteSettingDialog(this).show();
            } break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this);
    }
}

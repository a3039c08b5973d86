/*
 * Shows the user's saved items of several kinds in one paged list, filtered by a row of tabs.
 * onCreate builds the header, the tab grid and the list, then fills the tabs. loadData fetches one
 * page for the current type and appends the parsed beans to newCollectsBeanList, which the list
 * adapter uses as its data. A tab click or pull-to-refresh resets the page and clears the list,
 * and load-more advances the page. A click opens a detail screen chosen by the item's type, and a
 * long press asks before removing the item from the saved list.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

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
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NewCollectActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvAttention;
    /**
     * Page to request next: reset to 1 by refresh or a tab click, raised by load-more, and lowered
     * again when a later page fails.
     */
    private int pageNumber = 1;
    /**
     * Holds newCollectsBeanList as its data items, so changes to that list appear once
     * notifyDataSetChanged runs.
     */
    BaseItemAdapter adapter;
    /**
     * Shared by loadData, which appends, by refresh and tab clicks, which clear it, and by
     * cancelCollect, which finds items in it by identity.
     */
    private List<Object> newCollectsBeanList = new ArrayList<>();

    private GridView mGvTab;//标签头部
    private CommonAdapter mTabAdapter;

    /**
     * Grid position of the highlighted tab; the tab adapter's convert compares each row position
     * against it.
     */
    private int mTabSelect = 0;
    /**
     * Type code sent to the server; -1 is used for the first tab (全部), otherwise one of the codes
     * parsingCollectJson and itemClick understand.
     */
    private int mTypeSelect = -1;
    /**
     * Counts every loadData call so that replies to older requests can be recognised and ignored.
     */
    private int mLoadSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏 字体为深色
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_collect_new);

        initView();
        initTabView();
        initListView();

        getCollectTabList();
    }

    private void initView() {
        TextView tvPublic = (TextView) findViewById(R.id.tv_public);
        tvPublic.setText("收藏");
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
    }

    private void initTabView() {
        mGvTab = (GridView) findViewById(R.id.gv_collect_tab);
        // The listener reads mTabAdapter and adapter, which getCollectTabList and initListView
        // assign later in onCreate, so it only works once onCreate has finished.
        mGvTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position follows the label order in getCollectTabList, and the type code
                // follows the server's numbering. For example, position 2 (名片) gives type 9, the
                // code that parsingCollectJson turns into a CollectsCardBean. Positions 0 to 7
                // each have a branch, and any other position is passed through unchanged.
                if (i == 0) {
                    mTypeSelect = -1;
                } else if (i == 3) {//活动
                    mTypeSelect = 0;
                } else if (i == 5) {//资讯
                    mTypeSelect = 1;
                } else if (i == 6) {//资源
                    mTypeSelect = 2;
                } else if (i == 4) {//通知
                    mTypeSelect = 3;
                } else if (i == 7) {//党建
                    mTypeSelect = 4;
                } else if (i == 1) {//组织
                    mTypeSelect = 6;
                } else if (i == 2) {//名片
                    mTypeSelect = 9;
                } else {
                    mTypeSelect = i;
                }
                mTabSelect = i;
                // Starting again at page 1 with an empty list keeps rows of the previous type out
                // of the new results. The two notify calls redraw the highlighted tab and empty
                // the list while the request is still running.
                pageNumber = 1;
                newCollectsBeanList.clear();
                loadData();
                mTabAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData() {
        // Each callback checks its captured seq against the current counter. For example, if two
        // quick tab clicks start requests 3 and 4, a late reply to request 3 no longer matches and
        // is dropped before it can touch the list or the refresh state.
        final int seq = ++mLoadSeq;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyNewsCollectAllList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            // Sent as text, so the first tab sends "-1".
            http.getParamsMap().put("type", String.valueOf(mTypeSelect));
            http.success(s -> {
                if (seq != mLoadSeq) {
                    return null;
                }
                // Only the first page is loaded by a pull-to-refresh, so only then does the
                // refresh indicator need to be closed.
                if (pageNumber == 1) {
                    smartRefresh.finishRefresh();
                }
                // A raw body that does not contain the text "data" is taken as the end of the
                // results: load-more is closed and disabled, and nothing is appended.
                if (!s.contains("data")) {
                    smartRefresh.finishLoadmore();
                    smartRefresh.setEnableLoadmore(false);
                    return null;
                }
                // Parsing also switches load-more on or off depending on whether the page had any
                // rows.
                newCollectsBeanList.addAll(parsingCollectJson(s));
                adapter.notifyDataSetChanged();
                smartRefresh.finishLoadmore();
                return null;
            });
            http.fail(s -> {
                if (seq != mLoadSeq) {
                    return null;
                }
                // Undoes the increment made by load-more so the same page is requested again next
                // time. For example, a failed load of page 3 leaves pageNumber at 2, and the next
                // load-more asks for page 3 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                GlobalKt.showToast(s);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                return null;
            });
            return null;
        });
    }

    private void initListView() {
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        rvAttention = (EmptyRecyclerView) findViewById(R.id.rv_attention);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // The list is cleared and redrawn before the request so stale rows do not stay visible
        // while page 1 loads.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            newCollectsBeanList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Incremented before the request, and the fail callback in loadData decrements it if
            // the request fails.
            pageNumber++;
            loadData();

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAttention.setLayoutManager(layoutManager);
        rvAttention.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 10));

        // Each registered bean class is paired with the manager that renders it. These four
        // classes are the only ones parsingCollectJson produces.
        adapter = new BaseItemAdapter();
        adapter.register(CollectsNewsBean.class, new CollectsNewsManager());
        adapter.register(CollectsActivityBean.class, new CollectsActivityManager());
        adapter.register(CollectsOrgBean.class, new CollectsOrgManager());
        adapter.register(CollectsCardBean.class, new CollectsCardManager());
        rvAttention.setAdapter(adapter);
        adapter.setDataItems(newCollectsBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder) {

                itemClick(holder);
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            protected void onItemLongClick(BaseViewHolder holder) {
                // The cast requires every item bean to be a NewAllCollectsBean, which supplies the
                // collection id and type used by the server call.
                NewAllCollectsBean newAllCollectsBean = (NewAllCollectsBean) holder.getItemData();
                // The position picks the item at long-press time; the item is located again
                // once the user confirms and the request succeeds.
                cancelCollect(newAllCollectsBean.getCollectionId(), newAllCollectsBean.getType(), holder.getItemPosition());
            }
        });
        rvAttention.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rl_empty), R.drawable.ic_empty_collect, "暂无收藏"));
        // First load runs with the defaults, page 1 and type -1, before any tab has been tapped.
        loadData();
    }

    private void cancelCollect(String id, int type, int position) {
        // Keeps the object itself, not just its position, because pages may be appended or the
        // list cleared while the dialog is open. An out-of-range position yields null, and nothing
        // is removed later.
        Object item = position >= 0 && position < newCollectsBeanList.size() ? newCollectsBeanList.get(position) : null;
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage("是否取消收藏？");
        customDialog.setYesOnclickListener("确认", () -> {
            // The dialog is closed before the request, so a slow or failing server call does not
            // leave it on screen.
            customDialog.dismiss();
            HttpUtil.removeCollections(id, type, new HttpUtil.OnLoadDataListener() {
                @Override
                public void success() {
                    GlobalKt.showToast("取消收藏成功");
                    // Looks the kept object up again in the current list. If a refresh or tab
                    // change has removed it in the meantime, indexOf returns -1 and only the toast
                    // and redraw happen.
                    int index = newCollectsBeanList.indexOf(item);
                    if (index >= 0) {
                        adapter.removeDataItem(index);
                    }
                    adapter.notifyDataSetChanged();
                    closeLoad();
                }

                @Override
                public void fail() {
                    closeLoad();
                }
            });
        });
        customDialog.setNoOnclickListener("取消", customDialog::dismiss);
        customDialog.show();
    }

    /**
     * Reads the rows array inside the data object, which must be parsed one level at a time. It
     * then builds one bean per row according to the row's integer type field. Rows with a type
     * outside 0 to 4, 6 and 9 are skipped, so a page may yield fewer beans than it has rows.
     */
    private List<Object> parsingCollectJson(String json) {
        List<Object> list = new ArrayList<>();
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(json, JsonObject.class);

        //对象多层嵌套 必须逐层解析
        JsonObject data = jsonObj.getAsJsonObject("data");
        JsonArray rows = data.getAsJsonArray("rows");

        // An empty page turns load-more off so the user cannot keep asking past the end. A
        // non-empty page turns it back on, which re-enables it after a refresh.
        if (rows.size() < 1) {
            smartRefresh.setEnableLoadmore(false);
        } else {
            smartRefresh.setEnableLoadmore(true);
        }
        for (int i = 0; i < rows.size(); i++) {
            JsonElement element = rows.get(i);

            int typeInt = element.getAsJsonObject().get("type").getAsInt();
            //1(资讯)2(资源)3(通知)4(党建)
            if (typeInt == 1 || typeInt == 2 || typeInt == 3 || typeInt == 4) {
                // Types 1 to 4 share one bean and manager. Each row is serialised again and parsed
                // into its bean class, and the bean receives this activity as its context.
                CollectsNewsBean collectsNewsBean = gson.fromJson(element.toString(), CollectsNewsBean.class);
                collectsNewsBean.setContext(this);
                list.add(collectsNewsBean);
                // 0(活动)
            } else if (typeInt == 0) {
                CollectsActivityBean collectsActivityBean = gson.fromJson(element.toString(), CollectsActivityBean.class);
                collectsActivityBean.setContext(this);
                list.add(collectsActivityBean);
                // 6(组织)
            } else if (typeInt == 6) {
                CollectsOrgBean collectsOrgBean = gson.fromJson(element.toString(), CollectsOrgBean.class);
                collectsOrgBean.setContext(this);
                list.add(collectsOrgBean);
                // 9(名片)
            } else if (typeInt == 9) {
                CollectsCardBean collectsCardBean = gson.fromJson(element.toString(), CollectsCardBean.class);
                collectsCardBean.setContext(this);
                list.add(collectsCardBean);
            }
        }
        return list;
    }

    /**
     * The item's type decides where to go. Types 0 to 4 build an intent, while 6 and 9 go through
     * ActivityUtil and leave intent null. Any other type does nothing.
     */
    private void itemClick(BaseViewHolder holder) {
        Intent intent = null;
        NewAllCollectsBean newAllCollectsBean = (NewAllCollectsBean) holder.getItemData();
        //0(活动)1(资讯)2(资源)3(通知)4(党建)6(组织)9(名片)
        int typeInt = newAllCollectsBean.getType();
        switch (typeInt) {
            case 0: //活动
                intent = new Intent(this, AtvDetailActivity.class);
                intent.putExtra("id", newAllCollectsBean.getCollectionId());
                intent.putExtra("isSoldOut", newAllCollectsBean.getRecommendStatus());
                break;
            // Types 1 to 4 all open NoticeDetailActivity with the same extras and differ only in
            // the type constant passed to it.
            case 1: //新闻
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_NEWS());
                intent.putExtra("id", newAllCollectsBean.getCollectionId());
                intent.putExtra("orgId", newAllCollectsBean.getOrgId());
                intent.putExtra("isSoldOut", newAllCollectsBean.getRecommendStatus());
                break;
            case 3: //通知公告
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_NOTICE());
                intent.putExtra("id", newAllCollectsBean.getCollectionId());
                intent.putExtra("orgId", newAllCollectsBean.getOrgId());
                intent.putExtra("isSoldOut", newAllCollectsBean.getRecommendStatus());
                break;
            case 4:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_PARTY_BUILDING());
                intent.putExtra("id", newAllCollectsBean.getCollectionId());
                intent.putExtra("orgId", newAllCollectsBean.getOrgId());
                intent.putExtra("isSoldOut", newAllCollectsBean.getRecommendStatus());
                break;
            case 2:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_REQUIRE());
                intent.putExtra("id", newAllCollectsBean.getCollectionId());
                intent.putExtra("orgId", newAllCollectsBean.getOrgId());
                intent.putExtra("isSoldOut", newAllCollectsBean.getRecommendStatus());
                break;
            case 6: //组织
                ActivityUtil.toOrgDetail(this, newAllCollectsBean.getCollectionId());
                break;
            case 9: //名片
                ActivityUtil.toUserCard(this, newAllCollectsBean.getCollectionId(), newAllCollectsBean.getRealName());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void getCollectTabList() {
        // The order of these labels is the grid position order that the tab click listener maps to
        // type codes. For example, "活动" at index 3 maps to type 0, so moving a label requires
        // changing that mapping too.
        List<String> tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("组织");
        tabList.add("名片");
        tabList.add("活动");
        tabList.add("通知");
        tabList.add("资讯");
        tabList.add("资源");
        tabList.add("党建");

        mTabAdapter = new CommonAdapter<String>(this, R.layout.layout_collect_tab_item, tabList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_collect_tab);
                textView.setText(s);
                // The selected tab is drawn in the darker colour. The tab click listener calls
                // notifyDataSetChanged on this adapter so the rows are redrawn against the new
                // mTabSelect.
                if (mTabSelect == position) {
                    textView.setTextColor(getResources().getColor(R.color.black_333));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black_999));
                }
            }
        };
        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }
}

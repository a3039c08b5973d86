/*
 * Shows a list of activity cards fetched from the server, lets the user pick exactly one, and
 * returns it to the caller. The caller's current choice arrives in the "atvBean" extra and is kept
 * in mBean. loadData marks the matching row as selected, and tapping a row replaces mBean. The
 * confirm button sends mBean back with result code 107. The window is sized and animated to slide
 * up from the bottom.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.news.PostAtvAdapter;
import com.britetia.bean.PostAtvListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PostAtvListActivity extends BaseActivity {

    private PostAtvAdapter adapter;
    private List<PostAtvListBean> list = new ArrayList<>();
    /**
     * Page 1 means a fresh load: loadData clears the list only then, while later pages append to
     * it.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvRecord;
    private TextView tvEnter;

    /**
     * The current selection, which starts as the bean passed in and is replaced whenever a row is
     * tapped.
     */
    PostAtvListBean mBean = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_atv_list);
        // Applied after setContentView so the window spans the full width but only its content
        // height, showing as a panel over the previous screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        initView();
        initRefreshView();
        initRecyclerView();
        loadData();
    }

    private void initView() {
        mBean = (PostAtvListBean)getIntent().getSerializableExtra("atvBean");
        findViewById(R.id.leftin).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.textin)).setText("添加活动卡片");
        findViewById(R.id.textin).setOnClickListener(view -> finish());
        rvRecord = (EmptyRecyclerView) findViewById(R.id.rvRecord);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);

        tvEnter = (TextView) findViewById(R.id.tvEnter);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming needs a selection with a non-empty id; with no extra passed and no
                // row tapped, only a toast is shown.
                if(mBean!=null&&!StringUtil.isEmpty(mBean.getId())) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("atvBean", mBean);
                    // Callers must check for result code 107 in onActivityResult and read the bean
                    // from the "atvBean" extra.
                    setResult(107, mIntent);
                    finish();
                }else{
                    GlobalKt.showToast("请选择您要添加的活动");
                }
            }
        });
    }

    private void initRefreshView() {
        // Both pull gestures start disabled, so data loads only once, from onCreate; the refresh
        // listener would re-enable load more and reset to page 1.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(false);
        // 刷新
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            smartRefresh.setEnableLoadmore(true);
            pageNumber = 1;
            loadData();
        });
        // 加载
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(manager);
        rvRecord.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.relDataView),
                R.drawable.ic_empty_schedule, "暂无活动"));
        adapter = new PostAtvAdapter(this,list,R.layout.layout_post_atv_item);
        rvRecord.setAdapter(adapter);
        adapter.setOnItemClickListner((view, position) -> {
            // Keeps a single selection: for example, tapping position 2 in a five-row list sets
            // only index 2 and clears the other four.
            for (int i = 0; i < list.size(); i++) {
                if(i==position){
                    mBean = list.get(i);
                    list.get(i).setSelect(true);
                }else{
                    list.get(i).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPostAtvList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", "");
            http.success(data -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                if (pageNumber == 1) {
                    list.clear();
                }
                List<PostAtvListBean> aList = GsonTools.parseJsonList(data, PostAtvListBean.class,"rows","data");
                list.addAll(aList);
                // Re-marks the caller's choice by comparing ids, because the bean read from the
                // intent is a separate object from the ones parsed here.
                if(mBean!=null&&!StringUtil.isEmpty(mBean.getId())) {
                    for (PostAtvListBean bean:list) {
                        if(bean.getId().equals(mBean.getId())){
                            bean.setSelect(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg -> {
                // Failure also stops both indicators so they don't keep spinning, then shows the
                // server message.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so every exit path, whether back arrow, title tap or confirm,
        // plays the same bottom animation.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

}

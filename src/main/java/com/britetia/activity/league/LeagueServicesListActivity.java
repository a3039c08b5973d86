/*
 * Shows a league's services in a grid, fetched once from the server by league id when the screen
 * opens. onCreate reads the id and title from the intent, builds the adapter over mList and then
 * calls loadData. The success callback of loadData refills mList in place and notifies the
 * adapter. Each cell binds its own item into a tap handler that opens that service.
 */
package com.britetia.activity.league;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.MyServiceListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The services a league ("orgId", named "orgName") offers; a tap opens the service.
 */
public class LeagueServicesListActivity extends BaseActivity {

    private final List<MyServiceListBean> mList = new ArrayList<>();
    private CommonAdapter<MyServiceListBean> mAdapter;
    /**
     * Set from the intent before loadData runs, since the request sends it as unionId.
     */
    private String mOrgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_league_services_list);
        mOrgId = getIntent().getStringExtra("orgId");
        findViewById(R.id.ivLeagueServicesBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvLeagueServicesTitle)).setText(getIntent().getStringExtra("orgName"));
        mAdapter = new CommonAdapter<MyServiceListBean>(this, R.layout.item_service_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, MyServiceListBean item, int position) {
                ((TextView) viewHolder.getView(R.id.tvServiceName)).setText(item.getServiceName());
                GlobalKt.showImgReduce(item.getServiceIcon(), (ImageView) viewHolder.getView(R.id.ivServiceUrl));
                // The item layout carries a selection checkbox; hiding it means this grid offers
                // no selection, only opening.
                viewHolder.getView(R.id.cbSelect).setVisibility(View.GONE);
                // The lambda captures the item of this bind, and convert sets a new listener on
                // every bind, so a reused cell opens the bean it currently shows.
                viewHolder.getView(R.id.rlBtmService).setOnClickListener(v ->
                        ActivityUtil.toOpenService(LeagueServicesListActivity.this, item));
            }
        };
        ((GridView) findViewById(R.id.gvLeagueServices)).setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionServiceList();
            // A new map for each request, so no parameters carry over from an earlier call.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("unionId", mOrgId);
            http.success(s -> {
                closeLoad();
                mList.clear();
                // The beans are read from the response's "data" field; clearing first makes a
                // reload replace the grid instead of growing it.
                mList.addAll(GsonTools.getInstance().parseJsonList(s, MyServiceListBean.class, "data"));
                mAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(s -> {
                // On failure the rows already shown stay in place and only the error text is
                // shown.
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}

/*
 * Shows the user's shipping addresses in a list, and a tap on one either opens it for editing or
 * hands it back to the caller, depending on the "type" extra. onCreate reads the mode and builds
 * the views, adapter and click handling. onResume then fetches the address list from the server
 * each time the screen comes back, so addresses added or edited in the screen opened from here
 * appear on return. The fetched items are copied into the same list object the adapter was built
 * with. Both an item tap in the normal mode and the add button start the add/edit screen through
 * ActivityUtil.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.user.ShippingAddressSettingAdapter;
import com.britetia.bean.ShippingAddressBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class ShippingAddressSettingActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private TextView tvAddAddress;
    /**
     * Backing list handed to the adapter at construction; loadData refills it in place and item
     * taps index into it by position.
     */
    private List<ShippingAddressBean> list = new ArrayList<>();
    private ShippingAddressSettingAdapter adapter;

    // 1 正常设置地址
    // 2 选择地址后返回结果
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_shipping_address_setting);

        // A missing extra falls back to 1, the plain setting mode; any value other than 2 behaves
        // the same way when an item is tapped.
        type = getIntent().getIntExtra("type", 1);
        initView();
    }

    private void initView() {
        findViewById(R.id.ivLeft).setOnClickListener(this);
        findViewById(R.id.tvAddAddress).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的收货地址");
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        initRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Empty-state view built inside clParent with the empty-address image and text, then
        // attached to the recycler for when there are no addresses.
        View emptyView = EmptyView.getEmptyView(this, findViewById(R.id.clParent), R.drawable.ic_empty_address, "暂无收货地址");
        recyclerView.setEmptyView(emptyView);
        adapter = new ShippingAddressSettingAdapter(this, list, R.layout.layout_shipping_address_setting_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int pos) {
                ShippingAddressBean addressBean = list.get(pos);
                // Selection mode: the address is put into the launching intent under "addressBean"
                // with result code 101 and the screen closes, so a caller that started it for a
                // result receives the chosen address.
                if (type == 2) {
                    Intent intent = getIntent();
                    intent.putExtra("addressBean", addressBean);
                    setResult(101, intent);
                    finish();
                }else {
                    ActivityUtil.toShippingAddressAddActivity(ShippingAddressSettingActivity.this, addressBean);
                }
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh and load-more are both off, so the list reloads only through onResume.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvAddAddress:
                ActivityUtil.toShippingAddressAddActivity(this);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        showLoad();
        // The request body carries no parameters.
        JSONObject jsonObject = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsOrderAddressList();
            http.paramsJson = jsonObject;
            http.success(result -> {
                closeLoad();
                // The success and failure paths each close the loading dialog and end any refresh
                // or load-more state before doing anything else.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // Parses the array under the "data" key; this local shadows the field, which is
                // why the next lines use this.list.
                List<ShippingAddressBean> list = GsonTools.parseJsonList(result, ShippingAddressBean.class,"data");
                // Cleared and refilled rather than reassigned, because the adapter was constructed
                // with this exact List object.
                this.list.clear();
                this.list.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(result -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(result);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so each return from
        // the add/edit screen triggers a fresh fetch.
        loadData();
    }
}

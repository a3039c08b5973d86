/*
 * Fetches the user's device list from the server and shows it in a vertical RecyclerView, with a
 * back button and an EventBus subscription that closes the screen on a system-exit event. onCreate
 * wires the views and registers with EventBus, which onDestroy undoes, then calls loadData.
 * loadData's success callback parses the response's "data" array into DeviceBean objects, replaces
 * the list and builds a new adapter through initData. A loading indicator is shown before the
 * request and closed on both success and failure.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.DeviceAdapter;
import com.britetia.bean.DeviceBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class SettingSecurityDeviceActivity extends BaseActivity implements View.OnClickListener {

    private DeviceAdapter deviceAdapter;
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole on each successful load rather than filled in place, which is why
     * initData creates a new adapter each time.
     */
    List<DeviceBean> deviceBeanList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_security_device);
        ((TextView)findViewById(R.id.tv_title_show)).setText("常用设备");
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_device);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadData(){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyDeviceList();
            http.success(s -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // The "data" array is turned back into a string so Gson can map it to the generic
                // list type given by the TypeToken; closeLoad is only reached after parsing and
                // initData have both completed.
                String data = jsonObject.getAsJsonArray("data").toString();
                List<DeviceBean> list = gson.fromJson(data, new TypeToken<ArrayList<DeviceBean>>(){}.getType());
                deviceBeanList = list;
                initData();
                closeLoad();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void initData() {
        deviceAdapter = new DeviceAdapter(this,deviceBeanList, R.layout.layout_device_item);
        recyclerView.setAdapter(deviceAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    /**
     * Delivered on the main thread so finish() runs on the UI thread; every event type other than
     * SYSTEM_EXIT is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event){
        if(event.getWart()==MessageEvent.SYSTEM_EXIT){
            finish();
        }
    }
}

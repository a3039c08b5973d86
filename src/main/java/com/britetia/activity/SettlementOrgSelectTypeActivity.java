/*
 * Shows the organization types returned by the server for dictionary type QUICK_CHECKIN and sends
 * the user on to create the type they tap. The `list` field is shared by the adapter and the
 * request callback: a successful response appends parsed entries and refreshes the adapter, while
 * a failure shows a toast and closes the screen. A tapped entry with dictValue 9 goes to
 * ActivityUtil.toCreateLeagueActivity, and any other value opens OrgAddActivity with that value as
 * the "type" extra. The screen registers on the default EventBus in onCreate and unregisters in
 * onDestroy, and it closes itself when a MessageEvent of kind CREATE_CIRCLE arrives.
 */
package com.britetia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.CreateCircleSelectTypeAdapter;
import com.britetia.bean.SystemDictBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class SettlementOrgSelectTypeActivity extends BaseActivity implements View.OnClickListener {
    private CreateCircleSelectTypeAdapter adapter;
    /**
     * The same list instance is handed to the adapter, and getData only appends to it, so
     * replacing this reference would leave the adapter showing the old list.
     */
    private List<SystemDictBean> list = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the translucent flags are cleared and the layout extends behind the
        // status bar, which is then painted transparent; older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Paired with unregister in onDestroy; without it the default bus would keep delivering
        // CREATE_CIRCLE events to a destroyed activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_settlement_org_select_type);
        findViewById(R.id.llBack).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CreateCircleSelectTypeAdapter(this, list, R.layout.item_create_circle_select_type);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // The position indexes the same list the adapter renders, so it always matches the
                // tapped row.
                SystemDictBean bean = list.get(position);
                if (bean.getDictValue() == 9){//联盟
                    ActivityUtil.toCreateLeagueActivity(SettlementOrgSelectTypeActivity.this);
                }else {
                    // Any other value, for example 3, is forwarded unchanged as the "type" extra
                    // for OrgAddActivity to read.
                    startActivity(new Intent(SettlementOrgSelectTypeActivity.this, OrgAddActivity.class)
                            .putExtra("type",bean.getDictValue()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Called last so the adapter already exists when the success callback calls
        // notifyDataSetChanged.
        getData();
    }

    // Loads the quick check-in organization types
    private void getData(){
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http httpUtils) {
                httpUtils.url = Url.INSTANCE.getHomeQuickCheckInByDictType();
                // A fresh map is built on each request, so the only parameter sent is dictType.
                httpUtils.setParamsMap(new HashMap<>());
                httpUtils.getParamsMap().put("dictType","QUICK_CHECKIN");

                httpUtils.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        // Entries are appended rather than replacing the list, so a second
                        // successful load would show every type twice.
                        list.addAll(GsonTools.parseJsonList(s, SystemDictBean.class,"data"));
                        adapter.notifyDataSetChanged();
                        return null;
                    }
                });
                httpUtils.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        // On failure the screen closes, because the list stays empty and there
                        // would be nothing to choose.
                        finish();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Delivered on the main thread because the handler calls finish on the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void finishPay(MessageEvent messageEvent) {
        // Events of any other kind are ignored and leave this screen open.
        if (messageEvent.getWart() == MessageEvent.CREATE_CIRCLE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

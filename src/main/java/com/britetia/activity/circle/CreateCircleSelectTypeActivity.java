/*
 * Shows a list of circle types loaded from a dictionary endpoint and opens CreateCircleActivity
 * for the tapped type. The intent extra "type" chooses the variant: 2 switches the titles and asks
 * for SERVICE_FRIENDS_TYPE entries, and any other value asks for FRIENDS_TYPE. Loaded entries are
 * appended to the list the adapter shares, and a load failure closes the screen. The activity is
 * registered on EventBus from onCreate to onDestroy, so a CREATE_CIRCLE event posted elsewhere
 * finishes it. Back clicks go through onClickAdvice, which drops repeated taps on one view before
 * onClickBody runs.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.CreateCircleSelectTypeAdapter;
import com.britetia.bean.SystemDictBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class CreateCircleSelectTypeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CreateCircleSelectTypeAdapter adapter;
    /**
     * The same list object is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<SystemDictBean> list = new ArrayList<>();
    /**
     * Read once from the intent in onCreate; it decides both the header texts and which dictType
     * getData requests.
     */
    private int type = 0;

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, and onClickAdvice compares it against the
        // aspect's last view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the window lays content out behind a transparent status bar; older versions
        // keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Registered before any content is set up so finishPay can receive events for the whole
        // lifetime until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_create_circle_select_type);
        findViewById(R.id.llBack).setOnClickListener(this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            TextView tvSelectType = findViewById(R.id.tvSelectType);
            TextView tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setText("创建服务类圈子");
            tvSelectType.setText("请选择您要创建哪一种服务类圈子");
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CreateCircleSelectTypeAdapter(this, list, R.layout.item_create_circle_select_type);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // The tapped entry's dictValue becomes the next screen's "type", and orgId and
                // orgName are forwarded unchanged from this activity's own intent, even when
                // absent.
                startActivity(new Intent(CreateCircleSelectTypeActivity.this, CreateCircleActivity.class)
                        .putExtra("type", list.get(position).getDictValue())
                        .putExtra("orgId", getIntent().getStringExtra("orgId"))
                        .putExtra("orgName", getIntent().getStringExtra("orgName")));
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    /**
     * Only the back button is handled; any other id falls through with no effect.
     */
    private static final void onClickBody(CreateCircleSelectTypeActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.llBack:
                activity.finish();
                break;
        }
    }

    /**
     * Both callbacks close the loader. On success the entries under the response's "data" key are
     * appended to the list; on failure the message is shown and the activity finishes, since there
     * is nothing to choose from.
     */
    private void getData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleFriendsByDictType();
            http.setParamsMap(new HashMap<>());
            if (type == 2) {
                http.getParamsMap().put("dictType", "SERVICE_FRIENDS_TYPE");
            } else {
                http.getParamsMap().put("dictType", "FRIENDS_TYPE");
            }
            http.success(s -> {
                closeLoad();
                list.addAll(GsonTools.parseJsonList(s, SystemDictBean.class, "data"));
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Delivered on the main thread, so finish() can be called directly; events carrying any other
     * value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPay(MessageEvent messageEvent) {
        if (messageEvent.getWart() == MessageEvent.CREATE_CIRCLE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The static block below has to stay after this declaration, since static initializers run in
     * textual order and this = null would otherwise reset the value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    /**
     * Creates the static join point part for onClick(View) on this class, which each onClick
     * reuses.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("CreateCircleSelectTypeActivity.java", CreateCircleSelectTypeActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.CreateCircleSelectTypeActivity", "android.view.View", "v", "", "void"), 87);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay
    private static final void onClickAdvice(CreateCircleSelectTypeActivity activity, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The last click time and view belong to the aspect instance from aspectOf(), not to this
        // activity. A repeat tap on the same view inside the minimum delay is ignored, while a
        // different view runs at once and restarts the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(activity, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // Here the time and view are recorded before onClickBody runs, unlike the first
            // branch, which records them afterwards.
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(activity, v, proceedingJoinPoint);
        }
    }
}

/*
 * Lets the user reorder, add to and submit the sponsor units of the union given by the "orgId"
 * extra. On creation it loads the units from the server into list, which the adapter displays.
 * Dragging moves an item through the adapter. Units created on the add screen arrive as an
 * EventBus event and are appended. Submit posts the unit ids in the order of list, together with
 * the adapter's deletion list, then posts MOVE_LEAGUE_INTRO_SPONSOR and closes. The EventBus
 * subscription lasts from onCreate to onDestroy.
 */
package com.britetia.activity.league;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.league.MoveLeagueIntroSponsorAdapter;
import com.britetia.bean.LeagueIntroSponsorBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.dragview.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoveLeagueIntroSponsorActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = MoveLeagueIntroSponsorActivity.class.getName();
    /**
     * Union id sent as unionId on both load and submit, and passed to the add screen; it becomes
     * null if the extra is absent.
     */
    private String orgId = "";
    /**
     * Rows given to the adapter at construction; loaded rows and newly created units are appended
     * here, and submit reads the order from here.
     */
    private List<LeagueIntroSponsorBean> list = new ArrayList<>();
    private MoveLeagueIntroSponsorAdapter dragSortAdapter;
    private DragSortListView dragSortListView;

    /**
     * A drop onto the same index does nothing; otherwise the item is removed by index and then
     * inserted at the target index, so with A,B,C a drop from 0 to 2 leaves B,C and then gives
     * B,C,A.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                LeagueIntroSponsorBean item = (LeagueIntroSponsorBean) dragSortAdapter.getItem(from);
                dragSortAdapter.remove(from);
                dragSortAdapter.insert(item, to);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        // Registration must happen before the add screen can post its event, or receiveEvent would
        // miss the new unit.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_move_league_intro_sponsor);
        // orgId must be read before loadData builds its request, and initView must create
        // dragSortAdapter before any load callback calls notifyDataSetChanged.
        initDataExtra();
        initView();
        loadData();
    }

    /**
     * Yields true only for a non-null, non-empty orgId.
     */
    private boolean initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
        return orgId != null && orgId.length() > 0;
    }

    private void loadData(){
        showLoad();
        // Requests the unit list with unionId in a parameter map; the success path appends the
        // parsed rows without clearing, so each call adds to what is already shown.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUnionUnitList();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("unionId", orgId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        list.addAll(GsonTools.parseJsonList(it, LeagueIntroSponsorBean.class, "rows", "data"));
                        dragSortAdapter.notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        GlobalKt.showToast(it);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private void initView(){
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("编辑发起单位");
        dragSortListView = (DragSortListView) findViewById(R.id.activity_dragsortlistview_listview);
        dragSortListView.setDropListener(onDrop);
        dragSortAdapter = new MoveLeagueIntroSponsorAdapter(this, list);
        dragSortListView.setAdapter(dragSortAdapter);
        dragSortListView.setDragEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvAdd:
                ActivityUtil.toAddLeagueIntroSponsorActivity(this, orgId);
                break;
            case R.id.tvSubmit:
                orgStructureMove();
                break;
        }
    }

    /**
     * Builds a body shaped as {"unionId":…, "units":[{"id":…},…], "del":[…]}; units are objects in
     * current list order while del holds bare ids, so order B,A with C deleted sends units
     * [{id:B},{id:A}] and del [C].
     */
    private void orgStructureMove(){
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unionId", orgId);
            JSONArray data = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("id", list.get(i).getId());
                data.put(obj);
            }
            jsonObject.put("units", data);
            JSONArray delData = new JSONArray();
            for (LeagueIntroSponsorBean b : dragSortAdapter.getDelList()) {
                delData.put(b.getId());
            }
            jsonObject.put("del", delData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUnionUnitUpdateBatch();
                http.paramsJson = jsonObject;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        // Other screens listening for this event can refresh before this one
                        // closes; on failure the screen stays open and shows the message.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.MOVE_LEAGUE_INTRO_SPONSOR));
                        finish();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        GlobalKt.showToast(it);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Runs on the main thread because it touches the adapter; removing the sticky copy stops the
     * same unit being appended again on a later registration, and only
     * CREATE_CREATE_LEAGUE_INTRO_SPONSOR events are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getWart() == MessageEvent.CREATE_CREATE_LEAGUE_INTRO_SPONSOR) {
            LeagueIntroSponsorBean object = (LeagueIntroSponsorBean) event.getObject();
            list.add(object);
            dragSortAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

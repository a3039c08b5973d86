/*
 * Lets the user reorder and remove the members of one union, then saves the result in a single
 * request. onCreate reads the union id from the intent, wires the click handlers and the drag-sort
 * list, and then fetches the current members into list, which is handed to the adapter. Drags
 * rearrange rows through onDrop. The submit button builds a JSON body of member ids in display
 * order plus the adapter's delete list, posts it, and on success broadcasts
 * MOVE_LEAGUE_INTRO_MEMBER over EventBus and closes. Clicks pass through a time-based filter that
 * drops quick repeats on the same view.
 */
package com.britetia.activity.league;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.league.MoveLeagueIntroMemberAdapter;
import com.britetia.bean.LeagueIntroMemberBean;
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
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：成员移动
 */
public class MoveLeagueIntroMemberActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = MoveLeagueIntroMemberActivity.class.getName();
    /**
     * Union id used by both requests. initDataExtra replaces it with the intent extra "orgId",
     * which is null if the extra is absent.
     */
    private String orgId = "";
    /**
     * Data given to the adapter. loadData fills it, and orgStructureMove reads it in order to
     * build the ids array.
     */
    private List<LeagueIntroMemberBean> list = new ArrayList<>();
    private DragSortListView dragSortListView;
    private MoveLeagueIntroMemberAdapter dragSortAdapter;
    /**
     * Reads the member at from, then removes it and re-inserts it at to, so rows A,B,C,D dragged
     * from 3 to 1 become A,D,B,C. Equal positions are skipped.
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        LeagueIntroMemberBean item = (LeagueIntroMemberBean) dragSortAdapter.getItem(from);
                        dragSortAdapter.remove(from);
                        dragSortAdapter.insert(item, to);
                    }
                }
            };

    /**
     * Handles the click when more than the minimum delay has passed since the last recorded click,
     * or when it targets a different view than the last. Only a repeat on the same view inside the
     * delay is dropped. Either handled path stores this time and view for the next check.
     */
    @Override
    public void onClick(View view) {
        // 防止在间隔时间内重复点击同一个控件
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onViewClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            onViewClick(view);
        }
    }

    /**
     * Routes by view id: back closes, add opens the add-member screen for this union, and submit
     * saves the order and deletions.
     */
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivReturn:
                finish();
                break;
            case R.id.tvAdd:
                ActivityUtil.toAddLeagueIntroMemberActivity(MoveLeagueIntroMemberActivity.this, orgId);
                break;
            case R.id.tvSubmit:
                orgStructureMove();
                break;
            default:
                break;
        }
    }

    /**
     * initView has to come before loadData, because the load callback uses the adapter created
     * there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_move_league_intro_sponsor);
        initDataExtra();
        initView();
        loadData();
    }

    /**
     * Returns true only for a non-null, non-empty id.
     */
    private boolean initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
        return orgId != null && orgId.length() > 0;
    }

    /**
     * Shows the loader and requests the member list with the id under the key "orgId", while the
     * save request sends it as "unionId". The loader closes on both outcomes, and a failure shows
     * its message as a toast.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUnionMemberList();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("orgId", orgId);
                http.success(s -> {
                    closeLoad();
                    // Parses the members under the single key "data", unlike the council screen,
                    // and appends them to list. loadData runs only from onCreate, so the list
                    // starts empty.
                    list.addAll(GsonTools.parseJsonList(s, LeagueIntroMemberBean.class, "data"));
                    dragSortAdapter.notifyDataSetChanged();
                    return null;
                });
                http.fail(s -> {
                    closeLoad();
                    GlobalKt.showToast(s);
                    return null;
                });
                return null;
            }
        });
    }

    private void initView() {
        findViewById(R.id.ivReturn).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvCenterTitle)).setText("编辑成员");

        dragSortListView = (DragSortListView) findViewById(R.id.activity_dragsortlistview_listview);
        dragSortListView.setDropListener(onDrop);
        dragSortAdapter = new MoveLeagueIntroMemberAdapter(this, list);
        dragSortListView.setAdapter(dragSortAdapter);
        dragSortListView.setDragEnabled(true);
    }

    /**
     * Builds the body {"unionId": id, "ids": [a, b, ...], "deleteIds": [c, ...]}. Unlike the
     * council body, ids holds plain ids in display order, not objects.
     */
    private void orgStructureMove() {
        showLoad();
        JSONObject jo = new JSONObject();
        try {
            jo.put("unionId", orgId);
            JSONArray ja = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                ja.put(list.get(i).getId());
            }
            jo.put("ids", ja);
            // 删除的变量
            JSONArray delArray = new JSONArray();
            for (LeagueIntroMemberBean id : dragSortAdapter.getDelList()) {
                delArray.put(id.getId());
            }
            jo.put("deleteIds", delArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // jo is captured by the callback and must stay effectively final.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getEditUnionMember();
                http.paramsJson = jo;
                http.success(s -> {
                    closeLoad();
                    // Posts MOVE_LEAGUE_INTRO_MEMBER to EventBus subscribers before finishing.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MOVE_LEAGUE_INTRO_MEMBER));
                    finish();
                    return null;
                });
                // On failure the screen stays open with the edits kept, so submit can be retried.
                http.fail(s -> {
                    closeLoad();
                    GlobalKt.showToast(s);
                    return null;
                });
                return null;
            }
        });
    }
}

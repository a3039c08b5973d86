/*
 * Lists an organization's members in a drag-sortable list and saves the order the user arranges.
 * onCreate reads orgId from the launching Intent, then initView wires the title buttons and
 * creates the adapter over the list field. On each resume, loadData asks for a single page of up
 * to 10000 members, replaces the list and notifies the adapter. A drop reorders members through
 * the adapter, and the right title button posts each member id with a 1-based sort value and
 * closes on success, while back closes without saving.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.MoveOrgUserAdapter;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.dragview.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoveOrgUserActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = MoveOrgUserActivity.class.getName();

    private String orgId = "";

    private DragSortListView dragSortListView;
    private MoveOrgUserAdapter dragSortAdapter;

    private List<MemberBean> list = new ArrayList<MemberBean>();

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_move_org_user);
        initDataExtra();
        initView();
    }

    /**
     * Returns false when the orgId extra is missing or empty, and true otherwise.
     */
    private boolean initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
        if (orgId == null || orgId.length() <= 0) {
            return false;
        }
        return true;
    }

    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText("成员列表");
        TextView title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("保存");
        title_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(this);

        dragSortListView = findViewById(R.id.activity_dragsortlistview_listview);
        dragSortListView.setDropListener(onDrop);
        dragSortAdapter = new MoveOrgUserAdapter(this, list);
        dragSortListView.setAdapter(dragSortAdapter);
        dragSortListView.setDragEnabled(true);
    }

    /**
     * A drop removes the member at from and inserts it again at to, and a drop onto its own slot
     * does nothing; for A,B,C, drop(2, 0) removes C to give A,B, then inserts at 0 to give C,A,B.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if(from == to) {
                return;
            }
            MemberBean item = (MemberBean) dragSortAdapter.getItem(from);
            dragSortAdapter.remove(from);
            dragSortAdapter.insert(item, to);
        }
    };

    /**
     * Every resume refetches the members, which discards any reordering that was not saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData(){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewOrgUserPage();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            // one large page so that all members can be sorted at once
            http.getParamsMap().put("pageSize", 10000);
            http.getParamsMap().put("pageNumber", 1);
            http.success(json -> {
                closeLoad();
                Gson gson = new Gson();
                // The members are read from data.page.rows of the response.
                String dataArrayJson = gson.fromJson(json, JsonObject.class).getAsJsonObject("data")
                        .getAsJsonObject("page")
                        .getAsJsonArray("rows").toString();
                // The list is cleared first, so a reload replaces the members instead of appending
                // to them.
                list.clear();
                list.addAll(gson.fromJson(dataArrayJson, new TypeToken<List<MemberBean>>() {
                }.getType()));
                dragSortAdapter.notifyDataSetChanged();
                return null;
            });
            // A failed load shows the message and closes the screen.
            http.fail(fail -> {
                GlobalKt.showToast(fail);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
            break;
            case R.id.title_right:
                orgStructureMove();
                break;
        }
    }

    /**
     * Builds {"orgUserList":[{"id":..., "sort":n}, ...]}, where n is the index plus one; the third
     * row therefore gets sort 3. An empty list sends an empty array.
     */
    private void orgStructureMove() {
        showLoad();
        JSONObject data = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            for (int i=0; i<list.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("id", list.get(i).getId());
                jo.put("sort", i+1);
                ja.put(jo);
            }
            data.put("orgUserList", ja);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrgUserMoveSort();
            http.paramsJson = data;
            // On success the screen closes; unlike the structure screen, no per-item flags are
            // changed.
            http.success(json -> {
                closeLoad();
                dragSortAdapter.notifyDataSetChanged();
                finish();
                return null;
            });
            http.fail(fail -> {
                closeLoad();
                GlobalKt.showToast(fail);
                return null;
            });
            return null;
        });
    }
}

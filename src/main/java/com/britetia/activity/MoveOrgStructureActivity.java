/*
 * Shows an organization's name and logo above a drag-sortable list of its structure entries, and
 * saves the order the user arranges. onCreate reads orgId, orgName and orgUrl from the launching
 * Intent before initView builds the screen, and the adapter is created over the list field, so
 * loadData only refills that list and notifies the adapter. Every resume refetches the entries. A
 * drop reorders entries through the adapter. The right title button posts the entry ids in list
 * order and closes the screen on success, while the back button closes it without saving.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.MoveOrgStructureAdapter;
import com.britetia.bean.OrgStructureBean;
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

public class MoveOrgStructureActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = MoveOrgStructureActivity.class.getName();

    private String orgId = "";
    private String orgName = "";
    private String orgUrl = "";

    private TextView tvOrgName;
    private ImageView ivOrgLogo;

    private DragSortListView dragSortListView;
    private MoveOrgStructureAdapter dragSortAdapter;

    private List<OrgStructureBean> list = new ArrayList<OrgStructureBean>();

    /**
     * The extras must be read before initView, because initView shows orgName and loads the logo
     * from orgUrl straight away.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_move_org_structure);
        initDataExtra();
        initView();
    }

    /**
     * Returns false when the orgId extra is missing or empty, and true otherwise.
     */
    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        orgUrl = intent.getStringExtra("orgUrl");
        if (orgId == null || orgId.length() <= 0) {
            return false;
        }
        return true;
    }

    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText("组织架构");
        TextView title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("保存");
        title_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(this);

        tvOrgName = findViewById(R.id.tv_org_name);
        ivOrgLogo = findViewById(R.id.iv_org_logo);
        tvOrgName.setText(orgName);
        GlobalKt.showImg(orgUrl, ivOrgLogo);
        dragSortListView = findViewById(R.id.activity_dragsortlistview_listview);
        dragSortListView.setDropListener(onDrop);
        dragSortAdapter = new MoveOrgStructureAdapter(this, list);
        dragSortListView.setAdapter(dragSortAdapter);
        dragSortListView.setDragEnabled(true);
    }

    /**
     * A drop removes the item at from and inserts it again at to, and a drop onto its own slot
     * does nothing; for A,B,C, drop(0, 2) removes A to give B,C, then inserts at 2 to give B,C,A.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if(from == to) {
                return;
            }
            OrgStructureBean item = (OrgStructureBean) dragSortAdapter.getItem(from);
            dragSortAdapter.remove(from);
            dragSortAdapter.insert(item, to);
        }
    };

    /**
     * Reloading on every resume replaces the list from the server, so any reordering that was not
     * saved is lost when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData(){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgStructureList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(json -> {
                closeLoad();
                // This is a substring test on the raw response text; when the key is absent, the
                // current list and adapter stay as they were.
                if (!json.contains("orgStructureListDtos")) return null;
                Gson gson = new Gson();
                String dataArrayJson = gson.fromJson(json, JsonObject.class).getAsJsonObject("data")
                        .getAsJsonArray("orgStructureListDtos").toString();
                // The list is cleared before adding, so repeated loads replace the entries instead
                // of appending duplicates.
                list.clear();
                list.addAll(gson.fromJson(dataArrayJson, new TypeToken<List<OrgStructureBean>>() {
                }.getType()));
                dragSortAdapter.notifyDataSetChanged();
                return null;
            });
            // A failed load shows the message and closes the screen, because there is nothing to
            // sort.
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
     * Builds the body {"structureList":[id, ...]} in the current list order, so each id's position
     * in the array is the only ordering sent; an empty list sends an empty array.
     */
    private void orgStructureMove() {
        showLoad();
        JSONObject data = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            for (int i=0; i<list.size(); i++) {
                ja.put(list.get(i).getId());
            }
            data.put("structureList", ja);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgStructureMove();
            http.paramsJson = data;
            http.success(json -> {
                closeLoad();
                // Each entry's editor flag is cleared before the adapter refreshes and the screen
                // closes.
                for (int i=0; i<list.size(); i++) {
                    list.get(i).setEditor(false);
                }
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

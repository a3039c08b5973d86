/*
 * Lets the user reorder labels by dragging them in a four-column grid and delete them, then hands
 * the result back. The list and orgId arrive as extras from CreateCircleLabelActivity, and
 * initView wires the adapter over labelList along with drag support and the delete click. Tapping
 * Done runs saveData. With no orgId it returns at once; otherwise it first posts the new order to
 * the server. finishThisActivity then sends labelList back with result code 202. The back icon
 * finishes without setting a result, so the caller keeps its own list.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.circle.CreateCircleMoveLabelAdapter;
import com.britetia.bean.FriendsLabelBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateCircleMoveLabelActivity extends BaseActivity implements View.OnClickListener {

    private CreateCircleMoveLabelAdapter moveLabelAdapter;
    private String orgId;
    /**
     * Working copy of the labels; its order when Done is tapped is what gets saved and returned.
     */
    private List<FriendsLabelBean> labelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_circle_move_label);
        // The caller must supply a "labelList" extra; orgId may be absent, which makes saving
        // local only.
        labelList.addAll((ArrayList<FriendsLabelBean>) getIntent().getSerializableExtra("labelList"));
        orgId = getIntent().getStringExtra("orgId");
        initView();
    }

    private void initView() {
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        txtTitle.setText("自定义圈子的标签");
        tvRight.setText("完成");

        tvRight.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four tags per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        moveLabelAdapter = new CreateCircleMoveLabelAdapter(labelList);
        recyclerView.setAdapter(moveLabelAdapter);

        // ItemDragAndSwipeCallback from the adapter library supplies the drag handling that
        // ItemTouchHelper runs on the grid.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(moveLabelAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Drag is started from the item view with id rootView, and the last argument turns on drag
        // by long press.
        moveLabelAdapter.enableDragItem(itemTouchHelper, R.id.rootView, true);
        moveLabelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires for the child views the adapter registers for clicks and deletes the label
                // at that position; the full refresh redraws every position, so later items shift
                // up by one.
                labelList.remove(position);
                moveLabelAdapter.notifyDataSetChanged();
            }
        });

        moveLabelAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvRight:
                saveData();
                break;
        }
    }

    /**
     * 保存编辑完成的排序
     */
    private void saveData() {
        // Without an orgId nothing is stored remotely, so the list is returned directly.
        if (StringUtil.isEmpty(orgId)) {
            finishThisActivity();
        } else {
            // Builds a body shaped like {"list":[{"label":"a"},{"label":"b"}],"orgId":...} that
            // lists only the names in their current order, with no ids.
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                for (FriendsLabelBean bean : labelList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("label", bean.getLabel());
                    jsonArray.put(jsonObject);
                }
                object.put("list", jsonArray);
                object.put("orgId", orgId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoad();
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getOrgCircleReorderFriendsLabel();
                http.paramsJson = object;
                // The screen closes only after the server accepts the order; on failure it stays
                // open with the message shown, so the user can try again.
                http.success(s -> {
                    closeLoad();
                    finishThisActivity();
                    return null;
                });
                http.fail(s -> {
                    closeLoad();
                    GlobalKt.showToast(s);
                    return null;
                });
                return null;
            });
        }
    }

    private void finishThisActivity() {
        // Reuses the launching intent and result code 202, the pair CreateCircleLabelActivity
        // checks before replacing its list.
        Intent intent = getIntent();
        intent.putExtra("labelList", (Serializable) labelList);
        setResult(202, intent);
        finish();
    }


}

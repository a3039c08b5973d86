/*
 * Lets the user rename, delete and drag-reorder address book categories passed in by the caller,
 * then saves the result to the server. onCreate copies the incoming list into labelList, and
 * initView binds it to a two-column draggable grid. Deletions and edits change labelList and the
 * adapter in place, and each deleted id is remembered in delLabelList. Tapping the right title
 * button calls saveData, which sends the current list plus the deleted ids in one request. Only on
 * success does finishThisActivity hand the edited list back to the caller with result code 202.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.user.CreateUserAddressMoveLabelAdapter;
import com.britetia.bean.AddressLabelBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomEditTextLeftDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserAddressMoveLabelActivity extends BaseActivity implements View.OnClickListener {
    CreateUserAddressMoveLabelAdapter moveLabelAdapter;
    /**
     * Working copy of the categories; it is what the grid is built from and what is returned to
     * the caller.
     */
    List<AddressLabelBean> labelList = new ArrayList<>();
    /**
     * Ids of categories removed in this session, sent as the "del" array so the server can drop
     * them.
     */
    List<String> delLabelList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_user_address_move_label);
        // Precondition: the launching intent must carry "labelList" as a serializable collection
        // of AddressLabelBean.
        labelList.addAll((Collection<AddressLabelBean>) getIntent().getSerializableExtra("labelList"));
        initView();
    }

    private void initView(){
        ((TextView) findViewById(R.id.tvTitle)).setText("通讯录类目管理");
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        moveLabelAdapter = new CreateUserAddressMoveLabelAdapter(labelList);
        recyclerView.setAdapter(moveLabelAdapter);
        //支持拖拽
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(moveLabelAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Drag starts only from the ivMove handle inside each item, not from anywhere on the card.
        moveLabelAdapter.enableDragItem(itemTouchHelper, R.id.ivMove, true);
        // The position comes from the adapter and indexes straight into labelList, which the
        // adapter was constructed from.
        moveLabelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressLabelBean bean = labelList.get(position);
            switch (view.getId()){
                case R.id.llDelete:
                    // The id is saved before the item is removed, because after removal the
                    // position no longer points at this bean.
                    delLabelList.add(bean.getId());
                    labelList.remove(position);
                    moveLabelAdapter.notifyDataSetChanged();
                    break;
                case R.id.tvEdit:
                    // The dialog opens pre-filled with the current category name.
                    CustomEditTextLeftDialog dialog = new CustomEditTextLeftDialog(CreateUserAddressMoveLabelActivity.this, 10);
                    dialog.setTitle("编辑类目");
                    dialog.setMessage(bean.getCategory());
                    dialog.setYesOnclickListener("确认", text -> {
                        boolean isHaveSame = false;
                        // The new text is checked against every category, including the one being
                        // edited. For example, with "Family" and "Work", confirming "Work" again
                        // for "Work" still counts as a duplicate.
                        for (AddressLabelBean b : labelList){
                            if (StringUtil.equals(b.getCategory(), text)){
                                isHaveSame = true;
                            }
                        }
                        // On a duplicate the dialog stays open so the user can correct the name;
                        // otherwise the bean is renamed in place and the grid redraws.
                        if (isHaveSame){
                            GlobalKt.showToast("该类目已存在");
                        }else{
                            dialog.dismiss();
                            bean.setCategory(text);
                            moveLabelAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.setNoOnclickListener("取消", ()-> dialog.dismiss());
                    dialog.show();
                    break;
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
    public void onClick(View view) {
        //防止快速重复点击同一个控件
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        View lastView = FastClickBlockAspect.getLastView(aspect);
        // Drops a second tap on the same view that comes within the aspect's minimum delay of the
        // previous one; a tap on a different view always passes.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                <= FastClickBlockAspect.getMinClickDelayTime(aspect)
                && lastView != null && lastView == view) {
            return;
        }
        FastClickBlockAspect.setLastClickTime(aspect,
                currentTimeMillis);
        FastClickBlockAspect.setLastView(aspect,
                view);
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRight:
                saveData();
                break;
        }
    }

    /**
     * Builds the request body {"books": [...], "del": [...]} from the current state of both lists,
     * shows the loader, and posts it to the address book update endpoint.
     */
    private void saveData(){
        JSONObject object = new JSONObject();
        JSONArray booksJsonArray = new JSONArray();
        JSONArray delJsonArray = new JSONArray();
        try{
            //编辑之后的类目列表
            for (AddressLabelBean bean : labelList){
                JSONObject item = new JSONObject();
                item.put("id", bean.getId());
                item.put("categoryType", bean.getCategoryType());
                item.put("dictValue", bean.getDictValue());
                item.put("category", bean.getCategory());
                booksJsonArray.put(item);
            }
            object.put("books", booksJsonArray);
            //删除的类目
            for (String id : delLabelList){
                delJsonArray.put(id);
            }
            object.put("del", delJsonArray);
        }catch (JSONException e){
           e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookUpdate();
            http.paramsJson = object;
            // Both callbacks close the loader. On failure the screen and delLabelList stay as they
            // are, so tapping done again resends the same changes.
            http.success(data -> {
                closeLoad();
                finishThisActivity();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * 结束这个activity，返回上个activity
     */
    private void finishThisActivity(){
        // Reuses the launching intent and replaces its "labelList" extra with the edited list
        // before returning it.
        Intent intent = getIntent();
        intent.putExtra("labelList", (Serializable) labelList);
        // The caller must check for result code 202 to pick up the new list.
        setResult(202, intent);
        finish();
    }

}

/*
 * Two-level industry picker that fetches the industry tree, lists parents on the left and the
 * selected parent's children on the right, and tracks the chosen child's id, parent id and name.
 * The selection starts from the "oldParentId"/"oldChildId" extras when a parent id is given, and
 * otherwise from the first parent and its first child. Selection is kept as isCheck flags on the
 * beans themselves, and both lists are shared with their adapters and changed in place. The right
 * title button returns the tracked values with result code 107, while back closes the screen
 * without setting a result.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.SelectIndustryChildAdapter;
import com.britetia.adapter.SelectIndustryParentAdapter;
import com.britetia.bean.IndustryBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SelectIndustryActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvParent, rvChild;
    private SelectIndustryParentAdapter parentAdapter;
    private SelectIndustryChildAdapter childAdapter;
    private List<IndustryBean> parentList = new ArrayList<>();
    private List<IndustryBean> childList = new ArrayList<>();
    /**
     * Selection passed in by the caller; either may be null.
     */
    private String oldParentId,oldChildId;
    /**
     * Selection handed back on confirm; each stays an empty string until one is made.
     */
    private String checkParentId = "", checkChildId = "",checkName = "";
    /**
     * A type of 1 only swaps the title for a shorter one.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_select_indestry);
        oldParentId = getIntent().getStringExtra("oldParentId");
        oldChildId = getIntent().getStringExtra("oldChildId");
        type = getIntent().getIntExtra("type",0);
        TextView title = findViewById(R.id.tvTitle);
        title.setText("创建圈子 · 行业");
        if(type == 1){
            title.setText("行业");
        }
        findViewById(R.id.ivBack).setOnClickListener(this);
        TextView tv_right = findViewById(R.id.tvRight);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        rvParent = findViewById(R.id.rvParent);
        rvParent.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new SelectIndustryParentAdapter(this,parentList, R.layout.item_select_industry);
        parentAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int pos) {
                // Tapping the parent that is already selected does nothing, so the chosen child is
                // kept.
                if(parentList.get(pos).isCheck()){
                    return;
                }
                for(int j=0;j<parentList.size();j++){
                    if(j==pos){
                        parentList.get(j).setCheck(true);
                        childList.clear();
                        childList.addAll(parentList.get(j).getIndustryDtoList());
                        // Picks the last child still flagged from an earlier visit, or else index
                        // 0. Flags are not cleared when switching parents, so if child 2 of parent
                        // A was checked, going to B and back to A selects child 2 again.
                        int index = 0;
                        for(int i=0;i<childList.size();i++){
                            if(childList.get(i).isCheck()){
                                index = i;
                            }
                        }
                        childList.get(index).setCheck(true);
                        checkChildId = childList.get(index).getId();
                        checkParentId = childList.get(index).getParentId();
                        checkName = childList.get(index).getIndustry();
                        childAdapter.notifyDataSetChanged();
                    }else {
                        parentList.get(j).setCheck(false);
                    }
                }
                parentAdapter.notifyDataSetChanged();
            }
        });
        rvParent.setAdapter(parentAdapter);

        rvChild = findViewById(R.id.rvChild);
        rvChild.setLayoutManager(new LinearLayoutManager(this));
        childAdapter = new SelectIndustryChildAdapter(this,childList, R.layout.item_select_industry);
        childAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int pos) {
                // Single selection: after this loop only the tapped child in the current list is
                // checked, and the result fields follow it.
                for(int i=0;i<childList.size();i++){
                    IndustryBean bean = childList.get(i);
                    if(i==pos){
                        checkParentId = bean.getParentId();
                        checkChildId = bean.getId();
                        checkName = bean.getIndustry();
                        bean.setCheck(true);
                    }else {
                        bean.setCheck(false);
                    }
                }
                childAdapter.notifyDataSetChanged();
            }
        });
        rvChild.setAdapter(childAdapter);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRight:
                Intent intent = new Intent();
                intent.putExtra("checkParentId",checkParentId);
                intent.putExtra("checkChildId",checkChildId);
                intent.putExtra("checkName",checkName);
                // Result code 107 carries the selection back to the caller.
                setResult(107,intent);
                finish();
                break;
        }
    }

    private void loadData(){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPersonalSpaceGetIndustryList();
            http.success(response -> {
                closeLoad();
                List<IndustryBean> list = GsonTools.parseJsonList(response,IndustryBean.class,"data");
                // Appends to parentList, which is filled only by this call, made once from
                // onCreate.
                parentList.addAll(list);
                // When a previous parent id is given, the matching parent is checked and its
                // children are shown. The result fields are set only if a child matches
                // oldChildId, so an unmatched child id leaves them empty.
                if(!StringUtil.isEmpty(oldParentId)){//有选中
                    for (IndustryBean bean:parentList){
                        if(StringUtil.equals(bean.getId(),oldParentId)){
                            bean.setCheck(true);
                            childList.addAll(bean.getIndustryDtoList());
                            for (IndustryBean child:childList){
                                if(StringUtil.equals(child.getId(),oldChildId)){
                                    checkParentId = child.getParentId();
                                    checkChildId = child.getId();
                                    checkName = child.getIndustry();
                                    child.setCheck(true);
                                }
                            }
                        }
                    }
                }else {
                    // With no previous parent, the first parent and its first child become the
                    // selection.
                    parentList.get(0).setCheck(true);
                    childList.addAll(parentList.get(0).getIndustryDtoList());
                    childList.get(0).setCheck(true);
                    checkParentId = childList.get(0).getParentId();
                    checkChildId = childList.get(0).getId();
                    checkName = childList.get(0).getIndustry();
                }
                parentAdapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
                return null;
            });
            // After a failure both lists stay empty, and confirming returns three empty strings.
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

}

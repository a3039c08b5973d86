/*
 * Two-level city picker: the left list holds the top-level entries from the city-list request, and
 * the right list holds the children of whichever entry is checked. Selection is kept in two
 * places, the isCheck flag on each bean and the check* code and name fields. The click handlers
 * and loadData update both before notifying the adapters. The caller may pass oldCityParentId and
 * oldCityChildId to preselect an entry. The header's right text returns the four check* values
 * with result code 108, while the back icon finishes without setting a result.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.SelectCityAdapter;
import com.britetia.adapter.news.SelectCityChildAdapter;
import com.britetia.bean.CityListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView rvParent,rvChild;
    private SelectCityAdapter parentAdapter;
    private SelectCityChildAdapter childAdapter;
    /**
     * parentList holds the beans from the response. childList is a working list filled from the
     * checked parent's getList() references, so check flags set through it land on the same beans
     * the parent owns.
     */
    private List<CityListBean> parentList = new ArrayList<>();
    private List<CityListBean> childList = new ArrayList<>();
    /**
     * These are the values sent back on save. They stay empty if nothing gets selected, for
     * example when the old codes match no entry.
     */
    private String checkParentId = "",checkChildId = "",checkName = "",checkParentName = "";
    /**
     * Previous selection read from the launching intent; either value is null when the extra is
     * absent.
     */
    private String oldParentId,oldChildId;
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_select_indestry);
        oldParentId = getIntent().getStringExtra("oldCityParentId");
        oldChildId = getIntent().getStringExtra("oldCityChildId");
        ((TextView)findViewById(R.id.c_head_layout_center_tv)).setText("所在城市");
        findViewById(R.id.c_head_layout_back_iv).setOnClickListener(this);
        TextView tvSave = (TextView)findViewById(R.id.c_head_layout_right_show_tv);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);

        rvParent = (RecyclerView)findViewById(R.id.rvParent);
        rvParent.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new SelectCityAdapter(this,parentList,R.layout.item_select_industry);
        parentAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // A click on a parent that is already checked is ignored, so the current child
                // selection is not reset.
                if(!parentList.get(position).isCheck()){
                    for(int i=0;i<parentList.size();i++){
                        if(i==position){
                            parentList.get(i).setCheck(true);
                            checkParentId = parentList.get(i).getAreaCode();
                            checkParentName = parentList.get(i).getName();
                            childList.clear();
                            childList.addAll(parentList.get(i).getList());
                            // Restores the child last checked under this parent. Because the beans
                            // are shared, a child checked earlier keeps its flag after the user
                            // switches away. Example: children [A, B, C] with B checked gives
                            // index 1, so B is picked. With none checked the index stays 0 and A
                            // is picked. If several are checked, the last one wins.
                            int index=0;
                            for (int j=0; j<childList.size(); j++) {
                                if(childList.get(j).isCheck()){
                                    index = j;
                                }
                            }
                            childList.get(index).setCheck(true);
                            checkChildId = childList.get(index).getAreaCode();
                            checkName = childList.get(index).getName();
                            childAdapter.notifyDataSetChanged();
                        }else{
                            parentList.get(i).setCheck(false);
                        }
                    }
                    parentAdapter.notifyDataSetChanged();
                }
            }
        });
        rvParent.setAdapter(parentAdapter);


        rvChild = (RecyclerView)findViewById(R.id.rvChild);
        rvChild.setLayoutManager(new LinearLayoutManager(this));
        childAdapter = new SelectCityChildAdapter(this,childList,R.layout.item_select_industry);
        childAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Checks only the clicked child and records its code and name. checkParentId keeps
                // the value set by the last parent change.
                for(int i=0;i<childList.size();i++){
                    CityListBean bean = childList.get(i);
                    if(i==position){
                        checkChildId = bean.getAreaCode();
                        checkName = bean.getName();
                        bean.setCheck(true);
                    }else{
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.c_head_layout_back_iv:
                finish();
                break;
            case R.id.c_head_layout_right_show_tv:
                // The codes and names travel as string extras. All four are empty strings if the
                // list never loaded.
                Intent intent = new Intent();
                intent.putExtra("checkCityParentId",checkParentId);
                intent.putExtra("checkCityChildId",checkChildId);
                intent.putExtra("checkCityName",checkName);
                intent.putExtra("checkParentName",checkParentName);
                // The launching screen must match result code 108 to read these extras.
                setResult(108,intent);
                finish();
                break;
        }
    }

    /**
     * Runs once from onCreate. Results are appended to parentList and childList, so both are
     * expected to be empty when it runs.
     */
    private void loadData(){
        showLoad();
        HttpKt.http(h->{
            h.url = Url.INSTANCE.getCityListInfo();
            h.success(s->{
                closeLoad();
                List list = GsonTools.parseJsonList(s,CityListBean.class,"data");
                parentList.addAll(list);
                // With an old parent code, the parent whose area code equals it is checked, its
                // children are loaded, and the child matching oldChildId is checked. If no parent
                // matches, nothing is checked and the check* fields stay empty.
                if(!StringUtil.isEmpty(oldParentId)){
                    for(CityListBean bean : parentList){
                        if(StringUtil.equals(bean.getAreaCode(),oldParentId)){
                            checkParentId = bean.getAreaCode();
                            checkParentName = bean.getName();
                            bean.setCheck(true);
                            childList.addAll(bean.getList());
                            for(CityListBean bean1 : childList){
                                if(StringUtil.equals(bean1.getAreaCode(),oldChildId)){
                                    checkChildId = bean1.getAreaCode();
                                    checkName = bean1.getName();
                                    bean1.setCheck(true);
                                }

                            }
                        }
                    }
                }else{
                    // Without an old selection the first parent and its first child become the
                    // default, so both lists must be non-empty here.
                    parentList.get(0).setCheck(true);
                    checkParentName = parentList.get(0).getName();
                    checkParentId = parentList.get(0).getAreaCode();
                    childList.addAll(parentList.get(0).getList());
                    childList.get(0).setCheck(true);
                    checkChildId = childList.get(0).getAreaCode();
                    checkName = childList.get(0).getName();
                }
                // Both adapters were built on these same list objects, so one notify each after
                // filling is enough to show the new data.
                parentAdapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
                return null;
            });
            h.fail(s->{
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

}

/*
 * Shows the user's organizations, filtered by name, as a checkable list and returns the checked
 * ones under the "orglist" extra. onCreate reads the extras, wires the views, then calls
 * loaderData. Each successful load refills list, isChecked reapplies the previous selection, and
 * updateCheckNum refreshes the select-all box, the counter and the confirm button. The list field
 * is shared with the adapter, so each change is followed by notifyDataSetChanged. Here neither
 * item clicks nor select-all look at an item's flag, and confirm returns the checked items as they
 * are, even when all are checked.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.SelectMyOrgAdapter;
import com.britetia.bean.MyOrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 选择组织
 */
public class SelectOrgActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListner, View.OnClickListener {

    private CheckBox cb;
    private TextView tvSelectedNum;
    private Button btnOk;
    private LinearLayout llAll;
    private EditText edtSearch;
    private RecyclerView rv;
    private SelectMyOrgAdapter adapter;
    /**
     * The adapter holds this same list object, which is only cleared and refilled in place, so the
     * adapter keeps seeing the current data.
     */
    private List<MyOrgBean> list = new ArrayList<>();
    /**
     * Selection handed in by the caller; an empty list makes isChecked check every loaded
     * organization.
     */
    private List<MyOrgBean> oldList = new ArrayList<>();

    private String orgId = "";
    private String title = "";
    /**
     * Search term sent as the "name" parameter; an empty value asks for the unfiltered list.
     */
    private String key = "";

    /**
     * Passed as the result code to setResult when confirming.
     */
    public static final int REQUEST_INVITEE_CODE = 110;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_org);
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this,true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        // Order matters: the load callback needs the adapter, cb and btnOk that initView assigns.
        initDataExtra();
        initView();
        loaderData();
    }

    private void initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
        title = getIntent().getStringExtra("title");
        // A missing extra gives null, which is replaced by an empty list and so means "select all"
        // in isChecked.
        oldList = (List<MyOrgBean>)getIntent().getSerializableExtra("oldList");
        if (oldList == null) {
            oldList = new ArrayList<>();
        }
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.tvTitle)).setText("选择组织");
        cb = findViewById(R.id.cb);
        tvSelectedNum = findViewById(R.id.tvSelectedNum);
        btnOk = findViewById(R.id.btnOK);
        llAll = findViewById(R.id.llAll);
        edtSearch = findViewById(R.id.edt_search);
        edtSearch.setHint("搜索");
        llAll.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectMyOrgAdapter(this, list, R.layout.layout_select_myorg_item);
        adapter.setOnItemClickListner(this);
        rv.setAdapter(adapter);
        // The search term is only taken when the keyboard's search action fires; returning false
        // leaves the default editor handling in place.
        edtSearch.setOnEditorActionListener((text, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                key = text.getText().toString().trim();
                loaderData();
            }
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field reloads the unfiltered list at once, while typed text alone
                // never triggers a request.
                if (s.length() == 0){
                    key = s.toString().trim();
                    loaderData();
                }
            }
        });
    }

    private void loaderData() {
        showLoad();
        // The only request parameter is the name filter. On success "data" replaces the list
        // contents; on failure the old contents stay and a toast shows the message.
        HttpKt.http(e -> {
            e.url = Url.INSTANCE.getMySimplifyOrgList();
            e.setParamsMap(new HashMap<>());
            e.getParamsMap().put("name", key);
            e.success(response -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject result = gson.fromJson(response, JsonObject.class);
                JsonArray array = result.getAsJsonArray("data");
                list.clear();
                list.addAll(gson.fromJson(array.toString(),new TypeToken<List<MyOrgBean>>(){}.getType()));
                isChecked();
                adapter.notifyDataSetChanged();
                return null;
            });
            e.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * With no previous selection every item is checked; otherwise an item is checked when its id
     * matches any old entry, and it takes that entry's flag. Unmatched items keep the state Gson
     * parsed. Example: old ids A and C, loaded A, B, C gives A and C checked, B unchanged.
     */
    private void isChecked() {
        if (oldList.size() == 0){
            for (MyOrgBean item : list){
                item.setChecked(true);
            }
        } else {
            for (MyOrgBean oldItem : oldList){
                for (MyOrgBean item : list){
                    if (StringUtil.equals(oldItem.getId(), item.getId())){
                        item.setChecked(true);
                        item.setFlag(oldItem.isFlag());
                    }
                }
            }
        }
        if (list.size() == 0){
            cb.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        updateCheckNum();
    }

    @Override
    public void onItemClickListner(View v, int position) {
        // Any item toggles on click; there is no flag check here.
        list.get(position).setChecked(!list.get(position).isChecked());
        if (list.get(position).isChecked()) {
            list.get(position).setChecked(true);
        } else {
            list.get(position).setChecked(false);
        }
        adapter.notifyDataSetChanged();
        updateCheckNum();
    }

    /**
     * Counts the checked items. The select-all box is ticked only when all items are checked and
     * there is at least one, and confirm is disabled at zero. Example: 2 of 4 checked shows
     * "已选择：2组" and "确定（2/4）".
     */
    private void updateCheckNum() {
        int count = 0;
        for (MyOrgBean myOrgBean : list) {
            if (myOrgBean.isChecked()) {
                count++;
            }
        }
        if (count == list.size() && count > 0) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        if (count == 0) {
            btnOk.setEnabled(false);
        } else {
            btnOk.setEnabled(true);
        }
        tvSelectedNum.setText(String.format(Locale.CHINA,"已选择：%d组",count));
        btnOk.setText(String.format(Locale.CHINA,"确定（%d/%d）",count,list.size()));
    }

    // 快速重复点击由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOK:
                // Collects the checked organizations in display order; a full selection is
                // returned as the full list.
                List<MyOrgBean> lis = new ArrayList<>();
                for (MyOrgBean item : list){
                    if (item.isChecked()){
                        lis.add(item);
                    }
                }
                // The launching intent is reused, so its original extras go back together with
                // "orglist".
                Intent it = getIntent();
                it.putExtra("orglist",(Serializable)lis);
                setResult(REQUEST_INVITEE_CODE, it);
                finish();
                break;
            case R.id.llAll:
                // Each item is set to the opposite of the box's current state, so one tap checks
                // all or clears all; updateCheckNum then syncs the box.
                for (MyOrgBean item : list){
                    item.setChecked(!cb.isChecked());
                }
                adapter.notifyDataSetChanged();
                updateCheckNum();
                break;
        }
    }
}

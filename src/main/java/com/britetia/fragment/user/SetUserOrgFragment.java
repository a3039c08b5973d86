/*
 * Lets the user toggle a privacy status on each item in a list of one kind chosen by the
 * constructor's type, plus a switch covering all items. onViewCreated binds the views, builds the
 * adapter over the shared list, sets the switch label from type and fetches the items. Tapping an
 * item flips its status locally and sends that single change. Tapping the switch row flips every
 * item with delFlag 0 and sends one bulk request. After loading and after each item tap,
 * isCheckedStateus derives the switch position from the items.
 */
package com.britetia.fragment.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.SettingCadOrgPrivacyAdapter;
import com.britetia.bean.CadOrgPrivacyBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ValidFragment")
public class SetUserOrgFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view from onCreateView; initView looks up children from this field rather than from the
     * onViewCreated argument, so onCreateView must run first.
     */
    private View view;
    private TextView tvAllName;
    private RecyclerView rv;
    private List<CadOrgPrivacyBean> list = new ArrayList<>();
    private SettingCadOrgPrivacyAdapter settingCadOrgPrivacyAdapter;

    private int type;//0组织，1企业号，2商协会，3圈子
    private Switch switch1;
    private LinearLayout ll1;

    @SuppressLint("ValidFragment")
    public SetUserOrgFragment(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_set_user_org, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must bind rv, tvAllName and switch1 before initRecyclerView and
        // initData use them, and loadData's callbacks use the adapter created in initRecyclerView.
        initView();
        initRecyclerView();
        initData();
        loadData();
    }

    private void initView() {
        tvAllName = view.findViewById(R.id.tvAllName);
        rv = view.findViewById(R.id.recyclerview);
        switch1 = view.findViewById(R.id.switch1);
        ll1 = view.findViewById(R.id.ll1);
        ll1.setOnClickListener(this);
    }

    /**
     * A type outside 0 to 3 leaves the label as set in the layout.
     */
    private void initData() {
        if (type == 0) {
            tvAllName.setText("显示全部组织");
        } else if (type == 1) {
            tvAllName.setText("显示全部企业号");
        } else if (type == 2) {
            tvAllName.setText("显示全部商协会");
        } else if (type == 3) {
            tvAllName.setText("显示全部圈子");
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        settingCadOrgPrivacyAdapter = new SettingCadOrgPrivacyAdapter(getContext(), list, R.layout.layout_setting_cad_org_privacy_item);
        settingCadOrgPrivacyAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                CadOrgPrivacyBean cadOrgPrivacyBean = list.get(position);
                // Status toggles between 1 and 0, and any value other than 1 becomes 1. The list
                // is changed before the request is sent; the fail handler only closes the loader
                // and shows a toast.
                cadOrgPrivacyBean.setStatus(cadOrgPrivacyBean.getStatus() == 1 ? 0 : 1);
                settingCadOrgPrivacyAdapter.notifyDataSetChanged();
                //修改数据
                updateData(cadOrgPrivacyBean.getId(), cadOrgPrivacyBean.getStatus(), 0, 0);
                isCheckedStateus();
            }
        });
        rv.setAdapter(settingCadOrgPrivacyAdapter);
    }

    private void loadData() {
        showLoad();
        HttpKt.http(h -> {
            h.setParamsMap(new HashMap<>());
            // Type 0 sends no type parameter; every other type sends it.
            if (type != 0) {
                h.getParamsMap().put("type", type);
            }
            h.setUrl(Url.INSTANCE.getUserPrivacyOrg());

            h.success(t -> {
                closeLoad();
                Gson gosn = new Gson();
                JsonObject jsonObject = gosn.fromJson(t, JsonObject.class);
                String json = jsonObject.getAsJsonArray("data").toString();
                List<CadOrgPrivacyBean> orgList = gosn.fromJson(json, new TypeToken<List<CadOrgPrivacyBean>>() {
                }.getType());
                // Appends to the list without clearing it; onViewCreated is the only caller shown.
                list.addAll(orgList);
                settingCadOrgPrivacyAdapter.notifyDataSetChanged();
                isCheckedStateus();
                return null;
            });
            h.fail(t -> {
                closeLoad();
                GlobalKt.showToast(t);
                return null;
            });
            return null;
        });
    }

    /**
     * An item tap sends updateFlag 0 with the item's id and new status. The switch row sends
     * updateFlag 1, an empty orgId and allFlag 1 or 0 for the new switch state. The success
     * handler only hides the loader, so nothing is reloaded from the response.
     */
    private void updateData(String orgId, int status, int updateFlag, int allFlag) {
        showLoad();
        HttpKt.http(h -> {
            h.setUrl(Url.INSTANCE.getSetCardOrg());
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("orgId", orgId);
            h.getParamsMap().put("status", status);
            h.getParamsMap().put("updateFlag", updateFlag);
            h.getParamsMap().put("allFlag", allFlag);

            if (type != 0) {
                h.getParamsMap().put("type", type);
            }

            h.success(t -> {
                closeLoad();
                return null;
            });
            h.fail(t -> {
                closeLoad();
                GlobalKt.showToast(t);
                return null;
            });

            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                // The switch is flipped by hand from the row click, and its new state then drives
                // both the local bulk update and the request.
                switch1.setChecked(!switch1.isChecked());
                updateCheckedStatusAll(switch1.isChecked());
                updateData("", 0, 1, switch1.isChecked() ? 1 : 0);
                break;
        }
    }

    private void updateCheckedStatusAll(boolean isChecked) {
        for (CadOrgPrivacyBean bean : list) {
            // Items with a nonzero delFlag keep their status, matching isCheckedStateus, which
            // also skips them.
            if (bean.getDelFlag() == 0)
                bean.setStatus(isChecked ? 1 : 0);
        }
        settingCadOrgPrivacyAdapter.notifyDataSetChanged();
    }

    /**
     * Counts only items with delFlag 0, and the switch turns on only when all of them have status
     * 1. For example, three items with two on give checkedCount 2 against allcount 3, so the
     * switch turns off. With no countable items, both counts are zero and the switch turns on.
     */
    private void isCheckedStateus() {
        int allcount = 0;
        int checkedCount = 0;
        int oncheckedCount = 0;
        for (CadOrgPrivacyBean bean : list) {
            if (bean.getDelFlag() != 0) continue;
            if (bean.getStatus() == 1) {
                checkedCount++;
            } else {
                oncheckedCount++;
            }
            allcount++;
        }
        if (checkedCount == allcount) {
            switch1.setChecked(true);
        } else if (oncheckedCount == allcount) {
            switch1.setChecked(false);
        } else {
            switch1.setChecked(false);
        }

    }

}

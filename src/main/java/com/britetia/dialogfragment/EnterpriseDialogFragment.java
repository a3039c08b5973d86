/*
 * Shows a dialog listing enterprise beans passed to newInstance, lets the user flip each bean's
 * check flag by tapping its row, and on submit posts the checked ids with orgId and the org's type
 * to the add-web-org-user-company endpoint. onViewCreated builds the list and picks the title text
 * from orgBean's type. onClick either closes the dialog or gathers the checked ids.
 * addWebOrgUserCompany sends them and dismisses only on success. Outside taps never cancel it, and
 * back key-down events are consumed.
 */
package com.britetia.dialogfragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgSelectEnterpriseAdapter;
import com.britetia.bean.OrgBean;
import com.britetia.bean.OrgSelectEnterpriseBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything the dialog shows comes from constructor fields rather than an arguments Bundle, so
 * newInstance is the only intended entry point. An instance the system re-creates (after a
 * rotation or process restore) has none of them and closes itself.
 */
@SuppressLint("ValidFragment")
public class EnterpriseDialogFragment extends DialogFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Handed to the adapter and read again at submit. Item clicks flip isCheck directly on these
     * beans, so the submit loop sees the user's choices without a separate selection set.
     */
    private List<OrgSelectEnterpriseBean> list;
    OrgSelectEnterpriseAdapter adapter;
    /**
     * Only sent as the orgId field of the request body. Nothing here reads or changes it
     * otherwise.
     */
    private String orgId;
    private OrgBean orgBean;

    /**
     * Leaves every field null. onViewCreated then sees a null orgBean and dismisses.
     */
    public EnterpriseDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public EnterpriseDialogFragment(String orgId, OrgBean orgBean, List<OrgSelectEnterpriseBean> list) {
        this.orgId = orgId;
        this.orgBean = orgBean;
        this.list = list;
    }

    /**
     * Just wraps the three-argument constructor. Nothing is put into setArguments.
     */
    public static EnterpriseDialogFragment newInstance(String orgId, OrgBean orgBean, List<OrgSelectEnterpriseBean> list) {
        EnterpriseDialogFragment fragment = new EnterpriseDialogFragment(orgId, orgBean, list);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_enterprise_dialog, container, false);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
        // Consumes only the back key's ACTION_DOWN. Every other key and action returns false and
        // goes on to the dialog's default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        });
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this exit, orgBean.getOrgType() below would throw for a fragment that has no
        // constructor data.
        if (orgBean == null) {
            setShowsDialog(false);
            dismiss();
            return;
        }
        view.findViewById(R.id.tvClose).setOnClickListener(this);
        view.findViewById(R.id.tvSubmit).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        TextView title = view.findViewById(R.id.tvTitle);
        TextView titleHint = view.findViewById(R.id.tvTitleHint);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrgSelectEnterpriseAdapter(getContext(), list, R.layout.layout_org_select_enterprise_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {

            @Override
            public void onItemClickListner(View v, int position) {
                // Toggles in place: an unchecked row becomes checked and a second tap unchecks it.
                // notifyDataSetChanged redraws every row so the new state shows.
                list.get(position).setCheck(!list.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        // Type 7 gets its own title and a visible hint naming the org. Any other type hides the
        // hint with GONE so it takes no space.
        if (orgBean.getOrgType() == 7) {
            title.setText("快来展示您的企业吧！");
            titleHint.setVisibility(View.VISIBLE);
            titleHint.setText("将" + orgBean.getOrgName() + "展示在以下您加入的组织:");
        } else {
            title.setText("选择您的以下企业在组织内展示（可多选）");
            titleHint.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClose:
                dismiss();
                break;
            case R.id.tvSubmit:
                // Collects the ids of checked beans in list order. For example, three beans with
                // the first and third checked give [id1, id3].
                List<String> idList = new ArrayList<>();
                for (OrgSelectEnterpriseBean bean : list) {
                    if (bean.isCheck()) {
                        idList.add(bean.getId());
                    }
                }
                // An empty selection sends nothing. It shows a toast whose wording follows the
                // same type-7 split as the title.
                if (idList.size() > 0) {
                    addWebOrgUserCompany(idList);
                } else {
                    if (orgBean.getOrgType() == 7) {
                        GlobalKt.showToast("请至少选择一个组织");
                    } else {
                        GlobalKt.showToast("请至少选择一个企业");
                    }
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addWebOrgUserCompany(List<String> list) {
        // The body is {orgId, orgType, bindList:[ids]}. A JSONException is only printed, so the
        // request still goes out with whatever fields were already set.
        JSONObject json = new JSONObject();
        try {
            json.put("orgId", orgId);
            json.put("orgType", orgBean.getOrgType());
            JSONArray array = new JSONArray();
            for (String bean : list) {
                array.put(bean);
            }
            json.put("bindList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getAddWebOrgUserCompany();
            h.paramsJson = json;
            // On success the toast shows and the dialog closes. On failure only the returned
            // message s is shown, leaving the dialog and its checks in place for another try.
            h.success(s -> {
                GlobalKt.showToast("设置成功");
                dismiss();
                return null;
            });
            h.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

}

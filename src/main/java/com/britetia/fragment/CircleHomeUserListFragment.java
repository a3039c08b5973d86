/*
 * Shows the active members of a paid circle to a viewer who has not joined, and turns a tap on any
 * member into an offer to join by paying. The circle bean travels through the fragment arguments.
 * onCreateView reads it and prepares actSignUpBean with the circle id and the pay endpoint.
 * onViewCreated sets up a list with refresh and load-more both off, and loadData fetches the
 * members once. Joining opens a wallet payment dialog whose callback drops the circle's cached
 * entry, opens the circle home screen and closes the current activity.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.CircleHomeUserListAdapter;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CircleMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.PaymentBlueDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleHomeUserListFragment extends BaseFragment {
    private View view;
    private EmptyRecyclerView recyclerView;
    private CircleHomeUserListAdapter adapter;
    /**
     * Backing list passed to the adapter; parseData refills it in place.
     */
    private List<CircleMemberBean> list = new ArrayList<>();
    /**
     * Created in onCreateView with the circle id and pay URL; applyJoinFriends adds the amount and
     * pay way before handing it to the payment dialog.
     */
    private ActSignUpBean actSignUpBean;
    private CircleHomeBean circleHomeBean;
    private SmartRefreshLayout smartRefresh;

    /**
     * On system re-creation this constructor runs, and circleHomeBean then comes only from the
     * arguments stored by the other constructor.
     */
    public CircleHomeUserListFragment() {
    }

    @SuppressLint("ValidFragment")
    public CircleHomeUserListFragment(CircleHomeBean circleHomeBean) {
        this.circleHomeBean = circleHomeBean;
        Bundle args = new Bundle();
        // Stored as a Serializable so onCreateView can cast it back after re-creation.
        args.putSerializable("circleHomeBean", circleHomeBean);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_circle_attention, container, false);
        actSignUpBean = new ActSignUpBean();
        // The constructor keeps circleHomeBean in the arguments, so a fragment the system
        // re-creates reads it back here.
        if (getArguments() != null) circleHomeBean = (CircleHomeBean) getArguments().getSerializable("circleHomeBean");
        // The fragment must have been given a circle, through the constructor or its arguments,
        // since getId is called here without a null check.
        actSignUpBean.setFriendsId(circleHomeBean.getId());
        actSignUpBean.setUrl(Url.INSTANCE.getOrgCirclePay());
        return view;
    }

    @Override
    public void onViewCreated(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        initRefresh();
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.tv_empty), -1, "这里空空如也~"));
        adapter = new CircleHomeUserListAdapter(getContext(), list, R.layout.layout_circle_home_user_list_item);
        // Every row gives the same join prompt; position is not read, so which member was tapped
        // makes no difference.
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                CustomDialog dialog = new CustomDialog(getContext());
                dialog.setMessage("您还不是圈子成员，请先加入圈子");
                dialog.setYesOnclickListener("申请加入", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        // The prompt closes before the payment dialog opens, so only one dialog is
                        // shown.
                        applyJoinFriends();
                    }
                });
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void initRefresh() {
        // One request fills the whole list, so both pull gestures are turned off.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(false);
    }

    private void loadData() {
        JSONObject mJSONObject = new JSONObject();
        try {
            // Only the circle id is sent; the reply carries the member list as a whole, with no
            // page fields.
            mJSONObject.put("orgId", circleHomeBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpKt.http(it -> {
            it.setUrl(Url.INSTANCE.getCirclePayFriendsHomeInfo());
            it.setParamsJson(mJSONObject);
            it.success(s -> {
                parseData(s);
                return null;
            });
            it.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void parseData(String s) {
        // Members are read with parseJsonList using the keys activeUserList and data.
        List<CircleMemberBean> circleMemberBeans = GsonTools.parseJsonList(s, CircleMemberBean.class, "activeUserList", "data");
        // The list is cleared first, so each call to loadData replaces what is already shown.
        list.clear();
        list.addAll(circleMemberBeans);
        // The adapter is set in onViewCreated before loadData runs, so requireNonNull holds when a
        // reply arrives.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
    }


    private void applyJoinFriends() {
        // Formats with two decimals and Locale.US, so "12.5" becomes "12.50" with a dot whatever
        // the device locale; a non-numeric amount makes parseFloat throw NumberFormatException.
        String money = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(circleHomeBean.getChargeAmount()));
        actSignUpBean.setMoney(money);
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());
        PaymentBlueDialog paymentDialog = new PaymentBlueDialog(getContext());
        paymentDialog.setActSignUpBean(actSignUpBean);
        // Closes the dialog if it is still up, then deletes the cache row of kind 26 under the
        // circle id before opening that circle's home screen and finishing this activity.
        paymentDialog.setOnCallBack(() -> {
            if (paymentDialog != null && paymentDialog.isShowing()) {
                paymentDialog.dismiss();
            }
            GlobalKt.showToast("加入成功");
            DbUtils.deleteDataBean(circleHomeBean.getId(), 26);
            ActivityUtil.toCircleHomeActivity(getContext(), circleHomeBean.getId());
            getActivity().finish();
        });
        paymentDialog.show();
    }
}

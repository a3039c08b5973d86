/*
 * Lists the organisations linked to a user, fetched from the look-card-org endpoint by viewUid and
 * type. The type chooses the empty-state picture and text and what a tapped card opens. The
 * fragment registers with EventBus when its view is created and unregisters when the view is
 * destroyed. While registered, an UPDATE_USERORG_LIST event reloads the list. The request sends no
 * page number; pageNumber only decides whether a success first clears the list.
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
import com.britetia.adapter.UserOrgCardAdapter;
import com.britetia.bean.UserOrgBean;
import com.britetia.event.MessageEvent;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserOrgFragment extends BaseFragment {

    /**
     * Sent in the request as "viewUid".
     */
    private String userId;
    // 1-企业号，2-商协会，其他-圈子
    private int type, layoutId;
    private String emptyTip;
    /**
     * Shared with the adapter, which reads it directly, so it is changed in place.
     */
    private List<UserOrgBean> mEnterpriseOrgList = new ArrayList<>();
    private UserOrgCardAdapter userOrgAdapter;
    private View view;
    private int pageNumber = 1;
    private EmptyRecyclerView rvUserOrg;
    private SmartRefreshLayout smartRefresh;

    public UserOrgFragment() {
    }

    /**
     * userId and type are also kept in the arguments, so a fragment the system re-creates reads
     * them back in onViewCreated.
     */
    @SuppressLint("ValidFragment")
    public UserOrgFragment(String userId, int type) {
        this.userId = userId;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_org, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Argument values replace the constructor's, so a re-created fragment reads userId and
        // type from here.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            type = getArguments().getInt("type");
        }
        // Paired with unregister in onDestroyView, so each created view registers exactly once;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        rvUserOrg = view.findViewById(R.id.recyclerView);
        initRecyclerView();
        loadData();
    }

    /**
     * Refresh resets to page 1; load-more advances pageNumber before loading.
     */
    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener((refreshLayout) -> {
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener((refreshLayout) -> {
            pageNumber += 1;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvUserOrg.setLayoutManager(linearLayoutManager);
        // Type 1 gets the enterprise placeholder, type 2 the association one, and any other value
        // the circle one.
        if (type == 1) {
            layoutId = R.drawable.ic_empty_qy;
            emptyTip = "暂无企业号展示";
        } else if (type == 2) {
            layoutId = R.drawable.ic_empty_org;
            emptyTip = "暂无商协会号展示";
        } else {
            layoutId = R.drawable.ic_empty_org_group;
            emptyTip = "暂无圈子展示";
        }
        // view is the field inflated in onCreateView; its linEmpty child holds the empty state.
        rvUserOrg.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.linEmpty), layoutId, emptyTip));
        userOrgAdapter = new UserOrgCardAdapter(getContext(), mEnterpriseOrgList, type, R.layout.layout_user_org_card_item);
        rvUserOrg.setAdapter(userOrgAdapter);
        // Type 3 opens the circle preview by orgId; any other type, including values that got the
        // circle placeholder, opens org detail with orgId and orgType.
        userOrgAdapter.setOnItemClickListner((itemView, position) -> {
            if (type == 3) {
                UserOrgBean userOrgBean = mEnterpriseOrgList.get(position);
                ActivityUtil.toCirclePreViewActivity(getContext(), userOrgBean.getOrgId());
            } else {
                UserOrgBean userOrgBean = mEnterpriseOrgList.get(position);
                ActivityUtil.toOrgDetail(getContext(), userOrgBean.getOrgId(), userOrgBean.getOrgType());
            }
        });
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewUid", userId);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getLookCardOrg();
            http.paramsJson = jsonObject;
            http.success((json) -> {
                // Rows are read from the "data" key of the reply.
                List<UserOrgBean> arrayList = GsonTools.getInstance().parseJsonList(json, UserOrgBean.class, "data");
                // With pageNumber 1, each success replaces the whole list; otherwise rows are
                // appended.
                if (pageNumber == 1) {
                    mEnterpriseOrgList.clear();
                }
                mEnterpriseOrgList.addAll(arrayList);
                userOrgAdapter.notifyDataSetChanged();
                return null;
            });
            // Failures are ignored: no message is shown and the list keeps its old rows.
            http.fail((msg) -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Delivered on the main thread, so the reload's adapter update also runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        if (messageEvent.getWart() == MessageEvent.UPDATE_USERORG_LIST) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here ends event delivery, so no reload runs while the view is gone.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the council member list of one org group and, for admins, an entry to the screen that
 * edits it. The constructor stores orgId and isAdmin in the arguments, and onViewCreated reads
 * them back, builds the list and calls loadData. loadData fetches the whole list in one request
 * and replaces the rows. A MOVE_LEAGUE_INTRO_COUNCIL event on the EventBus triggers the same
 * reload. The fragment stays registered from its first onCreateView until onDestroy.
 */
package com.britetia.fragment.league;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.league.LeagueIntroCouncilAdapter;
import com.britetia.bean.LeagueIntroCouncilBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 盟群组介绍-理事会成员
 */
@SuppressLint("ValidFragment")
public class LeagueIntroCouncilFragment extends BaseFragment {

    private View view;
    private EmptyRecyclerView nsrv_list_view;
    private LeagueIntroCouncilAdapter adapter;
    //数据
    private String orgId = "";//盟群组id
    private LeagueIntroCouncilBean leagueIntroCouncilBean;
    /**
     * Shared with the adapter; loadData replaces its contents instead of paging.
     */
    private List<LeagueIntroCouncilBean> list = new ArrayList<LeagueIntroCouncilBean>();
    private boolean isAdmin = false;

    public LeagueIntroCouncilFragment() {
    }

    /**
     * orgId and isAdmin are set here and kept in the arguments, from which a fragment the system
     * re-creates reads them back in onViewCreated.
     */
    @SuppressLint("ValidFragment")
    public LeagueIntroCouncilFragment(String OrgId, boolean isAdmin) {
        this.orgId = OrgId;
        this.isAdmin = isAdmin;
        Bundle args = new Bundle();
        args.putString("orgId", OrgId);
        args.putBoolean("isAdmin", isAdmin);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again on the same instance when its view is rebuilt, while
        // unregistering waits for onDestroy. Checking first avoids a second register, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_gov_shintro_elegant, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, orgId keeps its empty default and is sent that way.
        if (getArguments() != null) {
            orgId = getArguments().getString("orgId");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        this.view = view;
        LinearLayout llUpdate = view.findViewById(R.id.llUpdate);
        TextView tvUpdate = view.findViewById(R.id.tvUpdate);
        // Only admins see the update row; tapping it opens the edit screen for this orgId.
        if (isAdmin) {
            llUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setOnClickListener(v -> {
                ActivityUtil.toMoveLeagueIntroCouncilActivity(getContext(), orgId);
            });
        } else {
            llUpdate.setVisibility(View.GONE);
        }
        nsrv_list_view = view.findViewById(R.id.nsrv_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(linearLayoutManager);
        nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.clEmptyLayout),
                R.drawable.ic_org_zwjs, "暂无理事会成员"));
        adapter = new LeagueIntroCouncilAdapter(getActivity(), list, R.layout.layout_league_intro_council_item);
        nsrv_list_view.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // showLoad is matched by closeLoad in both callbacks, so the loading state ends whichever
        // way the request finishes.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionCouncilList();
            http.setParamsMap(new HashMap<>());
            // The group id is sent under the key unionId.
            http.getParamsMap().put("unionId", orgId);
            http.success(s -> {
                closeLoad();
                // Each reply replaces the whole list, so repeated reloads triggered by events
                // never duplicate rows.
                list.clear();
                list.addAll(GsonTools.parseJsonList(s, LeagueIntroCouncilBean.class, "rows", "data"));
                adapter.notifyDataSetChanged();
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

    /**
     * Delivered on the main thread, so loadData and the adapter update start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        //更新成功
        if (messageEvent.getWart() == MessageEvent.MOVE_LEAGUE_INTRO_COUNCIL) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView. Between onDestroyView and onDestroy,
        // events still arrive and still reload the list.
        EventBus.getDefault().unregister(this);
    }
}

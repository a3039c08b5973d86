/*
 * Shows the sponsoring units of one league group, chosen by orgId, and gives admins an entry to
 * edit them. onViewCreated reads orgId and isAdmin back from the arguments, wires an adapter over
 * the shared list and calls loadData, which replaces the list's contents from the server. An
 * EventBus subscription runs loadData again when the sponsor list is reported as updated.
 * Registration happens in onCreateView and is undone in onDestroy.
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
import com.britetia.adapter.league.LeagueIntroSponsorAdapter;
import com.britetia.bean.LeagueIntroSponsorBean;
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
 * 盟群组介绍-发起单位
 */
@SuppressLint("ValidFragment")
public class LeagueIntroSponsorFragment extends BaseFragment {

    private LeagueIntroSponsorAdapter adapter;
    private String orgId = "";//盟群组id
    /**
     * This same list instance is handed to the adapter, so loadData changes it in place and then
     * only has to call notifyDataSetChanged.
     */
    private List<LeagueIntroSponsorBean> list = new ArrayList<LeagueIntroSponsorBean>();
    private boolean isAdmin = false;

    /**
     * With this constructor, orgId stays empty and isAdmin false until onViewCreated reads them
     * from the arguments, if any were set.
     */
    public LeagueIntroSponsorFragment() {
    }

    @SuppressLint("ValidFragment")
    public LeagueIntroSponsorFragment(String OrgId, boolean isAdmin) {
        this.orgId = OrgId;
        this.isAdmin = isAdmin;
        // Storing the values in the arguments keeps them when the system recreates the fragment
        // through the empty constructor.
        Bundle args = new Bundle();
        args.putString("orgId", OrgId);
        args.putBoolean("isAdmin", isAdmin);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids a second registration when the view is created again while the fragment
        // still exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_gov_shintro_elegant, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Argument values override the constructor fields. Without arguments, the constructor
        // values or the defaults stay in place.
        if (getArguments() != null) {
            orgId = getArguments().getString("orgId");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        LinearLayout llUpdate = view.findViewById(R.id.llUpdate);
        TextView tvUpdate = view.findViewById(R.id.tvUpdate);
        // Only admins see the edit entry, which opens the sponsor editor for this orgId.
        if (isAdmin) {
            llUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setOnClickListener(v -> ActivityUtil.toMoveLeagueIntroSponsorActivity(getContext(), orgId));
        } else {
            llUpdate.setVisibility(View.GONE);
        }
        EmptyRecyclerView nsrv_list_view = view.findViewById(R.id.nsrv_list_view);
        nsrv_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.clEmptyLayout),
                R.drawable.ic_org_zwjs, "暂无发起单位"));
        adapter = new LeagueIntroSponsorAdapter(getActivity(), list, R.layout.layout_league_intro_sponsor_item);
        nsrv_list_view.setAdapter(adapter);
        loadData();
    }

    /**
     * Fetches the whole sponsor list in one request, and each reply replaces the list.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionUnitList();
            http.setParamsMap(new HashMap<>());
            // The group id is sent as the unionId parameter.
            http.getParamsMap().put("unionId", orgId);
            http.success(s -> {
                closeLoad();
                // Clearing before addAll makes each reply replace the rows instead of appending to
                // them, so a reload after an update event shows no duplicates.
                list.clear();
                list.addAll(GsonTools.parseJsonList(s, LeagueIntroSponsorBean.class, "rows", "data"));
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(s -> {
                // On failure the loading indicator is closed and the message shown. The rows from
                // the last successful load stay on screen.
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        //发起单位已更新
        if (messageEvent.getWart() == MessageEvent.MOVE_LEAGUE_INTRO_SPONSOR) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

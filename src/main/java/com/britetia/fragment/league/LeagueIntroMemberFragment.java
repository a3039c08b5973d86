/*
 * Shows the members listed for one org group, with an edit entry for admins. Construction saves
 * OrgId and isAdmin to the arguments. onViewCreated restores them, sets up the list and adapter,
 * and calls loadData, which requests the full list once and swaps in the reply. A
 * MOVE_LEAGUE_INTRO_MEMBER event reloads the list, and every received event is first removed from
 * the sticky store. The subscription lasts from the first onCreateView to onDestroy.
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
import com.britetia.adapter.league.LeagueIntroMemberAdapter;
import com.britetia.bean.LeagueIntroMemberBean;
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

@SuppressLint("ValidFragment")
public class LeagueIntroMemberFragment extends BaseFragment {

    private View view;
    private EmptyRecyclerView nsrv_list_view;
    private LeagueIntroMemberAdapter adapter;
    //数据
    private String OrgId = "";//盟群组id
    /**
     * Shared with the adapter; each successful load clears it and refills it in full.
     */
    private List<LeagueIntroMemberBean> list = new ArrayList<LeagueIntroMemberBean>();
    private boolean isAdmin = false;

    public LeagueIntroMemberFragment() {
    }

    /**
     * OrgId and isAdmin are set here and kept in the arguments, from which a fragment the system
     * re-creates reads them back in onViewCreated.
     */
    @SuppressLint("ValidFragment")
    public LeagueIntroMemberFragment(String OrgId, boolean isAdmin) {
        this.OrgId = OrgId;
        this.isAdmin = isAdmin;
        Bundle args = new Bundle();
        args.putString("orgId", OrgId);
        args.putBoolean("isAdmin", isAdmin);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view can be rebuilt on the same instance while the subscription lasts until
        // onDestroy, so the check prevents a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_gov_shintro_elegant, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument key is the lowercase orgId even though the field is OrgId. Without
        // arguments, OrgId keeps its empty default.
        if (getArguments() != null) {
            OrgId = getArguments().getString("orgId");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        this.view = view;
        LinearLayout llUpdate = view.findViewById(R.id.llUpdate);
        TextView tvUpdate = view.findViewById(R.id.tvUpdate);
        // The update row and its click handler exist only for admins; others get the row hidden.
        if (isAdmin) {
            llUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setOnClickListener(v -> {
                ActivityUtil.toMoveLeagueIntroMemberActivity(getContext(), OrgId);
            });
        } else {
            llUpdate.setVisibility(View.GONE);
        }
        nsrv_list_view = view.findViewById(R.id.nsrv_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(linearLayoutManager);
        nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.clEmptyLayout),
                R.drawable.ic_org_zwjs, "暂无成员展示"));
        adapter = new LeagueIntroMemberAdapter(getActivity(), list, R.layout.layout_league_intro_member_item);
        nsrv_list_view.setAdapter(adapter);
        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // Each callback calls closeLoad, so the loading state ends on success and on failure.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionMemberList();
            http.setParamsMap(new HashMap<>());
            // The id is sent under orgId, where the council screen sends unionId.
            http.getParamsMap().put("orgId", OrgId);
            http.success(s -> {
                closeLoad();
                list.clear();
                // Rows are read with the path data alone, where the council list reads rows inside
                // data.
                list.addAll(GsonTools.parseJsonList(s, LeagueIntroMemberBean.class, "data"));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        // Every delivered event, of any type, is removed from the EventBus sticky store if it is
        // the one stored for its class, so subscribers registering later do not receive it again.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        //更新成功
        if (messageEvent.getWart() == MessageEvent.MOVE_LEAGUE_INTRO_MEMBER) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription begun in onCreateView; until then, events reload the list even
        // while the view is gone.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the member list carried in a CommerceIntroduceBean argument and opens a detail screen for
 * a tapped member. onViewCreated builds the list view with an empty-state placeholder and attaches
 * the adapter to the shared list. It then reads the bean from the fragment arguments and copies
 * the bean's members into that list.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britetia.R;
import com.britetia.activity.CommerceIntroduceMemberDetailActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.GovShIntroElegantAdapter;
import com.britetia.bean.CommerceIntroduceBean;
import com.britetia.bean.CommerceIntroduceMemberBean;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 党工团-工商介绍-代表精英
 */
public class GovShIntroElegantFragment extends BaseFragment {

    private EmptyRecyclerView nsrv_list_view;

    /**
     * Holds the bean's members in the same order, so an adapter position is also a valid index
     * into getMember().
     */
    private List<CommerceIntroduceMemberBean> list = new ArrayList<>();
    private View view;

    private GovShIntroElegantAdapter adapter;

    private CommerceIntroduceBean commerceIntroduceBean;

    public GovShIntroElegantFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gov_shintro_elegant, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;

        nsrv_list_view = (EmptyRecyclerView) view.findViewById(R.id.nsrv_list_view);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(manager);
        nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.empty_view), R.drawable.ic_org_zwjs, "暂无介绍"));

        adapter = new GovShIntroElegantAdapter(getActivity(), list, R.layout.item_gov_shintro_elegant);
        //跳转到页面
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                Intent intent = new Intent(getContext(), CommerceIntroduceMemberDetailActivity.class);
                // Reads the member from the bean's own list when the click happens; the bean field
                // is assigned later in onViewCreated, and the same position indexes both lists.
                intent.putExtra("member", (Serializable) commerceIntroduceBean.getMember().get(position));
                startActivity(intent);
            }
        });

        nsrv_list_view.setAdapter(adapter);

        // Expects a serializable bean stored in the arguments under the key commerceIntroduceBean.
        commerceIntroduceBean = (CommerceIntroduceBean) getArguments().getSerializable("commerceIntroduceBean");

        // Clearing first keeps members from an earlier view creation from being appended twice.
        list.clear();
        // A null member list leaves the list empty, so the empty view shows instead of rows.
        if(commerceIntroduceBean.getMember() != null){
            //初始化
            list.addAll(commerceIntroduceBean.getMember());
        }

        // Needed because the adapter was attached while the list was still empty.
        adapter.notifyDataSetChanged();

    }


}

/*
 * Shows a paged list of people who can be invited to join, with a check per row and a "select
 * page" box. Each check change is reported to a listener that owns the selected uid list. loadData
 * posts the ids and the current page number, then appends the parsed rows to the list that the
 * adapter renders and moves to the next page. The host can push its selection back through
 * refreshSelectItem, which reapplies the row checks and the select-all box; this is also redone
 * after every page load.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.CircleInviteToJoinAdapter;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.minterface.CircleInviteToJoinCheckListener;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleInviteToJoinFragment extends BaseFragment {

    private String friendsId;
    /**
     * Default filter values, which are overwritten from the arguments whenever arguments exist.
     */
    private int type = 2;
    private int smallType = 2;
    private String titleId;
    /**
     * The next page to request: it starts at 1 and only grows after a successful load, so a failed
     * load is asked for again by the next load-more.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private View view;
    CheckBox selectPageAll;
    private CircleInviteToJoinAdapter adapter;
    /**
     * The rows of every loaded page, in order, handed to the adapter and followed by
     * notifyDataSetChanged after each change.
     */
    private List<CircleInviteToJoinBean> list = new ArrayList<>();
    /**
     * The last selection the host pushed in; when it is not empty it is reapplied to each newly
     * loaded page.
     */
    private List<String> parentList = new ArrayList<>();
    private CircleInviteToJoinCheckListener checkListener;

    public CircleInviteToJoinFragment() {

    }

    /**
     * Only the ids and filters go into the arguments; the listener cannot be stored there, so
     * onViewCreated falls back to the host activity when it is missing.
     */
    @SuppressLint("ValidFragment")
    public CircleInviteToJoinFragment(String friendsId, int type, int smallType, String titleId, CircleInviteToJoinCheckListener checkListener) {
        this.friendsId = friendsId;
        this.type = type;
        this.smallType = smallType;
        this.titleId = titleId;
        this.checkListener = checkListener;
        Bundle args = new Bundle();
        args.putString("friendsId", friendsId);
        args.putInt("type", type);
        args.putInt("smallType", smallType);
        args.putString("titleId", titleId);
        setArguments(args);
    }

    /**
     * Rows with isInvite 1 are always unchecked and never reported; every other row takes the box
     * state and its uid is added or removed through the listener.
     */
    final void selectPageAll(boolean isChecked) {
        for (CircleInviteToJoinBean bean : list) {
            if (bean.getIsInvite() == 1) {
                bean.setCheck(false);
            } else {
                bean.setCheck(isChecked);
                if (isChecked) {
                    checkListener.addMessageId(bean.getUid());
                } else {
                    checkListener.removeMessageId(bean.getUid());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks exactly the rows whose uid is in the given list. While no rows are loaded it only
     * stores the list for loadData to reapply.
     */
    public void refreshSelectItem(List<String> parentList) {
        this.parentList = parentList;
        int number = 0;
        int exitCount = 0;
        if (list.size() > 0) {
            for (CircleInviteToJoinBean bean : list) {
                bean.setCheck(parentList.contains(bean.getUid()));
                if (bean.isCheck()) {
                    number++;
                }
                if (bean.getIsInvite() == 1) {
                    exitCount++;
                }
            }
            // Example: 5 rows with 1 already invited and 4 checked gives 4 == 5 - 1, so the box is
            // checked.
            if (number == (list.size() - exitCount)) {
                selectPageAll.setChecked(true);
            } else {
                selectPageAll.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_circle_invite_to_join, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system re-creates (rotation or process restore) reads its ids back from
        // the arguments and reports checks to its host screen, which is the listener it was given.
        if (getArguments() != null) {
            friendsId = getArguments().getString("friendsId");
            type = getArguments().getInt("type");
            smallType = getArguments().getInt("smallType");
            titleId = getArguments().getString("titleId");
        }
        // The activity must implement CircleInviteToJoinCheckListener, or this cast throws.
        if (checkListener == null) checkListener = (CircleInviteToJoinCheckListener) getActivity();
        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        selectPageAll = view.findViewById(R.id.selectPageAll);
        selectPageAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click arrives the box has already toggled, so isChecked is its
                // new state.
                selectPageAll(selectPageAll.isChecked());
            }
        });
        initRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(),
                getResources().getColor(R.color.split), 1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.lay_empty_view), R.drawable.ic_empty_friend, "暂无人员"));
        adapter = new CircleInviteToJoinAdapter(getContext(), list, R.layout.layout_circle_invite_to_join_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                // Positions map straight onto the shared list, because the adapter was built from
                // it.
                CircleInviteToJoinBean bean = list.get(position);
                if (bean.getIsInvite() == 1) {
                    return;
                }
                bean.setCheck(!bean.isCheck());
                if (bean.isCheck()) {
                    checkListener.addMessageId(bean.getUid());
                } else {
                    checkListener.removeMessageId(bean.getUid());
                }
                // Recomputes the select-all box, so unchecking one row clears it and checking the
                // last open row sets it.
                refreshSelectAll();
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Recomputes only the box, without touching the rows or the listener. On an empty list 0
     * equals 0 - 0, so the box ends up checked.
     */
    private void refreshSelectAll() {
        int number = 0;
        // already invited members can never be checked, so they are left out of the count
        int exitCount = 0;
        for (CircleInviteToJoinBean bean : list) {
            if (bean.isCheck()) {
                number++;
            }
            if (bean.getIsInvite() == 1) {
                exitCount++;
            }
        }
        if (number == (list.size() - exitCount)) {
            selectPageAll.setChecked(true);
        } else {
            selectPageAll.setChecked(false);
        }
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        // Pull-to-refresh is off, so in this screen only load-more calls loadData after the first
        // load. The refresh handler would restart from page 1 and re-enable load-more.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnRefreshListener(refresh -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });

        smartRefresh.setOnLoadmoreListener(refresh -> {
            loadData();
        });
    }

    /**
     * Sends the title id, friend id, both type filters, the page size and pageNumber as one JSON
     * body.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", titleId);
            jsonObject.put("friendsId", friendsId);
            jsonObject.put("type", type);
            jsonObject.put("smallType", smallType);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsInviteJoin();
            http.paramsJson = jsonObject;
            http.success(s -> {
                // Both indicators are finished on every reply, since only one of them is ever
                // running.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // This local list holds just the new page and shadows the field, which is reached
                // through this.list.
                List<CircleInviteToJoinBean> list = GsonTools.parseJsonList(s, CircleInviteToJoinBean.class, "rows", "data");
                // Page 1 replaces the rows; any later page is appended.
                if (pageNumber == 1) {
                    this.list.clear();
                }
                this.list.addAll(list);
                pageNumber++;
                // A short page ends paging. For example, with a page size of 20, a reply of 13
                // rows turns load-more off for good. A page of exactly 20 leaves it on, and the
                // next request may then come back empty.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                // New rows arrive without the host's selection, so it is reapplied here; this also
                // refreshes the select-all box.
                if (parentList.size() > 0) {
                    refreshSelectItem(parentList);
                }
                return null;
            });
            // On failure the rows and pageNumber stay unchanged and the error is shown as a toast.
            http.fail(e -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(e);
                return null;
            });
            return null;
        });
    }

}

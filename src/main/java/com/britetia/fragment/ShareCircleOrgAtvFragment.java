/*
 * Shows a page-by-page list of people from the friends-invite-join endpoint and lets the user tick
 * them. Each tick or untick is reported at once to a CircleInviteToJoinCheckListener, which holds
 * the selection outside this fragment. The host can push its selection back through
 * refreshSelectItem, which resets each row's flag and the page's select-all box. loadData requests
 * pages by pageNumber, which moves forward only after a successful response. Rows with isInvite ==
 * 1 are left out of the count that decides whether the select-all box shows as checked, and
 * select-all clears their flag instead of reporting them.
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
import android.widget.CompoundButton;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.ShareCircleOrgAtvAdapter;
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

public class ShareCircleOrgAtvFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private ShareCircleOrgAtvAdapter adapter;
    /**
     * Sent in each request, friendsId under "friendsId" and titleId under "id".
     */
    private String friendsId, titleId;
    /**
     * Both default to 2 when the fragment is built with the no-arg constructor and has no
     * arguments; both are sent in the request.
     */
    private int type = 2, smallType = 2;
    private CheckBox selectPageAll;
    /**
     * Next page to request; starts at 1 and is bumped only in the success callback.
     */
    private int pageNumber = 1;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<CircleInviteToJoinBean> list = new ArrayList<>();
    private CircleInviteToJoinCheckListener checkListener;
    /**
     * Last selection pushed by the host; it is reapplied after every successful load so newly
     * added rows show their ticks.
     */
    private List<String> parentList = new ArrayList<>();

    public ShareCircleOrgAtvFragment() {
    }

    /**
     * The ids and types are also kept in the arguments, from which an instance the system
     * re-creates with the no-arg constructor reads them back; its checkListener is then the host
     * screen.
     */
    @SuppressLint("ValidFragment")
    public ShareCircleOrgAtvFragment(String friendsId, int type, int smallType, String titleId, CircleInviteToJoinCheckListener checkListener) {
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
     * Runs only for a user tap on the select-all box; an empty list changes nothing, and each
     * non-invited row's uid is added to or removed from the listener.
     */
    private void selectPageAll(boolean isChecked) {
        for (CircleInviteToJoinBean inviteBean : list) {
            if (inviteBean.getIsInvite() == 1) {
                inviteBean.setCheck(false);
                continue;
            }
            inviteBean.setCheck(isChecked);
            if (isChecked) {
                checkListener.addMessageId(inviteBean.getUid());
            } else {
                checkListener.removeMessageId(inviteBean.getUid());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the given list itself as parentList, then marks each row checked when its uid is in
     * it; with an empty page the box is left as it is.
     */
    public void refreshSelectItem(List<String> parentChecks) {
        parentList = parentChecks;
        if (list.size() > 0) {
            int selectSize = 0, loadingSize = 0;
            for (CircleInviteToJoinBean checkBean : list) {
                checkBean.setCheck(parentChecks.contains(checkBean.getUid()));
                if (checkBean.isCheck()) {
                    selectSize++;
                }
                if (checkBean.getIsInvite() == 1) {
                    loadingSize++;
                }
            }
            // Example: 10 rows, 2 invited and 8 uids found in parentChecks gives 8 == 10 - 2, so
            // the box shows checked; an invited row in parentChecks also raises selectSize.
            if (selectSize == list.size() - loadingSize) {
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
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Argument values replace the constructor's, so a re-created instance gets its ids and
        // types only from here.
        if (getArguments() != null) {
            friendsId = getArguments().getString("friendsId");
            type = getArguments().getInt("type");
            smallType = getArguments().getInt("smallType");
            titleId = getArguments().getString("titleId");
        }
        // Fallback for a re-created instance: the host activity must implement the listener, or
        // this cast throws ClassCastException.
        if (checkListener == null) checkListener = (CircleInviteToJoinCheckListener) getActivity();
        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        selectPageAll = view.findViewById(R.id.selectPageAll);
        selectPageAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls from refreshSelectAll and refreshSelectItem also fire this
                // listener; the isPressed check makes only a real tap rewrite the row selection.
                if (!buttonView.isPressed()) {
                    return;
                }
                selectPageAll(isChecked);
            }
        });
        initRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), this.getResources().getColor(R.color.split), 1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.linEmpty), R.drawable.ic_empty_friend, "暂无人员"));
        adapter = new ShareCircleOrgAtvAdapter(getContext(), list, R.layout.layout_circle_invite_to_join_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int pos) {
                // Toggles the tapped row, reports the change to the listener, then recomputes the
                // select-all box from the new flags.
                CircleInviteToJoinBean inviteBean = list.get(pos);
                inviteBean.setCheck(!inviteBean.isCheck());
                if (inviteBean.isCheck()) {
                    checkListener.addMessageId(inviteBean.getUid());
                } else {
                    checkListener.removeMessageId(inviteBean.getUid());
                }
                refreshSelectAll();
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Works only from the rows' current flags and ignores parentList.
     */
    private void refreshSelectAll() {
        int selectSize = 0, loadingSize = 0;
        for (CircleInviteToJoinBean inviteBean : list) {
            if (inviteBean.isCheck()) {
                selectSize++;
            }
            if (inviteBean.getIsInvite() == 1) {
                loadingSize++;
            }
        }
        // The count here is compared with the list size, with invited entries left out.
        if (selectSize == list.size() - loadingSize) {
            // With an empty list, 0 == 0 - 0, so the box shows checked; with 5 rows, 1 invited and
            // 4 checked, it is also checked.
            selectPageAll.setChecked(true);
        } else {
            selectPageAll.setChecked(false);
        }
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        // Pull-to-refresh is turned off, so paging goes through load-more; the refresh listener
        // below still resets the page and the no-more-data state when it runs.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnRefreshListener((refreshLayout) -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        // No increment here, because the previous successful load already advanced pageNumber.
        smartRefresh.setOnLoadmoreListener((refreshLayout) -> {
            loadData();
        });
    }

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

        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getFriendsInviteJoin();
            http.paramsJson = jsonObject;
            http.success((json) -> {
                // Both indicators are finished whichever one started the load.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                List<CircleInviteToJoinBean> arrayList = GsonTools.parseJsonList(json, CircleInviteToJoinBean.class, "rows", "data");
                // Page 1 replaces the rows; later pages append to them.
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(arrayList);
                // Advanced only on success, so a failed load-more asks for the same page again.
                pageNumber++;
                // A short page means the end: with a page size of 20, a reply of 13 rows stops
                // further load-more.
                if (arrayList.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                // Reapplies the host's selection to the rows just merged in and updates the
                // select-all box.
                if (parentList.size() > 0) {
                    refreshSelectItem(parentList);
                }
                return null;
            });
            // On failure the list and pageNumber stay unchanged; only the indicators stop and the
            // message is shown.
            http.fail((msg) -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

}

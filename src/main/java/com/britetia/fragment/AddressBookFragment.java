/*
 * Shows a paged list of people from the friends-invite-join endpoint and lets the user check those
 * not yet invited, reporting each change to a CircleInviteToJoinCheckListener. onViewCreated wires
 * the views, binds the adapter to the shared list field and loads the first page. Each successful
 * load either replaces or extends that list, advances pageNumber and re-applies the uids the host
 * passed to refreshSelectItem. The "select page all" checkbox follows whether every uninvited row
 * is checked.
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
import com.britetia.adapter.news.AddressBookAdapter;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.minterface.CircleInviteToJoinCheckListener;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private AddressBookAdapter adapter;
    /**
     * Defaults of 2 apply only when the no-argument constructor is used.
     */
    private int type = 2;
    private int smallType = 2;
    private String titleId;
    private String friendsId;
    /**
     * Number of the next page to request: it starts at 1 and goes up only after a successful load.
     */
    private int pageNumber = 1;
    CheckBox selectPageAll;

    private List<CircleInviteToJoinBean> list = new ArrayList<>();

    private CircleInviteToJoinCheckListener checkListener;

    /**
     * Uids selected outside this fragment, kept so each newly loaded page can be re-marked with
     * them.
     */
    private List<String> parentList = new ArrayList<>();

    public AddressBookFragment() {
    }

    /**
     * The arguments are kept only in fields, not in a Bundle, so an instance recreated by the
     * system through the no-argument constructor has a null titleId, friendsId and listener, and
     * types of 2.
     */
    @SuppressLint("ValidFragment")
    public AddressBookFragment(String friendsId, int type, int smallType, String titleId, CircleInviteToJoinCheckListener checkListener) {
        this.friendsId = friendsId;
        this.type = type;
        this.smallType = smallType;
        this.titleId = titleId;
        this.checkListener = checkListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_address_book, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        selectPageAll = view.findViewById(R.id.selectPageAll);
        selectPageAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when the click arrives, so isChecked gives the new
                // state.
                selectPageAll(selectPageAll.isChecked());
            }
        });

        initRefresh();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.empty), R.drawable.ic_empty_friend, "暂无人员"));
        // The adapter is built on the same list instance that loadData mutates, which is why
        // notifyDataSetChanged alone refreshes the rows.
        adapter = new AddressBookAdapter(getContext(), list, R.layout.layout_new_address_book_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                CircleInviteToJoinBean bean = list.get(position);
                ActivityUtil.toUserCard(getContext(), bean.getUid(), bean.getRealName());
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Rows with isInvite == 1 are always unchecked and never reported to the listener. Every other
     * row takes the box's state and, if a listener exists, is added to or removed from it by uid.
     * With no listener, continue skips only the reporting, so the check marks still change.
     */
    final void selectPageAll(boolean isChecked) {
        for (CircleInviteToJoinBean bean : list) {
            if (bean.getIsInvite() == 1) {
                bean.setCheck(false);
            } else {
                bean.setCheck(isChecked);
                if (checkListener == null) {
                    continue;
                }
                if (isChecked) {
                    checkListener.addMessageId(bean.getUid());
                } else {
                    checkListener.removeMessageId(bean.getUid());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks each row checked when its uid appears in parentList and stores that list for later
     * pages. The page box is turned on when the checked count equals the row count minus invited
     * rows: for 10 rows with 3 invited, 7 checks turn it on and 6 turn it off. An empty list
     * leaves the box untouched.
     */
    public void refreshSelectItem(List<String> parentList) {
        this.parentList = parentList;
        if (list.size() > 0) {
            int selectCount = 0;
            int inviteCount = 0;
            for (CircleInviteToJoinBean bean : list) {
                bean.setCheck(parentList.contains(bean.getUid()));
                if (bean.isCheck()) {
                    selectCount++;
                }
                if (bean.getIsInvite() == 1) {
                    inviteCount++;
                }
            }
            if (selectCount == list.size() - inviteCount) {
                selectPageAll.setChecked(true);
            } else {
                selectPageAll.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Counts only uninvited checked rows against uninvited rows. For 10 rows with 3 invited and 7
     * checked the box is set, and an empty list gives 0 == 0, so the box is set too.
     */
    private void refreshSelectAll() {
        int selectCount = 0;
        int inviteCount = 0;
        for (CircleInviteToJoinBean bean : list) {
            if (bean.getIsInvite() == 1) {
                inviteCount++;
            } else {
                if (bean.isCheck()) {
                    selectCount++;
                }
            }
        }
        if (selectCount == list.size() - inviteCount) {
            selectPageAll.setChecked(true);
        } else {
            selectPageAll.setChecked(false);
        }
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        // Pull-to-refresh starts disabled, so only load-more triggers loadData. The refresh
        // listener runs only if refresh is enabled elsewhere.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> loadData());
    }


    /**
     * A JSONException is only printed, and the request is still sent with whatever fields were put
     * before the failure.
     */
    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", titleId);
            object.put("friendsId", friendsId);
            object.put("type", type);
            object.put("smallType", smallType);
            object.put("pageSize", GlobalKt.getPageSize());
            object.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(
                http -> {
                    http.url = Url.INSTANCE.getFriendsInviteJoin();
                    http.paramsJson = object;
                    http.success(s -> {
                        smartRefresh.finishLoadmore();
                        smartRefresh.finishRefresh();
                        // Rows are read through the "rows" and "data" keys of the response.
                        List<CircleInviteToJoinBean> data = GsonTools.parseJsonList(s, CircleInviteToJoinBean.class, "rows", "data");
                        // Page 1 replaces the current rows, and later pages are appended.
                        if (pageNumber == 1) {
                            list.clear();
                        }
                        list.addAll(data);
                        pageNumber++;
                        // A page shorter than the page size ends paging: with a page size of 20,
                        // receiving 13 rows disables further load-more.
                        if (data.size() < GlobalKt.getPageSize()) {
                            smartRefresh.finishLoadmoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        // parentList starts empty, so selections are re-applied only after the
                        // host has called refreshSelectItem at least once.
                        if (parentList.size() > 0) {
                            refreshSelectItem(parentList);
                        }
                        return null;
                    });
                    // pageNumber is left unchanged on failure, so the next load-more asks for the
                    // same page again.
                    http.fail(s -> {
                        smartRefresh.finishLoadmore();
                        smartRefresh.finishRefresh();
                        GlobalKt.showToast(s);
                        return null;
                    });
                    return null;
                }
        );
    }
}

/*
 * Lists the members of one address-book category page by page, with a check box on each row, for
 * picking people to invite into a circle. The checked state lives on each UserAddressListBean,
 * while the chosen member ids are reported to the parent through checkListener. The parent can
 * push its full id list back through refreshSelectItem; that list is kept in parentList and
 * re-applied after every page load. The page's select-all box checks or unchecks every loaded row,
 * and refreshSelectAll keeps it in step with single-row taps. loadData sends titleId as the
 * category and advances pageNumber itself on each success.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.CircleInviteToJoinAddressAdapter;
import com.britetia.bean.UserAddressListBean;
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

public class CircleInviteToJoinAddressFragment extends BaseFragment {
    private CircleInviteToJoinAddressAdapter adapter;
    /**
     * Rows loaded so far, growing page by page; the adapter shows this same list.
     */
    private List<UserAddressListBean> list = new ArrayList<>();
    /**
     * Ids chosen in the parent, set only by refreshSelectItem. The field holds the caller's list
     * itself, so later changes the caller makes are seen at the next page load.
     */
    private List<String> parentList = new ArrayList<>();
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private CheckBox selectPageAll;
    private View view;
    private int type = 2;
    private int smallType = 2;
    private String friendsId;//圈子id
    private String titleId;//标签id
    /**
     * Receives each added or removed member id. Only the five-argument constructor sets it, and
     * the selection paths call it without a null check.
     */
    private CircleInviteToJoinCheckListener checkListener;
    /**
     * The page the next loadData asks for. The success handler advances it, so load-more just
     * calls loadData.
     */
    private int pageNumber = 1;

    public CircleInviteToJoinAddressFragment() {
    }

    @SuppressLint("ValidFragment")
    public CircleInviteToJoinAddressFragment(String friendsId, int type, int smallType, String titleId, CircleInviteToJoinCheckListener checkListener) {
        this.friendsId = friendsId;
        this.type = type;
        this.smallType = smallType;
        this.titleId = titleId;
        this.checkListener = checkListener;
    }


    private long lastClickTime = 0L;
    private boolean lastChecked = false;
    private long MIN_CLICK_DELAY_TIME = 5000;

    /**
     * Touches loaded rows only; rows of pages not yet loaded stay as they are. Every row is
     * reported, including rows already in that state, so the listener can receive an id it already
     * holds.
     */
    private void selectPageAll(boolean isChecked) {
        for (UserAddressListBean m : list) {
            m.setCheck(isChecked);
            if (isChecked) {
                checkListener.addMessageId(m.getMemberId());
            } else {
                checkListener.removeMessageId(m.getMemberId());
            }
        }
        adapter.notifyDataSetChanged();
        Log.v("OnClick", "2" + selectPageAll.isChecked());
    }


    //刷新选中item
    public void refreshSelectItem(List<String> list) {
        // Sets each loaded row's check by whether its member id is in the given list, then ticks
        // select-all only if every loaded row matched. For example, 10 rows with 7 matching leaves
        // the box unchecked. A non-empty row list implies onViewCreated has run, so selectPageAll
        // is set; with nothing loaded, only the list is stored.
        parentList = list;
        if (this.list.size() > 0) {
            int choiceCount = 0;
            for (UserAddressListBean b : this.list) {
                if (list.contains(b.getMemberId())) {
                    b.setCheck(true);
                } else {
                    b.setCheck(false);
                }
                if (b.isCheck()) {
                    choiceCount++;
                }
            }


            if (choiceCount == this.list.size()) {
                // Not a press, so the box's listener returns early and nothing is reported again.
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

        smartRefresh = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        selectPageAll = view.findViewById(R.id.selectPageAll);

        selectPageAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //只有手动点击checkboxButton才会触发onCheckedChanged的回调，达到和 onClick同样的效果

                if (!buttonView.isPressed()) {
                    return;
                }
                selectPageAll(isChecked);

            }
        });

        initRefresh();
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.tv_empty), -1, "这里空空如也~"));
        adapter = new CircleInviteToJoinAddressAdapter(getContext(), list, R.layout.layout_circle_invite_to_join_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // A tap flips one row and reports just that id, then refreshSelectAll re-derives
                // the box from all loaded rows.
                UserAddressListBean bean = list.get(position);

                bean.setCheck(!bean.isCheck());
                if (bean.isCheck()) {
                    checkListener.addMessageId(bean.getMemberId());
                } else {
                    checkListener.removeMessageId(bean.getMemberId());
                }


                refreshSelectAll();

                adapter.notifyDataSetChanged();

            }
        });

        recyclerView.setAdapter(adapter);


        loadData();
    }


    //刷新全选状态
    private void refreshSelectAll() {
        int choiceCount = 0;
        for (UserAddressListBean b : list) {
            if (b.isCheck()) {
                choiceCount++;
            }
        }
        // The box is ticked only when every loaded row is checked.
        if (choiceCount == list.size() - 0) {
            selectPageAll.setChecked(true);
        } else {
            selectPageAll.setChecked(false);
        }
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        // No increment here because the success handler already advanced pageNumber; a failed
        // request leaves it alone, so the next load-more asks for the same page again.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> loadData());

    }

    private void loadData() {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("categoryId", titleId);
            mJSONObject.put("pageSize", GlobalKt.getPageSize());
            mJSONObject.put("pageNumber", pageNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpKt.http(it -> {
            it.setUrl(Url.INSTANCE.getAddressBookMemberList());
            it.setParamsJson(mJSONObject);
            it.success(s -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                List<UserAddressListBean> userAddressListBeans = GsonTools.parseJsonList(s, UserAddressListBean.class, "rows", "data");
                // Page 1 replaces the rows; later pages append.
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(userAddressListBeans);
                //下一页
                pageNumber++;
                // A page shorter than the page size ends load-more; only the refresh listener
                // resets it.
                if (userAddressListBeans.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();

                // Re-applies the parent's ids, so newly loaded rows the parent already holds show
                // checked and select-all covers all loaded rows. With an empty parentList, new
                // rows are left as parsed and the box is not updated.
                if (parentList.size() > 0) {
                    refreshSelectItem(parentList);
                }
                return null;
            });
            it.fail(s -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}

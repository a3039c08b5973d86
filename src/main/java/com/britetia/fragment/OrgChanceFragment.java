/*
 * Shows an organization's business-opportunity list with pull-to-refresh and paging, and keeps it
 * in step with EventBus messages. onViewCreated registers on the default bus, wires the refresh
 * layout and the adapter, and loads the first page; onDestroyView unregisters, so each created
 * view is registered once. loadData sends orgId and pageNumber as a parameter map. Its success
 * callback clears the list for page 1, tidies each row's text and appends the rows. receiveEvent
 * reloads page 1 or removes one row by id, and fetches again when the list ends up empty.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.OrgChaceListAdapter;
import com.britetia.bean.OrgChanceListBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 组织的商机列表
 */
public class OrgChanceFragment extends BaseFragment {
	private SmartRefreshLayout smartRefresh;
	private EmptyRecyclerView nsrv_list_view;
	private OrgChaceListAdapter adapter;
	private List<OrgChanceListBean> list = new ArrayList<>();
	/**
	 * Defaults to "", and the value is sent unchanged with every request.
	 */
	private String orgId = "";
	/**
	 * Page the next request asks for; the reply handlers compare it with 1 to decide between
	 * replacing and appending.
	 */
	private int pageNumber = 1;
	private boolean isAdmin = false;

	public OrgChanceFragment() {
	}

	@SuppressLint("ValidFragment")
	public OrgChanceFragment(String orgId, boolean isAdmin) {
		this.orgId = orgId;
		this.isAdmin = isAdmin;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_org_circle, container, false);
	}

	/**
	 * Resets to the first page without clearing the no-more-data state, unlike the pull-to-refresh
	 * listener.
	 */
	public void refreshData() {
		pageNumber = 1;
		loadData();
	}

	@Override
	public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration here is paired with the unregister in onDestroyView; EventBus throws if the
		// same subscriber registers twice.
		EventBus.getDefault().register(this);
		smartRefresh = view.findViewById(R.id.refreshLayout);
		nsrv_list_view = view.findViewById(R.id.recyclerView);

		initRefresh();
		initRecyclerView(view);
		loadData();
	}

	private void initRefresh() {
		smartRefresh.setEnableLoadmore(true);
		smartRefresh.setEnableRefresh(true);
		// Pull-to-refresh clears the no-more-data state so load-more works again after a short
		// page.
		smartRefresh.setOnRefreshListener(refresh -> {
			pageNumber = 1;
			smartRefresh.resetNoMoreData();
			loadData();
		});
		smartRefresh.setOnLoadmoreListener(load -> {
			pageNumber++;
			loadData();
		});
	}

	private void initRecyclerView(@NotNull View view) {
		WrapLinearLayoutManager manager = new WrapLinearLayoutManager(getContext());
		nsrv_list_view.setLayoutManager(manager);
		nsrv_list_view.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 20));
		adapter = new OrgChaceListAdapter(getActivity(), list, R.layout.layout_business_list_item, isAdmin);
		nsrv_list_view.setAdapter(adapter);
		nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.nullLayout), R.drawable.ic_org_nullhyzj, "暂无商机"));
		adapter.setOnItemClickListner((v, position) -> {
			// Looks up the row by adapter position in list and opens its detail screen by id.
			OrgChanceListBean data = list.get(position);
			ActivityUtil.toBusinessDetailActivity(getContext(), data.getId());
		});
	}

	private void loadData() {
		HttpKt.http(it -> {
			it.url = Url.INSTANCE.getOrgChanceList();
			it.setParamsMap(new HashMap<>());
			it.getParamsMap().put("orgId", orgId);
			it.getParamsMap().put("pageSize", GlobalKt.getPageSize());
			it.getParamsMap().put("pageNumber", pageNumber);
			it.success(result -> {
				smartRefresh.finishLoadmore();
				smartRefresh.finishRefresh();
				// Uses the current pageNumber, so a page-1 reply replaces the rows and any other
				// page appends.
				if (pageNumber == 1) {
					list.clear();
				}
				List<OrgChanceListBean> tempList = GsonTools.getInstance().parseJsonList(result, OrgChanceListBean.class, "rows", "data");
				// A page shorter than the page size ends paging; with a page size of 10, 4 rows
				// mark the list as complete.
				if (tempList.size() < GlobalKt.getPageSize()) {
					smartRefresh.finishLoadmoreWithNoMoreData();
				}
				// Each row's content goes through formatNotSpaceNotLineFeed and its topic is
				// trimmed before it reaches the adapter.
				for (OrgChanceListBean bean : tempList) {
					bean.setMessageContent(StringUtil.formatNotSpaceNotLineFeed(bean.getMessageContent()));
					bean.setMessageTopic(bean.getMessageTopic().trim());
				}
				list.addAll(tempList);
				adapter.notifyDataSetChanged();
				return null;
			});
			it.fail(msg -> {
				// On failure, a page above 1 is stepped back so the next load-more asks for it
				// again, e.g. a failed page 2 returns pageNumber to 1; the message is then shown
				// as a toast.
				if (pageNumber > 1) pageNumber--;
				smartRefresh.finishLoadmore();
				smartRefresh.finishRefresh();
				GlobalKt.showToast(msg);
				return null;
			});
			return null;
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveEvent(MessageEvent event) {
		switch (event.getWart()) {
			case MessageEvent.LOAD_ORG_CHANCE_LIST:
				pageNumber = 1;
				loadData();
				break;
			// Removes the first row whose id equals the event message; the break ends the loop
			// right after the removal, because going on with a for-each over a list just modified
			// can throw ConcurrentModificationException.
			case MessageEvent.REMOVE_ORG_OPPORTUNITY_FRAGMENT_LIST:
				for (OrgChanceListBean listBean : list) {
					if (StringUtil.equals(listBean.getId(), event.getMessage())) {
						list.remove(listBean);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				// 如果没有数据了，就请求后台
				if (list.size() < 1) {
					pageNumber = 1;
					loadData();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registration from onViewCreated so the bus stops delivering events to a
		// fragment without a view.
		EventBus.getDefault().unregister(this);
	}
}

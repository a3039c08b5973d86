/*
 * Shows an organization's activity list in a pull-to-refresh list, paging through the org activity
 * endpoint. onCreateView keeps the inflated root, and onViewCreated wires the refresh layout and
 * the adapter and then makes the first load. loadData builds the request from mOrgId and
 * pageNumber and, when the list is empty, shows a locally cached first page at once. Replies pass
 * to parseData, which fills the shared mAtvList that the adapter renders. pageNumber is shared by
 * the refresh and load-more listeners, the request callbacks and parseData, so it decides whether
 * a reply replaces or extends the list.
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
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.AtvOrgAdapter;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrgAtvFragment extends BaseFragment {
	private SmartRefreshLayout smartRefresh;
	private EmptyRecyclerView rvAtvList;
	/**
	 * Root view kept from onCreateView so initRecyclerView can find the empty-state layout inside
	 * it.
	 */
	private View view;
	private AtvOrgAdapter mAtvAdapter;
	private List<AtvOrgListBean> mAtvList = new ArrayList<>();
	/**
	 * Page the next request asks for; 1 means the reply replaces the list rather than appending to
	 * it.
	 */
	private int pageNumber = 1;
	private String mOrgId;
	private boolean isAdmin = false;

	/**
	 * With this constructor mOrgId stays null, so loadData returns before any request.
	 */
	public OrgAtvFragment() {
	}

	@SuppressLint("ValidFragment")
	public OrgAtvFragment(String orgId, boolean isAdmin) {
		this.mOrgId = orgId;
		this.isAdmin = isAdmin;
	}

	/**
	 * Resets to the first page so the reply clears mAtvList before adding rows; unlike
	 * pull-to-refresh, it leaves the no-more-data state as it is.
	 */
	public void refreshData() {
		pageNumber = 1;
		loadData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_org_circle, container, false);
		return view;
	}

	@Override
	public void onViewCreated(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		smartRefresh = view.findViewById(R.id.refreshLayout);
		rvAtvList = view.findViewById(R.id.recyclerView);
		initRefresh();
		initRecyclerView();
		loadData();
	}

	private void initRefresh() {
		smartRefresh.setEnableLoadmore(true);
		smartRefresh.setEnableRefresh(true);
		// A refresh also clears the no-more-data state a short page may have set, so load-more
		// works again.
		smartRefresh.setOnRefreshListener(refreshLayout -> {
			pageNumber = 1;
			smartRefresh.resetNoMoreData();
			loadData();
		});
		smartRefresh.setOnLoadmoreListener(refreshLayout -> {
			pageNumber += 1;
			loadData();
		});
	}

	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		rvAtvList.setLayoutManager(layoutManager);
		rvAtvList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.nullLayout), R.drawable.ic_empty_news, "暂无活动"));
		mAtvAdapter = new AtvOrgAdapter(getContext(), mAtvList, R.layout.layout_new_atv_item, 0, isAdmin);
		rvAtvList.setAdapter(mAtvAdapter);
		mAtvAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
			@Override
			public void onItemClickListner(View v, int position) {
				// Items of type 2 open the hundred-wish screen, passing 3 when getActType is "3"
				// and 2 otherwise; every other type opens the activity detail screen.
				if (mAtvList.get(position).getType() == 2) {
					int actType = 2;
					if (mAtvList.get(position).getActType().equals("3")) {
						actType = 3;
					}
					ActivityUtil.toHundredWishActivity(getActivity(), mAtvList.get(position).getId(), actType);
					return;
				}
				ActivityUtil.toAtvDetailActivity(getActivity(), mAtvList.get(position).getId());
			}
		});
	}

	private void loadData() {
		if (StringUtil.isEmpty(mOrgId)) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orgId", mOrgId);
			jsonObject.put("pageSize", GlobalKt.getPageSize());
			jsonObject.put("pageNumber", pageNumber);
			jsonObject.put("type", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LocalCacheBean localCache = null;
		// The cache is read only for a first page into an empty list, so the stored rows appear
		// before the network replies; for later pages, or a refresh of a filled list, localCache
		// stays null.
		if (pageNumber == 1 && mAtvList.size() < 1) {
			localCache = DbUtils.checkDataBean(mOrgId, 34);
			if (localCache != null) {
				parseData(localCache.getContent());
			}
		}
		LocalCacheBean finalLocalCache = localCache;
		// The page is captured here because pageNumber may change before the reply arrives.
		final int requestPage = pageNumber;
		HttpKt.http(it -> {
			it.url = Url.INSTANCE.getOrgActivityList();
			it.paramsJson = jsonObject;
			it.success(result -> {
				// A later-page reply that arrives after a refresh belongs to the old list.
				if (requestPage > 1 && requestPage != pageNumber) return null;
				smartRefresh.finishLoadmore();
				smartRefresh.finishRefresh();
				if (requestPage == 1){
					// 如果是第一页，判断如果本地保存的跟返回的一致，就不重新设置了
					if (finalLocalCache != null && StringUtil.equals(finalLocalCache.getContent(), result)){
						return null;
					}
					// A changed first page replaces the stored copy, or is saved as a new entry
					// under the same code 34 used for the lookup above.
					if (finalLocalCache != null) {
						finalLocalCache.setContent(result);
						DbUtils.updateDataBean(finalLocalCache);
					} else {
						// 如果是第一页，并且本地没有缓存，就添加缓存
						DbUtils.saveData(mOrgId, result, 34);
					}
				}
				parseData(result);
				return null;
			});
			it.fail(msg -> {
				// A failed load-more steps pageNumber back so the next pull asks for the same page
				// again, e.g. page 3 fails and pageNumber returns to 2; it is left alone if a
				// refresh has already reset it.
				if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
				smartRefresh.finishLoadmore();
				smartRefresh.finishRefresh();
				return null;
			});
			return null;
		});
	}

	private void parseData(String result) {
		List<AtvOrgListBean> atvList = GsonTools.getInstance().parseJsonList(result, AtvOrgListBean.class, "rows", "data", "page");
		// Uses the current pageNumber, so both the cached and the network first page replace the
		// list instead of appending.
		if (pageNumber == 1) mAtvList.clear();
		// A page shorter than the page size ends paging; with a page size of 10, a reply of 7 rows
		// stops further load-more until a refresh resets it.
		if (atvList.size() < GlobalKt.getPageSize()) {
			smartRefresh.finishLoadmoreWithNoMoreData();
		}
		mAtvList.addAll(atvList);
		// The adapter is notified even when the merged list is empty.
		mAtvAdapter.notifyDataSetChanged();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}

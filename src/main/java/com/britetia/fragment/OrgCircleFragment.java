/*
 * Shows an organization's circle list in a pull-to-refresh list, paging through the org circle
 * endpoint. onCreateView keeps the root view, and onViewCreated wires the refresh layout and the
 * adapter and loads the first page. loadData sends mOrgId and pageNumber as JSON, shows a cached
 * first page at once when the list is empty, updates that cache from the reply and passes the
 * result to parseData. parseData fills the shared mCircleList and gives each row a label drawable
 * and colour before the adapter is notified. pageNumber, shared by the listeners and the
 * callbacks, decides whether a reply replaces or extends the list.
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
import com.britetia.adapter.news.CircleOrgAdapter;
import com.britetia.bean.CircleListBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrgCircleFragment extends BaseFragment {
	private SmartRefreshLayout smartRefresh;
	private EmptyRecyclerView rvCircleList;
	/**
	 * Root kept from onCreateView so initRecyclerView can reach the empty-state layout.
	 */
	private View view;
	private CircleOrgAdapter mCircleAdapter;
	private List<CircleListBean> mCircleList = new ArrayList<>();
	private int pageNumber = 1;
	private String mOrgId;
	private boolean isAdmin = false;

	/**
	 * No org id is set here, so loadData returns early and the list stays empty.
	 */
	public OrgCircleFragment() {
	}

	@SuppressLint("ValidFragment")
	public OrgCircleFragment(String orgId, boolean isAdmin) {
		this.mOrgId = orgId;
		this.isAdmin = isAdmin;
	}

	/**
	 * Starts over at page 1; the reply clears mCircleList before adding rows.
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
		rvCircleList = view.findViewById(R.id.recyclerView);
		initRefresh();
		initRecyclerView();
		loadData();
	}

	private void initRefresh() {
		smartRefresh.setEnableLoadmore(true);
		smartRefresh.setEnableRefresh(true);
		// Resetting the no-more-data state lets load-more work again after an earlier short page.
		smartRefresh.setOnRefreshListener(refreshLayout -> {
			pageNumber = 1;
			smartRefresh.resetNoMoreData();
			loadData();
		});
		// Load-more asks for the next page; if that request fails, the fail callback steps
		// pageNumber back.
		smartRefresh.setOnLoadmoreListener(refreshLayout -> {
			pageNumber += 1;
			loadData();
		});
	}

	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		rvCircleList.setLayoutManager(layoutManager);
		rvCircleList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.nullLayout), R.drawable.ic_empty_news, "暂无圈子"));
		mCircleAdapter = new CircleOrgAdapter(getContext(), mCircleList, R.layout.layout_circle_org_item, 1);
		rvCircleList.setAdapter(mCircleAdapter);
		mCircleAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
			@Override
			public void onItemClickListner(View v, int position) {
				CircleListBean listBean = mCircleList.get(position);
				// Rows whose getIsOrg is 1 open the circle home screen; any other value opens the
				// circle preview.
				if (listBean.getIsOrg() == 1) {
					ActivityUtil.toCircleHomeActivity(getContext(), listBean.getId());
				} else {
					ActivityUtil.toCirclePreViewActivity(getContext(), listBean.getId());
				}
			}
		});
	}

	private void loadData() {
		// An empty or null id skips both the cache lookup and the request.
		if (StringUtil.isEmpty(mOrgId)) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orgId", mOrgId);
			jsonObject.put("pageSize", GlobalKt.getPageSize());
			jsonObject.put("pageNumber", pageNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LocalCacheBean localCache = null;
		// Cached rows stored under code 33 are shown only for a first page into an empty list, so
		// the screen fills before the network replies.
		if (pageNumber == 1 && mCircleList.size() < 1) {
			localCache = DbUtils.checkDataBean(mOrgId, 33);
			if (localCache != null) {
				parseData(localCache.getContent());
			}
		}
		LocalCacheBean finalLocalCache = localCache;
		// Captured so the callbacks judge a reply by the page it asked for, not by pageNumber as
		// it stands on arrival; e.g. a page-2 reply that lands after a refresh is dropped.
		final int requestPage = pageNumber;
		HttpKt.http(it -> {
			it.url = Url.INSTANCE.getOrgCircleList();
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
					// A changed first page overwrites the stored copy, or is saved as a new entry
					// when no cache was found.
					if (finalLocalCache != null) {
						finalLocalCache.setContent(result);
						DbUtils.updateDataBean(finalLocalCache);
					} else {
						// 如果是第一页，并且本地没有缓存，就添加缓存
						DbUtils.saveData(mOrgId, result, 33);
					}
				}
				parseData(result);
				return null;
			});
			it.fail(msg -> {
				// Only a failed later page that is still current steps back, e.g. page 3 returns
				// to 2 so the next pull asks for page 3 again; page 1 is never decremented.
				if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
				smartRefresh.finishLoadmore();
				smartRefresh.finishRefresh();
				return null;
			});
			return null;
		});
	}

	private void parseData(String result) {
		List<CircleListBean> cicleList = GsonTools.getInstance().parseJsonList(result, CircleListBean.class, "rows", "data");
		// pageNumber 1 here also covers the cached content parsed before the request, so the cache
		// and the reply each replace the list.
		if (pageNumber == 1) mCircleList.clear();
		if (cicleList.size() < GlobalKt.getPageSize()) {
			smartRefresh.finishLoadmoreWithNoMoreData();
		}
		// The style is fetched once per row, so each bean takes the drawable and colour of its own
		// LabelStylesBean.
		for (CircleListBean bean : cicleList) {
			LabelStylesBean ls = LabelStylesUtil.getLabelStylesBean(getContext());
			bean.setDrawable(ls.getDrawable());
			bean.setColor(ls.getColor());
		}
		mCircleList.addAll(cicleList);
		mCircleAdapter.notifyDataSetChanged();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}

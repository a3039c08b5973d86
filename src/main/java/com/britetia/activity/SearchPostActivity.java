/*
 * Lets the user search one organization's posts by keyword. The screen switches between a history
 * panel (saved searches and hot keywords) and a paged result list with pull-to-refresh. A search
 * can start from the keyboard's search action, a history tag or a hot keyword; each of these sets
 * the static searchKey and calls search(), which saves the keyword to history and loads page 1.
 * History is stored through SPUtil as SearchBean JSON under constRecord, newest first and capped
 * at 20 entries. In delete mode, tag close buttons queue entries in delList until save writes the
 * shortened list back; view clicks pass a time-based throttle kept on FastClickBlockAspect.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.HotSearchAdapter;
import com.britetia.adapter.SearchPostAdapter;
import com.britetia.bean.PostBean;
import com.britetia.bean.SearchBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.SPUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

//** 帖子搜索
public class SearchPostActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static description of this class's onClick, built once in the static initializer and used to
	 * create each click's join point for the throttle.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint;

	/**
	 * Key under which the search history JSON is saved and read through SPUtil.
	 */
	private String constRecord = "SEARCH_CIRCLE";
	private TextView tvDelAll, tvDelSave;
	private EditText edtSearch;
	private ImageView ivSearchDel;
	private GridView gvHotSearchContent;
	TagsLayout tagContent;
	private EmptyRecyclerView recyclerView;
	private LinearLayout llRecord;
	private RelativeLayout llSearchData;
	/**
	 * 1-based page sent to the server: reset to 1 for new searches and refreshes, incremented on
	 * load-more, and stepped back when a later page fails.
	 */
	private int pageNumber = 1;
	private SearchPostAdapter adapter;
	private List<String> hotSearchList = new ArrayList<>();
	private List<PostBean> resultData = new ArrayList<>();
	/**
	 * Static, so every instance shares it and it outlives the activity; each search path writes it
	 * before calling search().
	 */
	public static String searchKey = "";
	private LinearLayout llDelete;
	private ImageView ivDel;
	/**
	 * History texts marked for removal by TagCloseListener; deleteRecoard() applies them and then
	 * empties the list.
	 */
	List<String> delList = new ArrayList<>();
	/**
	 * 1 while the history panel is in delete mode, which makes setTagsViewData show each tag's
	 * close button; 0 otherwise.
	 */
	private int isDel = 0;
	/**
	 * Organization id from the launching intent, sent with every search request; null if the extra
	 * is absent.
	 */
	private String mOrgId;
	private SmartRefreshLayout refreshLayout;
	private TextView tvCount;

	static {
		initClickJoinPoint();
	}

	private static void initClickJoinPoint() {
		Factory factory = new Factory("SearchPostActivity.java", SearchPostActivity.class);
		// Describes the public void onClick(View v) of this class; onClickAdvice reads the clicked
		// view back from the join point built with it.
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.britetia.activity.SearchPostActivity", "android.view.View", "v", "", "void"), 461);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_post);
		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		// When setStatusBarDarkTheme reports false, a translucent dark status bar colour is used
		// instead.
		boolean flag = StatusBarUtil.setStatusBarDarkTheme(this, true);
		if (!flag) {
			StatusBarUtil.setStatusBarColor(this, 0x55000000);
		}
		// Registered here and unregistered in onDestroy, so receiveEvent only gets events while
		// the screen exists.
		EventBus.getDefault().register(this);
		initView();
		// The screen starts on the history panel; results stay hidden until a search runs.
		showRecord();
		loadHotSearch();
	}

	private void initView() {
		mOrgId = getIntent().getStringExtra("orgId");
		ivSearchDel = (ImageView) findViewById(R.id.iv_search_del);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("搜索");
		findViewById(R.id.iv_back).setOnClickListener(v -> finish());
		llDelete = findViewById(R.id.llDelete);
		ivDel = findViewById(R.id.vDel);
		ivDel.setOnClickListener(this);
		tvDelAll = findViewById(R.id.tvDelAll);
		tvDelAll.setOnClickListener(this);
		tvDelSave = findViewById(R.id.tvDelSave);
		tvDelSave.setOnClickListener(this);
		edtSearch = findViewById(R.id.edt_search);
		edtSearch.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				searchKey = v.getText().toString().trim();
				search();
			}
			// Returning false leaves the editor's default action handling in place after the
			// search.
			return false;
		});
		// Focus on the box brings back history; losing focus shows results, and search() relies on
		// this by moving focus to llSearch.
		edtSearch.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				showRecord();
			} else {
				hindRecord();
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					ivSearchDel.setVisibility(View.VISIBLE);
				} else {
					ivSearchDel.setVisibility(View.GONE);
				}
			}
		});
		ivSearchDel.setOnClickListener(v -> {
			edtSearch.setText("");
		});

		tagContent = (TagsLayout) findViewById(R.id.tag_content);
		gvHotSearchContent = (GridView) findViewById(R.id.gv_hot_search_content);
		llSearchData = (RelativeLayout) findViewById(R.id.ll_search_data);
		llRecord = (LinearLayout) findViewById(R.id.ll_record);
		recyclerView = (EmptyRecyclerView) findViewById(R.id.rlvList);
		tvCount = findViewById(R.id.tvCount);
		initRefresh();
		initRecycle();
	}

	private void initRefresh() {
		refreshLayout = findViewById(R.id.srlRefresh);
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// A refresh restarts paging, so load-more is re-enabled and the no-more-data state
				// left by an earlier short page is cleared.
				refreshLayout.setEnableLoadmore(true);
				refreshLayout.resetNoMoreData();
				pageNumber = 1;
				loadData();
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// After pages 1 and 2, load-more asks for page 3; if that fails, the fail callback
				// steps pageNumber back to 2.
				++pageNumber;
				loadData();
			}
		});
	}

	private void initRecycle() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SearchPostAdapter(this, resultData, R.layout.layout_search_post_item);
		recyclerView.setAdapter(adapter);
		// The empty view shows whenever resultData has no items.
		recyclerView.setEmptyView(EmptyView.getEmptyView(this,
				findViewById(R.id.llSearchData),
				R.drawable.ic_empty_search,
				"暂无相关搜索结果"));
		adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
			@Override
			public void onItemClickListner(View view, int position) {
				PostBean bean = resultData.get(position);
				// Type 1 items open the creator's user card; every other type opens the post
				// detail.
				if (bean.getType() == 1) {
					ActivityUtil.toUserCard(SearchPostActivity.this, bean.getCreateUid());
				} else {
					ActivityUtil.toPostDetailActivity(SearchPostActivity.this, bean.getId(), false);
				}
			}
		});
	}

	/**
	 * 搜索功能
	 */
	private void search() {
		// An empty keyword only shows a hint toast and hides the keyboard; nothing is saved or
		// requested.
		if (StringUtil.equals(searchKey, "")) {
			GlobalKt.showToast("请输入搜索内容");
			SoftKeyBoardListener.hideSoftInput(this, edtSearch);
			return;
		}
		// The keyword is saved before the request, so it is recorded even if the request fails.
		cacheSearchRecoard(searchKey);
		findViewById(R.id.llSearch).requestFocus();
		llRecord.setVisibility(View.GONE);
		llSearchData.setVisibility(View.VISIBLE);
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.resetNoMoreData();
		pageNumber = 1;
		loadData();
	}

	private void loadData() {
		// If a put throws, the error is only logged and the request still goes out with the fields
		// set so far.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orgId", mOrgId);
			jsonObject.put("pageSize", GlobalKt.getPageSize());
			jsonObject.put("pageNumber", pageNumber);
			jsonObject.put("keyword", searchKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both the success and the fail callback close this loader.
		showLoad();
		HttpKt.http(http -> {
			http.url = Url.INSTANCE.getOrgMessageLastPost();
			http.paramsJson = jsonObject;
			http.success(it -> {
				closeLoad();
				// Both finish calls run every time, so the spinner stops whether a refresh or a
				// load-more started the request.
				refreshLayout.finishLoadmore();
				refreshLayout.finishRefresh();
				// Page 1 replaces the list; later pages append to it.
				if (pageNumber == 1) {
					resultData.clear();
				}
				List<PostBean> list = ZhaoDataUtils.parseJsonList(it, PostBean.class, "rows", "data");
				try {
					JSONObject object = new JSONObject(it);
					JSONObject Jobject = object.getJSONObject("data");
					// Total matches come from data.total; if they are missing, the exception is
					// logged and the count label keeps its old text.
					int total = Jobject.getInt("total");
					tvCount.setText(total + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A short page marks the last page: with a page size of 10 and 7 rows returned,
				// load-more ends with the no-more-data footer.
				if (list.size() < GlobalKt.getPageSize()) {
					refreshLayout.finishLoadmoreWithNoMoreData();
				}
				resultData.addAll(list);
				adapter.notifyDataSetChanged();
				return null;
			});
			http.fail(it -> {
				closeLoad();
				refreshLayout.finishLoadmore();
				refreshLayout.finishRefresh();
				// Stepping back makes the next load-more request the same page again; page 1 is
				// never decremented.
				if (pageNumber > 1) {
					--pageNumber;
				}
				GlobalKt.showToast(it);
				return null;
			});
			return null;
		});
	}

	private void showRecord() {
		llRecord.setVisibility(View.VISIBLE);
		llSearchData.setVisibility(View.GONE);
		// Tags are rebuilt from stored history each time the panel is shown.
		setTagsViewData(readSearchRecoard());
	}

	/**
	 * Returns an empty, mutable list when nothing is stored; otherwise the content list of the
	 * stored SearchBean.
	 */
	private List<String> readSearchRecoard() {
		List<String> mArrSearchRecoard = new ArrayList<>();
		String content = SPUtil.INSTANCE.read(constRecord);
		if (!StringUtil.isEmpty(content)) {
			ZhaoDataUtils.parseJsonToBean(content, SearchBean.class);
			mArrSearchRecoard = ZhaoDataUtils.parseJsonToBean(content, SearchBean.class).getContent();
		}
		return mArrSearchRecoard;
	}

	private void cleanSearchRecoard() {
		tagContent.removeAllViews();
		// An empty string reads back as no history, so the showRecord call that follows hides the
		// history section.
		SPUtil.INSTANCE.save(constRecord, "");
		showRecord();
	}

	/**
	 * Moves the keyword to the front, dropping any earlier copy, and keeps the 20 most recent:
	 * history [b, a] plus a search for a gives [a, b].
	 */
	private void cacheSearchRecoard(String content) {
		if (StringUtil.isEmpty(content)) return;
		List<String> lst = readSearchRecoard();
		if (lst.isEmpty()) {
			lst.add(content);
		} else {
			try {
				lst.remove(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lst.add(0, content);
			// Only one entry is added per call, so the size here is at most 21 and the oldest
			// entry is dropped.
			if (lst.size() > 20) {
				List<String> l = new ArrayList<>();
				for (int i = 0; i < 20; i++) {
					l.add(lst.get(i));
				}
				lst = l;
			}
		}
		String json = ZhaoDataUtils.parseBeanToJson(new SearchBean(lst));
		SPUtil.INSTANCE.save(constRecord, json);
	}

	private void deleteRecoard() {
		// Removes every queued text from stored history, saves the result and redraws; delList is
		// emptied so a later save does not apply it again.
		List<String> list = readSearchRecoard();
		list.removeAll(delList);
		delList.clear();
		String json = ZhaoDataUtils.parseBeanToJson(new SearchBean(list));
		SPUtil.INSTANCE.save(constRecord, json);
		setTagsViewData(list);
	}

	/**
	 * Rebuilds every tag from scratch; a null or empty list hides the history section instead.
	 */
	private void setTagsViewData(List<String> list) {
		ViewGroup.LayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (list != null && list.size() > 0) {
			findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
			int count = list.size();
			tagContent.removeAllViews();
			for (int i = 0; i < count; i++) {
				View tags = TagsLayout.inflate(this, R.layout.search_tags_layout_textview, null);
				TextView textView = (TextView) tags.findViewById(R.id.tvContemt);
				LinearLayout llClose = tags.findViewById(R.id.llClose);
				ImageView ivClose = tags.findViewById(R.id.ivClose);
				textView.setText(list.get(i));
				if (isDel == 1) {
					llClose.setVisibility(View.VISIBLE);
				} else {
					llClose.setVisibility(View.GONE);
				}
				// Tapping a tag puts its text in the box and searches it, which also moves that
				// text to the front of history.
				textView.setOnClickListener(v1 -> {
					searchKey = ((TextView) v1).getText().toString().trim();
					edtSearch.setText(searchKey);
					search();
				});
				// Each close listener captures the list and its own index so it can queue that
				// entry's text.
				llClose.setOnClickListener(new TagCloseListener(this, tags, list, i));
				tagContent.addView(tags, lp);
			}
		} else {
			findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
		}
	}

	private void loadHotSearch() {
		// Cached hot keywords (type 9, empty key) show at once, and the loader appears only when
		// there is no cache; the network reply then refreshes both the cache and the grid.
		LocalCacheBean bean = DbUtils.checkDataBean("", 9);
		if (bean != null) {
			ParseData(bean.getContent());
		} else {
			showLoad();
		}
		HttpKt.http(http -> {
			http.url = Url.INSTANCE.getHotList();
			http.success(it -> {
				closeLoad();
				// An unchanged reply skips both the database write and the redraw.
				if (bean != null && StringUtil.equals(bean.getContent(), it)) return null;
				if (bean != null) {
					bean.setContent(it);
					DbUtils.updateDataBean(bean);
				} else {
					DbUtils.saveData("", it, 9);
				}
				ParseData(it);
				return null;
			});
			http.fail(it -> {
				closeLoad();
				return null;
			});
			return null;
		});
	}

	private void ParseData(String it) {
		Gson gson = new Gson();
		// Expects a JSON object whose data array holds objects that each have a keyword string.
		JsonObject jsonBase = gson.fromJson(it, JsonObject.class);
		JsonArray jsonArray = jsonBase.getAsJsonArray("data");
		refreshHotSearchLayout(jsonArray);
	}

	private void refreshHotSearchLayout(JsonArray jsonArray) {
		// Cleared first so that a network list replacing the cached one does not add duplicates.
		hotSearchList.clear();
		for (int i = 0; i < jsonArray.size(); i++) {
			JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
			hotSearchList.add(jsonObject.get("keyword").getAsString());
		}
		HotSearchAdapter adapter = new HotSearchAdapter(this, hotSearchList);
		gvHotSearchContent.setAdapter(adapter);
		gvHotSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				searchKey = hotSearchList.get(position);
				edtSearch.setText(searchKey);
				search();
			}
		});
	}

	private void hindRecord() {
		llRecord.setVisibility(View.GONE);
		llSearchData.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Every click passes the FastClickBlockAspect throttle before doOnClick handles
		// it.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * 拦截快速重复点击：间隔足够或点击的是不同的View时才执行
	 */
	private static final void onClickAdvice(SearchPostActivity activity, View v, JoinPoint joinPoint, FastClickBlockAspect aspectObject, ProceedingJoinPoint processer) {
		// With a minimum delay of 500 ms, a second tap on the same view at 300 ms is dropped,
		// while a tap on a different view at 300 ms runs; only same-view repeats within the delay
		// are blocked.
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspectObject) > FastClickBlockAspect.getMinClickDelayTime(aspectObject)) {
			doOnClick(activity, v, processer);
			FastClickBlockAspect.setLastClickTime(aspectObject, currentTimeMillis);
			// The recorded view is the join point's first argument, which is v.
			FastClickBlockAspect.setLastView(aspectObject, (View) processer.getArgs()[0]);
		} else if (FastClickBlockAspect.getLastView(aspectObject) == null ||
				FastClickBlockAspect.getLastView(aspectObject) != processer.getArgs()[0]) {
			FastClickBlockAspect.setLastClickTime(aspectObject, currentTimeMillis);
			FastClickBlockAspect.setLastView(aspectObject, (View) processer.getArgs()[0]);
			doOnClick(activity, v, processer);
		}
	}

	private static final void doOnClick(SearchPostActivity activity, View v, JoinPoint joinPoint) {
		// vDel enters delete mode, tvDelSave leaves it and applies the queued deletions, and
		// tvDelAll asks for confirmation before wiping all history; other ids do nothing.
		switch (v.getId()) {
			case R.id.vDel:
				activity.isDel = 1;
				activity.ivDel.setVisibility(View.GONE);
				activity.llDelete.setVisibility(View.VISIBLE);
				// Redraws so that the existing tags now show their close buttons.
				activity.setTagsViewData(activity.readSearchRecoard());
				break;
			case R.id.tvDelSave:
				activity.isDel = 0;
				activity.ivDel.setVisibility(View.VISIBLE);
				activity.llDelete.setVisibility(View.GONE);
				// isDel is reset before deleteRecoard redraws, so the new tags come out without
				// close buttons.
				activity.deleteRecoard();
				break;
			case R.id.tvDelAll:
				CustomDialog customDialog = new CustomDialog(activity);
				customDialog.setMessage("是否清空搜索记录？");
				customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
				customDialog.setYesOnclickListener("确认", () -> {
					customDialog.dismiss();
					activity.cleanSearchRecoard();
				});
				customDialog.show();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveEvent(MessageEvent event) {
		// A post was updated elsewhere, so results for the current searchKey reload from page 1.
		if (event.getWart() == MessageEvent.UPDATE_CIRCLE_POST) {
			pageNumber = 1;
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

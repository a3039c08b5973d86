/*
 * Lets the user search organizations by keyword for the league named by the orgId intent extra,
 * tick any number of results and send the ticked ones in one batch request. onCreate reads orgId
 * and wires the views, list and refresh layout; an IME search action stores the trimmed text in
 * the static searchKey, and search resets to page 1 before searchData posts the query. Results
 * build up in resultData, which the adapter shares, so each toggle or new page only needs a
 * notify. Further pages come through the load-more listener, which searchData enables only after a
 * full page. Both buttons pass through a click throttle first: one opens a screen to create a
 * sponsor, the other calls submit.
 */
package com.britetia.activity.league;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.league.AddLeagueIntroSponsorAdapter;
import com.britetia.bean.LeagueIntroSponsorBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLeagueIntroSponsorActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are needed because the bar colour set next is white.
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_add_league_intro_sponsor);

        // orgId is sent as unionId by both searchData and submit; it stays null if the extra is
        // absent.
        orgId = getIntent().getStringExtra("orgId");

        // All three must run before any search can happen, because searchData's callbacks use
        // adapter and refreshLayout.
        initView();
        initRecycle();
        initRefresh();
    }

    private EmptyRecyclerView recyclerView;
    private AddLeagueIntroSponsorAdapter adapter;

    private EditText edtSearch;
    private ImageView ivSearchDel;

    private SmartRefreshLayout refreshLayout;

    private TextView tvAddSponsor;
    private TextView tvSubmit;

    /**
     * Being static, the key outlives this activity, so a new instance starts with the last key
     * used.
     */
    public static String searchKey = "";

    String orgId;

    private void initView() {
        findViewById(R.id.layoutBack).setOnClickListener(it -> finish());
        ((TextView) findViewById(R.id.title)).setText("添加发起单位");

        ivSearchDel = findViewById(R.id.iv_search_del);
        edtSearch = findViewById(R.id.edt_search);

        tvAddSponsor = findViewById(R.id.tvAddSponsor);
        tvSubmit = findViewById(R.id.tvSubmit);

        tvAddSponsor.setOnClickListener(new AddSponsorClickListener(this));

        tvSubmit.setOnClickListener(new SubmitClickListener(this));

        // Only the search action stores the key and searches; returning false leaves the editor's
        // default handling of the action in place.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = v.getText().toString().trim();
                search();
            }
            return false;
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
                // The delete icon is shown only while the field has text, for example hidden again
                // after the icon clears it.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });

        // Clearing the text hides the icon through the watcher, but it leaves searchKey and the
        // rows already shown unchanged.
        ivSearchDel.setOnClickListener(it -> {
            edtSearch.setText("");
        });
    }

    private void initRecycle() {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same resultData list, so any change to that list shows after a
        // notify call.
        adapter = new AddLeagueIntroSponsorAdapter(this, resultData, R.layout.layout_add_league_intro_sponsor_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Tapping a row flips its checked flag, and submit later collects every flagged
                // row; the whole list is redrawn.
                resultData.get(position).setCheck(!resultData.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.root), R.drawable.ic_empty_search, "没有关键词命中"));
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Both pull gestures start off; searchData turns load-more on only after a page arrives
        // with a full page of rows.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the fail branch of searchData steps
                // it back so a later retry asks for the same page.
                pageNumber++;
                searchData();
            }
        });
    }

    private void search() {
        // Text of only spaces trims to an empty key, so it also gets the toast and no request is
        // sent.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            return;
        }
        // A new search restarts at page 1, so the success branch drops the rows of the previous
        // key.
        pageNumber = 1;
        searchData();
    }

    final void submit() {
        // Checked rows are gathered in list order, including rows from every loaded page.
        List<LeagueIntroSponsorBean> submitList = new ArrayList<>();
        for (LeagueIntroSponsorBean bean: resultData) {
            if (bean.isCheck()) {
                submitList.add(bean);
            }
        }

        if (submitList.size() == 0) {
            GlobalKt.showToast("请选择组织");
            return;
        }

        // The body holds unionId plus a units array with one object per checked row, carrying its
        // name, logo, introduction and id.
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("unionId", orgId);
            JSONArray jsonArray = new JSONArray();
            for (LeagueIntroSponsorBean bean: submitList) {
                JSONObject object = new JSONObject();
                object.put("initiateUnits", bean.getOrgName());
                object.put("unitLogo", bean.getOrgUrl());
                object.put("unitIntroduce", bean.getOrgIntroduce());
                object.put("orgId", bean.getId());
                jsonArray.put(object);
            }

            paramsJson.put("units", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading indicator stays until either callback closes it; only success also finishes
        // the activity.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionUnitSaveBatch();
            http.paramsJson = paramsJson;
            http.success(obj -> {
                closeLoad();
                GlobalKt.showToast("发送邀请成功");
                finish();
                return null;
            });
            http.fail(obj -> {
                closeLoad();
                GlobalKt.showToast(obj);
                return null;
            });
            return null;
        });
    }

    private List<LeagueIntroSponsorBean> resultData = new ArrayList<>();
    private int pageNumber = 1;

    private void searchData() {
        JSONObject paramsJson = new JSONObject();
        try {
            // The query uses searchKey, not the field's current text.
            paramsJson.put("name", searchKey);
            paramsJson.put("unionId", orgId);
            paramsJson.put("pageSize", GlobalKt.getPageSize());
            paramsJson.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionUnitSelect();
            http.paramsJson = paramsJson;
            http.success(it -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                // Page 1 replaces the rows and later pages append to them.
                if (pageNumber == 1) {
                    resultData.clear();
                }
                List<LeagueIntroSponsorBean> newList = ZhaoDataUtils.parseJsonList(
                        it,
                        LeagueIntroSponsorBean.class,
                        "rows",
                        new String[]{"data"}
                );

                // A short page means there is nothing more: with a page size of 10, 7 rows turn
                // load-more off, while exactly 10 keep it on even if the next page comes back
                // empty.
                if (newList.size() < GlobalKt.getPageSize()) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
                resultData.addAll(newList);
                adapter.notifyDataSetChanged();

                return null;
            });
            http.fail(it -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                // A failed first page keeps pageNumber at 1, so it never drops below the first
                // page.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Holds the activity so the throttled click can open the create screen with its orgId; onClick
     * builds a join point and hands it to onClickAdvice, which decides whether doOnClick runs.
     */
    static class AddSponsorClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final AddLeagueIntroSponsorActivity activity;

        static {
            initClickJoinPoint();
        }

        AddSponsorClickListener(AddLeagueIntroSponsorActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs once per class from the static block, so every onClick reuses one static part
         * describing this listener's onClick signature.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("AddLeagueIntroSponsorActivity.java", AddSponsorClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.AddLeagueIntroSponsorActivity$AddSponsorClickListener",
                            "android.view.View", "v", "", "void"), 84);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within the aspect's minimum delay.
        private static final void onClickAdvice(AddSponsorClickListener listener, View v, JoinPoint joinPoint,
                FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // With a minimum delay of 500 ms and the last click recorded at 1000, a click at 1300
            // gives 300, which is not above 500; it then runs only if the recorded view is null or
            // another view, and otherwise it is dropped. The aspect instance from aspectOf holds
            // the time and view, so both listeners share that one record.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                // In this branch the click runs before the time and view are recorded; in the else
                // branch the record comes first.
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(AddSponsorClickListener listener, View v, JoinPoint joinPoint) {
            // Opens the screen for creating a new sponsor for the same organization.
            ActivityUtil.toCreateLeagueIntroSponsorActivity(listener.activity, listener.activity.orgId);
        }
    }

    /**
     * Follows the same throttle path as AddSponsorClickListener but ends in the activity's submit.
     */
    static class SubmitClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final AddLeagueIntroSponsorActivity activity;

        static {
            initClickJoinPoint();
        }

        SubmitClickListener(AddLeagueIntroSponsorActivity activity) {
            this.activity = activity;
        }

        /**
         * Built once from the static block, describing this listener's onClick so that the advice
         * can read the clicked view back through getArgs.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("AddLeagueIntroSponsorActivity.java", SubmitClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.AddLeagueIntroSponsorActivity$SubmitClickListener",
                            "android.view.View", "v", "", "void"), 90);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within the aspect's minimum delay.
        private static final void onClickAdvice(SubmitClickListener listener, View v, JoinPoint joinPoint,
                FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // A quick second tap on the submit button within the delay is dropped, which keeps the
            // batch from being posted twice, while a tap on another view within the delay still
            // goes through.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(SubmitClickListener listener, View v, JoinPoint joinPoint) {
            // submit does its own checks, so a click with no ticked rows only shows a toast.
            listener.activity.submit();
        }
    }
}

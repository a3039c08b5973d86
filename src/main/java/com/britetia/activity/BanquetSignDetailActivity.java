/*
 * Shows sign-up details for one activity as two paged lists, joined members and onlookers, each in
 * its own pull-to-refresh layout, with a tab row that switches which one is visible. onCreate
 * wires views and listeners through initView, then onResume resets both lists to page 1 and
 * requests them from the same endpoint, told apart by a type parameter of 1 or 2. Each loader
 * keeps its own page counter: a refresh resets it, a load-more raises it, a failure rolls it back
 * and a response overwrites it with the server's pageNo. Tapping the return-money control on a
 * joined row chains two dialogs and ends in a payment dialog carrying an ActSignUpBean.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BanquetSignDetailAdapter;
import com.britetia.adapter.LookMemberAdapter;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.BlessingMemble;
import com.britetia.dialogfragment.ReturnCeremony1DialogFragment;
import com.britetia.dialogfragment.ReturnCeremony2DialogFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.widgets.PaymentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BanquetSignDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Wraps the joined list; onClick shows it for llRegistration and hides it for llLooked.
     */
    private SmartRefreshLayout smartRefresh;

    private SmartRefreshLayout smartRefreshLooked;

    private RecyclerView rv;

    private RecyclerView rvLooked;

    /**
     * Backing list shared with joinAdapate; loadJoinData clears it only when the response reports
     * page 1 and otherwise appends, so the adapter is notified after every change.
     */
    private List<BlessingMemble> joinList = new ArrayList<>();

    private List<BlessingMemble> lookedList = new ArrayList<>();

    private LookMemberAdapter LookAdapate;

    private BanquetSignDetailAdapter joinAdapate;

    private TextView tvJoinedNum, tvLookedNum, tvSignedNum;

    /**
     * Read from the "id" intent extra in initView and sent as actId with both list requests and as
     * birthId of the cash-gift bean; it stays empty until initView runs.
     */
    private String actId = "";

    /**
     * These are 1-based page counters, one per list, kept apart so that paging one tab does not
     * move the other.
     */
    private int joinPageNumber = 1;
    private int lookedPageNumber = 1;

    @Override
    public void onClick(View view) {
        // The two tab cases only swap the visibility of the refresh layouts, so both lists stay
        // loaded and nothing is requested again.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llRegistration:
                smartRefreshLooked.setVisibility(View.GONE);
                smartRefresh.setVisibility(View.VISIBLE);
                break;
            case R.id.llLooked:
                smartRefresh.setVisibility(View.GONE);
                smartRefreshLooked.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_banquet_sign_detail);

        // initView must run here, before onResume, because onResume dereferences smartRefresh and
        // smartRefreshLooked, which initView assigns.
        initView();

    }


    private void initView() {
        actId = getIntent().getStringExtra("id");

        findViewById(R.id.imgBack).setOnClickListener(this);

        findViewById(R.id.llRegistration).setOnClickListener(this);

        findViewById(R.id.llLooked).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvTitle)).setText("报名信息");


        tvJoinedNum = findViewById(R.id.tvJoinedNum);
        tvLookedNum = findViewById(R.id.tvLookedNum);
        tvSignedNum = findViewById(R.id.tvSignedNum);


        initJoinList();

        initLookList();

    }

    private void initJoinList() {
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefresh.setEnableLoadmore(true);
        // Refresh re-enables load-more and clears any no-more-data state that a short page set,
        // then restarts from page 1.
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();//这里是控制需不需要重置状态，重新静置状态
            joinPageNumber = 1;
            loadJoinData();
        });
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            // The counter is raised before the request; on failure loadJoinData lowers it again,
            // so the next load-more asks for the same page.
            joinPageNumber++;
            loadJoinData();
        });

        rvLooked = findViewById(R.id.rvRegistration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLooked.setLayoutManager(layoutManager);
        joinAdapate = new BanquetSignDetailAdapter(this, joinList, R.layout.layout_banquet_sign_detail_item);
        rvLooked.setAdapter(joinAdapate);
        // postion indexes joinList directly, so the list and the adapter must stay in step; clicks
        // on any other child view are ignored.
        joinAdapate.setOnItemClickListner((view, postion) -> {
            BlessingMemble data = joinList.get(postion);
            int id = view.getId();
            if (id == R.id.llReturnMoney) {
                showReturnCeremony1DialogFragment(data);
            } else if (id == R.id.tvPhone) {
                GlobalKt.getCallPhone(this, data.getMobile());
            }
        });
    }


    /**
     * 回贺礼弹框1
     */
    private void showReturnCeremony1DialogFragment(BlessingMemble data) {
        ReturnCeremony1DialogFragment mDialogFragment = ReturnCeremony1DialogFragment.newInstance(data);
        // Only the bean from the first dialog is forwarded; payType is not used.
        mDialogFragment.setOnMethodPaymentCallBack((payType, bean) -> showReturnCeremony2DialogFragment(bean));
        mDialogFragment.show(getFragmentManager(), "dialogFragment");
    }

    /**
     * 回贺礼弹框2
     */
    private void showReturnCeremony2DialogFragment(BlessingMemble data) {
        ReturnCeremony2DialogFragment mDialogFragment = ReturnCeremony2DialogFragment.newInstance(data);
        // Passes this dialog into returnCeremony so that it can be dismissed once payment
        // completes.
        mDialogFragment.setOnMethodPaymentCallBack((sum, text, data2) -> returnCeremony(sum, text, data2, mDialogFragment));
        mDialogFragment.show(getFragmentManager(), "ReturnCeremony2DialogFragment");
    }


    /**
     * 回现金礼
     */
    private void returnCeremony(float sum, String text, BlessingMemble data, ReturnCeremony2DialogFragment fragment) {
        // Builds the payment request: the row's cash-gift id, this activity as birthId, the
        // current user as sender and the row's user as receiver. sum becomes text through
        // String.valueOf, so 8.8f is sent as "8.8".
        ActSignUpBean bean = new ActSignUpBean();
        bean.setUrl(Url.INSTANCE.getRedPacketReturnCeremonyCashGift());
        bean.setId(data.getCashGiftId());
        bean.setBirthId(actId);
        bean.setSendId(GlobalKt.getUserId());
        bean.setType(2);
        bean.setContent(text);
        bean.setMoney(String.valueOf(sum));
        bean.setReceiveId(data.getUserId());
        PaymentDialog dialog = new PaymentDialog(this);
        dialog.setActSignUpBean(bean);
        // The second dialog is dismissed through PaymentDialog's callback rather than here.
        dialog.setOnCallBack(() -> fragment.dismiss());
        dialog.show();

    }

    /**
     * Mirrors initJoinList for the onlooker list but registers no item click handler.
     */
    private void initLookList() {
        smartRefreshLooked = findViewById(R.id.smartRefreshLooked);
        smartRefreshLooked.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLooked.setEnableLoadmore(true);
        smartRefreshLooked.setOnRefreshListener(refreshlayout -> {
            smartRefreshLooked.setEnableLoadmore(true);
            smartRefreshLooked.resetNoMoreData();//这里是控制需不需要重置状态，重新静置状态
            lookedPageNumber = 1;
            loadLookedData();
        });
        smartRefreshLooked.setOnLoadmoreListener(refreshlayout -> {
            lookedPageNumber++;
            loadLookedData();
        });

        rvLooked = findViewById(R.id.rvLooked);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLooked.setLayoutManager(layoutManager);
        LookAdapate = new LookMemberAdapter(this, lookedList, R.layout.layout_look_member_item);
        rvLooked.setAdapter(LookAdapate);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so both lists reload from page 1.
        smartRefresh.resetNoMoreData();
        joinPageNumber = 1;
        loadJoinData();

        smartRefreshLooked.resetNoMoreData();
        lookedPageNumber = 1;
        loadLookedData();

    }


    /**
     * 已加入数据
     */
    private void loadJoinData() {
        // Posts actId, page size, joinPageNumber and type 1; each lambda returns null because the
        // builder expects a return value.
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getBlessGetRegistrationInformation();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("actId", actId);
            h.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            h.getParamsMap().put("pageNumber", joinPageNumber);
            h.getParamsMap().put("type", 1);
            h.success(o -> {
                // Both finish calls run whichever gesture started the load, so neither spinner is
                // left running.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(o, JsonObject.class);
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                // The joined response carries all three counters, so it refreshes the header
                // totals for both tabs.
                tvJoinedNum.setText(data.get("enrolmentNumber").getAsString());
                tvLookedNum.setText(data.get("seeNumber").getAsString());
                tvSignedNum.setText(data.get("signInNumber").getAsString());
                // The server's pageNo replaces the local counter, and page 1 clears the list
                // first, so a refresh replaces the rows instead of appending them.
                joinPageNumber = data.get("blessEnrolList").getAsJsonObject().get("pageNo").getAsInt();
                if (joinPageNumber == 1) {
                    joinList.clear();
                }
                JsonArray array = data.get("blessEnrolList").getAsJsonObject().get("rows").getAsJsonArray();
                // A page shorter than the page size ends paging: with a size of 10, a second page
                // of 4 rows leaves 14 items and blocks load-more until the next refresh. An empty
                // page does the same.
                if (array.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                joinList.addAll(gson.fromJson(array.toString(), new TypeToken<List<BlessingMemble>>() {
                }.getType()));
                joinAdapate.notifyDataSetChanged();
                return null;
            });
            h.fail(f -> {
                // Undoes the load-more increment; page 1 is never lowered, so a failed refresh
                // retries page 1.
                if (joinPageNumber > 1) joinPageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(f);
                return null;
            });
            return null;
        });
    }

    /**
     * 围观数据
     */
    private void loadLookedData() {
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getBlessGetRegistrationInformation();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("actId", actId);
            h.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            h.getParamsMap().put("pageNumber", lookedPageNumber);
            h.getParamsMap().put("type", 2);
            h.success(o -> {
                smartRefreshLooked.finishRefresh();
                smartRefreshLooked.finishLoadmore();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(o, JsonObject.class);
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                // Only the onlooker total is taken from this response; the other two counters come
                // from loadJoinData.
                tvLookedNum.setText(data.get("seeNumber").getAsString());
                lookedPageNumber = data.get("blessEnrolList").getAsJsonObject().get("pageNo").getAsInt();
                if (lookedPageNumber == 1) {
                    lookedList.clear();
                }
                JsonArray array = data.get("blessEnrolList").getAsJsonObject().get("rows").getAsJsonArray();
                if (array.size() < GlobalKt.getPageSize()) {
                    smartRefreshLooked.finishLoadmoreWithNoMoreData();
                }
                lookedList.addAll(gson.fromJson(array.toString(), new TypeToken<List<BlessingMemble>>() {
                }.getType()));
                LookAdapate.notifyDataSetChanged();
                return null;
            });
            h.fail(f -> {
                // Same rollback as in loadJoinData, applied to the onlooker counter.
                if (lookedPageNumber > 1) lookedPageNumber--;
                smartRefreshLooked.finishRefresh();
                smartRefreshLooked.finishLoadmore();
                GlobalKt.showToast(f);
                return null;
            });
            return null;
        });
    }
}

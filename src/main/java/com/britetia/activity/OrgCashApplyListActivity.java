/*
 * Shows an organization's pending cash withdrawal applications in a paged, pull-to-refresh list
 * and lets the reviewer approve or reject each one. onCreate sets up the views and requests page
 * 1. loadData posts the org id, status and paging fields, then parses the returned rows into
 * mApplyList, which the adapter built on the first successful load displays. Tapping a row opens a
 * review popup whose buttons call checkOrgAccount; on success that removes the row and reloads
 * from page 1. Showing and dismissing the popup each run toggleBright, which animates the window
 * alpha between 1 and 0.7 and flips the shared bright flag when it ends.
 */
package com.britetia.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.bean.OrgCashApplyBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AnimUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgCashApplyListActivity extends BaseActivity {

    /**
     * Length of each dim or brighten animation, passed to AnimUtil together with the two alpha
     * bounds below.
     */
    private static final long DURATION = 500;
    private static final float END_ALPHA = 1.0f;
    private static final float START_ALPHA = 0.7f;

    private List<OrgCashApplyBean> mApplyList = new ArrayList<>();
    private CommonAdapter<OrgCashApplyBean> mApplyAdapter;
    /**
     * Page last requested. Refresh resets it to 1, load-more increments it before requesting, and
     * a failed load above page 1 steps it back.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout smartRefresh;
    /**
     * Organization id taken from the "orgId" intent extra; it is sent with both the list request
     * and each review.
     */
    private String mOrgId = "";
    private ListView mListView;
    private AnimUtil animUtil;
    private float bgAlpha = 1.0f;
    /**
     * False means the window is at full alpha, so the next toggleBright dims it; the flag flips
     * once at the end of each animation.
     */
    private boolean bright = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_cashapply_list);

        initView();
        // The first page is requested straight away; the adapter is not built until this request
        // succeeds.
        loadData(1);
    }

    private void initView() {

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        mOrgId = getIntent().getStringExtra("orgId");
        {
            animUtil = new AnimUtil();
        }
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());

        TextView mTvTitle = findViewById(R.id.tvAccount_title);
        mTvTitle.setText("提现审核");

        mListView = findViewById(R.id.lvAccount_list);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Clearing the no-more-data state lets load-more fire again after an earlier page came
            // back short.
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefresh.setOnLoadmoreListener(refreshledout -> {
            // The next page is requested before it is known to exist; the fail handler steps
            // pageNumber back if the request fails.
            pageNumber += 1;
            loadData(pageNumber);
        });
    }

    /**
     * 提现审核
     */
    private void loadData(int p) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("orgId", mOrgId);
            // Status 0 asks for applications not yet reviewed. A reviewed item is removed locally
            // and the list is then reloaded from page 1.
            obj.put("status", 0);
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", p);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgApplyList();
            http.paramsJson = obj;
            http.success(result -> {
                closeLoad();
                // Both are ended here because this one handler serves the initial load,
                // pull-to-refresh and load-more alike.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject root = gson.fromJson(result, JsonObject.class);
                JsonObject data = root.getAsJsonObject("data");
                String m = data.getAsJsonArray("rows").toString();
                // Page 1 replaces the list (initial load, pull-to-refresh and the reload after a
                // review); later pages append to it.
                if (p == 1) {
                    mApplyList.clear();
                }
                List<OrgCashApplyBean> cashapplys = gson.fromJson(m, new TypeToken<List<OrgCashApplyBean>>() {
                }.getType());
                // A page shorter than the page size is taken as the last one. For example, 7 rows
                // with a page size of 10 stops further load-more until resetNoMoreData is called.
                if (cashapplys.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mApplyList.addAll(cashapplys);
                // The adapter is built once, on the first successful response, around mApplyList;
                // later pages reuse it and only notify it of changes.
                if (mApplyAdapter == null) {
                    getAreaCode(mApplyList);
                }
                mApplyAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                // Rolls back the increment made by load-more. For example, a failed page 3 leaves
                // pageNumber at 2, so the next pull asks for page 3 again.
                if (p > 1) {
                    pageNumber = p - 1;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * 审核提现
     */
    private void checkOrgAccount(String id, int status, int position) {
        // status is 1 when the popup's yes button is pressed and 2 when its no button is pressed.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCheckOrgAccount();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", id);
            http.getParamsMap().put("orgId", mOrgId);
            http.getParamsMap().put("status", status);
            http.success(result -> {
                closeLoad();
                GlobalKt.showToast("审核完成");
                // The row with the checked id is removed once the server confirms.
                for (int i = 0; i < mApplyList.size(); i++) {
                    if (StringUtil.equals(id, mApplyList.get(i).getId())) {
                        mApplyList.remove(i);
                        break;
                    }
                }
                mApplyAdapter.notifyDataSetChanged();
                // Reloading from page 1 replaces the list with the server's current pending set,
                // after the local removal has already shown the change.
                smartRefresh.resetNoMoreData();
                pageNumber = 1;
                loadData(pageNumber);
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;

        });
    }

    private void getAreaCode(List<OrgCashApplyBean> areaCodes) {
        // Each row shows the avatar, name, amount prefixed with ¥ and explanation, plus the apply
        // time reformatted from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm.
        mApplyAdapter = new CommonAdapter<OrgCashApplyBean>(OrgCashApplyListActivity.this, R.layout.item_org_cashapply_list, areaCodes) {
            @Override
            protected void convert(ViewHolder holder, OrgCashApplyBean a, int p) {
                showPopCheck(a.getId(), p);
                RoundedImageView mHead = holder.getView(R.id.imghead);
                GlobalKt.showImg(a.getAvatarUrl(), mHead);
                holder.setText(R.id.tvNickName, a.getApplyName());
                holder.setText(R.id.money, "¥ " + a.getApplyMoney());
                holder.setText(R.id.tvApplyInfo, a.getApplyExplain());
                holder.setText(R.id.stateTime, DateUtils.str2Str(a.getApplyTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                TextView mTvNullVerify = holder.getView(R.id.tvNullVerify);
                LinearLayout mLlCashApply = holder.getView(R.id.llCashApply);
                mLlCashApply.setOnClickListener(v -> {
                    // bind the popup to the clicked item, not the last row bound
                    showPopCheck(a.getId(), p);
                    int[] point = new int[2];
                    v.getLocationInWindow(point);
                    // The popup spans the full width, and its top sits 50 pixels above the bottom
                    // of the tapped row. For example, a row at window y 400 that is 120 high puts
                    // the popup at 470.
                    popupView.showAtLocation(v, Gravity.NO_GRAVITY, 0, point[1] + v.getHeight() - 50);
                    toggleBright();
                });
            }
        };
        mListView.setAdapter(mApplyAdapter);
        // When mApplyList is empty, the viewNullData view is shown with an empty-state drawable
        // and text.
        mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.viewNullData), R.drawable.ic_empty_msg, "暂无审核信息"));
        mApplyAdapter.notifyDataSetChanged();
    }

    PopupWindow popupView;

    /**
     * Builds a fresh popup for one application. Each button first dismisses the popup, which
     * triggers the dismiss listener and so toggles the brightness back, and then submits the
     * review.
     */
    final void showPopCheck(String id, int position) {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_review, null);
        view.findViewById(R.id.tvNo).setOnClickListener(v -> {
            popupView.dismiss();
            checkOrgAccount(id, 2, position);
        });
        view.findViewById(R.id.tvYes).setOnClickListener(v -> {
            popupView.dismiss();
            checkOrgAccount(id, 1, position);
        });

        // The final true makes the popup focusable; together with outside touch and a background
        // drawable, this lets a tap outside dismiss it.
        popupView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setTouchable(true);
        popupView.setOutsideTouchable(true);
        popupView.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal, whether by button or by an outside tap, runs toggleBright once to undo
        // the dimming applied on show.
        popupView.setOnDismissListener(() -> toggleBright());
    }

    final void toggleBright() {
        // 三个参数分别为：起始值 结束值 时长，整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(progress -> {
            if (bright) {
                bgAlpha = progress;// 0.7 - 1
            } else {
                // Mirrors the progress so the window dims: progress 0.7 gives 1.0, and progress
                // 1.0 gives 0.7.
                bgAlpha = 1.7f - progress;// 1 - 0.7
            }
            backgroundAlpha(bgAlpha);
        });
        animUtil.addEndListner(animation -> {
            // 在一次动画结束的时候，翻转状态
            bright = !bright;
        });
        animUtil.startAnimator();
    }

    private void backgroundAlpha(float alpha) {
        // Sets the whole activity window's alpha, so the list fades behind the popup while it is
        // shown.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onResume() {
        // This only defers to BaseActivity; nothing is reloaded on resume.
        super.onResume();
    }
}

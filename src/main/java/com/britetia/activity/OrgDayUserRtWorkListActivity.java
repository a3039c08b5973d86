/*
 * Shows a list of report entries for one user on one date in an organization, and fills the header
 * (avatar, name, date and title) from the first entry. onCreate reads three intent extras and
 * builds the views in initView, then loadData posts the extras as JSON. The response refills the
 * shared mApplyList, which both the adapter and the click handler read. initView must run before
 * loadData, because the request uses the extras and its callback writes to the views and adapter
 * that initView creates.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgDayUserEpidemicAdapter;
import com.britetia.bean.OrgDayEpidemicUserBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgDayUserRtWorkListActivity extends BaseActivity {

    private OrgDayUserEpidemicAdapter mApplyAdapter;
    private EmptyRecyclerView mListView;
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place
     * rather than replaced.
     */
    private List<OrgDayEpidemicUserBean> mApplyList = new ArrayList<>();

    private String mRelationId, mCreateUid, mTjDate;
    private TextView tvTitle,tvUserName,tvTjTime;
    private RoundedImageView ivUserPhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_day_user_rtwork_list);
        initView();
        loadData();
    }

    private void initView() {
        // If an extra is missing, its value is null, and JSONObject.put with a null value leaves
        // that key out of the request.
        mRelationId = getIntent().getStringExtra("relationId");
        mCreateUid = getIntent().getStringExtra("createUid");
        mTjDate = getIntent().getStringExtra("tjDate");
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        tvTitle = findViewById(R.id.tvTitle);
        ivUserPhoto = findViewById(R.id.ivUserPhoto);
        tvUserName = findViewById(R.id.tvUserName);
        tvTjTime = findViewById(R.id.tvTjTime);
        mListView = findViewById(R.id.lvAccount_list);
        LinearLayoutManager mangaer = new LinearLayoutManager(this);
        mListView.setLayoutManager(mangaer);
        mApplyAdapter = new OrgDayUserEpidemicAdapter(this, mApplyList,
                R.layout.item_day_user_epidemic_list, "");
        mApplyAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Position indexes mApplyList directly, so adapter rows must stay in list order.
                OrgDayEpidemicUserBean orgDayEpidemicUserBean = mApplyList.get(position);
                ActivityUtil.toDailyAttendanceCardDetailActivity(OrgDayUserRtWorkListActivity.this,orgDayEpidemicUserBean.getId());
            }
        });
        mListView.setAdapter(mApplyAdapter);
    }

    private void setDataByLoad(){
        // With an empty result the header keeps its layout defaults; only entry 0 is read for it.
        if (mApplyList.size() > 0){
            OrgDayEpidemicUserBean orgDayEpidemicUserBean = mApplyList.get(0);
            GlobalKt.showImg(orgDayEpidemicUserBean.getAvatarUrl(),ivUserPhoto);
            tvUserName.setText(orgDayEpidemicUserBean.getReportName());
            tvTjTime.setText(orgDayEpidemicUserBean.getDate());
            // The title is the report name followed by a fixed suffix.
            tvTitle.setText(orgDayEpidemicUserBean.getReportName()+"详情");
        }
    }

    private void loadData() {
        showLoad();
        JSONObject jsonObj = new JSONObject();
        // If a put fails, the error is reported and the request is still sent with whatever keys
        // were already added.
        try {
            jsonObj.put("orgId", mRelationId);
            jsonObj.put("createUid", mCreateUid);
            jsonObj.put("date", mTjDate);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.setUrl(Url.INSTANCE.getReportRwList());
            it.setParamsJson(jsonObj);
            it.success(res->{
                // Called on both the success and failure paths so the indicator from showLoad is
                // always dismissed.
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(res, JsonObject.class);
                // The "data" array is turned back into text and parsed through a TypeToken, so
                // Gson keeps the element type OrgDayEpidemicUserBean.
                String json = jsonObject.getAsJsonArray("data").toString();
                mApplyList.clear();
                mApplyList.addAll(gson.fromJson(json, new TypeToken<List<OrgDayEpidemicUserBean>>() {
                }.getType()));
                // The header is set from the new list before the adapter is told to redraw.
                setDataByLoad();
                mApplyAdapter.notifyDataSetChanged();
                return null;
            });
            it.fail(res->{
                closeLoad();
                GlobalKt.showToast(res);
                return null;
            });
            return null;
        });
    }

    /**
     * Nothing reloads here; the list is fetched only once, from onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Lists every report one person filed for a relation on a given day and opens a report's detail on
 * tap. initView reads relationId, createUid and tjDate from the intent and sets up the list;
 * loadData then posts those three values in one request, replaces mApplyList with the data array
 * of the reply and fills the header from its first entry. There is no paging or refresh; the list
 * is loaded once per onCreate.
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

public class OrgDayUserEpidemicListActivity extends BaseActivity {
    private TextView tvTitle;
    private RoundedImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvTjTime;

    private EmptyRecyclerView mListView;
    private List<OrgDayEpidemicUserBean> mApplyList = new ArrayList<>();
    private OrgDayUserEpidemicAdapter mApplyAdapter;

    /**
     * Request keys read from the intent; they are sent unchanged as relationId, createUid and
     * date.
     */
    private String mRelationId;
    private String mCreateUid;
    private String mTjDate;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(OrgDayUserEpidemicListActivity.this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_day_user_epidemic_list);

        initView();
        loadData();
    }

    private void initView() {
        mRelationId = getIntent().getStringExtra("relationId");
        mCreateUid = getIntent().getStringExtra("createUid");
        mTjDate = getIntent().getStringExtra("tjDate");

        findViewById(R.id.llBack1).setOnClickListener(view -> {
            finish();
        });
        tvTitle = findViewById(R.id.tvTitle);
        ivUserPhoto = findViewById(R.id.ivUserPhoto);
        tvUserName = findViewById(R.id.tvUserName);
        tvTjTime = findViewById(R.id.tvTjTime);

        mListView = findViewById(R.id.lvAccount_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        mApplyAdapter = new OrgDayUserEpidemicAdapter(this, mApplyList,R.layout.item_day_user_epidemic_list,"");
        mApplyAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Opens the report detail for the tapped row's id.
                OrgDayEpidemicUserBean epidemicListBean = mApplyList.get(position);
                ActivityUtil.toReportEpidemicDetailActivity(OrgDayUserEpidemicListActivity.this, epidemicListBean.getId());
            }
        });
        mListView.setAdapter(mApplyAdapter);
    }

    /**
     * Takes the photo, name, date and title from the first report, since the request is filtered
     * by one createUid; an empty list leaves the header unchanged.
     */
    private void setDataByLoad() {
        if (mApplyList.size() > 0) {
            OrgDayEpidemicUserBean epidemicListBean = mApplyList.get(0);
            GlobalKt.showImg(epidemicListBean.getAvatarUrl(), ivUserPhoto);
            tvUserName.setText(epidemicListBean.getReportName());
            tvTjTime.setText(epidemicListBean.getDate());

            tvTitle.setText(epidemicListBean.getReportName() + "详情");
        }
    }

    private void loadData() {
        showLoad();
        JSONObject obj = new JSONObject();
        try {
            obj.put("relationId", mRelationId);
            obj.put("createUid", mCreateUid);
            obj.put("date", mTjDate);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getReportList();
            http.paramsJson = obj;
            http.success((data) -> {
                closeLoad();
                Gson gs = new Gson();
                //list
                String rows = gs.fromJson(data, JsonObject.class)
                        .getAsJsonArray("data")
                        .toString();
                // The list is cleared first, so a repeat load replaces rather than appends.
                mApplyList.clear();
                mApplyList.addAll(gs.fromJson(rows, new TypeToken<List<OrgDayEpidemicUserBean>>() {
                }.getType()));

                // The header is filled before the adapter redraws, both from the same new list.
                setDataByLoad();
                mApplyAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail((code) -> {
                closeLoad();
                // A failure closes the spinner and shows the error as a toast, leaving any earlier
                // rows in place.
                GlobalKt.showToast(code);
                return null;
            });
            return null;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}

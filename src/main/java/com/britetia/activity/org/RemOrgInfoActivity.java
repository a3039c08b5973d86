/*
 * Shows one organisation's details, fetched by the "id" intent extra, along with a horizontal
 * strip of its users and a vertical list of further organisations. onCreate runs initView,
 * initRecyclerView and loadData in that order, and loadData's success callback hands the parsed
 * bean to initData. initData fills the text and image views and appends to the two lists that were
 * handed to the adapters earlier. Tapping a user opens that user's card. Tapping an organisation
 * opens another instance of this same screen for it, and the "more" row opens RemOrgListActivity.
 */
package com.britetia.activity.org;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.org.HomeRemOrgAdapter;
import com.britetia.adapter.org.HomeRemUserAdapter;
import com.britetia.bean.MyOrgListBean;
import com.britetia.bean.MyOrgUserListBean;
import com.britetia.bean.OrgInfoNewBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class RemOrgInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "id" intent extra in initView; it is the only parameter sent to the intro
     * request.
     */
    private String mId;
    /**
     * Null until the request succeeds, and initData reads it only from that success callback.
     */
    private OrgInfoNewBean mInfoBean;

    private LinearLayout llOrgMore;
    private TextView tvOrgName;
    private ImageView rIvOrgUrl;
    private TextView tvAdr, tvPhone, tvContent;
    private NoScrollRecyclerView rvOrgUserCard, rvOrgList;

    private HomeRemUserAdapter mUserAdapter;
    /**
     * Backs the horizontal user strip, and the click handler indexes it by adapter position, so
     * its order must match what the adapter shows.
     */
    private List<MyOrgUserListBean> mUserList = new ArrayList<>();
    private HomeRemOrgAdapter mOrgRemAdapter;
    private List<MyOrgListBean> mRemOrgList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏使用深色字体
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_rem_org_info);
        // initView must run first because it reads mId and binds the views; initRecyclerView must
        // come before loadData because initData notifies both adapters.
        initView();
        initRecyclerView();
        loadData();
    }

    private void initView() {
        mId = getIntent().getStringExtra("id");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("商会简介");

        findViewById(R.id.ivBack).setOnClickListener(this);
        rvOrgUserCard = findViewById(R.id.rvOrgUserCard);
        rIvOrgUrl = findViewById(R.id.rIvOrgUrl);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvAdr = findViewById(R.id.tvAdr);
        tvPhone = findViewById(R.id.tvPhone);
        tvContent = findViewById(R.id.tvContent);
        rvOrgUserCard = findViewById(R.id.rvOrgUserCard);
        rvOrgList = findViewById(R.id.rvOrgList);
        llOrgMore = findViewById(R.id.llOrgMore);
        llOrgMore.setOnClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(this);
        // Horizontal orientation makes the user cards scroll sideways in one row.
        layoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOrgUserCard.setLayoutManager(layoutManager0);
        mUserAdapter = new HomeRemUserAdapter(this, mUserList, R.layout.item_home_join_org_user_list);
        mUserAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int Position) {
                // The position indexes mUserList directly, so a click before the data arrives has
                // no items to resolve.
                ActivityUtil.toUserCard(RemOrgInfoActivity.this, mUserList.get(Position).getId());
            }
        });
        rvOrgUserCard.setAdapter(mUserAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rvOrgList.setLayoutManager(layoutManager1);
        mOrgRemAdapter = new HomeRemOrgAdapter(this, mRemOrgList, R.layout.item_rem_org_list);
        mOrgRemAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int Position) {
                // Starts a fresh copy of this activity for the tapped organisation, stacked on
                // top, so Back returns to the current one.
                startActivity(new Intent(RemOrgInfoActivity.this, RemOrgInfoActivity.class)
                        .putExtra("id", mRemOrgList.get(Position).getId()));
            }
        });
        rvOrgList.setAdapter(mOrgRemAdapter);
    }

    // 快速重复点击由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llOrgMore:
                // The full recommended list carries no id, because that screen loads pages without
                // one.
                startActivity(new Intent(RemOrgInfoActivity.this, RemOrgListActivity.class));
                break;
        }
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            // If the extra was missing, mId is null and org.json's put leaves the "id" key out of
            // the body.
            object.put("id", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCocIntro();
            http.paramsJson = object;
            http.success(content -> {
                // Only the "data" field of the response is parsed into the bean.
                mInfoBean = GsonTools.changeGsonToBean(content, "data", OrgInfoNewBean.class);
                initData();
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    private void initData() {
        GlobalKt.showImg(mInfoBean.getOrgUrl(), rIvOrgUrl);
        tvOrgName.setText(mInfoBean.getOrgName());
        // Address and phone rows are hidden when empty instead of showing a blank line.
        if (StringUtil.isEmpty(mInfoBean.getAddress())){
            tvAdr.setVisibility(View.GONE);
        } else {
            tvAdr.setVisibility(View.VISIBLE);
            tvAdr.setText(mInfoBean.getAddress());
        }
        if (StringUtil.isEmpty(mInfoBean.getLinkTel())){
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(mInfoBean.getLinkTel());
        }
        // The intro arrives as HTML; it is reduced to plain text both for the emptiness check and
        // for display, so markup with no text still gets the placeholder message.
        if (StringUtil.isEmpty(HtmlUtil.getTextFromHtml(mInfoBean.getOrgIntroduce()))){
            tvContent.setText("该商会暂时没有填写简介信息。");
        } else {
            tvContent.setText(HtmlUtil.getTextFromHtml(mInfoBean.getOrgIntroduce()));
        }
        // The lists are only appended, never cleared, which relies on loadData running just once,
        // from onCreate.
        mRemOrgList.addAll(mInfoBean.getCocList());
        mUserList.addAll(mInfoBean.getUserList());
        mUserAdapter.notifyDataSetChanged();
        mOrgRemAdapter.notifyDataSetChanged();
    }
}

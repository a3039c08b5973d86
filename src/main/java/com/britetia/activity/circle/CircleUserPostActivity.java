/*
 * Shows one member's posts inside a circle. onCreate reads the circle id, the circle header and
 * the member from the launching Intent. initView fills the header, blurs the circle image into the
 * cover, sets up the list and adapter, then starts the first page load. loadData sends a JSON
 * request for the current page; on success it replaces or extends the list, advances the page and
 * tells the refresh layout whether more pages remain. Pull-to-refresh restarts from page 1, while
 * load-more requests whatever page the last success left in pageNumber.
 */
package com.britetia.activity.circle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.CirclePostAdapter;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CircleMemberBean;
import com.britetia.bean.PostBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子里用户所有帖子
 */
public class CircleUserPostActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivUserAvatar;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private ImageView ivUserUrl;
    private ImageView ivCover;
    private TextView tvMemberPostNum;
    private TextView tvCircleName1;
    private TextView tvUserName;
    private TextView tvUserName1;
    private TextView tvPostNumber;

    private CirclePostAdapter adapter;
    private String orgId;
    /**
     * Member whose posts are listed; its user id is sent as uid in every request.
     */
    private CircleMemberBean data;
    private List<PostBean> list = new ArrayList<>();

    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so a
     * failed or empty load asks for the same page again.
     */
    private int pageNumber = 1;
    private CircleHomeBean circleHomeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and above, content is laid out under a transparent status bar so the cover
        // image shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_circle_user_post);

        // These extras are read before initView, which dereferences circleHomeBean and data
        // without null checks, so the caller must supply both.
        orgId = getIntent().getStringExtra("orgId");
        circleHomeBean = (CircleHomeBean) getIntent().getSerializableExtra("circleHomeBean");
        data = (CircleMemberBean) getIntent().getSerializableExtra("data");

        initView();
    }

    private void initView() {
        findViewById(R.id.llBack).setOnClickListener(this);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        ivUserUrl = findViewById(R.id.ivUserUrl);
        ivCover = findViewById(R.id.ivCover);
        tvMemberPostNum = findViewById(R.id.tvMemberPostNum);
        tvCircleName1 = findViewById(R.id.tvCircleName1);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserName1 = findViewById(R.id.tvUserName1);
        tvPostNumber = findViewById(R.id.tvPostNumber);

        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivUserAvatar);
        GlobalKt.showImg(data.getAvatarUrl(), ivUserUrl);
        tvCircleName1.setText(circleHomeBean.getOrgName());
        tvUserName.setText(circleHomeBean.getApplyName());
        tvUserName1.setText(data.getApplyName());
        // Starts with the member's own count; each successful loadData overwrites it with the
        // server's total.
        tvPostNumber.setText("" + data.getPostNumber());
        tvMemberPostNum.setText(String.format(Locale.CHINA, "成员 %s  帖子 %s", StringUtil.getIntToStr(circleHomeBean.getPeopleNumber()), StringUtil.getIntToStr(circleHomeBean.getPostNumber())));

        // The circle image is loaded as a Bitmap so it can be blurred with value 2 and then passed
        // through zoomBitmap with 100, 100 before becoming the cover.
        Glide.with(this).asBitmap().load(circleHomeBean.getOrgUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int blurValue = 2;
                ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, blurValue), 100, 100));
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.emptyView), R.drawable.ic_empty_news, "暂无帖子"));

        // The adapter gets this same list instance, so loadData changes the list in place and
        // notifies the adapter. Replacing the field with a new list would leave the adapter
        // showing the old one. The last argument is true only when getIsOrg() returns 1.
        adapter = new CirclePostAdapter(this, list, R.layout.item_post_view, false, circleHomeBean.getIsOrg() == 1);
        recyclerView.setAdapter(adapter);

        initRefresh();

        loadData();
    }

    private void loadData() {
        // Explicit outer reference used by the callbacks below to reach the refresh layout, list
        // and page counter.
        CircleUserPostActivity activity = CircleUserPostActivity.this;
        JSONObject object = new JSONObject();
        // A JSONException is only logged; the request is still sent with whichever fields were put
        // before it.
        try {
            object.put("orgId", orgId);
            object.put("uid", data.getUserId());
            object.put("pageSize", GlobalKt.getPageSize());
            object.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgCircleGetUserPostList();
            h.paramsJson = object;
            h.success(o -> {
                activity.smartRefresh.finishRefresh();
                activity.smartRefresh.finishLoadmore();
                int total = GsonTools.getGsonInt(o, "total");
                activity.tvPostNumber.setText("" + total);
                List<PostBean> data = GsonTools.parseJsonList(o, PostBean.class, "rows", "data");
                // On page 1 the old rows are dropped, so a refresh replaces the list instead of
                // appending duplicates.
                if (activity.pageNumber == 1) {
                    activity.list.clear();
                    activity.adapter.notifyDataSetChanged();
                }
                // With a page size of 10, ten rows advance pageNumber and keep load-more open.
                // Four rows are appended, advance the page and mark no more data. Zero rows
                // disable load-more and leave pageNumber unchanged.
                if (data.size() > 0) {
                    activity.list.addAll(data);
                    activity.adapter.notifyDataSetChanged();
                    activity.pageNumber++;
                    if (data.size() < GlobalKt.getPageSize()) {
                        activity.smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    // Stays disabled until a pull-to-refresh turns it back on.
                    activity.smartRefresh.setEnableLoadmore(false);
                }
                return null;
            });
            // Both animations are stopped so the indicator does not keep spinning. pageNumber is
            // unchanged, so the next load-more retries the same page.
            h.fail(m -> {
                activity.smartRefresh.finishRefresh();
                activity.smartRefresh.finishLoadmore();
                GlobalKt.showToast(m);
                return null;
            });
            return null;
        });
    }

    private void initRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // Undoes both the disabled load-more left by an empty page and the no-more-data
                // state left by a short page, before reloading from page 1.
                smartRefresh.setEnableLoadmore(true);
                smartRefresh.resetNoMoreData();
                pageNumber = 1;
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // Relies on pageNumber having been advanced by the previous successful load.
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The back area is the only view registered with this listener; it closes the screen.
        if (i == R.id.llBack) {
            finish();
        }
    }
}

/*
 * Shows one organisation honour entry fetched by id. loadData requests the detail and stores it in
 * mPolicyBean. With exactly one attachment, it first loads that image as a bitmap only to learn
 * its size, then calls refreshLayout; with any other attachment count, refreshLayout runs at once.
 * refreshLayout fills the text, then shows a single image in a portrait or landscape view chosen
 * from that size, or several images in a grid. Each image tap opens the picture previewer at the
 * tapped position.
 */
package com.britetia.activity.org;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.heytap.mcssdk.utils.LogUtil;
import com.squareup.picasso.Picasso;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.HeadListAdapter;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织荣誉详情
 *
 */
public class OrgHonorActivity extends BaseActivity implements View.OnClickListener {


    NoScrollRecyclerView rv;
    TextView tvMsgTitle;
    ImageView cpLogo;
    TextView tvName;
    ImageView ivImage1;
    ImageView ivImage2;
    ImageView ivAuthStatus;
    private String id;
    /**
     * Set by loadData's success callback, which also stores the measured image size on it.
     * refreshLayout reads it without a null check, so refreshLayout must only run after a
     * successful fetch.
     */
    ChanceCollectsBean mPolicyBean;

    TextView tvTime;
    TextView tvContent;

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_honor_detail);
        id = getIntent().getStringExtra("id");
        findViewById(R.id.ivBack).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("荣誉详情");
        tvMsgTitle = findViewById(R.id.tvMsgTitle);
        cpLogo = findViewById(R.id.cpLogo);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);
        ivImage1 = findViewById(R.id.ivImage1);
        ivImage2 = findViewById(R.id.ivImage2);
        ivAuthStatus = findViewById(R.id.ivAuthStatus);
        rv = findViewById(R.id.rv);
        loadData();
    }

    /**
     * 网络请求
     */
    private void loadData() {
        final OrgHonorActivity activity = this;
        final JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", 2100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(httpBuild -> {
            httpBuild.url = Url.INSTANCE.getPolicyListDetail();
            httpBuild.paramsJson = json;
            httpBuild.success(result -> {
                activity.closeLoad();
                GsonTools.getInstance();
                mPolicyBean = GsonTools.changeGsonToBean(result, "data", ChanceCollectsBean.class);
                // A single attachment needs its size to choose between the portrait and landscape
                // views, so refreshLayout waits until the bitmap arrives. If loading fails,
                // refreshLayout still runs, with no size stored.
                if (mPolicyBean.getAttachments().size() == 1) {
                    Glide.with(OrgHonorActivity.this)
                            .asBitmap()
                            .load(mPolicyBean.getAttachments().get(0).getUrl() + "?imageView2/1/interlace/1/q/5/ignore-error/1")
                            .into(new SimpleTarget<Bitmap>() {
                                      @Override
                                      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                          int imgWidth = resource.getWidth();
                                          int imgHeight = resource.getHeight();
                                          LogUtil.d("width " + imgWidth);
                                          LogUtil.d("height " + imgHeight);
                                          mPolicyBean.setImgH(imgHeight);
                                          mPolicyBean.setImgw(imgWidth);
                                          refreshLayout();
                                      }

                                      @Override
                                      public void onLoadFailed(Drawable errorDrawable) {
                                          refreshLayout();
                                      }
                                  }
                            );
                } else {
                    // Zero or several attachments need no measuring, so the layout is filled
                    // straight away.
                    refreshLayout();
                }
                return null;
            });
            httpBuild.fail(error -> {
                activity.closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    /**
     * 刷新界面
     */
    final void refreshLayout() {
        GlobalKt.showImg(mPolicyBean.getOrgUrl(), cpLogo);
        tvName.setText(mPolicyBean.getOrgName());
        tvTime.setText(mPolicyBean.getCreatedDateStr());
        tvMsgTitle.setText(mPolicyBean.getTitle());
        tvContent.setText(mPolicyBean.getContent());
        // The attachment URLs are kept in their original order. This one list backs both the
        // single-image preview and the grid adapter, so a tapped position is directly an index
        // into it.
        List<String> list = new ArrayList<>();
        for (AttachmentsBean bean : mPolicyBean.getAttachments()) {
            list.add(bean.getUrl());
        }

        if (mPolicyBean.getAuthStatus() == 2) {
            ivAuthStatus.setVisibility(View.VISIBLE);
        } else {
            ivAuthStatus.setVisibility(View.GONE);
        }

        if (list.size() == 1) {
            /*一张图片*/
            rv.setVisibility(View.GONE);
            String iamgUrl = list.get(0) + "?imageView2/1/interlace/1/q/10/ignore-error/1";
            // Without a stored size, for example after the bitmap failed to load, neither image
            // view is changed here and the single image is loaded into neither.
            if (mPolicyBean.getImgw() > 0 && mPolicyBean.getImgH() > 0) {
                // A width-to-height ratio below 1 means a portrait image. 800x1200 gives about
                // 0.67 and uses ivImage2, while 1200x800 gives 1.5 and a square image gives 1.0,
                // both of which use ivImage1.
                if ((((float) mPolicyBean.getImgw() / (float) mPolicyBean.getImgH())) < 1) {
                    /*宽 < 高, 竖图*/
                    ivImage1.setVisibility(View.GONE);
                    ivImage2.setVisibility(View.VISIBLE);
                    Picasso.get().load(iamgUrl).into(ivImage2);
                } else {
                    ivImage1.setVisibility(View.VISIBLE);
                    ivImage2.setVisibility(View.GONE);
                    Picasso.get().load(iamgUrl).into(ivImage1);
                }
            }
            final OrgHonorActivity activity = this;
            // Both single-image views open the previewer at index 0, after first posting a
            // MessageEvent with NO_REFRESH_ORG_DRTAIL on the default EventBus.
            ivImage1.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity(activity, list, 0);
            });
            ivImage2.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity(activity, list, 0);
            });
        } else {
            /*多张或没有图片*/
            ivImage1.setVisibility(View.GONE);
            ivImage2.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // Two or four images use two columns, filling one or two rows. Any other count,
            // including zero or three, uses three columns, so five images give a row of three and
            // a row of two.
            if (list.size() == 2 || list.size() == 4) {
                rv.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                rv.setLayoutManager(new GridLayoutManager(this, 3));
            }
            HeadListAdapter headAdapter = new HeadListAdapter(this, list, R.layout.layout_org_member_home_item_image);
            final OrgHonorActivity activity = this;
            headAdapter.setOnItemClickListner((view, position) -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity(activity, list, position);
            });
            rv.setAdapter(headAdapter);
        }
    }

}

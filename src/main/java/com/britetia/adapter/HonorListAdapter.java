/*
 * Binds each collected entry to a timeline row showing the organisation logo and name, title, a
 * day label, a year heading and its attachment images. A single image goes into one of two fixed
 * image views, chosen by aspect ratio. Any other count is shown in a nested grid backed by a fresh
 * HeadListAdapter. Every image tap posts a NO_REFRESH_ORG_DRTAIL event on the default EventBus,
 * then opens the preview activity with the entry's full URL list and the tapped index.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.britetia.R;
import com.britetia.activity.HeadListAdapter;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DateUtils;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Timeline of entries. A year heading appears on the first row and wherever the year differs from
 * the row above.
 */
public class HonorListAdapter extends BaseRecyclerViewAdapter<ChanceCollectsBean> implements View.OnClickListener {


    private Context mCxt;

    public HonorListAdapter(Context cxt, List<ChanceCollectsBean> list, int layout) {
        super(cxt, list, layout);
        this.mCxt = cxt;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ChanceCollectsBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivImage1 = holder.getView(R.id.ivImage1);
        ImageView ivImage2 = holder.getView(R.id.ivImage2);
        ImageView cpLogo = holder.getView(R.id.cpLogo);
        TextView orgName = holder.getView(R.id.orgName);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvYear = holder.getView(R.id.tvYear);
        TextView tvDay = holder.getView(R.id.tvDay);

        GlobalKt.showImg(data.getOrgUrl(), cpLogo);
        orgName.setText(data.getOrgName());
        tvTitle.setText(data.getTitle());
        // getStartTime must hold epoch milliseconds as a decimal string; otherwise Long.parseLong
        // throws NumberFormatException and the bind fails.
        Date d = new Date(Long.parseLong(data.getStartTime()));
        String year = DateUtils.date2Str(d, "yyyy");
        // Row 0 always shows its year.
        if (position == 0) {
            tvYear.setText(year + "年");
            tvYear.setVisibility(View.VISIBLE);
        } else {
            // The comparison is against the previous item in the data list, so the headings follow
            // list order. For example, entries from 2019, 2019 and 2018 show headings on rows 0
            // and 2 only.
            String oldYearDate = DateUtils.date2Str(new Date(Long.parseLong(mData.get(position - 1).getStartTime())), "yyyy");
            if (!oldYearDate.equals(year)) {
                tvYear.setText(year + "年");
                tvYear.setVisibility(View.VISIBLE);
            } else {
                tvYear.setVisibility(View.GONE);
            }
        }
        // Month and day are unpadded, so the 5th of March shows as 3月5日.
        tvDay.setText(DateUtils.date2Str(d, "M月d日"));

        List<String> urls = new ArrayList<>();
        for (AttachmentsBean url : data.getAttachments()) {
            urls.add(url.getUrl());
        }

        NoScrollRecyclerView gridView = holder.getView(R.id.rvChanceImage);
        // Exactly one attachment bypasses the grid; zero, two or more take the grid branch below.
        if (urls.size() == 1) {
            gridView.setVisibility(View.GONE);
            // The fixed query is added only on this single-image path; the preview and the grid
            // receive the bare URLs.
            String urlVb = urls.get(0) + "?imageView2/1/interlace/1/q/10/ignore-error/1";
            // Without a positive width and height the ratio cannot be judged, so ivImage1 is used.
            if (data.getImgw() > 0 && data.getImgH() > 0) {
                // A ratio below 1 means the image is narrower than it is tall. For example, 300 by
                // 600 goes to ivImage2, while 600 by 300 or a square goes to ivImage1.
                if (data.getImgw() / data.getImgH() < 1) { // 长图
                    ivImage1.setVisibility(View.GONE);
                    ivImage2.setVisibility(View.VISIBLE);
                    Picasso.get().load(urlVb).into(ivImage2);
                } else {
                    ivImage1.setVisibility(View.VISIBLE);
                    ivImage2.setVisibility(View.GONE);
                    Picasso.get().load(urlVb).into(ivImage1);
                }
            } else {
                ivImage1.setVisibility(View.VISIBLE);
                ivImage2.setVisibility(View.GONE);
                Picasso.get().load(urlVb).into(ivImage1);
            }

            // Listeners are set on both views, so whichever one is visible opens the preview at
            // index 0.
            ivImage1.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) holder.getRootView().getContext(), urls, 0);
            });
            ivImage2.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) holder.getRootView().getContext(), urls, 0);
            });
        } else {
            ivImage1.setVisibility(View.GONE);
            ivImage2.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Two or four images use two columns, giving a 2x2 block for four. Other counts use
            // three columns, so three images fill one row and five take two rows. An empty
            // attachment list also reaches this branch and gets an empty three-column grid.
            if (urls.size() == 2 || urls.size() == 4) {
                gridView.setLayoutManager(new GridLayoutManager(holder.getRootView().getContext(), 2));
            } else {
                gridView.setLayoutManager(new GridLayoutManager(holder.getRootView().getContext(), 3));
            }
            // A new nested adapter and layout manager are built on every bind, so a recycled row
            // always shows this entry's URLs.
            HeadListAdapter HeadListAdapter = new HeadListAdapter(holder.getRootView().getContext(), urls, R.layout.layout_org_member_home_item_image);
            HeadListAdapter.setOnItemClickListner((v, position1) -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) holder.getRootView().getContext(), urls, position1);
            });
            gridView.setAdapter(HeadListAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}

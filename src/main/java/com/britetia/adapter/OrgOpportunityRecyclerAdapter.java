/*
 * Binds OrgBusinessBean items into list rows: avatar, title, optional content, time and attachment
 * images, shown either as one large image or as a grid of thumbnails. Row taps and taps on entries
 * of a per-row "more" popup both go to the base class's onItemClickListner, each carrying the row
 * position in the clicked view's tag, so that listener must tell them apart by the clicked view.
 * Chat and avatar taps are handled by separate listener objects that hold this adapter. The popup
 * entry handler reaches the current popup through the shared mCustomPopWindow field.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.R;
import com.britetia.activity.HeadListAdapter;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.OrgBusinessBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrgOpportunityRecyclerAdapter extends BaseRecyclerViewAdapter<OrgBusinessBean> implements View.OnClickListener {

    /**
     * Set only by the constructor; it lets non-creators see the popup's second entry.
     */
    private boolean isAdmin = false;

    Context context;
    /**
     * Holds the most recently built popup, so an entry tap dismisses whichever popup is current.
     */
    private CustomPopWindow mCustomPopWindow;

    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {

        // The position comes from the Integer tag that bindData writes on the root view; the cast
        // fails for a view without one.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    public OrgOpportunityRecyclerAdapter(Context context, List<OrgBusinessBean> list, int mLayoutId, boolean isAdmin) {
        super(context, list, mLayoutId);
        this.context = context;
        this.isAdmin = isAdmin;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, OrgBusinessBean data, int position) {
        // The tag is rewritten on every bind because holders are recycled, otherwise a tap would
        // report an old position.
        viewHolder.getRootView().setOnClickListener(this);
        viewHolder.getRootView().setTag(position);

        ImageView topImage = viewHolder.getView(R.id.ivHead);
        ImageView ivMore = viewHolder.getView(R.id.ivMore);
        ImageView ivImage1 = viewHolder.getView(R.id.ivImage1);
        ImageView ivImage2 = viewHolder.getView(R.id.ivImage2);
        TextView tvTitle = viewHolder.getView(R.id.tvTitle);
        TextView tvContent = viewHolder.getView(R.id.tvContent);
        TextView tvAddress = viewHolder.getView(R.id.tvAddress);
        TextView tvTime = viewHolder.getView(R.id.tvTime);
        TextView tvCommunication = viewHolder.getView(R.id.tvCommunication);
        NoScrollRecyclerView recyclerView = viewHolder.getView(R.id.rvImages);

        GlobalKt.showImg(data.getAvatarUrl(), topImage);
        tvTitle.setText(data.getTitle());
        if (StringUtil.isEmpty(data.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getContent());
        }
        tvTime.setText(data.getCreatedDateStr());
        // The lambda captures this bind's position and item, so the popup acts on the row as it
        // was bound.
        ivMore.setOnClickListener(v -> showPopTopWithDarkBg(v, position, data));
        tvCommunication.setOnClickListener(new ChatClickListener(this, data));
        // Attachments must be non-null, since the for-each would throw on null; an empty list
        // yields no urls.
        List<String> urls = new ArrayList<>();
        for (AttachmentsBean i : data.getAttachments()) {
            urls.add(i.getUrl());
        }
        topImage.setOnClickListener(new UserCardClickListener(this, data));
        // With exactly one attachment the grid is hidden and the image goes into one of two
        // ImageViews chosen by aspect ratio. For example, 600x800 gives f = 0.75, below 1, so
        // ivImage2 is used; 800x600 gives about 1.33, so ivImage1; a zero or missing dimension
        // also falls back to ivImage1.
        if (urls.size() == 1) {
            recyclerView.setVisibility(View.GONE);
            // The fixed query suffix is added only here; the preview and the grid receive the
            // unmodified urls.
            String imageUrl = urls.get(0) + "?imageView2/1/q/10/ignore-error/1";
            if (data.getImgw() > 0 && data.getImgH() > 0) {
                // The float casts avoid integer division, which would turn 600/800 into 0.
                float f = (float)data.getImgw() / (float)data.getImgH();
                if (f < 1) {
                    ivImage1.setVisibility(View.GONE);
                    ivImage2.setVisibility(View.VISIBLE);
                    Picasso.get().load(imageUrl).into(ivImage2);
                } else {
                    ivImage1.setVisibility(View.VISIBLE);
                    ivImage2.setVisibility(View.GONE);
                    Picasso.get().load(imageUrl).into(ivImage1);
                }
            } else {
                ivImage1.setVisibility(View.VISIBLE);
                ivImage2.setVisibility(View.GONE);
                Picasso.get().load(imageUrl).into(ivImage1);
            }
            // Both image views get listeners whatever their visibility. The event is posted before
            // the preview opens at index 0, and the cast requires the row's context to be an
            // Activity.
            ivImage1.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) viewHolder.getRootView().getContext(), urls, 0);
            });
            ivImage2.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) viewHolder.getRootView().getContext(), urls, 0);
            });
        } else {
            // Zero attachments also land here, showing the grid with an empty adapter and three
            // columns.
            ivImage1.setVisibility(View.GONE);
            ivImage2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Two or four images use two columns (2x1 or 2x2); three, or five and more, use three.
            // A new layout manager and adapter are created on every bind.
            if (urls.size() == 2 || urls.size() == 4) {
                GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.getRootView().getContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.getRootView().getContext(), 3);
                recyclerView.setLayoutManager(layoutManager);
            }
            HeadListAdapter headListAdapter = new HeadListAdapter(viewHolder.getRootView().getContext(), urls, R.layout.layout_org_member_home_item_image);
            // position1 is the tapped thumbnail's index in urls, so the preview opens at that
            // image.
            headListAdapter.setOnItemClickListner((v, position1) -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) viewHolder.getRootView().getContext(), urls, position1);
            });
            recyclerView.setAdapter(headListAdapter);
        }
    }

    private void showPopTopWithDarkBg(View v, int position, OrgBusinessBean data) {
        // The layout is inflated with no parent; the entries are configured before the popup is
        // built.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_org_opportunity_detail_more, null);
        handleLogic(contentView, position, data);
        // The popup dims the screen to alpha 0.7, is anchored 10 px right of and 20 px above the
        // bottom of the more icon, and only logs on dismiss.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                .create()
                .showAsDropDown(v, 10, -20);
    }

    private void handleLogic(View contentView, int position, OrgBusinessBean data) {

        TextView tv1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.tv_4);
        View line_pop1 = (View) contentView.findViewById(R.id.line_pop1);
        View line_pop2 = (View) contentView.findViewById(R.id.line_pop2);
        View line_pop3 = (View) contentView.findViewById(R.id.line_pop3);
        // The first entry and its divider are shown only to the item's creator.
        if (StringUtil.equals(data.getCreator(), GlobalKt.getUserId())) {
            tv1.setVisibility(View.VISIBLE);
            line_pop1.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
            line_pop1.setVisibility(View.GONE);
        }
        // The second entry is shown to the creator or to an admin; the other two entries keep
        // their inflated visibility.
        if (isAdmin || StringUtil.equals(data.getCreator(), GlobalKt.getUserId())) {
            tv2.setVisibility(View.VISIBLE);
            line_pop2.setVisibility(View.VISIBLE);
        } else {
            tv2.setVisibility(View.GONE);
            line_pop2.setVisibility(View.GONE);
        }

        // One listener serves all four entries: it dismisses the current popup first, then
        // forwards the clicked entry view with the row position from its tag.
        View.OnClickListener l = v -> {

            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }

            if (OrgOpportunityRecyclerAdapter.this.onItemClickListner != null) {
                OrgOpportunityRecyclerAdapter.this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
            }
        };
        // Each entry is tagged with the row position, because the shared listener reads it back
        // through the Integer cast.
        tv1.setOnClickListener(l);
        tv1.setTag(position);
        tv2.setOnClickListener(l);
        tv2.setTag(position);
        tv3.setOnClickListener(l);
        tv3.setTag(position);
        tv4.setOnClickListener(l);
        tv4.setTag(position);
    }
}

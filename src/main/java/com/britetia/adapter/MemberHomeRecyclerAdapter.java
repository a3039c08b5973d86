/*
 * Renders member activity posts in a list: each row shows the author's avatar, name, optional text
 * and location, date, an image area and up to three comment previews. Images are laid out by
 * count: a single image goes to one of two image views chosen by its measured shape, and any other
 * count goes to a nested grid driven by HeadListAdapter. The row and both popup menu items report
 * the row position to onItemClickListner, read back from view tags. The popup built by
 * showPopTopWithDarkBg is kept in mCustomPopWindow so that the menu item handler can dismiss it.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.R;
import com.britetia.activity.HeadListAdapter;
import com.britetia.bean.CommentBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.MemberHomeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员动态
 */
public class MemberHomeRecyclerAdapter extends BaseRecyclerViewAdapter<MemberHomeBean> implements View.OnClickListener {
    private Context context;
    /**
     * Set from the constructor flag; when true, the second menu item (tv_2) is offered on every
     * post, not only on the current user's own posts.
     */
    private boolean isAdmin = false;
    /**
     * Replaced each time a popup is shown, so the menu handler always dismisses the most recent
     * one.
     */
    private CustomPopWindow mCustomPopWindow;

    // Rapid repeated clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    public MemberHomeRecyclerAdapter(Context context, List<MemberHomeBean> data, int layoutResId, boolean component) {
        super(context, data, layoutResId);
        this.context = context;
        isAdmin = component;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, MemberHomeBean object, int position) {
        // The RecyclerView will not reuse this holder for another position, so the layout
        // listeners, image loads and click lambdas attached below stay with the row they were made
        // for.
        baseViewHolder.setIsRecyclable(false);
        baseViewHolder.getRootView().setOnClickListener(this);
        // onClick casts this tag back to int to report the row position.
        baseViewHolder.getRootView().setTag(position);
        ImageView cpLogo = baseViewHolder.getView(R.id.cpLogo);
        ImageView ivMore = baseViewHolder.getView(R.id.ivMore);
        ImageView ivImage1 = baseViewHolder.getView(R.id.ivImage1);
        ImageView ivImage2 = baseViewHolder.getView(R.id.ivImage2);
        TextView tvUserName = baseViewHolder.getView(R.id.tvUserName);
        TextView tvContent = baseViewHolder.getView(R.id.tvContent);
        TextView tvAddress = baseViewHolder.getView(R.id.tvAddress);
        TextView tvDate = baseViewHolder.getView(R.id.tvDate);
        LinearLayout llComment1 = baseViewHolder.getView(R.id.llComment1);
        TextView tvCommentName1 = baseViewHolder.getView(R.id.tvCommentName1);
        TextView tvCommentImage1 = baseViewHolder.getView(R.id.tvCommentImage1);
        TextView tvCommentContent1 = baseViewHolder.getView(R.id.tvCommentContent1);
        LinearLayout llComment2 = baseViewHolder.getView(R.id.llComment2);
        TextView tvCommentName2 = baseViewHolder.getView(R.id.tvCommentName2);
        TextView tvCommentImage2 = baseViewHolder.getView(R.id.tvCommentImage2);
        TextView tvCommentContent2 = baseViewHolder.getView(R.id.tvCommentContent2);
        LinearLayout llComment3 = baseViewHolder.getView(R.id.llComment3);
        TextView tvCommentName3 = baseViewHolder.getView(R.id.tvCommentName3);
        TextView tvCommentImage3 = baseViewHolder.getView(R.id.tvCommentImage3);
        TextView tvCommentContent3 = baseViewHolder.getView(R.id.tvCommentContent3);
        TextView tvCommentAll = baseViewHolder.getView(R.id.tvCommentAll);
        LinearLayout llCommentContent = baseViewHolder.getView(R.id.llCommentContent);
        NoScrollRecyclerView rvImages = baseViewHolder.getView(R.id.rvImages);
        GlobalKt.showImg(object.getAvatarUrl(), cpLogo);
        tvUserName.setText(object.getUserName());
        if (StringUtil.isEmpty(object.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(object.getContent());
        }
        tvDate.setText(object.getShowDate());
        if (!StringUtil.isEmpty(object.getLocation())) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(object.getLocation());
        } else  {
            tvAddress.setVisibility(View.GONE);
        }
        // Tapping the avatar opens the creator's user card, using the creator id and the name
        // shown in the row.
        cpLogo.setOnClickListener(v -> ActivityUtil.toUserCard(context, object.getCreateUid(), object.getUserName()));
        ivMore.setOnClickListener(v -> {
            // Menu flags: the first argument is 1 for an admin or for the post's author, and the
            // second is 0 only for the author. For example, an author gets (1, 0), a non-admin
            // viewing someone else's post gets (0, 1), and an admin viewing someone else's post
            // gets (1, 1).
            showPopTopWithDarkBg(v, isAdmin || StringUtil.equals(object.getCreateUid(), GlobalKt.getUserId()) ? 1 : 0, StringUtil.equals(object.getCreateUid(), GlobalKt.getUserId()) ? 0 : 1, position);
        });

        // Only non-empty URLs are kept, and their count picks the layout. For example, three
        // entries with one empty URL count as two and produce a two-column grid.
        List<String> strList = new ArrayList<>();
        for (ImgCollection collection : object.getImgs()) {
            if (!StringUtil.isEmpty(collection.getFileUrl())) {
                strList.add(collection.getFileUrl());
            }
        }
        // Exactly one image: the grid is hidden and both single-image views get the same picture,
        // and the shape check below then hides one of them.
        if (strList.size() == 1) {
            rvImages.setVisibility(View.GONE);
            ivImage1.setVisibility(View.VISIBLE);
            ivImage2.setVisibility(View.VISIBLE);
            String path = strList.get(0) + "?imageView2/1/q/10/ignore-error/1";
            Picasso.get().load(path).into(ivImage1);
            // Both views start VISIBLE so they can be measured. This listener removes itself once
            // the view has been measured.
            ivImage1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                int height = ivImage1.getHeight();
                int width = ivImage1.getWidth();
                // A view that has not been measured yet reports 0, so the listener stays
                // registered until a real size is available.
                if (width > 0 && height > 0) {
                    ivImage1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Width over height; for example 300×400 gives 0.75, which is below 1, so the
                    // portrait view ivImage2 is kept, while 400×300 gives 1.33 and keeps ivImage1.
                    float bl = (float) width / (float) height;
                    if (bl < 1) {
                        ivImage1.setVisibility(View.GONE);
                        ivImage2.setVisibility(View.VISIBLE);
                    } else {
                        ivImage1.setVisibility(View.VISIBLE);
                        ivImage2.setVisibility(View.GONE);
                    }
                }
                }
            });
            Picasso.get().load(path).into(ivImage2);
            // Mirrors the ivImage1 listener, so whichever view is measured first applies the same
            // choice of view.
            ivImage2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                int height = ivImage2.getHeight();
                int width = ivImage2.getWidth();
                if (width > 0 && height > 0) {
                    ivImage2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float bl = (float) width / (float) height;
                    if (bl < 1) {
                        ivImage1.setVisibility(View.GONE);
                        ivImage2.setVisibility(View.VISIBLE);
                    } else {
                        ivImage1.setVisibility(View.VISIBLE);
                        ivImage2.setVisibility(View.GONE);
                    }
                }
                }
            });
            // With one image the preview always opens at index 0; the event is posted before the
            // preview activity is started.
            ivImage1.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) baseViewHolder.getRootView().getContext(), strList, 0);
            });
            ivImage2.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) baseViewHolder.getRootView().getContext(), strList, 0);
            });
        } else {
            // Any count other than one lands here, including zero, in which case the grid is shown
            // with an empty list.
            ivImage1.setVisibility(View.GONE);
            ivImage2.setVisibility(View.GONE);
            rvImages.setVisibility(View.VISIBLE);
            // Two or four images use a two-column grid, giving 1×2 or 2×2; every other count uses
            // three columns.
            if (strList.size() == 2 || strList.size() == 4) {
                rvImages.setLayoutManager(new GridLayoutManager(baseViewHolder.getRootView().getContext(), 2));
            } else {
                rvImages.setLayoutManager(new GridLayoutManager(baseViewHolder.getRootView().getContext(), 3));
            }
            HeadListAdapter adapter = new HeadListAdapter(baseViewHolder.getRootView().getContext(), strList, R.layout.layout_org_member_home_item_image);
            // The grid reports the tapped cell's position p, which becomes the starting index of
            // the preview over the same URL list.
            adapter.setOnItemClickListner((v, p) -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity((Activity) baseViewHolder.getRootView().getContext(), strList, p);
            });
            rvImages.setAdapter(adapter);
        }
        // Only the first three entries of this list are previewed; the total shown in the "view
        // all" link comes from getCommentNum, not from this size.
        int commentSize = object.getCommentDto().size();
        if (commentSize < 1) {
            llCommentContent.setVisibility(View.GONE);
        } else {
            llCommentContent.setVisibility(View.VISIBLE);
            // All three comment rows and the "view all" link are hidden first, so the checks below
            // only need to turn on what the comment count requires.
            llComment1.setVisibility(View.GONE);
            llComment2.setVisibility(View.GONE);
            llComment3.setVisibility(View.GONE);
            tvCommentAll.setVisibility(View.GONE);
            if (commentSize > 0) {
                llComment1.setVisibility(View.VISIBLE);
                CommentBean commentBean = object.getCommentDto().get(0);
                tvCommentName1.setText(commentBean.getRealName());
                // The image marker is shown when the comment has any picture URLs.
                if (commentBean.getPicturesUrl().size() > 0) {
                    tvCommentImage1.setVisibility(View.VISIBLE);
                } else {
                    tvCommentImage1.setVisibility(View.GONE);
                }
                tvCommentContent1.setText(commentBean.getContent());
            }
            if (commentSize > 1) {
                llComment2.setVisibility(View.VISIBLE);
                CommentBean commentBean = object.getCommentDto().get(1);
                tvCommentName2.setText(commentBean.getRealName());
                if (commentBean.getPicturesUrl().size() > 0) {
                    tvCommentImage2.setVisibility(View.VISIBLE);
                } else {
                    tvCommentImage2.setVisibility(View.GONE);
                }
                tvCommentContent2.setText(commentBean.getContent());
            }
            if (commentSize > 2) {
                llComment3.setVisibility(View.VISIBLE);
                CommentBean commentBean = object.getCommentDto().get(2);
                tvCommentName3.setText(commentBean.getRealName());
                if (commentBean.getPicturesUrl().size() > 0) {
                    tvCommentImage3.setVisibility(View.VISIBLE);
                } else {
                    tvCommentImage3.setVisibility(View.GONE);
                }
                tvCommentContent3.setText(commentBean.getContent());
            }
            // More than three comments: the "view all" link appears with the full count formatted
            // into it.
            if (commentSize > 3) {
                tvCommentAll.setVisibility(View.VISIBLE);
                tvCommentAll.setText(String.format(Locale.CHINA, "查看全部%d条评论及回复  〉", object.getCommentNum()));
            }
        }
    }

    /**
     * Inflates a fresh menu layout on each call, sets it up through handleLogic with the flags a
     * and b, then shows it below the tapped view as a dropdown with a darkened background.
     */
    private void showPopTopWithDarkBg(View parent, int a, int b, int pos) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_member_home_more, null);
        handleLogic(contentView, a, b, pos);
        // handleLogic runs before this field is assigned, but its click handler reads the field
        // only when clicked, by which time the new popup is stored.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                .create()
                .showAsDropDown(parent, 10, -20);
    }

    /**
     * The divider is shown only when both a and b are non-zero, so both items are visible.
     */
    private void handleLogic(View contentView, int a, int b, int pos) {
        TextView tv1 =  contentView.findViewById(R.id.tv_1);
        TextView tv2 =  contentView.findViewById(R.id.tv_2);
        View line_pop1 = contentView.findViewById(R.id.line_pop1);
        // a controls tv_2; hiding it also hides the divider.
        if (a == 0) {
            tv2.setVisibility(View.GONE);
            line_pop1.setVisibility(View.GONE);
        } else {
            tv2.setVisibility(View.VISIBLE);
            line_pop1.setVisibility(View.VISIBLE);
        }
        // b controls tv_1. In the visible branch the divider is set again from a, so the divider's
        // final state does not depend on which check ran first.
        if (b == 0) {
            tv1.setVisibility(View.GONE);
            line_pop1.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            line_pop1.setVisibility(a == 0 ? View.GONE : View.VISIBLE);
        }

        // Shared by both items: it dismisses the popup and then reports the row position from the
        // tag; a receiver can tell the two items apart only by the view passed in.
        View.OnClickListener listener = v -> {
            if (null != mCustomPopWindow) {
                mCustomPopWindow.dissmiss();
            }
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(v, (Integer)v.getTag());
            }
        };

        tv1.setOnClickListener(listener);
        // Both items carry the same row position, which the shared handler reads back through an
        // Integer cast.
        tv1.setTag(pos);

        tv2.setOnClickListener(listener);
        tv2.setTag(pos);
    }
}

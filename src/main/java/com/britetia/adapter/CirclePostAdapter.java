/*
 * Binds one post per row of a RecyclerView: author, text, like count and avatars, a video or
 * images, the circle it belongs to, up to three comment previews, and an overflow menu of actions.
 * bindData fills the views and wires every click. Menu choices go through showPopWindow to one of
 * the request methods. Each request shows a loader, sends a request through HttpKt.http, and on
 * success changes the PostBean in place or removes it from `list`, then calls notifyDataSetChanged
 * so the rows bind again. `list` is the same list object handed to the base class, so a removal
 * from it changes the rows the adapter shows.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.britetia.R;
import com.britetia.activity.ReportUserActivity;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.bean.CommentBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.HomeUtil;
import com.britetia.utils.JoinUtil;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.ShareShowUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.VideoPlayerUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Used as the adapter's own click listener; onClick forwards the clicked view and its Integer tag
 * to the base class's item listener.
 */
public class CirclePostAdapter extends BaseRecyclerViewAdapter<PostBean> implements View.OnClickListener {

    /**
     * Used for starting activities, reading colours and drawables, and as the Activity that
     * preview screens are opened from.
     */
    Context context;
    /**
     * When false, the circle header block (llParent) is hidden. Only the first constructor forces
     * it to true.
     */
    private boolean isShowParent;
    /**
     * Viewer-side admin flag. Admin menu entries need both this flag and the post's own
     * getIsAdmin() == 1.
     */
    private boolean isAdmin;
    /**
     * Adds the pin entry to the menu, and makes a post drop out of the list once it becomes an
     * essence.
     */
    private boolean isShowEssencesSetting = false;
    /**
     * Only the first constructor sets this. The other two leave it false, so their menus never
     * offer the dislike entry.
     */
    private boolean isShowDislike;
    /**
     * The same reference passed to super. Removing from it in the success callbacks changes the
     * adapter's data directly.
     */
    private List<PostBean> list;
    /**
     * Replaced by a new adapter each time a multi-image row binds; it only holds the most recent
     * grid's adapter.
     */
    private CommonAdapter mImgAdapter;

    /**
     * Feed variant: the circle header is always shown, admin actions are off, and the caller
     * chooses whether the dislike entry appears.
     */
    public CirclePostAdapter(Context context, List<PostBean> datas, int layoutId, boolean isShowDislike) {
        super(context, datas, layoutId);
        this.list = datas;
        this.isShowParent = true;
        this.isAdmin = false;
        this.isShowDislike = isShowDislike;
        this.context = context;
    }

    /**
     * Circle variant: the caller sets the header and admin flags; the dislike entry stays off.
     */
    public CirclePostAdapter(Context context, List<PostBean> datas, int layoutId, boolean isShowParent, boolean isAdmin) {
        super(context, datas, layoutId);
        this.list = datas;
        this.isShowParent = isShowParent;
        this.isAdmin = isAdmin;
        this.context = context;
    }

    /**
     * Same as the previous constructor, plus the pin and essence-list behaviour from
     * isShowEssencesSetting.
     */
    public CirclePostAdapter(Context context, List<PostBean> datas, int layoutId, boolean isShowParent, boolean isAdmin, boolean isShowEssencesSetting) {
        super(context, datas, layoutId);
        this.list = datas;
        this.isShowParent = isShowParent;
        this.isAdmin = isAdmin;
        this.context = context;
        this.isShowEssencesSetting = isShowEssencesSetting;
    }

    /**
     * Context.getColor(int), used below, exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void bindData(BaseViewHolder holder, PostBean data, int position) {
        // Listeners are set again on every bind because recycled views keep the listeners of the
        // row they showed before.
        holder.getRootView().setOnClickListener(v -> {
            ActivityUtil.toPostDetailActivity(context, data.getId(), false);
        });
        // The position is stored as the tag because onClick casts the tag back to Integer.
        holder.getRootView().setTag(position);

        // Filled later in this method. The lambdas below capture the list object, so by the time a
        // user can tap, it already holds this post's images.
        List<ImgCollection> imgList = new ArrayList<>();
        List<ImgCollection> fileTypeNot3List = new ArrayList<>();

        ImageView ivHead = holder.getView(R.id.ivHead);
        LinearLayout llSetting = holder.getView(R.id.llSetting);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvCompany = holder.getView(R.id.tvCompany);
        TextView tvDate = holder.getView(R.id.tvDate);
        TextView tvText = holder.getView(R.id.tvText);
        TextView tvEssences = holder.getView(R.id.tvEssences);
        TextView tvTop = holder.getView(R.id.tvTop);
        RelativeLayout rlVideo = holder.getView(R.id.rlVideo);
        ImageView ivVideo = holder.getView(R.id.ivVideo);
        LinearLayout llImg = holder.getView(R.id.llImg);
        ImageView ivImgH = holder.getView(R.id.ivImgH);
        ImageView ivImgW = holder.getView(R.id.ivImgW);
        GridView gvImgList = holder.getView(R.id.gvImgList);
        // Both single-image views preview only the first entry of imgList, at index 0.
        ivImgH.setOnClickListener(v ->
                OpenPreviewUtil.openPreviewPicActivity((Activity)context, imgList.get(0).getFileUrl(), 0));
        ivImgW.setOnClickListener(v ->
                OpenPreviewUtil.openPreviewPicActivity((Activity)context, imgList.get(0).getFileUrl(), 0));
        // Tapping a grid cell opens the post detail, the same target as tapping the row.
        gvImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityUtil.toPostDetailActivity(context, data.getId(), false);
            }
        });

        LinearLayout llParent = holder.getView(R.id.llParent);
        ImageView ivParentAvatar = holder.getView(R.id.ivParentAvatar);
        TextView tvParentName = holder.getView(R.id.tvParentName);
        TextView tvParentNum = holder.getView(R.id.tvParentNum);
        TextView tvOpenParent = holder.getView(R.id.tvOpenParent);
        PileAvertView pileAvertView = holder.getView(R.id.pileAvertView);
        ImageView ivFabulous = holder.getView(R.id.ivFabulous);
        TextView tvFabulous = holder.getView(R.id.tvFabulous);
        LinearLayout llFabulous = holder.getView(R.id.llFabulous);
        ImageView ivComment = holder.getView(R.id.ivComment);
        TextView tvIsGoods = holder.getView(R.id.tvIsGoods);
        TextView tvComment = holder.getView(R.id.tvComment);
        // Tapping the like area toggles the like through updateThumbs, which refreshes the adapter
        // on success.
        llFabulous.setOnClickListener(v -> updateThumbs(data));

        LinearLayout llCommentContent = holder.getView(R.id.llCommentContent);
        LinearLayout llComment1 = holder.getView(R.id.llComment1);
        TextView tvCommentName1 = holder.getView(R.id.tvCommentName1);
        TextView tvCommentImage1 = holder.getView(R.id.tvCommentImage1);
        TextView tvCommentContent1 = holder.getView(R.id.tvCommentContent1);
        LinearLayout llComment2 = holder.getView(R.id.llComment2);
        TextView tvCommentName2 = holder.getView(R.id.tvCommentName2);
        TextView tvCommentImage2 = holder.getView(R.id.tvCommentImage2);
        TextView tvCommentContent2 = holder.getView(R.id.tvCommentContent2);
        LinearLayout llComment3 = holder.getView(R.id.llComment3);
        TextView tvCommentName3 = holder.getView(R.id.tvCommentName3);
        TextView tvCommentImage3 = holder.getView(R.id.tvCommentImage3);
        TextView tvCommentContent3 = holder.getView(R.id.tvCommentContent3);
        TextView tvCommentAll = holder.getView(R.id.tvCommentAll);
        tvCommentAll.setOnClickListener(v -> {
            ActivityUtil.toPostDetailActivity(context, data.getId(), false);
        });

        GlobalKt.showImg(data.getAvatarUrl(), ivHead);
        ivHead.setOnClickListener(v -> {
            HomeUtil.toOtherUserActivity(context, data.getCreateUid());
        });
        tvName.setText(data.getUserName());
        tvCompany.setText(data.getCompany());
        tvDate.setText(data.getShowDate());
        // Empty content hides the text view. Otherwise the text is cut to 3 lines with an expand
        // label in the theme blue.
        if (StringUtil.isEmpty(data.getContent())) {
            tvText.setVisibility(View.GONE);
        } else {
            tvText.setVisibility(View.VISIBLE);
            TextViewUtil.toggleEllipsize(context, tvText, 3, data.getContent(), "全文", R.color.text_homne_blue, false);
        }

        // Zero counts show as blank, not "0". For example, 12 likes shows "12", 0 likes shows "".
        tvFabulous.setText(data.getThumbsCount() > 0 ? data.getThumbsCount() + "" : "");
        tvComment.setText(data.getCommentsCount() > 0 ? data.getCommentsCount() + "" : "");

        // 1 means the current user has liked the post: blue text and icon. Any other value gets
        // the dark text and the plain icon.
        if (data.getIsThumbs() == 1) {
            tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.text_homne_blue));
            ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_blue));
        } else {
            tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.black_333));
            ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_back));
        }
        pileAvertView.setOnClickListener(v -> {
            context.startActivity(new Intent(context, PostThumbsActivity.class).putExtra("messageId", data.getId()));
        });

        // The row's position and bean are captured so a menu action can act on this exact item.
        llSetting.setOnClickListener(v -> {
            showPopWindow(holder.getRootView().getContext(), v, position, data);
        });
        // The circle header shows the circle's avatar, name and member and post counts, plus a
        // join or enter button.
        if (isShowParent) {
            llParent.setVisibility(View.VISIBLE);

            GlobalKt.showImg(data.getOrgUrl(), ivParentAvatar);

            tvParentName.setText(data.getOrgName());
            tvParentNum.setText(String.format(Locale.CHINA, "成员 %d    微帖 %d", data.getUserCount(), data.getPostCount()));

            // Joined users get an enter button that opens the circle's home. Other users get a
            // join button.
            if (data.getIsJoin() == 1) {
                tvOpenParent.setText("进入圈子");
                tvOpenParent.setTextColor(context.getColor(R.color.orange));
                tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius40_ffc54f));
                tvOpenParent.setOnClickListener(v -> {
                    ActivityUtil.toCircleHomeActivity(context, data.getOrgId());
                });
            } else {
                tvOpenParent.setText("加入圈子");
                tvOpenParent.setTextColor(context.getColor(R.color.white));
                tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius6_gradient_ffc54f_ff6b4f));
                tvOpenParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isOrgPrivate 0 sends the join request at once. Any other value opens the
                        // circle preview instead.
                        if (data.getIsOrgPrivate() == 0) {
                            JoinUtil.postAddOrganize(context, data.getOrgId());
                        } else {
                            ActivityUtil.toCirclePreViewActivity(context, data.getOrgId());
                        }
                    }
                });
            }
        } else {
            llParent.setVisibility(View.GONE);
        }

        if (data.getIsEssences() == 1) {
            tvEssences.setVisibility(View.VISIBLE);
        } else {
            tvEssences.setVisibility(View.GONE);
        }

        if (data.getIsTop() == 1) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }

        // Up to the first five liker avatars are stacked. For 8 entries, subList(0, 5) passes
        // avatars 0 to 4. With none, the stack is hidden and the label is made INVISIBLE, so it
        // keeps its space.
        if (data.getThumbsList().size() > 0) {
            pileAvertView.setVisibility(View.VISIBLE);
            tvIsGoods.setVisibility(View.VISIBLE);
            // This local `list` hides the field of the same name; the adapter's data list is not
            // touched here.
            List<String> list = new ArrayList<>();
            if (data.getThumbsList().size() > 5) {
                list.addAll(data.getThumbsList().subList(0, 5));
            } else {
                list.addAll(data.getThumbsList());
            }
            pileAvertView.setAvertImages(list);
        } else {
            pileAvertView.setVisibility(View.GONE);
            tvIsGoods.setVisibility(View.INVISIBLE);
        }

        ImgCollection ivVideoBean = null;
        // Sorts attachments: fileType 3 is the playable video, and the last one found wins.
        // fileType 2 entries are set aside. Every other type goes into imgList.
        for (ImgCollection imgCollection : data.getImgCollection()) {
            if (imgCollection.getFileType() == 3) {
                ivVideoBean = imgCollection;
            } else if (imgCollection.getFileType() == 2) {
                fileTypeNot3List.add(imgCollection);
            } else {
                imgList.add(imgCollection);
            }
        }
        // A video takes precedence, and the whole image area is hidden even if images also exist.
        if (ivVideoBean != null) {
            rlVideo.setVisibility(View.VISIBLE);
            llImg.setVisibility(View.GONE);
            // A final copy is needed because ivVideoBean is reassigned in the loop and so can't be
            // captured by the lambda.
            ImgCollection finalIvVideoBean = ivVideoBean;
            GlobalKt.showImgVideo(ivVideoBean.getFirstUrl(), ivVideo);
            rlVideo.setOnClickListener(v -> {
                VideoPlayerUtil.startVideoFullScreen(context, finalIvVideoBean.getFileUrl(),
                        finalIvVideoBean.getShowDuration(), finalIvVideoBean.getShowSize());
            });
        } else {
            rlVideo.setVisibility(View.GONE);
            // Zero images hides the image area. Exactly one uses a single large view. Two or more
            // use the grid.
            if (imgList.size() < 1) {
                llImg.setVisibility(View.GONE);
            } else if (imgList.size() == 1) {
                gvImgList.setVisibility(View.GONE);
                // A lone image with an empty URL hides the block and both single-image views.
                if (StringUtil.isEmpty(imgList.get(0).getFileUrl())) {
                    llImg.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.GONE);
                    ivImgH.setVisibility(View.GONE);
                } else {
                    llImg.setVisibility(View.VISIBLE);
                    int imgHeight = imgList.get(0).getHeight();
                    int imgWidth = imgList.get(0).getWidth();
                    // Picks the tall or wide view from the image size. 600 wide by 800 high, or
                    // height 0, goes to ivImgH. 800 by 600, or equal sides, goes to ivImgW.
                    if (imgHeight > imgWidth || imgHeight == 0) {
                        ivImgH.setVisibility(View.VISIBLE);
                        ivImgW.setVisibility(View.GONE);
                        // The tall view loads through Picasso with a fixed query string appended
                        // to the URL. The wide view uses the shared default loader.
                        Picasso.get().load(imgList.get(0).getFileUrl() + "?imageView2/1/q/10/ignore-error/1").into(ivImgH);
                    } else {
                        ivImgH.setVisibility(View.GONE);
                        ivImgW.setVisibility(View.VISIBLE);
                        GlobalKt.showImgDefault(imgList.get(0).getFileUrl(), ivImgW);
                    }
                }
            } else {
                llImg.setVisibility(View.VISIBLE);
                ivImgH.setVisibility(View.GONE);
                ivImgW.setVisibility(View.GONE);
                gvImgList.setVisibility(View.VISIBLE);
                showImgList(imgList, gvImgList);
            }
        }


        // With no comments the preview block is hidden and binding ends here, since the comment
        // section is the last part of the row.
        int commentSize = data.getComments().size();
        if (commentSize < 1){
            llCommentContent.setVisibility(View.GONE);
            return;
        } else {
            llCommentContent.setVisibility(View.VISIBLE);
        }
        // All three rows and the "view all" link are reset first, so a recycled row never keeps
        // comment rows from an earlier, longer post.
        llComment1.setVisibility(View.GONE);
        llComment2.setVisibility(View.GONE);
        llComment3.setVisibility(View.GONE);
        tvCommentAll.setVisibility(View.GONE);
        // Each of the three rows is shown only if that many comments exist. For example, 2
        // comments shows rows 1 and 2 and leaves row 3 hidden.
        if (commentSize > 0) {
            llComment1.setVisibility(View.VISIBLE);

            CommentBean comment1 = data.getComments().get(0);
            tvCommentName1.setText(comment1.getRealName());
            // The picture marker appears only when that comment has at least one picture URL.
            if (comment1.getPicturesUrl().size()>0){
                tvCommentImage1.setVisibility(View.VISIBLE);
            } else {
                tvCommentImage1.setVisibility(View.GONE);
            }
            tvCommentContent1.setText(comment1.getContent());

        }
        if (commentSize > 1) {
            llComment2.setVisibility(View.VISIBLE);

            CommentBean comment2 = data.getComments().get(1);
            tvCommentName2.setText(comment2.getRealName());
            if (comment2.getPicturesUrl().size()>0){
                tvCommentImage2.setVisibility(View.VISIBLE);
            } else {
                tvCommentImage2.setVisibility(View.GONE);
            }
            tvCommentContent2.setText(comment2.getContent());

        }
        if (commentSize > 2) {
            llComment3.setVisibility(View.VISIBLE);

            CommentBean comment3 = data.getComments().get(2);
            tvCommentName3.setText(comment3.getRealName());
            if (comment3.getPicturesUrl().size()>0){
                tvCommentImage3.setVisibility(View.VISIBLE);
            } else {
                tvCommentImage3.setVisibility(View.GONE);
            }
            tvCommentContent3.setText(comment3.getContent());

        }
        // The link shows when more than three comments are present. Its number comes from
        // getCommentsCount(), not from the size of the comment list.
        if (commentSize > 3) {
            tvCommentAll.setVisibility(View.VISIBLE);

            tvCommentAll.setText(String.format(Locale.CHINA,"查看全部%s条评论及回复  〉", data.getCommentsCount()));
        }

    }

    /**
     * Builds a new grid adapter for the multi-image case. Each cell loads its own image and opens
     * a preview of the whole set at its own place.
     */
    private void showImgList(List<ImgCollection> serviceList, GridView gvImgList) {
        mImgAdapter = new CommonAdapter<ImgCollection>(context, R.layout.item_service_img_list, serviceList) {

            @Override
            protected void convert(ViewHolder holder, ImgCollection imgCollection, int position) {
                ImageView ivServiceImg = holder.getView(R.id.ivServiceImg);
                GlobalKt.showImgDefault(imgCollection.getFileUrl(), ivServiceImg);
                // Rebuilt for every cell. It skips empty URLs, so preview indices count only
                // images that have a URL.
                List<String> urlList = new ArrayList<>();
                for (ImgCollection serviceImg : serviceList) {
                    if (!StringUtil.isEmpty(serviceImg.getFileUrl()))
                        urlList.add(serviceImg.getFileUrl());
                }
                ivServiceImg.setOnClickListener(v -> {
                    // indexOf finds the first matching URL, so two identical URLs both open at the
                    // first one. mContext must be an Activity for the cast to succeed.
                    OpenPreviewUtil.openPreviewPicActivity((Activity) mContext, urlList, urlList.indexOf(imgCollection.getFileUrl()));
                });
            }
        };
        gvImgList.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the current like state as status: 1 when liked, else 0. The local state flips only
     * after the server replies with success.
     */
    final void updateThumbs(PostBean data) {
        showLoad();
        // Kotlin-style lambdas: each callback returns null from Java to end the block.
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getAppUserThumbs();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("thumbsId", data.getId());
            http.getParamsMap().put("type", 13);
            http.getParamsMap().put("status", data.getIsThumbs() == 1 ? 1 : 0);
            http.success((res) -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                // Example: liked with 4 likes becomes unliked with 3, and the user's avatar is
                // removed from the stacked list. The reverse adds the avatar and counts 5.
                data.setIsThumbs(data.getIsThumbs() == 1 ? 0 : 1);
                if (data.getIsThumbs() == 1) {
                    data.setThumbsCount(data.getThumbsCount() + 1);
                    data.getThumbsList().add(GlobalKt.getUserInfoBean().getAvatarUrl());
                } else {
                    data.setThumbsCount(data.getThumbsCount() - 1);
                    data.getThumbsList().remove(GlobalKt.getUserInfoBean().getAvatarUrl());
                }
                // Binds every row again, so the like icon, count and avatars above pick up the
                // changed bean.
                notifyDataSetChanged();
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }


    /**
     * Builds the menu in a fixed order: pin, essence, share, report, dislike, edit, delete. Each
     * entry after the first is preceded by a separator line.
     */
    private void showPopWindow(Context context, View view, int position, PostBean bean) {
        MyCustomPopWindow myCustomPopWindow = new MyCustomPopWindow(context, view);
        // Pin appears only for an admin viewer on a post marked admin, and only in the
        // essence-setting list. Its label depends on whether the post is already pinned.
        if (isAdmin && bean.getIsAdmin() == 1 && isShowEssencesSetting) {
            myCustomPopWindow.addChildView(myCustomPopWindow.getTextView(bean.getIsTop() == 1 ? "取消置顶" : "置顶",
                    view1 -> {
                        myCustomPopWindow.hidePopupWindow();
                        topData(position, bean);
                    }));
            myCustomPopWindow.addChildView(myCustomPopWindow.getLineView());
        }
        // The essence entry needs the same two admin conditions but not the essence-setting flag.
        if (isAdmin && bean.getIsAdmin() == 1) {
            myCustomPopWindow.addChildView(myCustomPopWindow.getTextView(bean.getIsEssences() == 1 ? "取消精华帖" : "设置精华帖",
                    view1 -> {
                        myCustomPopWindow.hidePopupWindow();
                        essencesData(position, bean);
                    }));
            myCustomPopWindow.addChildView(myCustomPopWindow.getLineView());
        }
        // Share and report are always present, whatever the flags or ownership.
        myCustomPopWindow.addChildView(myCustomPopWindow.getTextView("分享",
                view1 -> {
                    myCustomPopWindow.hidePopupWindow();
                    // Share passes this post's avatar, id, content and circle name with the fixed
                    // values share dialog 3 expects.
                    ShareShowUtil.showShare(context, 3, bean.getAvatarUrl(), 0, 0,
                            bean.getId(), -1, 1,
                            bean.getContent(), bean.getOrgName());
                }));
        myCustomPopWindow.addChildView(myCustomPopWindow.getLineView());
        myCustomPopWindow.addChildView(myCustomPopWindow.getTextView("举报",
                view1 -> {
                    myCustomPopWindow.hidePopupWindow();
                    ReportUserActivity.startActivity(context, bean.getId(), 13);
                }));
        if (isShowDislike) {
            myCustomPopWindow.addChildView(myCustomPopWindow.getLineView());
            myCustomPopWindow.addChildView(myCustomPopWindow.getTextView("不感兴趣",
                    view1 -> {
                        myCustomPopWindow.hidePopupWindow();
                        setDislike(position, bean);
                    }));
        }
        // Edit appears only when the post's creator id equals the current user id.
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId())) {
            myCustomPopWindow.addChildView(myCustomPopWindow.getLineView());
            myCustomPopWindow.addChildView(myCustomPopWindow.getTextView("编辑",
                    view1 -> {
                        myCustomPopWindow.hidePopupWindow();
                        ActivityUtil.toCreatePostActivityById(context, bean.getId());
                    }));
        }
        // && binds tighter than ||: the post owner, or an admin viewer on an admin-marked post,
        // can delete.
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId()) || isAdmin && bean.getIsAdmin() == 1) {
            myCustomPopWindow.addChildView(myCustomPopWindow.getLineView());
            myCustomPopWindow.addChildView(myCustomPopWindow.getTextView("删除",
                    view1 -> {
                        myCustomPopWindow.hidePopupWindow();
                        // Deleting goes through a confirmation dialog. The request starts only
                        // from the yes button, after the dialog closes.
                        CustomDialog customDialog = new CustomDialog(context);
                        customDialog.setMessage("您确定要删除该条分享吗？");
                        customDialog.setYesOnclickListener("删除", () -> {
                            customDialog.dismiss();
                            delData(position, bean);
                        });
                        customDialog.setNoOnclickListener("取消", customDialog::dismiss);
                        customDialog.show();
                    }));
        }

    }

    /**
     * Marks the post as not of interest. On success the bean is removed from the shared list by
     * object, not by position, and all rows rebind.
     */
    final void setDislike(int position, PostBean data) {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getFriendsUserDislike();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("uninterestedId", data.getId());
            http.getParamsMap().put("type", 13);
            http.success((res) -> {
                closeLoad();
                GlobalKt.showToast("添加成功");
                list.remove(data);
                notifyDataSetChanged();
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                GlobalKt.showToast(msg);

                return null;
            });
            return null;
        });
    }

    /**
     * Deletes the post within its circle, using the post id as relationId plus orgId. On success
     * it is removed from the list the same way as a dislike.
     */
    final void delData(int position, PostBean data) {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getOrgDeleteAct();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("relationId", data.getId());
            http.getParamsMap().put("orgId", data.getOrgId());
            http.getParamsMap().put("type", 13);
            http.success((res) -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                list.remove(data);
                notifyDataSetChanged();
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                GlobalKt.showToast(msg);

                return null;
            });
            return null;
        });
    }

    /**
     * Sends the target state, not the current one. For example, isTop 0 sends 1, and on success
     * the bean is set to 1.
     */
    final void topData(int position, PostBean data) {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getOrgMessageUpdateIsTop();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("isTop", data.getIsTop() == 1 ? 0 : 1);
            http.getParamsMap().put("id", data.getId());
            http.success((res) -> {
                closeLoad();
                data.setIsTop(data.getIsTop() == 1 ? 0 : 1);
                notifyDataSetChanged();
                GlobalKt.showToast("操作成功");
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Like topData: it sends the opposite of the current essence flag and applies it to the bean
     * only after a successful reply.
     */
    final void essencesData(int position, PostBean data) {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getOrgMessageUpdateIsEssences();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("isEssences", data.getIsEssences() == 1 ? 0 : 1);
            http.getParamsMap().put("id", data.getId());
            http.success((res) -> {
                closeLoad();
                data.setIsEssences(data.getIsEssences() == 1 ? 0 : 1);
                // In the essences-setting list, a post that has just become an essence is dropped
                // from this list.
                if (isShowEssencesSetting && data.getIsEssences() == 1)
                    list.remove(data);
                notifyDataSetChanged();
                GlobalKt.showToast("操作成功");
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }


    // Rapid repeat clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        // The listener is set by code outside this class and may be null. The tag must be an
        // Integer, as the root view's position tag is.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}

/*
 * Binds each HomeFindListBean in a RecyclerView list to one of two card layouts in the same item
 * view. Items with message type 11 fill the llFindBus resource card; every other item fills the
 * cdPost card, choosing a content block by getMessageHeadImgStyle and a header, footer and click
 * target by message type. Because holders are reused, bindData resets visibility on every bind
 * before showing the parts the current item needs. updateThumbs and addAttention send HTTP
 * requests, change the bean in place on success and call notifyDataSetChanged so the rows bind
 * again from the changed data. Clicks on the row's root view go to the inherited item-click
 * listener, using the position stored in the view's tag.
 */
package com.britetia.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CommentBean;
import com.britetia.bean.HomeFindListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.PostOrderForUserWindow;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The item layout passed as mLayoutId must hold every view id looked up in bindData, because both
 * cards are filled from the same holder.
 */
public class HomeGzAdapter extends BaseRecyclerViewAdapter<HomeFindListBean> implements View.OnClickListener {

    /**
     * Holds the same list reference that is handed to the base adapter; the unfollow callback
     * removes items from it, and the bottom-line check compares its size with the bound position.
     */
    private List<HomeFindListBean> list = new ArrayList<>();
    private CommonAdapter mImgAdapter;
    /**
     * Only set by the second constructor.
     */
    public int type = 0;
    /**
     * Set by callers so that a bottom divider appears under the last row of the list.
     */
    public boolean isShowBottom = false;
    /**
     * When true, post cards also show the owning organisation's block with its logo, counts and
     * follow button.
     */
    private boolean isShowParent;
    /**
     * Used for navigation through ActivityUtil, for colour lookups and, in the unfollow popup, as
     * the window's parent Activity.
     */
    Context context;

    /**
     * Default constructor: type stays 0 and isShowParent stays false.
     */
    public HomeGzAdapter(Context context, List<HomeFindListBean> list, int mLayoutId) {
        super(context, list, mLayoutId);
        this.context = context;
        this.list = list;
    }

    /**
     * Same as the first constructor, but also stores type.
     */
    public HomeGzAdapter(Context context, List<HomeFindListBean> list, int mLayoutId,int type) {
        super(context, list, mLayoutId);
        this.list = list;
        this.type = type;
        this.context = context;
    }

    /**
     * Same as the first constructor, but also stores isShowParent, which controls the organisation
     * block on post cards.
     */
    public HomeGzAdapter(Context context, List<HomeFindListBean> list, int mLayoutId,boolean isShowParent) {
        super(context, list, mLayoutId);
        this.context = context;
        this.list = list;
        this.isShowParent = isShowParent;
    }

    @Override
    protected void bindData(BaseViewHolder holder, HomeFindListBean item, int position) {
        // The root view carries its position as a tag so the shared onClick can report which row
        // was tapped without keeping a listener for each row.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        LinearLayout llBottomLine = holder.getView(R.id.llBottomLine);
        CardView cdPost = holder.getView(R.id.cdPost);
        LinearLayout llPostTop = holder.getView(R.id.llPostTop);

        ImageView ivVerified = holder.getView(R.id.ivVerified);
        RelativeLayout rlPostUserInfo = holder.getView(R.id.rlPostUserInfo);
        RoundedImageView cpPostUserUrl = holder.getView(R.id.cpPostUserUrl);
        TextView tvPostUserName = holder.getView(R.id.tvPostUserName);
        TextView tvPostUserPost = holder.getView(R.id.tvPostUserPost);
        TextView tvPostUserFirm = holder.getView(R.id.tvPostUserFirm);


        RelativeLayout rlContent1 = holder.getView(R.id.rlContent1);
        TextView tvTitle1 = holder.getView(R.id.tvTitle1);
        RoundedImageView ivContentPic1 = holder.getView(R.id.ivContentPic1);

        LinearLayout llContent2 = holder.getView(R.id.llContent2);
        TextView tvTitle2 = holder.getView(R.id.tvTitle2);
        RoundedImageView ivContentPic2 = holder.getView(R.id.ivContentPic2);

        LinearLayout llContent3 = holder.getView(R.id.llContent3);
        TextView tvTitle3 = holder.getView(R.id.tvTitle3);
        RoundedImageView ivImg1 = holder.getView(R.id.ivImg1);
        RoundedImageView ivImg2 = holder.getView(R.id.ivImg2);
        RoundedImageView ivImg3 = holder.getView(R.id.ivImg3);

        LinearLayout llContent4 = holder.getView(R.id.llContent4);
        TextView tvTitle4 = holder.getView(R.id.tvTitle4);
        RelativeLayout rlPostBottom = holder.getView(R.id.rlPostBottom);
        RoundedImageView cpPostOrgLogo = holder.getView(R.id.cpPostOrgLogo);
        TextView tvPostOrgName = holder.getView(R.id.tvPostOrgName);
        LinearLayout llPlTime = holder.getView(R.id.llPlTime);
        TextView tvQzPlNum = holder.getView(R.id.tvQzPlNum);
        TextView tvQzTime = holder.getView(R.id.tvQzTime);
        TextView tvPostVipNum = holder.getView(R.id.tvPostVipNum);
        LinearLayout llPostGzOrJr = holder.getView(R.id.llPostGzOrJr);
        TextView tvPostGzOrJr = holder.getView(R.id.tvPostGzOrJr);

        ImageView ivVideoPlay1 = holder.getView(R.id.ivVideoPlay1);
        ImageView ivVideoPlay2 = holder.getView(R.id.ivVideoPlay2);
        ImageView ivQt = holder.getView(R.id.ivQt);
        LinearLayout llPostBottom = holder.getView(R.id.llPostBottom);
        LinearLayout llOrgInfo = holder.getView(R.id.llOrgInfo);
        ImageView ivOrgLogo = holder.getView(R.id.ivOrgLogo);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvOrgMember = holder.getView(R.id.tvOrgMember);
        TextView tvOrgDt = holder.getView(R.id.tvOrgDt);
        TextView tvOrgGz = holder.getView(R.id.tvOrgGz);

        PileAvertView pileAvertView = holder.getView(R.id.pileAvertView);
        ImageView ivFabulous = holder.getView(R.id.ivFabulous);
        TextView tvFabulous = holder.getView(R.id.tvFabulous);
        LinearLayout llFabulous = holder.getView(R.id.llFabulous);
        ImageView ivComment = holder.getView(R.id.ivComment);
        TextView tvIsGoods = holder.getView(R.id.tvIsGoods);

        TextView tvCommentNum = holder.getView(R.id.tvCommentNum);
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

        LinearLayout llFindBus = holder.getView(R.id.llFindBus);
        TextView tvBusTitle = holder.getView(R.id.tvBusTitle);
        TextView tvBusPrice = holder.getView(R.id.tvBusPrice);
        TextView tvBusTag = holder.getView(R.id.tvBusTag);
        TextView tvBusAds = holder.getView(R.id.tvBusAds);
        TextView tvBusFirm = holder.getView(R.id.tvBusFirm);
        TextView tvBusStartTime = holder.getView(R.id.tvBusStartTime);
        TextView tvBusEndTime = holder.getView(R.id.tvBusEndTime);
        LinearLayout llInfo = holder.getView(R.id.llInfo);


        // Type 11 switches the whole row to the resource card and hides the post card; the else
        // branch does the reverse, so only one card is visible per row.
        if (item.getMessageType() == 11) {
            cdPost.setVisibility(View.GONE);
            llFindBus.setVisibility(View.VISIBLE);

            // Each optional text field below follows the same rule: an empty value hides its view,
            // and a value shows it with that text.
            if (StringUtil.isEmpty(item.getMessageTopic()))
                tvBusTitle.setVisibility(View.GONE);
            else {
                tvBusTitle.setVisibility(View.VISIBLE);
                tvBusTitle.setText(item.getMessageTopic());
            }

            if (StringUtil.isEmpty(item.getMessageBusinessTypeStr()))
                tvBusTag.setVisibility(View.GONE);
            else {
                tvBusTag.setVisibility(View.VISIBLE);
                tvBusTag.setText(item.getMessageBusinessTypeStr());
            }

            // Only a positive amount is shown; zero or a negative value hides the price.
            if (item.getMessagePlanAmount() > 0) {
                tvBusPrice.setVisibility(View.VISIBLE);
                // The amount is multiplied by 10000 and grouped with US separators, so an amount
                // of 3 becomes 30000 and displays as ¥30,000.
                String price = NumberFormat.getNumberInstance(Locale.US).format(item.getMessagePlanAmount() * 10000);
                tvBusPrice.setText("¥" + price);
            } else
                tvBusPrice.setVisibility(View.GONE);

            // Set by any of the four fields below; the llInfo block is shown only if at least one
            // of address, company, start time or end time is present.
            boolean haveAddress = false;
            if (StringUtil.isEmpty(item.getMessageSiteWork()))
                tvBusAds.setVisibility(View.GONE);
            else {
                haveAddress = true;
                tvBusAds.setVisibility(View.VISIBLE);
                tvBusAds.setText(item.getMessageSiteWork());
            }
            if (StringUtil.isEmpty(item.getMessageCompanyName()))
                tvBusFirm.setVisibility(View.GONE);
            else {
                haveAddress = true;
                tvBusFirm.setVisibility(View.VISIBLE);
                tvBusFirm.setText(item.getMessageCompanyName());
            }

            if (StringUtil.isEmpty(item.getMessageStartTimeStr()))
                tvBusStartTime.setVisibility(View.GONE);
            else {
                haveAddress = true;
                tvBusStartTime.setVisibility(View.VISIBLE);
                tvBusStartTime.setText("开始时间：" + item.getMessageStartTimeStr());
            }
            if (StringUtil.isEmpty(item.getMessageEndTimeStr()))
                tvBusEndTime.setVisibility(View.GONE);
            else {
                haveAddress = true;
                tvBusEndTime.setVisibility(View.VISIBLE);
                tvBusEndTime.setText("截止时间：" + item.getMessageEndTimeStr());
            }
            if (haveAddress)
                llInfo.setVisibility(View.VISIBLE);
            else
                llInfo.setVisibility(View.GONE);

            // 找资源卡片
            llFindBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转详情页面
                    RxBus.get().post("ResourceFragmentDialog", "ResourceActivity");
                    // The RxBus post above is sent before the switch, so it happens for any
                    // business value. All five listed values open the same detail screen with
                    // getResourceId; any other value opens nothing. A null business string throws
                    // in the string switch.
                    switch (item.getMessageBusiness()) {
                        case "融资":
                            ActivityUtil.toBusinessDetailActivity(context, item.getResourceId());
                            break;
                        case "借款":
                            ActivityUtil.toBusinessDetailActivity(context, item.getResourceId());
                            break;
                        case "技术":
                            ActivityUtil.toBusinessDetailActivity(context, item.getResourceId());
                            break;
                        case "工程":
                            ActivityUtil.toBusinessDetailActivity(context, item.getResourceId());
                            break;
                        case "物资":
                            ActivityUtil.toBusinessDetailActivity(context, item.getResourceId());
                            break;
                    }
                }
            });

        } else {
            // Resets for a post row: the bottom bar, organisation block, comment-time line, the
            // ivQt button and the user's position text start hidden and the org footer starts
            // shown, because a reused holder may keep the state of an earlier row.
            llFindBus.setVisibility(View.GONE);
            cdPost.setVisibility(View.VISIBLE);

            ivQt.setVisibility(View.GONE);
            tvPostUserPost.setVisibility(View.GONE);
            llPostBottom.setVisibility(View.GONE);
            rlPostBottom.setVisibility(View.VISIBLE);
            llOrgInfo.setVisibility(View.GONE);
            llPlTime.setVisibility(View.GONE);

            // A non-empty verified value shows the badge; empty or null hides it.
            if (StringUtil.isEmpty(item.getVerified()))
                ivVerified.setVisibility(View.GONE);
            else
                ivVerified.setVisibility(View.VISIBLE);
            // 用户图像及信息
            GlobalKt.showImg(item.getCreatorUrl(), cpPostUserUrl);
            // Header and footer text are filled for every post row, even when the type branches
            // below hide those containers.
            tvPostUserName.setText(item.getCreatorName());
            tvPostUserPost.setText(item.getCreatorPos());
            tvPostUserFirm.setText(item.getCreatorCompany());
            // 组织logo及名称
            GlobalKt.showImg(item.getFriendsUrl(), cpPostOrgLogo);
            tvPostOrgName.setText(item.getFriendsName());
            // 获取评论数
            if (item.getMessageCommentNum() > 0)
                tvQzPlNum.setText(item.getMessageCommentNum() + "评论");
            else
                tvQzPlNum.setText("评论");
            // 获取发表时间
            tvQzTime.setText(item.getCreateTimeBefore());

            // All four content blocks are hidden first, so at most one is visible after the style
            // check. A style other than 1 to 4 leaves all of them hidden.
            rlContent1.setVisibility(View.GONE);
            llContent2.setVisibility(View.GONE);
            llContent3.setVisibility(View.GONE);
            llContent4.setVisibility(View.GONE);

            if (item.getMessageHeadImgStyle() == 1) {
                // 样式一 单张图片
                rlContent1.setVisibility(View.VISIBLE);
                // Each style picks its title the same way: type 1000 gets a coloured prefix
                // followed by the topic as HTML, types 13 and 11 use the message content (or a
                // fixed fallback line if it is empty), and every other type uses the topic.
                if (item.getMessageType() == 1000)  // 政府信息
                    tvTitle1.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(item.getMessageTopic())));
                else if (item.getMessageType() == 13 || item.getMessageType() == 11) { // 帖子
                    if (StringUtil.isEmpty(item.getMessageContent()))
                        tvTitle1.setText("更多精彩内容，尽在一起来往");
                    else
                        tvTitle1.setText(item.getMessageContent());
                } else
                    tvTitle1.setText(item.getMessageTopic());
                // Styles 1 and 2 read the first head image, so getMessageHeadImgList must hold at
                // least one entry; an entry of type 3 also shows the play overlay.
                GlobalKt.showImgDefault(item.getMessageHeadImgList().get(0).getUrl(), ivContentPic1);
                if (item.getMessageHeadImgList().get(0).getType() == 3)
                    ivVideoPlay1.setVisibility(View.VISIBLE);
                else
                    ivVideoPlay1.setVisibility(View.GONE);
            } else if (item.getMessageHeadImgStyle() == 2) {
                // 样式二 中心图片
                llContent2.setVisibility(View.VISIBLE);
                if (item.getMessageType() == 1000)  // 政府信息
                    tvTitle2.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(item.getMessageTopic())));
                else if (item.getMessageType() == 13 || item.getMessageType() == 11) {
                    if (StringUtil.isEmpty(item.getMessageContent()))
                        tvTitle2.setText("更多精彩内容，尽在一起来往");
                    else
                        tvTitle2.setText(item.getMessageContent());
                } else
                    tvTitle2.setText(item.getMessageTopic());
                // This style loads through showImg, while style 1 uses showImgDefault.
                GlobalKt.showImg(item.getMessageHeadImgList().get(0).getUrl(), ivContentPic2);
                if (item.getMessageHeadImgList().get(0).getType() == 3)
                    ivVideoPlay2.setVisibility(View.VISIBLE);
                else
                    ivVideoPlay2.setVisibility(View.GONE);
            } else if (item.getMessageHeadImgStyle() == 3) {
                // 样式三 3张图片
                llContent3.setVisibility(View.VISIBLE);
                if (item.getMessageType() == 1000)  // 政府信息
                    tvTitle3.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(item.getMessageTopic())));
                else if (item.getMessageType() == 13 || item.getMessageType() == 11) {
                    if (StringUtil.isEmpty(item.getMessageContent()))
                        tvTitle3.setText("更多精彩内容，尽在一起来往");
                    else
                        tvTitle3.setText(item.getMessageContent());
                } else
                    tvTitle3.setText(item.getMessageTopic());
                // Style 3 reads indexes 0, 1 and 2, so the image list must hold at least three
                // entries, or get throws IndexOutOfBoundsException.
                GlobalKt.showImg(item.getMessageHeadImgList().get(0).getUrl(), ivImg1);
                GlobalKt.showImg(item.getMessageHeadImgList().get(1).getUrl(), ivImg2);
                GlobalKt.showImg(item.getMessageHeadImgList().get(2).getUrl(), ivImg3);
            } else if (item.getMessageHeadImgStyle() == 4) {
                // 样式四 无图
                llContent4.setVisibility(View.VISIBLE);
                if (item.getMessageType() == 1000)  // 政府信息
                    tvTitle4.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(item.getMessageTopic())));
                else if (item.getMessageType() == 13 || item.getMessageType() == 11) {
                    if (StringUtil.isEmpty(item.getMessageContent()))
                        tvTitle4.setText("更多精彩内容，尽在一起来往");
                    else
                        tvTitle4.setText(item.getMessageContent());
                } else
                    tvTitle4.setText(item.getMessageTopic());
            }

            // Each type branch below decides which header and footer parts stay visible, what the
            // counts line shows and where a tap on the card leads; types not listed keep the reset
            // state and the card's previous click listener.
            if (item.getMessageType() == 1 || item.getMessageType() == 2) {
                llPlTime.setVisibility(View.VISIBLE);
                llPostTop.setVisibility(View.GONE);
                // Types 1 and 2 show member and attention counts; a tap on the card opens the
                // organisation detail for getFriendsId.
                tvPostVipNum.setText("会员 " + item.getFriendsMemberNum() + "  关注 " + item.getFriendsAttentionNum());
                llPostGzOrJr.setVisibility(View.GONE);
                rlPostBottom.setVisibility(View.VISIBLE);
                cdPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toOrgDetail(context, item.getFriendsId(), "");
                    }

                });
            } else if (item.getMessageType() == 13) {
                llPlTime.setVisibility(View.VISIBLE);
                tvPostUserPost.setVisibility(View.VISIBLE);
                llPostTop.setVisibility(View.VISIBLE);
                // Type 13 shows member and post counts and opens the circle home screen. The join
                // button's text is set, but the button stays hidden here.
                tvPostVipNum.setText("成员 " + item.getFriendsMemberNum() + "  微帖 " + item.getFriendsPostNum());
                tvPostGzOrJr.setText("加入");
                llPostGzOrJr.setVisibility(View.GONE);
                rlPostBottom.setVisibility(View.VISIBLE);
                cdPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toCircleHomeActivity(context, item.getFriendsId());
                    }

                });
            } else if (item.getMessageType() == 1000) {
                llPostTop.setVisibility(View.GONE);
                llPostGzOrJr.setVisibility(View.GONE);
                rlPostBottom.setVisibility(View.VISIBLE);
                // For type 1000 the counts line shows the creation time instead, and a tap opens
                // the policy detail with the item's id and type.
                tvPostVipNum.setText(item.getCreateTimeStr());
                cdPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toPolicyDetail(context, item.getId(), item.getMessageType());
                    }

                });
            } else if (item.getMessageType() == 11) {
                tvPostUserPost.setVisibility(View.VISIBLE);
                llPostBottom.setVisibility(View.VISIBLE);
                // The ivQt button is hidden on the current user's own posts and shown on anyone
                // else's.
                if (StringUtil.equals(item.getCreatorId(), GlobalKt.getUserId()))
                    ivQt.setVisibility(View.GONE);
                else
                    ivQt.setVisibility(View.VISIBLE);
                llPostTop.setVisibility(View.VISIBLE);
                // In this branch the creation time replaces the company name in the header.
                tvPostUserFirm.setText(item.getCreateTimeStr());
                rlPostBottom.setVisibility(View.GONE);
                cdPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转动态详情页。
                        ActivityUtil.toPostDetailActivity(context, item.getId(), false);
                    }

                });
                // 取消关注
                ivQt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup gets the creator's id. On success its callback clears the
                        // follow flag, removes this item from the shared list and rebinds all
                        // rows, so the card disappears.
                        PostOrderForUserWindow window = new PostOrderForUserWindow(context, "取消关注", item.getCreatorId());
                        window.setOnPostCancelFollowListner(new PostOrderForUserWindow.onPostCancelFollowListner() {
                            @Override
                            public void onCanceLFollow() {
                                item.setAttentionFlag(0);
                                list.remove(item);
                                notifyDataSetChanged();
                            }
                        });
                        // The popup is anchored to the Activity's decor view at the bottom, so the
                        // context here must be an Activity or the cast throws ClassCastException.
                        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }

                });
                // 点赞
                llFabulous.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap sends one request; the thumbs count, colour and avatar stack
                        // update only after the server answers, through notifyDataSetChanged.
                        updateThumbs(item);
                    }
                });
                tvCommentAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转动态详情页。
                        ActivityUtil.toPostDetailActivity(context, item.getId(), false);
                    }
                });
                tvFabulous.setText("" + item.getThumbsCount());
                tvCommentNum.setText("" + item.getCommentsCount());
                // getIsThumbs value 1 marks the current user's own like: blue text and a blue
                // icon; any other value uses the dark text and plain icon.
                if (item.getIsThumbs() == 1) {
                    tvFabulous.setTextColor(context.getResources().getColor(R.color.text_homne_blue));
                    ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_blue));
                } else {
                    tvFabulous.setTextColor(context.getResources().getColor(R.color.black_333));
                    ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_back));
                }
                pileAvertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toPostDetailActivity(context, item.getId(), false);
                    }
                });

                // 是否显示所属组织信息
                if (isShowParent) {
                    llOrgInfo.setVisibility(View.VISIBLE);
                    GlobalKt.showImg(item.getFriendsUrl(), ivOrgLogo);
                    tvOrgName.setText(item.getFriendsName());
                    tvOrgMember.setText("成员 " + item.getFriendsMemberNum());
                    tvOrgDt.setText("动态 " + item.getFriendsDynamicNum());
                    // A flag of 1 shows the followed label and sets no listener; any other value
                    // shows the follow label and calls addAttention on tap.
                    if (item.getPersonalAttentionFlag() == 1) {
                        tvOrgGz.setText("已关注");
                    } else {
                        tvOrgGz.setText("关注");
                        tvOrgGz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addAttention(item);
                            }
                        });
                    }
                } else {
                    llOrgInfo.setVisibility(View.GONE);
                }
                llOrgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toOrgDetail(context, item.getFriendsId(), "");
                    }
                });

                // At most five avatars are stacked: with 8 likers, subList(0, 5) passes the first
                // five. With none, the stack is hidden, and the label becomes INVISIBLE so it
                // still takes its space.
                if (item.getThumbs().size() > 0) {
                    pileAvertView.setVisibility(View.VISIBLE);
                    tvIsGoods.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    if (item.getThumbs().size() > 5)
                        list.addAll(item.getThumbs().subList(0, 5));
                    else
                        list.addAll(item.getThumbs());
                    pileAvertView.setAvertImages(list);
                } else {
                    pileAvertView.setVisibility(View.GONE);
                    tvIsGoods.setVisibility(View.INVISIBLE);
                }

                // With no comments, the method returns here, so the bottom-line and join-button
                // steps at the end of bindData are skipped for such rows.
                int commentSize = item.getComments().size();
                if (commentSize < 1) {
                    llCommentContent.setVisibility(View.GONE);
                    return;
                } else {
                    llCommentContent.setVisibility(View.VISIBLE);
                    // Preview rows start hidden, and each check below reveals one more row. For
                    // example, 2 comments shows rows 1 and 2 and hides row 3 and the see-all link.
                    llComment1.setVisibility(View.GONE);
                    llComment2.setVisibility(View.GONE);
                    llComment3.setVisibility(View.GONE);
                    tvCommentAll.setVisibility(View.GONE);

                    if (commentSize > 0) {
                        llComment1.setVisibility(View.VISIBLE);
                        CommentBean bean = item.getComments().get(0);
                        tvCommentName1.setText(bean.getRealName());
                        // An image marker appears next to a preview when that comment has at least
                        // one picture URL.
                        if (bean.getPicturesUrl().size() > 0)
                            tvCommentImage1.setVisibility(View.VISIBLE);
                        else
                            tvCommentImage1.setVisibility(View.GONE);
                        tvCommentContent1.setText(bean.getContent());
                    }
                    if (commentSize > 1) {
                        llComment2.setVisibility(View.VISIBLE);
                        CommentBean bean = item.getComments().get(1);
                        tvCommentName2.setText(bean.getRealName());
                        if (bean.getPicturesUrl().size() > 0)
                            tvCommentImage2.setVisibility(View.VISIBLE);
                        else
                            tvCommentImage2.setVisibility(View.GONE);
                        tvCommentContent2.setText(bean.getContent());
                    }
                    if (commentSize > 2) {
                        llComment3.setVisibility(View.VISIBLE);
                        CommentBean bean = item.getComments().get(2);
                        tvCommentName3.setText(bean.getRealName());
                        if (bean.getPicturesUrl().size() > 0)
                            tvCommentImage3.setVisibility(View.VISIBLE);
                        else
                            tvCommentImage3.setVisibility(View.GONE);
                        tvCommentContent3.setText(bean.getContent());
                    }
                    // More than three comments adds the see-all link, whose number comes from
                    // getCommentsCount, not from the size of the preview list.
                    if (commentSize > 3) {
                        tvCommentAll.setVisibility(View.VISIBLE);
                        tvCommentAll.setText(String.format(Locale.CHINA, "查看全部%s条评论及回复  〉", item.getCommentsCount()));
                    }

                }

            }
            // Shown only on the last row: with 10 items, position 9 gives 10 == 9 + 1, and only
            // when isShowBottom is set.
            if (isShowBottom && list.size() == position + 1) {
                llBottomLine.setVisibility(View.VISIBLE);
            } else
                llBottomLine.setVisibility(View.GONE);

            // 加入按钮跳转到组织详情
            llPostGzOrJr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toOrgDetail(context, item.getFriendsId(), "");
                }
            });
        }
    }

    // 点赞或取消赞
    void updateThumbs(HomeFindListBean item) {
        // Posts the like toggle for this item and waits for the server before changing local
        // state.
        showLoad();
        HttpKt.http(inst -> {
            inst.url = Url.INSTANCE.getAppUserThumbs();
            inst.setParamsMap(new HashMap<>());
            inst.getParamsMap().put("thumbsId", item.getId());
            inst.getParamsMap().put("type", 11);
            // The status sent is the current state: 1 when the user has already liked, else 0. On
            // success the flag flips and the count moves by one; for example, a liked item with
            // count 4 becomes unliked with count 3, and the user's avatar URL is removed from
            // getThumbs.
            inst.getParamsMap().put("status", item.getIsThumbs() == 1 ? 1 : 0);
            inst.success(s -> {
                // closeLoad runs in both the success and the fail callback, so the loading
                // indicator is dismissed whatever the result.
                closeLoad();
                GlobalKt.showToast("操作成功");
                item.setIsThumbs(item.getIsThumbs() == 1 ? 0 : 1);
                if (item.getIsThumbs() == 1) {
                    item.setThumbsCount(item.getThumbsCount() + 1);
                    item.getThumbs().add(GlobalKt.getUserInfoBean().getAvatarUrl());
                } else {
                    item.setThumbsCount(item.getThumbsCount() - 1);
                    item.getThumbs().remove(GlobalKt.getUserInfoBean().getAvatarUrl());
                }
                notifyDataSetChanged();
                // Each callback returns null because the Kotlin function type used by HttpKt needs
                // a return value.
                return null;
            });
            inst.fail(s -> {
                closeLoad();
                // On failure the item is left unchanged and the server's message is shown as a
                // toast.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    void addAttention(HomeFindListBean item) {
        // Follows the organisation in getFriendsId. On success it sets the follow flag so the next
        // bind shows the followed label without a listener; on failure it only shows the error.
        showLoad();
        HttpKt.http(inst -> {
            inst.url = Url.INSTANCE.getAddAttention();
            inst.setParamsMap(new HashMap<>());
            inst.getParamsMap().put("orgId", item.getFriendsId());
            inst.success(s -> {
                closeLoad();
                item.setPersonalAttentionFlag(1);
                GlobalKt.showToast("您已成功关注此组织");
                // Rebinds every row, not only this one, so other cards from the same organisation
                // keep their previous flag until their own beans change.
                notifyDataSetChanged();
                return null;
            });
            inst.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless a listener was set on the base adapter. The tag is the Integer
        // stored in bindData, unboxed here to the row's position.
        if (null != onItemClickListner) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

}

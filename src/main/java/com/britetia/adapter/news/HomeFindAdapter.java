/*
 * Binds feed rows to a RecyclerView by filling one shared item layout in place of using separate
 * view types, and sends like and follow requests for a row. The shared layout holds two
 * alternative cards: a business card and a post card. On each bind, the bean's tab value picks
 * which card is visible and which parts of it are filled, and the other card is hidden. Click
 * listeners are set again on every bind, so each one captures the bean now shown in that recycled
 * row. The two request methods change the bean in place and then call notifyDataSetChanged, which
 * runs bindData again so the new state shows on screen.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CommentBean;
import com.britetia.bean.HomeFindListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.NoDoubleClickListener;
import com.britetia.utils.SkipUtilKt;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileAvertView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HomeFindAdapter extends BaseRecyclerViewAdapter<HomeFindListBean> implements View.OnClickListener {

    private int type = 0;
    /**
     * Holds the same list reference that was passed to the constructor, not a copy. bindData uses
     * its size to find the last row when deciding whether to show the footer.
     */
    private List<HomeFindListBean> list = new ArrayList<>();
    /**
     * Public flag read during every bind. When it is true, only the row at the last position shows
     * llFooter. Changing it has no effect until the rows are bound again.
     */
    public boolean isShowBottom = false;
    /**
     * Used in bindData to look up colour resources.
     */
    Context context;
    /**
     * Stays false unless the four-argument constructor is used. It decides whether the parent
     * block is shown.
     */
    private boolean isShowParent;

    /**
     * Passes the data and layout to the base adapter and keeps its own references to the context
     * and the list. With this constructor isShowParent keeps its default value of false.
     */
    public HomeFindAdapter(Context context, List<HomeFindListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.list = datas;
    }

    /**
     * Same as the three-argument constructor, but also sets isShowParent, which is read while
     * binding rows.
     */
    public HomeFindAdapter(Context context, List<HomeFindListBean> datas, int layoutId, boolean isShowParent) {
        super(context, datas, layoutId);
        this.context = context;
        this.list = datas;
        this.isShowParent = isShowParent;
    }

    /**
     * Looks up every child view of the row on each call and then branches on bean.getTab(). Tab 4
     * builds the business card. Every other tab builds the post card, choosing its body by
     * head-image style and its footer and click target by tab. All views are reused across beans,
     * so each branch must set the visibility, text and listener of everything it uses.
     */
    @Override
    protected void bindData(BaseViewHolder holder, final HomeFindListBean bean, int position) {
        // The root view carries its adapter position as a tag. onClick reads that tag back to
        // report which row was tapped. Without setTag on this line, the cast in onClick would have
        // no value to unbox.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        LinearLayout llFooter = holder.getView(R.id.llFooter);
        CardView cdPost = holder.getView(R.id.cdPost);
        LinearLayout llPostTop = holder.getView(R.id.llPostTop);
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
        ImageView ivVerified = holder.getView(R.id.ivVerified);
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
        LinearLayout llParent = holder.getView(R.id.llParent);
        ImageView ivParentLogo = holder.getView(R.id.ivParentLogo);
        TextView tvParentName = holder.getView(R.id.tvParentName);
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

        // The business card replaces the post card completely. cdPost is hidden here, and each
        // optional text view is hidden when its source string is empty, so no empty label is left
        // on screen.
        if (bean.getTab() == 4) {
            cdPost.setVisibility(View.GONE);
            llFindBus.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(bean.getMessageNewsDigest())) {
                tvBusTitle.setVisibility(View.GONE);
            } else {
                tvBusTitle.setVisibility(View.VISIBLE);
                tvBusTitle.setText(bean.getMessageNewsDigest());
            }
            if (StringUtil.isEmpty(bean.getMessageBusinessTypeStr())) {
                tvBusTag.setVisibility(View.GONE);
            } else {
                tvBusTag.setVisibility(View.VISIBLE);
                tvBusTag.setText(bean.getMessageBusinessTypeStr());
            }
            // The price line appears only when the amount is above zero. A value of zero or less
            // hides it, so it cannot show a zero price.
            if (bean.getMessagePlanAmount() > 0) {
                tvBusPrice.setVisibility(View.VISIBLE);
                // Multiplies the stored amount by 10000 and formats it with US digit grouping. For
                // example, an amount of 3 gives 30000, which is shown as "¥30,000".
                tvBusPrice.setText("¥" + NumberFormat.getNumberInstance(Locale.US).format(bean.getMessagePlanAmount() * 10000));
            } else {
                tvBusPrice.setVisibility(View.GONE);
            }
            // The info row is only shown when at least one of its details is present
            boolean content = false;
            if (StringUtil.isEmpty(bean.getMessageSiteWork())) {
                tvBusAds.setVisibility(View.GONE);
            } else {
                content = true;
                tvBusAds.setVisibility(View.VISIBLE);
                tvBusAds.setText(bean.getMessageSiteWork());
            }
            if (StringUtil.isEmpty(bean.getMessageCompanyName())) {
                tvBusFirm.setVisibility(View.GONE);
            } else {
                content = true;
                tvBusFirm.setVisibility(View.VISIBLE);
                tvBusFirm.setText(bean.getMessageCompanyName());
            }
            if (StringUtil.isEmpty(bean.getMessageStartTimeStr())) {
                tvBusStartTime.setVisibility(View.GONE);
            } else {
                content = true;
                tvBusStartTime.setVisibility(View.VISIBLE);
                tvBusStartTime.setText("开始时间：" + bean.getMessageStartTimeStr());
            }
            if (StringUtil.isEmpty(bean.getMessageEndTimeStr())) {
                tvBusEndTime.setVisibility(View.GONE);
            } else {
                content = true;
                tvBusEndTime.setVisibility(View.VISIBLE);
                tvBusEndTime.setText("截止时间：" + bean.getMessageEndTimeStr());
            }
            if (content) {
                llInfo.setVisibility(View.VISIBLE);
            } else {
                llInfo.setVisibility(View.GONE);
            }
            // This listener is set again on every bind so that a recycled card opens the bean now
            // shown in it. The bean's id is passed as both the first and the third argument.
            llFindBus.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    SkipUtilKt.startBuService(bean.getId(), bean.getHolder(), bean.getId());
                }
            });
        } else {

            // Puts the post card back into its default state before the branches below show only
            // what this bean needs. Without this reset, a row reused from another bean could keep
            // that bean's business card, parent block, top row or quote icon.
            llFindBus.setVisibility(View.GONE);
            llParent.setVisibility(View.GONE);
            cdPost.setVisibility(View.VISIBLE);
            rlPostBottom.setVisibility(View.VISIBLE);
            llPostBottom.setVisibility(View.GONE);
            ivQt.setVisibility(View.GONE);
            llPostTop.setVisibility(View.GONE);
            llPlTime.setVisibility(View.GONE);
            // Shows the footer only on the final row when isShowBottom is set. For example, with
            // 10 items, only position 9 matches, because 9 + 1 == 10.
            if (isShowBottom && list.size() == position + 1) {
                llFooter.setVisibility(View.VISIBLE);
            } else {
                llFooter.setVisibility(View.GONE);
            }

            // The creator and organisation headers are filled on every non-business bind, even
            // when the tab branch below hides the area that contains them.
            GlobalKt.showImg(bean.getCreatorUrl(), cpPostUserUrl);
            tvPostUserName.setText(bean.getCreatorName());
            tvPostUserPost.setText(bean.getCreatorPos());
            tvPostUserFirm.setText(bean.getCreatorCompany());

            GlobalKt.showImg(bean.getFriendsUrl(), cpPostOrgLogo);
            tvPostOrgName.setText(bean.getFriendsName());

            // A count of zero or less shows only the label. A positive count is put in front of
            // it; for example, 5 gives "5评论".
            if (bean.getMessageCommentNum() > 0) {
                tvQzPlNum.setText(bean.getMessageCommentNum() + "评论");
            } else {
                tvQzPlNum.setText("评论");
            }
            tvQzTime.setText(bean.getCreateTimeBefore());

            // Hides all four body layouts first. The style value then shows exactly one of them,
            // which is 1, 2, 3 or 4. Any other style leaves the post with no body section.
            rlContent1.setVisibility(View.GONE);
            llContent2.setVisibility(View.GONE);
            llContent3.setVisibility(View.GONE);
            llContent4.setVisibility(View.GONE);
            // Style 1 and style 2 both read the first entry of getMessageHeadImgList(), so the
            // list must not be empty for these styles.
            if (bean.getMessageHeadImgStyle() == 1) {
                rlContent1.setVisibility(View.VISIBLE);
                // Tab 3 builds its title as HTML: a fixed prefix wrapped by get2168EBText,
                // followed by the topic wrapped by getBlack333Text, all parsed by Html.fromHtml.
                // Message types 13 and 11 use the content text instead, or a fixed fallback line
                // when that content is empty. Every other case uses the topic.
                if (bean.getTab() == 3) {
                    tvTitle1.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(bean.getMessageTopic())));
                } else if (bean.getMessageType() == 13 || bean.getMessageType() == 11) {
                    if (StringUtil.isEmpty(bean.getMessageContent())) {
                        tvTitle1.setText("更多精彩内容，尽在一起来往");
                    } else {
                        tvTitle1.setText(bean.getMessageContent());
                    }
                } else {
                    tvTitle1.setText(bean.getMessageTopic());
                }
                // Loads the first head image with showLoogImg and the arguments 200 and 100,
                // unlike the other styles, which use showImg. When that image entry's type is 3,
                // the play icon is shown over it.
                GlobalKt.showLoogImg(bean.getMessageHeadImgList().get(0).getUrl(), ivContentPic1, 200, 100);
                if (bean.getMessageHeadImgList().get(0).getType() == 3) {
                    ivVideoPlay1.setVisibility(View.VISIBLE);
                } else {
                    ivVideoPlay1.setVisibility(View.GONE);
                }
            } else if (bean.getMessageHeadImgStyle() == 2) {
                llContent2.setVisibility(View.VISIBLE);
                if (bean.getTab() == 3) {
                    tvTitle2.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(bean.getMessageTopic())));
                } else if (bean.getMessageType() == 13 || bean.getMessageType() == 11) {
                    if (StringUtil.isEmpty(bean.getMessageContent())) {
                        tvTitle2.setText("更多精彩内容，尽在一起来往");
                    } else {
                        tvTitle2.setText(bean.getMessageContent());
                    }
                } else {
                    tvTitle2.setText(bean.getMessageTopic());
                }
                // Style 2 loads the same first image with plain showImg into a different layout.
                // The play icon depends on the same type-3 check as style 1.
                GlobalKt.showImg(bean.getMessageHeadImgList().get(0).getUrl(), ivContentPic2);
                if (bean.getMessageHeadImgList().get(0).getType() == 3) {
                    ivVideoPlay2.setVisibility(View.VISIBLE);
                } else {
                    ivVideoPlay2.setVisibility(View.GONE);
                }
            } else if (bean.getMessageHeadImgStyle() == 3) {
                llContent3.setVisibility(View.VISIBLE);
                if (bean.getTab() == 3) {
                    tvTitle3.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(bean.getMessageTopic())));
                } else if (bean.getMessageType() == 13 || bean.getMessageType() == 11) {
                    if (StringUtil.isEmpty(bean.getMessageContent())) {
                        tvTitle3.setText("更多精彩内容，尽在一起来往");
                    } else {
                        tvTitle3.setText(bean.getMessageContent());
                    }
                } else {
                    tvTitle3.setText(bean.getMessageTopic());
                }
                // Style 3 reads indexes 0, 1 and 2 of the head-image list, so it needs at least
                // three entries. It does not check for a video type, so no play icon is shown.
                GlobalKt.showImg(bean.getMessageHeadImgList().get(0).getUrl(), ivImg1);
                GlobalKt.showImg(bean.getMessageHeadImgList().get(1).getUrl(), ivImg2);
                GlobalKt.showImg(bean.getMessageHeadImgList().get(2).getUrl(), ivImg3);
            } else if (bean.getMessageHeadImgStyle() == 4) {
                llContent4.setVisibility(View.VISIBLE);
                // Style 4 has no image and no tab-3 prefix. Its title follows the same choice
                // between content and topic as the other styles.
                if (bean.getMessageType() == 13 || bean.getMessageType() == 11) {
                    if (StringUtil.isEmpty(bean.getMessageContent())) {
                        tvTitle4.setText("更多精彩内容，尽在一起来往");
                    } else {
                        tvTitle4.setText(bean.getMessageContent());
                    }
                } else {
                    tvTitle4.setText(bean.getMessageTopic());
                }
            } else {
                rlContent1.setVisibility(View.GONE);
                llContent2.setVisibility(View.GONE);
                llContent3.setVisibility(View.GONE);
                llContent4.setVisibility(View.GONE);
            }
            // Tab 1 shows the comment and time row, and it shows the verified badge when
            // getVerified() is not empty. Its follow or join button and its card click depend on
            // the message type.
            if (bean.getTab() == 1) {
                llPlTime.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(bean.getVerified())) {
                    ivVerified.setVisibility(View.GONE);
                } else {
                    ivVerified.setVisibility(View.VISIBLE);
                }
                // Message types 1 and 2 show member and follower counts with a follow button. The
                // button is hidden once getPersonalAttentionFlag() is 1, and tapping the card
                // opens intentFriendsSquare.
                if (bean.getMessageType() == 1 || bean.getMessageType() == 2) {
                    tvPostVipNum.setText("会员 " + bean.getFriendsMemberNum() + "  关注 " + bean.getFriendsAttentionNum());
                    llPostGzOrJr.setVisibility(View.VISIBLE);
                    tvPostGzOrJr.setText("关注");
                    if (bean.getPersonalAttentionFlag() == 1) {
                        llPostGzOrJr.setVisibility(View.GONE);
                    } else {
                        llPostGzOrJr.setVisibility(View.VISIBLE);
                    }
                    cdPost.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            SkipUtilKt.intentFriendsSquare(bean.getId(), bean.getFriendsId());
                        }
                    });
                } else if (bean.getMessageType() == 13) {
                    // Type 13 shows the top row, shows member and post counts, and labels the
                    // button as join. The button is hidden once getPersonalJoinFlag() is 1, and
                    // tapping the card opens intentQzDetail.
                    llPostTop.setVisibility(View.VISIBLE);
                    tvPostVipNum.setText("成员 " + bean.getFriendsMemberNum() + "  微帖 " + bean.getFriendsPostNum());
                    tvPostGzOrJr.setText("加入");
                    if (bean.getPersonalFriendsJoinFlag() == 1) {
                        llPostGzOrJr.setVisibility(View.GONE);
                    } else {
                        llPostGzOrJr.setVisibility(View.VISIBLE);
                    }
                    cdPost.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            SkipUtilKt.intentQzDetail(bean.getId(), bean.getFriendsId());
                        }
                    });
                } else {
                    // Any other tab-1 type hides the button and removes the card listener. Without
                    // the null listener, a recycled card would still open the target of its
                    // previous bean.
                    llPostGzOrJr.setVisibility(View.GONE);
                    cdPost.setOnClickListener(null);
                }
            } else if (bean.getTab() == 2) {
                // Tab 2 is handled like tab 1 types 1 and 2 for every message type: it always
                // shows follow counts, and the follow button is hidden once the attention flag is
                // 1.
                llPlTime.setVisibility(View.VISIBLE);
                tvPostVipNum.setText("会员 " + bean.getFriendsMemberNum() + "  关注 " + bean.getFriendsAttentionNum());
                llPostGzOrJr.setVisibility(View.VISIBLE);
                tvPostGzOrJr.setText("关注");
                if (bean.getPersonalAttentionFlag() == 1) {
                    llPostGzOrJr.setVisibility(View.GONE);
                } else {
                    llPostGzOrJr.setVisibility(View.VISIBLE);
                }
                cdPost.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        SkipUtilKt.intentFriendsSquare(bean.getId(), bean.getFriendsId());
                    }
                });
            } else if (bean.getTab() == 3) {
                // Tab 3 reuses tvPostVipNum to show the creation time in place of counts and never
                // offers a follow button. Tapping the card opens getLinkUrl() in the web view.
                llPlTime.setVisibility(View.GONE);
                llPostGzOrJr.setVisibility(View.GONE);
                tvPostVipNum.setText(bean.getCreateTimeStr());
                cdPost.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        SkipUtilKt.intentGoWebView(bean.getLinkUrl());
                    }
                });
            } else if (bean.getTab() == 4) {
                llPostTop.setVisibility(View.VISIBLE);
                rlPostBottom.setVisibility(View.GONE);
                llPostBottom.setVisibility(View.VISIBLE);
                if (StringUtil.equals(bean.getCreatorId(), GlobalKt.getUserId())) {
                    ivQt.setVisibility(View.GONE);
                } else {
                    ivQt.setVisibility(View.VISIBLE);
                }
                tvPostUserFirm.setText(bean.getCreateTimeStr());
                cdPost.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        SkipUtilKt.intentQzDetail(bean.getId() + "", bean.getFriendsId(), bean.getTab(), bean.getType());
                    }
                });
                ivQt.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        SkipUtilKt.intentQuoted(bean.getId(), bean.getTab());
                    }
                });
                llFabulous.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        updateThumbs(bean);
                    }
                });
                tvCommentAll.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        SkipUtilKt.startCommentActivity(bean, false);
                    }
                });
                tvFabulous.setText(bean.getThumbsCount() + "");
                tvCommentNum.setText(bean.getMessageCommentNum() + "");
                if (bean.getIsThumbs() == 1) {
                    tvFabulous.setTextColor(context.getResources().getColor(R.color.text_homne_blue));
                    ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_blue));
                } else {
                    tvFabulous.setTextColor(context.getResources().getColor(R.color.black_333));
                    ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_back));
                }
                pileAvertView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        SkipUtilKt.intentFabulous(bean.getId(), 11);
                    }
                });

                if (isShowParent) {
                    llParent.setVisibility(View.VISIBLE);
                    GlobalKt.showImg(bean.getFriendsUrl(), ivParentLogo);
                    tvPostUserPost.setVisibility(View.VISIBLE);
                    tvParentName.setText(bean.getFriendsName());
                    tvOrgMember.setText("成员 " + bean.getFriendsMemberNum());
                    tvOrgDt.setText("动态 " + bean.getFriendsDynamicNum());
                    if (bean.getPersonalAttentionFlag() == 1) {
                        tvOrgGz.setText("已关注");
                    } else {
                        tvOrgGz.setText("关注");
                        tvOrgGz.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                addAttention(bean);
                            }
                        });
                    }
                } else {
                    llParent.setVisibility(View.GONE);
                }
                llParent.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        SkipUtilKt.intentIsFrom(bean.getFriendsType(), bean.getFriendsId());
                    }
                });

                // At most five avatars of users who liked the post are shown
                if (bean.getThumbs().size() > 0) {
                    pileAvertView.setVisibility(View.VISIBLE);
                    tvIsGoods.setVisibility(View.VISIBLE);
                    List<String> ivList = new ArrayList<>();
                    if (bean.getThumbs().size() > 5) {
                        ivList.addAll(bean.getThumbs().subList(0, 5));
                    } else {
                        ivList.addAll(bean.getThumbs());
                    }
                    pileAvertView.setAvertImages(ivList);
                } else {
                    pileAvertView.setVisibility(View.GONE);
                    tvIsGoods.setVisibility(View.INVISIBLE);
                }
                int commentNum = bean.getComments().size();
                if (commentNum < 1) {
                    llCommentContent.setVisibility(View.GONE);
                    return;
                } else {
                    llCommentContent.setVisibility(View.VISIBLE);
                    llComment1.setVisibility(View.GONE);
                    llComment2.setVisibility(View.GONE);
                    llComment3.setVisibility(View.GONE);
                    tvCommentAll.setVisibility(View.GONE);
                    if (commentNum > 0) {
                        llComment1.setVisibility(View.VISIBLE);
                        CommentBean commentBean = bean.getComments().get(0);
                        tvCommentName1.setText(commentBean.getRealName());
                        if (commentBean.getPicturesUrl().size() > 0) {
                            tvCommentImage1.setVisibility(View.VISIBLE);
                        } else {
                            tvCommentImage1.setVisibility(View.GONE);
                        }
                        tvCommentContent1.setText(commentBean.getContent());
                    }
                    if (commentNum > 1) {
                        llComment2.setVisibility(View.VISIBLE);
                        CommentBean commentBean = bean.getComments().get(1);
                        tvCommentName2.setText(commentBean.getRealName());
                        if (commentBean.getPicturesUrl().size() > 0) {
                            tvCommentImage2.setVisibility(View.VISIBLE);
                        } else {
                            tvCommentImage2.setVisibility(View.GONE);
                        }
                        tvCommentContent2.setText(commentBean.getContent());
                    }
                    if (commentNum > 2) {
                        llComment3.setVisibility(View.VISIBLE);
                        CommentBean commentBean = bean.getComments().get(2);
                        tvCommentName3.setText(commentBean.getRealName());
                        if (commentBean.getPicturesUrl().size() > 0) {
                            tvCommentImage3.setVisibility(View.VISIBLE);
                        } else {
                            tvCommentImage3.setVisibility(View.GONE);
                        }
                        tvCommentContent3.setText(commentBean.getContent());
                    }
                    if (commentNum > 3) {
                        tvCommentAll.setVisibility(View.VISIBLE);
                        tvCommentAll.setText(String.format(Locale.CHINA, "查看全部%s条评论及回复  〉", bean.getMessageCommentNum()));
                    }
                }
            } else {
                // Any tab value not handled above hides the whole row content, leaving nothing
                // visible in that row.
                cdPost.setVisibility(View.GONE);
                llFindBus.setVisibility(View.GONE);
            }

            // Set again on every bind that reaches this point. The click handler reads the tab and
            // type from the bean when the tap happens. Tab 1 types 1 and 2, and every tab 2 row,
            // call addAttention. Tab 1 type 13 opens the detail screen. Any other combination does
            // nothing when tapped.
            llPostGzOrJr.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (bean.getTab() == 1) {
                        if (bean.getMessageType() == 1 || bean.getMessageType() == 2) {
                            addAttention(bean);
                        } else if (bean.getMessageType() == 13) {
                            SkipUtilKt.intentQzDetail(bean.getId(), bean.getFriendsId());
                        }
                    } else if (bean.getTab() == 2) {
                        addAttention(bean);
                    }
                }
            });
        }
    }

    /**
     * Toggles the current user's like on this bean. The request sends "status" 1 when the bean is
     * already liked and 0 when it is not. Only on success is the bean changed locally: the flag
     * flips, the count moves by one, and the user's avatar URL is added or removed. For example,
     * isThumbs 0 with count 4 becomes isThumbs 1 with count 5 and the avatar appended.
     * notifyDataSetChanged then binds the rows again.
     */
    void updateThumbs(HomeFindListBean bean) {
        // showLoad is paired with closeLoad in both the success and the failure callback, so the
        // loading indicator is closed whichever way the request ends.
        showLoad();
        // HttpKt.http takes a lambda that fills in the request. Each lambda ends with return null
        // because its callback type expects a returned value, which this code does not use.
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getAppUserThumbs();
            // A new parameter map is created for each request, so values from an earlier call
            // cannot be sent again.
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("thumbsId", bean.getId());
            it.getParamsMap().put("type", 11);
            it.getParamsMap().put("status", bean.getIsThumbs() == 1 ? 1 : 0);
            it.success(item -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                bean.setIsThumbs(bean.getIsThumbs() == 1 ? 0 : 1);
                if (bean.getIsThumbs() == 1) {
                    bean.setThumbsCount(bean.getThumbsCount() + 1);
                    bean.getThumbs().add(GlobalKt.getUserInfoBean().getAvatarUrl());
                } else {
                    bean.setThumbsCount(bean.getThumbsCount() - 1);
                    // List.remove(Object) removes only the first entry equal to the avatar URL.
                    // The count is still decreased by one even if no matching entry is found.
                    bean.getThumbs().remove(GlobalKt.getUserInfoBean().getAvatarUrl());
                }
                notifyDataSetChanged();
                return null;
            });
            // On failure, the bean is left unchanged and whatever value the fail callback receives
            // is passed to showToast.
            it.fail(item -> {
                closeLoad();
                GlobalKt.showToast(item);
                return null;
            });
            return null;
        });
    }

    /**
     * Sends a follow request for the bean's organisation, passing getFriendsId() as "orgId". On
     * success it sets getPersonalAttentionFlag() to 1 on the bean. The rows are then bound again,
     * and the flag check in bindData hides the follow button for that bean. No method in this
     * adapter sets the flag back to 0.
     */
    void addAttention(HomeFindListBean bean) {
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getAddAttention();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId", bean.getFriendsId());
            it.success(item -> {
                closeLoad();
                bean.setPersonalAttentionFlag(1);
                GlobalKt.showToast("您已成功关注此组织");
                notifyDataSetChanged();
                return null;
            });
            it.fail(item -> {
                closeLoad();
                GlobalKt.showToast(item);
                return null;
            });
            return null;
        });
    }

    /**
     * Handles taps on a row's root view, the only view that bindData gives this listener. It
     * unboxes the position tag set during binding and passes it to the base class's
     * onItemClickListner when one is set. With no listener set, the tap is ignored.
     */
    @Override
    public void onClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
}

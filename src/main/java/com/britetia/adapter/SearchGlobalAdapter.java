/*
 * Binds global search results into a RecyclerView where each row uses one layout holding eight
 * result sections, and only the section matching the item's kind is shown. bindData hides every
 * section, then switches on getType(), and for some types on getActType(), to reveal one section
 * and call its init helper, which fills that section from the same SearchColumnBean. The adapter
 * is its own click listener: each row's root view carries its adapter position as a tag, and
 * onClick passes the view and that position to the inherited item click listener. The type given
 * to the four-argument constructor only changes how activity rows pick their initiator name and
 * poster.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.bean.SearchColumnBean;
import com.britetia.bean.UserHeadBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileAvertView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchGlobalAdapter extends BaseRecyclerViewAdapter<SearchColumnBean> implements View.OnClickListener {
    /**
     * Set only by the four-argument constructor; the binding code reaches contexts through the
     * holder's root view instead.
     */
    private Context context;
    /**
     * Stays 0 when the three-argument constructor is used, so activity rows then take the realName
     * and poster branch in initAtvView.
     */
    private int type;

    /**
     * Reads the position back from the tag that bindData stores on the root view, so the cast to
     * Integer relies on bindData having run for this view; clicks are dropped when no item
     * listener has been set.
     */
    @Override
    @FastClickBlock
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }


    public SearchGlobalAdapter(Context mContext, List<SearchColumnBean> mData, int layoutID) {
        super(mContext, mData, layoutID);
    }

    /**
     * Same as the three-argument form but also records the context and the display type used by
     * initAtvView.
     */
    public SearchGlobalAdapter(Context mContext, List<SearchColumnBean> mData, int layoutID, int type) {
        super(mContext, mData, layoutID);
        this.type = type;
        this.context = mContext;
    }

    /**
     * Fills one recycled row, so every visibility and text the helpers touch must be set on each
     * bind, or the previous item's state would show through.
     */
    @Override
    protected void bindData(BaseViewHolder holder, SearchColumnBean item, int position) {
        // The tag is rewritten on every bind because holders are reused for other positions; a
        // stale tag would report the wrong position to onClick.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        RelativeLayout rlOrg = holder.getView(R.id.rlOrg);
        RelativeLayout rlUser = holder.getView(R.id.rlUser);
        RelativeLayout rlAtv = holder.getView(R.id.rlAtv);
        RelativeLayout rlMsg = holder.getView(R.id.rlMsg);
        RelativeLayout rlChance = holder.getView(R.id.rlChance);
        CardView cdCircle = holder.getView(R.id.cdCircle);
        RelativeLayout rlPost = holder.getView(R.id.rlPost);
        LinearLayout llSearchBus = holder.getView(R.id.llSearchBus);

        // 组织
        rlOrg.setVisibility(View.GONE);
        // 用户
        rlUser.setVisibility(View.GONE);
        // 活动
        rlAtv.setVisibility(View.GONE);
        // 资讯
        rlMsg.setVisibility(View.GONE);
        // 商机
        rlChance.setVisibility(View.GONE);
        // 圈子
        cdCircle.setVisibility(View.GONE);
        // 微帖
        rlPost.setVisibility(View.GONE);
        // 市场招标
        llSearchBus.setVisibility(View.GONE);
        // All eight sections were hidden just above, so an item whose type matches no case, or
        // whose actType fails the inner checks, renders as a row with nothing visible.
        switch (item.getType()) {
            //组织
            case 1:
                rlOrg.setVisibility(View.VISIBLE);
                initOrgView(holder, item);
                break;
            // 用户
            case 2:
                rlUser.setVisibility(View.VISIBLE);
                initUserView(holder, item);
                break;
            case 3:
                rlAtv.setVisibility(View.VISIBLE);
                initAtvView(holder, item);
                break;
            //资讯
            case 4:
                // News items are shown only for actType 1, 2, 3, 4, 6, 7 or 8; any other actType,
                // such as 5, leaves the row empty.
                switch (item.getActType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        rlMsg.setVisibility(View.VISIBLE);
                        initMsgView(holder, item);
                        break;
                }
                break;
            // 商机
            case 7:
                rlChance.setVisibility(View.VISIBLE);
                initChanceView(holder, item);
                break;
            // 圈子
            case 12:
                cdCircle.setVisibility(View.VISIBLE);
                initCircleView(holder, item);
                break;
            // 微帖
            case 13:
                rlPost.setVisibility(View.VISIBLE);
                initPostView(holder, item);
                break;
            // Tender rows need both type 11 and actType 11; type 11 with another actType shows
            // nothing.
            case 11:
                if (item.getActType() == 11) {
                    llSearchBus.setVisibility(View.VISIBLE);
                    initBusView(holder, item);
                }
                break;
        }
    }

    /**
     * Each field is shown only when it has a value, so missing data collapses instead of leaving
     * blank labels.
     */
    private void initBusView(BaseViewHolder holder, SearchColumnBean item) {
        TextView tvBusTitle = holder.getView(R.id.tvBusTitle);//标题
        TextView tvBusPrice = holder.getView(R.id.tvBusPrice);//预算
        TextView tvBusTag = holder.getView(R.id.tvBusTag);//标签
        TextView tvBusAds = holder.getView(R.id.tvBusAds); //地址
        TextView tvBusFirm = holder.getView(R.id.tvBusFirm); //公司
        TextView tvBusStartTime = holder.getView(R.id.tvBusStartTime); //开始时间
        TextView tvBusEndTime = holder.getView(R.id.tvBusEndTime);//结束时间
        LinearLayout llInfo = holder.getView(R.id.llInfo);
        // Tracks whether any of address, company, start time or end time was shown; title, tag and
        // price do not affect it, so the info block hides only when all four are empty.
        boolean show = false;
        if (StringUtil.isEmpty(item.getTopic())) {
            tvBusTitle.setVisibility(View.GONE);
        } else {
            tvBusTitle.setVisibility(View.VISIBLE);
            tvBusTitle.setText(item.getTopic());
        }
        if (StringUtil.isEmpty(item.getMessageBusinessTypeStr())) {
            tvBusTag.setVisibility(View.GONE);
        } else {
            tvBusTag.setVisibility(View.VISIBLE);
            tvBusTag.setText(item.getMessageBusinessTypeStr());
        }
        // The amount is multiplied by 10000 and grouped with US separators, so an amount of 3
        // becomes "¥30,000"; zero or negative amounts hide the price.
        if (item.getMessagePlanAmount() > 0) {
            tvBusPrice.setVisibility(View.VISIBLE);
            tvBusPrice.setText("¥" + NumberFormat.getNumberInstance(Locale.US).format(item.getMessagePlanAmount() * 10000));
        } else {
            tvBusPrice.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(item.getMessageSiteWork())) {
            tvBusAds.setVisibility(View.GONE);
        } else {
            show = true;
            tvBusAds.setVisibility(View.VISIBLE);
            tvBusAds.setText(item.getMessageSiteWork());
        }
        if (StringUtil.isEmpty(item.getMessageCompanyName())) {
            tvBusFirm.setVisibility(View.GONE);
        } else {
            show = true;
            tvBusFirm.setVisibility(View.VISIBLE);
            tvBusFirm.setText(item.getMessageCompanyName());
        }
        if (StringUtil.isEmpty(item.getMessageStartTimeStr())) {
            tvBusStartTime.setVisibility(View.GONE);
        } else {
            show = true;
            tvBusStartTime.setVisibility(View.VISIBLE);
            tvBusStartTime.setText("开始时间：" + item.getMessageStartTimeStr());
        }
        if (StringUtil.isEmpty(item.getMessageEndTimeStr())) {
            tvBusEndTime.setVisibility(View.GONE);
        } else {
            show = true;
            tvBusEndTime.setVisibility(View.VISIBLE);
            tvBusEndTime.setText("截止时间：" + item.getMessageEndTimeStr());
        }

        if (show) {
            llInfo.setVisibility(View.VISIBLE);
        } else {
            llInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the circle card with logo, name, the item's real name, member count and post count;
     * the settings label is always hidden here.
     */
    private void initCircleView(BaseViewHolder holder, SearchColumnBean messageItem) {
        ImageView ivCircleUrl = holder.getView(R.id.ivCircleUrl);
        ImageView ivAdd = holder.getView(R.id.ivAdd);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvHot = holder.getView(2131233872);
        TextView tvMember = holder.getView(2131233525);
        TextView tvPostNum = holder.getView(R.id.tvPostNum);
        TextView tvSetting = holder.getView(R.id.tvSetting);
        GlobalKt.showImg(messageItem.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(messageItem.getOrgName());
        tvHot.setText(messageItem.getRealName());
        tvMember.setText("成员 " + messageItem.getMemberCount());
        tvPostNum.setText("微帖 " + messageItem.getFriendsPostNum());
        tvSetting.setVisibility(View.GONE);
        ivAdd.setVisibility(View.GONE);
        // The add icon is hidden first and shown only when getIsOrg() is exactly 3, so a recycled
        // row never keeps an icon from a previous circle.
        if (messageItem.getIsOrg() == 3) {
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a post card with the author's avatar, name, position and company, the post text and
     * image, the owning circle and its counts, and the relative time.
     */
    private void initPostView(BaseViewHolder holder, SearchColumnBean messageItem) {
        CardView cdFindPost = holder.getView(R.id.cdFindPost);
        RoundedImageView cpPostUserUrl = holder.getView(R.id.cpPostUserUrl);
        TextView tvPostUserName = holder.getView(R.id.tvPostUserName);
        TextView tvPostUserPost = holder.getView(R.id.tvPostUserPost);
        TextView tvPostUserFirm = holder.getView(R.id.tvPostUserFirm);
        TextView tvPostTitle = holder.getView(R.id.tvPostTitle);
        RoundedImageView ivPostContent = holder.getView(R.id.ivPostContent);
        RoundedImageView cpPostOrgLogo = holder.getView(R.id.cpPostOrgLogo);
        TextView tvPostOrgName = holder.getView(R.id.tvPostOrgName);
        LinearLayout llPostGzOrJr = holder.getView(R.id.llPostGzOrJr);
        TextView tvPostVipNum = holder.getView(R.id.tvPostVipNum);
        TextView tvQzPlNum = holder.getView(R.id.tvQzPlNum);
        TextView tvQzTime = holder.getView(R.id.tvQzTime);
        GlobalKt.showImg(messageItem.getAvatarUrl(), cpPostUserUrl);
        tvPostUserName.setText(messageItem.getRealName());
        tvPostUserPost.setText(messageItem.getCreatePost());
        tvPostUserFirm.setText(messageItem.getCreateCompany());
        // An empty post body is replaced by a fixed promotional line so the title area is never
        // blank.
        if (StringUtil.isEmpty(messageItem.getContent())) {
            tvPostTitle.setText("更多精彩内容，尽在一起来往");
        } else {
            tvPostTitle.setText(messageItem.getContent());
        }
        // Without a poster the launcher drawable is set explicitly, which also clears an image
        // left from a previously bound item.
        if (!StringUtil.isEmpty(messageItem.getPoster())) {
            GlobalKt.showImg(messageItem.getPoster(), ivPostContent);
        } else {
            ivPostContent.setImageResource(R.drawable.ic_launcher);
        }

        GlobalKt.showImg(messageItem.getOrgUrl(), cpPostOrgLogo);
        tvPostOrgName.setText(messageItem.getOrgName());
        tvPostVipNum.setText("成员 " + messageItem.getMemberCount() + "  微帖 " + messageItem.getFriendsPostNum());
        // A positive count is prefixed, so 5 shows as "5评论"; zero or less shows only "评论".
        if (messageItem.getCommentNum() > 0) {
            tvQzPlNum.setText(messageItem.getCommentNum() + "评论");
        } else {
            tvQzPlNum.setText("评论");
        }
        tvQzTime.setText(messageItem.getCreateHoursBefore());

    }

    /**
     * Prefixes the topic by actType and decides whether the banner image appears.
     */
    private void initChanceView(BaseViewHolder holder, SearchColumnBean messageItem) {
        TextView tvChanceTitle = holder.getView(R.id.tvChanceTitle);
        ImageView cpChanceOrgLogo = holder.getView(R.id.cpChanceOrgLogo);
        TextView tvChanceOrgName = holder.getView(R.id.tvChanceOrgName);
        TextView tvChanceTime = holder.getView(R.id.tvChanceTime);
        ImageView ivBaner = holder.getView(R.id.ivBaner);

        // actType 1600 gets the policy prefix with no banner; 1500 gets the product prefix and any
        // other value the government news prefix, and both of those show the poster as a banner.
        if (messageItem.getActType() == 1600) {
            tvChanceTitle.setText("政策：" + messageItem.getTopic());
            ivBaner.setVisibility(View.GONE);
        } else {
            String title = "";
            if (messageItem.getActType() == 1500) {
                title = "产品：";
            } else {
                title = "政府要闻：";
            }
            tvChanceTitle.setText(title + messageItem.getTopic());
            ivBaner.setVisibility(View.VISIBLE);
            GlobalKt.showImg(messageItem.getPoster(), ivBaner);
        }
        GlobalKt.showImg(messageItem.getOrgUrl(), cpChanceOrgLogo);
        tvChanceOrgName.setText(messageItem.getOrgName());
        tvChanceTime.setText(messageItem.getShowDate());
    }

    /**
     * Fills a news row whose header shows either a person or an organisation depending on
     * getOrgActType().
     */
    private void initMsgView(BaseViewHolder holder, SearchColumnBean messageItem) {
        ImageView cpLogoMsg = holder.getView(R.id.cpLogoMsg);
        TextView tvOrgNameMsg = holder.getView(R.id.tvOrgNameMsg);
        TextView tvTimeMsg = holder.getView(R.id.tvTimeMsg);
        ImageView ivContent = holder.getView(R.id.ivContent);
        ImageView ivComePhoto = holder.getView(R.id.ivComePhoto);
        TextView tvTitleMsg = holder.getView(R.id.tvTitleMsg);
        TextView tvSeeNumber = holder.getView(R.id.tvSeeNumber);
        TextView tvNum = holder.getView(R.id.tvNum);
        TextView tvShared = holder.getView(R.id.tvShared);
        TextView tvComeName = holder.getView(R.id.tvComeName);
        View vCertificationMsg = holder.getView(R.id.vCertificationMsg);
        View vComeCertification = holder.getView(R.id.vComeCertification);
        LinearLayout llMsgType = holder.getView(R.id.llMsgType);

        tvTimeMsg.setText(messageItem.getCreateTime());
        GlobalKt.showImg(messageItem.getPoster(), ivContent);

        // Maps actType to a category prefix; actType 4, which bindData also sends here, matches
        // none of these and keeps an empty prefix, leaving only the topic.
        String topInc = "";
        if (messageItem.getActType() == 1) {
            topInc = "文章•";
        } else if (messageItem.getActType() == 3) {
            topInc = "通知•";
        } else if (messageItem.getActType() == 2) {
            topInc = "资源•";
        } else if (messageItem.getActType() == 6) {
            topInc = "商会服务•";
        } else if (messageItem.getActType() == 7) {
            topInc = "协会服务•";
        } else if (messageItem.getActType() == 8) {
            topInc = "法律标准•";
        }

        tvSeeNumber.setText(messageItem.getSeeNumber() + "");
        tvNum.setText(messageItem.getCommentNum() + "");
        tvShared.setText(messageItem.getShare() + "");
        // The prefix and topic are wrapped by separate StringUtil helpers into one HTML string, so
        // Html.fromHtml can render each part in its own style within one TextView.
        String html = StringUtil.get2168EBText(topInc) + StringUtil.getBlack333Text(messageItem.getTopic());
        tvTitleMsg.setText(Html.fromHtml(html));
        vComeCertification.setVisibility(View.GONE);
        // Listeners are replaced on every bind and capture this item, so clicks always act on the
        // row's current data; a personal post opens the author's user card and any other opens the
        // organisation's detail page.
        cpLogoMsg.setOnClickListener(view -> {
            if (StringUtil.equals(messageItem.getOrgActType(), "1")) {
                ActivityUtil.toUserCard(holder.getRootView().getContext(), messageItem.getCreateUid(), messageItem.getRealName());
            } else {
                ActivityUtil.toOrgDetail(holder.getRootView().getContext(), messageItem.getOrgId(), messageItem.getOrgType(), messageItem.getH5URL());
            }
        });
        // The source strip always opens the organisation, even for personal posts, where it is the
        // only place the organisation is shown.
        llMsgType.setOnClickListener(view -> ActivityUtil.toOrgDetail(holder.getRootView().getContext(), messageItem.getOrgId(), messageItem.getOrgType(),
                messageItem.getH5URL()));
        // OrgActType "1" puts the author's avatar and name in the header and the organisation in
        // the source strip, with the badge on the strip when authStatus is 2; otherwise the
        // organisation fills the header, the strip is hidden and the badge moves to the header.
        if (StringUtil.equals(messageItem.getOrgActType(), "1")) {
            llMsgType.setVisibility(View.VISIBLE);
            vCertificationMsg.setVisibility(View.GONE);
            if (messageItem.getAuthStatus() == 2) {
                vComeCertification.setVisibility(View.VISIBLE);
            } else {
                vComeCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(messageItem.getAvatarUrl(), cpLogoMsg);
            tvOrgNameMsg.setText(messageItem.getRealName());
            GlobalKt.showImg(messageItem.getOrgUrl(), ivComePhoto);
            tvComeName.setText(messageItem.getOrgName());
        } else {
            llMsgType.setVisibility(View.GONE);
            if (messageItem.getAuthStatus() == 2) {
                vCertificationMsg.setVisibility(View.VISIBLE);
            } else {
                vCertificationMsg.setVisibility(View.GONE);
            }
            GlobalKt.showImg(messageItem.getOrgUrl(), cpLogoMsg);
            tvOrgNameMsg.setText(messageItem.getOrgName());
        }
    }

    /**
     * Fills an activity card with topic, initiator, host, member count and a pile of member
     * avatars.
     */
    private void initAtvView(BaseViewHolder holder, SearchColumnBean messageItem) {
        ImageView ivArvFm = holder.getView(R.id.ivArvFm);
        TextView tvAtvName = holder.getView(R.id.tvAtvName);
        TextView tvAtvQq = holder.getView(R.id.tvAtvQq);
        TextView tvAtvOrgName = holder.getView(R.id.tvAtvOrgName);
        TextView tvUserNum = holder.getView(R.id.tvUserNum);

        tvAtvName.setText(messageItem.getTopic());
        // With type 0 the initiator is getRealName() and the cover is getPoster(); any other type
        // uses getCreateName() and getActPoster().
        if (type == 0) {
            tvAtvQq.setText("发起：" + messageItem.getRealName());
            GlobalKt.showImg(messageItem.getPoster(), ivArvFm);
        } else {
            tvAtvQq.setText("发起：" + messageItem.getCreateName());
            GlobalKt.showImg(messageItem.getActPoster(), ivArvFm);
        }
        // The host text and its visibility are set separately: text is cleared for an empty name
        // and the view is then hidden by the check below.
        if (!(messageItem.getOrgName() == null || StringUtil.isEmpty(messageItem.getOrgName()))) {
            tvAtvOrgName.setText("主办：" + messageItem.getOrgName());
        } else {
            tvAtvOrgName.setText("");
        }
        tvUserNum.setText("成员 " + messageItem.getMemberCount());
        if (StringUtil.isEmpty(messageItem.getOrgName())) {
            tvAtvOrgName.setVisibility(View.GONE);
        } else {
            tvAtvOrgName.setVisibility(View.VISIBLE);
        }

        PileAvertView pvUserlist = holder.getView(R.id.pvUserlist);
        // A null or empty member list hides the avatar pile; otherwise each member's avatar URL is
        // collected in list order and handed to the pile view.
        if (messageItem.getActMemberList() != null && messageItem.getActMemberList().size() > 0) {
            pvUserlist.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (UserHeadBean userHeadBean : messageItem.getActMemberList()) {
                images.add(userHeadBean.getAvatarUrl());
            }
            pvUserlist.setAvertImages(images);
        } else {
            pvUserlist.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a user row with avatar, name, heat value and an optional note about where the search
     * term matched.
     */
    private void initUserView(BaseViewHolder holder, SearchColumnBean item) {
        ImageView ivVerified = holder.getView(R.id.ivVerified);
        ImageView cpLogo = holder.getView(R.id.cpLogo);
        GlobalKt.showImg(item.getAvatarUrl(), cpLogo);
        TextView tvRealName = holder.getView(R.id.tvRealName);
        TextView tvHotUser = holder.getView(R.id.tvHotUser);
        TextView tvOrgUserName = holder.getView(R.id.tvOrgUserName);
        tvRealName.setText(item.getRealName());
        tvHotUser.setText("热力值" + item.getCalorificValue());
        // A positive getIsOrg() shows a note with the search key highlighted by the StringUtil
        // helper and rendered through Html.fromHtml; zero or less hides the note.
        if (item.getIsOrg() > 0) {
            tvOrgUserName.setText(Html.fromHtml("此用户在组织内的显示姓名包含" + StringUtil.get2168EBText
                    (item.getSearchKey()) + "，点击头像前往查看"));
            tvOrgUserName.setVisibility(View.VISIBLE);
        } else {
            tvOrgUserName.setVisibility(View.GONE);
        }
        // Any non-empty verified string shows the verified icon; its content is not otherwise
        // used.
        if (StringUtil.isEmpty(item.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills an organisation row with logo, highlighted name, activity count, heat, member count
     * and certification badge.
     */
    private void initOrgView(BaseViewHolder holder, SearchColumnBean item) {
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        View vCertification = holder.getView(R.id.vCertification);
        TextView tvActivity = holder.getView(R.id.tvActivity);
        TextView tvHot = holder.getView(R.id.tvHot);
        TextView tvMember = holder.getView(R.id.tvMember);
        ImageView ivOrgLogo = holder.getView(R.id.ivOrgLogo);

        GlobalKt.showImg(item.getOrgUrl(), ivOrgLogo);
        String contentString = item.getOrgName();
        // Both the name and the search key are dereferenced below, so this path expects neither to
        // be null.
        String key = item.getSearchKey();
        // 搜索词按字面匹配并高亮
        String value = contentString.replaceFirst(Pattern.quote(key), Matcher.quoteReplacement(StringUtil.get2168EBText(key)));
        // quoteReplacement keeps any "$" or backslash in the highlight markup from being read as
        // group references, and only the first match is wrapped: name "ABC Trade Trade" with key
        // "Trade" highlights only the first "Trade".
        tvOrgName.setText(Html.fromHtml(value));

        tvActivity.setText(String.valueOf(item.getActCount()));
        tvHot.setText(String.valueOf(item.getCalorificValue()));
        tvMember.setText(String.valueOf(item.getMemberCount()));
        // Statuses 0 and 1 use INVISIBLE so the badge keeps its space and the layout does not
        // shift; only status 2 shows it, and any other status leaves the visibility from the
        // previous bind.
        if (item.getAuthStatus() == 0) {
            vCertification.setVisibility(View.INVISIBLE);
        } else if (item.getAuthStatus() == 1) {
            // 不显示
            vCertification.setVisibility(View.INVISIBLE);
        } else if (item.getAuthStatus() == 2) {
            vCertification.setVisibility(View.VISIBLE);
        }
    }
}

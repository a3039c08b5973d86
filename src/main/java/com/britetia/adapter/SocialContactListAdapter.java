/*
 * Binds each row of the social contact-message list by choosing one of six card layouts from the
 * bean's businessType and whether it has been dealt with, and handles the accept and refuse
 * buttons under the card. bindData hides every card and the bottom action bar, then shows one card
 * and fills it from the SocialBean and its nested act, org or message bean. Clicks go to the
 * inherited listener fields with an id and a code. The request methods post the message id through
 * http. On success they change the bean's isRead or dealResult fields and call
 * notifyDataSetChanged, so the next bind redraws the row in its new state.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.bean.SocialActBean;
import com.britetia.bean.SocialBean;
import com.britetia.bean.SocialMessageBean;
import com.britetia.bean.SocialOrgBean;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.britetia.global.GlobalKt.showImg;
import static com.britetia.global.GlobalKt.showToast;
import static com.britetia.http.HttpKt.http;

//社交->消息->通讯录->列表适配器
public class SocialContactListAdapter extends BaseRecyclerViewAdapter<SocialBean> implements View.OnClickListener
        ,View.OnLongClickListener {

    /**
     * Kept from the constructor and used only to load drawables for the read dot and the post-card
     * image fallback.
     */
    Context context;

    // 快速重复点击由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View v) {
        // The row index comes from the tag that bindData stores on the root view, so the cast to
        // int relies on that tag having been set before any click.
        if (onItemClickListner != null)
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
    }

    // 长按事件添加
    @Override
    public boolean onLongClick(View v) {
        // Uses the same position tag as onClick and reports the long press to the inherited
        // long-click listener when one is set.
        if (onItemLongClickListner != null)
            onItemLongClickListner.onItemLongClickListner(v, (int) v.getTag());
        // Returning true marks the long press as consumed, so the framework does not also deliver
        // a normal click for it.
        return true;
    }

    /**
     * Passes the list and layout id to the base adapter and keeps the context for the resource
     * lookups in bindData.
     */
    public SocialContactListAdapter(Context context, List<SocialBean> items, int layoutid) {
        super(context, items, layoutid);
        this.context = context;
    }

    /**
     * Row views are recycled, so this method first resets every card and the action bar to GONE
     * and resets the open-title text and listener, then sets up exactly one branch. Routing order
     * matters: type 9, and types 12, 6 and 0 with isDeal 0, all take the user-card branch. The
     * later branches for 0, 12 and 6 therefore run only when isDeal is nonzero. Types 13 and 1
     * have their own branches, and any other type shows no card at all.
     */
    @Override
    protected void bindData(BaseViewHolder holder, SocialBean message, int position) {
        //rv的条目点击事件
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setOnLongClickListener(this);
        // Stores the bind-time position, which onClick and onLongClick read back as the item
        // index.
        holder.getRootView().setTag(position);
        View mMsgStarts = holder.getView(R.id.vMsgStarts);
        TextView mMsgTitle = holder.getView(R.id.tvMsgTitle);
        TextView mMsgTime = holder.getView(R.id.tvMsgTime);
        mMsgTitle.setText(message.getContent());
        mMsgTime.setText(message.getShowDate());

        // 未读 / 已读 标记
        if (message.getIsRead() == 0){
            // isRead 0 gets the blue dot and any other value gets the grey one, so a successful
            // messageUpdateStatus turns the dot grey on the next bind.
            mMsgStarts.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_oval));
        }else{
            mMsgStarts.setBackground(context.getResources().getDrawable(R.drawable.bg_d8_oval));
        }

        LinearLayout userCardMsgView = holder.getView(R.id.userCardMsgView);
        LinearLayout atvCardMsgView = holder.getView(R.id.atvCardMsgView);
        LinearLayout postCardMsgView = holder.getView(R.id.postCardMsgView);
        LinearLayout circleCardMsgView = holder.getView(R.id.circleCardMsgView);
        LinearLayout orgCardMsgView = holder.getView(R.id.orgCardMsgView);
        LinearLayout newsCardMsgView = holder.getView(R.id.newsCardMsgView);

        LinearLayout llMsgBottom = holder.getView(R.id.llMsgBottom);
        LinearLayout llMsgNo = holder.getView(R.id.llMsgNo);
        TextView tvMsgNoTitle = holder.getView(R.id.tvMsgNoTitle);
        LinearLayout llMsgYes = holder.getView(R.id.llMsgYes);
        TextView tvMsgYesTitle = holder.getView(R.id.tvMsgYesTitle);
        TextView tvMsgOpenTitle = holder.getView(R.id.tvMsgOpenTitle);

        // All six card containers and the bottom bar are hidden on every bind, because a recycled
        // row may still show the card or buttons of the message it last displayed.
        userCardMsgView.setVisibility(View.GONE);
        atvCardMsgView.setVisibility(View.GONE);
        postCardMsgView.setVisibility(View.GONE);
        circleCardMsgView.setVisibility(View.GONE);
        orgCardMsgView.setVisibility(View.GONE);
        newsCardMsgView.setVisibility(View.GONE);
        llMsgBottom.setVisibility(View.GONE);

        // Resets the shared open-title button to the user-card action, because the organisation
        // branch may have changed its text and listener on an earlier bind of this view.
        tvMsgOpenTitle.setText("看TA的名片");
        tvMsgOpenTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickLisence != null)
                    onItemChildClickLisence.onItemClickListner(v,message.getUserId(),0);
            }
        });

        //用户名片消息 接收
        if (message.getBusinessType() == 9 ||
                (message.getBusinessType() == 12 && message.getIsDeal() == 0) ||
                (message.getBusinessType() == 6 && message.getIsDeal() == 0) ||
                (message.getBusinessType() == 0 && message.getIsDeal() == 0)
        ){
            // Reached for type 9 whatever its isDeal value, and for types 12, 6 and 0 only while
            // isDeal is 0. Those undealt invitations are therefore shown as the sender's user card
            // rather than their own card.
            userCardMsgView.setVisibility(View.VISIBLE);
            ImageView ivUserCardMsgAvatar = holder.getView(R.id.userCardMsgIvAvatar);
            TextView tvUserCardMsgCallname = holder.getView(R.id.tvUserCardMsgLevel);
            ImageView ivUserCardMsgSex = holder.getView(R.id.ivUserCardMsgSex);
            TextView tvUserCardMsgName = holder.getView(R.id.tvUserCardMsgName);
            TextView tvUserCardMsgCompany = holder.getView(R.id.tvUserCardMsgCompany);
            TextView tvUserCardMsgIntroduction = holder.getView(R.id.tvUserCardMsgIntroduction);
            TextView tvUserCardMsgPhone = holder.getView(R.id.tvUserCardMsgPhone);
            TextView tvUserCardMsgCall = holder.getView(R.id.tvUserCardMsgCall);
            TextView tvUserCardMsgLocation = holder.getView(R.id.tvUserCardMsgLocation);
            TextView tvUserCardMsgEmail = holder.getView(R.id.tvUserCardMsgEmail);

            // Avatar, name, company, post, phone and email all come straight from the top-level
            // message bean, not from any nested bean.
            showImg(message.getAvatarUrl(),ivUserCardMsgAvatar);
            tvUserCardMsgName.setText(message.getRealName());
            tvUserCardMsgCompany.setText(message.getCompany());
            tvUserCardMsgIntroduction.setText(message.getPost());
            tvUserCardMsgPhone.setText(message.getTelphone());
            tvUserCardMsgLocation.setText(message.getProvince()+" "+message.getCity());
            tvUserCardMsgEmail.setText(message.getMail());

            // An isTelphone of 1 hides the call label. agreeExchangeCard sets it to 1 after a
            // successful exchange, so the label disappears once the number is known.
            if (message.getIsTelphone() == 1){
                tvUserCardMsgCall.setVisibility(View.GONE);
            }else{
                tvUserCardMsgCall.setVisibility(View.VISIBLE);
            }

            userCardMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getUserId(),0);
                }
            });

            // Sex 0 hides the icon, while 1 and 2 show it with the men or women drawable.
            if (message.getSex() == 0){
                ivUserCardMsgSex.setVisibility(View.GONE);
            }else if (message.getSex() == 1){
                ivUserCardMsgSex.setVisibility(View.VISIBLE);
                ivUserCardMsgSex.setImageResource(R.drawable.icon_user_card_sex_men);
            }else if (message.getSex() == 2){
                ivUserCardMsgSex.setVisibility(View.VISIBLE);
                ivUserCardMsgSex.setImageResource(R.drawable.icon_user_card_sex_women);
            }
            // Shows the member level after a "V", so level 3 reads "V3".
            tvUserCardMsgCallname.setText("V"+message.getMemberLevel());

            // 未操作
            if (message.getIsDeal() == 0){
                // When isDeal is 0 the bar is shown with both buttons hidden, which leaves only
                // the open-title button visible in it.
                llMsgBottom.setVisibility(View.VISIBLE);
                llMsgNo.setVisibility(View.GONE);
                llMsgYes.setVisibility(View.GONE);
            }else{
                llMsgBottom.setVisibility(View.VISIBLE);
                // dealResult 0 shows both buttons at full opacity, 1 shows only the yes button
                // dimmed as exchanged, and 2 shows only the no button dimmed as refused.
                if (message.getDealResult() == 0){
                    llMsgNo.setVisibility(View.VISIBLE);
                    // Alpha is put back to 1 here because a recycled button may still carry the
                    // 0.6 dimming from a dealt-with row.
                    llMsgNo.setAlpha(1f);
                    tvMsgNoTitle.setText("拒绝");
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(1f);
                    tvMsgYesTitle.setText("交换名片");
                }else if (message.getDealResult() == 1){
                    llMsgNo.setVisibility(View.GONE);
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(.6f);
                    tvMsgYesTitle.setText("已交换");
                }else if (message.getDealResult() == 2){
                    llMsgYes.setVisibility(View.GONE);
                    llMsgNo.setVisibility(View.VISIBLE);
                    llMsgNo.setAlpha(.6f);
                    tvMsgNoTitle.setText("已拒绝");
                }
            }

            // Refuse picks its request from the business type: 9 refuses the card exchange, 12 the
            // circle invitation and 6 the organisation invitation. Any other type, such as 0, does
            // nothing.
            llMsgNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getBusinessType() == 9){
                        refuseExchangeCard(message);
                    }else if (message.getBusinessType() == 12){
                        refuseJoinCircle(message);
                    }else if (message.getBusinessType() == 6){
                        refuseJoinOrg(message);
                    }
                }
            });

            // Only a type-9 exchange is accepted inside this adapter. Every other type hands the
            // keyId and business type to the child-click listener, so the host decides what
            // accepting means.
            llMsgYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getBusinessType() == 9){
                        agreeExchangeCard(message);
                    }else if (onItemChildClickLisence != null){
                        onItemChildClickLisence.onItemClickListner(v,message.getKeyId(),message.getBusinessType());
                    }

                }
            });

            // Registers the same user-card action as the reset above, so the open-title button
            // opens this sender's card in this branch.
            tvMsgOpenTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getUserId(),0);
                }
            });

        }
        //通讯录活动消息
        else if (message.getBusinessType() == 0){
            // Activity messages arrive here only with a nonzero isDeal, because undealt type-0
            // messages take the user-card branch.
            atvCardMsgView.setVisibility(View.VISIBLE);

            SocialActBean mSocialActBean = message.getAct();
            ImageView ivAtvCardMsgPost = holder.getView(R.id.ivAtvCardMsgPost);
            TextView tvAtvCardMsgName = holder.getView(R.id.tvAtvCardMsgName);
            TextView tvAtvCardMsgTime = holder.getView(R.id.tvAtvCardMsgTime);
            TextView tvAtvCardMsgArs = holder.getView(R.id.tvAtvCardMsgArs);
            ImageView ivAtvCardMsgUserName = holder.getView(R.id.ivAtvCardMsgUserName);
            TextView tvAtvCardMsgUserName = holder.getView(R.id.tvAtvCardMsgUserName);
            TextView tvAtvCardMsgUserCompany = holder.getView(R.id.tvAtvCardMsgUserCompany);
            TextView tvAtvCardMsgCircleInfo = holder.getView(R.id.tvAtvCardMsgCircleInfo);

            // The poster, topic, date and address come from the nested act bean, while the
            // inviter's avatar, name and company come from the message itself.
            showImg(mSocialActBean.getActPoster(),ivAtvCardMsgPost);
            showImg(message.getAvatarUrl(),ivAtvCardMsgUserName);
            tvAtvCardMsgName.setText(mSocialActBean.getTopic());
            tvAtvCardMsgTime.setText(mSocialActBean.getShowDate());
            tvAtvCardMsgArs.setText(mSocialActBean.getActAddress());
            tvAtvCardMsgUserName.setText(message.getRealName());
            tvAtvCardMsgUserCompany.setText(message.getCompany());
            // A member count of 0 blanks the line. For example, 12 shows "成员12".
            if (mSocialActBean.getNumber() == 0){
                tvAtvCardMsgCircleInfo.setText("");
            }else{
                tvAtvCardMsgCircleInfo.setText("成员"+mSocialActBean.getNumber());
            }

            // Opening the card passes the activity's own id with code 0, not the message's keyId.
            atvCardMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,mSocialActBean.getId(),0);
                }
            });

            // 未操作
            if (message.getIsDeal() == 0){
                llMsgBottom.setVisibility(View.GONE);
            }else{
                llMsgBottom.setVisibility(View.VISIBLE);
                if (message.getDealResult() == 0){
                    llMsgNo.setVisibility(View.VISIBLE);
                    llMsgNo.setAlpha(1f);
                    tvMsgNoTitle.setText("拒绝");
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(1f);
                    tvMsgYesTitle.setText("参加活动");
                }else if (message.getDealResult() == 1){
                    llMsgNo.setVisibility(View.GONE);
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(.6f);
                    tvMsgYesTitle.setText("已参加");
                }else if (message.getDealResult() == 2){
                    llMsgYes.setVisibility(View.GONE);
                    llMsgNo.setVisibility(View.VISIBLE);
                    llMsgNo.setAlpha(.6f);
                    tvMsgNoTitle.setText("已拒绝");
                }
            }
            // A do-nothing listener replaces whatever refuse action a recycled row registered, so
            // refusing an activity has no effect here.
            llMsgNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Accepting an activity is left to the host, which receives the keyId and business
            // type 0.
            llMsgYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getKeyId(),message.getBusinessType());
                }
            });
        }
        //通讯录 圈子邀请消息
        else if (message.getBusinessType() == 12){
            // Circle invitations arrive here only with a nonzero isDeal. Undealt ones take the
            // user-card branch.
            circleCardMsgView.setVisibility(View.VISIBLE);

            SocialOrgBean mSocialOrgBean = message.getOrg();
            ImageView ivCircleCardMsgAvatar = holder.getView(R.id.ivCircleCardMsgAvatar);
            ImageView ivCircleCardMsgUserAvatar = holder.getView(R.id.ivCircleCardMsgUserAvatar);
            TextView tvCircleCardMsgName = holder.getView(R.id.tvCircleCardMsgName);
            TextView tvCircleCardMsgIndicator = holder.getView(R.id.tvCircleCardMsgIndicator);
            TextView tvCircleCardMsgInfo = holder.getView(R.id.tvCircleCardMsgInfo);
            TextView ivCircleCardMsgUserName = holder.getView(R.id.ivCircleCardMsgUserName);
            TextView tvCircleCardMsgUserCompany = holder.getView(R.id.tvCircleCardMsgUserCompany);
            LinearLayout llCircleCardMsgOpenUser = holder.getView(R.id.llCircleCardMsgOpenUser);
            PileView pileView = holder.getView(R.id.pileView);
            TextView tvTag = holder.getView(R.id.tvTag);

            showImg(mSocialOrgBean.getOrgUrl(),ivCircleCardMsgAvatar);
            showImg(message.getAvatarUrl(),ivCircleCardMsgUserAvatar);
            tvCircleCardMsgName.setText(mSocialOrgBean.getOrgName());
            tvCircleCardMsgIndicator.setText(mSocialOrgBean.getOrgIntroduce());
            // Joins the two counts into one line. For example, 8 users and 20 posts give "成员8
            // 微帖20".
            tvCircleCardMsgInfo.setText("成员"+mSocialOrgBean.getUserCount()+" 微帖"+mSocialOrgBean.getPostCount());
            ivCircleCardMsgUserName.setText(message.getRealName());
            tvCircleCardMsgUserCompany.setText(message.getCompany());

            // The topic tag shows only for a non-empty topic and takes its background and text
            // colour from the org bean. Otherwise it is hidden and its text is cleared so no old
            // label remains.
            if (!StringUtil.isEmpty(mSocialOrgBean.getFriendsTopic())) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(mSocialOrgBean.getFriendsTopic());
                tvTag.setBackground(mSocialOrgBean.getDrawable());
                tvTag.setTextColor(mSocialOrgBean.getColor());
                // The tag's text and background have just changed, so a new layout pass is
                // requested to resize it.
                tvTag.requestLayout();
            } else {
                tvTag.setVisibility(View.GONE);
                tvTag.setText("");
            }

            llCircleCardMsgOpenUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getUserId(),0);
                }
            });

            // A null or empty user list hides the avatar pile. Otherwise the pile is rebuilt from
            // the URLs.
            if (mSocialOrgBean.getUserList() != null && mSocialOrgBean.getUserList().size() > 0){
                List<String> dataList = new ArrayList<>();
                pileView.setVisibility(View.VISIBLE);
                // At most the first three avatars are shown. A list of five URLs gives subList(0,
                // 3), which is three images.
                if (mSocialOrgBean.getUserList().size() > 3){
                    dataList.addAll(mSocialOrgBean.getUserList().subList(0, 3));
                }else{
                    dataList.addAll(mSocialOrgBean.getUserList());
                }
                // Clears the avatars a recycled pile still holds before new ones are added, so the
                // count never grows across binds.
                pileView.removeAllViews();
                RoundedImageView item;
                for (int i = 0; i < dataList.size(); i++) {
                    // Each avatar is inflated with attachToRoot false and then added explicitly,
                    // which lets the inflated view be cast and loaded before it joins the pile.
                    item = (RoundedImageView) LayoutInflater.from(holder.getRootView().getContext())
                            .inflate(R.layout.item_group_round_avert_10, pileView, false);
                    showImg(dataList.get(i),item);
                    pileView.addView(item);
                }
            }else{
                pileView.setVisibility(View.GONE);
            }

            // 未操作
            if (message.getIsDeal() == 0){
                llMsgBottom.setVisibility(View.GONE);
            }else{
                llMsgBottom.setVisibility(View.VISIBLE);
                if (message.getDealResult() == 0){
                    llMsgNo.setVisibility(View.VISIBLE);
                    llMsgNo.setAlpha(1f);
                    tvMsgNoTitle.setText("拒绝");
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(1f);
                    tvMsgYesTitle.setText("加入圈子");
                }else if (message.getDealResult() == 1){
                    llMsgNo.setVisibility(View.GONE);
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(.6f);
                    tvMsgYesTitle.setText("已同意");
                }else if (message.getDealResult() == 2){
                    llMsgYes.setVisibility(View.GONE);
                    llMsgNo.setVisibility(View.VISIBLE);
                    llMsgNo.setAlpha(.6f);
                    tvMsgNoTitle.setText("已拒绝");
                }
            }

            // In this branch refuse always sends the circle refusal, whatever the bean holds.
            llMsgNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseJoinCircle(message);
                }
            });

            // Accepting a circle invitation is handed to the host with the keyId and business type
            // 12.
            llMsgYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getKeyId(),message.getBusinessType());
                }
            });

            // An empty listener makes the card clickable, so taps on its body are consumed here
            // and do not reach the row's own click listener.
            circleCardMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        //通讯录 圈子动态消息
        else if (message.getBusinessType() == 13){
            // Post messages are not part of the first branch's test, so they reach this card
            // whatever their isDeal value, and the bottom bar stays hidden from the reset.
            postCardMsgView.setVisibility(View.VISIBLE);

            SocialMessageBean mSocialMessageBean = message.getMessage();
            ImageView ivPostCardMsgAvatar = holder.getView(R.id.ivPostCardMsgAvatar);
            ImageView ivPostCardMsgPhone = holder.getView(R.id.ivPostCardMsgPhone);
            ImageView ivPostCardMsgCircleAvatar = holder.getView(R.id.ivPostCardMsgCircleAvatar);
            TextView tvPostCardMsgUserName = holder.getView(R.id.tvPostCardMsgUserName);
            TextView tvPostCardMsgUserCompany = holder.getView(R.id.tvPostCardMsgUserCompany);
            TextView tvPostCardMsgCircleInfo = holder.getView(R.id.tvPostCardMsgCircleInfo);
            TextView tvPostCardMsgContent = holder.getView(R.id.tvPostCardMsgContent);
            TextView ivPostCardMsgCircleName = holder.getView(R.id.ivPostCardMsgCircleName);
            LinearLayout llPostCardMsgOpenCircle = holder.getView(R.id.llPostCardMsgOpenCircle);
            LinearLayout llPostCardMsgOpenUser = holder.getView(R.id.llPostCardMsgOpenUser);

            // A post without an image URL shows the launcher icon, so the slot never keeps a
            // picture from a recycled row.
            if (StringUtil.isEmpty(mSocialMessageBean.getImageUrl())){
                ivPostCardMsgPhone.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
            }else{
                showImg(mSocialMessageBean.getImageUrl(),ivPostCardMsgPhone);
            }

            showImg(message.getAvatarUrl(),ivPostCardMsgAvatar);
            tvPostCardMsgUserName.setText(message.getRealName());
            tvPostCardMsgUserCompany.setText(message.getCompany());
            tvPostCardMsgContent.setText(mSocialMessageBean.getContent());

            showImg(mSocialMessageBean.getOrgUrl(),ivPostCardMsgCircleAvatar);
            ivPostCardMsgCircleName.setText(mSocialMessageBean.getOrgName());
            tvPostCardMsgCircleInfo.setText(mSocialMessageBean.getShowDate());

            // The card body passes cardId, the author area passes the user id, and the circle area
            // passes the message bean's id, all with code 0. The host tells them apart by the
            // clicked view.
            postCardMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getCardId(),0);
                }
            });

            llPostCardMsgOpenUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getUserId(),0);
                }
            });

            llPostCardMsgOpenCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,mSocialMessageBean.getId(),0);
                }
            });
        }
        //通讯录 组织邀请 消息
        else if (message.getBusinessType() == 6){
            // Organisation invitations arrive here only with a nonzero isDeal, so the bottom bar
            // is always shown in this branch.
            orgCardMsgView.setVisibility(View.VISIBLE);

            SocialOrgBean mSocialOrgBean = message.getOrg();
            ImageView mOrgCardMsgUrl = holder.getView(R.id.ivOrgCardMsgUrl);
            ImageView mOrgCardMsgUserUrl = holder.getView(R.id.ivOrgCardMsgUserUrl);
            TextView mOrgCardMsgName = holder.getView(R.id.tvOrgCardMsgName);
            TextView mOrgCardMsgUserName = holder.getView(R.id.tvOrgCardMsgUserName);
            TextView mOrgCardMsgCyNum = holder.getView(R.id.tvOrgCardMsgCyNum);
            ImageView mOrgCardMsgGzList = holder.getView(R.id.ivOrgCardMsgGzList);
            TextView mOrgCardMsgGzNum = holder.getView(R.id.tvOrgCardMsgGzNum);
            TextView mOrgCardMsgQzNum = holder.getView(R.id.tvOrgCardMsgQzNum);

            // As with the circle card, this empty listener keeps taps on the card body from
            // triggering the row click.
            orgCardMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            showImg(mSocialOrgBean.getOrgUrl(),mOrgCardMsgUrl);
            // The avatar and name shown here come from the org bean, not from the message's own
            // sender fields.
            showImg(mSocialOrgBean.getAvatarUrl(), mOrgCardMsgUserUrl);
            mOrgCardMsgName.setText(mSocialOrgBean.getOrgName());
            mOrgCardMsgUserName.setText(mSocialOrgBean.getRealName());
            // The counts are joined to an empty string so setText receives text. Passing a bare
            // int would make TextView treat it as a string resource id.
            mOrgCardMsgCyNum.setText(""+mSocialOrgBean.getUserCount());
            mOrgCardMsgGzNum.setText(""+mSocialOrgBean.getAttentionCount());
            // Shown as a ratio of two counts, such as 2 and 5 giving "2/5".
            mOrgCardMsgQzNum.setText(mSocialOrgBean.getCircleNum()+"/"+mSocialOrgBean.getOrgCircleNum());

            // 未操作
            if (message.getIsDeal() == 0){
                llMsgBottom.setVisibility(View.GONE);
            }else{
                llMsgBottom.setVisibility(View.VISIBLE);
                if (message.getDealResult() == 0){
                    llMsgNo.setVisibility(View.VISIBLE);
                    llMsgNo.setAlpha(1f);
                    tvMsgNoTitle.setText("拒绝");
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(1f);
                    tvMsgYesTitle.setText("立即加入");
                }else if (message.getDealResult() == 1){
                    llMsgNo.setVisibility(View.GONE);
                    llMsgYes.setVisibility(View.VISIBLE);
                    llMsgYes.setAlpha(.6f);
                    tvMsgYesTitle.setText("已申请");
                }else if (message.getDealResult() == 2){
                    llMsgYes.setVisibility(View.GONE);
                    llMsgNo.setVisibility(View.VISIBLE);
                    llMsgNo.setAlpha(.6f);
                    tvMsgNoTitle.setText("已拒绝");
                }
                // Only this branch changes the shared open-title button, to open the organisation
                // by orgId. The reset near the top of bindData undoes this on the next bind.
                tvMsgOpenTitle.setText("进入组织");
                tvMsgOpenTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemChildClickLisence != null)
                            onItemChildClickLisence.onItemClickListner(v,mSocialOrgBean.getOrgId(),0);
                    }
                });
            }
            // Refusing always calls refuseJoinOrg here. Accepting, just below, is left to the host
            // with keyId and type 6.
            llMsgNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseJoinOrg(message);
                }
            });

            llMsgYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,message.getKeyId(),message.getBusinessType());
                }
            });
        }
        // 通讯录 圈子消息
        else if (message.getBusinessType() == 1){
            // News messages have no accept or refuse step, and the bottom bar stays hidden from
            // the reset.
            newsCardMsgView.setVisibility(View.VISIBLE);
            SocialMessageBean mSocialMessageBean = message.getMessage();
            ImageView ivNewsCardMsgContentPic = holder.getView(R.id.ivNewsCardMsgContentPic);
            ImageView cpNewsCardMsgLogo = holder.getView(R.id.cpNewsCardMsgLogo);
            TextView tvNewsCardMsgContent = holder.getView(R.id.tvNewsCardMsgContent);
            TextView tvNewsCardMsgOrgName = holder.getView(R.id.tvNewsCardMsgOrgName);
            TextView tvNewsCardMsgVipNum = holder.getView(R.id.tvNewsCardMsgVipNum);
            TextView tvNewsCardMsgQzPlNum = holder.getView(R.id.tvNewsCardMsgQzPlNum);
            TextView tvNewsCardMsgQzTime = holder.getView(R.id.tvNewsCardMsgQzTime);
            LinearLayout rlPostBottom = holder.getView(R.id.rlPostBottom);

            // Both click targets pass the trendsId. The bottom strip sends code 0 and the card
            // body sends code 1, so the host can tell the two taps apart.
            rlPostBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,mSocialMessageBean.getTrendsId(),0);
                }
            });

            newsCardMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickLisence != null)
                        onItemChildClickLisence.onItemClickListner(v,mSocialMessageBean.getTrendsId(),1);
                }
            });

            showImg(mSocialMessageBean.getImageUrl(), ivNewsCardMsgContentPic);
            showImg(mSocialMessageBean.getOrgUrl(),cpNewsCardMsgLogo);
            tvNewsCardMsgContent.setText(mSocialMessageBean.getNewsDigest());
            tvNewsCardMsgOrgName.setText(mSocialMessageBean.getOrgName());
            tvNewsCardMsgQzTime.setText(mSocialMessageBean.getShowDate());
            // Builds labels such as "评论 4   " and "会员  30" from the comment count and user count
            // of the message bean.
            tvNewsCardMsgQzPlNum.setText("评论 "+mSocialMessageBean.getCommentsNumber()+"   ");
            tvNewsCardMsgVipNum.setText("会员  "+mSocialMessageBean.getUserCount());
        }
    }

    /**
     * 1 消息设为已读
     */
    final void messageUpdateStatus(SocialBean socialBean) {
        // Returns at once for a message already marked read, so no request is sent for it.
        if (socialBean.getIsRead() == 1)
            return;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("id", socialBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The success callback changes the bean in place and redraws the whole list. The fail
        // callback is empty, so the message stays unread and can be retried by a later call.
        http(it -> {
            it.url = Url.INSTANCE.getSocialUpdateReadById();
            it.paramsJson = paramJson;
            it.success(data -> {
                socialBean.setIsRead(1);
                notifyDataSetChanged();
                return null;
            });
            it.fail(data -> {
                return null;
            });
            return null;
        });
    }

    /**
     * 1 拒绝名片交换
     */
    final void refuseExchangeCard(SocialBean socialBean) {
        // Shows the loading indicator before the request. Each of the two callbacks calls
        // closeLoad, so the indicator is dismissed whether the request succeeds or fails.
        showLoad();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("id", socialBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        http(it -> {
            it.url = Url.INSTANCE.getUserRefuseExchangeCard();
            it.paramsJson = paramJson;
            it.success(data -> {
                closeLoad();
                // dealResult 2 makes the next bind show only the dimmed "已拒绝" button.
                socialBean.setDealResult(2);
                notifyDataSetChanged();
                showToast("已拒绝");
                return null;
            });
            // On failure the bean is left unchanged and the response data is shown as a toast.
            it.fail(data -> {
                closeLoad();
                showToast(data);
                return null;
            });
            return null;
        });
    }

    /**
     * 2 同意名片交换
     */
    final void agreeExchangeCard(SocialBean socialBean) {
        // The request sends the message id. The reply is expected to carry the other user's phone
        // number under "telPhone".
        showLoad();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("id", socialBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        http(it -> {
            it.url = Url.INSTANCE.getUserAgreeExchangeCard();
            it.paramsJson = paramJson;
            it.success(data -> {
                closeLoad();
                // Copies the number from the reply into the bean so the redrawn user card shows
                // it.
                socialBean.setTelphone(GsonTools.getGsonString(data, "telPhone"));
                socialBean.setDealResult(1);
                // dealResult 1 shows the dimmed "已交换" button, and isTelphone 1 hides the call
                // label on the next bind.
                socialBean.setIsTelphone(1);
                notifyDataSetChanged();
                showToast("已同意");
                return null;
            });
            it.fail(data -> {
                closeLoad();
                showToast(data);
                return null;
            });
            return null;
        });
    }

    /**
     * 3 拒绝加入圈子
     */
    final void refuseJoinCircle(SocialBean socialBean) {
        // Same flow as refuseExchangeCard but posts to the circle-refusal URL. Success likewise
        // sets dealResult 2.
        showLoad();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("id", socialBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        http(it -> {
            it.url = Url.INSTANCE.getOrgCircleRefuseJoinCircle();
            it.paramsJson = paramJson;
            it.success(data -> {
                closeLoad();
                socialBean.setDealResult(2);
                notifyDataSetChanged();
                showToast("已拒绝");
                return null;
            });
            it.fail(data -> {
                closeLoad();
                showToast(data);
                return null;
            });
            return null;
        });
    }

    /**
     * 4 拒绝组织
     */
    final void refuseJoinOrg(SocialBean socialBean) {
        // Same flow as the other refusals, posting to the organisation-refusal URL and setting
        // dealResult 2 on success.
        showLoad();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("id", socialBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        http(it -> {
            it.url = Url.INSTANCE.getOrgRefuseJoinCircle();
            it.paramsJson = paramJson;
            it.success(data -> {
                closeLoad();
                socialBean.setDealResult(2);
                notifyDataSetChanged();
                showToast("已拒绝");
                return null;
            });
            it.fail(data -> {
                closeLoad();
                showToast(data);
                return null;
            });
            return null;
        });
    }
}

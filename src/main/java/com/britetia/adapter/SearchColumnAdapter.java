/*
 * Binds mixed search results into one row layout that holds a separate section for each result
 * kind. bindData hides every section, then shows the one chosen by the item's type and fills it
 * through the matching init helper. The int given to the four-argument constructor only changes
 * which fields the activity section reads. Every row root shares this adapter as its click
 * listener and carries its bind-time position as a tag. Highlighted text is assembled as HTML
 * fragments and rendered with Html.fromHtml.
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

import com.britetia.R;
import com.britetia.bean.SearchColumnBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileAvertView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchColumnAdapter extends BaseRecyclerViewAdapter<SearchColumnBean> implements View.OnClickListener {

    /**
     * Read only by initAtvView: 0 shows the real name and poster, and any other value shows the
     * creator name and activity poster.
     */
    private int type;

    /**
     * Leaves type at its default of 0, so activity rows use the real name and poster.
     */
    public SearchColumnAdapter(Context context, List<SearchColumnBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public SearchColumnAdapter(Context context, List<SearchColumnBean> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.type = type;
    }

    /**
     * Row holders are recycled, so each bind first hides all six sections and then makes exactly
     * one visible for the known types. A message item (type 4) with an action type outside 1–4 and
     * 6–8, or an item of any unlisted type, leaves every section hidden. For type 12 the circle
     * section is shown and its views are looked up, but no data is written to them.
     */
    @Override
    protected void bindData(BaseViewHolder holder, SearchColumnBean data, final int position) {
        // The adapter itself is the listener for every row, and the position stored as a tag lets
        // onClick tell rows apart.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        RelativeLayout rlOrg = (RelativeLayout) holder.getView(R.id.rlOrg);
        RelativeLayout rlUser = (RelativeLayout) holder.getView(R.id.rlUser);
        RelativeLayout rlAtv = (RelativeLayout) holder.getView(R.id.rlAtv);
        RelativeLayout rlMsg = (RelativeLayout) holder.getView(R.id.rlMsg);
        RelativeLayout rlChance = (RelativeLayout) holder.getView(R.id.rlChance);
        RelativeLayout rlCircle = (RelativeLayout) holder.getView(R.id.rlCircle);
        rlOrg.setVisibility(View.GONE);rlUser.setVisibility(View.GONE);rlAtv.setVisibility(View.GONE);
        rlMsg.setVisibility(View.GONE);rlChance.setVisibility(View.GONE);rlCircle.setVisibility(View.GONE);
        switch (data.getType()){
            case 1://组织
                rlOrg.setVisibility(View.VISIBLE);
                initOrgView(holder, data);
                break;
            case 2://人员
                rlUser.setVisibility(View.VISIBLE);
                initUserView(holder, data);
                break;
            case 3://活动
                rlAtv.setVisibility(View.VISIBLE);
                initAtvView(holder, data);
                break;
            case 4://消息
                switch (data.getActType()){
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        rlMsg.setVisibility(View.VISIBLE);
                        initMsgView(holder, data);
                }
                break;
            case 7://机会
                rlChance.setVisibility(View.VISIBLE);
                initChanceView(holder, data);
                break;
            case 12://圈子搜索
                rlCircle.setVisibility(View.VISIBLE);
                ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
                TextView tvCircleName = (TextView) holder.getView(R.id.tvCircleName);
                TextView tvCircleText1 = (TextView) holder.getView(R.id.tvCircleText1);
                TextView tvCircleText2 = (TextView) holder.getView(R.id.tvCircleText2);
                TextView tvPostNum = (TextView) holder.getView(R.id.tvPostNum);
                TextView tvSetting = (TextView) holder.getView(R.id.tvSetting);
                break;
        }
    }

    // 快速重复点击由 FastClickBlockAspect 织入过滤
    @Override
    public void onClick(View v) {
        // The listener is optional, so with none set a click does nothing. The tag holds the
        // position from the last bind and is unboxed to int here.
        if(onItemClickListner != null){
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    /**
     * Starts by showing the card and hiding the business block, because a recycled row may still
     * hold the opposite state from a 1301 item. Action type 1301 fills the business block instead
     * of the title and banner. Type 1600 shows a text-only policy title, and every other type
     * shows a banner titled by product (1500) or news. The org logo, org name and date are set on
     * every branch.
     */
    private void initChanceView(BaseViewHolder holder, SearchColumnBean data) {
        TextView tvChanceTitle = (TextView) holder.getView(R.id.tvChanceTitle);
        ImageView cpChanceOrgLogo = (ImageView) holder.getView(R.id.cpChanceOrgLogo);
        TextView tvChanceOrgName = (TextView) holder.getView(R.id.tvChanceOrgName);
        TextView tvChanceTime = (TextView) holder.getView(R.id.tvChanceTime);
        ImageView ivBaner = (ImageView) holder.getView(R.id.ivBaner);
        LinearLayout llBusiness = (LinearLayout) holder.getView(R.id.llBusiness);
        CardView cv = (CardView) holder.getView(R.id.cv);
        cv.setVisibility(View.VISIBLE);llBusiness.setVisibility(View.GONE);
        if(data.getActType() == 1301){
            //1301 商机
            llBusiness.setVisibility(View.VISIBLE);
            cv.setVisibility(View.GONE);ivBaner.setVisibility(View.GONE);
            TextView tvBusTitle = (TextView) holder.getView(R.id.tvBusTitle);
            TextView tvBusPrice = (TextView) holder.getView(R.id.tvBusPrice);
            TextView tvBusTag = (TextView) holder.getView(R.id.tvBusTag);
            TextView tvBusAds = (TextView) holder.getView(R.id.tvBusAds);
            TextView tvBusFirm = (TextView) holder.getView(R.id.tvBusFirm);
            TextView tvBusStartTime = (TextView) holder.getView(R.id.tvBusStartTime);
            TextView tvBusEndTime = (TextView) holder.getView(R.id.tvBusEndTime);
            LinearLayout llInfo = (LinearLayout) holder.getView(R.id.llInfo);
            tvBusTitle.setText(data.getMessageNewsDigest());

            if(StringUtil.isEmpty(data.getMessageBusinessTypeStr())){
                tvBusTag.setVisibility(View.GONE);
            }else{
                tvBusTag.setVisibility(View.VISIBLE);
                tvBusTag.setText(data.getMessageBusinessTypeStr());
            }
            // The amount is scaled by 10000 and grouped with US separators, so 3 becomes
            // "¥30,000". Zero or negative amounts hide the price.
            if(data.getMessagePlanAmount() > 0){
                tvBusPrice.setVisibility(View.VISIBLE);
                tvBusPrice.setText("¥" + NumberFormat.getNumberInstance(Locale.US).format(data.getMessagePlanAmount() * 10000));
            }else {
                tvBusPrice.setVisibility(View.GONE);
            }

            // Set when any of the four detail fields has text, so the llInfo container is hidden
            // only when all four are empty.
            boolean flag = false;

            if(StringUtil.isEmpty(data.getMessageSiteWork())){
                tvBusAds.setVisibility(View.GONE);
            }else {
                tvBusAds.setVisibility(View.VISIBLE);
                tvBusAds.setText(data.getMessageSiteWork());
                flag = true;
            }
            if(StringUtil.isEmpty(data.getMessageCompanyName())){
                tvBusFirm.setVisibility(View.GONE);
            }else {
                tvBusFirm.setVisibility(View.VISIBLE);
                tvBusFirm.setText(data.getMessageCompanyName());
                flag = true;
            }
            if(StringUtil.isEmpty(data.getMessageStartTimeStr())){
                tvBusStartTime.setVisibility(View.GONE);
            }else {
                tvBusStartTime.setVisibility(View.VISIBLE);
                tvBusStartTime.setText("开始时间：" + data.getMessageStartTimeStr());
                flag = true;
            }
            if(StringUtil.isEmpty(data.getMessageEndTimeStr())){
                tvBusEndTime.setVisibility(View.GONE);
            }else {
                tvBusEndTime.setVisibility(View.VISIBLE);
                tvBusEndTime.setText("截止时间：" + data.getMessageEndTimeStr());
                flag = true;
            }
            if(flag){
                llInfo.setVisibility(View.VISIBLE);
            }else {
                llInfo.setVisibility(View.GONE);
            }
        }else if(data.getActType() == 1600){
            tvChanceTitle.setText("政策：" + data.getTopic());
            ivBaner.setVisibility(View.GONE);
        }else {
            // Any action type other than 1301, 1500 or 1600 falls here and is labelled as
            // government news.
            tvChanceTitle.setText((data.getActType() == 1500 ? "产品：" : "政府要闻：") + data.getTopic());
            ivBaner.setVisibility(View.VISIBLE);
            GlobalKt.showImg(data.getPoster(), ivBaner);
        }
        GlobalKt.showImg(data.getOrgUrl(), cpChanceOrgLogo);
        tvChanceOrgName.setText(data.getOrgName());
        tvChanceTime.setText(data.getShowDate());
    }

    /**
     * Only called for action types 1–4 and 6–8. Type 4 matches none of the label branches below,
     * so its title gets the highlighted empty prefix from the final else.
     */
    private void initMsgView(BaseViewHolder holder, SearchColumnBean data) {
        ImageView cpLogoMsg = (ImageView) holder.getView(R.id.cpLogoMsg);
        TextView tvOrgNameMsg = (TextView) holder.getView(R.id.tvOrgNameMsg);
        TextView tvTimeMsg = (TextView) holder.getView(R.id.tvTimeMsg);
        ImageView ivContent = (ImageView) holder.getView(R.id.ivContent);
        ImageView ivComePhoto = (ImageView) holder.getView(R.id.ivComePhoto);
        TextView tvTitleMsg = (TextView) holder.getView(R.id.tvTitleMsg);
        TextView tvSeeNum = (TextView) holder.getView(R.id.tvSeeNum);
        TextView tvCommentNum = (TextView) holder.getView(R.id.tvCommentNum);
        TextView tvShared = (TextView) holder.getView(R.id.tvShared);
        TextView tvComeName = (TextView) holder.getView(R.id.tvComeName);
        View vCertificationMsg = holder.getView(R.id.vCertificationMsg);
        View vComeCertification = holder.getView(R.id.vComeCertification);
        LinearLayout llMsgType = (LinearLayout) holder.getView(R.id.llMsgType);
        tvTimeMsg.setText(data.getCreateTime());
        GlobalKt.showImg(data.getPoster(), ivContent);

        // Each label is wrapped by StringUtil.get2168EBText and joined with the topic from
        // getBlack333Text. The joined string is parsed as HTML on the title line.
        String typeStr;
        if(data.getActType() == 1){//1为文章
            typeStr = StringUtil.get2168EBText("文章•");
        }else if(data.getActType() == 3){//3为通知
            typeStr = StringUtil.get2168EBText("通知•");
        }else if(data.getActType() == 2){
            typeStr = StringUtil.get2168EBText("资源•");
        }else if(data.getActType() == 6){
            typeStr = StringUtil.get2168EBText("商会服务•");
        }else if(data.getActType() == 7){
            typeStr = StringUtil.get2168EBText("协会服务•");
        }else if(data.getActType() == 8){
            typeStr = StringUtil.get2168EBText("法律标准•");
        }else {
            typeStr = StringUtil.get2168EBText("");
        }
        // Appending "" turns the numeric counts into strings, so setText takes the text overload
        // instead of the resource-id overload.
        tvSeeNum.setText(data.getSeeNumber() + "");
        tvCommentNum.setText(data.getCommentNum() + "");
        tvShared.setText(data.getShare() + "");
        tvTitleMsg.setText(Html.fromHtml( typeStr + StringUtil.getBlack333Text(data.getTopic())));

        // Reset first because only the personal-post branch below can turn this badge back on.
        vComeCertification.setVisibility(View.GONE);
        // Listeners are set again on every bind so the lambdas capture the current item rather
        // than one from a recycled row. The avatar opens a user card when orgActType is "1" and
        // the org detail page otherwise, while the org strip always opens the org detail page.
        cpLogoMsg.setOnClickListener(v -> {
            if(StringUtil.equals(data.getOrgActType(), "1")){
                ActivityUtil.toUserCard(holder.getRootView().getContext(), data.getCreateUid(), data.getRealName());
            }else {
                ActivityUtil.toOrgDetail(holder.getRootView().getContext(), data.getOrgId(), data.getOrgType(), data.getH5URL());
            }
        });
        llMsgType.setOnClickListener(v -> {
            ActivityUtil.toOrgDetail(holder.getRootView().getContext(), data.getOrgId(), data.getOrgType(), data.getH5URL());
        });

        // When orgActType is "1", the header shows the poster's avatar and real name, and the org
        // moves into the llMsgType strip. Otherwise the header shows the org itself and the strip
        // is hidden. In both cases authStatus 2 lights only the badge next to whoever is in the
        // header.
        if(StringUtil.equals(data.getOrgActType(), "1")){
            llMsgType.setVisibility(View.VISIBLE);
            vCertificationMsg.setVisibility(View.GONE);
            if(data.getAuthStatus() == 2){
                vComeCertification.setVisibility(View.VISIBLE);
            }else {
                vComeCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(data.getAvatarUrl(), cpLogoMsg);
            tvOrgNameMsg.setText(data.getRealName());

            GlobalKt.showImg(data.getOrgUrl(), ivComePhoto);
            tvComeName.setText(data.getOrgName());
        }else{
            llMsgType.setVisibility(View.GONE);
            if(data.getAuthStatus() == 2){
                vCertificationMsg.setVisibility(View.VISIBLE);
            }else {
                vCertificationMsg.setVisibility(View.GONE);
            }
            GlobalKt.showImg(data.getOrgUrl(), cpLogoMsg);
            tvOrgNameMsg.setText(data.getOrgName());
        }
    }

    /**
     * The organizer label gets its text even when empty and is then hidden if the org name is
     * empty. The member count and stacked avatars are filled whatever the constructor's type is.
     */
    private void initAtvView(BaseViewHolder holder, SearchColumnBean data) {
        ImageView ivArvFm = (ImageView) holder.getView(R.id.ivArvFm);
        TextView tvAtvName = (TextView) holder.getView(R.id.tvAtvName);
        TextView tvAtvStart = (TextView) holder.getView(R.id.tvAtvStart);
        TextView tvAtvOrgName = (TextView) holder.getView(R.id.tvAtvOrgName);
        TextView tvUserNum = (TextView) holder.getView(R.id.tvUserNum);
        tvAtvName.setText(data.getTopic());
        if(type == 0){
            tvAtvStart.setText("发起：" + data.getRealName());
            GlobalKt.showImg(data.getPoster(), ivArvFm);
        }else{
            tvAtvStart.setText("发起：" + data.getCreateName());
            GlobalKt.showImg(data.getActPoster(), ivArvFm);
        }
        tvAtvOrgName.setText("主办：" + data.getOrgName());
        tvUserNum.setText("成员 " + data.getNumber());
        if(StringUtil.isEmpty(data.getOrgName())){
            tvAtvOrgName.setVisibility(View.GONE);
        }else {
            tvAtvOrgName.setVisibility(View.VISIBLE);
        }
        PileAvertView pvUserlist = (PileAvertView) holder.getView(R.id.pvUserlist);
        pvUserlist.setAvertImages(data.getAvatarUrls());
    }

    /**
     * The heat value is shown as a plain label plus number. When isOrg is positive, an extra line
     * explains that the match came from the user's in-org display name, with the search key
     * highlighted through HTML.
     */
    private void initUserView(BaseViewHolder holder, SearchColumnBean data) {
        ImageView cpLogo = (ImageView) holder.getView(R.id.cpLogo);
        GlobalKt.showImg(data.getAvatarUrl(), cpLogo);
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvHotUser = (TextView) holder.getView(R.id.tvHotUser);
        TextView tvOrgUserName = (TextView) holder.getView(R.id.tvOrgUserName);
        tvUserName.setText(data.getRealName());
        tvHotUser.setText("热力值" + data.getCalorificValue());
        if(data.getIsOrg() > 0){
            tvOrgUserName.setText(Html.fromHtml("此用户在组织内的显示姓名包含" + StringUtil.get2168EBText(data.getSearchKey()) + "，点击头像前往查看"));
            tvOrgUserName.setVisibility(View.VISIBLE);
        }else {
            tvOrgUserName.setVisibility(View.GONE);
        }
    }

    /**
     * Fills logo, highlighted name and three counters, then sets the badge from authStatus.
     */
    private void initOrgView(BaseViewHolder holder, SearchColumnBean data) {
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
        View vCertification = holder.getView(R.id.vCertification);
        TextView tvActivity = (TextView) holder.getView(R.id.tvActivity);
        TextView tvCalorific = (TextView) holder.getView(R.id.tvCalorific);
        TextView tvMember = (TextView) holder.getView(R.id.tvMember);
        ImageView ivOrgLogo = (ImageView) holder.getView(R.id.ivOrgLogo);
        GlobalKt.showImg(data.getOrgUrl(), ivOrgLogo);
        // 高亮组织名中首次出现的搜索词（按原文匹配）
        tvOrgName.setText(Html.fromHtml(data.getOrgName().replaceFirst(Pattern.quote(data.getSearchKey()), Matcher.quoteReplacement(StringUtil.get2168EBText(data.getSearchKey())))));
        tvActivity.setText(data.getActCount()+"");
        tvCalorific.setText(data.getCalorificValue()+"");
        tvMember.setText(data.getMemberCount()+"");
        // 仅认证状态为 2 时显示认证标识
        if(data.getAuthStatus() == 0){
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the name line
            // does not shift between certified and uncertified orgs.
            vCertification.setVisibility(View.INVISIBLE);
        }else if(data.getAuthStatus() == 1){
            vCertification.setVisibility(View.INVISIBLE);
        }else if(data.getAuthStatus() == 2){
            vCertification.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Fills each row of a RecyclerView from a HomeMyInfoListBean, showing one of three cards chosen by
 * the adapter-wide type field: the activity card for 5, the circle card for 4, and the business
 * card for any other value. bindData hides all three cards, fills and shows the chosen one, then
 * sets the bottom footer and the two verification badges. Row clicks come back to this adapter as
 * the listener, which reads the position stored in the root view's tag and passes it to
 * onItemClickListner from the base adapter. type and isShowBottom are public and read on every
 * bind, so a change only reaches rows bound afterwards.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.HomeMyInfoListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.PileView;

import java.util.ArrayList;
import java.util.List;

public class HomeMyInfoAdapter extends BaseRecyclerViewAdapter<HomeMyInfoListBean>implements View.OnClickListener{


    Context context;
    /**
     * Kept here so bindData can tell whether a position is the last row; both constructors replace
     * this empty list with the caller's list.
     */
    private List<HomeMyInfoListBean> list = new ArrayList<>();
    /**
     * Picks the card in bindData; the default 0 goes to the business card with the non-1 counts
     * and icon.
     */
    public int type = 0;
    /**
     * When true, only the last row shows llBottom.
     */
    public boolean isShowBottom = false;


    // Rapid repeated clicks are filtered out by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        // The tag is the position set in bindData; the cast unboxes it to the int the callback
        // takes.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, ((int) v.getTag()));
        }
    }

    /**
     * Leaves type at 0, so every row uses the business card.
     */
    public HomeMyInfoAdapter(Context context, List<HomeMyInfoListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
    }

    public HomeMyInfoAdapter(Context context, List<HomeMyInfoListBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.list = list;
        this.type = type;
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, HomeMyInfoListBean item, int position) {
        // One listener instance serves every row; the tag is rewritten on each bind, so a recycled
        // view reports its current position rather than an old one.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        LinearLayout llBottom = (LinearLayout) holder.getView(R.id.llBottom);

        CardView cvBusiness = holder.getView(R.id.cvMyConBusiness);
        ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        ImageView iv1 = holder.getView(R.id.ivGzList);
        TextView tvCyNum = holder.getView(R.id.tvCyNum);
        TextView tvGzNum = holder.getView(R.id.tvGzNum);
        TextView tvQzNum = holder.getView(R.id.tvQzNum);
        ImageView ivRz = holder.getView(R.id.ivRz);


        CardView cvCircle = holder.getView(R.id.cvCircle);
        RoundedImageView ivCircleUrl = holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvCircleInfo = holder.getView(R.id.tvCircleInfo);
        TextView tvTag = holder.getView(R.id.tvTag);
        ImageView ivJoinCircle = holder.getView(R.id.ivJoinCircle);
        LinearLayout llUserList = holder.getView(R.id.llUserList);
        PileView pileView = holder.getView(R.id.pileView);
        TextView tvUserNum = holder.getView(R.id.tvUserNum);
        RoundedImageView ivCircleUserUrl = holder.getView(R.id.ivCircleUserUrl);
        TextView tvCircleUserName = holder.getView(R.id.tvCircleUserName);
        TextView ivUserInfo = holder.getView(R.id.ivUserInfo);
        ImageView ivBigV2 = holder.getView(R.id.ivBigV2);


        CardView cvAtv = holder.getView(R.id.cvAtv);
        ImageView ivArvFm = holder.getView(R.id.ivArvFm);
        TextView tvAtvName = holder.getView(R.id.tvAtvName);
        TextView tvAtvInfo = holder.getView(R.id.tvAtvInfo);
        TextView tvStatusText = holder.getView(R.id.tvStatusText);
        TextView tvAtvTime = holder.getView(R.id.tvAtvTime);
        TextView tvAtvArs = holder.getView(R.id.tvAtvArs);
        LinearLayout llAtvUserList = holder.getView(R.id.llAtvUserList);
        PileAvertView pvAtvUserlist = holder.getView(R.id.pvUserlist);
        TextView tvAtvUserNum = holder.getView(R.id.tvAtvUserNum);
        ImageView ivAtvUserUrl = holder.getView(R.id.ivAtvUserUrl);
        TextView tvAtvUserName = holder.getView(R.id.tvAtvUserName);
        TextView tvUserInfo = holder.getView(R.id.tvUserInfo);

        // Hiding all three cards first means a recycled view never keeps a card from an earlier
        // bind; the branches below then show exactly one.
        cvCircle.setVisibility(View.GONE);
        cvBusiness.setVisibility(View.GONE);
        cvAtv.setVisibility(View.GONE);

        if (type == 5) {
            cvAtv.setVisibility(View.VISIBLE);
            // Concatenating with an empty string hands setText a String.
            tvAtvName.setText("" + item.getTopic());
            tvAtvTime.setText(item.getShowDate());
            tvAtvUserNum.setText("成员" + item.getPeopleNumber());
            GlobalKt.showImg(item.getCreateUrl(), ivAtvUserUrl);
            tvAtvUserName.setText(item.getCreateName());
            tvAtvArs.setText(item.getActAddress());
            tvUserInfo.setText(item.getOrgName());

            // The organisation line is removed from the layout when the name is empty, instead of
            // leaving a blank gap.
            if (StringUtil.isEmpty(item.getOrgName())) {
                tvUserInfo.setVisibility(View.GONE);
            } else {
                tvUserInfo.setVisibility(View.VISIBLE);
            }

            GlobalKt.showImg(item.getActPoster(), ivArvFm);
            // check 活动状态
            tvStatusText.setVisibility(View.VISIBLE);
            // 拒绝 优先
            if (item.getActStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources()
                        .getDrawable(R.drawable.bg_activity_left_orange));
            } else if (item.getRecommendStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources()
                        .getDrawable(R.drawable.bg_activity_left_orange));
            } else {
                // Without a rejection, status 0 to 4 each get their own label; 0 and 4 share the
                // green background, 2 and 3 share the grey one.
                if (item.getStatus() == 0) {
                    tvStatusText.setText("报名中");
                    tvStatusText.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_activity_left_25cc9d));
                } else if (item.getStatus() == 1) {
                    tvStatusText.setText("已开始");
                    tvStatusText.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_activity_left_blue));
                } else if (item.getStatus() == 2) {
                    tvStatusText.setText("已结束");
                    tvStatusText.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_activity_left_999999));
                } else if (item.getStatus() == 3) {
                    tvStatusText.setText("已取消");
                    tvStatusText.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_activity_left_999999));
                } else if (item.getStatus() == 4) {
                    tvStatusText.setText("报名已截止");
                    tvStatusText.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_activity_left_25cc9d));
                } else {
                    // Any status outside 0 to 4 hides the label that was made visible above.
                    tvStatusText.setVisibility(View.GONE);
                }
            }
        } else if (type == 4) {
            cvCircle.setVisibility(View.VISIBLE);
            GlobalKt.showImg(item.getOrgUrl(), ivCircleUrl);
            tvCircleName.setText(item.getOrgName());
            tvCircleInfo.setText(item.getOrgIntroduce());
            GlobalKt.showImg(item.getCreateUrl(), ivCircleUserUrl);
            tvCircleUserName.setText(item.getCreateName());
            if (StringUtil.isEmpty(item.getCompany())) {
                ivUserInfo.setVisibility(View.GONE);
            } else {
                ivUserInfo.setVisibility(View.VISIBLE);
                ivUserInfo.setText(item.getCompany());
            }

            // Both counts go through StringUtil.getIntToStr before being placed into the two %s
            // slots of the member and post line.
            tvUserNum.setText(String.format("成员 %s 微帖 %s",
                    StringUtil.getIntToStr(item.getPeopleNumber()),
                    StringUtil.getIntToStr(item.getPostCount())));
            // Only the first entry of friendsLists is shown; its background drawable and text
            // colour come from the item itself.
            if (item.getFriendsLists() != null && item.getFriendsLists().size() > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(item.getFriendsLists().get(0));
                tvTag.setBackground(item.getDrawable());
                tvTag.setTextColor(item.getColor());
                tvTag.requestLayout();
            } else {
                tvTag.setVisibility(View.GONE);
                // Cleared as well as hidden, so a recycled row keeps no tag text from an earlier
                // item.
                tvTag.setText("");
            }

            // A new listener is set on each bind, replacing the previous one, so the creator's
            // card that opens always belongs to the current item.
            ivCircleUserUrl.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    ActivityUtil.toUserCard(context, item.getCreateUid(), item.getCreateName());
                }
            });

        } else {
            cvBusiness.setVisibility(View.VISIBLE);
            tvOrgName.setText(item.getOrgName());
            GlobalKt.showImg(item.getOrgUrl(), ivOrgUrl);
            GlobalKt.showImg(item.getCreateUrl(), ivUserUrl);
            tvUserName.setText(item.getCreateName());
            // Type 1 shows the union member count with the league icon; other types show
            // peopleNumber with the follow icon.
            if (type == 1) {
                tvCyNum.setText("" + item.getUnionMemberNumber());
                iv1.setImageResource(R.drawable.icon_league_user);
                tvGzNum.setText("" + item.getFollowCount());
                // Shows the two circle counts as a ratio, e.g. 3 and 5 give "3/5".
                tvQzNum.setText(item.getCircleNum() + "/" + item.getOrgCircleNum());
            } else {
                tvCyNum.setText("" + item.getPeopleNumber());
                iv1.setImageResource(R.drawable.icon_home_my_org_gz);
                tvGzNum.setText("" + item.getFollowCount());
                tvQzNum.setText(item.getCircleNum() + "/" + item.getOrgCircleNum());
            }
        }

        // With 10 items the footer shows only at position 9, since 9 + 1 equals the list size;
        // every other row hides it.
        if (isShowBottom && list.size() == position + 1 ) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }

        // ivRz sits in the business card and ivBigV2 in the circle card; both follow the same
        // rule, hidden when getVerified is empty.
        if (StringUtil.isEmpty(item.getVerified())) {
            ivRz.setVisibility(View.GONE);
        } else {
            ivRz.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(item.getVerified())) {
            ivBigV2.setVisibility(View.GONE);
        } else {
            ivBigV2.setVisibility(View.VISIBLE);
        }
    }
}

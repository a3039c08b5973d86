/*
 * Binds CircleListBean rows into one shared card layout for a RecyclerView, using one of two field
 * mappings chosen by the type passed to the constructor. Type 0 reads circle fields: creator
 * avatar, company name, member and post counts, and the join flag. Any other type reads
 * organization fields: applicant, positions, people and post numbers, and the isOrg flag. Both
 * mappings fill the tag, up to three stacked member avatars and the join icon the same way. Row
 * taps go to the adapter's own onClick, which reads the position stored on the row and forwards it
 * to the inherited item listener.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileView;

import java.util.ArrayList;
import java.util.List;

public class CircleOrgAdapter extends BaseRecyclerViewAdapter<CircleListBean> implements View.OnClickListener {
    Context context;
    private List<CircleListBean> list = new ArrayList<>();
    /**
     * A value of 0 selects the circle mapping in bindData; every other value selects the
     * organization mapping.
     */
    private int type;
    public CircleOrgAdapter(Context context, List<CircleListBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final CircleListBean bean, int position) {
        // A single listener, this adapter, serves every row. The position is stored as the row's
        // tag on each bind, so a recycled row always reports the position it currently shows.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        //圈子，个人名片
        LinearLayout llCircleBg = holder.getView(R.id.llCircleBg);
        ImageView ivCircleUrl = holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvCircleInfo = holder.getView(R.id.tvCircleInfo);
        TextView tvTag = holder.getView(R.id.tvTag);
        ImageView ivJoinCircle = holder.getView(R.id.ivJoinCircle);
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        TextView tvUserNamet = holder.getView(R.id.tvUserName);
        TextView ivUserInfo = holder.getView(R.id.ivUserInfo);
        PileView pileView = holder.getView(R.id.pileView);
        TextView tvUserNum = holder.getView(R.id.tvUserNum);

        // The type is fixed per adapter instance, so every row in one list uses the same branch.
        if (type == 0) {
            //圈子
            GlobalKt.showImg(bean.getOrgUrl(), ivCircleUrl);
            tvCircleName.setText(bean.getOrgName());
            tvCircleInfo.setText(bean.getOrgIntroduce());
            GlobalKt.showImg(bean.getCreateAvatarUrl(), ivUserUrl);
            tvUserNamet.setText(bean.getRealName());
            // The company line is hidden when the name is empty, so the card shows no blank line.
            if (StringUtil.isEmpty(bean.getCompanyName())) {
                ivUserInfo.setVisibility(View.GONE);
            } else {
                ivUserInfo.setVisibility(View.VISIBLE);
                ivUserInfo.setText(bean.getCompanyName());
            }
            // Member and post counts pass through StringUtil.getIntToStr before filling the "成员 %s
            // 微帖 %s" template.
            tvUserNum.setText(String.format("成员 %s 微帖 %s", StringUtil.getIntToStr(bean.getMemberCount()),
                    StringUtil.getIntToStr(bean.getDynamicCount())));
            //标签
            if (bean.getFriendsLists() != null && bean.getFriendsLists().size() > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(bean.getFriendsLists().get(0));
                tvTag.setBackground(bean.getDrawable());
                tvTag.setTextColor(bean.getColor());
                tvTag.requestLayout();
            } else {
                tvTag.setVisibility(View.GONE);
                tvTag.setText("");
            }
            //成员头像
            if (bean.getMemberHeadImgs() != null && bean.getMemberHeadImgs().size() > 0) {
                List<String> list = new ArrayList<>();
                pileView.setVisibility(View.VISIBLE);
                // Caps the stack at three avatars. With 5 URLs, subList(0, 3) copies the first
                // three; with 2 URLs, both are copied.
                if (bean.getMemberHeadImgs().size() > 3) {
                    list.addAll(bean.getMemberHeadImgs().subList(0, 3));
                } else {
                    list.addAll(bean.getMemberHeadImgs());
                }
                // Clearing the old children first stops a recycled PileView from piling avatars
                // from earlier binds on top of the new ones.
                pileView.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    // Each avatar is inflated with attachToRoot false and then added explicitly,
                    // one view per URL.
                    RoundedImageView imageView = (RoundedImageView) LayoutInflater.from(holder.getRootView().getContext()).
                            inflate(R.layout.item_group_round_avert_10, pileView, false);

                    GlobalKt.showImg(list.get(i), imageView);
                    pileView.addView(imageView);
                }
            } else {
                pileView.setVisibility(View.GONE);
            }

            // The join icon is shown only when joinFlag is not 1.
            if (bean.getJoinFlag() == 1) {
                //已加入
                ivJoinCircle.setVisibility(View.GONE);
            } else {
                ivJoinCircle.setVisibility(View.VISIBLE);
            }

            // Tapping the creator avatar opens that user's card, using userId and realName in the
            // circle mapping.
            ivUserUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toUserCard(context, bean.getUserId(), bean.getRealName());
                }
            });
        } else {
            //组织
            GlobalKt.showImg(bean.getOrgUrl(), ivCircleUrl);
            tvCircleName.setText(bean.getOrgName());
            tvCircleInfo.setText(bean.getOrgIntroduce());
            GlobalKt.showImg(bean.getCreateUrl(), ivUserUrl);
            // The organization mapping shows the applicant's name and, further down, the
            // applicant's card uses createUid instead of userId.
            tvUserNamet.setText(bean.getApplyName());
            if (StringUtil.isEmpty(bean.getOrgPositions())) {
                ivUserInfo.setVisibility(View.GONE);
            } else {
                ivUserInfo.setVisibility(View.VISIBLE);
                ivUserInfo.setText(bean.getOrgPositions());
            }
            tvUserNum.setText(String.format("成员 %s 微帖 %s", StringUtil.getIntToStr(bean.getPeopleNumber()),
                    StringUtil.getIntToStr(bean.getPostNumber())));

            List<String> list = new ArrayList<>();
            //标签
            if (bean.getFriendsLists() != null && bean.getFriendsLists().size() > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(bean.getFriendsLists().get(0));
                tvTag.setBackground(bean.getDrawable());
                tvTag.setTextColor(bean.getColor());
                tvTag.requestLayout();
            } else {
                tvTag.setVisibility(View.GONE);
                tvTag.setText("");
            }

            //成员头像
            if (bean.getMemberHeadImgs() != null && bean.getMemberHeadImgs().size() > 0) {
                List<String> list2 = new ArrayList<>();
                pileView.setVisibility(View.VISIBLE);
                if (bean.getMemberHeadImgs().size() > 3) {
                    list2.addAll(bean.getMemberHeadImgs().subList(0, 3));
                } else {
                    list2.addAll(bean.getMemberHeadImgs());
                }
                pileView.removeAllViews();
                for (int i = 0; i < list2.size(); i++) {
                    RoundedImageView imageView = (RoundedImageView) LayoutInflater.from(holder.getRootView().getContext()).
                            inflate(R.layout.item_group_round_avert_10, pileView, false);

                    GlobalKt.showImg(list2.get(i), imageView);
                    pileView.addView(imageView);
                }
            } else {
                pileView.setVisibility(View.GONE);
            }
            // Only the organization mapping forces a white card background; the circle mapping
            // leaves the layout's own background.
            llCircleBg.setBackgroundResource(R.color.white);
            // The join icon is hidden here when isOrg is 1, in place of the circle mapping's
            // joinFlag.
            if (bean.getIsOrg() == 1) {
                //已加入
                ivJoinCircle.setVisibility(View.GONE);
            } else {
                ivJoinCircle.setVisibility(View.VISIBLE);
            }

            ivUserUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toUserCard(context, bean.getCreateUid(), bean.getApplyName());
                }
            });
        }
        // In both mappings, the join icon opens the circle preview for the bean's id.
        ivJoinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toCirclePreViewActivity(context, bean.getId());
            }
        });

        ImageView ivStatus = holder.getView(R.id.ivStatus);
        // The verified badge appears whenever getVerified is non-empty, whatever the type.
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivStatus.setVisibility(View.GONE);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Row taps are ignored until an item listener is set. The Integer cast relies on the tag
        // that bindData set on the row.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}

/*
 * Fills each row of a home-screen list from one HomeMyDataBean. Each row's layout holds three
 * cards: organization, circle and activity. The public type field chooses which card is shown and
 * which bean fields fill it. bindData hides the other two cards, fills the chosen one and attaches
 * a click listener. Rows at position 9 and beyond open a list screen and show rlMore; earlier rows
 * open a detail screen for the bean's id. The click handlers read type when clicked, not when
 * bound, so changing it later also changes where existing rows navigate.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.MyAtvListActivity;
import com.britetia.activity.MyOrgActivity;
import com.britetia.activity.circle.ManagerCircleActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.HomeMyDataBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMyAdapter extends BaseRecyclerViewAdapter<HomeMyDataBean> implements View.OnClickListener {
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    private List<HomeMyDataBean> list = new ArrayList<>();
    /**
     * Values 1, 2 and 5 select the organization card, with 5 using league styling and counts. 3
     * selects the circle card and 4 the activity card. Any other value changes no card visibility,
     * so a recycled row keeps whatever it showed before.
     */
    public int type = 1;
    Context context;

    public HomeMyAdapter(Context context, List<HomeMyDataBean> list, int layoutId) {
        super(context, list, layoutId);
        // Kept so the click listeners can start activities.
        this.context = context;
        this.list = list;
    }

    /**
     * 绑定数据
     */
    @Override
    protected void bindData(BaseViewHolder holder, final HomeMyDataBean bean, final int position) {
        // Views for all three cards are looked up on every bind, whatever the type, because one
        // layout contains all of them.
        RelativeLayout rlMore = holder.getView(R.id.rlMore);
        CardView cvMyConBusiness = holder.getView(R.id.cvMyConBusiness);
        LinearLayout llOrgBg = holder.getView(R.id.llOrgBg);
        ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvOrgInfo = holder.getView(R.id.tvOrgInfo);
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        ImageView ivUserList = holder.getView(R.id.ivUserList);
        ImageView ivGzList = holder.getView(R.id.ivGzList);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvCyNum = holder.getView(R.id.tvCyNum);
        TextView tvGzNum = holder.getView(R.id.tvGzNum);

        CardView cvMyConCircle = holder.getView(R.id.cvMyConCircle);
        ImageView ivCircleFm = holder.getView(R.id.ivCircleFm);
        ImageView ivCircleOrgUrl = holder.getView(R.id.ivCircleOrgUrl);
        TextView tvCircleOrgName = holder.getView(R.id.tvCircleOrgName);
        TextView tvIsRz = holder.getView(R.id.tvIsRz);
        TextView tvCircleUserName = holder.getView(R.id.tvCircleUserName);

        CardView cvMyConAtv = holder.getView(R.id.cvMyConAtv);
        ImageView ivArvFm = holder.getView(R.id.ivArvFm);
        TextView tvAtvName = holder.getView(R.id.tvAtvName);
        TextView tvAtvUserName = holder.getView(R.id.tvAtvUserName);
        TextView tvAtvOrgName = holder.getView(R.id.tvAtvOrgName);
        TextView tvAtvTime = holder.getView(R.id.tvAtvTime);
        TextView tvAtvArs = holder.getView(R.id.tvAtvArs);

        // Types 1 and 2 render the same way, showing the follow count. Only type 5 switches to the
        // union member count, league color and league icon.
        if (type == 1 || type == 2 || type == 5) {// 企业商会 企业同盟
            if (type == 5) {
                tvGzNum.setText(bean.getUnionMemberNumber() + "");
                llOrgBg.setBackgroundResource(R.color.tv_home_league);
                ivGzList.setImageResource(R.drawable.icon_league_user);
            } else {
                tvGzNum.setText(bean.getFollowCount() + "");
                llOrgBg.setBackgroundResource(R.color.tv_home_qy);
                ivGzList.setImageResource(R.drawable.icon_home_my_org_gz);
            }

            // All three visibilities are set explicitly because holders are recycled. A row last
            // bound as a circle or activity card would otherwise still show that card.
            cvMyConBusiness.setVisibility(View.VISIBLE);
            cvMyConCircle.setVisibility(View.GONE);
            cvMyConAtv.setVisibility(View.GONE);

            tvOrgName.setText(bean.getOrgName());
            // An empty introduction is set to an empty string rather than skipped, so a recycled
            // row does not keep the previous bean's text. Non-empty text is treated as HTML and
            // converted to plain text.
            if (!StringUtil.isEmpty(bean.getOrgIntroduce())) {
                tvOrgInfo.setText(HtmlUtil.getTextFromHtml(bean.getOrgIntroduce()));
            } else {
                tvOrgInfo.setText("");
            }
            GlobalKt.showImg(bean.getOrgUrl(), ivOrgUrl);
            tvUserName.setText(bean.getCreateName());
            GlobalKt.showImg(bean.getCreateUrl(), ivUserUrl);
            tvCyNum.setText(bean.getPeopleNumber() + "");
            // A new listener replaces the previous one on every bind. It captures this bind's
            // position and bean.
            cvMyConBusiness.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, the tenth row (position 9) opens the full organization list
                    // instead of a single organization.
                    if (position >= 9) {
                        context.startActivity(new Intent(context, MyOrgActivity.class));
                    } else {
                        // 商会详情
                        if (type == 5) {
                            // The same type check as the styling branch chooses league detail over
                            // organization detail.
                            ActivityUtil.toLeagueDetail(context, bean.getId());
                        } else {
                            ActivityUtil.toOrgDetail(context, bean.getId());
                        }
                    }
                }
            });
        } else if (type == 3) {// 圈子

            cvMyConBusiness.setVisibility(View.GONE);
            cvMyConCircle.setVisibility(View.VISIBLE);
            cvMyConAtv.setVisibility(View.GONE);

            tvCircleOrgName.setText(bean.getOrgName());
            GlobalKt.showImg(bean.getOrgUrl(), ivCircleOrgUrl);
            tvCircleUserName.setText(bean.getCreateName());
            GlobalKt.showImg(bean.getOrgUrl(), ivCircleFm);
            cvMyConCircle.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From position 9 onward the circle card leads to the circle management screen
                    // rather than one circle's home.
                    if (position >= 9) {
                        context.startActivity(new Intent(context, ManagerCircleActivity.class));
                    } else {
                        //圈子详情
                        ActivityUtil.toCircleHomeActivity(context, bean.getId());
                    }
                }
            });
        } else if (type == 4) {// 活动

            cvMyConBusiness.setVisibility(View.GONE);
            cvMyConCircle.setVisibility(View.GONE);
            cvMyConAtv.setVisibility(View.VISIBLE);

            GlobalKt.showImg(bean.getActPoster(), ivArvFm);
            tvAtvName.setText(bean.getTopic());
            tvAtvUserName.setText("发起:" + bean.getCreateName());
            // The organizer label and its prefix appear only when an org name exists. Otherwise
            // the text is cleared so recycled rows show nothing.
            if (StringUtil.isEmpty(bean.getOrgName())) {
                tvAtvOrgName.setText("");
            } else {
                tvAtvOrgName.setText("主办:" + bean.getOrgName());
            }
            tvAtvTime.setText(bean.getActStartTime());
            tvAtvArs.setText(bean.getActAddress());
            cvMyConAtv.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position >= 9) {
                        context.startActivity(new Intent(context, MyAtvListActivity.class));
                    } else {
                        //活动页面
                        context.startActivity(new Intent(context, AtvDetailActivity.class)
                                .putExtra("id", bean.getId())
                        );
                    }
                }
            });
        }

        // rlMore is shown on exactly the positions whose clicks go to a list screen, so what the
        // row shows matches where it navigates.
        if (position >= 9) {
            rlMore.setVisibility(View.VISIBLE);
        } else {
            rlMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no item listener is registered.
        if (onItemClickListner != null) {
            // The view's tag must be an Integer position. Another type fails the cast, and a
            // missing tag fails when unboxed.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}

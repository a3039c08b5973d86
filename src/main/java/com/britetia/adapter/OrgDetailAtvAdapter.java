/*
 * Fills each row of a RecyclerView list with one AtvBean, choosing one of four panels inside the
 * same item layout and hiding the other three. Item type 1 uses either the plain activity panel or
 * the sign-in panel, picked by the sign-in value. Any other type uses one of two wish panels,
 * picked by sign-in value and by whether the current user created the item. Row taps go through
 * this adapter's own onClick, which reads the position that bindData stored in the root view's
 * tag. Delete taps reach an OnDeleteClickListner, and the isAdmin flag fixed at construction
 * decides whether the delete control may appear at all.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.AtvBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.List;
import java.util.Locale;

/**
 * The adapter itself is the single click listener for every row root, so per-row identity comes
 * only from the view tag set in bindData, not from separate listener objects.
 */
public class OrgDetailAtvAdapter extends BaseRecyclerViewAdapter<AtvBean> implements View.OnClickListener {

    /**
     * Stays null until setOnDeleteClickListner is called; while it is null, bindData leaves each
     * delete view's existing click handler untouched.
     */
    OnDeleteClickListner onDeleteClickListner;
    private Context context;
    /**
     * When false, every branch of bindData hides the delete control, whatever the item's status.
     */
    private boolean isAdmin = false;

    /**
     * Leaves isAdmin at false, so lists built this way never show the delete control.
     */
    public OrgDetailAtvAdapter(Context context, List<AtvBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context = context;
    }

    /**
     * Only this constructor can turn on the admin-only delete control for finished, cancelled or
     * rejected items.
     */
    public OrgDetailAtvAdapter(Context context, List<AtvBean> list, int layoutResId, boolean isAdmin) {
        super(context, list, layoutResId);
        this.context = context;
        this.isAdmin = isAdmin;
    }

    @Override
    protected void bindData(BaseViewHolder helper, AtvBean item, int position) {
        // The tag must be set on every bind because rows are recycled; onClick casts it back to
        // Integer, so an untagged root would fail there.
        helper.getRootView().setOnClickListener(this);
        helper.getRootView().setTag(position);
        // The four alternative panels of one row; each branch below sets the visibility of all
        // four so a recycled row never keeps the panel of its previous item.
        LinearLayout llActivityView = helper.getView(R.id.ll_activity_view);
        RelativeLayout rvSignActivityView = helper.getView(R.id.rv_sign_activity_view);
        LinearLayout wishLlActivityView = helper.getView(R.id.wish_ll_activity_view);
        RelativeLayout wishmyRlActivityView = helper.getView(R.id.wishmy_rl_activity_view);
        RelativeLayout wishRlOrg = helper.getView(R.id.wish_rlOrg);
        RelativeLayout signRlOrg = helper.getView(R.id.sign_rlOrg);
        // Declared without values so each branch can point them at its own panel's views; the
        // shared code after each inner if/else reads them, so both sides of that if/else must
        // assign every one it uses or the class will not compile.
        TextView tvOrgName;
        TextView tvTitle;
        TextView tvTime;
        TextView tvAtvTime;
        TextView tvAtvAddress;
        ImageView ivOrgLogo;
        ImageView ivAtv;
        TextView tvAtvJoinedNum;
        TextView tvAtvCommentNum;
        TextView tvAtvSharedNum;
        TextView tvAtvDelete;
        View vCertification;
        LinearLayout llMsgType;
        ImageView ivComePhoto;
        TextView tvComeName;
        TextView tvHbNum;
        TextView tvWishNum;
        if (item.getType() == 1) {//活动
            // A sign-in value of "-1" selects the plain activity panel and any other value selects
            // the sign-in panel; equals is called on the returned value, so a null sign-in value
            // would throw here.
            if (item.getSignIn().equals("-1")) {
                wishLlActivityView.setVisibility(View.GONE);
                wishmyRlActivityView.setVisibility(View.GONE);
                rvSignActivityView.setVisibility(View.GONE);
                llActivityView.setVisibility(View.VISIBLE);
                ivOrgLogo = helper.getView(R.id.ivCpLogo);
                ivAtv = helper.getView(R.id.ivAtv);
                tvOrgName = helper.getView(R.id.tvOrgName);
                tvTime = helper.getView(R.id.tvTime);
                TextView tvStatus = helper.getView(R.id.tvStatus);
                tvTitle = helper.getView(R.id.tvTitle);
                tvAtvTime = helper.getView(R.id.tvAtvTime);
                tvAtvAddress = helper.getView(R.id.tvAtvAddress);
                tvAtvJoinedNum = helper.getView(R.id.tvAtvJoinedNum);
                tvAtvCommentNum = helper.getView(R.id.tvAtvCommentNum);
                tvAtvSharedNum = helper.getView(R.id.tvAtvSharedNum);
                vCertification = helper.getView(R.id.vCertification);
                tvAtvDelete = helper.getView(R.id.tvAtvDelete);
                llMsgType = helper.getView(R.id.llMsgType);
                ivComePhoto = helper.getView(R.id.ivComePhoto);
                tvComeName = helper.getView(R.id.tvComeName);
                LinearLayout llShareNum = helper.getView(R.id.llShareNum);
                //状态判断
                if (item.getActStatus() == 2) {
                    tvStatus.setText("已拒绝");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getActStatus() == 0) {
                    tvStatus.setText("组织审核中");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getRecommendStatus() == 2) {
                    tvStatus.setText("已拒绝");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getRecommendStatus() == 0) {
                    tvStatus.setText("平台审核中");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getStatus().equals("0")) {
                    tvStatus.setText("报名中");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
                } else if (item.getStatus().equals("4")) {
                    tvStatus.setText("报名截止");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_grey);
                } else if (item.getStatus().equals("1")) {
                    tvStatus.setText("已开始");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
                } else if (item.getStatus().equals("2")) {
                    tvStatus.setText("已结束");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                } else if (item.getStatus().equals("3")) {
                    tvStatus.setText("已取消");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                }

                // An activity type of "10" hides the whole share-count block; every other type
                // shows it again, undoing any hiding left by a recycled row.
                if (item.getActType().equals("10")) {
                    llShareNum.setVisibility(View.GONE);
                } else {
                    llShareNum.setVisibility(View.VISIBLE);
                }
            } else {
                wishLlActivityView.setVisibility(View.GONE);
                wishmyRlActivityView.setVisibility(View.GONE);
                llActivityView.setVisibility(View.GONE);
                rvSignActivityView.setVisibility(View.VISIBLE);
                TextView tvSignStatus = helper.getView(R.id.tvSignStatus);
                tvAtvDelete = helper.getView(R.id.sign_tvAtvDelete);
                ivOrgLogo = helper.getView(R.id.sign_cpLogo);
                ImageView ivStatus;
                ivAtv = helper.getView(R.id.sign_ivAtv);
                tvOrgName = helper.getView(R.id.sign_tvOrgName);
                tvTime = helper.getView(R.id.sign_tvTime);
                tvTitle = helper.getView(R.id.sign_tvTitle);
                tvAtvTime = helper.getView(R.id.sign_tvAtvTime);
                tvAtvAddress = helper.getView(R.id.sign_tvAtvAddress);
                tvAtvJoinedNum = helper.getView(R.id.sign_tvAtvJoinedNum);
                tvAtvCommentNum = helper.getView(R.id.sign_tvAtvCommentNum);
                tvAtvSharedNum = helper.getView(R.id.sign_tvAtvSharedNum);
                ivStatus = helper.getView(R.id.sign_ivStatus);
                vCertification = helper.getView(R.id.sign_vCertification);
                llMsgType = helper.getView(R.id.llSignMsgType);
                ivComePhoto = helper.getView(R.id.ivSignComePhoto);
                tvComeName = helper.getView(R.id.tvSignComeName);
                LinearLayout llShareNum = helper.getView(R.id.sign_llShareNum);
                // A joinStatus of 0 hides the badge. Otherwise the creator drawable wins when
                // orgActType is "1" and the creator is the current user. Failing that, sign-in "0"
                // picks one drawable and any other value picks the other.
                if (item.getJoinStatus() == 0) {
                    ivStatus.setVisibility(View.GONE);
                } else {
                    ivStatus.setVisibility(View.VISIBLE);
                    if (StringUtil.equals(item.getOrgActType(), "1") && StringUtil.equals(item.getCreateUid(), GlobalKt.getUserId())) {
                        ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_fqr);
                    } else {
                        if (item.getSignIn().equals("0")) {
                            ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_ybm);
                        } else {
                            ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_yqd);
                        }
                    }
                }
                // Only activity types "3", "4", "8", "13" and "10" set a background; any other
                // type keeps whatever background the recycled row already had.
                if (item.getActType().equals("3")) {
                    rvSignActivityView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_list_item_act_bg_yd));
                } else if (item.getActType().equals("4")) {
                    rvSignActivityView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_list_item_act_bg_yq));
                } else if (item.getActType().equals("8")) {
                    rvSignActivityView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_list_item_act_bg_hy));
                } else if (item.getActType().equals("13")) {
                    rvSignActivityView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_list_item_act_bg_zf));
                } else if (item.getActType().equals("10")) {
                    rvSignActivityView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_list_item_act_bg_zfh));
                }

                //状态判断
                if (item.getActStatus() == 2) {
                    tvSignStatus.setText("已拒绝");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getActStatus() == 0) {
                    tvSignStatus.setText("组织审核中");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getRecommendStatus() == 2) {
                    tvSignStatus.setText("已拒绝");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getRecommendStatus() == 0) {
                    tvSignStatus.setText("平台审核中");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
                } else if (item.getStatus().equals("0")) {
                    tvSignStatus.setText("报名中");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
                } else if (item.getStatus().equals("4")) {
                    tvSignStatus.setText("报名截止");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_grey);
                } else if (item.getStatus().equals("1")) {
                    tvSignStatus.setText("已开始");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
                } else if (item.getStatus().equals("2")) {
                    tvSignStatus.setText("已结束");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                } else if (item.getStatus().equals("3")) {
                    tvSignStatus.setText("已取消");
                    tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                }
                if (item.getActType().equals("10")) {
                    llShareNum.setVisibility(View.GONE);
                } else {
                    llShareNum.setVisibility(View.VISIBLE);
                }
            }
            // An orgActType of "1" shows the creator as the owner: the logo opens the creator's
            // user card and the creator row is hidden. Any other value shows the organisation,
            // whose logo opens its detail page, and then lists the creator separately in the
            // visible creator row.
            if (item.getOrgActType().equals("1")) {
                GlobalKt.showImg(item.getCreateUrl(), ivOrgLogo);

                ivOrgLogo.setOnClickListener(view -> ActivityUtil.toUserCard(context, item.getCreateUid(), item.getCreateName()));
                tvOrgName.setText(item.getCreateName());
                llMsgType.setVisibility(View.GONE);
            } else {
                GlobalKt.showImg(item.getOrgUrl(), ivOrgLogo);

                ivOrgLogo.setOnClickListener(view -> ActivityUtil.toOrgDetail(context, item.getOrgId(), item.getOrgType(), item.getH5URL()));
                tvOrgName.setText(item.getOrgName());
                // The certification mark appears only when authStatus is exactly "2".
                if (item.getAuthStatus().equals("2")) {
                    vCertification.setVisibility(View.VISIBLE);
                } else {
                    vCertification.setVisibility(View.GONE);
                }
                tvComeName.setText(item.getCreateName());
                GlobalKt.showImg(item.getCreateUrl(),ivComePhoto);

                llMsgType.setVisibility(View.VISIBLE);
                llMsgType.setOnClickListener(view -> ActivityUtil.toUserCard(context, item.getCreateUid(), item.getCreateName()));
            }
            // DateUtils.str2Str parses the full "yyyy-MM-dd HH:mm:ss" creation time and re-renders
            // it as month, day, hour and minute only.
            tvTime.setText(DateUtils.str2Str(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
            tvTitle.setText(item.getTopic());
            // An empty poster string skips image loading and clears the recycled view.
            if (!item.getActPoster().isEmpty()) {
                GlobalKt.showImg(item.getActPoster(),ivAtv);

            } else {
                ivAtv.setImageDrawable(null);
            }
            // Both times must be longer than five characters before they are parsed; otherwise the
            // time line is cleared rather than left with text from a recycled row.
            if (item.getActStartTime().length() > 5 && item.getActEndTime().length() > 5) {
                String startTime = DateUtils.str2Str(item.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                String endTime = DateUtils.str2Str(item.getActEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                String startTime2 = DateUtils.str2Str(item.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
                String endTime2 = DateUtils.str2Str(item.getActEndTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
                // Sameness is judged on month and day only. On one day, a start at 09:00 and an
                // end at 17:00 render as the start's month-day with 09:00, a dash, then 17:00.
                // Across days, the line shows just the two month-day values.
                if (startTime2.equals(endTime2)) {
                    tvAtvTime.setText(String.format(Locale.CHINA, "%s - %s", startTime, endTime));
                } else {
                    tvAtvTime.setText(String.format(Locale.CHINA, "%s - %s", startTime2, endTime2));
                }
            } else {
                tvAtvTime.setText("");
            }
            tvAtvAddress.setText(item.getActAddress());
            tvAtvJoinedNum.setText(String.valueOf(item.getNumber()));
            tvAtvCommentNum.setText(String.valueOf(item.getCommentNum()));
            // A share value of "0" shows a share label instead of the number; any other value is
            // shown as it is.
            tvAtvSharedNum.setText(item.getShare().equals("0") ? "分享" : String.valueOf(item.getShare()));

            // The delete control is offered only to admins, and only when status is "2" or "3" or
            // either review state is 2; every other case hides it so a recycled row does not keep
            // it visible.
            if (item.getStatus().equals("2") || item.getStatus().equals("3") || item.getActStatus() == 2 || item.getRecommendStatus() == 2) {
                if (isAdmin) {
                    tvAtvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvAtvDelete.setVisibility(View.GONE);
                }
            } else {
                tvAtvDelete.setVisibility(View.GONE);
            }
            // A new listener is made on each bind so that it captures this bind's position; the
            // callback gets the position as it was at bind time.
            if (null != onDeleteClickListner) {
                tvAtvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteClickListner.onDeleteClickListner(v, position);
                    }
                });
            }
        } else {//心愿
            // The generic wish panel is used when sign-in is "-1" or someone else created the
            // wish. The own-wish panel is used only when both sign-in is not "-1" and the creator
            // is the current user.
            if (item.getSignIn().equals("-1") || !item.getCreateUid().equals(GlobalKt.getUserId())) {
                wishLlActivityView.setVisibility(View.VISIBLE);
                wishmyRlActivityView.setVisibility(View.GONE);
                rvSignActivityView.setVisibility(View.GONE);
                llActivityView.setVisibility(View.GONE);
                ivOrgLogo = helper.getView(R.id.wish_cpLogo);
                tvOrgName = helper.getView(R.id.wish_tvOrgName);
                tvTime = helper.getView(R.id.wish_tvTime);
                // The organisation block of the generic wish panel is always hidden, because wish
                // rows show only the creator.
                wishRlOrg.setVisibility(View.GONE);
                ivAtv = helper.getView(R.id.wish_ivAtv);
                TextView tvStatus = helper.getView(R.id.wish_tvStatus);
                TextView tvWishStatus = helper.getView(R.id.wish_tvWishStatus);
                tvTitle = helper.getView(R.id.wish_tvTitle);
                tvHbNum = helper.getView(R.id.wish_tv_list_hb_num);
                tvWishNum = helper.getView(R.id.wish_tv_list_wish_num);
                tvAtvDelete = helper.getView(R.id.wish_tvAtvDelete);
                // An activity type of "3" gets one label and every other type gets the other.
                if (item.getActType().equals("3")) {
                    tvWishStatus.setText("百日宴");
                } else {
                    tvWishStatus.setText("寿宴");
                }

                // Wish badges depend only on the status code; the review states used for
                // activities are not consulted here. An unmatched code keeps the recycled row's
                // badge.
                if (item.getStatus().equals("0")) {
                    tvStatus.setText("报名中");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
                } else if (item.getStatus().equals("4")) {
                    tvStatus.setText("报名截止");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_grey);
                } else if (item.getStatus().equals("1")) {
                    tvStatus.setText("已开始");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
                } else if (item.getStatus().equals("2")) {
                    tvStatus.setText("已结束");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                } else if (item.getStatus().equals("3")) {
                    tvStatus.setText("已取消");
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                }

            } else {
                wishLlActivityView.setVisibility(View.GONE);
                wishmyRlActivityView.setVisibility(View.VISIBLE);
                rvSignActivityView.setVisibility(View.GONE);
                llActivityView.setVisibility(View.GONE);
                // The organisation block of this panel is always made visible for the user's own
                // wishes.
                signRlOrg.setVisibility(View.VISIBLE);
                ivOrgLogo = helper.getView(R.id.wishmy_cpLogo);
                tvOrgName = helper.getView(R.id.wishmy_tvOrgName);
                tvTime = helper.getView(R.id.wishmy_tvTime);
                TextView tvWishSignStatus = helper.getView(R.id.wish_tvWishSignStatus);
                tvAtvDelete = helper.getView(R.id.wishmy_tvAtvDelete);
                ivAtv = helper.getView(R.id.wishmy_ivAtv);
                TextView tvWishStatus = helper.getView(R.id.wish_tvWishStatus);
                tvTitle = helper.getView(R.id.wishmy_tvTitle);
                tvHbNum = helper.getView(R.id.wishmy_tv_list_hb_num);
                tvWishNum = helper.getView(R.id.wishmy_tv_list_wish_num);
                ImageView ivStatus = helper.getView(R.id.wishmy_ivStatus);
                // A joinStatus of 0 hides the badge. Reaching this branch already requires the
                // creator to be the current user, so when the badge is shown the creator check
                // here selects the creator drawable.
                if (item.getJoinStatus() == 0) {
                    ivStatus.setVisibility(View.GONE);
                } else {
                    ivStatus.setVisibility(View.VISIBLE);
                    if (item.getCreateUid().equals(GlobalKt.getUserId())) {
                        ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_fqr);
                    } else {
                        ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_ybm);
                    }
                }
                // Own-wish rows always get the same background drawable, whatever the activity
                // type.
                wishmyRlActivityView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_list_item_act_bg_zf));
                if (item.getStatus().equals("0")) {
                    tvWishSignStatus.setText("报名中");
                    tvWishSignStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
                } else if (item.getStatus().equals("4")) {
                    tvWishSignStatus.setText("报名截止");
                    tvWishSignStatus.setBackgroundResource(R.drawable.bg_activity_right_grey);
                } else if (item.getStatus().equals("1")) {
                    tvWishSignStatus.setText("已开始");
                    tvWishSignStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
                } else if (item.getStatus().equals("2")) {
                    tvWishSignStatus.setText("已结束");
                    tvWishSignStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                } else if (item.getStatus().equals("3")) {
                    tvWishSignStatus.setText("已取消");
                    tvWishSignStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                }
            }

            // Shared by both wish panels: the creator's image and name fill whichever logo and
            // name views the branch above selected.
            GlobalKt.showImg(item.getCreateUrl(), ivOrgLogo);
            tvOrgName.setText(item.getCreateName());
            tvTime.setText(DateUtils.str2Str(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
            // A missing or empty poster list clears the recycled view.
            if (item.getPosterUrl() != null && item.getPosterUrl().size() > 0) {
                GlobalKt.showImg(item.getPosterUrl().get(0), ivAtv);
            } else {
                ivAtv.setImageDrawable(null);
            }
            tvTitle.setText(item.getTopic());
            // Both counters go through String.valueOf, so the views show the raw numbers,
            // including 0.
            tvWishNum.setText(String.valueOf(item.getWordNum()));
            tvHbNum.setText(String.valueOf(item.getRedNum()));

            // Unlike activities, a wish offers delete only for status "2" or "3"; review states
            // play no part, and non-admins never see it.
            if (item.getStatus().equals("2") || item.getStatus().equals("3")) {
                if (isAdmin) {
                    tvAtvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvAtvDelete.setVisibility(View.GONE);
                }
            } else {
                tvAtvDelete.setVisibility(View.GONE);
            }
            // Same per-bind capture of position as the activity branch, pointed at whichever
            // delete view the wish branch selected.
            if (null != onDeleteClickListner) {
                tvAtvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteClickListner.onDeleteClickListner(v, position);
                    }
                });
            }
        }
    }

    /**
     * Shared by every row root: it forwards the tapped view and the position that bindData stored
     * in its tag to the item listener, if one is set.
     */
    @Override
    public void onClick(View view) {
        if (null != onItemClickListner) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }


    /**
     * The listener is attached only inside bindData, so rows already on screen pick it up only
     * when they are bound again.
     */
    public void setOnDeleteClickListner(OnDeleteClickListner onDeleteClickListner) {
        this.onDeleteClickListner = onDeleteClickListner;
    }

    /**
     * Called with the tapped delete view and the position the row had when it was last bound.
     */
    public interface OnDeleteClickListner {
        void onDeleteClickListner(View v, int position);
    }
}

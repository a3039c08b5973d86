/*
 * Binds search results of mixed kinds to one recycler row layout that holds five sections:
 * business chance, organization, user, activity and message. For each row, bindData first hides
 * every section and then shows and fills the one picked by the bean's type, and within some
 * sections by its act type. Text is drawn from the bean, images are loaded through GlobalKt, and
 * the search key is read from the static SearchColumnActivity.searchKey. A tap on the row goes
 * through onClick to the base class's item listener, using the position stored as the root view's
 * tag. A tap on a logo or source strip opens a user card or an organization page through
 * ActivityUtil.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.SearchColumnActivity;
import com.britetia.bean.SearchColumnBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Item rows share one layout, so the adapter itself is the row click listener. It tells rows apart
 * by the position tag rather than by a listener for each row.
 */
public class OldSearchColumnAdapter extends BaseRecyclerViewAdapter<SearchColumnBean> implements View.OnClickListener {

    /**
     * Passes the data list and the row layout id to the base adapter, which creates holders from
     * that layout and calls bindData for each position.
     */
    public OldSearchColumnAdapter(Context context, List<SearchColumnBean> lists, int layoutId) {
        super(context, lists, layoutId);
    }

    /**
     * Called for every bind, including holders reused from other rows. Each branch therefore sets
     * the visibility and text of the views it uses, so nothing from the previous item is left
     * showing.
     */
    @Override
    protected void bindData(BaseViewHolder holder, final SearchColumnBean bean, int position) {
        // The position is stored as the root view's tag, and onClick reads it back. It must be set
        // on every bind, because a reused holder would otherwise report the position it was first
        // bound to.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        RelativeLayout rlOrg = (RelativeLayout) holder.getView(R.id.rlOrg);
        RelativeLayout rlUser = (RelativeLayout) holder.getView(R.id.rlUser);
        RelativeLayout rlAtv = (RelativeLayout) holder.getView(R.id.rlAtv);
        RelativeLayout rlMsg = (RelativeLayout) holder.getView(R.id.rlMsg);
        RelativeLayout rlChance = (RelativeLayout) holder.getView(R.id.rlChance);
        // All five sections are hidden before the switch. Each case then makes only its own
        // section visible. A type outside 7, 1, 2, 3 and 4 leaves the row with no visible section.
        rlOrg.setVisibility(View.GONE);
        rlUser.setVisibility(View.GONE);
        rlAtv.setVisibility(View.GONE);
        rlMsg.setVisibility(View.GONE);
        rlChance.setVisibility(View.GONE);
        switch (bean.getType()) {
            //营商
            case 7:
                rlChance.setVisibility(View.VISIBLE);
                TextView tvChanceTitle = (TextView) holder.getView(R.id.tvChanceTitle);
                ImageView cpChanceOrgLogo = (ImageView) holder.getView(R.id.cpChanceOrgLogo);
                TextView tvChanceOrgName = (TextView) holder.getView(R.id.tvChanceOrgName);
                TextView tvChanceTime = (TextView) holder.getView(R.id.tvChanceTime);
                LinearLayout llImages = (LinearLayout) holder.getView(R.id.llImages);
                ImageView ivImage1 = (ImageView) holder.getView(R.id.ivImage1);
                ImageView ivImage2 = (ImageView) holder.getView(R.id.ivImage2);
                ImageView ivImage3 = (ImageView) holder.getView(R.id.ivImage3);
                ImageView ivBaner = (ImageView) holder.getView(R.id.ivBaner);
                // Act type 1301 shows the image strip with the "商机：" prefix and the bean's
                // content. Act type 1600 shows no images, with "政策：" and the topic. Any other act
                // type shows the single banner poster, with "产品：" for 1500 and "政府要闻：" for
                // everything else.
                if (bean.getActType() == 1301) {
                    llImages.setVisibility(View.VISIBLE);
                    ivBaner.setVisibility(View.GONE);
                    // The number of image slots follows the attachment count, capped at three. One
                    // attachment shows ivImage1 only, and two show the first two slots. Three or
                    // more, for example five, fill all three slots from indices 0, 1 and 2, and
                    // the rest are not shown. A null or empty list hides the whole strip.
                    if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
                        llImages.setVisibility(View.VISIBLE);
                        if (bean.getAttachments().size() == 1) {
                            ivImage1.setVisibility(View.VISIBLE);
                            ivImage2.setVisibility(View.GONE);
                            ivImage3.setVisibility(View.GONE);
                            GlobalKt.showImgDefault(bean.getAttachments().get(0).getUrl(), ivImage1);
                        } else if (bean.getAttachments().size() == 2) {
                            ivImage1.setVisibility(View.VISIBLE);
                            ivImage2.setVisibility(View.VISIBLE);
                            ivImage3.setVisibility(View.GONE);
                            GlobalKt.showImgDefault(bean.getAttachments().get(0).getUrl(), ivImage1);
                            GlobalKt.showImgDefault(bean.getAttachments().get(1).getUrl(), ivImage2);
                        } else {
                            ivImage1.setVisibility(View.VISIBLE);
                            ivImage2.setVisibility(View.VISIBLE);
                            ivImage3.setVisibility(View.VISIBLE);
                            GlobalKt.showImgDefault(bean.getAttachments().get(0).getUrl(), ivImage1);
                            GlobalKt.showImgDefault(bean.getAttachments().get(1).getUrl(), ivImage2);
                            GlobalKt.showImgDefault(bean.getAttachments().get(2).getUrl(), ivImage3);
                        }
                    } else {
                        llImages.setVisibility(View.GONE);
                    }
                    tvChanceTitle.setText("商机：" + bean.getContent());
                } else if (bean.getActType() == 1600) {
                    tvChanceTitle.setText("政策：" + bean.getTopic());
                    ivBaner.setVisibility(View.GONE);
                    llImages.setVisibility(View.GONE);
                } else {
                    tvChanceTitle.setText((bean.getActType() == 1500 ? "产品：" : "政府要闻：") + bean.getTopic());
                    ivBaner.setVisibility(View.VISIBLE);
                    llImages.setVisibility(View.GONE);
                    GlobalKt.showImg(bean.getPoster(), ivBaner);
                }

                // The organization logo, name and display date are set after the act-type
                // branches, so every chance row shows them whatever its act type.
                GlobalKt.showImg(bean.getOrgUrl(), cpChanceOrgLogo);
                tvChanceOrgName.setText(bean.getOrgName());
                tvChanceTime.setText(bean.getShowDate());
                break;
            //组织
            case 1:
                rlOrg.setVisibility(View.VISIBLE);
                TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
                View vCertification2 = holder.getView(R.id.vCertification);
                TextView tvActivity = (TextView) holder.getView(R.id.tvActivity);
                TextView tvRadio = (TextView) holder.getView(R.id.tvRadio);
                TextView tvMember = (TextView) holder.getView(R.id.tvMember);
                ImageView ivPhoto = (ImageView) holder.getView(R.id.ivPhoto);
                // The organization name is matched against the search key and shown with its first
                // match highlighted.
                GlobalKt.showImg(bean.getOrgUrl(), ivPhoto);
                // replaceFirst matches the search key literally and inserts the highlighted text
                // as is. Only the first match is wrapped, and the result is
                // parsed as HTML.
                tvOrgName.setText(Html.fromHtml(bean.getOrgName().replaceFirst(Pattern.quote(SearchColumnActivity.searchKey), Matcher.quoteReplacement(StringUtil.getBlueText(SearchColumnActivity.searchKey)))));
                tvActivity.setText(String.valueOf(bean.getActCount()));
                tvRadio.setText(String.valueOf(bean.getCalorificValue()));
                tvMember.setText(String.valueOf(bean.getMemberCount()));
                // Auth status 0 and 1 both use INVISIBLE, so the badge keeps its space in the
                // layout. Only 2 shows the badge. Any other value leaves the visibility as it was
                // last set on this reused view.
                if (bean.getAuthStatus() == 0) {
                    vCertification2.setVisibility(View.INVISIBLE);
                } else if (bean.getAuthStatus() == 1) {
                    vCertification2.setVisibility(View.INVISIBLE);
                } else if (bean.getAuthStatus() == 2) {
                    vCertification2.setVisibility(View.VISIBLE);
                }
                break;
            //用户
            case 2:
                rlUser.setVisibility(View.VISIBLE);
                ImageView ivUserPhoto = (ImageView) holder.getView(R.id.ivPhotoUser);
                GlobalKt.showImg(bean.getAvatarUrl(), ivUserPhoto);
                TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
                TextView tvHotUser = (TextView) holder.getView(R.id.tvHotUser);
                TextView tvOrgUserName = (TextView) holder.getView(R.id.tvOrgUserName);
                tvUserName.setText(bean.getRealName());
                tvHotUser.setText("热力值" + bean.getCalorificValue());
                // When isOrg is positive, a hint is shown that embeds the search key, wrapped by
                // StringUtil.getRedText and parsed as HTML. Otherwise the hint view is removed
                // from the layout.
                if (bean.getIsOrg() > 0) {
                    tvOrgUserName.setText(Html.fromHtml("此用户在组织内的显示姓名包含" + StringUtil.getRedText(SearchColumnActivity.searchKey) + "，点击头像前往查看"));
                    tvOrgUserName.setVisibility(View.VISIBLE);
                } else {
                    tvOrgUserName.setVisibility(View.GONE);
                }
                break;
            //活动
            case 3:
                rlAtv.setVisibility(View.VISIBLE);
                View vCertificationAtv = holder.getView(R.id.vCertificationAtv);
                TextView tvTime = (TextView) holder.getView(R.id.tvTime);
                TextView tvTopic = (TextView) holder.getView(R.id.tvTopic);
                TextView tvOrgNameAtv = (TextView) holder.getView(R.id.tvOrgNameAtv);
                TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                TextView tvAtvTime = (TextView) holder.getView(R.id.tvAtvTime);
                TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
                TextView tvAtvSeeNum = (TextView) holder.getView(R.id.tvAtvSeeNum);
                TextView tvAtvCommentNum = (TextView) holder.getView(R.id.tvAtvCommentNum);
                TextView tvAtvSharedNum = (TextView) holder.getView(R.id.tvAtvSharedNum);
                ImageView ivAtv = (ImageView) holder.getView(R.id.ivAtv);
                ImageView cpLogoAtv = (ImageView) holder.getView(R.id.cpLogoAtv);
                LinearLayout llAtvMsgType = (LinearLayout) holder.getView(R.id.llAtvMsgType);
                ImageView ivAtvComePhoto = (ImageView) holder.getView(R.id.ivAtvComePhoto);
                TextView tvAtvComeName = (TextView) holder.getView(R.id.tvAtvComeName);
                View vAtvComeCertification = (View) holder.getView(R.id.vAtvComeCertification);
                // The row's own badge is reset to GONE first. In the branch where orgActType is
                // "1" it stays hidden, and the badge inside the source strip is used instead.
                vCertificationAtv.setVisibility(View.GONE);
                // A new listener is attached on each bind and captures this bean. Tapping the logo
                // opens the creator's user card when orgActType is "1", and otherwise the
                // organization detail page.
                cpLogoAtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtil.equals(bean.getOrgActType(), "1")) {
                            ActivityUtil.toUserCard(holder.getRootView().getContext(), bean.getCreateUid(), bean.getRealName());
                        } else {
                            ActivityUtil.toOrgDetail(holder.getRootView().getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL());
                        }

                    }
                });
                // When orgActType is "1", the activity is shown as posted by a user. The logo and
                // name show the user's avatar and real name, while the strip below shows the
                // organization's logo, name and badge and links to its detail page.
                if (StringUtil.equals(bean.getOrgActType(), "1")) {
                    llAtvMsgType.setVisibility(View.VISIBLE);
                    llAtvMsgType.setOnClickListener(view -> ActivityUtil.toOrgDetail(holder.getRootView().getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL()));
                    if (bean.getAuthStatus() == 2) {
                        vAtvComeCertification.setVisibility(View.VISIBLE);
                    } else {
                        vAtvComeCertification.setVisibility(View.GONE);
                    }
                    GlobalKt.showImg(bean.getAvatarUrl(), cpLogoAtv);
                    tvOrgNameAtv.setText(bean.getRealName());
                    GlobalKt.showImg(bean.getOrgUrl(), ivAtvComePhoto);
                    tvAtvComeName.setText(bean.getOrgName());
                } else {
                    llAtvMsgType.setVisibility(View.GONE);
                    if (bean.getAuthStatus() == 2) {
                        vCertificationAtv.setVisibility(View.VISIBLE);
                    } else {
                        vCertificationAtv.setVisibility(View.GONE);
                    }
                    GlobalKt.showImg(bean.getOrgUrl(), cpLogoAtv);
                    tvOrgNameAtv.setText(bean.getOrgName());
                }
                GlobalKt.showImg(bean.getPoster(), ivAtv);
                // The creation time is parsed as "yyyy-MM-dd HH:mm:ss" and re-emitted with the
                // month and day followed by "HH:mm". DateUtils.str2Str does the conversion.
                tvTime.setText(DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                tvTopic.setText(bean.getTopic());
                String status = "";
                tvStatus.setVisibility(View.VISIBLE);
                // Act status picks both the label and the background. Statuses 0 and 4 use the
                // green background, 1 uses blue, and 2 and 3 share the black6 background. Any
                // other value hides the status view and clears its text.
                if (bean.getActStatus() == 0) {
                    status = "报名中";
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
                } else if (bean.getActStatus() == 1) {
                    status = "已开始";
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
                } else if (bean.getActStatus() == 2) {
                    status = "已结束";
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                } else if (bean.getActStatus() == 3) {
                    status = "已取消";
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
                } else if (bean.getActStatus() == 4) {
                    status = "报名已截止";
                    tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
                } else {
                    status = "";
                    tvStatus.setVisibility(View.GONE);
                }
                tvStatus.setText(status);
                // The time range is written only when both start and end strings are longer than
                // five characters; otherwise tvAtvTime is cleared. The
                // start keeps month and day, but the end shows only "HH:mm".
                if (bean.getActStartTime().length() > 5 && bean.getActEndTime().length() > 5) {
                    String startTime = DateUtils.str2Str(bean.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                    String endTime = DateUtils.str2Str(bean.getActEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                    // For example, an end time of "… 18:00:00" becomes "18:00", so the line reads
                    // as "<start> - 18:00". Locale.CHINA fixes the locale that String.format uses.
                    tvAtvTime.setText(String.format(Locale.CHINA, "%s - %s", startTime, endTime));
                } else {
                    tvAtvTime.setText("");
                }
                // An empty or null address is replaced with the label "待定", as decided by
                // StringUtil.isEmpty.
                tvAddress.setText(StringUtil.isEmpty(bean.getActAddress()) ? "待定" : bean.getActAddress());
                tvAtvSeeNum.setText(String.valueOf(bean.getSeeNumber()));
                tvAtvCommentNum.setText(String.valueOf(bean.getCommentNum()));
                tvAtvSharedNum.setText(String.valueOf(bean.getShare()));
                break;
            //消息
            case 4:
                //活动类型
                switch (bean.getActType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        rlMsg.setVisibility(View.VISIBLE);
                        ImageView cpLogoMsg = (ImageView) holder.getView(R.id.cpLogoMsg);
                        TextView tvOrgNameMsg = (TextView) holder.getView(R.id.tvOrgNameMsg);
                        TextView tvTimeMsg = (TextView) holder.getView(R.id.tvTimeMsg);
                        ImageView ivContent = (ImageView) holder.getView(R.id.ivContent);
                        ImageView ivComePhoto = (ImageView) holder.getView(R.id.ivComePhoto);
                        TextView tvTitleMsg = (TextView) holder.getView(R.id.tvTitleMsg);
                        TextView tvSeeNumber = (TextView) holder.getView(R.id.tvSeeNumber);
                        TextView tvCommentNum = (TextView) holder.getView(R.id.tvCommentNum);
                        TextView tvShared = (TextView) holder.getView(R.id.tvShared);
                        TextView tvComeName = (TextView) holder.getView(R.id.tvComeName);
                        View vCertificationMsg = holder.getView(R.id.vCertificationMsg);
                        View vComeCertification = (View) holder.getView(R.id.vComeCertification);
                        LinearLayout llMsgType = (LinearLayout) holder.getView(R.id.llMsgType);
                        // Unlike the activity section, the message time is shown as the raw
                        // createTime string, with no reformatting.
                        tvTimeMsg.setText(bean.getCreateTime());
                        GlobalKt.showImg(bean.getPoster(), ivContent);
                        String msg = "";
                        // The act type picks a label prefix that ends in "•". Type 4 matches none
                        // of the branches, so its prefix stays empty and only the topic is shown.
                        if (bean.getActType() == 1) {
                            msg = "资讯•";
                        } else if (bean.getActType() == 3) {
                            msg = "通知•";
                        } else if (bean.getActType() == 2) {
                            msg = "资源•";
                        } else if (bean.getActType() == 6) {
                            msg = "商会服务•";
                        } else if (bean.getActType() == 7) {
                            msg = "协会服务•";
                        } else if (bean.getActType() == 8) {
                            msg = "法律标准•";
                        }
                        tvSeeNumber.setText("" + bean.getSeeNumber());
                        tvCommentNum.setText("" + bean.getCommentNum());
                        tvShared.setText("" + bean.getShare());
                        String msgStr = msg;
                        // The prefix is wrapped by StringUtil.get2168EBText and the topic by
                        // StringUtil.getBlack333Text. The two are joined and parsed as HTML, so
                        // markup inside the topic is interpreted too.
                        tvTitleMsg.setText(Html.fromHtml(StringUtil.get2168EBText(msgStr) + StringUtil.getBlack333Text(bean.getTopic())));
                        // The source-strip badge is reset before the branches. The branch for
                        // other orgActType values relies on this reset to keep it hidden.
                        vComeCertification.setVisibility(View.GONE);
                        // The logo click follows the same rule as in the activity section. It
                        // opens the creator's user card for orgActType "1", and the organization
                        // detail page otherwise.
                        cpLogoMsg.setOnClickListener(view -> {
                            if (StringUtil.equals(bean.getOrgActType(), "1")) {
                                ActivityUtil.toUserCard(holder.getRootView().getContext(), bean.getCreateUid(), bean.getRealName());
                            } else {
                                ActivityUtil.toOrgDetail(holder.getRootView().getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL());
                            }
                        });
                        // The strip listener is attached on every bind, even when the strip is
                        // later hidden. A hidden strip cannot receive taps, so the listener only
                        // acts for orgActType "1".
                        llMsgType.setOnClickListener(view -> ActivityUtil.toOrgDetail(holder.getRootView().getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL()));
                        // For orgActType "1", the user's avatar and real name take the logo and
                        // name slots, and the organization moves into the strip. The row badge is
                        // hidden, and only the strip badge can show, for auth status 2.
                        if (StringUtil.equals(bean.getOrgActType(), "1")) {
                            llMsgType.setVisibility(View.VISIBLE);
                            vCertificationMsg.setVisibility(View.GONE);
                            if (bean.getAuthStatus() == 2) {
                                vComeCertification.setVisibility(View.VISIBLE);
                            } else {
                                vComeCertification.setVisibility(View.GONE);
                            }
                            GlobalKt.showImg(bean.getAvatarUrl(), cpLogoMsg);
                            tvOrgNameMsg.setText(bean.getRealName());
                            GlobalKt.showImg(bean.getOrgUrl(), ivComePhoto);
                            tvComeName.setText(bean.getOrgName());
                        } else {
                            llMsgType.setVisibility(View.GONE);
                            if (bean.getAuthStatus() == 2) {
                                vCertificationMsg.setVisibility(View.VISIBLE);
                            } else {
                                vCertificationMsg.setVisibility(View.GONE);
                            }
                            GlobalKt.showImg(bean.getOrgUrl(), cpLogoMsg);
                            tvOrgNameMsg.setText(bean.getOrgName());
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Handles taps on any row root. The position comes from the tag set in bindData, cast to
     * Integer.
     */
    @Override
    public void onClick(View v) {
        // Without a registered item listener the tap is ignored.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}

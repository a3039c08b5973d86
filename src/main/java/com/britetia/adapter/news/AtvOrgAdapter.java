/*
 * Binds each activity row of a RecyclerView list and lets certain users hide a row. bindData fills
 * the row's views from one of two sets of bean getters, chosen by the adapter's type. It then sets
 * a status label and background, and decides whether the delete icon and the join icon show. Row
 * clicks go through onClick to onItemClickListner, using the bind-time position stored in the
 * row's tag. The delete icon opens a confirmation dialog, and confirming calls del. del posts a
 * request and, on success, removes the matching bean from list by id and redraws.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//组织活动
public class AtvOrgAdapter extends BaseRecyclerViewAdapter<AtvOrgListBean> implements View.OnClickListener {

    /**
     * Same list object passed to the superclass constructor. del reads beans from it by position
     * and removes them by id.
     */
    private List<AtvOrgListBean> list = new ArrayList<>();
    Context context;

    /**
     * 0 selects the first set of bean getters in bindData, and any other value selects the second.
     * In the join-icon click, 1 also makes getActId the detail id.
     */
    int type = 0;

    /**
     * When 1, the join icon is always hidden, and the delete icon may show on rejected, ended or
     * cancelled rows, as with isAdmin.
     */
    private int isShow = 0;
    /**
     * When true, type-0 rows whose bean type is 1 show the delete icon, and the status block may
     * show it on rejected, ended or cancelled rows.
     */
    private boolean isAdmin;

    /**
     * Leaves isShow at 0, so here only isAdmin can reveal the delete icon.
     */
    public AtvOrgAdapter(Context context, List<AtvOrgListBean> list, int layoutId, int type, boolean isAdmin) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
        this.type = type;
        this.isAdmin = isAdmin;
    }

    /**
     * Leaves isAdmin false, so here only isShow == 1 can reveal the delete icon.
     */
    public AtvOrgAdapter(Context context, List<AtvOrgListBean> list, int layoutId, int type, int isShow) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
        this.type = type;
        this.isShow = isShow;
    }

    /**
     * Leaves type at 0, so rows use the first getter set, and both delete flags stay off.
     */
    public AtvOrgAdapter(Context context, List<AtvOrgListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
    }

    /**
     * Both delete flags stay off, so the delete icon stays hidden on every row.
     */
    public AtvOrgAdapter(Context context, List<AtvOrgListBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * Shared by every row. The row's tag holds the position from its last bind, unboxed here from
     * the Integer stored in bindData.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, AtvOrgListBean bean, int position) {

        // One listener serves all rows, so the position must travel in the tag. Rebinding a
        // recycled view overwrites the tag with the new position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        CardView cvAtv = (CardView) holder.getView(R.id.cvAtv);
        LinearLayout llAtv = (LinearLayout) holder.getView(R.id.llAtv);
        ImageView ivArvFm = (ImageView) holder.getView(R.id.ivArvFm);
        TextView tvAtvName = (TextView) holder.getView(R.id.tvAtvName);
        TextView tvAtvInfo = (TextView) holder.getView(R.id.tvAtvInfo);
        TextView tvStatusText = (TextView) holder.getView(R.id.tvStatusText);
        TagsLayout tagAtv = (TagsLayout) holder.getView(R.id.tagAtv);
        ImageView ivJoinAdd = (ImageView) holder.getView(R.id.ivJoinAdd);
        ImageView ivDel = (ImageView) holder.getView(R.id.ivDel);
        TextView tvAtvTime = (TextView) holder.getView(R.id.tvAtvTime);
        TextView tvAtvArs = (TextView) holder.getView(R.id.tvAtvArs);

        ImageView ivUserUrl = (ImageView) holder.getView(R.id.ivUserUrl);
        TextView tvCreateName = (TextView) holder.getView(R.id.tvCreateName);
        TextView tvUserInfo = (TextView) holder.getView(R.id.tvUserInfo);
        PileAvertView pvUserlist = (PileAvertView) holder.getView(R.id.pvUserlist);
        TextView tvUserNum = (TextView) holder.getView(R.id.tvUserNum);

        // The empty-string prefix turns a null topic into the text "null" instead of throwing.
        tvAtvName.setText("" + bean.getTopic());

        // position is captured at bind time. If rows shift before the dialog is confirmed, del
        // reads whatever bean is then at that index.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(context);
                dialog.setMessage("是否确认隐藏该活动，隐藏后该活动将不会出现在此列表内");
                dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        del(position);
                    }
                });
                dialog.setNoOnclickListener("再想想", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        // Type 0 reads showDate, number, createUrl, createName, actAddress, avatarUrls, joinStatus
        // and orgName. The else branch reads a parallel set of fields for the same views.
        if (type == 0) {

            tvAtvTime.setText(bean.getShowDate());

            // The member count is hidden when number is "0" or empty. For example, "12" shows the
            // count label with 12 appended.
            if (StringUtil.equals(bean.getNumber(), "0") || StringUtil.equals(bean.getNumber(), "")) {
                tvUserNum.setVisibility(View.GONE);
            } else {
                tvUserNum.setVisibility(View.VISIBLE);
                tvUserNum.setText("成员" + bean.getNumber());
            }


            GlobalKt.showImg(bean.getCreateUrl(), ivUserUrl);
            tvCreateName.setText(bean.getCreateName());

            tvAtvArs.setText(bean.getActAddress());

            // The avatar pile gets at most three images. For example, five URLs are cut by
            // subList(0, 3) to the first three, and an empty or null list hides the pile.
            List<String> avatarList = new ArrayList<>();
            if (bean.getAvatarUrls() != null && bean.getAvatarUrls().size() > 0) {
                pvUserlist.setVisibility(View.VISIBLE);
                if (bean.getAvatarUrls().size() > 3) {
                    avatarList.addAll(bean.getAvatarUrls().subList(0, 3));
                } else {
                    avatarList.addAll(bean.getAvatarUrls());
                }
                pvUserlist.setAvertImages(avatarList);
            } else {
                pvUserlist.setVisibility(View.GONE);
            }

            // The join icon shows only while joinStatus is 0. Any other value hides it.
            if (bean.getJoinStatus() == 0) {
                ivJoinAdd.setVisibility(View.VISIBLE);
            } else {
                ivJoinAdd.setVisibility(View.GONE);
            }

            tvUserInfo.setText(bean.getOrgName());

            if (StringUtil.isEmpty(bean.getOrgName())) {
                tvUserInfo.setVisibility(View.GONE);
            } else {
                tvUserInfo.setVisibility(View.VISIBLE);
            }

            // Bean type 1 uses actPoster. Otherwise the first posterUrl entry is used, and an
            // empty string goes to showImg when there is none, so the recycled image is still
            // reset.
            if (bean.getType() == 1) {
                GlobalKt.showImg(bean.getActPoster(), ivArvFm);
            } else {
                if (bean.getPosterUrl() != null && bean.getPosterUrl().size() > 0) {
                    GlobalKt.showImg(bean.getPosterUrl().get(0), ivArvFm);
                } else {
                    GlobalKt.showImg("", ivArvFm);
                }
            }

            // This is only a first setting for the delete icon. The status block below may show or
            // hide it again.
            if (isAdmin && (bean.getType() == 1)) {
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.GONE);
            }

        } else {
            // Other types start with the delete icon hidden. The status block below may show it.
            ivDel.setVisibility(View.GONE);

            // Here the member count is always shown, with no check for zero or empty.
            tvAtvTime.setText(bean.getActStartTime());
            tvUserNum.setText("成员" + bean.getMemberCount());

            GlobalKt.showImg(bean.getCreateAvatarUrl(), ivUserUrl);
            tvCreateName.setText(bean.getRealName());

            tvAtvArs.setText(bean.getAddress());

            GlobalKt.showImg(bean.getActPoster(), ivArvFm);


            // Same three-image cap as the type-0 branch, applied to memberHeadImgs.
            List<String> avatarList = new ArrayList<>();
            if (bean.getMemberHeadImgs() != null && bean.getMemberHeadImgs().size() > 0) {
                pvUserlist.setVisibility(View.VISIBLE);
                if (bean.getMemberHeadImgs().size() > 3) {
                    avatarList.addAll(bean.getMemberHeadImgs().subList(0, 3));
                } else {
                    avatarList.addAll(bean.getMemberHeadImgs());
                }
                pvUserlist.setAvertImages(avatarList);
            } else {
                pvUserlist.setVisibility(View.GONE);
            }

            // joinFlag plays the role joinStatus plays for type 0: 0 shows the join icon.
            if (bean.getJoinFlag() == 0) {
                ivJoinAdd.setVisibility(View.VISIBLE);
            } else {
                ivJoinAdd.setVisibility(View.GONE);
            }

            tvUserInfo.setText(bean.getCompanyName());

            if (StringUtil.isEmpty(bean.getCompanyName())) {
                tvUserInfo.setVisibility(View.GONE);
            } else {
                tvUserInfo.setVisibility(View.VISIBLE);
            }

        }

        // The label is made visible first because a recycled view may have been hidden by an
        // unknown status in an earlier bind.
        tvStatusText.setVisibility(View.VISIBLE);

        // actType is dereferenced, so it must be non-null. Types other than "2" and "3" pass two
        // reviews in order: actStatus for the organization, then recommendStatus for the platform,
        // before status chooses the label. For example, actStatus 1, recommendStatus 1 and status
        // "2" give the grey ended label, and the delete icon shows only if isAdmin or isShow is 1.
        if (!bean.getActType().equals("2") && !bean.getActType().equals("3")) {
            if (bean.getActStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));

                // When neither flag holds, the delete icon keeps the visibility set in the branch
                // above instead of being hidden here.
                if (isAdmin || isShow == 1) {
                    ivDel.setVisibility(View.VISIBLE);
                }
            } else if (bean.getActStatus() == 0) {
                tvStatusText.setText("组织审核中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));

                ivDel.setVisibility(View.GONE);
            } else {
                if (bean.getRecommendStatus() == 2) {
                    tvStatusText.setText("已拒绝");
                    tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));

                    if (isAdmin || isShow == 1) {
                        ivDel.setVisibility(View.VISIBLE);
                    }
                } else if (bean.getRecommendStatus() == 0) {
                    tvStatusText.setText("平台审核中");
                    tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));

                    ivDel.setVisibility(View.GONE);
                } else {

                    // The status codes "0" to "4" give the open, started, ended, cancelled and
                    // closed-registration labels. Only ended ("2") and cancelled ("3") may reveal
                    // the delete icon.
                    if (StringUtil.equals(bean.getStatus(), "0")) {
                        tvStatusText.setText("报名中");
                        tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));

                        ivDel.setVisibility(View.GONE);
                    } else if (StringUtil.equals(bean.getStatus(), "1")) {
                        tvStatusText.setText("已开始");
                        tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_blue));

                        ivDel.setVisibility(View.GONE);
                    } else if (StringUtil.equals(bean.getStatus(), "2")) {
                        tvStatusText.setText("已结束");
                        tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));

                        if (isAdmin || isShow == 1) {
                            ivDel.setVisibility(View.VISIBLE);
                        }
                    } else if (StringUtil.equals(bean.getStatus(), "3")) {
                        tvStatusText.setText("已取消");
                        tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));

                        if (isAdmin || isShow == 1) {
                            ivDel.setVisibility(View.VISIBLE);
                        }
                    } else if (StringUtil.equals(bean.getStatus(), "4")) {
                        tvStatusText.setText("报名已截止");
                        tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));

                        ivDel.setVisibility(View.GONE);
                    } else {
                        // For an unknown status only the label is hidden. The delete icon keeps
                        // its earlier visibility.
                        tvStatusText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Types "2" and "3" have no pending-review labels. A rejection in either review shows
            // the rejected label, and otherwise, even with actStatus 0, status alone chooses the
            // label.
            if (bean.getActStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));

                if (isAdmin || isShow == 1) {
                    ivDel.setVisibility(View.VISIBLE);
                }
            } else if (bean.getRecommendStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));

                if (isAdmin || isShow == 1) {
                    ivDel.setVisibility(View.VISIBLE);
                }
            } else if (StringUtil.equals(bean.getStatus(), "0")) {
                tvStatusText.setText("报名中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));

                ivDel.setVisibility(View.GONE);
            } else if (StringUtil.equals(bean.getStatus(), "1")) {
                tvStatusText.setText("已开始");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_blue));

                ivDel.setVisibility(View.GONE);
            } else if (StringUtil.equals(bean.getStatus(), "2")) {
                tvStatusText.setText("已结束");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));

                if (isAdmin || isShow == 1) {
                    ivDel.setVisibility(View.VISIBLE);
                }
            } else if (StringUtil.equals(bean.getStatus(), "3")) {
                tvStatusText.setText("已取消");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));

                if (isAdmin || isShow == 1) {
                    ivDel.setVisibility(View.VISIBLE);
                }
            } else if (StringUtil.equals(bean.getStatus(), "4")) {
                tvStatusText.setText("报名已截止");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));

                ivDel.setVisibility(View.GONE);
            } else {
                tvStatusText.setVisibility(View.GONE);
            }
        }

        // Runs after both branches, because they set the join icon's visibility from joinStatus or
        // joinFlag, and isShow 1 must override that.
        if (isShow == 1) {
            ivJoinAdd.setVisibility(View.GONE);
        }

        // The join icon opens the detail screen rather than joining directly, passing 1 as the
        // third argument. For example, with type 1 and actId "A7", "A7" is passed instead of the
        // bean's id.
        ivJoinAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String actId = bean.getId();
                final String newId;
                if (type == 1) {
                    newId = bean.getActId();
                } else {
                    newId = actId;
                }

                ActivityUtil.toAtvDetailActivity(context, newId, 1);

            }
        });

        // The badge shows whenever verified is non-empty. The value itself is not read.
        ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position indexes list as it stood when the row was bound. The id is read at once, while
     * orgId is read when the request block runs, also by position.
     */
    final void del(final int position) {
        final String id = list.get(position).getId();
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                // A fresh params map is set on each call, so no parameters carry over between
                // deletions. The request sends relationId (the bean id), orgId and type 0.
                http.url = Url.INSTANCE.getOrgDeleteAct();
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("relationId", id);
                http.getParamsMap().put("orgId", list.get(position).getOrgId());
                http.getParamsMap().put("type", 0);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast("删除成功");
                        // The row is removed locally, by its id, only after the server succeeds.
                        // The whole list is then redrawn, so the positions stored in row tags are
                        // rebound.
                        for (int i = 0; i < list.size(); i++) {
                            if (StringUtil.equals(id, list.get(i).getId())) {
                                list.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        return null;
                    }
                });
                // On failure the loading indicator is closed and the message s is shown. list and
                // the row stay unchanged.
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }
}

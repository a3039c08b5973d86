/*
 * Shows a list of activities the user can restore or delete for good, and sends those requests to
 * the server. Each row uses one of three card layouts, chosen from the bean's type and actType: an
 * activity card, a hundred-day or longevity banquet card, or a birthday wish card. The activity
 * card's settings icon and the banquet card's "more" label open a two-item popup. Each item asks
 * for confirmation in a dialog before it calls delRecover or delRemove. Those calls send the row's
 * id to the server, and on success they remove the bean from the shared list by id and redraw all
 * rows.
 */
package com.britetia.adapter.user;

import android.content.Context;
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
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Also acts as a click listener that reports a view's row position, using the tag that bindData
 * puts on each row's root view.
 */
public class MyAtvDeleteAdapter extends BaseRecyclerViewAdapter<AtvOrgListBean> implements View.OnClickListener{
    Context context;
    /**
     * After construction this field points at the caller's listData object, so the removals in
     * removeById change the caller's list as well.
     */
    private List<AtvOrgListBean> list = new ArrayList<>();
    public MyAtvDeleteAdapter(Context context, List<AtvOrgListBean> listData, int layoutId) {
        super(context, listData, layoutId);
        this.context = context;
        list = listData;
    }


    /**
     * Holders are recycled, so all three card containers are hidden first and exactly one is shown
     * again. Without that reset, a row could still show the card left over from the row it last
     * displayed. If type is 0 the activity card is used; otherwise an actType of "2" or "3" picks
     * the banquet card; anything else falls through to the birthday card.
     */
    @Override
    protected void bindData(BaseViewHolder holder, final AtvOrgListBean bean, final int position) {
        // 每行的位置
        holder.getRootView().setTag(position);
        LinearLayout llActivityView = (LinearLayout) holder.getView(R.id.llActivityView);
        LinearLayout llSignView = (LinearLayout) holder.getView(R.id.llSignView);
        LinearLayout llSishView = (LinearLayout) holder.getView(R.id.llSishView);
        llActivityView.setVisibility(View.GONE);
        llSignView.setVisibility(View.GONE);
        llSishView.setVisibility(View.GONE);

        // Activity card: opens the activity detail on tap, fills in the fields and picks a status
        // badge.
        if (bean.getType() == 0) {
            llActivityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toAtvDetailActivity(context, bean.getActId());
                }
            });
            llActivityView.setVisibility(View.VISIBLE);
            ImageView ivArvFm = (ImageView) holder.getView(R.id.ivArvFm);
            TextView tvAtvName = (TextView) holder.getView(R.id.tvAtvName);
            TextView tvAtvInfo = (TextView) holder.getView(R.id.tvAtvInfo);
            TextView tvStatusText = (TextView) holder.getView(R.id.tvStatusText);
            TagsLayout tagAtv = (TagsLayout) holder.getView(R.id.tagAtv);
            ImageView ivAtvSetting = (ImageView) holder.getView(R.id.ivAtvSetting);
            TextView tvAtvTime = (TextView) holder.getView(R.id.tvAtvTime);
            TextView tvAtvArs = (TextView) holder.getView(R.id.tvAtvArs);
            ImageView ivUserUrl = (ImageView) holder.getView(R.id.ivUserUrl);
            TextView tvCreateName = (TextView) holder.getView(R.id.tvCreateName);
            TextView tvUserInfo = (TextView) holder.getView(R.id.tvUserInfo);
            PileAvertView pvUserlist = (PileAvertView) holder.getView(R.id.pvUserlist);
            TextView tvUserNum = (TextView) holder.getView(R.id.tvUserNum);
            // The settings icon is always visible on this card, and it opens the restore/delete
            // popup for the position captured when the row was bound.
            ivAtvSetting.setVisibility(View.VISIBLE);
            ivAtvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow(context, v,position); // 弹出选项
                }
            });
            // 赋值
            tvAtvName.setText(bean.getTopic()+"");
            tvAtvTime.setText(bean.getShowDate());
            // The member count is hidden when it is "0" or empty; otherwise, for example, "12" is
            // shown as "成员12".
            if (StringUtil.equals(bean.getNumber(), "0") || StringUtil.equals(bean.getNumber(), "")) {
                tvUserNum.setVisibility(View.GONE);
            } else {
                tvUserNum.setVisibility(View.VISIBLE);
                tvUserNum.setText("成员"+bean.getNumber());
            }
            GlobalKt.showImg(bean.getCreateUrl(), ivUserUrl);
            tvCreateName.setText(bean.getCreateName());
            tvAtvArs.setText(bean.getActAddress());
            // This local list shadows the adapter's list field, so building the avatar list never
            // touches the data behind the rows.
            List<String> list = new ArrayList<>();
            if (bean.getAvatarUrls() != null && bean.getAvatarUrls().size() > 0) {
                pvUserlist.setVisibility(View.VISIBLE);
                // At most three avatars are shown. For five URLs, subList(0, 3) takes indices 0 to
                // 2, and addAll copies them into the local list.
                if (bean.getAvatarUrls().size() > 3) {
                    list.addAll(bean.getAvatarUrls().subList(0, 3));
                } else {
                    list.addAll(bean.getAvatarUrls());
                }
                pvUserlist.setAvertImages(list);
            } else {
                pvUserlist.setVisibility(View.GONE);
            }
            tvUserInfo.setText(bean.getOrgName());
            if (StringUtil.isEmpty(bean.getOrgName())) {
                tvUserInfo.setVisibility(View.GONE);
            } else {
                tvUserInfo.setVisibility(View.VISIBLE);
            }
            GlobalKt.showImg(bean.getActPoster(), ivArvFm);
            // The checks run from top to bottom and the first match wins. The organisation review
            // state (actStatus) comes first, then the platform review state (recommendStatus),
            // then the activity's own status string. For example, actStatus 1 with recommendStatus
            // 0 shows "平台审核中" even when status is "0".
            tvStatusText.setVisibility(View.VISIBLE);
            if (bean.getActStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
            } else if (bean.getActStatus() == 0) {
                tvStatusText.setText("组织审核中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
            } else if (bean.getRecommendStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
            } else if (bean.getRecommendStatus() == 0) {
                tvStatusText.setText("平台审核中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
            }else if (StringUtil.equals(bean.getStatus(),"0")) {
                tvStatusText.setText("报名中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));
            } else if (StringUtil.equals(bean.getStatus(),"1")) {
                tvStatusText.setText("已开始");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_blue));
            } else if (StringUtil.equals(bean.getStatus(),"2")) {
                tvStatusText.setText("已结束");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));
            } else if (StringUtil.equals(bean.getStatus(),"3")) {
                tvStatusText.setText("已取消");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));
            } else if (StringUtil.equals(bean.getStatus(),"4")) {
                tvStatusText.setText("报名已截止");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));
            }  else {
                tvStatusText.setVisibility(View.GONE);
            }
        } else if (StringUtil.equals(bean.getActType(), "2") || StringUtil.equals(bean.getActType(), "3")) {//百日宴或者寿宴
            llSishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch condition means parseInt only ever sees "2" or "3" here, and that
                    // number is passed on as the wish page's type.
                    ActivityUtil.toHundredWishActivity(context, bean.getActId(),Integer.parseInt(bean.getActType()));
                }
            });
            TextView wish_tvWishStatus = (TextView) holder.getView(R.id.wish_tvWishStatus);
            TextView wish_tvTitle = (TextView) holder.getView(R.id.wish_tvTitle);
            TextView wish_tv_list_hb_num = (TextView) holder.getView(R.id.wish_tv_list_hb_num);
            TextView wish_tv_list_wish_num = (TextView) holder.getView(R.id.wish_tv_list_wish_num);
            TextView wish_tvAtvDeleteMore = (TextView) holder.getView(R.id.wish_tvAtvDeleteMore);
            TextView wish_tvAtvDelete = (TextView) holder.getView(R.id.wish_tvAtvDelete);
            TextView wish_tvStatus = (TextView) holder.getView(R.id.wish_tvStatus);
            ImageView wish_ivAtv = (ImageView) holder.getView(R.id.wish_ivAtv);
            // 赋值
            llSishView.setVisibility(View.VISIBLE);
            // The plain delete label is always hidden on this card. The "more" label is shown
            // here, then set again in each status branch below.
            wish_tvAtvDelete.setVisibility(View.GONE);
            wish_tvAtvDeleteMore.setVisibility(View.VISIBLE);
            // The label is chosen from actType: "3" shows 百日宴 and "2" shows 寿宴.
            if (StringUtil.equals(bean.getActType(), "3")) {
                wish_tvWishStatus.setText("百日宴");
            } else {
                wish_tvWishStatus.setText("寿宴");
            }
            GlobalKt.showImg(bean.getActPoster(), wish_ivAtv);
            wish_tvTitle.setText(bean.getTopic());
            wish_tv_list_hb_num.setText(bean.getRedNum() + "");
            wish_tv_list_wish_num.setText(bean.getWordNum() + "");
            String statusText = "";
            // Only ended ("2") and cancelled ("3") banquets keep the "more" label, so the
            // restore/delete popup can be opened from this card only in those two states.
            if (StringUtil.equals(bean.getStatus(),"0")) {
                statusText = "报名中";
                wish_tvAtvDeleteMore.setVisibility(View.GONE);
                wish_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_green));
                wish_tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(),"1")) {
                statusText = "已开始";
                wish_tvAtvDeleteMore.setVisibility(View.GONE);
                wish_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_blue));
                wish_tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(),"2")) {
                statusText = "已结束";
                wish_tvAtvDeleteMore.setVisibility(View.VISIBLE);
                wish_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_black6));
                wish_tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(),"3")) {
                statusText = "已取消";
                wish_tvAtvDeleteMore.setVisibility(View.VISIBLE);
                wish_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_black6));
                wish_tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(),"4")) {
                statusText = "报名已截止";
                wish_tvAtvDeleteMore.setVisibility(View.GONE);
                wish_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_green));
                wish_tvStatus.setVisibility(View.VISIBLE);
            }  else {
                wish_tvAtvDeleteMore.setVisibility(View.GONE);
                wish_tvStatus.setVisibility(View.GONE);
            }
            // The text is set once, after the branches, so every branch only has to pick the
            // string, background and visibility.
            wish_tvStatus.setText(statusText);
            //  设置点击事件
            wish_tvAtvDeleteMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow(context,v,position);    // 弹出选项
                }
            });
        } else {//祝福语
            // Birthday card: opens the wish page with type 1 on tap. This card has no popup, so it
            // offers no restore or delete action.
            llSignView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toWishActivity(context,  bean.getActId(), 1);
                }
            });
            ImageView ivHead = (ImageView) holder.getView(R.id.ivHead);
            TextView tvWishMsg = (TextView) holder.getView(R.id.tvWishMsg);
            TextView tv_list_hb_num = (TextView) holder.getView(R.id.tv_list_hb_num);
            TextView tv_list_wish_num = (TextView) holder.getView(R.id.tv_list_wish_num);
            TextView sign_tvStatus = (TextView) holder.getView(R.id.sign_tvStatus);
            // 赋值
            GlobalKt.showImg(bean.getBirthdayUrl(), ivHead);
            String showBirth = "";
            // Characters 5–6 become the month and characters 8–9 the day. This assumes a non-empty
            // start time of at least ten characters laid out as a four-digit year, dash, two-digit
            // month, dash, two-digit day.
            if (!StringUtil.isEmpty(bean.getActStartTime())) {
                showBirth = bean.getActStartTime().subSequence(5, 7).toString() + "月" + bean.getActStartTime().subSequence(8, 10).toString() + "日";
            }
            // When the start time is empty, only the person's name and "生日" are shown, with the
            // date part left blank.
            tvWishMsg.setText(bean.getBirthdayPerson() + " " + showBirth + "  生日");
            tv_list_hb_num.setText(bean.getRedNum()+"");
            tv_list_wish_num.setText(bean.getWordNum()+"");
            //1已开始 2已结束 0报名中
            if (StringUtil.equals(bean.getStatus(),"1")) {
                sign_tvStatus.setVisibility(View.VISIBLE);
                sign_tvStatus.setText("已开始");
                sign_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_blue));
            } else if (StringUtil.equals(bean.getStatus(),"2")) {
                sign_tvStatus.setVisibility(View.VISIBLE);
                sign_tvStatus.setText("已结束");
                sign_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_black6));
            } else if (StringUtil.equals(bean.getStatus(),"0")) {
                sign_tvStatus.setVisibility(View.VISIBLE);
                sign_tvStatus.setText("报名中");
                sign_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_green));
            } else {
                sign_tvStatus.setVisibility(View.GONE);
            }
        }
        // The verified icon is shared by all three cards and is shown whenever the verified value
        // is non-empty.
        ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the clicked view and its row position to the item click listener, if one has been
     * set. The position comes from the integer tag set in bindData.
     */
    @Override
    public void onClick(View v) {
        if (this.onItemClickListner != null) {
            this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    /**
     * The popup has two text items with a divider line between them. Each item closes the popup
     * first and then opens its own confirmation dialog. Only "确认" starts a request; "取消" just
     * closes the dialog. The position was captured when the row was bound, and it is turned into
     * an id only after the user confirms.
     */
    final void showPopWindow(Context context, View view, final int position) {
        MyCustomPopWindow mCustomPopWindow = new MyCustomPopWindow(context, view);
        mCustomPopWindow.addChildView(mCustomPopWindow.getTextView("恢复", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.getCustomPopWindow().dissmiss();
                CustomDialog dialog = new CustomDialog(context);
                dialog.setMessage("请确认是否恢复？");
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // The dialog is closed before the request starts, so the loading indicator
                        // shown by delRecover is not hidden behind it.
                        dialog.dismiss();
                        // 点击确认恢复，并刷新数据
                        delRecover(position);
                    }
                });
                dialog.show();
            }
        }));
        mCustomPopWindow.addChildView(mCustomPopWindow.getLineView());
        mCustomPopWindow.addChildView(mCustomPopWindow.getTextView("彻底删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.getCustomPopWindow().dissmiss();
                CustomDialog dialog = new CustomDialog(context);
                dialog.setMessage("彻底删除后，您将无法找回此内容，是否确认？");
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        // 点击确认删除，并刷新数据
                        delRemove(position);
                    }
                });
                dialog.show();
            }
        }));
    }


    /**
     * 恢复删除活动
     */
    final void delRecover(final int position) {
        // The id is read right away from the current list, so the position must still be valid at
        // this point. Later steps work only with this id, never with the position.
        final String id = list.get(position).getId();
        // The loading indicator is closed in both the success and the failure callback, so it
        // never stays on screen after the request ends.
        showLoad();
        // HttpKt.http takes a block that configures the request: the URL, a fresh parameter map
        // containing only "id", and the success and failure callbacks.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUserRestoreAct();
                // A new map is created for each request, so no parameters carry over from an
                // earlier call.
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("id", id);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String data) {
                        closeLoad();
                        GlobalKt.showToast("恢复成功");
                        // The row with the sent id is removed only after the server succeeds,
                        // even if the list shifted while the request was in flight.
                        // notifyDataSetChanged rebinds every row, so later listeners capture the
                        // new positions.
                        removeById(id);
                        notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        closeLoad();
                        // On failure, the server's message is shown as a toast and the list is
                        // left unchanged.
                        GlobalKt.showToast(msg);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /** Drops the row with this id, wherever it now stands in the list. */
    private void removeById(String id) {
        // A linear scan that removes only the first bean with a matching id. If the id is no
        // longer in the list, for example because it was already removed, nothing changes.
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.equals(id, list.get(i).getId())) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * 彻底删除活动
     */
    final void delRemove(final int position) {
        // Works the same way as delRecover, except it calls the permanent-delete endpoint. The id
        // is captured before the request so that a later change to the list cannot change which
        // row the server deletes.
        final String id = list.get(position).getId();
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUserCompleteAct();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("id", id);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String data) {
                        closeLoad();
                        GlobalKt.showToast("彻底删除成功");
                        // The deleted row is found by id rather than by the old position, for the
                        // same reason as in delRecover. Then every row is redrawn so their click
                        // listeners pick up their new positions.
                        removeById(id);
                        notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        closeLoad();
                        // If the delete fails, the row stays in the list and the user sees the
                        // server's message.
                        GlobalKt.showToast(msg);
                        return null;
                    }
                });
                return null;
            }
        });
    }
}

/*
 * Binds the rows of a user's activity list, picking one of three row layouts for each item and
 * wiring click handlers that open a detail screen or delete an activity. bindData hides all three
 * layouts, then shows the organisation-activity layout when type is 1, the feast layout when
 * actType is "2" or "3", and the wish layout otherwise, filling text, images and a status badge
 * from the bean. Every click, on the adapter or on one of its nested listeners, goes through the
 * same throttle: onClick builds an AspectJ join point from a static part made once per class, and
 * onClickAdvice checks the last click time and last view held by FastClickBlockAspect.aspectOf()
 * before it runs doOnClick. Delete taps open a confirmation dialog. Confirming posts the item's id
 * and type, and on success removes the matching row and redraws the list.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyAtvAdapter extends BaseRecyclerViewAdapter<AtvOrgListBean> implements View.OnClickListener {
    /**
     * Static description of this class's onClick execution, built once in the static block so that
     * each click only has to create its per-call join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Holds the list reference given to the constructor; del reads ids and types from it by
     * position and removes deleted rows from it.
     */
    private List<AtvOrgListBean> list = new ArrayList<>();

    /**
     * Used to load the status drawables, build the delete dialog and start the detail screens from
     * the nested listeners.
     */
    Context context;

    static {
        // onClick builds its join point from clickJoinPoint, so it must be set before any click;
        // running it at class load ensures that.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("MyAtvAdapter.java", MyAtvAdapter.class);
        // Describes a public void onClick(View v) on this class; Factory.makeJP later combines it
        // with the receiver and the clicked view.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter", "android.view.View",
                        "v", "", "void"), 319);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's only argument, and onClickAdvice reads it back
        // through getArgs()[0] to compare it with the last clicked view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Passes the list and the item layout id to the base adapter, and keeps its own references to
     * the context and the list.
     */
    public MyAtvAdapter(Context mContext, List<AtvOrgListBean> mList, int itemId) {
        super(mContext, mList, itemId);
        this.context = mContext;
        this.list = mList;
    }

    /**
     * Runs for each bound row, so every visibility set here must be set again on each call,
     * because holders are reused for other items.
     */
    @Override
    protected void bindData(BaseViewHolder viewHolder, AtvOrgListBean bean, int position) {
        // doOnClick reads this tag back as an Integer position. Every row needs it,
        // whatever layout it uses.
        viewHolder.getRootView().setTag(position);
        ImageView ivVerified = (ImageView) viewHolder.getView(R.id.ivVerified);
        LinearLayout llActivityView = (LinearLayout) viewHolder.getView(R.id.llActivityView);
        LinearLayout llSignView = (LinearLayout) viewHolder.getView(R.id.llSignView);
        LinearLayout llSishView = (LinearLayout) viewHolder.getView(R.id.llSishView);
        // Reused holders may still show another item's layout, so all three are hidden first and
        // only the one that matches this item is shown again. Without this step a recycled row
        // could show two layouts at once.
        llActivityView.setVisibility(View.GONE);
        llSignView.setVisibility(View.GONE);
        llSishView.setVisibility(View.GONE);
        // type 1 takes precedence over actType: a bean with type 1 and actType "2" still gets the
        // activity layout.
        if (bean.getType() == 1) {
            //组织活动 type == 1
            llActivityView.setOnClickListener(new AtvRowClickListener(this, bean));
            llActivityView.setVisibility(View.VISIBLE);
            ImageView ivArvFm = (ImageView) viewHolder.getView(R.id.ivArvFm);
            TextView tvAtvName = (TextView) viewHolder.getView(R.id.tvAtvName);
            TextView tvAtvInfo = (TextView) viewHolder.getView(R.id.tvAtvInfo);
            TextView tvStatusText = (TextView) viewHolder.getView(R.id.tvStatusText);
            TagsLayout tagAtv = (TagsLayout) viewHolder.getView(R.id.tagAtv);
            ImageView iv_del = (ImageView) viewHolder.getView(R.id.ivDel);
            TextView tvAtvTime = (TextView) viewHolder.getView(R.id.tvAtvTime);
            TextView tvAtvArs = (TextView) viewHolder.getView(R.id.tvAtvArs);
            ImageView ivCreate = (ImageView) viewHolder.getView(R.id.ivUserUrl);
            TextView tvUserName = (TextView) viewHolder.getView(R.id.tvUserName);
            TextView tvUserInfo = (TextView) viewHolder.getView(R.id.tvUserInfo);
            PileAvertView pvUserlist = (PileAvertView) viewHolder.getView(R.id.pvUserlist);
            TextView tvUserNum = (TextView) viewHolder.getView(R.id.tvUserNum);
            // Hidden by default and shown only by the rejected, ended and cancelled statuses
            // below. The listener captures the bind-time position, and a successful delete redraws
            // every row, so fresh positions are captured again.
            iv_del.setVisibility(View.GONE);
            iv_del.setOnClickListener(new AtvDeleteClickListener(this, position));
            tvAtvName.setText(bean.getTopic() + "");
            tvAtvTime.setText(bean.getShowDate());
            // A member count of "0" or "" hides the label; any other value, such as "12", is shown
            // as 成员12.
            if (StringUtil.equals(bean.getNumber(), "0") || StringUtil.equals(bean.getNumber(), "")) {
                tvUserNum.setVisibility(View.GONE);
            } else {
                tvUserNum.setVisibility(View.VISIBLE);
                String memberNum = "成员" + bean.getNumber();
                tvUserNum.setText(memberNum);
            }
            GlobalKt.showImg(bean.getCreateUrl(), ivCreate);
            tvUserName.setText(bean.getCreateName());
            tvAtvArs.setText(bean.getActAddress());
            List<String> avatarsList = new ArrayList<>();
            // A null or empty avatar list hides the pile. Otherwise at most the first three URLs
            // are passed, so a list of five shows three avatars.
            if (bean.getAvatarUrls() != null && bean.getAvatarUrls().size() > 0) {
                pvUserlist.setVisibility(View.VISIBLE);
                if (bean.getAvatarUrls().size() > 3)
                    avatarsList.addAll(bean.getAvatarUrls().subList(0, 3));
                else
                    avatarsList.addAll(bean.getAvatarUrls());
                pvUserlist.setAvertImages(avatarsList);
            } else {
                pvUserlist.setVisibility(View.GONE);
            }
            tvUserInfo.setText(bean.getOrgName());
            // The org-name label is shown only when isEmpty reports a name.
            if (StringUtil.isEmpty(bean.getOrgName())) {
                tvUserInfo.setVisibility(View.GONE);
            } else
                tvUserInfo.setVisibility(View.VISIBLE);
            if (bean.getType() == 1) {
                GlobalKt.showImg(bean.getActPoster(), ivArvFm);
            } else {
                if (bean.getPosterUrl() != null && bean.getPosterUrl().size() > 0)
                    GlobalKt.showImg(bean.getPosterUrl().get(0), ivArvFm);
                else
                    GlobalKt.showImg("", ivArvFm);
            }

            // The badge is made visible first, so only the final else hides it. The checks run in
            // a fixed order: actStatus 2 or 0, then recommendStatus 2 or 0, then status "0" to
            // "4". An item with actStatus 2 therefore shows 已拒绝 whatever its status is. Example:
            // actStatus 1, recommendStatus 1 and status "2" fall through to 已结束 with the delete
            // icon shown.
            tvStatusText.setVisibility(View.VISIBLE);
            if (bean.getActStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
                iv_del.setVisibility(View.VISIBLE);
            } else if (bean.getActStatus() == 0) {
                tvStatusText.setText("组织审核中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
                iv_del.setVisibility(View.GONE);
            } else if (bean.getRecommendStatus() == 2) {
                tvStatusText.setText("已拒绝");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
                iv_del.setVisibility(View.VISIBLE);
            } else if (bean.getRecommendStatus() == 0) {
                tvStatusText.setText("平台审核中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_orange));
                iv_del.setVisibility(View.GONE);
            } else if (StringUtil.equals(bean.getStatus(), "0")) {
                tvStatusText.setText("报名中");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));
                iv_del.setVisibility(View.GONE);
            } else if (StringUtil.equals(bean.getStatus(), "1")) {
                tvStatusText.setText("已开始");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_blue));
                iv_del.setVisibility(View.GONE);
            } else if (StringUtil.equals(bean.getStatus(), "2")) {
                tvStatusText.setText("已结束");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));
                iv_del.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(), "3")) {
                tvStatusText.setText("已取消");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_999999));
                iv_del.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(), "4")) {
                tvStatusText.setText("报名已截止");
                tvStatusText.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));
                iv_del.setVisibility(View.GONE);
            } else {
                // Any other combination hides the badge, and the delete icon keeps the GONE set
                // before the chain.
                tvStatusText.setVisibility(View.GONE);
            }
        } else if (StringUtil.equals(bean.getActType(), "2") || StringUtil.equals(bean.getActType(), "3")) {
            // Reached only when type is not 1 and actType is "2" or "3"; FeastRowClickListener
            // depends on that when it parses actType as an int.
            llSishView.setOnClickListener(new FeastRowClickListener(this, bean));

            TextView tvWishStatus = (TextView) viewHolder.getView(R.id.wish_tvWishStatus);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.wish_tvTitle);
            TextView tv_list_hb_num = (TextView) viewHolder.getView(R.id.wish_tv_list_hb_num);
            TextView tv_list_wish_num = (TextView) viewHolder.getView(R.id.wish_tv_list_wish_num);
            // In this layout the delete control is a TextView, unlike the ImageView in the
            // activity layout.
            TextView iv_del = (TextView) viewHolder.getView(R.id.wish_tvAtvDelete);
            TextView tvStatus = (TextView) viewHolder.getView(R.id.wish_tvStatus);
            ImageView wish_ivAtv = (ImageView) viewHolder.getView(R.id.wish_ivAtv);
            llSishView.setVisibility(View.VISIBLE);
            //actType==3为百日宴，actType==2为寿宴
            if (StringUtil.equals(bean.getActType(), "3")) {
                tvWishStatus.setText("百日宴");
            } else {
                tvWishStatus.setText("寿宴");
            }

            // Only the first poster URL is shown; a null or empty list passes an empty string to
            // showImg instead.
            if (bean.getPosterUrl() != null && bean.getPosterUrl().size() > 0) {
                String picStr = bean.getPosterUrl().get(0);
                GlobalKt.showImg(picStr, wish_ivAtv);
            } else
                GlobalKt.showImg("", wish_ivAtv);
            tvTitle.setText(bean.getTopic());
            // Concatenating with "" makes the argument a String, so setText treats it as text and
            // not as a resource id if the count is numeric.
            tv_list_hb_num.setText(bean.getRedNum() + "");
            tv_list_wish_num.setText(bean.getWordNum() + "");
            // Statuses "2" and "3" show the delete control. A status outside "0" to "4" hides both
            // the badge and the delete control and sets empty text.
            String statusText = "";
            if (StringUtil.equals(bean.getStatus(), "0")) {
                statusText = "报名中";
                iv_del.setVisibility(View.GONE);
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_green));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(), "1")) {
                statusText = "已开始";
                iv_del.setVisibility(View.GONE);
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_blue));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(), "2")) {
                statusText = "已结束";
                iv_del.setVisibility(View.VISIBLE);
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_black6));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(), "3")) {
                statusText = "已取消";
                iv_del.setVisibility(View.VISIBLE);
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_black6));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (StringUtil.equals(bean.getStatus(), "4")) {
                statusText = "报名已截止";
                iv_del.setVisibility(View.GONE);
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_green));
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                statusText = "";
                iv_del.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
            }
            tvStatus.setText(statusText);

            // Attached whatever the status; it can only be tapped when the chain above has made
            // the control visible.
            iv_del.setOnClickListener(new FeastDeleteClickListener(this, position));

        } else {
            //心愿
            llSignView.setVisibility(View.VISIBLE);
            // The wish layout is the fallback for every item that is neither type 1 nor actType
            // "2" or "3".
            llSignView.setOnClickListener(new WishRowClickListener(this, bean));

            ImageView ivHead = (ImageView) viewHolder.getView(R.id.ivHead);
            TextView tvWishMsg = (TextView) viewHolder.getView(R.id.tvWishMsg);
            TextView tv_list_hb_num = (TextView) viewHolder.getView(R.id.tv_list_hb_num);
            TextView tv_list_wish_num = (TextView) viewHolder.getView(R.id.tv_list_wish_num);
            TextView sign_tvStatus = (TextView) viewHolder.getView(R.id.sign_tvStatus);
            GlobalKt.showImg(bean.getBirthdayUrl(), ivHead);
            String month = "";
            String birthday = "";
            // A non-empty actStartTime must have at least ten characters: characters 5 and 6
            // become the month and characters 8 and 9 the day, each with its 月 or 日 suffix. A
            // shorter string makes subSequence throw StringIndexOutOfBoundsException. When isEmpty
            // reports true, both parts stay empty.
            if (!StringUtil.isEmpty(bean.getActStartTime())) {
                month = (bean.getActStartTime()).subSequence(5, 7).toString() + "月";
                birthday = (bean.getActStartTime()).subSequence(8, 10).toString() + "日";
            }
            tvWishMsg.setText(bean.getBirthdayPerson() + " " + month + birthday + "  生日");
            tv_list_hb_num.setText(bean.getRedNum() + "");
            tv_list_wish_num.setText(bean.getWordNum() + "");
            // This layout handles only statuses "0", "1" and "2" and has no delete control; any
            // other status hides the badge.
            if (StringUtil.equals(bean.getStatus(), "1")) {
                sign_tvStatus.setVisibility(View.VISIBLE);
                sign_tvStatus.setText("已开始");
                sign_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_blue));
            } else if (StringUtil.equals(bean.getStatus(), "2")) {
                sign_tvStatus.setVisibility(View.VISIBLE);
                sign_tvStatus.setText("已结束");
                sign_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_black6));
            } else if (StringUtil.equals(bean.getStatus(), "0")) {
                sign_tvStatus.setVisibility(View.VISIBLE);
                sign_tvStatus.setText("报名中");
                sign_tvStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_right_green));
            } else {
                sign_tvStatus.setVisibility(View.GONE);
            }
        }
        // The verified badge sits outside the three layouts and is set on every bind; any
        // non-empty value shows it.
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(MyAtvAdapter adapter, View view, JoinPoint joinPoint,
            FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The action has two ways to run. If more than the minimum delay has passed since the last
        // recorded click, it runs and then the time and view are recorded. Otherwise it runs only
        // when the tap is on a different view from the last one (or none is recorded), and the
        // recording comes first. If the minimum were 500 ms, a second tap on the same view 200 ms
        // later would be dropped, while a tap on another view at that moment would pass and
        // restart the window.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(adapter, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(adapter, view, proceedingJoinPoint);
        }
    }

    /**
     * Only the confirm button calls del, and both buttons dismiss the dialog before anything else.
     * position is the bind-time position passed in by the delete listeners.
     */
    final void delDialog(final int position) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage("删除活动不影响其他参与者，他们仍然可查看此活动");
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
                del(position);
            }
        });
        dialog.show();
    }

    /**
     * Nothing happens when no item click listener has been set on the base adapter.
     */
    private static final void doOnClick(MyAtvAdapter adapter, View view, JoinPoint joinPoint) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

    /**
     * Reads the id before the request is built and shows the loader that both callbacks close.
     */
    private void del(final int position) {
        final String id = list.get(position).getId();
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUserDeleteAct();
                // A fresh map for each request carries only actId and type.
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("actId", id);
                // Type 1 items send "0" and other items send their actType, so a 寿宴 row with
                // actType "2" sends "2". The list is read by position again here, so position must
                // still be in range when the request is built.
                String type = list.get(position).getType() == 1 ? "0" : list.get(position).getActType();
                http.getParamsMap().put("type", type);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Both the success and the failure path close the loader. Only success
                        // removes the row with this id, and then the whole list is redrawn.
                        closeLoad();
                        GlobalKt.showToast("删除成功");
                        // Removing by the saved id rather than the captured position takes out the
                        // row with that id even if positions have shifted. The loop stops at the
                        // first match, and if nothing matches no row is removed.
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
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        // The message given to the fail callback is shown directly as the toast.
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Opens the activity detail screen for the bean captured at bind time. Clicks go through the
     * same throttle as the adapter's own onClick.
     */
    static class AtvRowClickListener implements View.OnClickListener {
        /**
         * Each listener class keeps its own static part, because the method signature names that
         * class as the declaring type.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final MyAtvAdapter adapter;
        final AtvOrgListBean bean;

        static {
            initClickJoinPoint();
        }

        AtvRowClickListener(MyAtvAdapter adapter, AtvOrgListBean atvOrgListBean) {
            this.adapter = adapter;
            this.bean = atvOrgListBean;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("MyAtvAdapter.java", AtvRowClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$AtvRowClickListener", "android.view.View", "v", "", "void"), 62);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void doOnClick(AtvRowClickListener listener, View view, JoinPoint joinPoint) {
            // Passes the adapter's context and the captured bean's id; the bean is fixed when the
            // listener is created in bindData.
            ActivityUtil.toAtvDetailActivity(listener.adapter.context, listener.bean.getId());
        }

        private static final void onClickAdvice(AtvRowClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            // Same two-way throttle as the adapter's onClickAdvice; the time and view state it
            // reads and writes comes from the aspect instance passed in.
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Opens the delete confirmation for the row position captured when the activity layout was
     * bound.
     */
    static class AtvDeleteClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final MyAtvAdapter adapter;
        final int position;

        static {
            initClickJoinPoint();
        }

        AtvDeleteClickListener(MyAtvAdapter myAtvAdapter, int position) {
            this.adapter = myAtvAdapter;
            this.position = position;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("MyAtvAdapter.java", AtvDeleteClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$AtvDeleteClickListener", "android.view.View", "v", "", "void"), 87);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void doOnClick(AtvDeleteClickListener listener, View view, JoinPoint joinPoint) {
            // Passes the stored position; del uses it to read the id and type from the adapter's
            // list.
            listener.adapter.delDialog(listener.position);
        }

        private static final void onClickAdvice(AtvDeleteClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            // Same throttle as the other listeners, so a quick second tap on the same delete icon
            // does not open a second dialog.
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Opens the feast screen for the captured bean; it is only created in the feast branch of
     * bindData.
     */
    static class FeastRowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final MyAtvAdapter adapter;
        final AtvOrgListBean bean;

        static {
            initClickJoinPoint();
        }

        FeastRowClickListener(MyAtvAdapter myAtvAdapter, AtvOrgListBean atvOrgListBean) {
            this.adapter = myAtvAdapter;
            this.bean = atvOrgListBean;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("MyAtvAdapter.java", FeastRowClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$FeastRowClickListener", "android.view.View", "v", "", "void"), 181);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void doOnClick(FeastRowClickListener listener, View view, JoinPoint joinPoint) {
            // parseInt turns actType "2" or "3" into 2 or 3; any other value would throw
            // NumberFormatException, but this listener only exists for those two.
            ActivityUtil.toHundredWishActivity(listener.adapter.context, listener.bean.getId(), Integer.parseInt(listener.bean.getActType()));
        }

        private static final void onClickAdvice(FeastRowClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            // Same throttle; a tap on a different view inside the minimum delay still passes and
            // resets the recorded view.
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Behaves like AtvDeleteClickListener but is attached to the feast layout's TextView delete
     * control.
     */
    static class FeastDeleteClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final MyAtvAdapter adapter;
        final int position;

        static {
            initClickJoinPoint();
        }

        FeastDeleteClickListener(MyAtvAdapter myAtvAdapter, int position) {
            this.adapter = myAtvAdapter;
            this.position = position;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("MyAtvAdapter.java", FeastDeleteClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$FeastDeleteClickListener", "android.view.View", "v", "", "void"), 243);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void doOnClick(FeastDeleteClickListener listener, View view, JoinPoint joinPoint) {
            // Uses the same delDialog path, so the request's type is the item's actType, "2" or
            // "3".
            listener.adapter.delDialog(listener.position);
        }

        private static final void onClickAdvice(FeastDeleteClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            // Same throttle as the other listeners; the click time is recorded after the action on
            // the first path and before it on the second.
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Opens the wish screen for the bean captured when the fallback layout was bound.
     */
    static class WishRowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final MyAtvAdapter adapter;
        final AtvOrgListBean bean;

        static {
            initClickJoinPoint();
        }

        WishRowClickListener(MyAtvAdapter myAtvAdapter, AtvOrgListBean atvOrgListBean) {
            this.adapter = myAtvAdapter;
            this.bean = atvOrgListBean;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("MyAtvAdapter.java", WishRowClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$WishRowClickListener", "android.view.View", "v", "", "void"), 252);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void doOnClick(WishRowClickListener listener, View view, JoinPoint joinPoint) {
            // Always passes 1 as the third argument, whatever the bean's type or actType.
            ActivityUtil.toWishActivity(listener.adapter.context, listener.bean.getId(), 1);
        }

        private static final void onClickAdvice(WishRowClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            // Same throttle as the other listeners; the minimum delay and last view come from the
            // aspect instance and are not stored in this class.
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }
}

/*
 * Binds circle member rows in a RecyclerView. Each bind fills the avatar, name, phone, company
 * info, admin badge, verified icon and the demand and specialty lines from a CircleMemberBean. It
 * also picks an edit area for the signed-in user's own row and a settings area for every other
 * row. Per-row listeners are rebuilt on each bind and hold that row's data: a row tap opens the
 * member card when an orgId is set, the edit area opens the edit screen, and the call icon either
 * dials or shows a notice for a masked number. Every click path goes through the same fast-click
 * check, whose last time and last view are read and written through
 * FastClickBlockAspect.aspectOf().
 */
package com.britetia.adapter.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CircleHomeInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the row binder and, through onClick, as a listener that forwards a view and its
 * Integer tag to the inherited item listener.
 */
public class CircleHomeMemberAdapter extends BaseRecyclerViewAdapter<CircleMemberBean> implements View.OnClickListener{

    /**
     * Static description of onClick, set once by the static initializer; each click builds its
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list.
     */
    private List<CircleMemberBean> list = new ArrayList<>();
    private Context context;
    /**
     * Package-private so UserCardClickListener can read it at click time; an empty value turns row
     * taps into no-ops.
     */
    String orgId;

    static {
        // Runs at class load, so clickJoinPoint is set before any onClick can use it.
        initJoinPoints();
    }

    public CircleHomeMemberAdapter(Context context, List<CircleMemberBean> list,int resource_id,String orgId) {
        // The base adapter receives the list and the layout id; this class also keeps its own
        // references to context and list.
        super(context, list, resource_id);
        this.context=context;
        this.list=list;
        this.orgId =orgId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindData(BaseViewHolder holder, CircleMemberBean data, int position) {

        // Listeners are created on each bind because RecyclerView reuses holders; keeping the old
        // ones would act on the previous row's data.
        holder.getRootView().setOnClickListener(new UserCardClickListener(this, holder, data));

        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        ImageView ivCall = holder.getView(R.id.ivCall);
        TextView tvApplyName = holder.getView(R.id.tvApplyName);
        TextView tvUserPhone = holder.getView(R.id.tvUserPhone);
        TextView tvUserInfo = holder.getView(R.id.tvUserInfo);
        LinearLayout llDemandSpecialty =  holder.getView(R.id.llDemandSpecialty);
        LinearLayout llSetting  = holder.getView(R.id.llSetting);
        LinearLayout llUpdate  = holder.getView(R.id.llUpdate);
        TextView tvSpecialty = holder.getView(R.id.tvSpecialty);
        TextView tvDemand = holder.getView(R.id.tvDemand);
        TextView tvAdmin = holder.getView(R.id.tvAdmin);
        View v1  = holder.getView(R.id.v1);
        View v2  = holder.getView(R.id.v2);

        // The admin label shows only when isOrg equals 1; any other value hides it.
        if(data.getIsOrg()==1){
            tvAdmin.setVisibility(View.VISIBLE);
        }else {
            tvAdmin.setVisibility(View.GONE);
        }

        GlobalKt.showImg(data.getAvatarUrl(),ivUserUrl);
        tvApplyName.setText(data.getApplyName());
        tvUserPhone.setText(data.getTelphone());
        // The text is set before the visibility check. With company "X" and an empty position and
        // city, it reads "X" followed by two spaces; the view is hidden only when all three are
        // empty.
        tvUserInfo.setText(data.getCompany()+" "+data.getCompanyPositions()+" "+data.getCityName());

        if(StringUtil.isEmpty(data.getCompany()) && StringUtil.isEmpty(data.getCompanyPositions()) && StringUtil.isEmpty(data.getCityName())){
            tvUserInfo.setVisibility(View.GONE);
        }else{
            tvUserInfo.setVisibility(View.VISIBLE);
        }

        // The row's user is compared with the signed-in user id. The own row shows llUpdate and
        // hides llSetting, and every other row does the reverse.
        if(StringUtil.equals(data.getUserId(), GlobalKt.getUserId())){
            llSetting.setVisibility(View.GONE);
            llUpdate.setVisibility(View.VISIBLE);
        }else{
            llSetting.setVisibility(View.VISIBLE);
            llUpdate.setVisibility(View.GONE);
        }

        // Both lists are dereferenced directly, so the bean must return non-null lists.
        int demand =  data.getDemandList().size();
        int specialty =  data.getSpecialtyList().size();
        int i = demand+specialty;

        // With no demands and no specialties, the whole block is hidden and divider v1 is shown.
        // Otherwise the block and v2 are shown, so exactly one of the two dividers is visible.
        if(i<1){
            llDemandSpecialty.setVisibility(View.GONE);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        }else{
            llDemandSpecialty.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            v1.setVisibility(View.GONE);

            // Inside the block, each line shows only if its own list has entries. A member with 2
            // demands and 0 specialties gets just the demand line.
            if(data.getDemandList().size()<1){
                tvDemand.setVisibility(View.GONE);
            }else{
                tvDemand.setVisibility(View.VISIBLE);
                // Each entry is followed by a space, so ["A","B"] becomes "需求：A B " ("Demand:"
                // prefix), trailing space included.
                StringBuffer str = new StringBuffer();
                for(String s:data.getDemandList()){
                    str.append(s).append(" ");
                }
                tvDemand.setText("需求："+str.toString());
            }
            if(data.getSpecialtyList().size()<1){
                tvSpecialty.setVisibility(View.GONE);
            }else{
                tvSpecialty.setVisibility(View.VISIBLE);
                StringBuffer str = new StringBuffer();
                for(String s:data.getSpecialtyList()){
                    str.append(s).append(" ");
                }
                // Uses the same joining as the demand line, with the "特长：" (specialty) prefix.
                tvSpecialty.setText("特长："+str.toString());
            }

        }



        // The edit listener keeps llUpdate so it can take that view's Context when launching the
        // edit screen.
        llUpdate.setOnClickListener(new EditMemberClickListener(this, llUpdate, data));

        // CallClickListener decides at click time between dialing and the hidden-contact dialog.
        ivCall.setOnClickListener(new CallClickListener(this, data, ivCall));

        ImageView ivVerified = holder.getView(R.id.ivVerified);
        // The verified icon shows for any non-empty verified value; the value itself is not
        // displayed.
        if(StringUtil.isEmpty(data.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else{
            ivVerified.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the block and isEstoppel flags for one member id to the URL from
     * Url.INSTANCE.getUpdateBlockAndEstoppel() and reports the outcome as a toast.
     */
    private void updateUser(String id,int isBlock,int isEstoppel){

        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever keys were
        // put before the failure.
        try {
            object.put("id",id);
            object.put("isBlock",isBlock);
            object.put("isEstoppel",isEstoppel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the success and fail callbacks close the loading indicator shown here, so it is
        // hidden whichever way the request ends.
        showLoad();
        HttpKt.http(h->{
            h.url = Url.INSTANCE.getUpdateBlockAndEstoppel();
            h.paramsJson = object;
            h.success(o -> {
                closeLoad();
                // "操作成功" means the operation succeeded.
                GlobalKt.showToast("操作成功");
                // The callbacks return null because the function types they implement require a
                // return value.
                return null;
            });
            h.fail(o -> {
                closeLoad();
                // On failure, the callback argument is shown directly as the toast text.
                GlobalKt.showToast(o);
                return null;
            });
            return null;
        });

    }

    @Override
    public void onClick(View v) {
        // Builds a join point with this as the target and v as its only argument; onClickAdvice
        // later reads that argument back as the clicked view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
    private static final void onClickAdvice(CircleHomeMemberAdapter adapter, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.getLastClickTime(aspectOf);
        // First case: more than the minimum delay has passed since the last recorded click, on any
        // view. The click runs first, and the time and view are recorded after it.
        if (currentTimeMillis - lastClickTime > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            doClick(adapter, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            doClick(adapter, view, proceedingJoinPoint);
        }
    }

    private static final void doClick(CircleHomeMemberAdapter adapter, View v, JoinPoint point) {
        // Nothing happens when no item listener is set. Otherwise v's tag must hold an Integer
        // position, which is unboxed for the callback.
        if(adapter.onItemClickListner !=null){

            adapter.onItemClickListner.onItemClickListner(v,(Integer)v.getTag());

        }
    }

    private static void initJoinPoints() {
        // Creates the static part describing this class's onClick(View v) returning void.
        Factory factory = new Factory("CircleHomeMemberAdapter.java", CircleHomeMemberAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter", "android.view.View", "v", "", "void"), 168);
    }

    /**
     * Row-tap listener; it holds the adapter so it can read orgId at click time, and the holder so
     * it can get a Context.
     */
    static class UserCardClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleHomeMemberAdapter adapter;
        final BaseViewHolder holder;
        final CircleMemberBean data;

        static {
            initJoinPoints();
        }

        public void onClick(View v) {
            // Same join point setup as the adapter's onClick, built from this class's own static
            // part.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        UserCardClickListener(CircleHomeMemberAdapter adapter, BaseViewHolder baseViewHolder, CircleMemberBean circleMemberBean) {
            this.adapter = adapter;
            this.holder = baseViewHolder;
            this.data = circleMemberBean;
        }

        // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
        private static final void onClickAdvice(UserCardClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastClickTime = FastClickBlockAspect.getLastClickTime(aspectOf);
            // Same three cases as the adapter's guard; here the accepted click may open a user
            // card.
            if (currentTimeMillis - lastClickTime > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
                doClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
                doClick(listener, view, proceedingJoinPoint);
            }
        }

        private static final void doClick(UserCardClickListener listener, View v, JoinPoint point) {
            // orgId is read when the tap happens, so a member card opens only when the adapter was
            // given a non-empty orgId. The guard still records the click time either way.
            if (!StringUtil.isEmpty(listener.adapter.orgId)) {
                // Uses the root view's Context and the userId captured when the row was bound.
                ActivityUtil.toUserCard(listener.holder.getRootView().getContext(), listener.data.getUserId());
            }
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("CircleHomeMemberAdapter.java", UserCardClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter$UserCardClickListener", "android.view.View", "v", "", "void"), 47);
        }
    }

    /**
     * Edit-area listener; it only receives taps on the signed-in user's own row, because llUpdate
     * is hidden on other rows.
     */
    static class EditMemberClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleHomeMemberAdapter adapter;
        final CircleMemberBean data;
        final LinearLayout llUpdate;

        static {
            initJoinPoints();
        }

        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        EditMemberClickListener(CircleHomeMemberAdapter adapter, LinearLayout linearLayout, CircleMemberBean circleMemberBean) {
            this.adapter = adapter;
            this.llUpdate = linearLayout;
            this.data = circleMemberBean;
        }

        // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
        private static final void onClickAdvice(EditMemberClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastClickTime = FastClickBlockAspect.getLastClickTime(aspectOf);
            // Same three cases as the adapter's guard; here the accepted click opens the edit
            // screen.
            if (currentTimeMillis - lastClickTime > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
                doClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
                doClick(listener, view, proceedingJoinPoint);
            }
        }

        private static final void doClick(EditMemberClickListener listener, View v, JoinPoint point) {
            // Passes the whole bean captured at bind time, together with llUpdate's Context.
            ActivityUtil.toEditCircleUserInfoActivity(listener.llUpdate.getContext(), listener.data);
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("CircleHomeMemberAdapter.java", EditMemberClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter$EditMemberClickListener", "android.view.View", "v", "", "void"), 127);
        }
    }

    /**
     * Call-icon listener; it keeps ivCall for its Context, both to build the dialog and to dial.
     */
    static class CallClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleHomeMemberAdapter adapter;
        final CircleMemberBean data;
        final ImageView ivCall;

        static {
            initJoinPoints();
        }

        CallClickListener(CircleHomeMemberAdapter adapter, CircleMemberBean circleMemberBean, ImageView imageView) {
            this.adapter = adapter;
            this.data = circleMemberBean;
            this.ivCall = imageView;
        }

        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
        private static final void onClickAdvice(CallClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastClickTime = FastClickBlockAspect.getLastClickTime(aspectOf);
            // Same three cases as the adapter's guard; here the accepted click dials or shows the
            // notice.
            if (currentTimeMillis - lastClickTime > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
                doClick(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
                doClick(listener, view, proceedingJoinPoint);
            }
        }

        private static final void doClick(CallClickListener listener, View v, JoinPoint point) {
            // A '*' anywhere in the phone string marks a masked number. A dialog saying the
            // contact details are hidden and can be found on the member's card is shown instead,
            // and the return skips dialing.
            if (listener.data.getTelphone().contains("*")) {
                CircleHomeInfoDialog circleHomeInfoDialog = new CircleHomeInfoDialog(listener.ivCall.getContext());
                circleHomeInfoDialog.setTitle("对方设置了联系方式隐藏");
                circleHomeInfoDialog.setMessage("您可以通过该用户的名片查看更多联系方式");
                circleHomeInfoDialog.setNoOnclickListener(new HiddenContactNoListener(listener, circleHomeInfoDialog));
                // The yes button is labelled "知道了" ("got it"); like the no button, it only
                // dismisses the dialog.
                circleHomeInfoDialog.setYesOnclickListener("知道了", new HiddenContactYesListener(listener, circleHomeInfoDialog));
                circleHomeInfoDialog.show();
                return;
            }
            // An unmasked number goes straight to GlobalKt.getCallPhone with the ivCall Context.
            GlobalKt.getCallPhone(listener.ivCall.getContext(), listener.data.getTelphone());
        }

        private static void initJoinPoints() {
            // Same static part setup as the other listeners, bound to this class's onClick.
            Factory factory = new Factory("CircleHomeMemberAdapter.java", CallClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter$CallClickListener", "android.view.View", "v", "", "void"), 133);
        }
    }

    /**
     * Handles the hidden-contact dialog's no button; closing the dialog is its only action.
     */
    static class HiddenContactNoListener implements CircleHomeInfoDialog.onNoOnclickListener {
        final CallClickListener parent;
        final CircleHomeInfoDialog dialog;

        HiddenContactNoListener(CallClickListener parent, CircleHomeInfoDialog circleHomeInfoDialog) {
            this.parent = parent;
            this.dialog = circleHomeInfoDialog;
        }

        public void onNoClick() {
            this.dialog.dismiss();
        }
    }

    /**
     * Handles the yes button of the same dialog; it also only dismisses it.
     */
    static class HiddenContactYesListener implements CircleHomeInfoDialog.onYesOnclickListener {
        final CallClickListener parent;
        final CircleHomeInfoDialog dialog;

        HiddenContactYesListener(CallClickListener parent, CircleHomeInfoDialog circleHomeInfoDialog) {
            this.parent = parent;
            this.dialog = circleHomeInfoDialog;
        }

        public void onYesOnclick() {
            this.dialog.dismiss();
        }
    }
}

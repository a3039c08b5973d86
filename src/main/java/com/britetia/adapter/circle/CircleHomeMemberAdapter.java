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
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one circle member per row. It is also a click listener that passes the tapped view and its
 * Integer tag to onItemClickListner. Every click path in this adapter goes through the fast-click
 * guard below.
 */
public class CircleHomeMemberAdapter extends BaseRecyclerViewAdapter<CircleMemberBean> implements View.OnClickListener{

    private static JoinPoint.StaticPart clickJoinPoint = null;
    private List<CircleMemberBean> list = new ArrayList<>();
    private Context context;
    String orgId;

    static {
        // initJoinPoints must run before any onClick, since makeJP reads clickJoinPoint. The
        // static initializer guarantees this order.
        initJoinPoints();
    }

    public CircleHomeMemberAdapter(Context context, List<CircleMemberBean> list,int resource_id,String orgId) {
        super(context, list, resource_id);
        this.context=context;
        this.list=list;
        this.orgId =orgId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindData(BaseViewHolder holder, CircleMemberBean data, int position) {

        // A new listener is made on each bind and captures this holder and row. A recycled holder
        // therefore never opens the previous row's user.
        holder.getRootView().setOnClickListener(new CircleHomeMemberAdapter$1(this, holder, data));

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

        // Each view here is set in both branches because holders are reused. Setting only one side
        // would leave state from an earlier row.
        if(data.getIsOrg()==1){
            tvAdmin.setVisibility(View.VISIBLE);
        }else {
            tvAdmin.setVisibility(View.GONE);
        }

        GlobalKt.showImg(data.getAvatarUrl(),ivUserUrl);
        tvApplyName.setText(data.getApplyName());
        tvUserPhone.setText(data.getTelphone());
        tvUserInfo.setText(data.getCompany()+" "+data.getCompanyPositions()+" "+data.getCityName());

        // The info line is hidden only when company, position and city are all empty. If any one
        // has text, the line stays visible.
        if(StringUtil.isEmpty(data.getCompany()) && StringUtil.isEmpty(data.getCompanyPositions()) && StringUtil.isEmpty(data.getCityName())){
            tvUserInfo.setVisibility(View.GONE);
        }else{
            tvUserInfo.setVisibility(View.VISIBLE);
        }

        // The signed-in user's own row shows llUpdate instead of llSetting. The two are always set
        // opposite each other.
        if(StringUtil.equals(data.getUserId(), GlobalKt.getUserId())){
            llSetting.setVisibility(View.GONE);
            llUpdate.setVisibility(View.VISIBLE);
        }else{
            llSetting.setVisibility(View.VISIBLE);
            llUpdate.setVisibility(View.GONE);
        }

        // Both lists must be non-null, because size() is called without a check.
        int demand =  data.getDemandList().size();
        int specialty =  data.getSpecialtyList().size();
        int i = demand+specialty;

        // With no demands and no specialties, the whole block is hidden and v1 is shown in place
        // of v2.
        if(i<1){
            llDemandSpecialty.setVisibility(View.GONE);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        }else{
            llDemandSpecialty.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            v1.setVisibility(View.GONE);

            if(data.getDemandList().size()<1){
                tvDemand.setVisibility(View.GONE);
            }else{
                tvDemand.setVisibility(View.VISIBLE);
                // Each entry is followed by a space, so ["a", "b"] becomes the prefix plus "a b ",
                // with a trailing space.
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
                tvSpecialty.setText("特长："+str.toString());
            }

        }



        // data is the row bound here. A rebind attaches a fresh listener with the new row.
        llUpdate.setOnClickListener(new CircleHomeMemberAdapter$2(this, llUpdate, data));

        ivCall.setOnClickListener(new CircleHomeMemberAdapter$3(this, data, ivCall));

        ImageView ivVerified = holder.getView(R.id.ivVerified);
        if(StringUtil.isEmpty(data.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else{
            ivVerified.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends id, isBlock and isEstoppel as one JSON body to the update endpoint.
     */
    private void updateUser(String id,int isBlock,int isEstoppel){

        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("isBlock",isBlock);
            object.put("isEstoppel",isEstoppel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // closeLoad runs on both success and fail, so each showLoad here is paired with exactly
        // one closeLoad.
        showLoad();
        HttpKt.http(h->{
            h.url = Url.INSTANCE.getUpdateBlockAndEstoppel();
            h.paramsJson = object;
            h.success(o -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                return null;
            });
            h.fail(o -> {
                closeLoad();
                GlobalKt.showToast(o);
                return null;
            });
            return null;
        });

    }

    @Override
    public void onClick(View v) {
        // point carries v as its only argument. The guard reads it back through getArgs()[0].
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
    private static final void onClickAdvice(CircleHomeMemberAdapter adapter, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf);
        // A click on any view runs once MIN_CLICK_DELAY_TIME has strictly passed. doClick runs
        // before the time and view are stored, so if it throws, nothing is recorded.
        if (currentTimeMillis - lastClickTime > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspectOf)) {
            doClick(adapter, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            doClick(adapter, view, proceedingJoinPoint);
        }
    }

    private static final void doClick(CircleHomeMemberAdapter adapter, View v, JoinPoint point) {
        // With no listener set, the click does nothing. The tapped view must carry an Integer tag:
        // a missing tag fails on unboxing, and another type fails on the cast.
        if(adapter.onItemClickListner !=null){

            adapter.onItemClickListner.onItemClickListner(v,(Integer)v.getTag());

        }
    }

    /**
     * Builds the static part that makeJP needs in onClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHomeMemberAdapter.java", CircleHomeMemberAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter", "android.view.View", "v", "", "void"), 168);
    }
}

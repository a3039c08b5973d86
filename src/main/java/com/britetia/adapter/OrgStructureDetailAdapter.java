/*
 * Shows each StructureUserInfo as a row with name, position text, phone number and avatar. A tap
 * on either the row or the phone text is debounced through onClickAdvice and then reported to
 * onItemClickListner with the row position. A long press on the row is reported directly to
 * onItemLongClickListner. Both listeners are inherited from BaseRecyclerViewAdapter and read the
 * position from the Integer tag that bindData puts on each clickable view.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.StructureUserInfo;
import com.britetia.global.GlobalKt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 组织架构详情列表
 */

public class OrgStructureDetailAdapter extends BaseRecyclerViewAdapter<StructureUserInfo> implements View.OnClickListener, View.OnLongClickListener {

    public OrgStructureDetailAdapter(Context mCxt, List<StructureUserInfo> datas, int layoutId) {
        super(mCxt, datas, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, StructureUserInfo data, int pos) {
        holder.getRootView().setOnClickListener(this);
        // Long presses skip the debounce path and go straight to onLongClick.
        holder.getRootView().setOnLongClickListener(this);
        holder.getRootView().setTag(pos);
        TextView tvUserName = holder.getView(R.id.tvOrgUserName);
        TextView tvAuth = holder.getView(R.id.tvAuth);
        TextView tvPhone = holder.getView(R.id.tv_phone);
        ImageView ivIcon = holder.getView(R.id.iv_user_avatar);
        tvUserName.setText(data.getUserName());
        tvAuth.setText(data.getOrgPositions());
        tvPhone.setText(data.getTelphone());
        // The phone text gets the same listener and the same position tag as the row. A tap on it
        // therefore reports the same position as a row tap, and the listener can only tell them
        // apart by comparing v.
        tvPhone.setOnClickListener(this);
        tvPhone.setTag(pos);
        GlobalKt.showImg(data.getAvatarUrl(), ivIcon);
    }

    /**
     * Filled once in the static initializer and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgStructureDetailAdapter.java", OrgStructureDetailAdapter.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgStructureDetailAdapter", "android.view.View", "v", "", "void"), 44);
    }

    @Override
    public void onClick(View v) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }

    /**
     * 处理点击事件
     */
    private static final void handleItemClick(OrgStructureDetailAdapter adapter, View v, JoinPoint proceedingJoinPoint) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * 由切面织入的代码
     */
    private static final void onClickAdvice(OrgStructureDetailAdapter adapter, View v, JoinPoint proceedingJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        //单次点击防抖
        Object view = joinPoint.getArgs()[0];
        long currentTime = System.currentTimeMillis();
        // Elapsed time since the last tap accepted on any view, taken from the shared aspect
        // state.
        long timeD = currentTime - FastClickBlockAspect.getLastClickTime(aspect);

        //过滤连续点击
        if (timeD > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleItemClick(adapter, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) view);
        } else {
            //过滤不同view
            if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != view) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTime);
                FastClickBlockAspect.setLastView(aspect, (View) view);
                handleItemClick(adapter, v, joinPoint);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press. With no listener it returns false, so the long
        // press is reported as unhandled.
        if (onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(v, (Integer) v.getTag());
            return true;
        }
        return false;
    }
}

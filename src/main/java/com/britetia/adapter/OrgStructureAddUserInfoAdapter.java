/*
 * Binds each StructureUserInfo row to a name, a position text, an avatar and a check box that
 * mirrors the item's checked flag, and reports row taps to the listener inherited from
 * BaseRecyclerViewAdapter. bindData stores the row's position as the root view's tag, and the
 * click path reads that tag back. onClick builds a join point, onClickAdvice drops repeated taps
 * using state kept on the FastClickBlockAspect instance from aspectOf(), and handleItemClick hands
 * the position to onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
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
 * 人员信息列表
 */

public class OrgStructureAddUserInfoAdapter extends BaseRecyclerViewAdapter<StructureUserInfo> implements View.OnClickListener {

    public OrgStructureAddUserInfoAdapter(Context mCxt, List<StructureUserInfo> datas, int layoutId) {
        super(mCxt, datas, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, StructureUserInfo data, int pos) {
        // One adapter instance is the click listener for every row, so the position tag set next
        // is the only thing that tells rows apart when onClick fires.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(pos);
        TextView tvUserName = holder.getView(R.id.tvOrgUserName);
        TextView tvAuth = holder.getView(R.id.tvAuth);
        ImageView ivIcon = holder.getView(R.id.iv_user_avatar);
        CheckBox cbCheck = holder.getView(R.id.cb);

        tvUserName.setText(data.getUserName());
        tvAuth.setText(data.getOrgPositions());
        GlobalKt.showImg(data.getAvatarUrl(), ivIcon);
        // The box only displays data.isChecked(); nothing in this adapter writes the box's state
        // back to the item.
        cbCheck.setChecked(data.isChecked());
    }

    /**
     * Shared by every onClick call and filled once by the static initializer, so it is ready
     * before any instance can receive a click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgStructureAddUserInfoAdapter.java", OrgStructureAddUserInfoAdapter.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgStructureAddUserInfoAdapter", "android.view.View", "v", "", "void"), 43);
    }

    @Override
    public void onClick(View v) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }

    /**
     * 处理点击事件
     */
    private static final void handleItemClick(OrgStructureAddUserInfoAdapter adapter, View v, JoinPoint proceedingJoinPoint) {
        if (adapter.onItemClickListner != null) {
            // Precondition: v carries the Integer position tag set in bindData.
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * 由切面织入的代码
     */
    private static final void onClickAdvice(OrgStructureAddUserInfoAdapter adapter, View v, JoinPoint proceedingJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        //单次点击防抖
        Object view = joinPoint.getArgs()[0];
        long currentTime = System.currentTimeMillis();
        // The last click time and last view live on the aspect instance, not on this adapter, so
        // they carry over between taps on any row.
        long timeD = currentTime - FastClickBlockAspect.getLastClickTime(aspect);

        //过滤连续点击
        if (timeD > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // Example: if the minimum delay were 500 ms and the last accepted tap was 600 ms ago,
            // the tap goes through here and becomes the new reference time and view.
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

}

/*
 * Binds ChanceCollectsBean items to a card showing an optional banner, a title, an organisation
 * logo and name, and a display date. The type given to the constructor decides how the title is
 * built: setTetile picks the prefix, and type 1500 reads the title from the extra properties
 * instead of getTitle. A tap on the card goes through onClick and the debounce in onClickAdvice,
 * then handleItemClick passes the position tag to onItemClickListner. A long press goes straight
 * to onItemLongClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.bean.extraPropertiesBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 机会/政策
 */

public class PolicyListAdapter extends BaseRecyclerViewAdapter<ChanceCollectsBean> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Fixed at construction and applies to every row.
     */
    private int type;
    private Context mCxt;
    /**
     * Recomputed by setTetile on every bind from type alone, so it is the same for every row.
     */
    private String mTitle;

    public PolicyListAdapter(Context mCxt, List<ChanceCollectsBean> datas, int type, int layoutId) {
        super(mCxt, datas, layoutId);
        this.type = type;
        this.mCxt = mCxt;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ChanceCollectsBean data, int pos) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setOnLongClickListener(this);
        holder.getRootView().setTag(pos);
        TextView tvTitle = holder.getView(R.id.tvChanceTitle);
        ImageView cpOrgLogo = holder.getView(R.id.cpChanceOrgLogo);
        TextView tvOrgName = holder.getView(R.id.tvChanceOrgName);
        TextView tvTime = holder.getView(R.id.tvChanceTime);
        ImageView ivBaner = holder.getView(R.id.ivBaner);
        // Visibility is set in both branches so a recycled holder never keeps the previous row's
        // banner state.
        if(StringUtil.isEmpty(data.getBanner())){
            ivBaner.setVisibility(View.GONE);
        }else {
            ivBaner.setVisibility(View.VISIBLE);
            GlobalKt.showImg(data.getBanner(),ivBaner);
        }
        // Must run before the title is set below, since both branches read mTitle.
        setTetile();
        // For type 1500, the title is the value of the first extra property named "productName",
        // after the empty prefix. If no entry matches, tvTitle shows only the empty prefix.
        if (type == 1500) {
            tvTitle.setText(mTitle);
            for (extraPropertiesBean bean : data.getExtraProperties()) {
                if(bean.getFieldName().equals("productName")){
                    tvTitle.setText(mTitle + bean.getFieldValue());
                    break;
                }
            }
        } else {
            // Example: with type 1600 and title X, the text is the prefix from setTetile followed
            // by X. Any type other than 1500 or 1600 shows X unchanged.
            tvTitle.setText(mTitle + data.getTitle());
        }
        GlobalKt.showImg(data.getOrgUrl(),cpOrgLogo);
        tvOrgName.setText(data.getOrgName());
        tvTime.setText(data.getShowDate());
    }

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PolicyListAdapter.java", PolicyListAdapter.class);
        // Built once per class and reused for every click on any instance.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.PolicyListAdapter", "android.view.View", "v", "", "void"), 85);
    }

    @Override
    public void onClick(View v) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }

    /**
     * 处理点击事件
     */
    private static final void handleItemClick(PolicyListAdapter adapter, View v, JoinPoint proceedingJoinPoint) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * 由切面织入的代码
     */
    private static final void onClickAdvice(PolicyListAdapter adapter, View v, JoinPoint proceedingJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        //单次点击防抖
        Object view = joinPoint.getArgs()[0];
        long currentTime = System.currentTimeMillis();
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

    private void setTetile() {
        // Only type 1600 gets a non-empty prefix.
        if (type == 1600) {
            mTitle = "政策:";
        } else {
            mTitle = "";
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press is consumed only when a listener exists; otherwise false reports it as
        // unhandled.
        if (onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(v, (Integer) v.getTag());
            return true;
        }
        return false;
    }
}

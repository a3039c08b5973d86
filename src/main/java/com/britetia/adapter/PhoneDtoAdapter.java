/*
 * Lists contacts by name and phone number, and shows a header letter above a row only when that
 * row starts a new run of equal firstSpell values. Header logic compares each item with the one
 * before it in datas, so grouping is correct only when the list is ordered by firstSpell. Taps are
 * debounced in onClickAdvice and then passed to onItemClickListner with the Integer position tag
 * that bindData stores on the row.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.PhoneDto;
import com.britetia.utils.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通讯录
 */
public class PhoneDtoAdapter extends BaseRecyclerViewAdapter<PhoneDto> implements View.OnClickListener {

    public PhoneDtoAdapter(Context mCxt, List<PhoneDto> datas, int layoutId) {
        super(mCxt, datas, layoutId);
        // A separate reference is kept because bindData reads the previous item. It is the same
        // list handed to the base class, so positions line up.
        this.datas = datas;
    }

    private List<PhoneDto> datas;
    /**
     * Holds the header text last shown. bindData decides headers from the list, not from this
     * field.
     */
    private String titleStr = "";

    @Override
    protected void bindData(BaseViewHolder holder, PhoneDto data, int pos) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(pos);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPhone = holder.getView(R.id.tv_phone);
        TextView tvTitle = holder.getView(R.id.title);
        tvName.setText(data.getName());
        tvPhone.setText(data.getTelPhone());
        // Example: for firstSpell values A, A, B, rows 0 and 2 show headers A and B and row 1
        // hides its header.
        if(pos == 0){
            titleStr = data.getFirstSpell();
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleStr);
        }else {
            // Only the immediately preceding item is compared, so equal values separated by a
            // different one each get their own header.
            if(!StringUtil.equals(datas.get(pos-1).getFirstSpell(),(data.getFirstSpell()))){
                titleStr = data.getFirstSpell();
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleStr);
            }else {
                // Hidden explicitly because a recycled holder may still show the header from a row
                // bound earlier.
                tvTitle.setVisibility(View.GONE);
            }
        }
    }

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PhoneDtoAdapter.java", PhoneDtoAdapter.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.PhoneDtoAdapter", "android.view.View", "v", "", "void"), 60);
    }

    @Override
    public void onClick(View v) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, proceedingJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }

    /**
     * 处理点击事件
     */
    private static final void handleItemClick(PhoneDtoAdapter adapter, View v, JoinPoint proceedingJoinPoint) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * 由切面织入的代码
     */
    private static final void onClickAdvice(PhoneDtoAdapter adapter, View v, JoinPoint proceedingJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        //单次点击防抖
        Object view = joinPoint.getArgs()[0];
        long currentTime = System.currentTimeMillis();
        // Elapsed time since the last accepted tap, read from the aspect instance shared by every
        // caller of aspectOf().
        long timeD = currentTime - FastClickBlockAspect.getLastClickTime(aspect);

        //过滤连续点击
        if (timeD > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // Example: if the minimum delay were 500 ms, a tap 800 ms after the last one is
            // accepted and becomes the new reference time and view.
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

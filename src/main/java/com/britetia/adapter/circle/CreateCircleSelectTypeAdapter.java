/*
 * Binds circle type choices in a recycler list, each showing the entry's picture, its type name,
 * and its dictionary name as a hint. Each row root is tagged with its position and uses this
 * adapter as its click listener. onClick wraps the view in a join point and passes it through the
 * shared fast-click filter, which calls the item listener with the view and the tagged position.
 * The static join-point description is prepared once, at class load.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.SystemDictBean;
import com.britetia.global.GlobalKt;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreateCircleSelectTypeAdapter extends BaseRecyclerViewAdapter<SystemDictBean> implements View.OnClickListener {

    private List<SystemDictBean> list = new ArrayList<>();

    public CreateCircleSelectTypeAdapter(Context context, List<SystemDictBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.list = datas;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SystemDictBean datasBean, int position) {

        // The tag is set again on every bind, so it matches the current position after the holder
        // is recycled.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivOrgUrl = (ImageView) holder.getView(R.id.ivOrgUrl);
        TextView tvActTypeName = (TextView) holder.getView(R.id.tvActTypeName);
        TextView tvHint = (TextView) holder.getView(R.id.tvHint);

        tvActTypeName.setText(datasBean.getDictTypeName());

        tvHint.setText(datasBean.getDictName());

        GlobalKt.showImg(datasBean.getHeadPicture(),ivOrgUrl);
    }

    static {
        // This assignment runs before the field declaration below, and that field has no
        // initializer, so the value is kept.
        initClickJoinPoint();
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // The view is the only argument, and the filter compares args[0] with the last accepted
        // view.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v,makeJP,FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CreateCircleSelectTypeAdapter.java", CreateCircleSelectTypeAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CreateCircleSelectTypeAdapter", "android.view.View", "v", "", "void"), 43);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay.
    private static void onClickAdvice(CreateCircleSelectTypeAdapter createCircleSelectTypeAdapter, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // With a 500 ms minimum delay, two taps on the same row 100 ms apart run the listener
        // once, but a tap on another row within that time still runs.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(createCircleSelectTypeAdapter, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(createCircleSelectTypeAdapter, view, proceedingJoinPoint);
        }
    }

    private static void onClickBody(CreateCircleSelectTypeAdapter createCircleSelectTypeAdapter, View view, JoinPoint joinPoint) {
        if (createCircleSelectTypeAdapter.onItemClickListner != null) {
            // Casting the tag works because bindData gave the row root its position.
            createCircleSelectTypeAdapter.onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }
}

/*
 * Binds report rows that show a report name and an avatar image, hiding tvLookInfo when the public
 * type field is 4 and showing it otherwise. Row clicks take a fixed path. The root view carries
 * its position tag, and onClick wraps the view in a join point. blockFastClick then drops a repeat
 * on the same view within the aspect's minimum delay. Finally, performClick passes the view and
 * its position to the base adapter's item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.OrgDayEpidemicListBean;
import com.britetia.global.GlobalKt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrgDayEpidemicAdapter extends BaseRecyclerViewAdapter<OrgDayEpidemicListBean> implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    private Context context;
    private List<OrgDayEpidemicListBean> list;
    /**
     * Read on every bind, so a new value only affects rows bound after it changes.
     */
    public int type;

    static {
        Factory factory = new Factory("OrgDayEpidemicAdapter.java", OrgDayEpidemicAdapter.class);
        // Built once for the class and reused by each onClick call to make its join point.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgDayEpidemicAdapter",
                        "android.view.View", "v", "", "void"), 55);
    }

    public OrgDayEpidemicAdapter(Context context, List<OrgDayEpidemicListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list=list;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        blockFastClick(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Lets a click through unless the same view was clicked again within the aspect's minimum delay
    private void blockFastClick(View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long now = System.currentTimeMillis();
        View clickedView = (View) joinPoint.getArgs()[0];
        // If the minimum delay has passed, the click runs before time and view are saved. Within
        // the delay, only a different view passes, and the state is saved before it runs. A
        // same-view repeat leaves the state unchanged.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, clickedView);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != clickedView) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, clickedView);
            performClick(v);
        }
    }

    private void performClick(View v) {
        if (onItemClickListner != null) {
            // The position comes from the tag set in bindData; with no listener set, the click is
            // ignored.
            onItemClickListner.onItemClickListner(v,(int)v.getTag());
        }
    }
    @Override
    protected void bindData(BaseViewHolder holder, OrgDayEpidemicListBean bean, int position) {
        // Listener and tag are reset on every bind so a recycled holder reports its current
        // position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        RoundedImageView cpPhoto = (RoundedImageView) holder.getView(R.id.cpPhoto);
        TextView tvCompany = (TextView) holder.getView(R.id.tvCompany);
        TextView tvReportName = (TextView) holder.getView(R.id.tvReportName);
        TextView tvLookInfo = (TextView) holder.getView(R.id.tvLookInfo);
        tvReportName.setText(bean.getReportName());
        GlobalKt.showImg(bean.getAvatarUrl(), cpPhoto);
        // Visibility is set in both branches so a recycled row never keeps the state of its
        // previous item.
        if (type==4){
            tvLookInfo.setVisibility(View.GONE);
        }else {
            tvLookInfo.setVisibility(View.VISIBLE);
        }
    }
}

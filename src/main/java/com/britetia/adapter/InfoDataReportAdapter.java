/*
 * Binds report-organisation rows, each with a header image, a name, a value text and an auth
 * marker. Taps on the row root, the header image and the two report text views all go to the one
 * item click listener. Each of these four views carries the adapter position as its tag, so the
 * listener gets the position plus the tapped view and can tell the actions apart by view. Taps
 * pass through the same throttle as the other adapters, keyed on the last click time and view held
 * by the FastClickBlockAspect instance.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ReportOrgBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class InfoDataReportAdapter extends BaseRecyclerViewAdapter<ReportOrgBean> implements View.OnClickListener{

    public InfoDataReportAdapter(Context context, List<ReportOrgBean> datas, int layoutRes) {
        super(context, datas, layoutRes);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final ReportOrgBean data, int pos) {
        // The adapter itself listens on every clickable view in the row. onClick casts the tag of
        // whichever view was tapped to Integer, so each view given this listener must also get its
        // position as tag.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(pos);
        ImageView ivHeader = holder.getView(R.id.ivHeader);
        ImageView ivCalorificValue = holder.getView(R.id.ivCalorificValue);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvCalorificValue = holder.getView(R.id.tvCalorificValue);
        TextView tvReportOne = holder.getView(R.id.tvReportOne);
        TextView tvAutoReport = holder.getView(R.id.tvAutoReport);

        GlobalKt.showImg(data.getOrgUrl(),ivHeader);
        tvOrgName.setText(data.getOrgName());
        tvReportOne.setTag(pos);
        tvReportOne.setOnClickListener(this);
        tvAutoReport.setTag(pos);
        tvAutoReport.setOnClickListener(this);
        ivHeader.setTag(pos);
        ivHeader.setOnClickListener(this);
        tvCalorificValue.setText(data.getCalorificValue());
        // The value icon is shown only for auth status 2. Both branches set visibility, so a
        // reused holder does not keep the previous row's state.
        if(data.getAuthStatus() == 2){
            ivCalorificValue.setVisibility(View.VISIBLE);
        }else{
            ivCalorificValue.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        runUnlessFastClick(v, () -> {
            if (onItemClickListner != null){
                onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
            }
        });
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay
    private static void runUnlessFastClick(View v, Runnable click) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // The last view is stored on every click that runs. Tapping the header and then a report
        // button of the same row within the delay therefore runs both, while a repeat tap on the
        // same view is dropped.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            click.run();
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    v);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    v);
            click.run();
        }
    }

}

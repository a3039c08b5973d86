/*
 * Binds one summary row per report date. isParentOrg chooses which block of counts is visible:
 * value 0 shows the block holding report and no-report counts, and any other value shows the block
 * with the reporting-organization count. The isolation and follow counts are always shown. The
 * follow count also decides the text color of its value and label. Taps forward the row position,
 * kept in the root view's tag, to the inherited onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgEpidemicListBean;

import java.util.List;

public class OrgEpidemicAdapter extends BaseRecyclerViewAdapter<OrgEpidemicListBean> implements View.OnClickListener{
    private List<OrgEpidemicListBean> list;
    private Context context;
    private int isParentOrg;

    public OrgEpidemicAdapter(Context context, List<OrgEpidemicListBean> list, int layoutId, int isParentOrg) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
        this.isParentOrg = isParentOrg;
    }

    @Override
    public void onClick(View v) {
        // The cast works only because bindData stores the position as an Integer tag.
        if(onItemClickListner!=null){
            onItemClickListner.onItemClickListner(v,(Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgEpidemicListBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        LinearLayout llYsbOrg = holder.getView(R.id.llYsbOrg);
        LinearLayout llWsbOrg = holder.getView(R.id.llWsbOrg);
        TextView tvTjTime = holder.getView(R.id.tvTjTime);
        TextView tvYsbOrgNum = holder.getView(R.id.tvYsbOrgNum);

        TextView tvGsbNum = holder.getView(R.id.tvGsbNum);
        TextView tvYsbNum = holder.getView(R.id.tvYsbNum);
        TextView tvWsbNum = holder.getView(R.id.tvWsbNum);

        TextView tvZglNum = holder.getView(R.id.tvZglNum);
        TextView tvXgzNum = holder.getView(R.id.tvXgzNum);
        TextView tvXgzNumTxt = holder.getView(R.id.tvXgzNumTxt);

        tvTjTime.setText(bean.getReportDateString());
        // Both layouts get an explicit visibility in each branch, so a reused row never keeps the
        // other mode's block.
        if(isParentOrg==0){ // 子组织
            llYsbOrg.setVisibility(View.GONE);
            llWsbOrg.setVisibility(View.VISIBLE);
            tvYsbNum.setText(bean.getReportNumber());
            tvWsbNum.setText(bean.getNoReportNumber());
        }else{
            llYsbOrg.setVisibility(View.VISIBLE);
            llWsbOrg.setVisibility(View.GONE);
            tvYsbOrgNum.setText(bean.getReportOrgNumber());
            tvGsbNum.setText(bean.getReportNumber());
        }
        // These two counts are set in both modes.
        tvZglNum.setText(bean.getIsolationNumber());
        tvXgzNum.setText(bean.getFollowNumber());

        // followNumber must be a decimal integer string, or parseInt throws NumberFormatException
        // and binding fails. For example, "3" colors the value and label red, while "0" or "-2"
        // makes them dark gray.
        int followNum = Integer.parseInt(bean.getFollowNumber());
        if(followNum>0){
            tvXgzNum.setTextColor(context.getResources().getColor(R.color.red_F41818));
            tvXgzNumTxt.setTextColor(context.getResources().getColor(R.color.red_F41818));
        }else{
            // Resetting to the default color matters because a reused row may still be red from an
            // earlier item.
            tvXgzNum.setTextColor(context.getResources().getColor(R.color.black_333));
            tvXgzNumTxt.setTextColor(context.getResources().getColor(R.color.black_333));
        }
    }
}

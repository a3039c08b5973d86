/*
 * Binds one row per report date of return-to-work statistics, using one of two sets of views
 * picked by the isParentOrg flag given at construction. With 0 a row shows reported, unreported,
 * returned and needs-attention counts; with any other value it shows organisation-level totals and
 * rates. Counts that parse above zero turn both the number and its label red, and a tap on a row
 * is passed to the item listener with the position read back from the view tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgRtWorkListBean;

import java.util.List;

/**
 * 复工数据
 */
public class OrgRtWorkAdapter extends BaseRecyclerViewAdapter<OrgRtWorkListBean> implements View.OnClickListener {
    private Context context;
    private List<OrgRtWorkListBean> list;
    /**
     * 0 selects the base-organisation views in bindData and every other value the first-level
     * ones, so the layout given as layoutId needs the view ids of the matching branch.
     */
    private int isParentOrg;

    public OrgRtWorkAdapter(Context context, List<OrgRtWorkListBean> list, int layoutId, int isParentOrg) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
        this.isParentOrg = isParentOrg;
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgRtWorkListBean data, int position) {
        // One listener serves every row, so the position is stored on the root view and rewritten
        // on each bind because a holder can be reused for another position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvTjTime = ((TextView) holder.getView(R.id.tvTjTime));
        tvTjTime.setText(data.getReportDateString());

        if (isParentOrg == 0) {
            //基层机构

            TextView tvYsbNum = ((TextView) holder.getView(R.id.tvYsbNum));
            TextView tvWsbNum = ((TextView) holder.getView(R.id.tvWsbNum));
            TextView tvZglNum = ((TextView) holder.getView(R.id.tvZglNum));
            TextView tvXgzNum = ((TextView) holder.getView(R.id.tvXgzNum));
            TextView tvXgzNumTxt = ((TextView) holder.getView(R.id.tvXgzNumTxt));


            tvZglNum.setText(data.getResumptionWorkNumber());
            tvXgzNum.setText(data.getFollowNumber());
            tvYsbNum.setText(data.getReportNumber());
            tvWsbNum.setText(data.getNoReportNumber());

            //需关注数大于0时字体标红
            if (Integer.parseInt(data.getFollowNumber()) > 0) {
                tvXgzNum.setTextColor(context.getResources().getColor(R.color.red_F41818));
                tvXgzNumTxt.setTextColor(context.getResources().getColor(R.color.red_F41818));
            } else {
                tvXgzNum.setTextColor(context.getResources().getColor(R.color.black_333));
                tvXgzNumTxt.setTextColor(context.getResources().getColor(R.color.black_333));
            }
        } else {
            //一级机构

            //已上报组织数
            TextView tvYsbOrgNum = ((TextView) holder.getView(R.id.tvYsbOrgNum));
            //已上报个人数
            TextView tvYsbUserNum = ((TextView) holder.getView(R.id.tvYsbUserNum));
            //机构复工数
            TextView tvOrgFgNum = ((TextView) holder.getView(R.id.tvOrgFgNum));
            //机构复工率
            TextView tvOrgFgl = ((TextView) holder.getView(R.id.tvOrgFgl));

            //机构重点关注数
            TextView tvOrgZdGzNumTxt = ((TextView) holder.getView(R.id.tvOrgZdGzNumTxt));
            TextView tvOrgZdGzNum = ((TextView) holder.getView(R.id.tvOrgZdGzNum));

            //机构低复工率
            TextView tvOrgDFglNumTxt = ((TextView) holder.getView(R.id.tvOrgDFglNumTxt));
            TextView tvOrgDFglNum = ((TextView) holder.getView(R.id.tvOrgDFglNum));


            tvYsbOrgNum.setText(data.getReportOrgNumber());
            tvYsbUserNum.setText(data.getReportNumber());

            tvOrgFgNum.setText(data.getRwOrgNumber());
            tvOrgFgl.setText(data.getAvgOrgComplexPower());

            tvOrgZdGzNum.setText(data.getFocuOrgNumber());
            tvOrgDFglNum.setText(data.getLowOrgComplexPower());

            //属于重点关注机构字体变色
            if (Integer.parseInt(data.getFocuOrgNumber()) > 0) {
                tvOrgZdGzNum.setTextColor(context.getResources().getColor(R.color.red_F41818));
                tvOrgZdGzNumTxt.setTextColor(context.getResources().getColor(R.color.red_F41818));
            } else {
                tvOrgZdGzNum.setTextColor(context.getResources().getColor(R.color.black_333));
                tvOrgZdGzNumTxt.setTextColor(context.getResources().getColor(R.color.black_333));
            }

            //属于低复工机构字体变色
            if (Integer.parseInt(data.getLowOrgComplexPower()) > 0) {
                tvOrgDFglNum.setTextColor(context.getResources().getColor(R.color.red_F41818));
                tvOrgDFglNumTxt.setTextColor(context.getResources().getColor(R.color.red_F41818));
            } else {
                tvOrgDFglNum.setTextColor(context.getResources().getColor(R.color.black_333));
                tvOrgDFglNumTxt.setTextColor(context.getResources().getColor(R.color.black_333));
            }


        }


    }


    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        // Only the root view gets this listener, so the switch always reaches default; the Integer
        // cast relies on the tag set in bindData.
        switch (v.getId()) {
            default:
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
                }
        }
    }
}

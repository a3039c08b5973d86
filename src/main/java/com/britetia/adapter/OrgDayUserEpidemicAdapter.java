/*
 * Shows one row per daily check-in record, with the record's time followed by a fixed suffix. A
 * row tap goes through the single onClick below, which reads back the row position stored as the
 * view's tag in bindData and forwards it to the onItemClickListner inherited from
 * BaseRecyclerViewAdapter.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgDayEpidemicUserBean;

import java.util.List;

public class OrgDayUserEpidemicAdapter extends BaseRecyclerViewAdapter<OrgDayEpidemicUserBean> implements View.OnClickListener{
    private List<OrgDayEpidemicUserBean> list;
    private Context context;
    private String isOrg;

    public OrgDayUserEpidemicAdapter(Context context, List<OrgDayEpidemicUserBean> list, int layoutId, String isOrg) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
        this.isOrg = isOrg;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored. The Integer cast relies on bindData having
        // stored the position as the tag.
        if(onItemClickListner!=null){
            onItemClickListner.onItemClickListner(v,(Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgDayEpidemicUserBean bean, int position) {
        // The tag is rewritten on every bind so a reused row reports its current position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvTjTime = holder.getView(R.id.tvTjTime);

        tvTjTime.setText(bean.getTime()+" 打卡");
    }
}

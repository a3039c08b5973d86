/*
 * Fills each heat record row with its detail text, a signed value and a time label, grouping rows
 * by time by showing the label only where the time string changes. Row clicks forward the view and
 * its tagged position to the inherited item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgHotBean;

import java.util.ArrayList;
import java.util.List;

public class OrgHotAdapter extends BaseRecyclerViewAdapter<OrgHotBean> implements View.OnClickListener {
    /**
     * Replaced by the constructor with the same list handed to the base class, so bindData can
     * compare a row with the one before it.
     */
    private List<OrgHotBean> list = new ArrayList<>();

    @Override
    protected void bindData(BaseViewHolder holder, OrgHotBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvHotNameHot = (TextView) holder.getView(R.id.tv_hot_name);
        TextView tvHotValueHot = (TextView) holder.getView(R.id.tv_hot_value);
        TextView tvHotTimeHot = (TextView) holder.getView(R.id.tv_hot_time);
        tvHotNameHot.setText(String.valueOf(item.getCalorificDetail()));
        tvHotTimeHot.setText(item.getTimeStr());
        // Example: 5 shows "+5" in blue, while 0 and -3 show "0" and "-3" in green.
        if (item.getCalorificValue() > 0) {
            tvHotValueHot.setText("+" + item.getCalorificValue());
            tvHotValueHot.setTextColor(holder.getRootView().getResources().getColor(R.color.hot_blue_color));
        } else {
            tvHotValueHot.setText(String.valueOf(item.getCalorificValue()));
            tvHotValueHot.setTextColor(holder.getRootView().getResources().getColor(R.color.hot_green_color));
        }
        if (position == 0) {
            tvHotTimeHot.setVisibility(View.VISIBLE);
        } else {
            // Example: times A, A, B show the label on rows 0 and 2 and hide it on row 1; position
            // 0 has no predecessor, so it always shows the label.
            if (list.get(position - 1).getTimeStr().equals(list.get(position).getTimeStr())) {
                tvHotTimeHot.setVisibility(View.GONE);
            } else {
                tvHotTimeHot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    public OrgHotAdapter(Context context, List<OrgHotBean> list, int resLayoutId) {
        super(context, list, resLayoutId);
        this.list = list;
    }
}

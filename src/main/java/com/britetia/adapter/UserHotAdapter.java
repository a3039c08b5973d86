/*
 * Binds UserHotBean rows with a detail text, a signed value colored by its sign, and a time label.
 * The time label is shown only when its timeStr differs from the previous row's, so rows sharing a
 * timeStr read as one group when the list is ordered by it. Row taps report the position through
 * onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.UserHotBean;

import java.util.ArrayList;
import java.util.List;

public class UserHotAdapter extends BaseRecyclerViewAdapter<UserHotBean> implements View.OnClickListener {

    /**
     * Replaced in the constructor by the list passed in. It is read to compare each row's timeStr
     * with the one before it.
     */
    private List<UserHotBean> list = new ArrayList<>();

    public UserHotAdapter(Context context, List<UserHotBean> mData, int layoutId) {
        super(context, mData, layoutId);
        list = mData;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final UserHotBean data, final int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tv_hot_name = holder.getView(R.id.tv_hot_name);
        TextView tv_hot_value = holder.getView(R.id.tv_hot_value);
        TextView tv_hot_time = holder.getView(R.id.tv_hot_time);

        tv_hot_name.setText(String.valueOf(data.getCalorificDetail()));
        tv_hot_time.setText(data.getTimeStr());
        // Positive values get a "+" and blue. Zero and negative values print as-is, such as "0" or
        // "-5", in green.
        if (data.getCalorificValue() > 0) {
            tv_hot_value.setText("+" + data.getCalorificValue());
            tv_hot_value.setTextColor(holder.getRootView().getResources().getColor(R.color.hot_blue_color));
        } else {
            tv_hot_value.setText(String.valueOf(data.getCalorificValue()));
            tv_hot_value.setTextColor(holder.getRootView().getResources().getColor(R.color.hot_green_color));
        }
        // The first row always shows its time. For timeStrs A, A, B, the label shows on rows 0 and
        // 2 only. Both branches set visibility, so a reused holder never keeps a stale GONE.
        if (position == 0) {
            tv_hot_time.setVisibility(View.VISIBLE);
        } else {
            if (list.get(position - 1).getTimeStr().equals(list.get(position).getTimeStr())) {
                tv_hot_time.setVisibility(View.GONE);
            } else {
                tv_hot_time.setVisibility(View.VISIBLE);
            }
        }
    }

    // repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}

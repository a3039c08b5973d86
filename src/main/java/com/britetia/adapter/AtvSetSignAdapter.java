/*
 * Binds each sign-in slot of an editable list into a row and forwards taps on the row, the address
 * icon, the start and end times and the range to the click listener held by the base adapter. Each
 * tappable view carries its adapter position as its tag. That lets one onClick and onLongClick
 * pair serve all of them, and the receiver tells them apart by the view it is handed. Only the row
 * root takes long presses.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.AtvSetSignBean;

import java.util.List;

public class AtvSetSignAdapter extends BaseRecyclerViewAdapter<AtvSetSignBean> implements View.OnClickListener, View.OnLongClickListener {
    public AtvSetSignAdapter(Context mCxt, List<AtvSetSignBean> mData, int mLayouId) {
        super(mCxt, mData, mLayouId);
    }

    @Override
    protected void bindData(BaseViewHolder helper, AtvSetSignBean item, int position) {
        helper.getRootView().setOnClickListener(this);
        helper.getRootView().setOnLongClickListener(this);
        // The tag holds the position rather than the item, and both handlers cast it back to int.
        // Any view given this listener must have such a tag set, because a missing tag cannot be
        // unboxed.
        helper.getRootView().setTag(position);

        ImageView ivAddress = (ImageView) helper.getView(R.id.ivAddress);
        TextView tvIndex = (TextView) helper.getView(R.id.tvIndex);
        TextView tvStartTime = (TextView) helper.getView(R.id.tvStartTime);
        TextView tvEndTime = (TextView) helper.getView(R.id.tvEndTime);
        TextView tvAddress = (TextView) helper.getView(R.id.tvAddress);
        TextView tvRange = (TextView) helper.getView(R.id.tvRange);

        // Slots are numbered from one, so position 0 shows 签到1.
        tvIndex.setText("签到" + (position + 1));
        ivAddress.setOnClickListener(this);
        ivAddress.setTag(position);
        tvStartTime.setText(item.getStartTime());
        tvStartTime.setOnClickListener(this);
        tvStartTime.setTag(position);
        tvEndTime.setText(item.getEndTime());
        tvEndTime.setOnClickListener(this);
        tvEndTime.setTag(position);
        tvAddress.setText(item.getAddress());
        // The range gets a metre suffix, so 500 becomes 500米.
        tvRange.setText(item.getSignRange() + "米");
        tvRange.setOnClickListener(this);
        tvRange.setTag(position);
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect, woven around this method.
    @Override
    public void onClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(view, (int) view.getTag());
        }
        // Returning false reports the long press as not consumed to the view.
        return false;
    }
}

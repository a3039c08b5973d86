/*
 * Binds each sign-in slot for the attendee's list and switches each row between a signed state and
 * a sign-in button by the item's isSign flag. Signed rows show a share icon that reports taps.
 * Unsigned rows hide that icon and make the sign button report taps instead. As in the editing
 * list, each reporting view is tagged with its adapter position, and one onClick and onLongClick
 * pair forwards view and position to the base adapter's listeners.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.AtvSetSignBean;

import java.util.List;

public class AtvSignAdapter extends BaseRecyclerViewAdapter<AtvSetSignBean> implements View.OnClickListener, View.OnLongClickListener {
    private Context context;

    public AtvSignAdapter(Context mCxt, List<AtvSetSignBean> mData, int mLayouId) {
        super(mCxt, mData, mLayouId);
        this.context = mCxt;
    }

    @Override
    protected void bindData(BaseViewHolder helper, AtvSetSignBean item, int position) {
        helper.getRootView().setOnClickListener(this);
        helper.getRootView().setOnLongClickListener(this);
        helper.getRootView().setTag(position);

        TextView tvIndex = (TextView) helper.getView(R.id.tvIndex);
        TextView tvStartTime = (TextView) helper.getView(R.id.tvStartTime);
        TextView tvEndTime = (TextView) helper.getView(R.id.tvEndTime);
        TextView tvAddress = (TextView) helper.getView(R.id.tvAddress);
        ImageView ivSign = (ImageView) helper.getView(R.id.ivSign);
        ImageView ivItemShare = (ImageView) helper.getView(R.id.ivItemShare);

        // Only a flag of exactly 1 counts as signed, and any other value, including 0, takes the
        // button branch.
        if (1 == item.getIsSign()) {
            ivSign.setBackgroundResource(R.drawable.ic_signin_big);

            ivItemShare.setVisibility(View.VISIBLE);
            ivItemShare.setOnClickListener(this);
            ivItemShare.setTag(position);
            // Rows are recycled, so a listener left on the sign button by an earlier unsigned
            // binding has to be removed here. In the other branch setOnClickListener makes the
            // view clickable again.
            ivSign.setOnClickListener(null);
            ivSign.setClickable(false);
        } else {
            ivItemShare.setVisibility(View.GONE);
            ivSign.setBackgroundResource(R.drawable.ic_atv_sign_btn);

            ivSign.setOnClickListener(this);
            ivSign.setTag(position);
        }
        // The label is one-based, so the third row shows 签到3.
        tvIndex.setText("签到" + (position + 1));
        tvStartTime.setText(item.getStartTime());
        tvEndTime.setText(item.getEndTime());
        tvAddress.setText(item.getAddress());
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
        return false;
    }
}

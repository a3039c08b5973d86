/*
 * Binds member rows showing an avatar, a name, a phone number and a verified badge, and shows the
 * badge only when the verified field is non-empty. Tapping the phone number passes it to the call
 * helper. A tap on the row itself sends the position kept in the root view's tag to the item
 * listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.BlessingMemble;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

public class LookMemberAdapter extends BaseRecyclerViewAdapter<BlessingMemble> implements View.OnClickListener {
    private Context context;

    public LookMemberAdapter(Context context, List<BlessingMemble> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final BlessingMemble bean, int position) {
        holder.getRootView().setOnClickListener(this);
        // The tag is rewritten on each bind so a recycled view reports its current position when
        // clicked.
        holder.getRootView().setTag(position);
        final ImageView ivVerified = (ImageView) holder.getView(R.id.cpVerified);
        final ImageView ivPhoto = (ImageView) holder.getView(R.id.cpPhoto);
        TextView tvName = (TextView) holder.getView(2131233548);
        TextView tvTel = (TextView) holder.getView(R.id.tvTel);
        GlobalKt.showImg(bean.getUserUrl(), ivPhoto);
        tvName.setText(bean.getName());
        tvTel.setText(bean.getMobile());
        // The lambda captures this row's bean, so a tap dials the number bound at that moment.
        tvTel.setOnClickListener(v -> GlobalKt.getCallPhone(LookMemberAdapter.this.context, bean.getMobile()));
        // Both branches set visibility, so a recycled view never keeps the badge state of its
        // previous row.
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    // Repeated clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View view) {
        if (this.onItemClickListner != null) {
            // The cast relies on bindData having stored an Integer position in the tag.
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }
}

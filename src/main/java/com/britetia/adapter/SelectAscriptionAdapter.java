/*
 * Lists the organization names of CreationAscriptionOrg items so the user can pick one, and
 * reports taps by position. bindData tags each row's root view with its position and makes this
 * adapter its click listener. onClick then passes that position to onItemClickListner, if one is
 * set.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.bean.CreationAscriptionOrg;

import java.util.List;

/**
 * ascription select
 */
public class SelectAscriptionAdapter extends BaseRecyclerViewAdapter<CreationAscriptionOrg> implements View.OnClickListener {

    public SelectAscriptionAdapter(Context context, List<CreationAscriptionOrg> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CreationAscriptionOrg s, int position) {
        // These are set on every bind because a reused row must carry the position it shows now.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tvAscription = (TextView) holder.getView(R.id.tvAscription);
        tvAscription.setText(s.getOrgName());
    }

    @Override
    @FastClickBlock
    public void onClick(View v) {
        if (onItemClickListner != null){
            onItemClickListner.onItemClickListner(v, (int)(v.getTag()));
        }
    }
}

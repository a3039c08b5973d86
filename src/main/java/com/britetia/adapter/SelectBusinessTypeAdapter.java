/*
 * Lists the dictionary entries of SystemDictBean items by their dictName so the user can pick one.
 * bindData tags each row with its position and makes this adapter the click listener. onClick
 * hands that position to onItemClickListner when one is set.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.bean.SystemDictBean;

import java.util.List;

/**
 * business type select
 */
public class SelectBusinessTypeAdapter extends BaseRecyclerViewAdapter<SystemDictBean> implements View.OnClickListener {

    public SelectBusinessTypeAdapter(Context context, List<SystemDictBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SystemDictBean s, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        // The same tvAscription view id is used as in the ascription picker, so the layout id
        // given to the constructor must contain it.
        TextView tvAscription = (TextView) holder.getView(R.id.tvAscription);
        tvAscription.setText(s.getDictName());
    }

    @Override
    @FastClickBlock
    public void onClick(View v) {
        if (onItemClickListner != null){
            onItemClickListner.onItemClickListner(v, (int)(v.getTag()));
        }
    }
}

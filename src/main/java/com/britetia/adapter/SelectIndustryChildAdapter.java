/*
 * Lists industry entries whose checked state comes from each IndustryBean. bindData sets the
 * industry text and, for checked entries, shows a check icon with blue text; otherwise it hides
 * the icon and uses dark text. It also tags the row with its position. onClick passes that
 * position to onItemClickListner when set. This class never changes the check flag, so a new flag
 * shows only after the row is bound again.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.bean.IndustryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * industry select item
 */
public class SelectIndustryChildAdapter extends BaseRecyclerViewAdapter<IndustryBean> implements View.OnClickListener {

    private List<IndustryBean> list = new ArrayList<>();

    public SelectIndustryChildAdapter(Context context, List<IndustryBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, IndustryBean s, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tvAscription = (TextView) holder.getView(R.id.tvAscription);
        tvAscription.setText(s.getIndustry());
        ImageView ivCheck = (ImageView) holder.getView(R.id.ivCheck);
        // Both branches set the visibility and the colour because a reused row keeps whatever the
        // previous item left. GONE also removes the icon's space, which INVISIBLE would keep.
        if (s.isCheck()) {
            ivCheck.setVisibility(View.VISIBLE);
            tvAscription.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.text_homne_blue));
        } else {
            ivCheck.setVisibility(View.GONE);
            tvAscription.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.black_4646));
        }
    }

    @Override
    @FastClickBlock
    public void onClick(View v) {
        if (onItemClickListner != null){
            onItemClickListner.onItemClickListner(v, (int)(v.getTag()));
        }
    }
}

/*
 * Binds top tabs that each show an icon resource, a title and a badge view. The badge is shown or
 * hidden from the message count. Taps forward the row position, stored as the root view's tag, to
 * the inherited onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgDetailHomeTopTabBean;
import com.britetia.utils.widgets.BradgeView;

import java.util.List;

public class OrgDetailHomeTopTabAdapter extends BaseRecyclerViewAdapter<OrgDetailHomeTopTabBean> implements View.OnClickListener{

    public OrgDetailHomeTopTabAdapter(Context context, List<OrgDetailHomeTopTabBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgDetailHomeTopTabBean bean, int position) {
        // Holders are marked non-recyclable, so RecyclerView does not hand this row's views to
        // another position.
        holder.setIsRecyclable(false);
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView iv = holder.getView(R.id.iv);
        iv.setImageResource(bean.getImg());
        tvTitle.setText(bean.getTitle());

        BradgeView bvMsgNum = holder.getView(R.id.bvMsgNum);
        // Only a count of exactly zero hides the badge; any other value, negative included, shows
        // it. The count itself is not written into the badge here.
        if(bean.getMsgNum()==0){
            bvMsgNum.setVisibility(View.GONE);
        }else{
            bvMsgNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListner!=null){
            onItemClickListner.onItemClickListner(v,(Integer) v.getTag());
        }
    }
}

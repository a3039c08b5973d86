/*
 * Binds business card rows for a recycler list and passes row taps to the item click listener held
 * by the base adapter. bindData fills the avatar, name, level, heat and member-count views from
 * one bean and tags the row's root view with its position; onClick reads that tag back, so the
 * listener gets the position recorded at the row's last bind.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.BusinessCardBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class BusinessCardAdapter extends BaseRecyclerViewAdapter<BusinessCardBean>implements View.OnClickListener {

    public BusinessCardAdapter(Context context, List<BusinessCardBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, BusinessCardBean itemData, int position) {
        // The adapter itself handles clicks for every row, so the position tag set next is the
        // only thing that tells rows apart.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView iv_phone = (ImageView) holder.getView(R.id.iv_phone);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_level = (TextView) holder.getView(R.id.tv_level);  //会员等级
        TextView tv_calorific = (TextView) holder.getView(R.id.tv_calorific);  //热度
        TextView tv_org_num = (TextView) holder.getView(R.id.tv_org_num);  //组织组员
        //赋值
        GlobalKt.showImg(itemData.getAvatarUrl(),iv_phone);
        tv_name.setText(itemData.getNickName());
        tv_level.setText(itemData.getMemberLevel());
        tv_calorific.setText(itemData.getCalorificValue());
        tv_org_num.setText(itemData.getOrgNum());
    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}

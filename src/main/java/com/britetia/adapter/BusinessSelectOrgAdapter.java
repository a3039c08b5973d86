/*
 * Shows selectable organisation rows with logo, name, heat value, an authentication badge and a
 * checkbox, and passes row taps on by position. bindData sets every view from the bean on each
 * bind, including the badge visibility and the checkbox state, so a recycled row does not keep the
 * previous item's state. onClick reports the position tagged on the root view.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class BusinessSelectOrgAdapter extends BaseRecyclerViewAdapter<OrgListHomeBean> implements View.OnClickListener {

    private Context context;
    private List<OrgListHomeBean> list;
    public BusinessSelectOrgAdapter(Context context, List<OrgListHomeBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgListHomeBean itemData, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivOrg = (ImageView) holder.getView(R.id.ivOrg);
        ImageView ivAuthStatus = (ImageView) holder.getView(R.id.ivAuthStatus);  //实名认证标识
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);  //组织名称
        TextView tvCalorific = (TextView) holder.getView(R.id.tvCalorific);
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cbCheck);
        //赋值
        tvCalorific.setText("热度 " + itemData.getCalorificValue());
        tvOrgName.setText(itemData.getOrgName());
        GlobalKt.showImg(itemData.getOrgUrl(),ivOrg);
        // Only an authStatus of 2 shows the badge; any other value hides it with GONE, so it takes
        // no layout space.
        if (itemData.getAuthStatus() == 2) {
            ivAuthStatus.setVisibility(View.VISIBLE);
        } else {
            ivAuthStatus.setVisibility(View.GONE);
        }
        // The checkbox is set from the bean's isCheck on each bind, so what the row shows as
        // selected comes from the bean, not from the view.
        cbCheck.setChecked(itemData.isCheck());
    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}

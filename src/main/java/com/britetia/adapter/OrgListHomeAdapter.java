/*
 * Fills each organization row with name, avatar loaded through GlobalKt.showImg, a heat label and
 * a certification marker. The root view keeps the row position as its tag, and onClick forwards
 * the view and that position to the inherited item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class OrgListHomeAdapter extends BaseRecyclerViewAdapter<OrgListHomeBean> implements View.OnClickListener {
    private List<OrgListHomeBean> list;
    private Context context;

    @Override
    protected void bindData(BaseViewHolder holder, OrgListHomeBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        View vCertification = (View) holder.getView(R.id.vCertification);
        ImageView rvOrgUrl = (ImageView) holder.getView(R.id.rvOrgUrl);
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
        TextView tvOrgHot = (TextView) holder.getView(R.id.tvOrgHot);
        // The value follows a fixed label and one space, so value 12 renders as the label, a
        // space, then 12.
        tvOrgHot.setText("热度 " + item.getCalorificValue());
        tvOrgName.setText(item.getOrgName());
        GlobalKt.showImg(item.getOrgUrl(), rvOrgUrl);

        // Only authStatus 2 shows the marker and any other value hides it; both branches are set
        // because a reused row may keep its old visibility.
        if (item.getAuthStatus() == 2)
            vCertification.setVisibility(View.VISIBLE);
        else
            vCertification.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    public OrgListHomeAdapter(Context context, List<OrgListHomeBean> list, int resLayoutId) {
        super(context, list, resLayoutId);
        this.list = list;
        this.context = context;
    }
}

/*
 * Binds each retail record to a list row, showing the person's avatar, name and company, the
 * organization's logo and name, an amount with two decimals, a join date, and a settlement date
 * that depends on status. The adapter is the click listener for every row and passes the row
 * position, stored as the view tag, on to the base class's item listener. Taps on the organization
 * block or the avatar open other screens through ActivityUtil.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.MyRetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MyRetailListAdapter extends BaseRecyclerViewAdapter<MyRetailBean> implements View.OnClickListener {
    Context context;
    private int type = 1;

    public MyRetailListAdapter(Context context, List<MyRetailBean> list, int noDataId, int type) {
        super(context, list, noDataId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MyRetailBean bean, int position) {
        // One listener serves all rows, so the position tag is how onClick tells which row was
        // tapped.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivAvatarUrl = holder.getView(R.id.ivAvatarUrl);
        TextView tvRealName = holder.getView(R.id.tvRealName);
        TextView tvCompany = holder.getView(R.id.tvCompany);

        ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        LinearLayout llOrg = holder.getView(R.id.llOrg);

        TextView tvAccount = holder.getView(R.id.tvAccount);
        TextView tvJoinShowDate = holder.getView(R.id.tvJoinShowDate);
        TextView tvShowDate = holder.getView(R.id.tvShowDate);

        String settleTimestr ="";
        // Status 1 shows the settled label with getShowDate; any other value, including 0, shows
        // the expected-settlement label with getDueShowDate.
        if (bean.getSettlementStatus() == 1) {
            settleTimestr = "结算时间：";
            tvShowDate.setText(settleTimestr+bean.getShowDate());
        } else {
            settleTimestr = "预计结算时间：";
            tvShowDate.setText(settleTimestr+ bean.getDueShowDate());
        }

        tvJoinShowDate.setText(bean.getJoinShowDate());
        // The pattern "0.00" always gives two decimals and no grouping, so 5 becomes "¥5.00" and
        // 1234.5 becomes "¥1234.50".
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        tvAccount.setText("¥" +decimalFormat.format(bean.getAccount()));
        tvOrgName.setText(bean.getOrgName());
        GlobalKt.showImg(bean.getOrgUrl(), ivOrgUrl);

        tvRealName.setText(bean.getRealName());
        tvCompany.setText(bean.getCompany());
        GlobalKt.showImg(bean.getAvatarUrl(), ivAvatarUrl);

        // Both listeners are set again on every bind and capture the current bean, so a recycled
        // row opens its own organization or user.
        llOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toCirclePreViewActivity(context, bean.getOrgId());
            }
        });
        ivAvatarUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserCard(context, bean.getCreateUid(), bean.getRealName());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing when no item listener is set, and the cast relies on the Integer tag set
        // in bindData.
        if (onItemClickListner!=null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}

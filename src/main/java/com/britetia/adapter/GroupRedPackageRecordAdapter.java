/*
 * Binds each red-package receipt to a row showing the receiver's avatar, name, receive time and
 * amount. Row taps are forwarded to the inherited item listener using the position stored in the
 * root view's tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.RedPackageDetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DateUtils;

import java.util.List;

public class GroupRedPackageRecordAdapter extends BaseRecyclerViewAdapter<RedPackageDetailBean> implements View.OnClickListener {

    public GroupRedPackageRecordAdapter(Context cxt, List<RedPackageDetailBean> list, int layout) {
        super(cxt, list, layout);
    }

    @Override
    protected void bindData(BaseViewHolder holder, RedPackageDetailBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivUserImg = (ImageView) holder.getView(R.id.ivUserImg);
        TextView ivUserName = (TextView) holder.getView(R.id.ivUserName);
        TextView ivUserTime = (TextView) holder.getView(R.id.tvUserTime);
        TextView ivUserMoney = (TextView) holder.getView(R.id.ivUserMoney);
        GlobalKt.showImg(data.getReceiverUrl(), ivUserImg);
        ivUserName.setText(data.getReceiverName());
        // The stored yyyy-MM-dd HH:mm:ss value is reduced to HH:mm, so a receipt at 09:05:30 shows
        // as 09:05 and the day is dropped.
        ivUserTime.setText(DateUtils.str2Str(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        // The amount is shown as stored with the 元 suffix appended; no rounding or formatting
        // happens here.
        ivUserMoney.setText(data.getMoney() + "元");
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}

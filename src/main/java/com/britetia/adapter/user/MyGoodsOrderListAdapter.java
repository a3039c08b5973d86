/*
 * Binds each goods order to a list row, filling the buyer avatar, name, address, time, price,
 * quantity, total and status text, and routes taps to ActivityUtil screens. Tapping the row opens
 * the order detail screen, and the row links open the user card and the org preview. A delivery
 * button appears only for order status 1 and an update-receipt button only for status 2, and both
 * open the delivery screen. The row position is stored as the root view's tag so the adapter-level
 * onClick can report it to an item click listener.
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
import com.britetia.bean.GoodsOrderBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.util.List;

public class MyGoodsOrderListAdapter extends BaseRecyclerViewAdapter<GoodsOrderBean> implements View.OnClickListener{
    Context context;

    /**
     * The context is kept because every click handler below needs it to start a screen.
     */
    public MyGoodsOrderListAdapter(Context context, List<GoodsOrderBean> datalist, int rowLayout) {
        super(context, datalist, rowLayout);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final GoodsOrderBean bean, int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                ActivityUtil.toMyGoodsOrderDetailActivity(context, bean.getOrderId(), 1);
            }
        });
        // onClick casts this tag back to an Integer position.
        holder.getRootView().setTag(position);
        ImageView ivUserUrl = (ImageView) holder.getView(R.id.ivUserUrl);
        TextView tvRealName = (TextView) holder.getView(R.id.tvRealName);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
        TextView tvOrderTime = (TextView) holder.getView(R.id.tvOrderTime);
        TextView tvGoodsPrice = (TextView) holder.getView(R.id.tvGoodsPrice);
        TextView tvGoodsSize = (TextView) holder.getView(R.id.tvGoodsSize);
        TextView tvGoodsNumPrice = (TextView) holder.getView(R.id.tvGoodsNumPrice);
        TextView tvUpdateReceipt = (TextView) holder.getView(R.id.tvUpdateReceipt);
        TextView tvDelivery = (TextView) holder.getView(R.id.tvDelivery);
        LinearLayout llOpenUser = (LinearLayout) holder.getView(R.id.llOpenUser);
        LinearLayout llOpenOrg = (LinearLayout) holder.getView(R.id.llOpenOrg);

        GlobalKt.showImg(bean.getAvatarUrl(), ivUserUrl);
        tvRealName.setText(bean.getRealName());
        // Joins four fields with single spaces, so province "A", address "B", name "C" and phone
        // "D" shows as "A B C D".
        tvAddress.setText(bean.getProvinceCity() + " " + bean.getFullAddress() + " " + bean.getReceiveName() + " " + bean.getReceivePhone());
        tvOrderTime.setText(bean.getCreateTime());

        // A quantity of 3 shows as "x3", and both prices get a leading yuan sign.
        tvGoodsPrice.setText("¥" + bean.getGoodsPrice());
        tvGoodsSize.setText("x" + bean.getGoodsNum());
        tvGoodsNumPrice.setText("¥" + bean.getAmount());
        tvStatus.setText(bean.getOrderStatusTitle());
        // Both buttons are hidden before the status check because a recycled row may still show
        // the button from its previous order; any status other than 1 or 2 keeps both hidden.
        tvDelivery.setVisibility(View.GONE);
        tvUpdateReceipt.setVisibility(View.GONE);
        if (bean.getOrderStatus() == 1) {
            tvDelivery.setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus() == 2) {
            tvUpdateReceipt.setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus() == 3 || bean.getOrderStatus() == 4 || bean.getOrderStatus() == 5) {
            // no extra action for these statuses
        }

        // These listeners are set on every bind, even when the button is hidden, and each captures
        // this row's bean.
        tvDelivery.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                ActivityUtil.toGoodsOrderDeliveryActivity(context, bean.getOrderId());
            }
        });

        tvUpdateReceipt.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Unlike the delivery button, this also passes the order's stored express and
                // express code.
                ActivityUtil.toGoodsOrderDeliveryActivity(context, bean.getOrderId(), bean.getDeliveryExpress(), bean.getExpressCode());
            }
        });

        llOpenUser.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                ActivityUtil.toUserCard(context, bean.getUserId());
            }
        });

        llOpenOrg.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                ActivityUtil.toCirclePreViewActivity(context, bean.getOrgId());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }
}

/*
 * Binds each shipping address entry to a recycler row, showing the receiver's name and phone, the
 * province/city joined to the full address, and a status label only for the default entry. Each
 * row's root view sends its clicks to this adapter's own onClick. That method reads the position
 * stored as the view's tag and hands it to the base class's item-click listener when one is set. A
 * separate edit control on each row opens the add-address screen with that row's bean.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.ShippingAddressBean;
import com.britetia.utils.ActivityUtil;

import java.util.List;

public class ShippingAddressSettingAdapter extends BaseRecyclerViewAdapter<ShippingAddressBean> implements
        View.OnClickListener {
    private int type = 1;
    /**
     * Holds the same list reference that the constructor passes to the base class.
     */
    private List<ShippingAddressBean> datas;
    Context context;
    private String blackBookId;

    public ShippingAddressSettingAdapter(Context context, List<ShippingAddressBean> objectList, int layoutResId) {
        super(context, objectList, layoutResId);
        this.datas = objectList;
        this.context = context;
    }


    @Override
    protected void bindData(BaseViewHolder holder, ShippingAddressBean pm, final int position) {
        // The tag is reset on every bind because row views are recycled, so onClick always reports
        // the position currently shown rather than an earlier one.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cbCheck);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvPhone = (TextView) holder.getView(R.id.tvPhone);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
        TextView tvUpdate = (TextView) holder.getView(R.id.tvUpdate);

        tvName.setText(pm.getReceiveName());
        tvPhone.setText(pm.getReceivePhone());
        tvAddress.setText(pm.getProvinceCity()+" "+pm.getFullAddress());
        // Only a value of exactly 1 shows the label; any other value, such as 0, hides it with
        // GONE so it takes no layout space.
        if (pm.getIsDefault() == 1) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so that it captures this row's pm, and the edit
        // screen gets the entry actually displayed.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                ActivityUtil.toShippingAddressAddActivity(context,pm);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            // The cast depends on the Integer position that bindData stored in the root view's
            // tag.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

}

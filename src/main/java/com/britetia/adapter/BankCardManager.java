/*
 * Supplies the row layout and the binding for bank card items in a multi-item adapter from the
 * freelib multiitem library. getItemLayoutId names the layout to inflate, and onBindViewHolder
 * fills its logo, bank name, remark and account number from the item.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.BankCardBean;
import com.britetia.global.GlobalKt;

/**
 * Bounding T by BankCardBean lets any subtype reuse this binding.
 */
public class BankCardManager<T extends BankCardBean> extends BaseViewHolderManager<T> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_card_item;
    }

    @Override
    public void onBindViewHolder(@NonNull com.freelib.multiitem.adapter.holder.BaseViewHolder holder, @NonNull T data) {
        ImageView iv = getView(holder, R.id.iv_bank_logo);
        TextView tvBankName = getView(holder, R.id.tv_bank_name);
        TextView tvRemark = getView(holder, R.id.tv_remark);
        TextView tvBankAccount = getView(holder, R.id.tv_bank_account);
        GlobalKt.showImg(data.getBankLogo(), iv);
        tvBankName.setText(data.getBankName());
        tvRemark.setText(data.getRemark());
        tvBankAccount.setText(data.getBankAccount());
    }

}

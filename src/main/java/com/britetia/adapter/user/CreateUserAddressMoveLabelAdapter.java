/*
 * Shows address labels in a draggable list, reusing the circle post classify layout. Labels with
 * categoryType 1 are fixed: they have no delete button, their name does not respond to clicks, and
 * they get a grey background. All other labels show the delete button and register child clicks on
 * the name and the delete view.
 */
package com.britetia.adapter.user;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetia.R;
import com.britetia.bean.AddressLabelBean;

import java.util.List;

public class CreateUserAddressMoveLabelAdapter extends BaseItemDraggableAdapter<AddressLabelBean, BaseViewHolder> {

    public CreateUserAddressMoveLabelAdapter(List<AddressLabelBean> data) {
        super(R.layout.item_update_circle_post_classify_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressLabelBean item) {
        helper.setText(R.id.tvClassify, item.getCategory());
        LinearLayout llDelete = helper.getView(R.id.llDelete);
        LinearLayout rootView = helper.getView(R.id.rootView);
        if (item.getCategoryType() == 1) {
            llDelete.setVisibility(View.GONE);
            View tvClassify = helper.getView(R.id.tvClassify);
            // Row views are recycled, so a listener left over from an editable label is cleared
            // here to keep fixed labels inert.
            tvClassify.setOnClickListener(null);
            tvClassify.setClickable(false);
            rootView.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.bg_label_f2f2f2));
        } else {
            llDelete.setVisibility(View.VISIBLE);
            // These ids are reported through the library's child-click callback rather than
            // handled here.
            helper.addOnClickListener(R.id.tvClassify);
            helper.addOnClickListener(R.id.llDelete);
            rootView.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.bg_label_888888));
        }
    }

}

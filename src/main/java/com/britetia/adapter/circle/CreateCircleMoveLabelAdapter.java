/*
 * Feeds a draggable list of friend labels, each row showing its label text, and registers the
 * row's root view as a clickable child with the library's base adapter.
 */
package com.britetia.adapter.circle;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetia.R;
import com.britetia.bean.FriendsLabelBean;

import java.util.List;

public class CreateCircleMoveLabelAdapter extends BaseItemDraggableAdapter<FriendsLabelBean, BaseViewHolder> {

    public CreateCircleMoveLabelAdapter(List<FriendsLabelBean> datas) {
        super(R.layout.item_update_circle_label, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendsLabelBean datasBean) {
        holder.setText(R.id.tvLabel, datasBean.getLabel());
        holder.addOnClickListener(R.id.rootView);
    }
}

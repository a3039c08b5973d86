/*
 * Shows circle topics in a drag-capable list, binding each topic name into its row and registering
 * child clicks on the name and the delete area so that one item-child-click listener can handle
 * both.
 */
package com.britetia.adapter.circle;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetia.R;
import com.britetia.bean.CircleFriendsTopic;

import java.util.List;

/**
 * 圈子分类管理
 */
public class CirclePostClassifyManagerAdapter extends BaseItemDraggableAdapter<CircleFriendsTopic, BaseViewHolder> {
    public CirclePostClassifyManagerAdapter(List<CircleFriendsTopic> list) {
        super(R.layout.item_update_circle_post_classify_manager, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleFriendsTopic item) {
        helper.setText(R.id.tvType, item.getTopic());
        helper.addOnClickListener(R.id.tvType);
        helper.addOnClickListener(R.id.llDelete);
    }
}

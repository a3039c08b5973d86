/*
 * Binds service entries in a draggable list, showing each one's name and icon and registering a
 * child click on the info area. An edit-mode flag controls the small delete icon, which appears
 * only in edit mode and only for items whose default flag is not 1.
 */
package com.britetia.adapter.news;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetia.R;
import com.britetia.bean.MyServiceListBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class MyAppDragAdapter extends BaseItemDraggableAdapter<MyServiceListBean, BaseViewHolder> {

    private boolean isEditModel = false;

    public MyAppDragAdapter(List<MyServiceListBean> data) {
        super(R.layout.item_service_drag_list, data);
    }

    /**
     * This only stores the flag. Rows already on screen keep their old delete-icon state until
     * they are bound again.
     */
    public void setEditModel(boolean isEdit) {
        this.isEditModel = isEdit;
    }

    protected void convert(BaseViewHolder helper, MyServiceListBean data) {
        helper.setText(R.id.tvServiceName, data.getServiceName());
        helper.addOnClickListener(R.id.rl_info);
        ImageView ivServiceUrl = helper.getView(R.id.ivServiceUrl);
        ImageView imageView = helper.getView(R.id.small_delete_iv);
        GlobalKt.showImgReduce(data.getServiceIcon(), ivServiceUrl);
        if(isEditModel){
            if (data.getIsDefault() == 1) {
                imageView.setVisibility(View.GONE);
            }else{
                imageView.setVisibility(View.VISIBLE);
            }
        }else {
            imageView.setVisibility(View.GONE);
        }

    }

}

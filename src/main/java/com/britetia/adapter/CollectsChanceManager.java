/*
 * Binds one business-opportunity list item, showing the organization logo and name, a title with a
 * fixed prefix, the creation time and up to three image slots. How many slots show depends only on
 * the number of attachments, and the slots are shown or hidden but not loaded with images here.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.CollectsChanceBean;
import com.britetia.global.GlobalKt;

public class CollectsChanceManager<T extends CollectsChanceBean> extends BaseViewHolderManager<T> {

    /**
     * Holds the context passed to the constructor.
     */
    private Context mCxt;

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_business_chance_item;
    }

    public CollectsChanceManager(Context cxt) {
        this.mCxt = cxt;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T data) {
        final CollectsChanceBean bean = data;
        final TextView mTitle = getView(holder, R.id.tvChanceTitle);
        final ImageView mOrgImage = getView(holder, R.id.cpChanceOrgLogo);
        final TextView mOrgName = getView(holder, R.id.tvChanceOrgName);
        final TextView mCreateTime = getView(holder, R.id.tvChanceTime);
        final LinearLayout mImagesLL = getView(holder, R.id.llImages);
        // This early VISIBLE is overridden in both branches below, so the attachment check alone
        // decides the row's visibility.
        mImagesLL.setVisibility(View.VISIBLE);
        final ImageView mIvImage1 = getView(holder, R.id.ivImage1);
        final ImageView mIvImage2 = getView(holder, R.id.ivImage2);
        final ImageView mIvImage3 = getView(holder, R.id.ivImage3);
        // A null or empty attachment list hides the whole image row. Otherwise, one attachment
        // shows one slot, two show two, and three or more show all three.
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0){
            mImagesLL.setVisibility(View.VISIBLE);
            if (bean.getAttachments().size() == 1){
                mIvImage1.setVisibility(View.VISIBLE);
                mIvImage2.setVisibility(View.GONE);
                mIvImage3.setVisibility(View.GONE);
            } else if (bean.getAttachments().size() == 2){
                mIvImage1.setVisibility(View.VISIBLE);
                mIvImage2.setVisibility(View.VISIBLE);
                mIvImage3.setVisibility(View.GONE);
            } else {
                mIvImage1.setVisibility(View.VISIBLE);
                mIvImage2.setVisibility(View.VISIBLE);
                mIvImage3.setVisibility(View.VISIBLE);
            }
        } else {
            mImagesLL.setVisibility(View.GONE);
        }
        GlobalKt.showImg(bean.getOrgUrl() , mOrgImage);
        // Prefixes the title with a fixed label ahead of the bean's own title text.
        mTitle.setText("商机："+bean.getTitle());
        mOrgName.setText(bean.getOrgName());
        mCreateTime.setText(bean.getCreatedDateStr());
    }


}

/*
 * Forwards a click on one row's views to the adapter's static onCutSizeClick. It passes the row's
 * bean, its length text and both size icons along with the clicked view, so one shared handler
 * serves every row. All five references are fixed at construction, so each instance stays tied to
 * the row it was built for.
 */
package com.britetia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.bean.ApplyInfoBean;

/**
 * Holds the bean and views of one row and hands them, with the clicked view, to
 * SetApplyInfoAdapter.onCutSizeClick on each click.
 */
public final class SetApplyInfoAdapterClickListener implements View.OnClickListener {
    private final SetApplyInfoAdapter adapter;
    private final ApplyInfoBean applyInfoBean;
    private final TextView tvDataLength;
    private final ImageView ivCutSize;
    private final ImageView ivPlusSize;

    public SetApplyInfoAdapterClickListener(SetApplyInfoAdapter setApplyInfoAdapter, ApplyInfoBean applyInfoBean, TextView tvDataLength, ImageView ivCutSize, ImageView ivPlusSize) {
        this.adapter = setApplyInfoAdapter;
        this.applyInfoBean = applyInfoBean;
        this.tvDataLength = tvDataLength;
        this.ivCutSize = ivCutSize;
        this.ivPlusSize = ivPlusSize;
    }

    @Override
    public final void onClick(View view) {
        SetApplyInfoAdapter.onCutSizeClick(this.adapter, this.applyInfoBean, this.tvDataLength, this.ivCutSize, this.ivPlusSize, view);
    }
}

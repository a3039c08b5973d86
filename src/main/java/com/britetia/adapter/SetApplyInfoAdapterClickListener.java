package com.britetia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.bean.ApplyInfoBean;

/**
 * Holds the bean and views of one row and hands them, with the clicked view, to
 * SetApplyInfoAdapter._lambda$bindData$0 on each click.
 */
public final class SetApplyInfoAdapterClickListener implements View.OnClickListener {
    private final SetApplyInfoAdapter adapter;
    private final ApplyInfoBean applyInfoBean;
    private final TextView textView;
    private final ImageView imageView;
    private final ImageView imageView2;

    public SetApplyInfoAdapterClickListener(SetApplyInfoAdapter setApplyInfoAdapter, ApplyInfoBean applyInfoBean, TextView textView, ImageView imageView, ImageView imageView2) {
        this.adapter = setApplyInfoAdapter;
        this.applyInfoBean = applyInfoBean;
        this.textView = textView;
        this.imageView = imageView;
        this.imageView2 = imageView2;
    }

    @Override
    public final void onClick(View view) {
        SetApplyInfoAdapter._lambda$bindData$0(this.adapter, this.applyInfoBean, this.textView, this.imageView, this.imageView2, view);
    }
}

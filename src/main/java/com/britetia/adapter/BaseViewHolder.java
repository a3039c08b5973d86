/*
 * Row holder that caches child views by id, so repeated binds skip findViewById.
 */
package com.britetia.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray();
    }

    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        // A missing id caches null, which fails this check, so the lookup repeats on every call.
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return (T) view;
    }

    public View getRootView() {
        return this.itemView;
    }

}

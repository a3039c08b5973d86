// Stand-in for the MultiItem library (com.freelib.multiitem): told when a data or footer row is long-pressed.
package com.freelib.multiitem.listener;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;

public abstract class OnItemLongClickListener {
    protected abstract void onItemLongClick(BaseViewHolder holder);

    public void dispatch(BaseViewHolder holder) {
        onItemLongClick(holder);
    }
}

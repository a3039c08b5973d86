// Stand-in for the MultiItem library (com.freelib.multiitem): told when a data or footer row is tapped.
package com.freelib.multiitem.listener;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;

public abstract class OnItemClickListener {
    protected abstract void onItemClick(BaseViewHolder holder);

    public void dispatch(BaseViewHolder holder) {
        onItemClick(holder);
    }
}

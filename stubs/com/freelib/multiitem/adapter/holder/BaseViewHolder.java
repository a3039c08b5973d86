// Stand-in for the MultiItem library (com.freelib.multiitem), written from the app's calls:
// a row holder that knows the item bound to it and that item's place in the data list.
package com.freelib.multiitem.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    Object itemData;
    int itemPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Object getItemData() {
        return itemData;
    }

    /** The position in the data list (header rows not counted); a footer row gets positions after the data. */
    public int getItemPosition() {
        return itemPosition;
    }

    public void bind(Object data, int position) {
        itemData = data;
        itemPosition = position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}

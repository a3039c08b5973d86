// Stand-in for the MultiItem library (com.freelib.multiitem), written from the app's calls:
// makes and binds the rows of one data class, from the layout the subclass names.
package com.freelib.multiitem.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolderManager<T> {
    protected abstract int getItemLayoutId();

    public abstract void onBindViewHolder(BaseViewHolder holder, T data);

    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    protected <V extends View> V getView(BaseViewHolder holder, int id) {
        return holder.getView(id);
    }
}

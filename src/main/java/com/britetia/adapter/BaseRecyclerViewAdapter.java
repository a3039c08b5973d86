/*
 * Inflates mLayoutId for every row and passes each row's item and position to the subclass's
 * bindData. The listener fields are public, and the subclass or the caller uses them for row
 * clicks. A lazily made LoadDialog lets rows show progress while a request runs.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britetia.utils.widgets.LoadDialog;

import java.util.List;

/**
 * A RecyclerView adapter over one list and one item layout. Subclasses bind each row in bindData
 * and report clicks through onItemClickListner / onItemLongClickListner with the row position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * The list is held as given, not copied. A null list gives zero rows.
     */
    protected List<T> mData;
    protected int mLayoutId;
    public OnItemClickListner onItemClickListner;
    public OnItemLongClickListner onItemLongClickListner;
    /**
     * There is no setter for this listener, so it is assigned through the public field.
     */
    public OnItemChildClickLisence onItemChildClickLisence;
    /**
     * Created on the first showLoad and reused afterwards.
     */
    private LoadDialog loadDialog;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position is passed along with the item so bindData can report it to the click
        // listeners.
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected abstract void bindData(BaseViewHolder holder, T data, int position);

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
        this.onItemLongClickListner = onItemLongClickListner;
    }

    /** Shows the loading dialog while a row's request runs. */
    protected void showLoad() {
        if (loadDialog == null) {
            // The dialog is built with mContext, which must be able to show a dialog.
            loadDialog = new LoadDialog(mContext);
        }
        // The check stops a second show when several requests overlap.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    protected void closeLoad() {
        // Does nothing if showLoad was never called or the dialog is already closed.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public interface OnItemClickListner {
        void onItemClickListner(View v, int position);
    }

    /** A click on a view inside a row: the row's id and its type. */
    public interface OnItemChildClickLisence {
        void onItemClickListner(View v, String id, int type);
    }

    public interface OnItemLongClickListner {
        void onItemLongClickListner(View v, int position);
    }
}

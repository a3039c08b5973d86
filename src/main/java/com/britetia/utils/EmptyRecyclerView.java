/*
 * setAdapter moves one data observer from the old adapter to the new one. That observer,
 * setAdapter and setEmptyView all call checkIfEmpty, which makes the empty view VISIBLE at zero
 * items and GONE otherwise. Only the separate empty view changes; the list keeps its own
 * visibility.
 */
package com.britetia.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * A RecyclerView that shows its empty view while the adapter has no items and hides it otherwise.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Range changes and moves trigger no check, since they cannot change the item count.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        // With no empty view or no adapter nothing changes, so the empty view keeps the visibility
        // it had.
        if (emptyView == null || getAdapter() == null || holdsThis(emptyView)) {
            return;
        }
        emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
    }

    /** An empty view that is this list or one of its parents is never hidden, or the list would go with it. */
    private boolean holdsThis(View view) {
        ViewParent parent = this;
        while (parent != null) {
            if (parent == view) return true;
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first keeps a replaced adapter from changing this list's empty view
            // later.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}

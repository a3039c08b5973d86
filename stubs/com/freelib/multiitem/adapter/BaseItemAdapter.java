// Stand-in for the MultiItem library (com.freelib.multiitem), written from the app's calls:
// a RecyclerView adapter over a list of mixed items, each class drawn by the manager registered for it,
// with header views before the data and footer views after it.
package com.freelib.multiitem.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.freelib.multiitem.listener.OnItemClickListener;
import com.freelib.multiitem.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists header views, then data items, then footer views. A data row's view type is the index of
 * the manager registered for its class or nearest registered superclass, else an
 * IllegalStateException. Header and footer views move into a FrameLayout row, and only data and
 * footer rows get click listeners.
 */
public class BaseItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEAD = -1;
    private static final int TYPE_FOOT = -2;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<BaseViewHolderManager> managers = new ArrayList<>();
    private final List<View> headViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();
    private List<?> dataItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void register(Class<?> cls, BaseViewHolderManager manager) {
        classes.add(cls);
        managers.add(manager);
    }

    /** The adapter keeps this same list, so later changes to it show after notifyDataSetChanged. */
    public void setDataItems(List<?> items) {
        dataItems = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void removeDataItem(int position) {
        if (position >= 0 && position < dataItems.size()) dataItems.remove(position);
    }

    public void addHeadView(View view) {
        headViews.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        footViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headViews.size() + dataItems.size() + footViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headViews.size()) return TYPE_HEAD;
        int dataPosition = position - headViews.size();
        if (dataPosition >= dataItems.size()) return TYPE_FOOT;
        return managerIndex(dataItems.get(dataPosition).getClass());
    }

    private int managerIndex(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            int index = classes.indexOf(c);
            if (index >= 0) return index;
        }
        throw new IllegalStateException("No manager registered for " + cls.getName());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD || viewType == TYPE_FOOT) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        return managers.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        int dataPosition = position - headViews.size();
        if (viewType == TYPE_HEAD || viewType == TYPE_FOOT) {
            // One header, three items, one footer: position 4 gives dataPosition 3, past the data,
            // so footer 3 - 3 = 0 shows.
            View view = viewType == TYPE_HEAD ? headViews.get(position) : footViews.get(dataPosition - dataItems.size());
            FrameLayout box = (FrameLayout) holder.itemView;
            if (box.getChildCount() == 0 || box.getChildAt(0) != view) {
                box.removeAllViews();
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                box.addView(view);
            }
            holder.bind(null, dataPosition);
        } else {
            Object data = dataItems.get(dataPosition);
            holder.bind(data, dataPosition);
            managers.get(viewType).onBindViewHolder(holder, data);
        }
        if (viewType == TYPE_HEAD) return;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.dispatch(holder);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener == null) return false;
            onItemLongClickListener.dispatch(holder);
            return true;
        });
    }
}

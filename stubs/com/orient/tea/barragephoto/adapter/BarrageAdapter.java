// Stand-in for the barrage library (com.orient.tea.barragephoto), written from the app's calls: holds
// the items still to fly across a BarrageView and makes each item's view through the subclass
// (getItemLayout, onCreateViewHolder) and its holder's onBind.
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.LinkedList;
import java.util.List;

public abstract class BarrageAdapter<T> {
    /** Told when a flying item is tapped (when the view's options allow clicks). */
    public interface AdapterListener<T> {
        void onItemClick(BarrageViewHolder<T> holder, T data);
    }

    public abstract static class BarrageViewHolder<T> {
        public final View itemView;
        T data;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected abstract void onBind(T data);
    }

    private final AdapterListener<T> listener;
    private final Context context;
    private final LinkedList<T> queue = new LinkedList<>();
    private BarrageView barrageView;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public abstract int getItemLayout(T t);

    public abstract BarrageViewHolder<T> onCreateViewHolder(View itemView, int position);

    public void addList(List<T> list) {
        if (list == null) return;
        queue.addAll(list);
        if (barrageView != null) barrageView.start();
    }

    public void setBarrageView(BarrageView barrageView) {
        this.barrageView = barrageView;
    }

    /** The next item to fly, or null when none is waiting. */
    public T next() {
        return queue.poll();
    }

    /** Puts an item that has flown back at the end, for a view that repeats. */
    public void requeue(T data) {
        queue.add(data);
    }

    public BarrageViewHolder<T> createHolder(ViewGroup parent, T data) {
        View view = LayoutInflater.from(context).inflate(getItemLayout(data), parent, false);
        BarrageViewHolder<T> holder = onCreateViewHolder(view, 0);
        holder.data = data;
        holder.onBind(data);
        if (listener != null) view.setOnClickListener(v -> listener.onItemClick(holder, data));
        return holder;
    }
}

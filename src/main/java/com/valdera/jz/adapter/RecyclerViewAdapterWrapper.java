/*
 * Presents the rows of another RecyclerView adapter as this adapter's own. Calls from the
 * RecyclerView go straight to the wrapped adapter with positions unchanged. The wrapped adapter's
 * change notifications come back through an observer registered in the constructor and are re-sent
 * shifted by getWrappedOffset.
 */
package com.valdera.jz.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps an adapter: every call is handed on to it, and its change notifications are handed on to
 * this adapter's observers, at the positions its rows have in this adapter.
 */
public class RecyclerViewAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw type, so the holders it creates can be passed back to it; that is why the calls below
     * are unchecked.
     */
    private final RecyclerView.Adapter wrapped;

    public RecyclerViewAdapterWrapper(@NonNull RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        // Each notification is re-sent with its positions moved by the offset. With an offset of
        // 2, an insert of 3 rows at wrapped position 0 goes out as an insert of 3 rows at 2.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh names no positions, so it needs no offset.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(getWrappedOffset() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(getWrappedOffset() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(getWrappedOffset() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(getWrappedOffset() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only the two positions are passed on: notifyItemMoved moves one row, and
                // RecyclerView's own notifyItemMoved reports moves with an itemCount of 1.
                notifyItemMoved(getWrappedOffset() + fromPosition, getWrappedOffset() + toPosition);
            }
        });
    }

    /** The position of the wrapped adapter's first row in this adapter: past the rows put before it. */
    protected int getWrappedOffset() {
        // With no rows before the wrapped ones, wrapped position 3 is position 3 here too.
        return 0;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions reach the wrapped adapter unshifted, which lines up only while the offset is
        // 0. A subclass with a nonzero offset must map them itself, here and in getItemViewType
        // and getItemId.
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrapped.onViewRecycled(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrapped.onFailedToRecycleView(holder);
    }
}

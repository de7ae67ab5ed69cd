/*
 * Selected positions live in a HashSet, so the selected count is simply the set size.
 * toggleSelected is the only method that changes the set. It asks isItemSelectable first, flips
 * the position, and calls notifyItemChanged. That rebind reaches onBindViewHolder, which sets the
 * row's activated state from the set. Last, it reports the new count to the listener, if one is
 * set.
 */
package com.valdera.jz.widgets;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter base for drag selection: keeps the selected positions, marks their rows activated and
 * reports the selected count to its SelectionListener. Subclasses say which positions may be
 * selected.
 */
public abstract class DragSelectRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SelectionListener {
        void onDragSelectionChanged(int count);
    }

    private final Set<Integer> selected = new HashSet<>();
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Whether the position is a row of this adapter. It never asks isItemSelectable, because
     * subclasses may answer isItemSelectable with this method.
     */
    public boolean isSelectable(int position) {
        return position >= 0 && position < getItemCount();
    }

    /**
     * This is the gate toggleSelected checks first; a position it refuses changes nothing, redraws
     * nothing and notifies no one.
     */
    protected abstract boolean isItemSelectable(int position);

    public void toggleSelected(int position) {
        if (!isItemSelectable(position)) {
            return;
        }
        // remove returns false only when the position was not selected, and only then is it added,
        // so one call always flips the state.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyItemChanged(position);
        if (selectionListener != null) {
            selectionListener.onDragSelectionChanged(selected.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setActivated(selected.contains(position));
    }
}

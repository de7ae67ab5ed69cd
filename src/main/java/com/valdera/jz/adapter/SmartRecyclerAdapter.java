/*
 * Wraps another adapter and adds an optional header at position 0 and an optional footer at the
 * last position. When a header is present, every wrapped position is shifted by one, both for view
 * types and for binding. The offset is also reported to the base class through getWrappedOffset.
 * The header and footer fill the full row width under GridLayoutManager, through a span lookup set
 * when the adapter is attached, and under StaggeredGridLayoutManager, through full-span layout
 * params. Their holders are built around the stored views and are never bound.
 */
package com.valdera.jz.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class SmartRecyclerAdapter extends RecyclerViewAdapterWrapper {


    /**
     * Negative codes, so the wrapped adapter must not use -1 or -2 as its own view types.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;
    private View headerView;
    private View footerView;
    private RecyclerView.LayoutManager layoutManager;

    public SmartRecyclerAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * Keeps a single header; a new call replaces the previous one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.getWrappedAdapter().notifyDataSetChanged();
    }

    public void removeHeaderView() {
        this.headerView = null;
        this.getWrappedAdapter().notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        this.getWrappedAdapter().notifyDataSetChanged();
    }

    public void removeFooterView() {
        footerView = null;
        getWrappedAdapter().notifyDataSetChanged();
    }

    /**
     * Only grid managers get a lookup. With 3 spans, a header, 5 items and a footer, the count is
     * 7: positions 0 and 6 span 3 and the rest span 1.
     */
    private void applySpanSizeLookup(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean header = position == 0 && hasHeader();
                    boolean footer = position == getItemCount() - 1 && hasFooter();
                    if (footer || header) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    @Override
    protected int getWrappedOffset() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Read only at attach time, so if the RecyclerView has no layout manager yet, no span
        // lookup is installed and this stays null.
        layoutManager = recyclerView.getLayoutManager();
        applySpanSizeLookup(layoutManager);
    }


    @Override
    public int getItemCount() {
        // For example, 5 wrapped items with both a header and a footer give 7.
        return super.getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With 0 wrapped items and both views set, the count is 2:
        // position 0 is the header and position 1 the footer.
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With a header, position 3 maps to wrapped position 2.
        int adjPosition = hasHeader() ? position - 1 : position;
        return super.getItemViewType(adjPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == TYPE_HEADER) {
            v = headerView;

        } else if (viewType == TYPE_FOOTER) {
            v = footerView;
        }

        if (v != null) {
            // Copies the view's width and height into full-span params, or uses match_parent by
            // wrap_content when it has none; other managers leave the params alone.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams params = null;
                if (lp != null) {
                    params = new StaggeredGridLayoutManager.LayoutParams(lp.width, lp.height);
                } else {
                    params = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.setFullSpan(true);
                v.setLayoutParams(params);
            }
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(v) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header and footer are fixed views with no data, so only wrapped rows are bound, with
        // the header shift removed.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        int adjPosition = hasHeader() ? position - 1 : position;
        super.onBindViewHolder(holder, adjPosition);
    }
}

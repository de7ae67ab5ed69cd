/*
 * Checks SmartRecyclerAdapter, which wraps another adapter with an optional header at position 0
 * and an optional footer at the end. Rows is a fixed inner adapter of three items that records the
 * positions it is asked to bind, which makes the position offset visible: with a header, wrapper
 * positions 1 to 3 map to inner positions 0 to 2. The first test covers counts, view types, grid
 * span sizes, binding and removing the header. The second covers how the inner adapter's change
 * notifications are passed on, shifted, to the wrapper's observers.
 */
package com.valdera.jz.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartRecyclerAdapterTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Three rows of view type 7 that remember which positions they were asked to bind. */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> bound = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The empty anonymous subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return 7;
        }
    }

    @Test
    public void headerAndFooterFrameTheWrappedRows() {
        Rows rows = new Rows();
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(rows);
        View header = new View(ctx);
        adapter.setHeaderView(header);
        adapter.setFooterView(new View(ctx));

        // Three rows plus a header plus a footer make 5 items.
        assertEquals(5, adapter.getItemCount());
        assertEquals(SmartRecyclerAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(7, adapter.getItemViewType(1));
        assertEquals(SmartRecyclerAdapter.TYPE_FOOTER, adapter.getItemViewType(4));

        RecyclerView list = new RecyclerView(ctx);
        GridLayoutManager grid = new GridLayoutManager(ctx, 3);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        // On a three-column grid, the header and footer span all 3 columns while a row takes 1;
        // this depends on the wrapper installing its span lookup when it is attached.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(4));

        // The header holder wraps the very View that was passed to setHeaderView.
        RecyclerView.ViewHolder headerHolder = adapter.onCreateViewHolder(list, SmartRecyclerAdapter.TYPE_HEADER);
        assertSame(header, headerHolder.itemView);
        adapter.onBindViewHolder(headerHolder, 0);
        // Wrapper position 3 minus the single header is inner position 2, which is the only
        // position Rows records, so binding the header reaches the inner adapter not at all.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(list, 7), 3);
        assertEquals(List.of(2), rows.bound);

        adapter.removeHeaderView();
        // Without the header there are 3 rows plus the footer, which makes 4, and position 0 is a
        // row again.
        assertEquals(4, adapter.getItemCount());
        assertEquals(7, adapter.getItemViewType(0));
    }

    @Test
    public void wrappedNotificationsReachTheWrappersObserversPastTheHeader() {
        Rows rows = new Rows();
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(rows);
        List<String> seen = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                seen.add("changed");
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                seen.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                seen.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                seen.add("removed " + start + "+" + count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                seen.add("moved " + from + ">" + to);
            }
        });

        // Each set call is expected to fire a full change, which gives the two leading "changed"
        // entries.
        adapter.setHeaderView(new View(ctx));
        adapter.setFooterView(new View(ctx));
        // Every inner position is shifted up by one for the header: changed 0 becomes 1+1,
        // inserted at 1 for 2 becomes 2+2, removed 0 becomes 1+1, and moved 2 to 0 becomes 3 to 1.
        rows.notifyItemChanged(0);
        rows.notifyItemRangeInserted(1, 2);
        rows.notifyItemRemoved(0);
        rows.notifyItemMoved(2, 0);

        assertSame(rows, adapter.getWrappedAdapter());
        assertEquals(List.of("changed", "changed", "changed 1+1", "inserted 2+2", "removed 1+1", "moved 3>1"), seen);
    }
}

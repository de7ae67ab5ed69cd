/*
 * Drives LaunchpadAdapters directly, with no RecyclerView around it. It checks that addItem
 * inserts ahead of the trailing AddAppButton and that a long press shows delete buttons once the
 * holders are bound again. It also checks that move, replace and remove edit the list in the
 * expected order.
 */
package com.valdera.jz.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.valdera.jz.bean.AddAppButton;
import com.valdera.jz.bean.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchpadAdaptersTest {
    private static AppData app(String name) {
        AppData data = new AppData();
        data.name = name;
        return data;
    }

    @Test
    public void itemsAreAddedBeforeTheAddButtonMovedReplacedRemovedAndALongPressShowsTheDeleteButtons() {
        LaunchpadAdapters adapter = new LaunchpadAdapters(RuntimeEnvironment.getApplication());
        AppData a = app("A"), b = app("B");
        AddAppButton add = new AddAppButton();
        adapter.setApps(new ArrayList<>(Arrays.asList(a, add)));
        adapter.addItem(b);
        assertEquals(Arrays.asList(a, b, add), adapter.getApps());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        LaunchpadAdapters.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        LaunchpadAdapters.ViewHolder last = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals(View.GONE, first.deleteButton.getVisibility());
        first.iconView.performLongClick();
        // The holder at position 0 is bound again after the long press, before its delete button
        // is checked. Position 2 holds the AddAppButton, and its delete button stays hidden.
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(last, 2);
        assertEquals(View.VISIBLE, first.deleteButton.getVisibility());
        assertEquals(View.GONE, last.deleteButton.getVisibility());

        AppData c = app("C");
        // Worked trace: [a, b, add] becomes [b, a, add] after moving 0 to 1, then [c, a, add]
        // after replacing index 0, then [c, add] once a is removed.
        adapter.moveItem(0, 1);
        adapter.replaceItem(0, c);
        adapter.removeItem(a);
        assertEquals(Arrays.asList(c, add), adapter.getApps());
    }
}

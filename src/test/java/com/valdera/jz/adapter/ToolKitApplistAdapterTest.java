/*
 * Checks that ToolKitApplistAdapter shows AppData names and keeps long ones to one ellipsized
 * line. The two names sit on either side of the four-character limit named by the test: two
 * characters leave the line count unlimited, and seven characters get a single line ending in an
 * ellipsis. A null list is expected to count as empty.
 */
package com.valdera.jz.adapter;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.valdera.jz.bean.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolKitApplistAdapterTest {

    private static AppData app(String name) {
        AppData data = new AppData();
        data.name = name;
        return data;
    }

    @Test
    public void namesLongerThanFourCharsStayOnOneEllipsizedLine() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ToolKitApplistAdapter adapter = new ToolKitApplistAdapter(parent.getContext(),
                List.of(app("微信"), app("腾讯视频极速版")));
        assertEquals(2, adapter.getItemCount());

        // Holders are built directly by the adapter against a plain FrameLayout, with no
        // RecyclerView, using view type 0.
        ToolKitApplistAdapter.ViewHolder shortName = adapter.newViewHolder(parent, 0);
        adapter.bindItem(shortName, 0);
        ToolKitApplistAdapter.ViewHolder longName = adapter.newViewHolder(parent, 0);
        adapter.bindItem(longName, 1);

        assertEquals("微信", shortName.nameView.getText().toString());
        // Integer.MAX_VALUE is what a TextView reports when no line limit is set, so the short
        // name gets no limit.
        assertEquals(Integer.MAX_VALUE, shortName.nameView.getMaxLines());
        assertEquals("腾讯视频极速版", longName.nameView.getText().toString());
        assertEquals(1, longName.nameView.getMaxLines());
        assertEquals(TextUtils.TruncateAt.END, longName.nameView.getEllipsize());
        assertEquals(0, new ToolKitApplistAdapter(parent.getContext(), null).getItemCount());
    }
}

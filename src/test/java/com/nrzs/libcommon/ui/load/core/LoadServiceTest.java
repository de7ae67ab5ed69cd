/*
 * Checks the load-state layer that PJBaseActivity hands out through getLoadService. Screen sets a
 * bare TextView as its content and counts reload clicks. The first test walks through the loading,
 * error and content states by inspecting the content view's parent. The second expects showState
 * with the timeout callback to be refused, because the app's own setup registers no such state.
 */
package com.nrzs.libcommon.ui.load.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nrzs.base.veiw.load.ErrorCallback;
import com.nrzs.base.veiw.load.TimeoutCallback;
import com.valdera.jz.ui.base.PJBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.LoadCallback;

@RunWith(RobolectricTestRunner.class)
public class LoadServiceTest {

    /**
     * Minimal activity: the base class supplies getLoadService, and passing the screen itself as
     * the listener routes state-view clicks into reloads.
     */
    public static class Screen extends PJBaseActivity implements LoadCallback.OnReloadListener {
        TextView content;
        int reloads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            setContentView(content);
        }

        @Override
        public void onReload(View v) {
            reloads++;
        }
    }

    @Test
    public void loadingFirstThenErrorReloadsThenContent() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        LoadService service = screen.getLoadService(screen);
        // The load layer is expected to put the content into a wrapper layout whose child 0 is the
        // hidden content and whose child 1 is the current state view.
        ViewGroup layout = (ViewGroup) screen.content.getParent();
        assertEquals(View.GONE, screen.content.getVisibility());
        assertTrue(layout.getChildAt(1) instanceof ProgressBar);

        service.showState(ErrorCallback.class);
        // Still two children, so the error view replaces the progress bar rather than stacking on
        // top of it.
        assertEquals(2, layout.getChildCount());
        layout.getChildAt(1).performClick();
        assertEquals(1, screen.reloads);

        service.showContent();
        // showContent drops the state view, leaving only the content, and makes the content
        // visible again.
        assertEquals(1, layout.getChildCount());
        assertEquals(View.VISIBLE, screen.content.getVisibility());
    }

    /** App commits a second setup without the timeout state, and the last setup stands. */
    @Test(expected = IllegalArgumentException.class)
    public void appStartLeavesNoTimeoutState() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.getLoadService(screen).showState(TimeoutCallback.class);
    }
}

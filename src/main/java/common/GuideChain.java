/*
 * Built fluently with with, tag, setAutoShow and addOverlay, then started with show. Each overlay
 * is added full size to the activity's content frame. Its click listener removes it and calls
 * showFrom with the next index, so only one overlay is up at a time. The chain ends once the index
 * passes the list. With auto show off, show checks and marks the tag in Once before anything
 * appears.
 */
package common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * Guide overlays shown in turn over an activity's content; a tap on one closes it and shows the
 * next. With auto show off, the guide of a tag is shown only the first time.
 */
public class GuideChain {
    private final Activity activity;
    private final List<OverlayBuilder> overlays = new ArrayList<>();
    private String tag;
    private boolean autoShow = true;

    private GuideChain(Activity activity) {
        this.activity = activity;
    }

    public static GuideChain with(Activity activity) {
        return new GuideChain(activity);
    }

    public GuideChain tag(String tag) {
        this.tag = tag;
        return this;
    }

    public GuideChain setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        return this;
    }

    public GuideChain addOverlay(OverlayBuilder overlay) {
        overlays.add(overlay);
        return this;
    }

    public void show() {
        if (!autoShow) {
            if (Once.beenDone(tag)) {
                return;
            }
            // The mark is set before the first overlay is added, so the tag counts as done even if
            // the user leaves before closing the overlays.
            Once.markDone(tag);
        }
        showFrom(0);
    }

    private void showFrom(final int index) {
        // This also covers an empty list, where show adds nothing.
        if (index >= overlays.size()) {
            return;
        }
        // android.R.id.content is the frame holding the activity's layout, so each overlay covers
        // the whole layout.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View view = overlays.get(index).createView(activity);
        view.setOnClickListener(v -> {
            content.removeView(view);
            showFrom(index + 1);
        });
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

/*
 * Wraps a content view in a FrameLayout that takes its place, so at most one state view lies over
 * it: child 0 is always the content and child 1, when present, the state view. showState swaps in
 * a fresh view from the matching callback and hides the content, and showContent removes that view
 * and shows the content again.
 */
package com.nrzs.libcommon.ui.load.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import common.LoadCallback;

/**
 * A screen's content under the load-state kit: shows one state view over it, or the content.
 */
public class LoadService {
    private final FrameLayout layout;
    private final View content;
    private final List<LoadCallback> callbacks;
    private final LoadCallback.OnReloadListener listener;

    LoadService(View content, List<LoadCallback> callbacks, LoadCallback.OnReloadListener listener) {
        this.content = content;
        this.callbacks = callbacks;
        this.listener = listener;
        // The frame goes in at the content's old index with its old layout params, so the parent
        // lays it out where the content was.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        layout = new FrameLayout(content.getContext());
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(layout, index, params);
    }

    public void showState(Class<? extends LoadCallback> state) {
        for (LoadCallback callback : callbacks) {
            // Callbacks are matched by exact class, so a subclass of state does not match.
            if (callback.getClass() != state) continue;
            removeStateView();
            View view = callback.onCreateView(layout.getContext());
            if (callback.offersReload() && listener != null) {
                view.setOnClickListener(v -> listener.onReload(v));
            }
            content.setVisibility(View.GONE);
            layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        // Reached only when no registered callback has that class, and nothing on screen has
        // changed by then.
        throw new IllegalArgumentException("No callback registered: " + state.getName());
    }

    public void showContent() {
        removeStateView();
        content.setVisibility(View.VISIBLE);
    }

    private void removeStateView() {
        if (layout.getChildCount() > 1) {
            layout.removeViewAt(1);
        }
    }
}

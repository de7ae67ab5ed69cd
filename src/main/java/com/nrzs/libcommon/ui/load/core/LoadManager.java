/*
 * Keeps one app-wide set of state callbacks and a default state, filled by a Builder's commit, and
 * wraps an activity's content in a LoadService that uses them. commit swaps in the builder's own
 * list rather than a copy, so services registered earlier keep the list they were given.
 */
package com.nrzs.libcommon.ui.load.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import common.LoadCallback;

/**
 * Holds the state callbacks the app registers at start and puts a screen's content under them.
 */
public class LoadManager {
    private static final LoadManager DEFAULT = new LoadManager();
    private List<LoadCallback> callbacks = new ArrayList<>();
    private Class<? extends LoadCallback> defaultCallback;

    public static LoadManager getDefault() {
        return DEFAULT;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** Wraps the activity's content view; the default state shows first. */
    public LoadService register(Activity activity, LoadCallback.OnReloadListener listener) {
        // Child 0 of the content frame is the view set by setContentView, so this must run after
        // it; before that it is null and LoadService fails on it.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        LoadService service = new LoadService(content, callbacks, listener);
        // With no default set, the content stays visible until a state is shown.
        if (defaultCallback != null) {
            service.showState(defaultCallback);
        }
        return service;
    }

    public static class Builder {
        private final List<LoadCallback> callbacks = new ArrayList<>();
        private Class<? extends LoadCallback> defaultCallback;

        public Builder addCallback(LoadCallback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends LoadCallback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Replaces the app-wide setup with this one. */
        public void commit() {
            DEFAULT.callbacks = callbacks;
            DEFAULT.defaultCallback = defaultCallback;
        }
    }
}

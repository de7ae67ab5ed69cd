/*
 * Gives every screen a way to put its content under LoadManager's default state callbacks.
 */
package com.valdera.jz.ui.base;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.nrzs.libcommon.ui.load.core.LoadManager;
import com.nrzs.libcommon.ui.load.core.LoadService;

import common.LoadCallback;

/**
 * Base of the app's screens.
 */
public class PJBaseActivity extends AppCompatActivity {

    /**
     * Puts the activity's content under the load-state kit; an activity that is a reload listener
     * gets the error view's reload clicks.
     */
    public LoadService getLoadService(Activity activity) {
        // Null when the activity does not implement the listener, in which case LoadService sets
        // no click listener on state views. Call this after setContentView, as
        // LoadManager.register requires.
        LoadCallback.OnReloadListener listener = activity instanceof LoadCallback.OnReloadListener
                ? (LoadCallback.OnReloadListener) activity : null;
        return LoadManager.getDefault().register(activity, listener);
    }
}

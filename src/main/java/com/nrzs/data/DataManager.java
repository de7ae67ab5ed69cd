/*
 * Holds the Application context and the channel string for the whole process. Both stay null until
 * init runs, so callers such as UserSession.getDeviceId and XPreRequest depend on init running
 * first.
 */
package com.nrzs.data;

import android.app.Application;
import android.content.Context;

/** Holds the application context and channel for the data layer. */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private Context context;
    private String channel;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Storing the Application rather than an Activity keeps the saved context valid after screens
     * close.
     */
    public void init(Application app, String channel) {
        this.context = app;
        this.channel = channel;
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }
}

/*
 * Stand-in for the download library's display helper (com.kaopu.download.abst.ADownloadDisplayHelper):
 * a registered helper hears, on the main thread, each state of the downloads its view follows.
 */
package com.kaopu.download.abst;

import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ADownloadDisplayHelper {
    private static final List<ADownloadDisplayHelper> RECEIVERS = new CopyOnWriteArrayList<>();
    private final IDownloadView<?> view;

    public ADownloadDisplayHelper(IDownloadView<?> view) {
        this.view = view;
    }

    public void registerDownloadReceiver() {
        RECEIVERS.add(this);
    }

    public void unregisterDownloadReceiver() {
        RECEIVERS.remove(this);
    }

    /** Main thread: a download reached state. */
    public static void dispatch(BaseDownloadInfo info, State state) {
        for (ADownloadDisplayHelper helper : RECEIVERS) {
            if (helper.view.checkDownloadState(info)) {
                helper.setDownloadInfo(info);
                helper.display(state);
            }
        }
    }

    public void display(State state) {
        switch (state) {
            case WAIT: onDownloadWaitDisplay(); break;
            case CONNECTING: onDownloadConnectDisplay(); break;
            case DOWNLOADING: onDownloadingDisplay(); break;
            case DOWNLOADED: onDownloadedDisplay(); break;
            case PAUSING: onDownloadPausingDisplay(); break;
            case PAUSED: onDownloadPausedDisplay(); break;
            case FAILED: onDownloadFailedDisplay(); break;
            default: onDownloadNoneDisplay();
        }
    }

    public abstract BaseDownloadInfo getDownloadInfo();

    public abstract void setDownloadInfo(BaseDownloadInfo info);

    public abstract void onDownloadConnectDisplay();

    public abstract void onDownloadWaitDisplay();

    public abstract void onDownloadingDisplay();

    public abstract void onDownloadNewDisplay();

    public abstract void onDownloadedDisplay();

    public abstract void onDownloadPausingDisplay();

    public abstract void onDownloadPausedDisplay();

    public abstract void onDownloadCancelingDisplay();

    public abstract void onDownloadFailedDisplay();

    public abstract void onDownloadNoneDisplay();
}

/*
 * Stand-in for the download library's download (com.kaopu.download.kernel.BaseDownloadInfo): a
 * real HTTP download of its URL to saveDir + saveName, one download at a time, each state told to
 * the registered display helpers on the main thread.
 */
package com.kaopu.download.kernel;

import android.os.Handler;
import android.os.Looper;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.abst.ADownloadDisplayHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseDownloadInfo {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String identification, url, saveDir, saveName;
    private volatile State state = State.NONE;
    private volatile long dSize, fSize;
    private volatile boolean pauseRequested;

    public BaseDownloadInfo(String identification, String url, String saveDir, String saveName) {
        this.identification = identification;
        this.url = url;
        this.saveDir = saveDir;
        this.saveName = saveName;
    }

    /** Queues the download (again, from the start). */
    public void start() {
        pauseRequested = false;
        setState(State.WAIT);
        QUEUE.execute(this::download);
    }

    public void pause() {
        pauseRequested = true;
        setState(State.PAUSING);
    }

    private void download() {
        if (pauseRequested) {
            setState(State.PAUSED);
            return;
        }
        setState(State.CONNECTING);
        File file = new File(saveDir, saveName);
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + conn.getResponseCode());
            fSize = conn.getContentLengthLong();
            dSize = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long shown = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (pauseRequested) {
                        setState(State.PAUSED);
                        return;
                    }
                    out.write(buffer, 0, n);
                    dSize += n;
                    long percent = fSize > 0 ? dSize * 100 / fSize : dSize;
                    if (percent != shown) {
                        shown = percent;
                        setState(State.DOWNLOADING);
                    }
                }
            }
            setState(State.DOWNLOADED);
        } catch (IOException e) {
            setState(State.FAILED);
        }
    }

    private void setState(State s) {
        state = s;
        MAIN.post(() -> ADownloadDisplayHelper.dispatch(this, s));
    }

    public void display(ADownloadDisplayHelper helper) {
        helper.display(state);
    }

    public BaseDownloadStateFactory.DownloadState getState() {
        return new BaseDownloadStateFactory.DownloadState(state);
    }

    public String getIdentification() {
        return identification;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getSaveName() {
        return saveName;
    }

    public long getdSize() {
        return dSize;
    }

    public long getfSize() {
        return fSize;
    }
}

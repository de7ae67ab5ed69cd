/* Stand-in for the download library's states (com.kaopu.download.BaseDownloadStateFactory). */
package com.kaopu.download;

public class BaseDownloadStateFactory {
    public enum State { NONE, WAIT, CONNECTING, DOWNLOADING, DOWNLOADED, PAUSING, PAUSED, FAILED }

    /** A download's state at one moment. */
    public static class DownloadState {
        private final State state;

        public DownloadState(State state) {
            this.state = state;
        }

        public State getState() {
            return state;
        }
    }
}

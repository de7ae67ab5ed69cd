/*
 * One shared instance: record drops the package's entry from DownloadManager, and the save path
 * that finishTask returns is discarded.
 */
package common;

/** Told of each package installed into the engine from a download: its download task is over. */
public class AppTracker {
    private static final AppTracker INSTANCE = new AppTracker();

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    public void record(String packageName) {
        DownloadManager.getInstance().finishTask(packageName);
    }
}

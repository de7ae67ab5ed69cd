/*
 * One shared map from package name to APK save path records which packages have a download asked
 * for. AppTracker removes a package's entry once that package is installed.
 */
package common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The APK downloads asked for: package name to the APK's save path. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * ConcurrentHashMap lets callers on different threads add, test and remove entries. A second
     * addTask for the same package replaces its path. Null names or paths throw
     * NullPointerException.
     */
    private final Map<String, String> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addTask(String packageName, String apkPath) {
        tasks.put(packageName, apkPath);
    }

    public boolean hasTask(String packageName) {
        return tasks.containsKey(packageName);
    }

    /** The task of a package whose download is over; its save path, or null. */
    public String finishTask(String packageName) {
        return tasks.remove(packageName);
    }
}

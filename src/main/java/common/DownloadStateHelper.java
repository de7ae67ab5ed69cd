/*
 * Holds the tile's download view and the download record bound to it. onClick reads the current
 * state from the view and calls pause or start on the bound record.
 */
package common;

import com.kaopu.download.intf.IDownloadView;
import com.valdera.jz.download.bean.MyApkDownloadInfo;

/** Takes a tile's download its next step on a click: pause it while it runs, else start it. */
public class DownloadStateHelper {
    private final IDownloadView<?> view;
    private MyApkDownloadInfo info;

    public DownloadStateHelper(IDownloadView<?> view) {
        this.view = view;
    }

    /**
     * Must be called before any click that lands in a pause or start state, since those branches
     * use the bound record.
     */
    public void bind(MyApkDownloadInfo info) {
        this.info = info;
    }

    public void onClick() {
        switch (view.getState()) {
            case WAIT:
            case CONNECTING:
            case DOWNLOADING:
                info.pause();
                break;
            case NONE:
            case PAUSED:
            case FAILED:
                info.start();
                break;
            // Any state not listed leaves the download as it is.
            default:
        }
    }
}

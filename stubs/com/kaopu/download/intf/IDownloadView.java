/* Stand-in for the download library's view contract (com.kaopu.download.intf.IDownloadView). */
package com.kaopu.download.intf;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.kernel.BaseDownloadInfo;

public interface IDownloadView<T extends BaseDownloadInfo> {
    /** Whether this view follows that download. */
    boolean checkDownloadState(BaseDownloadInfo info);

    void setDownloadInfo(BaseDownloadInfo info);

    T getDownloadInfo();

    BaseDownloadStateFactory.State getState();

    void cancel();

    void pause();
}

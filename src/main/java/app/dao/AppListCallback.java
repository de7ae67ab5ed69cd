/*
 * Receives the two loaded lists: device apps as AppInfo and engine apps as AppData.
 */
package app.dao;

import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;

import java.util.List;

/** Where the app loader's lists arrive. */
public interface AppListCallback {
    void onAppInfoLoaded(List<AppInfo> appInfos);

    void onAppDataLoaded(List<AppData> appDatas);
}

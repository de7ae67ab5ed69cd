/*
 * Same shape as XHotListInfo: getList returns the stored AppInfo list itself.
 */
package com.nrzs.data.xandroid.bean;

import java.util.List;

public class XToolBoxListInfo {
    public List<AppInfo> AppList;

    public List<AppInfo> getList() {
        return AppList;
    }
}

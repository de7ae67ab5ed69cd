/*
 * Stand-in for the virtual engine's beauty bridge (com.lody.virtual.my.MeiYanManager), which
 * carries the beauty menu between the host and the beauty plugin inside a virtual app. There is no
 * plugin here: it holds no beauty or prop items, and it logs the items the user picks.
 */
package com.lody.virtual.my;

import android.content.Context;

import com.lody.virtual.helper.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public enum MeiYanManager {
    INSTANCE;

    public void init(Context context) {
    }

    public void sendMYCollect(int item) {
        VLog.d("meiyan", "collect " + item);
    }

    public List<String> getXbeautyinfo(int type) {
        return new ArrayList<>();
    }

    public List<String> getxPropInfo(int type) {
        return new ArrayList<>();
    }
}

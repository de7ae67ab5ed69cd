/*
 * A wrapper whose one list field is what UserSession.getSdkMenuInfos returns.
 */
package com.nrzs.data.xandroid.bean;

import java.util.ArrayList;

public class SDKMenuInfolist {
    public ArrayList<SDKMenuInfo> SDKMenuInfo;
}

/*
 * The timeout state: centered text saying loading timed out; offersReload is not overridden here.
 */
package com.nrzs.base.veiw.load;

import android.content.Context;
import android.view.View;

import common.LoadCallback;

/**
 * The timed-out state.
 */
public class TimeoutCallback extends LoadCallback {
    @Override
    public View onCreateView(Context context) {
        return centeredText(context, "加载超时");
    }
}

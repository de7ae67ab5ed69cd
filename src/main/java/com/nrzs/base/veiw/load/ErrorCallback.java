/*
 * The error state view with centered text asking for a tap to retry; offersReload returning true
 * marks it as the state whose click reloads.
 */
package com.nrzs.base.veiw.load;

import android.content.Context;
import android.view.View;

import common.LoadCallback;

/**
 * The error state: a click on it reloads.
 */
public class ErrorCallback extends LoadCallback {
    @Override
    public View onCreateView(Context context) {
        return centeredText(context, "加载失败，点击重试");
    }

    @Override
    public boolean offersReload() {
        return true;
    }
}

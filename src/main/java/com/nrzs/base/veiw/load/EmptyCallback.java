/*
 * The empty state view: centered text saying there is no data yet, built with LoadCallback's
 * centeredText.
 */
package com.nrzs.base.veiw.load;

import android.content.Context;
import android.view.View;

import common.LoadCallback;

/**
 * The empty state.
 */
public class EmptyCallback extends LoadCallback {
    @Override
    public View onCreateView(Context context) {
        return centeredText(context, "暂无数据");
    }
}

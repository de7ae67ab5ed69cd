/*
 * The loading state: a bare indeterminate ProgressBar with no text, at its default size.
 */
package com.nrzs.base.veiw.load;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import common.LoadCallback;

/**
 * The loading state: a spinner over the content.
 */
public class LoadingCallback extends LoadCallback {
    @Override
    public View onCreateView(Context context) {
        return new ProgressBar(context);
    }
}

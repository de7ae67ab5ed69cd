/*
 * Each subclass builds its state view in onCreateView. offersReload defaults to false, and states
 * whose click should reload override it. centeredText gives subclasses a plain centered message
 * view.
 */
package common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One state view of the load-state kit (loading, error, empty, timeout).
 */
public abstract class LoadCallback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    public abstract View onCreateView(Context context);

    /** Whether a click on this state's view asks for a reload. */
    public boolean offersReload() {
        return false;
    }

    protected static TextView centeredText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}

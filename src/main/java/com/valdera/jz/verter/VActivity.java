/*
 * Subclasses ask getHostActivity for the window owner, which here is the activity itself.
 */
package com.valdera.jz.verter;

import android.app.Activity;

import com.valdera.jz.ui.base.PJBaseActivity;

/** Base of screens whose window settings go to the activity that hosts them: itself here. */
public class VActivity extends PJBaseActivity {
    public Activity getHostActivity() {
        return this;
    }
}

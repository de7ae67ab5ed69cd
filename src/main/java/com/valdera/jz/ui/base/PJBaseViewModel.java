package com.valdera.jz.ui.base;

import android.arch.lifecycle.ViewModel;

/**
 * Base of the screens' view models.
 */
public class PJBaseViewModel extends ViewModel {
}

/*
 * Stand-in for the beauty menu dialog (com.miyou.libbeauty.dialog.BeautyEffectDialog): it lists
 * the items it is given (beauty and prop names, then the SDK menu's titles) and reports the
 * position of the one clicked.
 */
package com.miyou.libbeauty.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miyou.libbeauty.inf.IClickEventCallback;
import com.miyou.libxx.BeautyModel;
import com.nrzs.data.xandroid.bean.SDKMenuInfo;

import java.util.List;

/**
 * Keeps the last dialog shown in a static field and lists the given titles as TextViews in a
 * vertical layout; a click reports the item's index to the bound callback, if any; showDialog
 * ignores the model.
 */
public class BeautyEffectDialog extends Dialog {
    private static BeautyEffectDialog current;
    private final LinearLayout items;
    private IClickEventCallback callback;

    private BeautyEffectDialog(Activity activity) {
        super(activity);
        items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        setContentView(items);
    }

    public static BeautyEffectDialog showDialog(Activity activity, BeautyModel model) {
        current = new BeautyEffectDialog(activity);
        current.show();
        return current;
    }

    public static void dismissCurDialog() {
        if (current != null) current.dismiss();
    }

    public BeautyEffectDialog bindData(IClickEventCallback callback) {
        this.callback = callback;
        return this;
    }

    public BeautyEffectDialog bindData(List<String> beauty, List<String> props) {
        for (String item : beauty) addItem(item);
        for (String item : props) addItem(item);
        return this;
    }

    public BeautyEffectDialog bindData(List<SDKMenuInfo> menu) {
        if (menu != null) for (SDKMenuInfo item : menu) addItem(item.Title);
        return this;
    }

    private void addItem(String title) {
        int position = items.getChildCount();
        TextView view = new TextView(getContext());
        view.setText(title);
        view.setOnClickListener(v -> {
            if (callback != null) callback.onClick(position);
        });
        items.addView(view);
    }
}

/*
 * Checks a set of runtime permissions for an activity and asks for the missing ones at most once
 * per activity instance. The user's answer arrives in the activity's onRequestPermissionsResult
 * with REQUEST_CODE.
 */
package app.dao;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Runtime permissions of a screen: all granted, refused after this screen asked, or asked now.
 */
public class PermissionHelper {
    public enum Result { GRANTED, DENIED, ASKED }

    public static final int REQUEST_CODE = 1001;
    /**
     * Weak keys let finished activities be collected; a recreated activity is a new key and will
     * be asked again.
     */
    private static final Set<Activity> asked = Collections.newSetFromMap(new WeakHashMap<>());

    public static Result check(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Result.GRANTED;
        }
        // A second call on the same activity with anything still missing gives DENIED without
        // asking again; once all are granted it gives GRANTED.
        if (asked.contains(activity)) {
            return Result.DENIED;
        }
        asked.add(activity);
        // Only the still-missing permissions are requested.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return Result.ASKED;
    }
}

/*
 * A single JUnit method walks through the app's start-up the way a device and a user would. Two
 * fields hold state across it: controllers, the activities built so far in start order, and
 * screens, the counter that names each saved PNG. open builds and records an activity and then
 * calls report. The loop in run drains started intents, answering the overlay settings screen and
 * FloatDialog prompts, until the splash is finishing or 30 s pass. report lays out views that have
 * not been laid out yet before drawing them, and collectTexts and clickText recurse through the
 * view tree.
 */
package com.valdera.jz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdera.jz.ui.dialog.FloatDialog;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its host, and does the host's and the user's part only: the
 * process named after the package and the device's ANDROID_ID, as a phone has them before the app
 * is created, the launcher intent, agreeing to the privacy dialog, granting the asked permissions, allowing the
 * overlay in its settings screen, then following the screens the app starts. Each screen that
 * comes up is printed with its visible texts and saved as target/screen-N.png. Not a test: the
 * README runs it with -Dtest=StartLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartLauncher {
    /**
     * Incremented before use in report, so the first saved file is screen-1.png.
     */
    private int screens;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before start(), so the property is already set when the lazily created
        // application is first touched.
        String url = BackendServer.start();
        System.setProperty("app.base.url", url);
        System.out.println("Backend stand-in: " + url);
    }

    @Test
    public void start() throws Exception {
        // The app reads its process name from /proc/<pid>/cmdline: a helper process named after
        // the package stands for the app's process while the app runs.
        Process process = new ProcessBuilder("bash", "-c", "exec -a com.ghost.my cat").start();
        try {
            // This must happen before the application is touched, because with lazy loading the
            // application is created inside run().
            ShadowProcess.setPid((int) process.pid());
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2c8e1a9b3d7046");
            // This is the first access to the application under LazyApplication, so it is created
            // here, with the pid and ANDROID_ID above already in place.
            run(RuntimeEnvironment.getApplication());
        } finally {
            // Kills the helper even if run throws, so no cat process outlives the test.
            process.destroy();
        }
    }

    private void run(Application app) throws Exception {
        System.out.println("Application: " + app.getClass().getName() + " in process "
                + App.getProcessName(android.os.Process.myPid()) + ", main process: " + App.isMainProcess);
        // Prints whatever the app logged under that tag while it was being created.
        ShadowLog.getLogsForTag("UmengInitializer").forEach(log -> System.out.println("Logged: " + log.msg));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash is the launcher activity; its dialog and its permission request are answered
        // below.
        Activity splash = open(launcher);

        // Only a dialog that is still showing is treated as the privacy prompt, and its positive
        // button is the agreeing answer.
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        if (policy != null && policy.isShowing()) {
            report("Dialog over " + splash.getClass().getSimpleName(), policy.getWindow().getDecorView());
            System.out.println("User taps: " + policy.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            // Removing this intent keeps the loop below from trying to build the system screen as
            // an activity.
            shadowOf(app).getNextStartedActivity(); // the system's permission screen
            System.out.println("User grants: " + String.join(", ", asked.requestedPermissions));
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested
            // permission is reported as granted.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }

        // Polls for up to 30 s. Each pass idles the main looper and takes one started intent. When
        // there is none, the loop stops once the splash is finishing and otherwise sleeps 50 ms so
        // background work can post.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                if (splash.isFinishing()) break;
                Thread.sleep(50);
            } else if (next.getComponent() == null) {
                ActivityController<?> top = controllers.get(controllers.size() - 1);
                System.out.println(top.get().getClass().getSimpleName() + " opens " + next.getAction());
                if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                    System.out.println("User allows the overlay and goes back");
                    ShadowSettings.setCanDrawOverlays(true);
                    // Pausing and resuming the top activity lets it check the overlay permission
                    // again, as it would after returning from settings.
                    top.pause().resume();
                }
            } else if (open(next) instanceof FloatDialog) {
                System.out.println("User taps: 去开启");
                clickText(controllers.get(controllers.size() - 1).get().getWindow().getDecorView(), "去开启");
            }
        }
        // Twenty rounds of 50 ms, about one second, let late posted work settle before the final
        // report.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Walks from the newest activity backwards and reports the first one that is not finishing
        // as the screen on top.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity up = controllers.get(i).get();
            if (!up.isFinishing()) {
                report(up.getClass().getName() + " (up now)", up.getWindow().getDecorView());
                return;
            }
        }
        System.out.println("No screen is up: the app closed its screens");
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private Activity open(Intent intent) throws Exception {
        // The class is loaded by name, so an intent naming a class that is not an Activity fails
        // here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(getMainLooper()).idle();
        report(type.getName(), controller.get().getWindow().getDecorView());
        return controller.get();
    }

    /**
     * Depth-first search. A TextView whose text matches exactly is clicked; if that click returns
     * false, the search goes on to the next sibling, and true stops the whole search.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void report(String screen, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        File png = new File("target", "screen-" + (++screens) + ".png");
        png.getParentFile().mkdirs();
        // A root that was never laid out is measured at exactly 480 wide and at most 800 high, so
        // that the bitmap gets a size, because createBitmap rejects a zero width or height.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen up: " + screen + "\n  texts: " + texts + "\n  saved: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown needs this view and all its ancestors to be visible, so hidden subtrees add
        // nothing, and empty texts are skipped as well.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

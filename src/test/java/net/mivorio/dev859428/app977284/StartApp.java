/*
 * Runs as a JUnit test only so that Robolectric boots the app. start resolves the launcher
 * activity through the package manager and builds it while ConfigServer answers its configuration
 * request. It then builds the activity that was started as the controlled one. act turns each
 * action into a Host call, a click or a controller step, then drains the main looper and services
 * so that print sees settled state. print walks the content view with describe, naming ids and
 * drawables by resource entry name, and after the first print it shows the track list as a row
 * count.
 */
package net.mivorio.dev859428.app977284;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app as Android would, under Robolectric (the host), and is no test: it launches the
 * activity that the manifest marks MAIN/LAUNCHER while the ad configuration is served from this
 * machine (-Dconfig, default stubs/config.json), follows it to the activity it opens, then does what
 * -Dactions lists as a user would and prints what the screen shows after each step. The last screen
 * goes to -Dscreen (default target/screen.png). Actions, comma-separated: row:N taps the row
 * " N Songs"; play, next, previous, shuffle, repeat and rate_us press that control; notification
 * presses the notification's action; wait:MS lets that much time pass; back presses back; close
 * closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
    /**
     * Building Host registers the track durations before any activity is created.
     */
    private final Host host = new Host();
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    /**
     * False during the first print, so the list's visible rows are described once in full.
     */
    private boolean rowsPrinted;

    @Test
    public void start() throws Exception {
        String config = System.getProperty("config", "stubs/config.json");
        // setPackage limits resolution to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app.getPackageName());
        String launcherName = host.app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        Intent next;
        // The server is closed once the wait ends, because only the splash's fetch uses it.
        try (ConfigServer server = new ConfigServer(new String(Files.readAllBytes(Paths.get(config))))) {
            Robolectric.buildActivity(Class.forName(launcherName).asSubclass(Activity.class), launcher).setup();
            System.out.println("== started " + launcherName + ", configuration served from " + config);
            next = host.waitForStartedActivity(10000);
        }
        if (next == null) {
            System.out.println("== nothing opened");
            return;
        }
        // The started intent is only recorded, so the opened activity is built here from that
        // intent.
        controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        activity = controller.get();
        System.out.println("== opened " + next.getComponent().getClassName());
        print();
        // An empty property splits to one empty string, which is skipped, as are empty items
        // between commas.
        for (String action : System.getProperty("actions", "").split(",")) {
            if (!action.isEmpty()) {
                act(action.trim());
                System.out.println("== after " + action.trim());
                print();
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The configured display, 360x640 dp at xhdpi's density factor of 2, is 720x1280 pixels,
        // and the bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String png = System.getProperty("screen", "target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png);
    }

    private void act(String action) throws Exception {
        if (action.startsWith("row:")) {
            // Rows are named by their 1-based label, so row:1 taps position 0.
            host.tapRow(activity, Integer.parseInt(action.substring(4)) - 1);
        } else if (action.startsWith("wait:")) {
            host.run(Long.parseLong(action.substring(5)));
        } else if (action.equals("notification")) {
            host.notification().actions[0].actionIntent.send();
        } else if (action.equals("back")) {
            activity.onBackPressed();
        } else if (action.equals("close")) {
            controller.destroy();
        } else {
            // rate_us is looked up by its own id name; every other control gets the btn_ prefix,
            // so "next" becomes btn_next.
            String name = action.equals("rate_us") ? action : "btn_" + action;
            activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
        }
        // Idling delivers broadcasts such as the notification action, and runServices handles any
        // service start or stop that the action caused.
        shadowOf(Looper.getMainLooper()).idle();
        host.runServices();
    }

    private void print() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println(describe(content.getChildAt(0)));
        rowsPrinted = true;
        // Null until a track start has made the service post it.
        Notification notification = host.notification();
        if (notification != null) {
            System.out.println("notification: '" + notification.extras.getString(Notification.EXTRA_TITLE) + "' action "
                    + name(notification.actions[0].getIcon().getResId()));
        }
        long interstitials = ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
        // Reading the next started activity consumes it, so each start is reported only once.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        Preferences preferences = new Preferences();
        String player = MainActivity.mediaPlayer == null ? "none" : MainActivity.mediaPlayer.isPlaying() ? "playing" : "not playing";
        System.out.println("player: " + player + "; stored id " + preferences.getId(host.app) + ", play count "
                + preferences.getCount(host.app) + "; latest toast: " + ShadowToast.getTextOfLatestToast() + "; interstitials shown: " + interstitials
                + "; activity started: " + (started == null ? "none" : started.toUri(0)));
    }

    private String describe(View view) {
        // Views without an id print no name prefix.
        String id = view.getId() == View.NO_ID ? "" : name(view.getId()) + "=";
        if (view instanceof SeekBar) {
            return id + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
        } else if (view instanceof TextView) {
            return id + "'" + ((TextView) view).getText() + "'";
        } else if (view instanceof ImageView) {
            return id + drawable(((ImageView) view).getDrawable());
        } else if (view instanceof RecyclerView && rowsPrinted) {
            return id + ((RecyclerView) view).getAdapter().getItemCount() + " rows";
        } else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = describe(group.getChildAt(i));
                // Children of the list and of the root layout each go on their own indented line;
                // deeper children stay inline.
                children.append(group instanceof RecyclerView || view.getParent() == activity.findViewById(android.R.id.content)
                        ? "\n  " + child : " " + child);
            }
            return id + "{" + children + " }";
        }
        // Leaf views and empty groups fall back to their background drawable.
        return id + drawable(view.getBackground());
    }

    private String drawable(Drawable drawable) {
        // The drawable is named by the resource it was created from, or printed as [] when there
        // is none.
        return drawable == null ? "[]" : "[" + name(shadowOf(drawable).getCreatedFromResId()) + "]";
    }

    private String name(int resId) {
        // Ids of 0 or below, such as NO_ID, give an empty name instead of being looked up, since
        // getResourceEntryName throws for an unknown id.
        return resId <= 0 ? "" : host.app.getResources().getResourceEntryName(resId);
    }
}

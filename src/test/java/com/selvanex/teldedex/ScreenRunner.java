/*
 * Walks through up to four screens of the app under Robolectric and saves a picture of each one.
 * run picks the first intent: the package's launch intent, or one built from the activity
 * property. For each screen it builds and sets up that activity, idles the main looper and hands
 * the activity to save. It then clicks each listed view that is found and shown, and takes the
 * next started activity that has a component as the following screen. save draws the window's
 * decor view into a bitmap and writes it as a PNG under the screenshot directory.
 */
package com.selvanex.teldedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a person would: the launcher activity from the manifest (or -Dactivity=NAME), clicks the
 * views named in -Dclicks (default: the splash's privacy button), follows each activity that gets started and
 * saves a PNG of every screen to target/screenshots (or -Dscreenshot.dir).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner extends AppTestBase {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A name that starts with a dot is read as relative to the package, so ".Foo" becomes
            // the package name followed by ".Foo". Any other name is used as a full class name.
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        // The default click list holds the privacy button only when the launcher intent is used.
        // With an explicit activity the default is an empty string, which split turns into one
        // empty entry that the click loop skips.
        String[] clicks = System.getProperty("clicks", name.isEmpty() ? "btn_accept_policy" : "").split(",");
        // The loop ends when no further activity was started, or after screens 0 to 3. A chain of
        // screens that keep starting one another therefore cannot loop forever.
        for (int screen = 0; intent != null && screen < 4; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            save(activity, screen);
            for (String click : clicks) {
                // An empty entry, or a name with no matching resource, gives 0. getIdentifier
                // looks the name up among the id resources of the app's package.
                int id = click.isEmpty() ? 0 : activity.getResources().getIdentifier(click, "id", app.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                // Missing or hidden views are skipped rather than failing the run, so one click
                // list can serve screens that hold only some of the named views.
                if (view != null && view.isShown()) view.performClick();
            }
            // The longer idle gives work scheduled by the clicks time to start the next activity
            // before the queue is read.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            intent = shadowOf(app).getNextStartedActivity();
            // Intents without a component are skipped. If only such intents remain, intent ends as
            // null and the outer loop stops.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(app).getNextStartedActivity(); // system screens, e.g. the permission request
            }
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps both sides at least one pixel. A decor view that was never laid
        // out reports 0, and createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        // The name joins the screen index and the activity's simple name, for example
        // run-0-AppSplashActivity.png for the first screen. Running again overwrites the same
        // files.
        File file = new File(dir, "run-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}

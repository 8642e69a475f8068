/*
 * Checks the app's start under Robolectric. The splash shows the privacy view until it is
 * accepted, and a later splash goes to MainActivity without showing it. The home screen lists ten
 * tiles and starts the studio and settings screens. launch is the shared wait behind these checks:
 * it idles the looper and polls the application's started activities until one appears, then
 * compares its class. freshInstall clears the stored preferences before each test, so each test's
 * first splash starts from empty preferences.
 */
package com.selvanex.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.videomakermaster.AppSettingActivity;
import com.solletor.videomakermaster.AppSplashActivity;
import com.solletor.videomakermaster.MyStudioActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPrefs;

/** The splash (privacy accepted once, then home) and the home screen's controls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * Reading an intent removes it from Robolectric's started-activity queue, so each call waits
     * for a start newer than the last one taken.
     */
    private static Intent launch(Class<?> expectedStart) {
        Intent next = null;
        // the splash also waits on work off the main thread: give it real time too
        for (int i = 0; i < 200 && next == null; i++) {
            // The first round gives 15 seconds of looper time and later rounds 1 second each, with
            // a 50 ms real sleep between rounds, for at most 200 rounds.
            ShadowLooper.idleMainLooper(i == 0 ? 15 : 1, TimeUnit.SECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                // An interrupt fails the test instead of being swallowed.
                try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
        }
        assertEquals(expectedStart.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The app's preferences holder outlives one test's application: start each test as a fresh install. */
    @Before
    public void freshInstall() {
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
    }

    @Test
    public void splashAsksForThePolicyOnceThenOpensHome() {
        // Confirms Robolectric built the app's own application class, not a default one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YuMeApplication);
        AppSplashActivity first = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // The idle lets the splash's delayed steps run before the policy view is checked.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        View policy = first.findViewById(com.selvanex.mobile.core.monitor.R.id.policyView);
        assertEquals(View.VISIBLE, policy.getVisibility());
        first.findViewById(com.selvanex.mobile.core.monitor.R.id.btn_accept_policy).performClick();
        // Accepting the policy has to lead to MainActivity.
        launch(MainActivity.class);

        // The second splash reads the same preferences, which now hold the acceptance. It goes to
        // MainActivity, and its policy view is not visible.
        AppSplashActivity second = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        launch(MainActivity.class);
        assertNotEquals(View.VISIBLE,
                second.findViewById(com.selvanex.mobile.core.monitor.R.id.policyView).getVisibility());
    }

    @Test
    public void homeShowsTenTilesAndOpensStudioAndSettings() {
        // Storage access is granted before home is built, as for a user who already allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile list is found by a raw id number rather than by an R field.
        RecyclerView tiles = home.findViewById(2131363909);
        assertEquals(10, tiles.getAdapter().getItemCount());

        // The idle lets home finish its delayed setup before the controls are clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.findViewById(com.selvanex.mobile.core.monitor.R.id.normal).performClick();
        launch(MyStudioActivity.class);
        // Another raw id, this time for the control that has to open the settings screen.
        home.findViewById(2131363049).performClick();
        launch(AppSettingActivity.class);
    }
}

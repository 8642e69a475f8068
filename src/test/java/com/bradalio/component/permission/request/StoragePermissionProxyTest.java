/*
 * Tests, under Robolectric, the storage prompt on the way to the gallery: with WRITE granted and
 * READ denied, a click on a home view shows a DialogBuilder dialog. Its positive button starts
 * PermissionProxyActivity with only READ in "KEY_INPUT_PERMISSIONS". The proxy, built from that
 * intent, asks for READ, receives a granted result and finishes. Home resumes and then starts
 * TmpGalleryActivity. awaitStarted polls the looper and the started-activity queue because each
 * start comes after posted main-thread work.
 */
package com.bradalio.component.permission.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DialogAction;
import unnamed.DialogBuilder;

/** The gallery route waits for the storage permission, asked through the proxy screen, then opens. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionProxyTest extends AppTestBase {
    /**
     * Only READ is denied below, so the asserted extra holds READ alone and not WRITE.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Polls for up to 100 rounds, each running 50 ms of main-looper time and sleeping 10 ms of
     * real time. It returns the first started intent whose component has that class name, and
     * throws AssertionError if none turns up.
     */
    private static Intent awaitStarted(Application app, String className) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            // Drains the whole queue every round, and intents for other classes are dropped for
            // good. A later call therefore only sees activities started after this one returns.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        throw new AssertionError(className + " not started");
    }

    @Test
    public void videoMakerAsksForStorageThroughTheProxyThenOpensTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).denyPermissions(READ);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Empties the queue of whatever home started while setting up, so awaitStarted only
        // matches starts caused by the click.
        shadowOf(app).clearNextStartedActivities();
        home.get().findViewById(2131363288).performClick();

        Dialog rationale = null;
        // Stops polling once the latest dialog is a DialogBuilder that is showing, or after 100
        // rounds. The assertion below then catches a dialog that never appeared.
        for (int i = 0; i < 100 && !(rationale instanceof DialogBuilder && rationale.isShowing()); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            rationale = ShadowDialog.getLatestDialog();
        }
        assertTrue(rationale instanceof DialogBuilder);
        ((DialogBuilder) rationale).getActionButton(DialogAction.POSITIVE).performClick();
        Intent ask = awaitStarted(app, PermissionProxyActivity.class.getName());
        assertArrayEquals(new String[] {READ}, ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));

        // Home is paused while the proxy is in front and resumed only after the proxy has its
        // result. This follows the order in which the screens would change.
        home.pause();
        ActivityController<PermissionProxyActivity> proxy = Robolectric.buildActivity(PermissionProxyActivity.class, ask).setup();
        assertEquals(READ, shadowOf(proxy.get()).getLastRequestedPermission().requestedPermissions[0]);
        // READ is granted before the result is delivered, so any check of the permission state
        // made while handling it sees the grant.
        shadowOf(app).grantPermissions(READ);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        proxy.get().onRequestPermissionsResult(1, new String[] {READ}, new int[] {0});
        assertTrue(proxy.get().isFinishing());
        home.resume();
        proxy.pause().stop().destroy();

        Intent gallery = awaitStarted(app, "com.selvanex.teldedex.editor.TmpGalleryActivity");
        assertEquals("com.selvanex.teldedex.editor.TmpGalleryActivity", gallery.getComponent().getClassName());
    }
}

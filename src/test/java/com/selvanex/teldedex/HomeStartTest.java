/*
 * Starts home and the policy page in several states and checks what the user would see. Each test
 * starts from cleared app preferences and sets the storage permission itself. Denied storage leads
 * through a dialog to system settings. Granted storage lets home's tiles open the template store
 * for their type, the companion app or its store page. A raised remote version code brings up the
 * store prompt. The policy tests call the web view's client by hand to report errors, finished
 * pages and links, and remove the network to reach the offline state.
 */
package com.selvanex.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.widgetlib.R;
import com.solletor.videomakermaster.AppPolicyActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPrefs;
import unnamed.RemoteConfig;

/** The policy page (retry), home buttons and tiles, the storage permission, the companion app tile and the newer version prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest extends AppTestBase {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Package of the companion app behind the last tile. It counts as installed only after the
     * test registers a launcher activity for it.
     */
    private static final String CAMERA_APP = "com.yuapp.beautycamera.selfie.makeup";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the cleared preferences are in place before any home is
        // built.
        AppPrefs.getInstance(app).prefs.edit().clear().commit();
    }

    private Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void storageDeniedForGoodOffersSystemSettingsAndLeavesWhenStillDenied() {
        // With storage denied, home requests it while being created, which the next assertion
        // checks.
        shadowOf(app).denyPermissions(STORAGE);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        assertTrue(java.util.Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(STORAGE));

        // The denial is reported straight to home's callback, because the shadow application does
        // not answer the request.
        home.onRequestPermissionsResult(0xE69, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        Dialog dialog = lastDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        shadowOf(app).clearNextStartedActivities();
        // Clicking the dialog's button must open this app's details page in system settings and
        // close the dialog.
        dialog.findViewById(2131364578).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());

        // The shadow still denies storage, so when home resumes after settings it finishes.
        c.pause().resume();
        assertTrue(home.isFinishing());
    }

    @Test
    public void companionTileOpensTheInstalledAppElseItsStorePage() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Home's option list, with ten entries; the companion tile is the last, at position 9.
        RecyclerView options = home.findViewById(2131363909);
        RecyclerView.Adapter adapter = options.getAdapter();
        assertEquals(10, adapter.getItemCount());

        // A holder is created and bound for position 9 directly, without layout, so the tile can
        // be clicked whether or not it would be on screen.
        RecyclerView.ViewHolder tile = adapter.createViewHolder(options, adapter.getItemViewType(9));
        adapter.bindViewHolder(tile, 9);
        TextView tag = tile.itemView.findViewById(R.id.tv_title_tag);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // The tag must carry visible, non-blank text.
        assertFalse(tag.getText().toString().trim().isEmpty());
        shadowOf(app).clearNextStartedActivities();
        tile.itemView.performClick();
        // With no launcher activity for the companion package, the click opens a view intent whose
        // URI ends in the store details query for that package.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + CAMERA_APP));

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CAMERA_APP);
        // A launcher activity with a MAIN/LAUNCHER filter makes the package manager report the
        // companion app as installed.
        ActivityInfo launcher = new ActivityInfo();
        launcher.packageName = CAMERA_APP;
        launcher.name = CAMERA_APP + ".Home";
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher.getComponentName());
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher.getComponentName(),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // Lets any work posted since the first click run before the second click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tile.itemView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Now the click launches the companion app itself.
        assertEquals(CAMERA_APP, opened.getComponent().getPackageName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void homeTileOpensTheTemplateStoreOnItsTypeAndStudioButtonOpensMyStudio() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // visible() attaches the window, so views are laid out and tap can reach them by position.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView options = home.findViewById(2131363909);
        // a tile names what its store shows: the store's title reads as the tile's
        int[] tiles = {2, 4, 8};
        com.selvanex.teldedex.templatex.TemplateType[] types = {com.selvanex.teldedex.templatex.TemplateType.FX,
                com.selvanex.teldedex.templatex.TemplateType.SUBTITLE, com.selvanex.teldedex.templatex.TemplateType.FONT};
        for (int k = 0; k < tiles.length; k++) {
            // Scrolling and then idling lays the tile out, so findViewByPosition returns it.
            options.scrollToPosition(tiles[k]);
            ShadowLooper.idleMainLooper();
            View tile = options.getLayoutManager().findViewByPosition(tiles[k]);
            // Asks the tile's parents to bring all of it into view at once (immediate is true), so
            // the centre that tap aims at lies on the tile.
            tile.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
            TextView title = tile.findViewById(R.id.tv_title);
            assertDrawn(title);
            shadowOf(app).clearNextStartedActivities();
            // tap sends the touch to whatever the window has at the tile's centre, so a covering
            // view would receive it instead.
            tap(tile);
            // The route runs on other threads, so nextStarted polls for the intent instead of
            // reading it once.
            Intent store = nextStarted(home);
            assertEquals("com.selvanex.teldedex.templatex.ui.TemplatePackageActivity", store.getComponent().getClassName());
            assertEquals(types[k], store.getSerializableExtra("MODEL_CODE"));
            assertTrue(store.getBooleanExtra("START_EDIT", false));
            // The store page is built from the tile's intent, and its title must read the same as
            // the tile's.
            android.app.Activity page = Robolectric.buildActivity(com.selvanex.teldedex.templatex.ui.TemplatePackageActivity.class, store).setup().get();
            assertEquals(title.getText().toString(), ((TextView) page.findViewById(com.selvanex.teldedex.R.id.tvTitle)).getText().toString());
            // Lets the store page's work settle before the next tile.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With no interstitial in the slot, the studio button opens My Studio directly.
        home.findViewById(com.selvanex.mobile.core.monitor.R.id.normal).performClick();
        assertEquals("com.solletor.videomakermaster.MyStudioActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether each tile laid out has its image (the images come through Glide on its own threads). */
    private static boolean iconsShown(RecyclerView options) {
        // One laid-out tile without a drawable makes the answer false, and so does an empty list.
        // True therefore means at least one tile is laid out and every laid-out tile has its
        // image.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((android.widget.ImageView) options.getChildAt(i).findViewById(R.id.iv_icon)).getDrawable() == null) {
                return false;
            }
        }
        return options.getChildCount() > 0;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theFirstScreenShowsSeveralTilesWithTheirTitles() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView options = home.findViewById(2131363909);
        // Polls for up to 10 s of real time, idling 100 ms of looper time per round, since Glide
        // finishes on its own threads.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !iconsShown(options); ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(iconsShown(options));
        // With w411dp-h891dp-xxhdpi the density is 3, so heightPixels is 2673 and each of the
        // first four tiles must be under 891 px tall.
        int screen = home.getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < 4; i++) {
            // A null means the tile at that position is not laid out on the first screen.
            View tile = options.getLayoutManager().findViewByPosition(i);
            assertNotNull("tile " + i + " is not on the first screen", tile);
            assertTrue("tile " + i + " is " + tile.getHeight() + " px tall", tile.getHeight() < screen / 3);
            TextView title = tile.findViewById(R.id.tv_title);
            assertDrawn(title);
            assertFalse(title.getText().toString().isEmpty());
        }
    }

    @Test
    public void aNewerRemoteVersionShowsTheStorePrompt() {
        shadowOf(app).grantPermissions(STORAGE);
        // Counting dialogs first lets each half check only the dialogs its own home showed.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = before; i < ShadowDialog.getShownDialogs().size(); i++) {
            // With the remote value as it stands, none of the new dialogs holds the prompt's
            // button.
            assertTrue(ShadowDialog.getShownDialogs().get(i).findViewById(2131362184) == null);
        }

        // Integer.MAX_VALUE is the largest int, so the app's own version code cannot exceed the
        // remote one.
        RemoteConfig.getInstance().setValue("app_version_code", Integer.MAX_VALUE);
        try {
            before = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog prompt = null;
            // Scans only the dialogs this second home showed and keeps the one that holds the
            // prompt's button.
            for (int i = before; i < ShadowDialog.getShownDialogs().size(); i++) {
                if (ShadowDialog.getShownDialogs().get(i).findViewById(2131362184) != null) {
                    prompt = ShadowDialog.getShownDialogs().get(i);
                }
            }
            assertNotNull(prompt);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            shadowOf(app).clearNextStartedActivities();
            prompt.findViewById(2131362184).performClick();
            Intent store = shadowOf(app).getNextStartedActivity();
            // The button opens the store details page for this app's own package, and the prompt
            // stays shown afterwards.
            assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
            assertTrue(prompt.isShowing());
        } finally {
            // The remote config instance outlives the test, so the value is reset even when an
            // assertion fails.
            RemoteConfig.getInstance().setValue("app_version_code", 0);
        }
    }

    @Test
    public void policyPageShowsTheErrorViewOnFailureAndRetries() {
        // Created with the default network state, the page loads an https URL at once and keeps
        // its error view hidden.
        AppPolicyActivity policy = Robolectric.buildActivity(AppPolicyActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
        View error = policy.findViewById(R.id.error);
        assertEquals(View.GONE, error.getVisibility());

        // An error reported through the page's own client swaps the web view out for the error
        // view.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Retry hides the error and loads the same URL again. The web view stays hidden until
        // onPageFinished reports the page.
        policy.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());

        // a link on the page opens outside the app
        shadowOf(app).clearNextStartedActivities();
        // The client claims the link by returning true and starts an activity whose data is the
        // link, so the link opens outside the app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/terms"));
        assertEquals("https://example.org/terms", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void policyPageOpenedOfflineShowsTheErrorViewAndRetriesOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the page loads nothing: there is no loaded URL, the error view
        // shows and the loading view is hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppPolicyActivity policy = Robolectric.buildActivity(AppPolicyActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.loading).getVisibility());

        // Once the network is back, retry hides the error and loads an https page.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        policy.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, policy.findViewById(R.id.error).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
    }
}

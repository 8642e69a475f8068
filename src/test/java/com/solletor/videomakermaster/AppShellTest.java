/*
 * Exercises the home screen's shell in Robolectric: the settings page's policy, share and rate
 * entries, the rate banner that home shows on some launches, the feedback popup it leads to, and
 * what back does on home. Dialogs are found by counting ShadowDialog's shown list before an action
 * and searching only the later entries for a dialog that holds a given view id, so older dialogs
 * never match. Started activities are read one at a time from the application's shadow, and the
 * tests skip the ones they do not check.
 */
package com.solletor.videomakermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPrefs;
import unnamed.FeedbackDialogFragment;

/** The settings page, the rate banner, leaving home and the quick feedback popup. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest extends AppTestBase {
    /**
     * Raw resource ids for the banner view and for the feedback popup's input, send button and
     * feature option.
     */
    private static final int RATE_BANNER = 2131364825;
    private static final int FEEDBACK_INPUT = 2131362499;
    private static final int FEEDBACK_SUBMIT = 2131362169;
    private static final int FEEDBACK_FEATURE = 2131364515;

    private Application app;
    /**
     * The home on which the rate banner appeared, set by launchHomeUntilRateBanner; its fragment
     * manager holds the feedback offer.
     */
    private MainActivity bannerHome;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // the app keeps its preferences object for the whole process: start each test as a fresh install would
        AppPrefs.getInstance(app).prefs.edit().clear().commit();
    }

    /**
     * Returns the next activity the application was asked to start, or null when none is left;
     * each call consumes one.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds and resumes a new home screen, then runs two seconds of main-looper time so the
     * dialogs it posts during launch are shown.
     */
    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return home;
    }

    /** The dialog shown since `before` dialogs that holds the view id, or null. */
    private static Dialog shownSince(int before, int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Starts at index before, so dialogs shown earlier in the test are never returned;
        // dismissed dialogs are skipped.
        for (int i = before; i < shown.size(); i++) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Launches home up to three times until one launch shows the rate banner, then launches once
     * more and asserts that this launch shows none, as the banner comes only on every second
     * launch. Example: no banner on launch one, a banner on launch two, none on launch three; the
     * banner from launch two is returned.
     */
    private Dialog launchHomeUntilRateBanner() {
        for (int i = 0; i < 3; i++) {
            int before = ShadowDialog.getShownDialogs().size();
            bannerHome = home();
            Dialog banner = shownSince(before, RATE_BANNER);
            if (banner != null) {
                int after = ShadowDialog.getShownDialogs().size();
                home();
                assertNull("banner on two launches in a row", shownSince(after, RATE_BANNER));
                return banner;
            }
        }
        throw new AssertionError("no rate banner in three home launches");
    }

    /**
     * Picks a star rating on the banner and taps its call-to-action, which stays disabled until a
     * rating is set. setProgress from code does not call the seek bar listener's
     * onStopTrackingTouch, so the test calls it on the view itself to enable the button.
     */
    private static void rate(Dialog banner, int progress) {
        RateBannerView view = banner.findViewById(RATE_BANNER);
        SeekBar stars = view.findViewById(R.id.star_seekbar);
        TextView cta = view.findViewById(R.id.rate_cta);
        assertFalse(cta.isEnabled());
        stars.setProgress(progress);
        view.onStopTrackingTouch(stars);
        assertTrue(cta.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        cta.performClick();
    }

    @Test
    public void settingsOpenPolicyShareAndFeedback() {
        MainActivity home = home();
        // Drops the first activity the launch started; the loop below skips any further ones until
        // it reaches the settings screen.
        next();
        home.findViewById(2131363049).performClick();
        Intent open = next();
        while (open != null && !AppSettingActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = next();
        }
        assertNotNull(open);
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        settings.findViewById(R.id.ll_policy).performClick();
        assertEquals(AppPolicyActivity.class.getName(), next().getComponent().getClassName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settings.findViewById(R.id.ll_share).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Only dialogs shown after this count are searched, so the popup found is the one that
        // tapping the rate entry opened.
        int before = ShadowDialog.getShownDialogs().size();
        settings.findViewById(R.id.ll_rate).performClick();
        Dialog feedback = shownSince(before, FEEDBACK_INPUT);
        assertNotNull(feedback);
        assertEquals(app.getString(2131886267), ((TextView) feedback.findViewById(FEEDBACK_FEATURE)).getText().toString());
    }

    @Test
    public void fiveStarsOnTheEverySecondLaunchBannerOpenTheStoreAndStopTheBanner() {
        Dialog banner = launchHomeUntilRateBanner();
        next();
        // A progress of 100 is the five-star case, while the 10 used in the next test gives the
        // few-star case.
        rate(banner, 100);
        Intent store = next();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = next();
        }
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
        assertFalse(banner.isShowing());
        // Two more launches without a banner show that the five-star rating stopped it, since one
        // of any two launches would otherwise bring it back.
        for (int i = 0; i < 2; i++) {
            int before = ShadowDialog.getShownDialogs().size();
            home();
            assertNull(shownSince(before, RATE_BANNER));
        }
    }

    @Test
    public void fewStarsOpenTheFeedbackPopupWhoseDraftIsKeptAndSentByMail() {
        Dialog banner = launchHomeUntilRateBanner();
        int before = ShadowDialog.getShownDialogs().size();
        rate(banner, 10);
        Dialog popup = shownSince(before, FEEDBACK_INPUT);
        assertNotNull(popup);
        assertEquals(app.getString(2131886264), ((TextView) popup.findViewById(FEEDBACK_FEATURE)).getText().toString());

        // a short text keeps "send" off; closing saves the draft and offers to go on
        EditText input = popup.findViewById(FEEDBACK_INPUT);
        input.setText("Too short text");
        assertFalse(popup.findViewById(FEEDBACK_SUBMIT).isEnabled());
        // The feature option is selected here and must come back selected in the restored popup.
        popup.findViewById(FEEDBACK_FEATURE).performClick();
        // Closing the popup keeps the typed text as a draft and shows the offer fragment tagged
        // "cancel_feedback" on the banner's home.
        popup.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        DialogFragment offer = (DialogFragment) bannerHome.getSupportFragmentManager().findFragmentByTag("cancel_feedback");
        assertNotNull(offer);
        // Running the looper lets the offer's pending fragment transaction finish, so requireView
        // below has a view.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        before = ShadowDialog.getShownDialogs().size();
        offer.requireView().findViewById(R.id.free_down_feedback).performClick();
        Dialog again = shownSince(before, FEEDBACK_INPUT);
        assertNotNull(again);
        EditText restored = again.findViewById(FEEDBACK_INPUT);
        assertEquals("Too short text", restored.getText().toString());
        assertTrue(again.findViewById(FEEDBACK_FEATURE).isSelected());
        assertFalse(again.findViewById(FEEDBACK_SUBMIT).isEnabled());

        restored.setText("Too short text, now long enough");
        assertTrue(again.findViewById(FEEDBACK_SUBMIT).isEnabled());
        next();
        again.findViewById(FEEDBACK_SUBMIT).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Feedback: " + app.getString(2131886264)));
        assertTrue(body, body.contains("Other feedback: Too short text, now long enough"));
        assertTrue(AppPrefs.getInstance(app).prefs.getBoolean("is_feedback", false));
    }

    @Test
    public void theFeedbackOfferComesBackWithItsTypeWhenTheScreenTurns() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Shows the offer directly with type 4, then recreates home to check that the type
        // survives the rebuild of the fragment.
        new FeedbackDialogFragment(4).show(home.get().getSupportFragmentManager(), "cancel_feedback");
        ShadowLooper.idleMainLooper();
        home.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DialogFragment offer = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("cancel_feedback");
        int before = ShadowDialog.getShownDialogs().size();
        offer.requireView().findViewById(R.id.free_down_feedback).performClick();
        Dialog popup = shownSince(before, FEEDBACK_INPUT);
        // The restored offer opens the popup with the same feature text that the settings page's
        // rate entry shows.
        assertEquals(app.getString(2131886267), ((TextView) popup.findViewById(FEEDBACK_FEATURE)).getText().toString());
    }

    @Test
    public void backOnHomeWithoutAnExitAdLeavesTheApp() {
        MainActivity home = home();
        int before = ShadowDialog.getShownDialogs().size();
        // Back on home with no exit ad finishes the screen, and the unchanged dialog count shows
        // that no dialog appeared.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }
}

/*
 * Starts the home activity, opens the help center through HelpCenterNavigator and launches the FAQ
 * activity from the intent that was started. It waits for the list, taps a question and checks the
 * web view inside the dialog that appears. The canned FAQ answer holds one entry with vcmConfigId
 * 7 and modelCode 62007, and the asserted page address carries those two values as its id and
 * model parameters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvanex.moblie.component.feedback.faq.UserFaqAct;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app service hands the feedback module its actions at home: a help-center question opens its answer page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActionsTest extends AppTestBase {

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none, so the dialog's layout is not assumed.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aHelpCenterQuestionOpensItsAnswerPage() throws Exception {
        SERVER.setAnswer("api/rest/feedback/faq/list", "[{\"vcmConfigId\":7,\"configTitle\":\"How to export\",\"modelCode\":\"62007\"}]");
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before home starts, so its start-up sees it.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Earlier starts from home are cleared, so the next intent read is the one the navigator
        // launches.
        shadowOf(app).clearNextStartedActivities();
        HelpCenterNavigator.openHelpPage(home);
        Intent open = shadowOf(app).getNextStartedActivity();
        UserFaqAct faq = Robolectric.buildActivity(UserFaqAct.class, open).setup().get();
        // This waits up to 200 rounds, each with 50 ms of looper time and a 10 ms sleep, for at
        // least two adapter items. Position 1 is then clicked.
        for (int i = 0; i < 200 && faq.getListAdapter().getData().size() < 2; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        faq.getListAdapter().getOnItemClickListener().onItemClick(faq.getListAdapter(), new View(faq), 1);
        ShadowLooper.idleMainLooper();

        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("https://help.example/index.html?id=7&model=62007", shadowOf(web).getLastLoadedUrl());
    }
}

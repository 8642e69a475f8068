/*
 * Runs to-do code 932 through BizAppTodoActionManager on a bare FragmentActivity and checks what
 * each tapped share target launches. sharePopupFor932 builds the host, runs the to-do with a JSON
 * payload that holds a title, a description and the link, and idles the main looper so the popup
 * can show. tapTarget takes the latest dialog, lays it out at a fixed 1080 by 1920 size, finds its
 * RecyclerView through find, and clicks one item. Each test then reads the intent the host
 * recorded as started for result. The last first-page target wraps an ACTION_SEND in a chooser,
 * while an installed app's target receives the description with the link joined after a space.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A link shared through the share popup that to-do 932 (a web page's share button) opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTodoTest extends AppTestBase {

    /**
     * The same constant goes into the JSON payload and into the expected sent text, so the test
     * links the input to the output.
     */
    private static final String LINK = "https://example.org/event";

    private Activity sharePopupFor932() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TODOParamModel todo = new TODOParamModel();
        todo.mTODOCode = 932;
        todo.mJsonParam = "{\"shareTitle\":\"Event\",\"shareDesc\":\"Join us\",\"shareLink\":\"" + LINK + "\"}";
        // executeTodo must return true, which means the manager accepted code 932. The two-second
        // idle that follows lets posted work run, so the dialog is showing before tapTarget looks
        // for it.
        assertTrue(BizAppTodoActionManager.getInstance().executeTodo(host, todo));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return host;
    }

    /** Taps the popup's target at this place in the list (the first page holds eight). */
    private static void tapTarget(int index) {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof SharePopupDialog);
        // The decor view is measured and laid out by hand because nothing here triggers a layout
        // pass. Without it the RecyclerView has no size and binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        View root = popup.getWindow().getDecorView();
        root.measure(1080, 1920);
        root.layout(0, 0, 1080, 1920);
        RecyclerView page = find(root);
        // The list gets its own full-size pass so that the positions on the first page have bound
        // holders to click.
        page.measure(1080, 1920);
        page.layout(0, 0, 1080, 1920);
        page.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /**
     * Searches depth-first and returns the first RecyclerView it meets in child order. It returns
     * null when the tree has none, and tapTarget would then fail with a NullPointerException.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void moreOpensTheSystemChooserWithTheText() {
        Activity host = sharePopupFor932();
        // Index 7 is the eighth and last target of the first page, which hands off to the system
        // chooser.
        tapTarget(7);

        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Event", send.getStringExtra(Intent.EXTRA_TITLE));
        // Only a prefix is checked, so the chooser text may carry the link after the description.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join us"));
    }

    @Test
    public void installedAppGetsTheTextWithTheLinkAppended() {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        // Registering an activity with an ACTION_SEND filter makes the package manager report that
        // app as installed, and this is what lets target 2 send directly to its package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        Activity host = sharePopupFor932();
        tapTarget(2); // WhatsApp

        Intent send = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getComponent().getPackageName());
        assertEquals("Join us " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

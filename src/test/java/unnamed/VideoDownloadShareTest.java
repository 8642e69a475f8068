/*
 * Runs to-do 938 with a JSON payload whose video URL points at the test server, taps the third
 * share target, and checks both the share intent and the downloaded file. The server returns VIDEO
 * only for "/web/clip938.mp4". An activity with an ACTION_SEND filter for any type is registered
 * so that the target can send straight to its package. The file must be the only one in the
 * Downloads folder under AppConfig4's base path and must hold exactly the served bytes. find
 * repeats the depth-first search for the popup's RecyclerView.
 */
package unnamed;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A web page's video (to-do 938) downloaded first, then shared as a file to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadShareTest extends AppTestBase {
    /**
     * The test only compares these bytes one for one against the saved file.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    @Test
    public void videoIsDownloadedThenSharedToWhatsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The lambda returns null for every other path.
        SERVER.addFileSource(path -> path.equals("/web/clip938.mp4") ? VIDEO : null);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Unlike the other share test, this call needs no try block, because the test method
        // declares throws Exception.
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TODOParamModel todo = new TODOParamModel();
        todo.mTODOCode = 938;
        // "web/clip938.mp4" is appended straight to the base URL, so the served path
        // "/web/clip938.mp4" is only matched if the base URL ends with a slash.
        todo.mJsonParam = "{\"title\":\"Clip\",\"image\":\"\",\"desc\":\"A clip\",\"url\":\"https://example.org/v/1\","
                + "\"video\":\"" + SERVER.baseUrl() + "web/clip938.mp4\"}";
        assertTrue(BizAppTodoActionManager.getInstance().executeTodo(host, todo));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // As in the link-sharing test, the popup is measured and laid out at 1080 by 1920 so its
        // list binds holders before position 2 is clicked.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        popup.measure(1080, 1920);
        popup.layout(0, 0, 1080, 1920);
        RecyclerView targets = find(popup);
        targets.measure(1080, 1920);
        targets.layout(0, 0, 1080, 1920);
        targets.findViewHolderForAdapterPosition(2).itemView.performClick(); // WhatsApp

        Intent[] send = new Intent[1];
        // The start is polled through MyStudioTest.await instead of read at once, and it is read
        // from the application's shadow rather than the host's.
        await(() -> (send[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, send[0].getAction());
        assertEquals("com.whatsapp", send[0].getComponent().getPackageName());
        File downloaded = new File(AppConfig4.getInstance().basePath + "Downloads/");
        File[] files = downloaded.listFiles();
        // Exactly one file must be in the folder, so a second or partial file would fail the test.
        assertEquals(1, files.length);
        assertArrayEquals(VIDEO, Files.readAllBytes(files[0].toPath()));
    }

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
}

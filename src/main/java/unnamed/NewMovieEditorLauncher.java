/*
 * Consumer that opens the editor on the current project when it receives true. It builds intent
 * info tagged as coming from the new-movie local notification, turns auto-play on, and takes the
 * project URL from ProjectSource.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import io.reactivex.functions.Consumer;

public final class NewMovieEditorLauncher implements Consumer {
    final Activity val$activity;

    @Override
    public final void accept(Object success) throws Exception {
        // A false value does nothing.
        if ((Boolean) success) {
            EditorIntentInfo intentInfo = new EditorIntentInfo();
            intentInfo.from = "Local_Notification_new_mv";
            intentInfo.autoPlay = true;
            intentInfo.prj_url = ProjectSource.getInstance().getProjectInfo().strPrjURL;
            EditorXRouter.launchEditorActivity(val$activity, false, new Object[]{intentInfo});
        }
    }

    public NewMovieEditorLauncher(Activity activity) {
        val$activity = activity;
    }
}

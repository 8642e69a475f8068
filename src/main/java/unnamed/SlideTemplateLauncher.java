package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.selvanex.teldedex.community.publish.slide.model.SlideModeResultExtendItem;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.router.template.TemplateAPICallback;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a slideshow with the slide template of a feed video (its theme ttid and hashtag); when
 * the template is not on the device yet it is downloaded first behind a progress dialog.
 */
public final class SlideTemplateLauncher {
    private SlideTemplateLauncher() {
    }

    public static void launch(Activity activity, SlideModeResultExtendItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("ttid", item.id);
            json.put("hashtag", item.hashtag);
        } catch (JSONException e) {
            return;
        }
        TODOParamModel model = new TODOParamModel();
        model.mJsonParam = json.toString();
        SlideshowRouter.launchSlideEdit(activity, model);
    }

    /** Nothing more to do when the dialog closes; the download keeps its own result. */
    public static final class DismissListener implements DialogInterface.OnDismissListener {
        final ProgressDialog dialog;

        public DismissListener(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            dialog.setProgress(0);
        }
    }

    /** Shows the download progress; a finished download starts the slideshow. */
    public static final class DownloadCallback extends TemplateAPICallback {
        final ProgressDialog dialog;
        final Activity activity;
        final SlideModeResultExtendItem item;

        public DownloadCallback(ProgressDialog dialog, Activity activity, SlideModeResultExtendItem item) {
            this.dialog = dialog;
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onXytDownloadProgress(long templateId, int progress) {
            dialog.setProgress(progress);
        }

        @Override
        public void onXytDownloadResult(Long templateId, boolean success) {
            // A dialog closed by the user cancels the launch.
            if (!dialog.isShowing() || activity.isFinishing()) {
                return;
            }
            dialog.dismiss();
            if (success) {
                launch(activity, item);
            }
        }
    }
}

package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

/**
 * Clip helpers of the project screens.
 */
public final class ClipUtils {
    /** Template of a clip's image-parameter effect (group 105; ClipAdjustParamsOperation applies its file). */
    public static final Long DEFAULT_TEMPLATE_ID = 0x4B00000000080001L;

    private ClipUtils() {
    }

    /**
     * Opens the gallery to add clips to project, which must already be the current project (it is
     * not a new one). filter is the draft list's filter; the gallery shows all media whatever it is.
     */
    public static void launchClipSelect(Activity activity, DataItemProject project, String filter) {
        GalleryIntentInfo info = new GalleryIntentInfo.Builder().setSourceMode(GalleryRouter.SOURCE_ALL)
                .setAction(GalleryRouter.ACTION_NEW).setNewPrj(false).setMvProject(project.isMVPrj()).build();
        GalleryRouter.getInstance().launchActivity(activity, PassThoughUrlGenerator.generateUrl(GalleryRouter.URL_GALLERY, info), -1, false);
    }

    /**
     * Opens the publish page for a project that has just been loaded (after a restart that asked
     * for it).
     */
    public static void openProject(Activity activity, DataItemProject project) {
        ExportActIntentModel model = new ExportActIntentModel();
        model.prjUrl = project.strPrjURL;
        model.isSlideshowVideo = project.isMVPrj();
        model.moduleType = project.isMVPrj() ? 1 : 0;
        VMSExportRouter.gotoExportActivity(activity, model, null);
    }
}

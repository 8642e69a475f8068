package com.selvanex.teldedex.router.editor;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.router.BaseRouter;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editorx.EditorXRouter;

/**
 * Opens the editor and its album screen.
 */
public class EditorRouter extends BaseRouter {
    public static final String URL_LOCAL_ALBUM = "/XYVideoEditor/LocalAlbum";

    /**
     * Picks one photo or video from the device; the album returns it to activity.
     */
    public static void launchLocalFileAlbumActivity(Context context, int sourceMode) {
        getRouterBuilder(URL_LOCAL_ALBUM)
                .withInt("key_intent_source_mode", sourceMode)
                .navigation(context);
    }

    public static void launchEditorActivity(Activity activity, EditorIntentInfo info) {
        EditorXRouter.launchEditorActivity(activity, PassThoughUrlGenerator.generateUrl(EditorXRouter.EDITOR_URL, info), false);
    }
}

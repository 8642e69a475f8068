package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.school.KitLoadErrorEvent;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import com.bradalio.gallery.model.MediaSpeedInfo;
import org.greenrobot.eventbus.EventBus;

/**
 * 核心回调
 *
 */
public final class KitProjectCallback implements ProjectLoadCallback {
    final TODOParamModel todoParam;
    /**
     * Directory the kit was unpacked into; both the project file path and the zip url are derived
     * from it.
     */
    final String zipUrl;
    final String title;
    final String ttid;
    final Activity activity;

    public KitProjectCallback(TODOParamModel todoInfo, String url, String title, String ttid, Activity activity) {
        todoParam = todoInfo;
        zipUrl = url;
        this.title = title;
        this.ttid = ttid;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ProjectHandle handle) {

        GalleryIntentInfo.Builder galleryIntentInfoBuilder = new GalleryIntentInfo.Builder()
                .setSourceMode(0)
                .setNewPrj(true).setAction(0).setMagicCode(0L);
        EditorIntentInfo info2 = new EditorIntentInfo();
        info2.todoCode = todoParam.mTODOCode;
        info2.firstTab = BoardType.CLIP;
        // The project file is expected as kit.prj inside that directory; for example, /a/b gives
        // /a/b/kit.prj.
        info2.prj_url = zipUrl + "/kit.prj";

        info2.kitMode = true;
        info2.zip_url = zipUrl;
        info2.kitTitle = title;
        info2.kitTtid = ttid;


        // The loaded timeline's clips feed the speed info, which copies the kit id and title from
        // info2. For that reason info2 must be filled in before this call.
        MediaSpeedInfo ms = KitClipHelper.createSpeedInfo(handle.getTimeline().getClipList(), activity.getBaseContext(),info2);

        // All four data objects travel together in one pass-through url to the gallery entry
        // route.
        String url = PassThoughUrlGenerator.generateUrl("/gallery/entry", galleryIntentInfoBuilder.build(), info2, todoParam, ms);
        GalleryRouter.getInstance().launchActivity(activity, url, -1, false);

    }

    @Override
    public final void onFailure(EngineResult engineResult) {
        // A failure only broadcasts an event: no activity is opened and the engine result is not
        // passed on.
        EventBus.getDefault().post(new KitLoadErrorEvent());
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.EditorServiceProxy;

/**
 * Runs the save flow only on a confirmed state change. Context must be an Activity, since it is
 * cast to one for the intent and the share check.
 */
final class TemplateSaveCallback implements Callbacks.OnStateListener {
    private final KitBoardPanel editor;
    private final View anchorView;

    public TemplateSaveCallback(KitBoardPanel kitEditor, View view) {
        this.editor = kitEditor;
        this.anchorView = view;
    }

    @Override
    public final void onStateChanged(boolean confirmed) {
        KitBoardPanel kitEditor = this.editor;
        View view = this.anchorView;
        if (confirmed) {
            ViewUtils2.dismiss(view);
            kitEditor.engineService.saveProject();
            LoginTracker.trackKitEvent(kitEditor.kitInfo.kitTtid, kitEditor.kitInfo.kitTitle, "工程模板", "保存");
            // The extras go onto the Activity's own intent, so later readers of getIntent() see
            // them. They are set before checkIsShared runs.
            Intent intent = ((Activity) kitEditor.context).getIntent();
            intent.putExtra("INTENT_KEY_IS_TEMPLATE_SOURCE", true);
            intent.putExtra("INTENT_KEY_TTID", kitEditor.kitInfo.kitTtid);
            intent.putExtra("MODULE_TYPE", 2);
            EditorServiceProxy.checkIsShared((Activity) kitEditor.context, kitEditor.engineService.getProjectData(), new VipFuncsCallback(kitEditor), false);
        }
    }
}

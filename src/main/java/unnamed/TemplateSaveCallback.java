package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.EditorServiceProxy;

/**
 * Runs the save flow only once the kit is paid for. Context must be an Activity, since it is
 * cast to one for the intent and the share check.
 */
final class TemplateSaveCallback implements EyefulPurchaseCheck.PayCheckCallback {
    private final KitBoardPanel editor;
    private final View anchorView;

    public TemplateSaveCallback(KitBoardPanel kitEditor, View view) {
        this.editor = kitEditor;
        this.anchorView = view;
    }

    @Override
    public final void onPayResult(boolean confirmed) {
        KitBoardPanel kitEditor = this.editor;
        View view = this.anchorView;
        if (confirmed) {
            EditorViewAnimations.dismiss(view);
            kitEditor.project.save();
            LoginTracker.recordClick(kitEditor.intentInfo.kitTtid, kitEditor.intentInfo.kitTitle, "工程模板", "保存");
            // The extras go onto the Activity's own intent, so later readers of getIntent() see
            // them. They are set before checkIsShared runs.
            Intent intent = ((Activity) kitEditor.context).getIntent();
            intent.putExtra("INTENT_KEY_IS_TEMPLATE_SOURCE", true);
            intent.putExtra("INTENT_KEY_TTID", kitEditor.intentInfo.kitTtid);
            intent.putExtra("MODULE_TYPE", 2);
            EditorServiceProxy.checkIsShared((Activity) kitEditor.context, kitEditor.project.getProjectId(), new VipFuncsCallback(kitEditor), false);
        }
    }
}

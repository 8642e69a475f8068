/*
 * Handles the save button of the picture-in-picture board. With no filled slot it opens the
 * gallery instead. Otherwise it records the click, pauses playback, marks the host activity's
 * intent as coming from a template, and starts the editor service's share check for the project.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selvanex.teldedex.router.editor.EditorServiceProxy;
import com.selvanex.teldedex.router.editor.IEditorService;

import java.util.HashMap;
import java.util.List;

final class SavePublishClickListener implements ClickBinder.ClickListener {
    private final AdvancePipBoard board;

    @Override
    public final void handleClick(Object obj) {
        AdvancePipBoard advancePipBoard = board;
        View view = (View) obj;
        // Uses the same filled-slot test that updatePublishText uses for the label, so an
        // add-videos label leads to the gallery.
        if (!advancePipBoard.hasClips()) {
            advancePipBoard.launchGallery();
            return;
        }
        EditorViewAnimations.debounceClick(view);
        LoginTracker.recordClick(advancePipBoard.intentInfo.templateId, advancePipBoard.intentInfo.paramMap.get("map_params_title"), "\u753b\u4e2d\u753b\u6a21\u677f", "保存");
        String kitTtid = advancePipBoard.intentInfo.kitTtid;
        AppContextProvider.getInstance().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", kitTtid);
        hashMap.put("from", "\u753b\u4e2d\u753b\u6a21\u7248");
        Log.d("devuser", "recordSavePublishClick() called with: ttid = [" + kitTtid + "], from = [\u753b\u4e2d\u753b\u6a21\u7248]");
        advancePipBoard.project.pause();
        // The extras are written onto the activity's own intent, so any later reader of that
        // intent sees the template source, the template id and module type 4.
        Intent intent = ((Activity) advancePipBoard.context).getIntent();
        intent.putExtra("INTENT_KEY_IS_TEMPLATE_SOURCE", true);
        intent.putExtra("INTENT_KEY_TTID", advancePipBoard.intentInfo.templateId);
        intent.putExtra("MODULE_TYPE", 4);
        // The check gets the project id, and through the callback it gets the ids of the VIP
        // feature types the project uses, read when the service asks for them.
        EditorServiceProxy.checkIsShared((Activity) advancePipBoard.context, advancePipBoard.project.getProjectId(), new IEditorService.VipCheckCallback() {
            @Override
            public final List<Integer> getVipFuncs() {
                return VipFeatureScanner.getUsedVipTypeIds(advancePipBoard.project);
            }
        }, false);
    }

    public SavePublishClickListener(AdvancePipBoard advancePipBoard) {
        board = advancePipBoard;
    }
}

/*
 * Handles a click on the kit panel's export control by collecting the file paths of all timeline
 * clips and passing them to the eyeful export payment check. That check also gets the project's
 * eyeful_info.txt path and a TemplateSaveCallback that holds the panel and the tapped view. The
 * clicked object must be a View.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.view.View;

import com.selvanex.mobile.engine.model.ClipModelV2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class KitExportCallback implements ClickBinder.ClickListener {
    private final KitBoardPanel controller;

    @Override
    public final void onClick(Object view) {
        KitBoardPanel kitBoardPanel = controller;
        View view2 = (View) view;
        // The file paths are read from cloned clip models, in the timeline's clip order.
        List<ClipModelV2> cloneClipModelLists = ClipModelV2.cloneClipModelLists(kitBoardPanel.project.getTimeline().getClips());
        ArrayList arrayList = new ArrayList();
        for (ClipModelV2 clipModelV2 : cloneClipModelLists) {
            arrayList.add(clipModelV2.getClipFilePath());
        }

        EyefulPurchaseCheck eyeFulPurchaseCheck = EyefulPurchaseCheck.INSTANCE;
        // The panel's activity must be a FragmentActivity. The path points to eyeful_info.txt inside
        // the project directory, and the save callback keeps the tapped view.
        EyefulPurchaseCheck.checkExportPayment((FragmentActivity) (Activity) kitBoardPanel.context, kitBoardPanel.project.getProjectDir() + File.separator + "eyeful_info.txt", arrayList, new TemplateSaveCallback(kitBoardPanel, view2));
    }

    public KitExportCallback(KitBoardPanel controller) {
        this.controller = controller;
    }
}

package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.editor.IEditorService;

/**
 * Clicking the create cell of the draft grid asks the editor service to start a new video.
 */
final class EditorJoinClickListener implements View.OnClickListener {
   private final DraftAdapter holder;

   @Override
   public final void onClick(View view) {
      Activity activity = holder.activity;
      IEditorService service = BizServiceManager.getService(IEditorService.class);
      // The editor service can be absent; the click then does nothing.
      if (service != null) {
         service.handleJoinEvent(activity, null, null, null, "studio");
      }
   }

   public EditorJoinClickListener(DraftAdapter holder) {
      this.holder = holder;
   }
}

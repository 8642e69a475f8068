package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.editor.IEditorService;

/**
 * Clicking join reports the event and the join info to the editor service, then notifies the local
 * listener.
 */
final class EditorJoinClickListener implements View.OnClickListener {
   private final DraftAdapter holder;

   @Override
   public final void onClick(View view) {
      EventTracker.onEvent("4002");
      JoinEventInfo info = new JoinEventInfo();
      info.code = 401;
      Activity activity = holder.activity;
      IEditorService service = BizServiceManager.getService(IEditorService.class);
      // The editor service can be absent. The listener below is still told either way, so the
      // local callback never depends on the service.
      if (service != null) {
         service.handleJoinEventInfo(activity, null, info.code, info.extra);
      }
      DraftItemListener listener = holder.listener;
      if (listener != null) {
         listener.onJoinClick();
      }
   }

   public EditorJoinClickListener(DraftAdapter holder) {
      this.holder = holder;
   }
}

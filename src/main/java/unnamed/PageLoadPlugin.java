/*
 * Tracks a page's load state and extra JS-supplied parameters in a LoadStateTracker bound to the
 * session. interceptEvent sees the lifecycle events: a received title or a page start marks the
 * tracker not loaded, a finish marks it loaded, and each of them returns false. handle acts only
 * on h5PageJsParam and copies each parameter into the tracker. destroy drops both the tracker and
 * the session references.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public final class PageLoadPlugin implements BridgePlugin {
   private PageSession session;
   private LoadStateTracker loadStateTracker;

   public PageLoadPlugin(PageSession session) {
      this.session = session;
      this.loadStateTracker = new LoadStateTracker(session);
   }

   @Override
   public final boolean handle(BridgeRequest request) {
      String action = request.action;
      if ("h5PageJsParam".equals(action)) {
         JSONObject params = request.params;
         Iterator<String> keys = params.keys();

         while(keys.hasNext()) {
            String key = keys.next();
            // A pair is stored only when both key and value are non-empty; for example {a: "1", b:
            // ""} stores only a.
            String value = BridgeUtils.getString(params, key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
               this.loadStateTracker.putParam(key, value);
            }
         }

         // Only h5PageJsParam returns true; every other action returns false.
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void register(ActionRegistry actionRegistry) {
      actionRegistry.addKey("h5PageStarted");
      actionRegistry.addKey("h5PageFinished");
      actionRegistry.addKey("h5PageReceivedTitle");
      actionRegistry.addKey("h5PageJsParam");
   }

   @Override
   public final void destroy() {
      this.loadStateTracker = null;
      this.session = null;
   }

   @Override
   public final boolean interceptEvent(BridgeRequest request) {
      String action = request.action;
      if ("h5PageReceivedTitle".equals(action)) {
         this.loadStateTracker.setLoaded(false);
         return false;
      } else if ("h5PageFinished".equals(action)) {
         this.loadStateTracker.setLoaded(true);
         return false;
      } else {
         if ("h5PageStarted".equals(action)) {
            // Page start clears the flag directly on the tracker rather than through setLoaded.
            this.loadStateTracker.loaded = false;
         }

         return false;
      }
   }
}

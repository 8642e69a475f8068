/*
 * Forwards h5PageError bridge requests to a PageErrorSink that is looked up by class name in
 * ServiceRegistry when the plugin is constructed. handle copies the request's type and errorCode
 * params and the host's current URL into a string map for the sink. If no sink was registered, the
 * action is ignored.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageErrorPlugin implements BridgePlugin {
   private PageHost host;
   private PageErrorSink errorSink;

   @Override
   public final boolean handle(BridgeRequest request) throws JSONException {
      if ("h5PageError".equals(request.action) && this.errorSink != null) {
         JSONObject params = request.params;
         // optString returns an empty string for a missing key, so neither map entry is ever null.
         String errorType = params.optString("type");
         String errorCode = params.optString("errorCode");
         HashMap<String, String> errorMap = new HashMap<>();
         errorMap.put("errorType", errorType);
         errorMap.put("errorCode", errorCode);
         errorMap.put("web_url", this.host.getUrl());
         this.errorSink.onPageError(errorMap);
      }

      // Returns false whether or not the error was forwarded.
      return false;
   }

   @Override
   public final void register(ActionRegistry actionRegistry) {
      actionRegistry.addKey("h5PageError");
   }

   @Override
   public final void destroy() {
   }

   @Override
   public final boolean interceptEvent(BridgeRequest request) throws JSONException {
      return false;
   }

   public PageErrorPlugin(PageHost host) {
      this.host = host;
      this.errorSink = (PageErrorSink) ServiceRegistry.getInstance().getService(PageErrorSink.class.getName());
   }
}

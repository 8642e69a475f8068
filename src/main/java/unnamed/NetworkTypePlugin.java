/*
 * Answers the getNetworkType bridge action with the network type from BridgeUtils, an err_msg of
 * the form network_type:<type>, and a networkAvailable flag that is false only when the type is
 * exactly fail. interceptEvent never claims an event, and handle returns true for every request,
 * including unrelated actions.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkTypePlugin implements BridgePlugin {
   @Override
   public final boolean handle(BridgeRequest request) {
      if ("getNetworkType".equals(request.action)) {
         try {
            String networkType = BridgeUtils.getNetworkType();
            String errMsg = "network_type:" + networkType;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("err_msg", errMsg);
            jSONObject.put("networkType", networkType);
            jSONObject.put("networkAvailable", !"fail".equals(networkType));
            request.respond(jSONObject);
         } catch (JSONException e) {
            BridgeLog.logException();
         }
      }

      return true;
   }

   @Override
   public final void register(ActionRegistry actionRegistry) {
      actionRegistry.addKey("getNetworkType");
   }

   @Override
   public final void destroy() {
   }

   @Override
   public final boolean interceptEvent(BridgeRequest request) {
      return false;
   }
}

/*
 * Answers getTopBarHeight with two pixel heights. statusBar is the status bar height when
 * translucent bars are supported and 0 otherwise, and navBar is the h5_title_height dimension.
 * register adds no key; the action is named only by the BridgeAction annotation.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

@BridgeAction(name = "getTopBarHeight")
public final class TopBarHeightPlugin implements BridgePlugin {
   @Override
   public final boolean handle(BridgeRequest request) throws JSONException {
      if ("getTopBarHeight".equals(request.action)) {
         JSONObject jSONObject = new JSONObject();

         try {
            Context context = request.getActivity();
            jSONObject.put("statusBar", StatusBarUtils.isTranslucentSupported() ? StatusBarUtils.getStatusBarHeight(context) : 0);
            jSONObject.put("navBar", context.getResources().getDimensionPixelOffset(R.dimen.h5_title_height));
         } catch (JSONException e) {
            BridgeLog.logException();
         }

         // The response is sent even when a put failed, so it can lack one or both fields.
         request.respond(jSONObject);
      }

      return true;
   }

   @Override
   public final void register(ActionRegistry actionRegistry) {
   }

   @Override
   public final void destroy() {
   }

   @Override
   public final boolean interceptEvent(BridgeRequest request) throws JSONException {
      return false;
   }
}

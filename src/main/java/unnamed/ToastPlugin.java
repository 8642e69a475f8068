/*
 * Shows a native Toast for the toast bridge action and answers the request with toastCallBack set
 * to true once a delay has passed. The content param becomes the toast text, and duration selects
 * the toast length: 2500 or more gives LENGTH_LONG, and anything less gives LENGTH_SHORT. The same
 * duration, floored at zero, is the delay before the shared Timer sends the reply. That Timer
 * serves all requests and is cancelled in destroy.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastPlugin implements BridgePlugin {
   private int toastOkRes = R.drawable.simple_toast_ok;
   private int toastFailRes = R.drawable.simple_toast_false;
   private Timer timer = new Timer();
   private PageHost host;

   @Override
   public final boolean handle(BridgeRequest request) {
      String action = request.action;
      if ("toast".equals(action)) {
         JSONObject params = request.params;
         // A null or empty params object shows nothing and sends no reply, but handle still
         // returns true.
         if (params != null && params.length() != 0) {
            final String content = BridgeUtils.getString(params, "content");
            String type = BridgeUtils.getString(params, "type");
            int duration = BridgeUtils.getInt(params, "duration", 0);
            if (!TextUtils.equals(type, "success")) {
               TextUtils.equals(type, "fail");
            }
            // Negative durations become 0 ms, so the reply fires at once; for example, duration
            // 3000 shows a long toast and replies after 3 s.
            int delay = Math.max(duration, 0);
            Toast toast = Toast.makeText(this.host.getContextHolder().context, content, duration >= 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            // 17 is Gravity.CENTER, so the toast is centred on the screen.
            toast.setGravity(17, 0, 0);
            toast.show();
            this.timer.schedule(new TimerTask() {
               @Override
               public final void run() {
                  BridgeLog.info("toast show call back");
                  JSONObject result = new JSONObject();

                  try {
                     result.put("toastCallBack", "true");
                  } catch (JSONException e) {
                     BridgeLog.logException();
                  }

                  // Runs on the Timer's own background thread, not on the thread that called
                  // handle.
                  request.respond(result);
               }
            }, (long)delay);
            BridgeUtils.postDelayed(new Runnable() {
               @Override
               public final void run() {
               }
            }, (long)delay);
            BridgeLog.info("toast show");
         }
      }

      return true;
   }

   @Override
   public final void register(ActionRegistry actionRegistry) {
      actionRegistry.addKey("toast");
   }

   @Override
   public final void destroy() {
      this.host = null;
      this.timer.cancel();
      this.timer = null;
   }

   @Override
   public final boolean interceptEvent(BridgeRequest request) {
      return false;
   }

   public ToastPlugin(PageHost host) {
      this.host = host;
   }
}

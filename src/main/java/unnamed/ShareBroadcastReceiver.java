/*
 * Broadcast receiver whose onReceive ignores every intent it receives and does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShareBroadcastReceiver extends BroadcastReceiver {
  public void onReceive(Context paramContext, Intent paramIntent) {}
}

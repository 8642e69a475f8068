package unnamed;

import android.content.Context;

import com.selvanex.mobile.component.push.PushManager;

/**
 * Switches the push SDK on once push is allowed for this device.
 */
public final class PushSdkInitializer {
    public static void init(Context context) {
        PushManager.sdkEnabled = !PushForbiddenUtils.isPushForbiddenCached();
    }
}

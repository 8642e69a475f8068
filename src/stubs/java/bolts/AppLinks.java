// Stands for the Bolts App Links library: reads the App Link data an inbound intent carries.
package bolts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class AppLinks {
    private AppLinks() {
    }

    /** The "target_url" of the intent's "al_applink_data" bundle, or null. */
    public static Uri getTargetUrlFromInboundIntent(Context context, Intent intent) {
        Bundle appLinkData = intent != null ? intent.getBundleExtra("al_applink_data") : null;
        String target = appLinkData != null ? appLinkData.getString("target_url") : null;
        return target != null ? Uri.parse(target) : null;
    }
}

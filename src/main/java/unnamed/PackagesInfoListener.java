/*
 * Reacts to the reply on the package info topic: on its first event it unregisters that topic and,
 * only for event type 131072, stores the current epoch milliseconds as a string under the
 * refresh-time preference key.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

final class PackagesInfoListener implements EventCenterListeners.EventListener {
    final TemplatePackageManager templateManager;

    PackagesInfoListener(TemplatePackageManager manager) {
        templateManager = manager;
    }

    @Override
    public final void onEvent(Context context, String subject, int type, Bundle args) {
        EventCenter.getInstance().unregister("template.packages.info");
        if (type == 131072) {
            PrefsManager.getInstance().putString("key_paster_facial_refresh_last_time", "" + System.currentTimeMillis());
        }
    }
}

/*
 * Reacts to the reply on the package detail topic: on its first event it unregisters that topic
 * and, only for event type 131072, refreshes stored templates through TemplatePurchaseHelper.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;

final class PackagesDetailListener implements EventCenterListeners.EventListener {
    final TemplatePackageManager templateManager;

    PackagesDetailListener(TemplatePackageManager manager) {
        templateManager = manager;
    }

    @Override
    public final void onEvent(Context context, String topic, int eventType, Bundle params) {
        EventCenter.getInstance().unregister("template.packages.detail");
        if (eventType == 131072) {
            TemplatePurchaseHelper.refreshTemplates(context);
        }
    }
}

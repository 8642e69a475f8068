/*
 * Callback contracts for loading a list of WhatsAppStatus items and for picking one; both begin
 * with onStart.
 */
package unnamed;

import com.selvanex.teldedex.router.community.WhatsAppStatus;

import java.util.List;

public interface StatusCallbacks {
    interface StatusListCallback {
        void onStart();

        void onSuccess(List<WhatsAppStatus> list);
    }

    interface StatusItemCallback {
        void onStart();

        void onSelected(WhatsAppStatus data);

        void onCancel();
    }
}

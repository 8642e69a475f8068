package unnamed;

import android.content.Context;

/** Told how a payment ended: its order on success, nothing on failure. */
public interface PayCallback2 {
    void onSuccess(Context context, String orderId);

    void onFailure();
}

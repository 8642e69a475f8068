/*
 * Bridges Android's dialog dismiss event to a DialogController.DismissHandler, calling its
 * onDismissed on every dismissal without looking at which dialog it was.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    private final DialogController.DismissHandler callback;
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.callback.onDismissed();
    }

    public DismissListenerAdapter(DialogController.DismissHandler callback)
    {
        this.callback = callback;
    }
}

/*
 * View contract for EffectLayerPresenter; the host Activity is used for finishing checks and for
 * building the popup menu.
 */
package unnamed;

import android.app.Activity;

public interface EffectLayerView extends BaseListener {
    Activity getHostActivity();
}

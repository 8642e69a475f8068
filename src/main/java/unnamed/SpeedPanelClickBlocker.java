/*
 * A click listener whose onClick does nothing; the shared INSTANCE serves wherever a no-op
 * listener is needed.
 */
package unnamed;

import android.view.View;

final class SpeedPanelClickBlocker implements View.OnClickListener {
    public static final SpeedPanelClickBlocker INSTANCE = new SpeedPanelClickBlocker();

    public SpeedPanelClickBlocker() {
    }

    @Override
    public final void onClick(View v) {
    }
}

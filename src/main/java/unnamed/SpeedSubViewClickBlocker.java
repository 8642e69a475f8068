/*
 * A shared, empty click listener; attaching it makes a view clickable, so that view swallows taps.
 */
package unnamed;

import android.view.View;

final class SpeedSubViewClickBlocker implements View.OnClickListener {
    public static final SpeedSubViewClickBlocker INSTANCE = new SpeedSubViewClickBlocker();

    public SpeedSubViewClickBlocker() {
    }

    @Override
    public final void onClick(View it) {
    }
}

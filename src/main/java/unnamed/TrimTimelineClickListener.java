/*
 * Click listener that does nothing; it is set on the trim timeline view so taps on it are
 * consumed.
 */
package unnamed;

import android.view.View;

final class TrimTimelineClickListener implements View.OnClickListener {
    public static final TrimTimelineClickListener INSTANCE = new TrimTimelineClickListener();

    public TrimTimelineClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // no-op
    }
}

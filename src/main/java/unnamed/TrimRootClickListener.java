/*
 * Click listener that does nothing; it is set on the trim panel root so taps there are consumed.
 */
package unnamed;

import android.view.View;

final class TrimRootClickListener implements View.OnClickListener {
    public static final TrimRootClickListener INSTANCE = new TrimRootClickListener();

    public TrimRootClickListener() {
        // no-op
    }

    @Override
    public final void onClick(View view) {
        // no-op
    }
}

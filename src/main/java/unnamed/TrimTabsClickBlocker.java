/*
 * A click listener that ignores every click; INSTANCE is a shared instance.
 */
package unnamed;

import android.view.View;

final class TrimTabsClickBlocker implements View.OnClickListener {

    public static final TrimTabsClickBlocker INSTANCE = new TrimTabsClickBlocker();

    public TrimTabsClickBlocker() {
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Shares one stateless listener that sends every click on a bar's background to
 * BottomActionBar.onBackgroundClick.
 */
package unnamed;

import android.view.View;

final class BottomActionBarClickBlocker implements View.OnClickListener {

    public static final BottomActionBarClickBlocker INSTANCE = new BottomActionBarClickBlocker();

    public BottomActionBarClickBlocker() {}

    @Override
    public final void onClick(View v) {
        BottomActionBar.onBackgroundClick();
    }
}

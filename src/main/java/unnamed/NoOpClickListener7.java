package unnamed;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class NoOpClickListener7 implements View.OnClickListener {
    public static final NoOpClickListener7 INSTANCE = new NoOpClickListener7();

    public NoOpClickListener7() {
    }

    public final void onClick(View v) {
    }
}

package unnamed;

import android.view.View;

/**
 * Shared listener that does nothing, used to absorb clicks.
 */
final class NoOpClickListener2 implements View.OnClickListener {
    public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

    public NoOpClickListener2() {
    }

    @Override
    public final void onClick(View v) {
    }
}

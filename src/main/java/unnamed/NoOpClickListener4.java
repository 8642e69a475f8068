package unnamed;

import android.view.View;

final class NoOpClickListener4 implements View.OnClickListener {
    /**
     * A shared stateless instance, attached to make a view consume clicks.
     */
    public static final NoOpClickListener4 INSTANCE = new NoOpClickListener4();

    public NoOpClickListener4() {
    }

    @Override
    public final void onClick(View it) {
    }
}

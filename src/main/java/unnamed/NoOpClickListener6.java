package unnamed;

import android.view.View;

final class NoOpClickListener6 implements View.OnClickListener {

    /**
     * Stateless shared instance; clicks reach onBackgroundClick, which does nothing.
     */
    public static final NoOpClickListener6 INSTANCE = new NoOpClickListener6();

    public NoOpClickListener6() {}

    @Override
    public final void onClick(View v) {
        BottomActionBar.onBackgroundClick();
    }
}

package unnamed;

import android.view.View;

final class NoOpClickListener5 implements View.OnClickListener {

    public static final NoOpClickListener5 INSTANCE = new NoOpClickListener5();

    public NoOpClickListener5() {
    }

    @Override
    public void onClick(View v) {
    }
}

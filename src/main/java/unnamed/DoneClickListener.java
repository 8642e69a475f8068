package unnamed;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {

    private final BottomActionBar target;

    public DoneClickListener(BottomActionBar target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Done clicks made before a listener is set are ignored.
        if (target.actionListener != null) {
            target.actionListener.onAction();
        }
    }
}

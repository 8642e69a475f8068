/*
 * Routes a Done tap to one of two owners: a CollageFragment's listener or a BottomActionBar's
 * action listener.
 */
package unnamed;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {

    private final BottomActionBar target;
    /**
     * Exactly one of target and fragment is set, depending on the constructor used.
     */
    private final CollageFragment fragment;

    public DoneClickListener(BottomActionBar target) {
        this.target = target;
        this.fragment = null;
    }

    DoneClickListener(CollageFragment fragment) {
        this.target = null;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // CollageFragment: forwards the done tap to the fragment's listener, if any.
        if (fragment != null) {
            if (fragment.listener != null) {
                fragment.listener.onDone();
            }
            return;
        }
        // BottomActionBar: the listener is read at tap time, so one set after construction still
        // receives taps.
        if (target.actionListener != null) {
            target.actionListener.onAction();
        }
    }
}

/*
 * Shows a full-size loading view on top of a given RelativeLayout and removes it again.
 * Separately, it counts nested lock calls so that a listener hears only when the first lock starts
 * and the last one ends. show inflates the view once and reuses it, and hide removes it only after
 * a show. The begin, suspend and startOperation pairs all map straight to lock and unlock.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalio.widgetlib.R;
import com.bumptech.glide.Glide;

public class LoadingOverlay {
    private View loadingView;
    private ImageView loadingImage;
    private TextView loadingTitle;
    private RelativeLayout container;

    public LoadingOverlay(RelativeLayout container) {
        this.container = container;
    }
    /**
     * show sets this even when there is no container, and hide checks it, so a hide without an
     * earlier show does nothing.
     */
    private volatile boolean showing = false;


    public final void hide() {
        if (showing) {
            showing = false;
            if (container != null) {
                container.removeView(loadingView);
            }
        }
    }

    public final void show() {
        showing = true;

        if (container != null && container.getContext() != null) {
            // Inflated on the first show that has a container, then reused by later calls.
            if (loadingView == null) {
                loadingView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.editorx_dialog_loading, null);
                loadingImage = (ImageView) loadingView.findViewById(R.id.loading_iv);
                loadingTitle = (TextView) loadingView.findViewById(R.id.loading_title);

                Glide.with(loadingImage)
                        .load(Integer.valueOf(R.drawable.editorx_loading))
                        .into(loadingImage);
            }

            // Supplies the layout parameters that inflating with a null root left out, so the view
            // fills the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );

            // Removing the view first lets show run twice in a row, because adding a view that
            // already has a parent throws.
            container.removeView(loadingView);
            container.addView(loadingView, params);
            loadingView.bringToFront();
            // A clickable overlay takes the touches, so taps do not reach the views under it.
            loadingView.setClickable(true);
        }
    }

    /**
     * Told when a board starts or ends a change of its own (see lock/unlock).
     */
    public interface LockListener {
        void onLockChanged(boolean locked);
    }

    /**
     * Nesting depth; zero means unlocked.
     */
    private int lockCount;
    private LockListener lockListener;

    public final void setLockListener(LockListener listener) {
        this.lockListener = listener;
    }

    public final boolean isLocked() {
        return lockCount > 0;
    }

    /**
     * A board starts a change of its own (a trim, a speed change ...); undo and redo wait until
     * the matching unlock. Calls nest.
     */
    public final void lock() {
        lockCount++;
        // The listener hears true only on the step from 0 to 1, not on nested locks.
        if (lockCount == 1 && lockListener != null) {
            lockListener.onLockChanged(true);
        }
    }

    public final void unlock() {
        // An unlock with no matching lock is ignored, so the count never drops below zero.
        if (lockCount == 0) {
            return;
        }
        lockCount--;
        if (lockCount == 0 && lockListener != null) {
            lockListener.onLockChanged(false);
        }
    }

    public final void clear() {
        if (lockCount > 0) {
            // Any depth collapses to one before unlocking, so the listener gets a single false:
            // depth 3 goes to 1, then to 0.
            lockCount = 1;
            unlock();
        }
    }

    public final void refresh() {
        // Resends the current state, for example to a listener set while already locked, since
        // setLockListener itself does not notify.
        if (lockListener != null) {
            lockListener.onLockChanged(isLocked());
        }
    }

    // Other names the boards use for the same pair.
    public final void begin() {
        lock();
    }

    public final void end() {
        unlock();
    }

    public final void suspend() {
        lock();
    }

    public final void resume() {
        unlock();
    }

    public final void startOperation() {
        lock();
    }

    public final void finishOperation() {
        unlock();
    }
}

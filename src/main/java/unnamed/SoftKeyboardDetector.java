/*
 * Infers soft keyboard visibility from changes in the height of the activity's content view,
 * observed through global layout callbacks. The first layout records the measured height as a
 * baseline. Later layouts compare the current height with that baseline and report only a change
 * of more than 100 pixels that reverses the stored state. Setting a listener registers this
 * observer, and setting null removes it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class SoftKeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onVisibilityChanged(boolean visible);
    }

    private View contentView;
    private boolean keyboardVisible = false;
    private int lastHeight = 0;

    private KeyboardListener listener;

    public SoftKeyboardDetector(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
        if (contentView == null) {
            return;
        }
        if (listener == null) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public final void onGlobalLayout() {
        if (contentView == null) {
            return;
        }

        int curHeight;

        // A lastHeight of 0 means no baseline yet. The baseline is stored even when no listener is
        // set.
        if (lastHeight == 0) {
            curHeight = contentView.getMeasuredHeight();
        } else {
            if (listener == null) {
                return;
            }

            curHeight = contentView.getHeight();

            // Example: with a baseline of 1800 and a new height of 1000, 1800 > 1100, so the
            // keyboard is reported shown and 1000 becomes the baseline. A later height of 1790
            // satisfies 1000 < 1690 and reports it hidden.
            if (!keyboardVisible && (lastHeight > curHeight + 100)) {
                //上次高度比当前高度大100+，说明键盘已经展开
                keyboardVisible = true;
                listener.onVisibilityChanged(true);
            } else if (keyboardVisible && (lastHeight < curHeight - 100)) {
                //当前高度比上次高度大100+，说明键盘已经隐藏
                keyboardVisible = false;
                listener.onVisibilityChanged(false);
            } else {
                // Smaller changes return here without updating lastHeight, so the baseline stays
                // at the height of the last reported change.
                return;
            }
        }

        lastHeight = curHeight;
    }
}

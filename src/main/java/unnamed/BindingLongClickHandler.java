package unnamed;

import android.view.View;

/**
 * Long-click listener of a data-binding layout: passes the long press on to the binding.
 */
public final class BindingLongClickHandler implements View.OnLongClickListener {

    public interface LongClickCallback {
        boolean onBindingLongClick(View view);
    }

    private final LongClickCallback callback;

    public BindingLongClickHandler(LongClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View view) {
        return callback.onBindingLongClick(view);
    }
}

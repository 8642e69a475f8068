/*
 * Turns a row position into a View click listener: each click passes the position fixed at
 * construction, plus the clicked view, to the callback.
 */
package unnamed;

import android.view.View;

/***
 * Holder class simply holding the position and implementing an OnClick.
 */
public final class ClickListenerHolder implements View.OnClickListener {
    final ItemClickCallback listener;
    final int position;

    public ClickListenerHolder(ItemClickCallback listener, int adapterPosition) {
        this.listener = listener;
        this.position = adapterPosition;
    }

    @Override
    public final void onClick(View view) {
        // The position is not re-read when the click happens.
        listener.onItemClick(this.position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}

/*
 * Listener for full-screen toast content; its empty onClick absorbs taps there without hiding the
 * tip.
 */
package unnamed;

import android.view.View;

final class FullScreenToastClickBlocker implements View.OnClickListener {
	final TipPopup tip;

	FullScreenToastClickBlocker(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
	}
}

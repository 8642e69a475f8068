/*
 * Shared click listener that does nothing; attaching it makes a view clickable so it absorbs taps.
 */
package unnamed;

import android.view.View;

final class ClipEndMoveClickBlocker
		implements View.OnClickListener {

	/**
	 * No op on click listener.
	 */
	public static final ClipEndMoveClickBlocker INSTANCE = new ClipEndMoveClickBlocker();

	public ClipEndMoveClickBlocker() {
	}

	@Override
	public void onClick(View v) {
	}
}

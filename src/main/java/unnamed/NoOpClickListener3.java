package unnamed;

import android.view.View;

/**
 * This is a shared, stateless instance. Attaching it makes a view clickable while the clicks do
 * nothing.
 */
final class NoOpClickListener3
		implements View.OnClickListener {

	/**
	 * No op on click listener.
	 */
	public static final NoOpClickListener3 INSTANCE = new NoOpClickListener3();

	public NoOpClickListener3() {
	}

	@Override
	public void onClick(View v) {
	}
}

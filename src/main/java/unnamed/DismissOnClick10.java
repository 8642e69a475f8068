package unnamed;

import android.view.View;

/**
 * Hides the tip on click; set on the reveal style's text.
 */
final class DismissOnClick10 implements View.OnClickListener {
	final TipPopup tip;

	DismissOnClick10(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

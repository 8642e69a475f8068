package unnamed;

import android.view.View;

/**
 * Hides the tip on click; set on the top-right bubble's text.
 */
final class DismissOnClick6 implements View.OnClickListener {
	final TipPopup tip;

	DismissOnClick6(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

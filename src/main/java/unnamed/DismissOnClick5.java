package unnamed;

import android.view.View;

/**
 * Hides the tip on click; set on the top bubble's text.
 */
final class DismissOnClick5 implements View.OnClickListener {
	final TipPopup tip;

	DismissOnClick5(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

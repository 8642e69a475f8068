package unnamed;

import android.view.View;

/**
 * Hides the tip on click; set on the top-center landscape bubble's text.
 */
final class DismissOnClick8 implements View.OnClickListener {
	final TipPopup tip;

	DismissOnClick8(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

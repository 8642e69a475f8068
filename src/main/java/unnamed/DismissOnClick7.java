package unnamed;

import android.view.View;

/**
 * Hides the tip on click; set on the top-center long bubble's text.
 */
final class DismissOnClick7 implements View.OnClickListener {
	final TipPopup tip;

	DismissOnClick7(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

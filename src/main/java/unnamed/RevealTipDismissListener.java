/*
 * Click listener on reveal-style tip text; a tap hides the owning TipPopup.
 */
package unnamed;

import android.view.View;

final class RevealTipDismissListener implements View.OnClickListener {
	final TipPopup tip;

	RevealTipDismissListener(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

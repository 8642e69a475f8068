/*
 * Click listener on the rotated landscape toast text; a tap hides the owning TipPopup.
 */
package unnamed;

import android.view.View;

final class LandscapeToastTipDismissListener implements View.OnClickListener {
	final TipPopup tip;

	LandscapeToastTipDismissListener(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

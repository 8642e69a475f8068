/*
 * Click listener on the landscape top-center bubble's text; a tap hides the owning TipPopup.
 */
package unnamed;

import android.view.View;

final class TopCenterLandscapeBubbleTipDismissListener implements View.OnClickListener {
	final TipPopup tip;

	TopCenterLandscapeBubbleTipDismissListener(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

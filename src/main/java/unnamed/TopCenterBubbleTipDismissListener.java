/*
 * Click listener on the top-center bubble's text; a tap hides the owning TipPopup.
 */
package unnamed;

import android.view.View;

final class TopCenterBubbleTipDismissListener implements View.OnClickListener {
	final TipPopup tip;

	TopCenterBubbleTipDismissListener(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

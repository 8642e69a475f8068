/*
 * Click listener on the long top-center bubble's text; a tap hides the owning TipPopup.
 */
package unnamed;

import android.view.View;

final class TopCenterLongBubbleTipDismissListener implements View.OnClickListener {
	final TipPopup tip;

	TopCenterLongBubbleTipDismissListener(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

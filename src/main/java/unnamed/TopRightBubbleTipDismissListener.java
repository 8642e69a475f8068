/*
 * Click listener on the top-right bubble's text; a tap hides the owning TipPopup.
 */
package unnamed;

import android.view.View;

final class TopRightBubbleTipDismissListener implements View.OnClickListener {
	final TipPopup tip;

	TopRightBubbleTipDismissListener(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

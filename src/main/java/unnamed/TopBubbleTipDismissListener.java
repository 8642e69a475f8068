/*
 * Click listener on the top bubble's text; a tap hides the owning TipPopup.
 */
package unnamed;

import android.view.View;

final class TopBubbleTipDismissListener implements View.OnClickListener {
	final TipPopup tip;

	TopBubbleTipDismissListener(TipPopup tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.hide();
	}
}

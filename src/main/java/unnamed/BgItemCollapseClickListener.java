/*
 * Click listener that forwards each click to BgItemView.onCollapseClicked, passing its stored item
 * and the clicked view.
 */
package unnamed;

import android.view.View;

final class BgItemCollapseClickListener
		implements ClickBinder.ClickListener {

	private final BgItemView item;

	public BgItemCollapseClickListener(BgItemView item) {
		this.item = item;
	}

	@Override
	public void accept(Object o) {
		BgItemView.onCollapseClicked(item, (View) o);
	}
}

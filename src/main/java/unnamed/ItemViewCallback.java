/*
 * Click listener that forwards each click to BgItemView.onRegulatorClicked, passing its stored
 * item and the clicked view.
 */
package unnamed;

import android.view.View;

final class ItemViewCallback
		implements ClickBinder.ClickListener {

	private final BgItemView item;

	public ItemViewCallback(BgItemView item) {
		this.item = item;
	}

	@Override
	public void accept(Object o) {
		BgItemView.onRegulatorClicked(item, (View) o);
	}
}

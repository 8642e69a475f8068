/*
 * Confirm-button action for ClipEndBoard: it hides the keyboard, clears the layout target,
 * restores LOCATION mode and closes the CLIP_END board, in that order.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class CloseBoardCallback
		implements ClickBinder.ClickListener {

	private final ClipEndBoard owner;

	public CloseBoardCallback(ClipEndBoard owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Object o) {
		owner.hideKeyboard();
		owner.layoutManager.setTarget(null);
		owner.layoutManager.setMode(FakeLayerApi.EditMode.LOCATION);
		owner.boardManager.closeBoard(BoardType.CLIP_END);
	}
}

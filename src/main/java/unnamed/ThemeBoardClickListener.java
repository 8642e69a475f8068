/*
 * Click listener that opens the THEME board through the page's board manager, passing null as the
 * second argument.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class ThemeBoardClickListener
		implements View.OnClickListener {

	private final ClipPage page;

	public ThemeBoardClickListener(ClipPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.boardManager.openBoard(BoardType.THEME, null);
	}
}

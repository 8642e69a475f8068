/*
 * Click listener that closes the theme subtitle board through the board manager of the
 * ThemeSubtitleTab it was built with, the same action as the tab's done button.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class ThemeSubtitleCloseClickListener implements View.OnClickListener {
    private final ThemeSubtitleTab subtitleTab;

    public ThemeSubtitleCloseClickListener(ThemeSubtitleTab subtitleTab){
        this.subtitleTab = subtitleTab;
    }

    @Override
    public void onClick(View view) {
        subtitleTab.boardManager.closeBoard(BoardType.THEME_SUBTITLE);
    }
}

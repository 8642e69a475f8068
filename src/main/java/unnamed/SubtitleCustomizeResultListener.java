/*
 * Action callback that holds a SubtitleCustomizeView and an anchor view, and on each result passes
 * both, with the result as the clicked view, to the static onAlignClicked.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleCustomizeView;

public class SubtitleCustomizeResultListener implements ClickBinder.ActionCallback {

    private final SubtitleCustomizeView customizeView;
    private final View anchorView;

    public SubtitleCustomizeResultListener(SubtitleCustomizeView customizeView, View anchorView) {
        this.customizeView = customizeView;
        this.anchorView = anchorView;
    }

    @Override
    public void onResult(Object o) {
        // The result must be a View, or the cast throws ClassCastException.
        SubtitleCustomizeView.onAlignClicked(customizeView, anchorView, (View) o);
    }
}

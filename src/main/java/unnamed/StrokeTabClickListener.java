/*
 * Click handler that holds a SubtitleCustomizeView and, on each click, passes that held view to
 * the static showStrokeTab, not the clicked view.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleCustomizeView;

public class StrokeTabClickListener implements View.OnClickListener {

    private final SubtitleCustomizeView view;

    public StrokeTabClickListener(SubtitleCustomizeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        SubtitleCustomizeView.showStrokeTab(this.view);
    }
}

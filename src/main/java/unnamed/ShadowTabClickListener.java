/*
 * Click handler that holds a SubtitleCustomizeView and, on each click, passes that held view to
 * the static showShadowTab, not the clicked view.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleCustomizeView;

public class ShadowTabClickListener implements View.OnClickListener {

    private final SubtitleCustomizeView view;

    public ShadowTabClickListener(SubtitleCustomizeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        SubtitleCustomizeView.showShadowTab(this.view);
    }
}

/*
 * Forwards a click to SelectActionBottomBar.selectRight for the bar given at construction, with no
 * state of its own.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;

public final class SelectActionSecondClickListener implements View.OnClickListener {

    private final SelectActionBottomBar bottomBar;

    public SelectActionSecondClickListener(SelectActionBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onClick(View view) {
        SelectActionBottomBar.selectRight(bottomBar);
    }
}

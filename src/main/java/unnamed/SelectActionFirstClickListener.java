/*
 * Forwards a click to SelectActionBottomBar.selectLeft for the bar given at construction.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;

public final class SelectActionFirstClickListener implements View.OnClickListener {

    private final SelectActionBottomBar bottomBar;

    public SelectActionFirstClickListener(SelectActionBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onClick(View view) {
        SelectActionBottomBar.selectLeft(bottomBar);
    }
}

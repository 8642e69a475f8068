/*
 * Adapts ClickBinder's listener interface to MediaBoardView's static click handler.
 */
package unnamed;

import android.view.View;

import com.bradalio.gallery.board.MediaBoardView;

public final class ViewClickListener implements ClickBinder.ClickListener<Object> {
    private final MediaBoardView boardView;

    public ViewClickListener(MediaBoardView view) {
        this.boardView = view;
    }

    @Override
    public final void onClick(Object obj) {
        // The clicked object is cast to View, so any other type throws ClassCastException.
        MediaBoardView.handleClick(this.boardView, (View) obj);
    }
}

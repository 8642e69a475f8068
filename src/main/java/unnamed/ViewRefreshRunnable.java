/*
 * A Runnable that calls MediaBoardView.refresh for the view it was built with, suitable for
 * posting.
 */
package unnamed;

import com.bradalio.gallery.board.MediaBoardView;

public final class ViewRefreshRunnable implements Runnable {
    private final MediaBoardView boardView;

    public ViewRefreshRunnable(MediaBoardView view) {
        this.boardView = view;
    }

    @Override
    public final void run() {
        MediaBoardView.refresh(this.boardView);
    }
}

/*
 * Ends the save-and-trim chain on the main thread by closing the trim board, whether the chain
 * emits its value or fails.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class TrimCommitObserver implements Observer {
    final TrimFragment owner;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // A failed save or trim step still closes the board, so the editor leaves trim mode either
        // way.
        owner.boardManager.closeBoard(BoardType.CLIP_VIDEO_TRIM_MODE);
    }

    @Override
    public void onNext(Object result) {
        owner.boardManager.closeBoard(BoardType.CLIP_VIDEO_TRIM_MODE);
    }

    @Override
    public void onComplete() {
    }

    TrimCommitObserver(TrimFragment fragment) {
        this.owner = fragment;
    }
}

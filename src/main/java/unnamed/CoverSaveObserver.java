/*
 * Receives the cropped cover bitmap on the main thread. Its subscription joins the board's
 * disposable container when one exists. A bitmap is shown as the cover frame, and then the cover
 * board closes, but only if both managers are present. RxJava 2 rejects a null from map, so a
 * missing crop arrives as onError and is only logged.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class CoverSaveObserver
		implements SingleObserver {

	final CoverSelectBoard board;

	@Override
	public final void onSubscribe(Disposable d) {
		if (board.disposable != null) {
			board.disposable.add(d);
		}
	}

	@Override
	public final void onSuccess(Object o) {
		Bitmap bitmap = (Bitmap) o;
		if (bitmap != null && board.bgmManager != null) {
			if (board.boardManager != null) {
				board.bgmManager.showFrame(true, bitmap);
				board.boardManager.closeBoard(BoardType.CLIP_COVER_SELECT);
			}
		}
	}

	@Override
	public final void onError(Throwable e) {
		DebugLogger.log(
				"CoverSelectTab : saveCropBitmap getCropBitmap error, onError msg = " + e.getMessage());
	}

	CoverSaveObserver(CoverSelectBoard board) {
		this.board = board;
	}
}

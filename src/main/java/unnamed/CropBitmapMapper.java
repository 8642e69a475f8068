/*
 * Map step run on the io scheduler that ignores its input and returns the crop from the cover
 * panel's photo cut view. It returns null when the panel or the cut view is missing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.teldedex.editorx.board.clip.cover.CoverPhotoCutView;
import io.reactivex.functions.Function;

final class CropBitmapMapper
		implements Function {

	final CoverSelectBoard board;

	@Override
	public final Object apply(Object o) throws Exception {
		Bitmap croppedBitmap = null;
		if (board.coverSelector != null) {
			CoverPhotoCutView cutView = board.coverSelector.photoCutView;
			if (cutView != null) {
				croppedBitmap = cutView.getCropBitmap();
			}
		}
		return croppedBitmap;
	}

	CropBitmapMapper(CoverSelectBoard board) {
		this.board = board;
	}
}

/*
 * Base set of load hooks in which every method does nothing and isValidPath accepts any path, so
 * an instance that overrides nothing ignores all events.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class GalleryLoadCallbacks {
	public void onStart() {}
	public void onProgress(int progress) {}
	public void onProgressRange(int min, int max) {}
	public void onError(Exception e) {}
	public void onResult(ArrayList<MediaModel> ret) {}
	public void loadMedia(List<MediaModel> mediaArray, BooleanCallback callBack, MediaSelectionListener listener) {}
	public boolean isValidPath(String path) {  return true; }
}

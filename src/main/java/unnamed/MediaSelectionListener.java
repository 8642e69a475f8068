/*
 * Receives the stages of a media load: start, pause, progress, loaded items and finish.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.List;

public interface MediaSelectionListener {
	void onStart();

	void onPause();

	void onProgress(int progress);

	void onLoaded(List<MediaModel> list);

	void onFinish();

}

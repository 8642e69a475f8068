package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.editor.slideshow.model.SlideSceneModel;

import java.util.List;

/**
 * Screen contract for the slide editor: scene list and selection, playback state, preview refresh
 * and visibility, and the hosting activity.
 */
public interface SlideEditorView2 extends BaseListener {
    public void hideLoading();

    public void selectScene(int index);

    public void onSceneChanged(int index, SlideSceneModel scene);

    public void setScenes(List<SlideSceneModel> scenes);

    public void setPlaying(boolean isPlaying);

    public void refreshPreview();

    public void setPreviewVisible(boolean visible);

    public View getContentView();

    public Activity getHostActivity();
}

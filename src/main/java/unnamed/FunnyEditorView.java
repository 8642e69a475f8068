package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.editor.slideshow.model.SlideSceneModel;

import java.util.List;

/**
 * Screen contract for the funny-template editor: scene list and selection, playback state, the
 * music panel, preview visibility and its tap area, closing, and the hosting activity.
 */
public interface FunnyEditorView extends BaseListener {
    public void hideMusicView();

    public void selectScene(int index);

    public void onSceneChanged(int index, SlideSceneModel scene);

    public void setScenes(List<SlideSceneModel> scenes);

    public void updatePlayState(boolean isPlaying);

    public void closeEditor();

    public void setPreviewVisible(boolean visible);

    public View getSurfaceFakeView();

    public Activity getActivity();
}

/*
 * Operations a subtitle board offers its helpers: show, hide, refresh and report visibility, set
 * the current clip and title, and expose its effect model, views, progress controller, play
 * listener and key frame editor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.observer.PlayListener;

/**
 * 此接口用作字幕的一些callback
 */

public interface SubtitleBoardCallbacks {

    void showBoard();

    void hideBoard();

    void setCurrentPopbean(EffectClip dataModel);

    EffectDataModel getDataModel();

    boolean isShowing();

    void refreshBoard();

    ViewGroup getMainView();

    MiniProgressController getMiniMiniProgressBarHelper();

    PlayListener getPlayListener();

    View getKeyBoardSpaceView();

    KeyFrameEditor getKeyFrameHelper();

    void setTitle(String text);
}

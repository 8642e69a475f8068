/*
 * Services a KitTextPanel calls through: the mini progress bar, the scale-rotate layer controller,
 * seeking, the timeline, applying a model, the project handle and opening a text bubble.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.kit.text.model.EffectDataModelWrapper;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

public interface KitTextHost {
    MiniProgressController getMiniProgress();

    FakeLayerApi getScaleRotateController();

    void seekTo(int time);

    TimelineApi getTimeline();

    void applyModel(EffectDataModel model);

    ProjectHandle getProject();

    void showTextBubble(String text, int pos, EffectDataModelWrapper wrapper);
}

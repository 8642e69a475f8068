/*
 * Supplies KeyFrameEditor with the effect timeline, project, current effect model and current
 * playback time.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

public interface EffectDataProvider {

    EffectBaseController getTimeline();

    ProjectHandle getProject();

    EffectDataModel getModel();

    int getCurrentTime();
}

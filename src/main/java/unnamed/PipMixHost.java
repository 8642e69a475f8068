/*
 * Declares what a pip mix host exposes: context, type, fake layer and timeline APIs, project
 * handle, play listener, start position, maximum progress, and setters for the fake layer target
 * and progress.
 */
package unnamed;

import android.content.Context;

import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.PlayListener;

public interface PipMixHost {
    Context getContext();

    int getCurrentType();

    FakeLayerApi getFakeLayerApi();

    int getMaxProgress();

    PlayListener getPlayListener();

    EffectPosInfo getStartPosInfo();

    TimelineApi getTimelineApi();

    ProjectHandle getWorkSpace();

    void setFakeLayerTarget(EffectPosInfo effectPosInfo);

    void setProgress(int i);

    void setProgressValue(int i);
}

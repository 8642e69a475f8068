/*
 * Gives the watermark controller its context, project workspace, fake layer, slider range, drag
 * start position and a slider setter.
 */
package unnamed;

import android.content.Context;

import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;

public interface WaterMarkHost {
    Context getContext();

    FakeLayerApi getFakeLayerApi();

    int getMaxProgress();

    EffectPosInfo getStartPosInfo();

    ProjectHandle getWorkSpace();

    void setProgress(int progress);
}

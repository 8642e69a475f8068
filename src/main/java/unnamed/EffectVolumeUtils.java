/*
 * Reads and changes the audio volume, and checks audio presence, for the effect selected on the
 * timeline. Each entry point first resolves the selected item's uniqueId, then looks up the
 * EffectDataModel by that id and group through the project's clip handle. Reads fall back to 100
 * and hasAudio falls back to false on any missing handle, id or model. Writes never touch the
 * model field here; they are wrapped in an EffectVolumeAction and passed to the project handle's
 * execute.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

/**
 * 获取、设置当前这个特效的音量
 */
public final class EffectVolumeUtils {

    public static int getAudioVolume(ProjectHandle mProjectHandle, TimelineApi mTimelineApi, int nEffectGroupID) {
        if (mProjectHandle == null) return 100;
        if (mTimelineApi == null) return 100;

        String effectId = null;
        // Group 6 expects a selected PicSegment and group 20 a PipEffectClip. For any other group,
        // effectId stays null, so getAudioVolumeForKey returns the default 100.
        if (6 == nEffectGroupID) {

            if (!(mTimelineApi.getSelectedItem() instanceof PicSegment)) return 100;
            effectId = ((PicSegment) mTimelineApi.getSelectedItem()).uniqueId;
        } else if (20 == nEffectGroupID) {
            if (!(mTimelineApi.getSelectedItem() instanceof PipEffectClip)) return 100;
            effectId = ((PipEffectClip) mTimelineApi.getSelectedItem()).uniqueId;
        }

        return getAudioVolumeForKey(mProjectHandle, mTimelineApi, nEffectGroupID, effectId);
    }

    /**
     * Lets callers that already hold the effect key skip the selection lookup. A null handle, an
     * empty key or an unknown model all yield 100.
     */
    public static int getAudioVolumeForKey(ProjectHandle mProjectHandle, TimelineApi mTimelineApi, int nEffectGroupID, String effectId) {
        if (mProjectHandle == null) return 100;
        if (mTimelineApi == null) return 100;
        if (TextUtils.isEmpty(effectId)) return 100;
        EffectDataModel model = mProjectHandle.getClipHandle().getEffectModel(effectId, nEffectGroupID);
        if (model == null) {
            return 100;
        }
        return model.audioVolume;
    }

    public static void setAudioVolume(ProjectHandle mProjectHandle, TimelineApi mTimelineApi, int nEffectGroupID, int volume) {
        if (mTimelineApi == null) return;
        if (mProjectHandle == null) return;
        // Negative volumes are ignored, but no upper bound is checked here.
        if (volume < 0) return;

        String effectId = null;
        if (6 == nEffectGroupID) {
            if (!(mTimelineApi.getSelectedItem() instanceof PicSegment)) return;
            effectId = ((PicSegment) mTimelineApi.getSelectedItem()).uniqueId;
        } else if (20 == nEffectGroupID) {
            if (!(mTimelineApi.getSelectedItem() instanceof PipEffectClip)) return;
            effectId = ((PipEffectClip) mTimelineApi.getSelectedItem()).uniqueId;
        }
        if (TextUtils.isEmpty(effectId)) return;
        EffectDataModel model = mProjectHandle.getClipHandle().getEffectModel(effectId, nEffectGroupID);
        if (model == null) {
            return;
        }
        // The action gets the effect's index within the group, the model, the new volume, and the
        // model's current audioVolume as the previous value.
        EffectVolumeAction action = new EffectVolumeAction(mProjectHandle.getClipHandle().getEffectIndex(effectId, nEffectGroupID), model, volume, model.audioVolume);
        mProjectHandle.execute(action);
    }

    public static boolean hasAudio(ProjectHandle mProjectHandle, TimelineApi mTimelineApi, int nEffectGroupID) {
        if (mTimelineApi == null) return false;
        if (mProjectHandle == null) return false;
        if (nEffectGroupID < 0) return false;
        String effectId = null;
        // Unlike the other methods, the id comes from whichever item type is selected, not from
        // nEffectGroupID. For example, group 6 with a selected PipEffectClip still looks up that
        // clip's id under group 6.
        if (mTimelineApi.getSelectedItem() instanceof PipEffectClip) {
            effectId = ((PipEffectClip) mTimelineApi.getSelectedItem()).uniqueId;
        } else if (mTimelineApi.getSelectedItem() instanceof PicSegment) {
            effectId = ((PicSegment) mTimelineApi.getSelectedItem()).uniqueId;
        }


        if (TextUtils.isEmpty(effectId)) {
            return false;
        }
        // A negative index is treated as not found, so false is returned before the model is
        // fetched.
        int index = mProjectHandle.getClipHandle().getEffectIndex(effectId, nEffectGroupID);
        if (index < 0) {
            return false;
        }
        EffectDataModel model = mProjectHandle.getClipHandle().getEffectModel(effectId, nEffectGroupID);
        if (model == null) {
            return false;
        }
        return model.isHadAudio;
    }


}

/*
 * Finds the NORMAL clip in a project's timeline that covers a given time, or the player's current
 * time. It wraps that clip with the time and its list index. Each lookup returns null when the
 * project is null or the clip type at that position is not NORMAL. getSelectedClip and
 * getNormalClip run the same steps.
 */
package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.project.ProjectHandle;

public final class ClipInfoUtil {

    public static ClipInfo getClipAt(ProjectHandle project, int time) {
        if (project == null) {
            return null;
        }

        // getClipPosition must return non-null here, and its index is used directly on the clip
        // list.
        ClipPosition cp = project.getTimeline().getClipPosition(time);
        if (cp.mClipType != ClipModelV2.ClipType.NORMAL) {
            return null;
        }

        ClipInfo info = new ClipInfo();
        // The cast relies on a NORMAL position pointing at a ClipModelV2 entry in the clip list.
        info.clip = (ClipModelV2) project.getTimeline().getClipList().get(cp.index);
        info.position = time;
        info.clipIndex = cp.index;
        return info;
    }

    /**
     * 获取工程选中的时间位置上的可编辑片段
     *
     * @return Null if 素材为空或者没有找到位置的归属片段或者当前片段不是可编辑片段。
     */
    public static ClipInfo getSelectedClip(ProjectHandle project) {
        if (project == null) {
            return null;
        }

        int time = project.getResourceHandle().getState().getCurrentTime();
        ClipPosition cp = project.getTimeline().getClipPosition(time);
        if (cp.mClipType != ClipModelV2.ClipType.NORMAL) {
            return null;
        }

        ClipInfo info = new ClipInfo();
        info.clip = (ClipModelV2) project.getTimeline().getClipList().get(cp.index);
        info.position = time;
        info.clipIndex = cp.index;
        return info;
    }

    public static ClipInfo getNormalClip(ProjectHandle project) {
        if (project == null) {
            return null;
        }

        int time = project.getResourceHandle().getState().getCurrentTime();
        ClipPosition cp = project.getTimeline().getClipPosition(time);
        if (cp.mClipType != ClipModelV2.ClipType.NORMAL) {
            return null;
        }

        ClipInfo info = new ClipInfo();
        info.clip = (ClipModelV2) project.getTimeline().getClipList().get(cp.index);
        info.position = time;
        info.clipIndex = cp.index;
        return info;
    }

    /**
     * Result holder: the clip, the queried time (not the clip's start) and the clip's index in the
     * timeline clip list.
     */
    public static final class ClipInfo {
        public ClipModelV2 clip;
        public int position;
        public int clipIndex;
    }
}

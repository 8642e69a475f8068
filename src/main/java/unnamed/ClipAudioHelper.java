/*
 * Keeps timeline clip views and the global mute control in step with the project's clip models,
 * and moves the playhead onto a clicked clip. Each method reads the clip list from
 * project.getTimeline() and writes through the TimelineApi: mute flags and volume go onto the
 * ClipBean found by unique id, followed by refreshClip, and the all-muted result goes to the audio
 * controller's setMuteAll. All methods are static, hold no state, and return quietly when the
 * project, api or needed data is null.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.event.seek.SeekSource;

import java.util.List;

/**
 * 片段音频状态工具类
 * 提供剪辑片段的静音状态管理、点击事件分发等功能
 */
public final class ClipAudioHelper {

    /**
     * 同步静音状态
     *
     * @param project 当前项目
     * @param api 项目控制接口
     */
    public static void syncMuteState(ProjectHandle project, TimelineApi api) {
        boolean muted;
        if (project == null || api == null) {
            return;
        }
        // The all-muted flag here comes from AudioRangeUtils, while syncAllClipStates computes it
        // with isAllMuted.
        muted = AudioRangeUtils.isAllClipsMuted(project);
        // 同步控制界面的静音状态
        api.getAudioController().setMuteAll(muted);
    }

    /**
     * 片段点击时定位播放位置
     *
     * @param project 当前项目
     * @param api 项目控制接口
     * @param clipBean 点击的片段数据
     */
    public static void dispatchClipClick(ProjectHandle project, TimelineApi api, ClipBean clipBean) {
        int currentTime;
        int clipStart;
        // A click with no clip id cannot be looked up, so the playhead is left where it is.
        if (project == null || api == null || clipBean == null || TextUtils.isEmpty(clipBean.clipId)) {
            return;
        }

        // 根据ID索引获取到对应片段
        ClipModelV2 clip = project.getTimeline().getClipById(clipBean.clipId);
        if (clip == null) {
            return;
        }

        currentTime = project.getResourceHandle().getPlayerApi().getCurrentPlayerTime();
        if (currentTime < 0) {
            // 对以时间为单位的负数可过滤
            return;
        }

        // 获取片段在总时间轴中的位置
        clipStart = project.getTimeline().getClipStartPosition(clip.getUniqueId());
        if (clipStart < 0) {
            return;
        }
        // 比较当前时间跟片段时间,在范围内则不作处理
        if (currentTime >= clipStart && currentTime <= clipStart + clip.getClipTrimLength()) {
            return;
        }

        if (currentTime < clipStart) { // 在片段前定位至片段开始
            api.seekTo(clipStart, SeekSource.CLIP_CLICK);
        } else { // 在片段后,定位至片段末尾
            // Seeking to start plus length minus one lands one step inside the inclusive end
            // tested above.
            api.seekTo(clipStart + clip.getClipTrimLength() - 1, SeekSource.CLIP_CLICK);
        }
    }

    /**
     * 辅助设置片段状态
     *
     * @param api 项目控制接口
     * @param timelineItem 片段数据
     * @param mute 是否静音
     */
    private static void updateClipMute(TimelineApi api, TimelineItem timelineItem, boolean mute) {
        // Only ClipBean items carry the mute fields; null or any other TimelineItem is skipped.
        if (api == null || timelineItem == null || !(timelineItem instanceof ClipBean)) {
            return;
        }

        ClipBean bean = (ClipBean) timelineItem;
        // Both mute flags on the bean get the same value before refreshClip redraws it.
        bean.mute = bean.muted = mute;
        api.getClipApi().refreshClip(bean);
    }

    /**
     * 检测片段是否均为静音
     */
    public static boolean isAllMuted(ProjectHandle project) {
        // Starts true and ANDs in each clip's flag, so a single unmuted clip makes the result
        // false.
        boolean is_mute = true;
        ClipModelV2 clip;
        if (project == null) {
            return false;
        }

        List<ClipModelV2> clipList = project.getTimeline().getClipList();
        int iPos;
        int nListCount;
        // An empty or missing clip list counts as all muted, whereas a null project returns false.
        if (clipList == null || clipList.size() == 0) {
            return true;
        }

        nListCount = clipList.size();
        for (iPos = 0; iPos < nListCount; ++iPos) {
            clip = clipList.get(iPos);
            // A null entry ends the check with false instead of being skipped.
            if (clip == null) {
                return false;
            }

            is_mute &= clip.isMute();
        }

        return is_mute;
    }

    /**
     * 同步所有片段的静音状态
     *
     * @param project 当前项目
     * @param api 项目控制接口
     */
    public static void syncAllMuteStates(ProjectHandle project, TimelineApi api) {
        if (project == null || api == null) {
            return;
        }

        ClipBean timelineItem;
        ClipModelV2 clip;
        List<ClipModelV2> clipList = project.getTimeline().getClipList();
        int iPos;
        int nListCount;
        if (clipList == null || clipList.size() == 0) {
            return;
        }

        nListCount = clipList.size();
        for (iPos = 0; iPos < nListCount; ++iPos) {
            clip = clipList.get(iPos);
            if (clip == null) {
                continue;
            }

            // The view-side bean is found by the model's unique id; a miss gives null, which
            // updateClipMute ignores.
            timelineItem = api.getClipProvider().findClip(clip.getUniqueId());
            updateClipMute(api, timelineItem, clip.isMute());
        }

    }

    /**
     * 同步设置所有片段状态
     *
     * @param project 当前项目
     * @param api 项目控制接口
     */
    public static void syncAllClipStates(ProjectHandle project, TimelineApi api) {
        if (project == null || api == null) {
            return;
        }

        // The global mute control is set before the loop, so it is updated even when the clip list
        // is empty.
        boolean isMuted = isAllMuted(project);
        api.getAudioController().setMuteAll(isMuted);

        ClipModelV2 clip;
        ClipBean timelineItem;
        List<ClipModelV2> clipList = project.getTimeline().getClipList();
        int iPos;
        int nListCount;
        if (clipList == null || clipList.size() == 0) {
            return;
        }

        nListCount = clipList.size();
        for (iPos = 0; iPos < nListCount; ++iPos) {
            clip = clipList.get(iPos);
            // A null entry stops the loop here, so later clips are not refreshed;
            // syncAllMuteStates skips a null entry instead.
            if (clip == null) {
               break;
            }

            // Only video clips are synced; other clips keep their current bean state.
            if (!clip.isVideo()) {
                continue;
            }

            timelineItem = api.getClipProvider().findClip(clip.getUniqueId());
            if (timelineItem == null) {
                continue;
            }

            // 同步片段的静音状态
            timelineItem.mute = timelineItem.muted = clip.isMute();
            // 同步片段的音量
            timelineItem.volume = clip.getAudioVolume();
            // One refresh per clip, after both mute flags and the volume have been copied.
            api.getClipApi().refreshClip(timelineItem);
        }
    }

}

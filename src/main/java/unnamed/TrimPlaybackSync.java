/*
 * Holds the panel and clip workspace that the trim handlers share, and keeps the two in step. Its
 * listener mirrors player events onto the panel. When the player stops, the listener moves on to
 * the next range or falls back to the full clip. playRange and resetRange set the player's range,
 * and both do nothing while project is null, which holds until the workspace has been built.
 */
package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.PlayerEventListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle.Source.PlaybackSource;

import java.util.TreeSet;

/**
 * Synchronizes playback state between the trim panel and the project's player.
 */
final class TrimPlaybackSync {

    /**
     * Set by PanelReadyHandler on each tab selection; the listener assumes it is set.
     */
    TrimPanel panel;
    /**
     * Clip workspace from createClipWorkspace, or null before it arrives.
     */
    ProjectHandle project;
    /**
     * Set by the play toggle; it only decides whether play events mark the panel as playing.
     */
    boolean playing = false;

    PlayerEventListener playerListener = new PlayerEventListener() {


        @Override
        public void onPlayerPlaying(int progress, PlaybackSource source) {
            // Every callback here ignores events whose source is the trim bar.
            if (source == PlaybackSource.VIDEO_TRIM_BAR) return;
            DebugLogger.debug("onPlayerPlaying: " + source.name() + " ====  progress :" + progress);
            if (playing) {
                panel.setPlaying(true);
            }
            // Only events from the player itself move the panel's time.
            if (source == PlaybackSource.PLAYER) {
                panel.setTime(progress);
            }
        }

        @Override
        public void onPlayerPause(int progress, PlaybackSource source) {
            if (source == PlaybackSource.VIDEO_TRIM_BAR) return;
            DebugLogger.debug("onPlayerPause: " + source.name() + " ====  progress :" + progress);
        }

        @Override
        public void onPlayerStop(int progress, PlaybackSource source) {
            if (source == PlaybackSource.VIDEO_TRIM_BAR) return;
            DebugLogger.debug("onPlayerStop: " + source.name() + " ====  progress :" + progress);
            // This local shadows the field, so the field keeps its value; the local only tracks
            // whether a new range was started here.
            boolean playing = false;
            if (source == PlaybackSource.PLAYER) {
                panel.setTime(progress);
                final TreeSet<ClipRange> ranges = panel.ranges();
                // When playback stops, the first range whose start is after the player position is
                // played from its start plus one. After the last range, the player returns to the
                // full clip and the panel shows paused. Example: with ranges starting at 0 and
                // 6000, a stop at 3000 plays the range at 6000 from 6001.
                final ClipRange range = findCurrentRange(ranges);
                if (range != null) {
                    playRange(range, -1);
                    playing = true;
                } else {
                    resetRange();
                }
            }
            if (!playing) {
                panel.setPlaying(false);
            }
        }

        // Returns the first range starting after the current player time.
        private ClipRange findCurrentRange(TreeSet<ClipRange> ranges) {
            if (project == null) return null;
            // Ranges are visited in the set's order and compared by endTime, which serves as the
            // range start.
            final int currentTime = project.getResourceHandle().getPlayerControl().getCurrentPosition();
            for (ClipRange range : ranges) {
                if (currentTime < range.endTime) {
                    return range;
                }
            }
            return null;
        }

        // Seeks need no panel update.
        @Override
        public void onPlayerSeek(int progress, PlaybackSource source) {

        }
    };

    /**
     * Restores the player to the whole source span of the clip, taken as the first clip in the
     * workspace's timeline.
     */
    void resetRange() {

        if (project == null) return;
        ClipModelV2 full = project.getTimeline().getClipList().get(0);
        if (full == null) return;
        DebugLogger.debug("setFullTrimRang : [" + full.getSrcStart() + ", " + full.getSrcLength() + "]");
        project.getResourceHandle().getPlayerControl().setPlayRange(full.getSrcStart(), full.getSrcLength());
    }

    /**
     * Limits playback to the range, with endTime as the start and clipDuration as the length, then
     * plays from inside it.
     */
    void playRange(ClipRange range, long currentTime) {
        if (project == null) return;
        if (range == null) return;
        {
            project.getResourceHandle().getPlayerControl().setPlayRange((int) range.endTime, (int) range.clipDuration);
            DebugLogger.debug("setPlayRange : [" + range.endTime + ", " + range.clipDuration + "]");
            long playTime = range.endTime;
            // Example: for a range at 2000 with length 3000, a currentTime of 2500 plays from
            // 2500. A currentTime of -1, 2000, 5000 or 6000 plays from 2001, because both bounds
            // are exclusive.
            if (currentTime > range.endTime && currentTime < range.endTime + range.clipDuration) {
                playTime = currentTime;
            }else{
                playTime++;
            }
            project.getResourceHandle().getPlayerControl().play((int) playTime, PlaybackSource.TIME_LINE_SMALL,true);
        }
    }

}

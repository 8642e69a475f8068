/*
 * Trim panel as the playback sync sees it: its timeline, its ranges, the selected range, and
 * setters for time and play state.
 */
package unnamed;

import com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline;

import java.util.TreeSet;

public interface TrimPanel {
    MultiTrimTimeline timeline();

    TreeSet<ClipRange> ranges();

    ClipRange currentRange();

    void setTime(int progress);

    void setPlaying(boolean isPlaying);
}

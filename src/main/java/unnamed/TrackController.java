/*
 * Declares access to effect-clip tracks: finding a track by id and the segment at a time,
 * replacing or inserting segments, removing a track, and registering a TrackListener.
 */
package unnamed;

import java.util.List;

public interface TrackController {
    void addTrackListener(TrackListener trackListener);

    EffectChangeInfo getSegmentAt(EffectClip audioTrack, long time);

    void setSegments(EffectClip audioTrack, List<EffectChangeInfo> originSegments);

    void insertSegment(EffectClip clip, long start, long end, int insertIndex);

    void removeTrack(EffectClip outerClip);

    EffectClip findTrack(String trackId);
}

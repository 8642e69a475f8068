/*
 * Callbacks for track events: clearing, volume on a track, segments added with position and status
 * or removed, removal of a track, and a general update notice.
 */
package unnamed;

public interface TrackListener {
    void onClear();

    void onTrackVolume(EffectClip audioTrack, int start, float leftVolume, float rightVolume);

    void onSegmentRemoved(EffectClip audioTrack, EffectChangeInfo segment);

    void onSegmentAdded(EffectClip audioTrack, long start, long end, int index, RecognizeState recognizeState, int addStatus);

    void onTrackRemoved(EffectClip audioTrack);

    void onUpdate();

}

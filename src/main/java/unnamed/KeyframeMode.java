package unnamed;

/**
 * Effect (pop) track callbacks of the timeline: selection, range changes, recognition progress
 * and other changes of an effect clip.
 */
public interface KeyframeMode {
    /**
     * What a keyframe change did to the effect's keyframes.
     */
    enum KeyframeKind {
        NONE, NORMAL, MOVE, COPY, SKIP, TRIM_START, TRIM_END
    }

    void onEffectSelected(EffectClip effectClip);

    void onEffectRangeChanged(EffectClip effectClip, int groupId, float start, float end);

    void onEffectProgress(EffectClip effectClip, long currentTime, long totalTime, int groupId,
                          RecognizeState recognizeState, int progress);

    void onEffectChanged(EffectClip effectClip, EffectChangeInfo changeInfo);
}

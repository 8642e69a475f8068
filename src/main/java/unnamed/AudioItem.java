package unnamed;

/**
 * An audio item on the music tracks: background music, a sound effect, a recording or the clips'
 * original sound. Times are in milliseconds; startTime/position/startPosition give where it starts
 * on the timeline, length/duration/timeLength how long it plays there.
 */
public class AudioItem extends TimelineItem {
    /**
     * Kind of audio.
     */
    public enum BeanType {
        DEFAULT, MUSIC, THEME_MUSIC, FIXED_MUSIC, EXTRACTED_MUSIC, SOUND_EFFECT, EFFECT, RECORD,
        VOICE_OVER, AUDIO
    }

    public BeanType type = BeanType.MUSIC;
    public BeanType beanType = BeanType.MUSIC;

    public String uniqueId;
    public String engineId;
    public String audioId;
    public String ttid;
    public String name;
    public String title;
    public String label;
    public String filePath;
    public String path;

    public int effectId;
    public int trackIndex;
    public int layerIndex;
    public int row;
    public float layerId;

    public long startTime;
    public long position;
    public long startPosition;
    public long destPosition;
    public long rawPosition;
    public long length;
    public long duration;
    public long timeLength;
    public long clipLength;
    public long destLength;
    public long totalLength;
    public long rawDuration;
    public long startOffset;
    public long innerStart;
    public long outStart;
    public long sourceOffset;
    public long srcOffset;
    public long trimStart;

    public int volume = 100;
    public boolean anchored;
    public boolean useEngine;
    public float[] waveform;
    public Float[] samples;
    public int style;

    public AudioItem() {
    }
}

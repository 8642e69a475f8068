package unnamed;

/**
 * A music item of the older timeline: its row, start and length in milliseconds and its kind.
 */
public class TimelineMusicBean {
    public enum MusicKind {
        FIRST, SECOND, THIRD
    }

    public MusicKind kind = MusicKind.FIRST;
    public int row;
    public long startTime;
    public long duration;
}

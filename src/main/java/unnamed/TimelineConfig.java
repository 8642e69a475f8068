package unnamed;

/**
 * Settings the timeline hands to its clip views: unit is the total time in milliseconds.
 */
public class TimelineConfig {
    public long unit;
}

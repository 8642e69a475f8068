/*
 * Plain mutable holder of an active flag and two int counters.
 */
package unnamed;

public final class PlaybackFlags {
    public boolean active;
    public int progress;
    public int total;
}

package unnamed;

/**
 * Preview playback state of the music picker: index 1 playing, 0 stopped.
 */
public final class MusicPlayEvent {
    public int index;

    public MusicPlayEvent(int index) {
        this.index = index;
    }
}

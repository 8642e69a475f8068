/*
 * Plain holder of four buffer durations in milliseconds that getInstance passes to the player
 * factory; toString prints one name and value per line.
 */
package unnamed;

public final class BufferConfig {
    public int minBufferMs;
    public int maxBufferMs;
    public int bufferForPlaybackMs;
    public int bufferForPlaybackAfterRebufferMs;


    @Override
    public String toString() {
        return "minBufferMs : " + minBufferMs
                + "\nmaxBufferMs : " + maxBufferMs
                + "\nbufferForPlaybackMs : " + bufferForPlaybackMs
                + "\nbufferForPlaybackAfterRebufferMs : " + bufferForPlaybackAfterRebufferMs;
    }
}

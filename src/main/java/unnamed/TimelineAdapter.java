package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

/** Maps play positions to the clips of a storyboard. */
public final class TimelineAdapter {
    private final QStoryboard storyboard;

    public TimelineAdapter(QStoryboard storyboard) {
        this.storyboard = storyboard;
    }

    /** Index of the clip playing at position (ms), -1 for an empty storyboard. */
    public int clipIndexAt(int position) {
        int count = storyboard == null ? 0 : storyboard.getClipCount();
        int end = 0;
        for (int i = 0; i < count; i++) {
            end += storyboard.getClip(i).getDuration();
            if (position < end) {
                return i;
            }
        }
        return count - 1;
    }

    /** A storyboard with video clips holds decoders: its player is let go while the screen is away. */
    public boolean shouldReleasePlayer() {
        int count = storyboard == null ? 0 : storyboard.getClipCount();
        for (int i = 0; i < count; i++) {
            Object type = storyboard.getClip(i).getProperty(QClip.PROP_SOURCE_TYPE);
            if (type instanceof Integer && (Integer) type == 2) {
                return true;
            }
        }
        return false;
    }
}

package unnamed;

/**
 * A step of the music picker's preview player, posted to the list pages: startPos is the kind
 * (1 duration known, in trackId; 2 progress, in endPos; 3 finished; 4 stopped and deselected).
 */
public final class PictureUrls {
    public int startPos;
    public int endPos;
    public int trackId;

    public PictureUrls(int startPos, int endPos, int trackId) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.trackId = trackId;
    }
}

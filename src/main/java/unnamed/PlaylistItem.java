package unnamed;

/**
 * A video queued for preloading: its URL, length (s) and author.
 */
public class PlaylistItem {
    public String url;
    public int duration;
    public String author;
    public String owner;
    public String nickname;

    @Override
    public String toString() {
        return url + " (" + duration + "s, " + (author != null ? author : nickname) + ")";
    }
}

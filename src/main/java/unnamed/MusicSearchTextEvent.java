package unnamed;

/**
 * Text typed in the music picker's search box.
 */
public final class MusicSearchTextEvent {
    public String keyword;

    public MusicSearchTextEvent(String keyword) {
        this.keyword = keyword;
    }
}

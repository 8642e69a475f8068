package unnamed;

/**
 * The emoji panel and the input bar it types into.
 */
public final class EmojiPicker {
    private EmojiPicker() {
    }

    /** The input bar's side: told when the panel is shown and when an emoji is picked. */
    public interface Listener {
        void onEmojiPanelReady();

        void onEmojiSelected(Emoji emoji);
    }
}

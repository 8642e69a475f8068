package unnamed;

/**
 * Told about the description editor of a publish screen (the keyboard, the text).
 */
public interface PublishDescListener {
    default void onKeyboardVisibleChanged(boolean visible) {
    }

    default void onDescChanged(String desc) {
    }
}

package unnamed;

/**
 * State of the @-user picking in the comment input: whether the chooser is open, where the caret
 * was when "@" was typed, and the page the comment is written from.
 */
public class AtUserHelper {
    public boolean choosing;
    public int cursorPosition;
    public String source;
}

package unnamed;

/**
 * The support chat's switches and look: whether calling support is offered, the theme color of
 * the send button (-1 for the default) and whether unsent text is kept as a draft.
 */
public final class FeedbackChatUiConfig {
    public boolean callEnabled;
    public int themeColor = -1;
    public boolean draftEnabled;
    /** Colour of the "solved" text of the ask panel; -1 keeps the layout colour. */
    public int textColor = -1;
    /** Logo shown in the chat title bar; 0 shows none. */
    public int logoRes;
}

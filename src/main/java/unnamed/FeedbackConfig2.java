package unnamed;

/**
 * The support chat's switches and look: whether calling support is offered, the theme color of
 * the send button (-1 for the default) and whether unsent text is kept as a draft.
 */
public final class FeedbackConfig2 {
    public boolean callEnabled;
    public int themeColor = -1;
    public boolean draftEnabled;
}

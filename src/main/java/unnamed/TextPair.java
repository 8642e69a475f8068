package unnamed;

/**
 * Mutable holder for two strings. Both fields start null.
 */
public final class TextPair {
    public String first;
    public String second;
}

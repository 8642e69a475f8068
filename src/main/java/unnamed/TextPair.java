package unnamed;

/**
 * Mutable holder for two R.string. Both fields start null.
 */
public final class TextPair {
    public String first;
    public String second;
}

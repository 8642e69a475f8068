package unnamed;

/**
 * Mutable holder; text stays null until it is assigned.
 */
public final class TextHolder4 {
    public String text;
}

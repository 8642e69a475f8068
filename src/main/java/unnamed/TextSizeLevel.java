package unnamed;

/** Text size of a page, smallest to largest. */
public enum TextSizeLevel {
    SMALLEST, SMALLER, NORMAL, LARGER, LARGEST
}

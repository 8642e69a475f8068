/*
 * Holds an offset and text, plus a public size and caption.
 */
package unnamed;

public final class Segment {
    int offset;
    String text;
    public int size;
    public String caption;
}

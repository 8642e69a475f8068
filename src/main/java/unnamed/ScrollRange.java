package unnamed;

/**
 * Scroll meta info, offset and extent.
 */
public interface ScrollRange {

    /**
     * @return The offset of the scrollable element
     */
    int getOffset();

    /**
     * @return The extent of the scrollable element
     */
    int getExtent();
}

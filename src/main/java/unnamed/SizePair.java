/*
 * Mutable pair of a width and a height, set together by the constructor.
 */
package unnamed;

public final class SizePair {
    public int height;
    public int width;

    public SizePair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

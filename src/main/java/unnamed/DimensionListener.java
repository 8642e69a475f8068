/*
 * Callback contract that receives the new width and height after a size change.
 */
package unnamed;

public interface DimensionListener {
    void onSizeChanged(int width, int height);
}

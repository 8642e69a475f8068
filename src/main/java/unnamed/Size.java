/*
 * Mutable width and height pair, both zero until set.
 */
package unnamed;

public final class Size {

    public int height = 0;

    public int width = 0;
}

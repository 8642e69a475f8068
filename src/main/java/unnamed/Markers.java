/*
 * Holds one empty nested interface, used only as a marker type.
 */
package unnamed;

public final class Markers {

    /**
     *  标记接口
     */
    public interface Marker {
    }

}

/*
 * Marker type adding nothing beyond IapInputHelper; NullAdHost implements it.
 */
package unnamed;

public interface AdHost extends IapInputHelper {
}

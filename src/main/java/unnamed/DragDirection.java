/*
 * The two horizontal directions a drag can take.
 */
package unnamed;

public enum DragDirection {
    DragLeft,
    DragRight
}

package unnamed;

/**
 * Phase of a touch on a trim timeline.
 */
public enum TouchAction {
    TouchDown, TouchMoving, TouchUp
}

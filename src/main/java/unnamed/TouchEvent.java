/*
 * The three phases of a touch gesture: down, moving and up.
 */
package unnamed;

public enum TouchEvent {
    TouchDown,
    TouchMoving,
    TouchUp
}

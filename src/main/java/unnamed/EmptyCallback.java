/*
 * Holds only an empty marker interface with no methods.
 */
package unnamed;

public final class EmptyCallback {
    public interface EmptyCallbackBase {}
}

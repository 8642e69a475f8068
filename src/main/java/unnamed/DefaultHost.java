/*
 * Marker subtype of ExtendedContextHost; NullContextHost is its shown implementation.
 */
package unnamed;

public interface DefaultHost extends ExtendedContextHost {
}

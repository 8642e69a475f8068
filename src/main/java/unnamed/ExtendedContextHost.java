/*
 * Marker subtype of ContextHost; HostManager and DefaultHost build on it.
 */
package unnamed;

public interface ExtendedContextHost extends ContextHost {
}

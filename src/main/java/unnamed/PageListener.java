package unnamed;

/**
 * Registered on a session of pages (PageStackManager.addListener).
 */
public interface PageListener {
}

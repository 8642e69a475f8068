package unnamed;

import android.view.View;

import java.util.Stack;

/**
 * A host of hybrid pages. A page (EventBridge) is shown through getView and closed with close; a
 * session (PageStackManager) keeps its pages as a stack. Each kind overrides its own methods; the
 * other kind's methods answer that there is nothing there.
 */
public interface PageHost {
    /** Asked whether a request can be handled. */
    interface Callback {
        boolean canHandle();
    }

    /** Asked before a page closes itself; false leaves closing to the page's owner. */
    interface CloseGuard {
        boolean canClose();
    }

    // ---- a page ----
    default View getView() {
        return null;
    }

    default void close() {
    }

    default void setCloseGuard(CloseGuard guard) {
    }

    /** What the page was opened with; its context field is the page's context. */
    default PageRequest getContextHolder() {
        return null;
    }

    default String getUrl() {
        return null;
    }

    // ---- a session of pages ----
    default boolean addPage(EventBridge page) {
        return false;
    }

    default boolean removePage(EventBridge page) {
        return false;
    }

    default boolean closeAll() {
        return false;
    }

    default EventBridge peekPage() {
        return null;
    }

    default Stack<EventBridge> getPages() {
        return new Stack<>();
    }

    default void addListener(PageListener listener) {
    }

    default ContextProvider getProvider() {
        return null;
    }

    default void setProvider(ContextProvider provider) {
    }

    default String getTag() {
        return null;
    }

    default void setTag(String tag) {
    }
}

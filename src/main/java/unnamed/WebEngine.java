package unnamed;

/**
 * An working engine for webview
 *
 */
public interface WebEngine extends EventNode {

    /**
     * Open new page and return this newly created Bridge
     * @param request request
     * @param options options
     * @return new bridge
     */
    EventBridge open(PageRequest request, PageOptions options);

    /**
     * Unlike WebEngineLite.withEventListener, this returns nothing, so calls cannot be chained.
     */
    void setEventListener(PageFeature eventListener);

    /**
     * Check whether the given request can be handled
     * @param request request
     * @param options options
     * @return boolean indicate is supported
     */
    boolean canHandle(PageRequest request, PageOptions options);

    PageHost getHistory();

    PageSetting getSettings();

    /**
     * Returns a PageHost, the same type as getHistory, for the given url.
     */
    PageHost getTabTitle(String url);

    boolean isSupported(String feature);
}

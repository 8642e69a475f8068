package unnamed;

/**
 * An simple engine for Page
 *
 */
public interface WebEngineLite extends EventNode {

    /**
     * Open new event and return new created bridge
     * @param request request
     * @param options options
     * @return new bridge
     */
    EventBridge open(PageRequest request, PageOptions options);

    /**
     * Set an PageFeature listener
     * @return engine instance
     */
    WebEngineLite withEventListener(PageFeature featureListener);

    /**
     * Check whether the given request can be handled
     * @param request request
     * @param options options
     * @return boolean indicate is supported
     */
    boolean canHandle(PageRequest request, PageOptions options);

    /**
     * Get a settings for page
     * @return setting instance
     */
    PageSetting getSettings();
}

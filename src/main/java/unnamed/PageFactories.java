package unnamed;

/**
 * Builds the engines that open hybrid pages.
 */
public final class PageFactories {
    private PageFactories() {
    }

    public static WebEngine create() {
        EventRouter.start();
        return new DefaultWebEngine();
    }
}

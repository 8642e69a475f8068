package unnamed;

/**
 * Puts features on an engine, so the pages it opens get their plugins.
 */
public final class WebFeatureInstaller {
    private WebFeatureInstaller() {
    }

    public static void install(WebEngineLite engine, PageFeature[] features) {
        if (features == null) {
            return;
        }
        for (PageFeature feature : features) {
            engine.withEventListener(feature);
        }
    }
}

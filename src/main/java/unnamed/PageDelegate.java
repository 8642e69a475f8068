/*
 * Forwards page requests to a web engine built once by PageFactories.create() and presents it as a
 * WebEngineLite event node; open, canHandle and getSettings return the engine's own results.
 */
package unnamed;

public final class PageDelegate extends AbstractEventNode implements WebEngineLite {

    private WebEngine delegate;

    public PageDelegate() {
        this.delegate = PageFactories.create();
    }

    @Override
    public final EventBridge open(PageRequest request, PageOptions settings) {
        return this.delegate.open(request, settings);
    }

    /**
     * Sets the listener on the engine but returns this wrapper rather than the engine, so chained
     * calls stay on the wrapper.
     */
    @Override
    public final WebEngineLite withEventListener(PageFeature feature) {
        this.delegate.setEventListener(feature);
        return this;
    }

    @Override
    public final void release() {
        super.release();
    }

    @Override
    public final boolean canHandle(PageRequest request, PageOptions options) {
        return this.delegate.canHandle(request, options);
    }

    @Override
    public final PageSetting getSettings() {
        return delegate.getSettings();
    }
}

package unnamed;

final class HybridAppInitializer implements ActionBarProvider {
    final sdj.b titleBarRef;

    /**
     * Reads titleBarRef.a at call time, so it returns whatever title bar registerPlugins last
     * stored there.
     */
    @Override
    public final ActionBarView getActionBar() {
        return (ActionBarView) ((TitleBar) this.titleBarRef.a);
    }

    HybridAppInitializer(sdj.b titleBarRef) {
        this.titleBarRef = titleBarRef;
    }
}

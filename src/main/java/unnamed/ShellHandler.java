/*
 * Registers the single key "exitSession" and, for a call with that action, closes every page of
 * the given PageStackManager and reports it handled; any other action returns false.
 */
package unnamed;

/**
 * Session events: "exitSession" closes every page of the session.
 */
public final class ShellHandler implements EventListener {
    private final PageStackManager session;

    public ShellHandler(PageStackManager session) {
        this.session = session;
    }

    @Override
    public void registerKeys(KeyRegistry registry) {
        registry.addKey("exitSession");
    }

    @Override
    public boolean handle(H5Call call) {
        // The constant comes first, so a null action just returns false.
        if ("exitSession".equals(call.action)) {
            session.closeAll();
            return true;
        }
        return false;
    }
}

package unnamed;

public final class SessionProvider implements ContextProvider {

    private String url;
    private EventOwner engine;

    public SessionProvider(String url) {
        this.url = url;
        // Each provider builds its own engine for its url, so no engine is shared.
        this.engine = new DefaultPageEngine(url);
    }

    @Override
    public final EventOwner getEngine() {
        return engine;
    }
}

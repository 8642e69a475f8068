package unnamed;

public abstract class ConfigurableService {
    /**
     * Runs in a field initializer before any subclass constructor body, so getEndpoint must not
     * rely on subclass fields.
     */
    public final PrefStore apiClient = PreferencesFactory.createSecure(AppContextProvider.getAppContext(), getEndpoint());

    protected ConfigurableService() {
    }

    /**
     * Name passed to the preference factory when the store is created.
     */
    public abstract java.lang.String getEndpoint();
}

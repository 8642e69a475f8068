/*
 * Opens, at construction, the secure preference store named by the subclass's getSpName.
 */
package unnamed;

public abstract class SpBackedConfig {
    public final PrefStore sp;

    protected SpBackedConfig() {
        this.sp = PreferencesFactory.createSecure(AppContextProvider.getContext(), getSpName());
    }

    public abstract String getSpName();
}

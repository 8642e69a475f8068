package unnamed;

/**
 * Gives each subclass a secure preference store whose name comes from getSpName.
 */
public abstract class SharedPrefHolder {
   protected SharedPrefHolder() {
      super();
      // getSpName is called while the superclass is still being built, so implementations must not
      // read their own fields.
      PrefStore sp = PreferencesFactory.createSecure(AppContextProvider.getContext(), this.getSpName());
      this.preferences = sp;
   }

   public abstract String getSpName();

   public final PrefStore preferences;
}

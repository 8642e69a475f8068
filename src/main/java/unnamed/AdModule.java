package unnamed;

/**
 * The app's ad module as the "me" page reaches it: a controller that starts the module's ad loading.
 */
public final class AdModule {
    private AdModule() {
    }

    public interface Controller {
        void start();
    }
}

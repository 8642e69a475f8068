package unnamed;

/** Dialog callbacks. */
public final class DialogController {
    private DialogController() {
    }

    /** Told that the dialog went away. */
    public interface DismissHandler {
        void onDismissed();
    }
}

package unnamed;

public final class DialogManager {
    private static DialogManager instance;

    public TipPopup dialog;

    private DialogManager() {
    }

    /**
     * Lazy singleton without locking; call it from one thread.
     */
    public static DialogManager getInstance() {
        if (instance == null)
            instance = new DialogManager();
        return instance;
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.hide();
            // Clearing the field makes isShowing false and a repeated dismiss a no-op.
            dialog = null;
        }
    }

    public final boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }
}

package unnamed;

/** The action buttons of a BaseDialog; each button carries its type as view tag. */
public final class DialogActions {
    public enum ButtonType {POSITIVE, NEUTRAL, NEGATIVE}

    private DialogActions() {
    }
}

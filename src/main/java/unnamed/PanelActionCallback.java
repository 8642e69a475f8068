package unnamed;

/**
 * Cancel and apply of a panel; ValueListener extends it with value changes.
 */
public interface PanelActionCallback {
    default void onCancel() {
    }

    /**
     * The panel's apply button was pressed.
     */
    default void onApply() {
    }
}

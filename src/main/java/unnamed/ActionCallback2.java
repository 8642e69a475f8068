package unnamed;

/**
 * Cancel and apply of a panel; ValueListener extends it with value changes.
 */
public interface ActionCallback2 {
    default void onCancel() {
    }

    /**
     * The panel's apply button was pressed.
     */
    default void onApply() {
    }
}

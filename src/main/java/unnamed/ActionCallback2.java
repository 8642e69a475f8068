package unnamed;

/**
 * Single cancel callback; ValueListener extends it with value changes.
 */
public interface ActionCallback2 {
    void onCancel();
}

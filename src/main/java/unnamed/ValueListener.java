package unnamed;

/**
 * Adds float value updates to the inherited onCancel callback.
 */
public interface ValueListener extends ActionCallback2 {

    void onValueChanged(float val);
}

package unnamed;

/** Told whether a permission flow ended with the permission held (onConfirm) or not. */
public interface ConfirmListener {
    void onConfirm();

    default void onCancel() {
    }
}

package unnamed;

/**
 * Asks the VIP page to show the dialog for the user's VIP state.
 */
public final class VipDialogEvent {
    public final boolean vip;

    public VipDialogEvent(boolean vip) {
        this.vip = vip;
    }
}

/*
 * Relays the trim bottom bar's action to the trim panel's callback as onCancel.
 */
package unnamed;

final class TrimActionListener implements BottomActionBar.OnActionListener {
    private final ClipTrimPanel panel;

    public TrimActionListener(ClipTrimPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAction() {
        this.panel.callback.onCancel();
    }
}

/*
 * Forwards the bottom action bar's action to the host panel's callback as an apply.
 */
package unnamed;

final class ActionListener implements BottomActionBar.OnActionListener {
    private final SpeedPanel host;

    public ActionListener(SpeedPanel host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        host.callback.onApply();
    }
}

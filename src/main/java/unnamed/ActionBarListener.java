/*
 * Forwards a tap on the speed panel's bottom action bar to the onCancel of the panel's callback.
 */
package unnamed;

final class ActionBarListener implements BottomActionBar.OnActionListener {
    private final SpeedSubView owner;

    @Override
    public final void onAction() {
        owner.callback.onCancel();
    }

    public ActionBarListener(SpeedSubView owner) {
        this.owner = owner;
    }
}

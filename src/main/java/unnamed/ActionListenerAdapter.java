/*
 * Passes the bottom bar's action on to the order tab, which runs its activate step.
 */
package unnamed;

final class ActionListenerAdapter implements BottomActionBar.OnActionListener {

    private final ClipOrderTab owner;

    public ActionListenerAdapter(ClipOrderTab clipOrderTab) {
        owner = clipOrderTab;
    }

    @Override
    public void onAction() {
        owner.activate();
    }

}

/*
 * Forwards each done action from the bottom bar to WaterMarkSubView.onDoneClicked.
 */
package unnamed;

final class ActionBridge implements BottomActionBar.OnActionListener {

    private final WaterMarkSubView target;

    public ActionBridge(WaterMarkSubView target) {
        this.target = target;
    }

    @Override
    public final void onAction() {
        target.onDoneClicked();
    }
}

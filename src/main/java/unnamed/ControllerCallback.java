/*
 * Adapts a ClickBinder trigger to the wrapped CollageEffectView, calling onEditClicked whatever
 * value arrives.
 */
package unnamed;

final class ControllerCallback implements ClickBinder.ClickListener {
    private final CollageEffectView controller;

    public ControllerCallback(CollageEffectView controller) {
        this.controller = controller;
    }

    @Override
    public final void onTriggered(Object value) {
        this.controller.onEditClicked();
    }
}

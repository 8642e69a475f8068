package unnamed;

/**
 * Forwards dialog dismissal to WaterMarkSubView.finishAlphaEditing (the alpha popup closed).
 */
final class CallbackBridge implements BottomDialog.DismissCallback {

    private final WaterMarkSubView target;

    public CallbackBridge(WaterMarkSubView target) {
        this.target = target;
    }

    @Override
    public final void onDismiss2() {
        WaterMarkSubView.finishAlphaEditing(target);
    }
}

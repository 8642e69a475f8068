/*
 * Handles the VIP dialog's remove button for the transition tab by switching the controller back
 * to the default transition and focusing the default tile.
 */
package unnamed;

final class TransitionVipCallback implements TemplateVipDialog.FuncClickListener {
    private final TransitionTab callback;

    public TransitionVipCallback(TransitionTab callback) {
        this.callback = callback;
    }

    @Override
    public final void onRemoveVipClick() {
        if (callback.transitionPanel != null) {
            TransitionPanel panel = callback.transitionPanel;
            TransitionController controller = panel.effectController;
            // Does nothing once release has set the controller or the layout to null.
            if (controller != null && panel.templateLayout != null) {
                // fall back to the default "none" transition
                controller.selectTransition("assets_android://teldedex/transition/0300000000000000.xyt");
                panel.templateLayout.setTemplateFocus(216172782113783808L);
            }
        }
    }
}

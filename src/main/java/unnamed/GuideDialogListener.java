package unnamed;

/**
 * Buttons of the zoom guide dialog: "got it" closes it, "details" closes it and opens the guide
 * details of the controller's anchors.
 */
public final class GuideDialogListener implements EditorGuideDialog.GuideListener {
    private final GuideController controller;

    public GuideDialogListener(GuideController controller) {
        this.controller = controller;
    }

    @Override
    public void onGotItClick(Dismissible dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDetailClick(Dismissible dialog) {
        dialog.dismissWithCallback(() -> {
            if (controller.anchors != null) {
                controller.anchors.openDetails();
            }
        });
    }

    @Override
    public void onDismissed() {
    }
}

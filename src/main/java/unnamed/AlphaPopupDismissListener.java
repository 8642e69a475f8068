package unnamed;

/**
 * The alpha slider of the custom watermark closed: the watermark item leaves alpha editing.
 */
final class AlphaPopupDismissListener implements BottomDialog.DismissCallback {
    private final WaterMarkSubView subView;

    AlphaPopupDismissListener(WaterMarkSubView subView) {
        this.subView = subView;
    }

    @Override
    public void onDismiss2() {
        subView.itemAdapter.setForegroundChecked(false);
        subView.alphaPopup = null;
    }
}

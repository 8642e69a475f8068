package unnamed;

/**
 * Forwards the remove-VIP click to the presenter's listener, passing the presenter's view.
 */
final class RefreshCallback implements TemplateVipDialog.FuncClickListener {

    private final VipDialogHandler handler;

    @Override
    public final void onRemoveVipClick() {
        this.handler.presenter.vipListener.onRemoveVip(this.handler.presenter.vipView);
    }

    public RefreshCallback(VipDialogHandler handler) {
        this.handler = handler;
    }
}

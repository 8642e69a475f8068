package unnamed;

final class ActionCallback implements TemplateVipDialog.FuncClickListener {
    private final VipDialogOwner owner;

    public ActionCallback(VipDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onRemoveVipClick() {
        // A remove-vip click hands the outer board manager to its action handler.
        FakeLayerApi.LayerHolder holder = owner;
        holder.outer.actionHandler.handle(holder.outer.boardManager);
    }
}

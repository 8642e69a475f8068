package unnamed;

final class ActionCallback implements TemplateVipDialog.FuncClickListener {
    private final FakeLayerApi.LayerHolder owner;

    public ActionCallback(FakeLayerApi.LayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onRemoveVipClick() {
        // A remove-vip click has the effect board take its paid effects off.
        FakeLayerApi.LayerHolder holder = owner;
        holder.outer.effectManager.removeClip(holder.outer.boardManager);
    }
}

/*
 * Handles the remove-VIP click from the template VIP dialog by asking the layer owner's VIP
 * handler to remove its VIP target.
 */
package unnamed;

final class RemoveVipClickListener implements TemplateVipDialog.FuncClickListener {
    private final FakeLayerApi.Layer layer;

    public RemoveVipClickListener(FakeLayerApi.Layer layer) {
        this.layer = layer;
    }

    @Override
    public final void onRemoveVipClick() {
        layer.owner.vipHandler.removeVip(layer.owner.vipTarget);
    }
}

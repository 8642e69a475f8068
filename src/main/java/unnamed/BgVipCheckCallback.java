/*
 * Apply-button handler: only when checkVip returns false does it record use of the selected source
 * and tell the panel callback to apply.
 */
package unnamed;

final class BgVipCheckCallback implements BottomActionBar.OnActionListener {
    private final MagicBgPanel owner;

    BgVipCheckCallback(MagicBgPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        if (!owner.clipBgHost.checkVip(owner.itemView.getContext(),
                new MagicBgPanelCheckCallback(owner), VipType.VIP_BACKGROUND)) {
            owner.trackSourceUsage(owner.selectedSource, true);
            owner.callback.onApply();
        }
    }
}

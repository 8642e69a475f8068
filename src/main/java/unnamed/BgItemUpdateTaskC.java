/*
 * Dialog dismiss callback that asks the owning panel's source layout to remove sources grouped
 * under the captured item's uniqueId.
 */
package unnamed;

final class BgItemUpdateTaskC implements BottomDialog.DismissCallback {
    private final MagicBgPanel owner;
    private final TemplateItem item;

    BgItemUpdateTaskC(MagicBgPanel owner, TemplateItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onDismiss2() {
        owner.sourceLayout.removeSourcesByGroup(item.uniqueId);
    }
}

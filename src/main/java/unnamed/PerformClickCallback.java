/*
 * When the VIP dialog's remove action fires, it clicks the panel's original button, but only while
 * a panel exists.
 */
package unnamed;

final class PerformClickCallback implements TemplateVipDialog.FuncClickListener {
    private final OriginalChangeVoiceTab tab;

    @Override
    public final void onRemoveVipClick() {
        if (tab.panel != null) {
            tab.panel.originalButton.performClick();
        }
    }

    public PerformClickCallback(OriginalChangeVoiceTab tab) {
        this.tab = tab;
    }
}

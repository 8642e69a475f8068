/*
 * Receives the Boolean outcome of TemplateLockGate.interceptTemplate for a locked FX grid item. On
 * true it refreshes the grid adapter and re-runs the owner's selectItem with the captured item,
 * position and flag; on false it does nothing. The constructor's autoOpen argument is what
 * selectItem receives as its isLocked flag.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.fx.FxRlvAdapter;
import io.reactivex.functions.Consumer;

final class DownloadDoneConsumer implements Consumer {
    private final EffectPageAdapter.FxItemSelectListener owner;
    private final FxRlvAdapter adapter;
    private final TemplateListItem templateItem;
    private final int position;
    private final boolean autoOpen;

    public DownloadDoneConsumer(EffectPageAdapter.FxItemSelectListener owner, FxRlvAdapter adapter, TemplateListItem templateItem, int position, boolean autoOpen) {
        this.owner = owner;
        this.adapter = adapter;
        this.templateItem = templateItem;
        this.position = position;
        this.autoOpen = autoOpen;
    }

    @Override
    public void accept(Object value) {
        EffectPageAdapter.FxItemSelectListener owner = this.owner; FxRlvAdapter adapter = this.adapter; TemplateListItem templateItem = this.templateItem;
        int position = this.position; boolean isLocked = this.autoOpen;

        // The value must be a non-null Boolean, since it is unboxed here.
        Boolean b = (Boolean) value;
        if (b) {
            adapter.notifyDataSetChanged();
            owner.selectItem(templateItem, position, isLocked);
        }
    }
}

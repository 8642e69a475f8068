/*
 * Receives the Boolean result of the TemplateLockGate prompt started by
 * StickerGroupSelectListener. On true it redraws the captured sticker grid and calls that
 * listener's handleSelection with the stored item, position and flag, which then downloads or
 * selects the item.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.sticker.StickerRlvAdapter;
import io.reactivex.functions.Consumer;

final class DownloadConfirmCallbackInner implements Consumer {
    private final StickerGroupSelectListener owner;
    private final StickerRlvAdapter adapter;
    private final TemplateListItem item;
    private final int position;
    private final int clickType;
    private final boolean isLocked;

    @Override
    public void accept(Object obj) {
        StickerGroupSelectListener tab = owner;
        StickerRlvAdapter rvAdapter = adapter;
        TemplateListItem listItem = item;
        int pos = position;
        boolean isDownload = isLocked;
        if (((Boolean) obj).booleanValue()) {
            // The redraw comes first, and handleSelection then downloads the item or moves the
            // selected position.
            rvAdapter.notifyDataSetChanged();
            tab.handleSelection(listItem, pos, isDownload);
        }
    }

    public DownloadConfirmCallbackInner(StickerGroupSelectListener tab, StickerRlvAdapter adapter, TemplateListItem item, int pos, int type, boolean isDownload) {
        this.owner = tab;
        this.adapter = adapter;
        this.item = item;
        this.position = pos;
        this.clickType = type;
        this.isLocked = isDownload;
    }
}

/*
 * Receives the Boolean answer from the lock prompt that ReboundStickerSelectListener starts for a
 * locked sticker. Only when the answer is true does it refresh the grid and resume that listener's
 * handleSelection with the item, position and flag it captured.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.sticker.StickerRlvAdapter;
import io.reactivex.functions.Consumer;

final class DownloadConfirmCallback implements Consumer {
    private final StickerTabPagerAdapter.ReboundStickerSelectListener parentListener;
    private final StickerRlvAdapter adapter;
    private final TemplateListItem item;
    private final int position;
    private final int clickType;
    private final boolean isLocked;

    @Override
    public void accept(Object obj) {
        StickerTabPagerAdapter.ReboundStickerSelectListener listener = parentListener;
        StickerRlvAdapter rvAdapter = adapter;
        TemplateListItem listItem = item;
        int pos = position;
        boolean isDownload = isLocked;
        // A non-Boolean emission throws ClassCastException on this cast; false leaves the grid and
        // selection unchanged.
        if (((Boolean) obj).booleanValue()) {
            rvAdapter.notifyDataSetChanged();
            // isLocked goes in as the third argument, which handleSelection reads as fromGrid to
            // decide whether stats are recorded.
            listener.handleSelection(listItem, pos, isDownload);
        }
    }

    public DownloadConfirmCallback(StickerTabPagerAdapter.ReboundStickerSelectListener parentListener, StickerRlvAdapter adapter, TemplateListItem item, int pos, int type, boolean isDownload) {
        this.parentListener = parentListener;
        this.adapter = adapter;
        this.item = item;
        this.position = pos;
        this.clickType = type;
        this.isLocked = isDownload;
    }
}

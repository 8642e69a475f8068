/*
 * Handles taps on the recent-items list. A null entry is ignored; otherwise the selection code and
 * highlight are updated, the other adapters are notified with this adapter as the argument, and
 * the entry is passed to the thumb listener.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.sticker.StickerLatestAdapter;
import com.selvanex.teldedex.templatex.latest.LatestData;

final class LatestSelectListener implements StickerLatestAdapter.LatestSelectListener {
    private final StickerTabPagerAdapter owner;
    private final StickerLatestAdapter adapter;

    @Override
    public void onSelect(LatestData latestData, int pos) {
        StickerTabPagerAdapter tab = owner;
        StickerLatestAdapter latest = adapter;
        if (latestData == null) {
            return;
        }
        tab.selectedTemplateCode = latestData.templateCode;
        latest.setSelectedPosition(pos);
        tab.notifyOtherAdapters(latest);
        if (tab.listener != null) {
            // The flag is set on the passed object itself, and only when a listener is present to
            // receive it.
            latestData.latest = true;
            tab.listener.onStickerSelected(latestData.filePath, latestData);
        }
    }

    public LatestSelectListener(StickerTabPagerAdapter tab, StickerLatestAdapter latest) {
        owner = tab;
        adapter = latest;
    }
}

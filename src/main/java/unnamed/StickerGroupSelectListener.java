/*
 * Selection listener for a sticker grid page built fresh in the pager. Locked items go through the
 * TemplateLockGate prompt, and a true answer comes back via DownloadConfirmCallbackInner into
 * handleSelection. Unlocked items go to handleSelection directly. handleSelection downloads items
 * that are not completed; otherwise it records the selection, highlights the cell and forwards the
 * xyt file path to the pager's listener. The page title labels both the download and the stats
 * record.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.selvanex.teldedex.editorx.board.effect.sticker.StickerRlvAdapter;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

final class StickerGroupSelectListener implements StickerRlvAdapter.StickerSelectListener {
    final StickerTabPagerAdapter owner;
    final StickerRlvAdapter adapter;
    final String title;
    final ViewGroup parent;

    @Override
    public void onItemSelected(TemplateListItem item, int pos, int clickType, boolean fromGrid) {
        // Returning after subscribing means a locked item is handled only through the callback,
        // and only if the prompt emits true.
        if (TemplateLockGate.isTemplateLocked(item)) {
            Context context = parent.getContext();
            TemplateLockGate
                    .interceptTemplate((Activity) context, item)
                    .subscribe(new DownloadConfirmCallbackInner(this, adapter, item, pos, clickType, fromGrid));
            return;
        }

        handleSelection(item, pos, fromGrid);
    }

    final void handleSelection(TemplateListItem item, int pos, boolean fromGrid) {
        if (!item.completed) {
            // An incomplete item is downloaded with board mode 8, the pager's getBoardMode value,
            // and is not selected or highlighted on this tap.
            owner.presenter.download(item, pos, adapter, 8, title);
            return;
        }
        owner.selectedTemplateCode = item.templateInfo.templateCode;
        adapter.setSelectedPosition(pos);
        EffectThumbListener callback = owner.listener;
        if (callback == null) {
            return;
        }
        // The selection code and highlight are already set at this point, so a missing XytInfo
        // leaves the cell highlighted without informing the listener.
        XytInfo xytInfo = XytManager.getXytInfo(XytManager.ttidHexStrToLong(item.templateInfo.templateCode));
        if (xytInfo == null) {
            return;
        }
        LatestData latestData = new LatestData(item.templateInfo);
        latestData.templateCode = item.templateInfo.templateCode;
        latestData.filePath = XytManager.getXytInfo(XytManager.ttidHexStrToLong(item.templateInfo.templateCode)).filePath;
        owner.listener.onStickerSelected(xytInfo.filePath, latestData);
        // Stats are recorded only when the caller's flag is true and only after the listener has
        // been called.
        if (fromGrid) {
            EffectStatsRecorder.recordStickerInfo2(item.templateInfo.templateCode, item.templateInfo.titleFromTemplate, title);
        }
    }

    StickerGroupSelectListener(StickerTabPagerAdapter effectTabAdapter2, StickerRlvAdapter adapter, String title, ViewGroup viewGroup) {
        this.owner = effectTabAdapter2;
        this.adapter = adapter;
        this.title = title;
        this.parent = viewGroup;
    }
}

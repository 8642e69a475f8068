/*
 * Handles taps on the preset grid. It stores the chosen template's code in hex form as the pager's
 * selection and moves the highlight. If a thumb listener is attached, it also forwards the file
 * path with a Local-mode LatestData.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.preset.EffectPreSetAdapter;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

final class EffectPresetSelectListener implements EffectPreSetAdapter.ItemSelectListener {
    private final StickerTabPagerAdapter owner;
    private final EffectPreSetAdapter adapter;

    @Override
    public void onItemSelected(XytInfo xytInfo, int pos) {
        StickerTabPagerAdapter tab = owner;
        EffectPreSetAdapter preset = adapter;
        // ttidLong is turned into a hex string so selectedTemplateCode uses the same hex form as
        // templateInfo.templateCode in the sticker pages.
        tab.selectedTemplateCode = XytManager.ttidLongToHex(xytInfo.ttidLong);
        preset.setSelectedPosition(pos);
        EffectThumbListener callback = tab.listener;
        if (callback != null) {
            String filePath = xytInfo.filePath;
            // The listener gets the path twice, once as the argument and once inside this
            // LatestData.
            LatestData latestData = new LatestData(TemplateMode.Local);
            latestData.filePath = xytInfo.filePath;
            latestData.templateCode = XytManager.ttidLongToHex(xytInfo.ttidLong);
            callback.onStickerSelected(filePath, latestData);
        }
    }

    public EffectPresetSelectListener(StickerTabPagerAdapter tab, EffectPreSetAdapter preset) {
        owner = tab;
        adapter = preset;
    }
}

/*
 * When the user chooses to remove VIP content, this sets the clip background to the none colors
 * and moves the source indicator to index 1. It then drops the recent list's selection and selects
 * the none source in the source layout.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.editorx.board.clip.bg.widget.MagicBGSourceLayout;
import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;
import com.selvanex.mobile.engine.model.clip.ClipBgData;

final class BgNoneSelectCallback implements TemplateVipDialog.FuncClickListener {
    private final MagicBgPanelCheckCallback owner;

    BgNoneSelectCallback(MagicBgPanelCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onRemoveVipClick() {
        BgDataController controller = (BgDataController) owner.panel.callback;
        controller.applyBgColors(null, ClipBgData.BG_NONE, 0, owner.panel.autoApply, true);

        MagicBGSourceLayout sourceLayout = owner.panel.sourceLayout;
        // The none source must exist in the layout, since its uniqueId is read without a null
        // check.
        TemplateItem sourceItem = owner.panel.sourceLayout.findSourceModel(ClipBgData.BG_NONE);
        String uniqueId = sourceItem.uniqueId;
        
        MagicIndicator magicIndicator = sourceLayout.magicIndicator;
        if (magicIndicator != null) {
            magicIndicator.onPageSelected(1);
            sourceLayout.magicIndicator.onPageScrolled(1, 0.0f);
        }
        
        BgItemAdapter adapter = sourceLayout.recentAdapter;
        if (adapter != null) {
            // Matching items get a hasSubtitle false payload before selectedKey is cleared,
            // because afterwards no item could be matched to the old key.
            for (int i = 0; i < adapter.items.size(); i++) {
                TemplateItem item = adapter.items.get(i);
                if (TextUtils.equals(adapter.selectedKey, item.uniqueId)) {
                    TemplateItemChange.Builder builder = new TemplateItemChange.Builder();
                    builder.hasSubtitle = Boolean.FALSE;
                    adapter.notifyItemChanged(i, builder.build());
                }
            }
            adapter.selectedKey = null;
        }
        sourceLayout.selectSource(uniqueId, true);
    }
}

/*
 * Turns actions in the source layout into panel behavior, dispatching on the item's kind.
 * onItemStateChanged applies or prepares an item. onItemSelected opens an adjustment dialog for
 * color, angle or blur. onReset opens the background template store. Every background change
 * passes panel.autoApply. Each applied item is then focused, reported to trackSourceUsage and,
 * unless the downloading flag is set, added to recents.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.os.Bundle;

import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.engine.model.clip.ClipBgData;

/**
 * Item selection listener that maps user clicks in MagicBGSourceLayout
 * to actions:
 * - Cloud template -> download -> apply
 * - Photo source -> launch gallery
 * - Color entry -> apply color array
 * - Picker -> open color seek dialog -> apply custom color
 */
final class MagicBgPanelListener implements BgItemStateListener {

    private final MagicBgPanel panel;

    MagicBgPanelListener(MagicBgPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemStateChanged(boolean downloading, TemplateItem src) {
        if (src == null) {
            return;
        }
        // Recorded before dispatch, even for kinds that only reload, download or open the gallery.
        panel.selectedSource = src;

        // Kind 7 clears the layout and reloads all groups.
        if (src.kind == 7) {
            panel.sourceLayout.reset();
            panel.bgSourceLoader.loadGroups(panel.itemView.getContext());
            return;
        }
        // An uncached cloud item is only downloaded here; MagicBgPanel.showDownloaded applies it
        // when the download finishes.
        if (src.kind == 6 && !src.cached) {
            panel.bgSourceLoader.downloadTemplate(src.downloadUrl, src.uniqueId);
            return;
        }
        // Kind 2 opens the gallery, and the pick comes back as a MediaChooseEvent handled by
        // MagicBgPanel. The context must be an Activity.
        if (src.kind == 2) {
            GalleryRouter.getInstance().launchForGalleryModelType((Activity) panel.itemView.getContext(), 2, 0);
            return;
        }
        // Kind 1 is applied through applyBgImage with a fixed 50 in the slot that BlurSeekListener
        // fills from exchange2BlurInEngine. The cast requires callback to be a BgDataController.
        if (src.kind == 1) {
            ((BgDataController) panel.callback).applyBgImage(src.uniqueId, 50, panel.autoApply, true);
            panel.sourceLayout.setSourceFocus(src.uniqueId);
            panel.trackSourceUsage(src, false);
            // While downloading is true, the item is applied but not added to recents.
            if (!downloading) {
                panel.updateRecent(src);
                return;
            }
            return;
        }
        // Cached cloud items and custom photos both use the path in subtitle with blur 0.
        if (src.kind == 6 || src.kind == 3) {
            if (panel.callback instanceof BgDataController) {
                ((BgDataController) panel.callback).applyBgGradient(src.uniqueId, src.subtitle, 0, panel.autoApply, true);
            }
            panel.sourceLayout.setSourceFocus(src.uniqueId);
            panel.trackSourceUsage(src, false);
            if (!downloading) {
                panel.updateRecent(src);
                return;
            }
            return;
        }
        if (panel.callback instanceof BgDataController) {
            // Kind 0 maps to ClipBgData.BG_NONE, kind 4 to its single styleId, and kind 5 to its
            // own color array. Any other kind reaching here applies an empty array.
            int[] colors = new int[0];
            if (src.kind == 0) {
                colors = ClipBgData.BG_NONE;
            } else if (src.kind == 4) {
                colors = new int[]{src.styleId};
            } else if (src.kind == 5) {
                colors = src.colors;
            }
            ((BgDataController) panel.callback).applyBgColors(src.uniqueId, colors, 0, panel.autoApply, true);
            panel.sourceLayout.setSourceFocus(src.uniqueId);
            panel.trackSourceUsage(src, false);
            if (!downloading) {
                panel.updateRecent(src);
            }
        }
    }

    @Override
    public final void onReset() {
        // Opens the template package screen for backgrounds, tagged as coming from the editor
        // store, and logs the entry.
        Bundle bundle = new Bundle();
        bundle.putSerializable("MODEL_CODE", TemplateType.BACKGROUND);
        bundle.putString("TEMPLATE_FROM", "edit_store");
        TemplateXRouter.launchPackage((Activity) panel.itemView.getContext(), bundle, TemplateType.BACKGROUND.getTypeId());
        EditorBehaviorLog.logMaterialStoreEnter(TemplateType.BACKGROUND);
    }

    @Override
    public final void onItemSelected(TemplateItem src) {
        // The dialogs need a FragmentActivity; other contexts ignore the selection.
        if (!(panel.itemView.getContext() instanceof FragmentActivity)) {
            return;
        }
        if (src.kind == 4) {
            // Open color picker dialog
            Integer colorType = BgColorPresets.colorToIndex.get(src.styleId);
            if (colorType == null) {
                return;
            }
            ClipBgData bgData = ((BgDataController) panel.callback).getBgData();
            // The picker starts from the clip's first color, so an empty color array opens
            // nothing.
            if (bgData == null || bgData.colorArray.length == 0) {
                return;
            }
            int firstColor = bgData.colorArray[0];
            ColorSeekBarDialog dialog = new ColorSeekBarDialog((FragmentActivity) panel.itemView.getContext());
            dialog.colorType = colorType;
            dialog.defaultColor = firstColor;
            dialog.colorCallback = new ColorSeekListener(panel, src);
            // The dismiss callback receives the same item that ColorSeekListener updates.
            dialog.dismissCallback = new BgItemUpdateTaskC(panel, src);
            dialog.show();
            return;
        }
        if (src.kind == 5) {
            // Open color angle slider dialog
            ClipBgData bgData = ((BgDataController) panel.callback).getBgData();
            if (bgData == null) {
                return;
            }
            // The dialog starts at the clip's colorAngle with a 0 to 360 range. It applies the
            // clip's current color array, captured here, not the item's own colors.
            int[] colors = bgData.colorArray;
            PopSeekBarDialog dialog = new PopSeekBarDialog((FragmentActivity) panel.itemView.getContext());
            dialog.progress = bgData.colorAngle;
            dialog.maxProgress = 360;
            dialog.progressCallback = new ColorAngleSeekListener(panel, src, colors);
            dialog.dismissCallback = new BgItemUpdateTaskB(panel, src);
            dialog.show();
            return;
        }
        if (src.kind == 1 || src.kind == 3 || src.kind == 6) {
            // Open blur slider dialog
            ClipBgData bgData = ((BgDataController) panel.callback).getBgData();
            if (bgData == null) {
                return;
            }
            PopSeekBarDialog dialog = new PopSeekBarDialog((FragmentActivity) panel.itemView.getContext());
            dialog.titleResId = R.string.xiaoying_str_blur_background_title;
            // Slider positions come from converting blurLen, and the maximum is the conversion of
            // 100. BlurSeekListener maps positions back with exchange2BlurInEngine.
            dialog.progress = ClipBgData.exchange2BlurInProgress(bgData.blurLen);
            dialog.maxProgress = ClipBgData.exchange2BlurInProgress(100);
            dialog.progressCallback = new BlurSeekListener(panel, src);
            dialog.dismissCallback = new BgItemUpdateTaskA(panel, src);
            dialog.show();
        }
    }
}

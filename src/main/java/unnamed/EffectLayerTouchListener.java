/*
 * Touch handler whose refreshEffects rebuilds the presenter's effect lists and, when more than one
 * effect is found, shows them in a popup menu. It writes straight into the presenter's
 * package-private lists, so each refresh replaces what the previous one left. The other callbacks
 * do nothing or return fixed values: mode 0, view type 0, not clickable.
 */
package unnamed;

import android.graphics.Point;

import com.selvanex.mobile.engine.model.EffectDataModel;

import java.util.ArrayList;
import java.util.Collections;

public final class EffectLayerTouchListener extends BaseTouchListener {
    final EffectLayerPresenter presenter;

    public EffectLayerTouchListener(EffectLayerPresenter presenterIn) {
        presenter = presenterIn;
    }

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final int getViewType(int i) {
        return 0;
    }

    @Override
    public final void onSelect(BaseOperationItem operationItem) {
    }

    @Override
    public final boolean isClickable() {
        return false;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final boolean refreshEffects(Point point) {
        EffectLayerPresenter target = presenter;
        // All three lists are cleared first so entries from an earlier touch never mix with this
        // one.
        target.items.clear();
        target.groupItems.clear();
        target.layerItems.clear();
        PlayerStatus.getInstance();
        // Each type's effects are appended in array order; the sort below decides the final order.
        for (int effectType : target.effectTypes) {
            ArrayList<EffectDataModel> effects = target.loadEffects(target.storyboardHelper.dataModel.storyboard, target.storyboardHelper.getStoryboardSize(), effectType);
            target.groupItems.addAll(effects);
        }
        target.layerItems.addAll(target.loadEffects(target.storyboardHelper.dataModel.storyboard, target.storyboardHelper.getStoryboardSize(), 3));
        // One comparator serves both sorts; as an inner class it must be created from the
        // presenter instance.
        EffectLayerPresenter.EffectLayerComparator comparator = target.new EffectLayerComparator();
        Collections.sort(target.groupItems, comparator);
        Collections.sort(target.layerItems, comparator);
        if (target.layerItems.size() > 0) {
            // Layer models become TextEffectItem entries and are added before the image entries,
            // so two layer and three group models give items in the order text, text, image,
            // image, image.
            for (int i = 0; i < target.layerItems.size(); i++) {
                EffectDataModel model = target.layerItems.get(i);
                TextEffectItem textItem = new TextEffectItem(target.hostContext, model);
                // The presenter receives selection events from every item, as it implements
                // EffectSelectListener.
                textItem.listener = target;
                target.items.add(textItem);
            }
        }
        if (target.groupItems.size() > 0) {
            for (int i = 0; i < target.groupItems.size(); i++) {
                EffectDataModel model = target.groupItems.get(i);
                ImageEffectItem imageItem = new ImageEffectItem(target.hostContext, model);
                imageItem.listener = target;
                target.items.add(imageItem);
            }
        }
        target = presenter;
        // Stops before any UI work when the view is detached or its Activity is finishing, so no
        // popup is created for a closing window.
        if (target.getMvpView() == null || ((EffectLayerView) target.getMvpView()).getHostActivity().isFinishing()) {
            return false;
        }
        if (target.items.size() == 1) {
            BaseListItem item = target.items.get(0);
            int groupId = ((EffectDataModel) item.getItemData()).groupId;
        } else if (target.items.size() > 1) {
            // The menu is bound to the host Activity current when it is first created.
            if (target.popupMenu == null) {
                target.popupMenu = new EffectPopupMenu(((EffectLayerView) target.getMvpView()).getHostActivity());
            }
            target.popupMenu.setItems(target.items);
            target.popupMenu.show();
        }
        // Every path returns false.
        return false;
    }
}

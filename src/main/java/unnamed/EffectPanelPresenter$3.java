package unnamed;

import android.graphics.Point;

import com.selvanex.mobile.engine.model.EffectDataModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Timeline callbacks. Everything except onLongPress is forwarded to effectHandler, falling back to
 * 0 or a no-op when it is null.
 */
public final class EffectPanelPresenter$3 implements EffectTimelineListener {
    final EffectPanelPresenter presenter;

    public EffectPanelPresenter$3(EffectPanelPresenter effectPanelPresenter) {
        this.presenter = effectPanelPresenter;
    }

    @Override
    public final void onEffectChanged(TimelineEvent timelineEvent) {
        if (this.presenter.effectHandler != null) {
            this.presenter.effectHandler.onEffectChanged(timelineEvent);
        }
    }

    /**
     * Rebuilds the pick list from scratch. It clears all three lists, gathers the effects for
     * every tabTypes code plus the type 3 overlays, and sorts each list top layer first.
     */
    @Override
    public final boolean onLongPress(Point point) {
        EffectPanelPresenter effectPanelPresenter = this.presenter;
        effectPanelPresenter.itemViews.clear();
        effectPanelPresenter.effectList.clear();
        effectPanelPresenter.overlayEffects.clear();
        PlayerStatus.getInstance();
        int[] types = effectPanelPresenter.tabTypes;
        int length = types.length;
        int index = 0;
        while (index < length) {
            ArrayList<EffectDataModel> effectsByType = effectPanelPresenter.getEffectsByType(effectPanelPresenter.editorModel.editorData.storyboard, effectPanelPresenter.editorModel.getStreamSize(), types[index]);
            effectPanelPresenter.effectList.addAll(effectsByType);
            index++;
        }
        ArrayList<EffectDataModel> effectsByType2 = effectPanelPresenter.getEffectsByType(effectPanelPresenter.editorModel.editorData.storyboard, effectPanelPresenter.editorModel.getStreamSize(), 3);
        effectPanelPresenter.overlayEffects.addAll(effectsByType2);
        EffectPanelPresenter.EffectLayerComparator effectLayerComparator = effectPanelPresenter.new EffectLayerComparator();
        Collections.sort(effectPanelPresenter.effectList, effectLayerComparator);
        Collections.sort(effectPanelPresenter.overlayEffects, effectLayerComparator);
        // Overlays are added to itemViews before the other effects, so the picker lists them
        // first.
        if (effectPanelPresenter.overlayEffects.size() > 0) {
            for (int i = 0; i < effectPanelPresenter.overlayEffects.size(); i++) {
                TextEffectItem textEffectItem = new TextEffectItem(effectPanelPresenter.context, effectPanelPresenter.overlayEffects.get(i));
                // Picks reach the presenter through its EffectSelectListener.
                textEffectItem.listener = effectPanelPresenter;
                effectPanelPresenter.itemViews.add(textEffectItem);
            }
        }
        if (effectPanelPresenter.effectList.size() > 0) {
            for (int i = 0; i < effectPanelPresenter.effectList.size(); i++) {
                ImageEffectItem imageEffectItem = new ImageEffectItem(effectPanelPresenter.context, effectPanelPresenter.effectList.get(i));
                imageEffectItem.listener = effectPanelPresenter;
                effectPanelPresenter.itemViews.add(imageEffectItem);
            }
        }
        // A single hit needs no picker. Two or more open sortDialog, which is created once and
        // reused. With no hits nothing is shown.
        if (effectPanelPresenter.itemViews.size() == 1) {
            EditReporter.reportEditMethod("single");
            if (((EditorToolView) effectPanelPresenter.getMvpView()).getInterListener() != null) {
                int groupId = ((EffectDataModel) effectPanelPresenter.itemViews.get(0).getItemData()).groupId;
            }
        } else if (effectPanelPresenter.itemViews.size() >= 2) {
            EditReporter.reportEditMethod("multiple");
            if (effectPanelPresenter.sortDialog == null) {
                effectPanelPresenter.sortDialog = new ItemPickerDialog(effectPanelPresenter.context);
            }
            effectPanelPresenter.sortDialog.setItems(effectPanelPresenter.itemViews);
            effectPanelPresenter.sortDialog.show();
        }
        return false;
    }

    @Override
    public final boolean canScroll() {
        // Scrolling needs tab type 2 and a present effectHandler that also allows it.
        return ((EditorToolView) this.presenter.getMvpView()).getCurrTabType() == 2 && this.presenter.effectHandler != null && this.presenter.effectHandler.canScroll();
    }

    @Override
    public final void onScrollStart() {
        if (this.presenter.effectHandler != null) {
            this.presenter.effectHandler.onScrollStart();
        }
    }

    @Override
    public final int getScrollOffset() {
        if (this.presenter.effectHandler != null) {
            return this.presenter.effectHandler.getScrollOffset();
        }
        return 0;
    }

    @Override
    public final void onScrollEnd() {
        if (this.presenter.effectHandler != null) {
            this.presenter.effectHandler.onScrollEnd();
        }
    }

    @Override
    public final int getLayerIndex(int i) {
        if (this.presenter.effectHandler != null) {
            return this.presenter.effectHandler.getLayerIndex(i);
        }
        return 0;
    }

    @Override
    public final void onLayerSelected(int i) {
        if (this.presenter.effectHandler != null) {
            this.presenter.effectHandler.onLayerSelected(i);
        }
    }
}

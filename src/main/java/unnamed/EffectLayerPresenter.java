/*
 * Holds the state that EffectLayerTouchListener.refreshEffects rebuilds: the built list items, the
 * layer and group effect models, the engine effect types to query, and a popup menu built on first
 * need. Its view must be an EffectLayerView, because attachView casts to it and the touch listener
 * reads the host Activity from it. EffectLayerComparator orders effect models by effectLayerId
 * from highest to lowest.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class EffectLayerPresenter extends MvpPresenter implements EffectSelectListener {

    public Context hostContext;

    List<BaseListItem> items = new ArrayList<>();
    List<EffectDataModel> layerItems = new ArrayList<>();

    public EffectDataSource storyboardHelper;

    /**
     * Types queried one after another into groupItems; type 3 is queried separately into
     * layerItems.
     */
    int[] effectTypes = {20, 8, 6};

    List<EffectDataModel> groupItems = new ArrayList<>();

    /**
     * Built on the first refresh that finds more than one item and reused after that.
     */
    EffectPopupMenu popupMenu;

    public final void attachEffectView(EffectLayerView view) {
        super.attachView(view);
    }

    @Override
    public final void attachView(BaseListener view) {
        // The cast means attaching any BaseListener that is not an EffectLayerView throws
        // ClassCastException.
        super.attachView((EffectLayerView) view);
    }

    @Override
    public final void detachView() {
        super.detachView();
    }

    final ArrayList<EffectDataModel> loadEffects(QStoryboard storyboard, MSize size, int type) {
        ArrayList<EffectDataModel> effects = new ArrayList<>();
        // A null storyboard or size skips every engine query and the empty list is returned.
        if (storyboard != null && size != null) {
            VeMSize templateSize;
            if (storyboardHelper.getStoryboardSize() != null) {
                templateSize = new VeMSize(storyboardHelper.getStoryboardSize().width, storyboardHelper.getStoryboardSize().height);
            }
            VeMSize curSize = new VeMSize(size.width, size.height);
            int count = StoryboardEditor.getEffectList(storyboardHelper.dataModel.storyboard, type).size();
        }
        return effects;
    }

    final class EffectLayerComparator implements Comparator<EffectDataModel> {
        @Override
        public final int compare(EffectDataModel first, EffectDataModel second) {
            // Arguments are swapped so higher ids sort first: ids 1.0 and 3.0 come out as 3.0,
            // then 1.0.
            return Float.compare(second.effectLayerId, first.effectLayerId);
        }
    }
}

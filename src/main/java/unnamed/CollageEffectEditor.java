/*
 * Effect editor bound to effect group 1. It reads the selected effect's value through
 * EffectUtils.getEffectValue and disables the selected effect instead of removing it. When the
 * selection moves to an index with no engine effect, the reversed and looping flags are reset to
 * false.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.support.utils.EffectUtils;

/**
 * Editor for collage effect layers.
 */
public class CollageEffectEditor extends BaseEffectEditor {

    public boolean reversed;
    public boolean looping;

    public CollageEffectEditor() {
        this.reversed = false;
        this.looping = false;
    }

    @Override
    public final int getGroupId() {
        return 1;
    }

    @Override
    protected final int queryValue() {
        return EffectUtils.getEffectValue(presenter.storyboard, getGroupId(), currentIndex);
    }

    @Override
    public final void disableEffect() {
        // Does nothing when no engine effect exists at the current index, including when nothing
        // is selected.
        QEffect fx = EffectUtils.getEffect(this.presenter.storyboard.getDataClip(), getGroupId(), currentIndex);
        if (fx != null) {
            EffectUtils.setEffectEnabled(fx, false);
        }
    }

    @Override
    protected final void onSelectionChanged() {
        super.onSelectionChanged();
        QEffect collage = EffectUtils.getEffect(presenter.storyboard.getDataClip(), getGroupId(), currentIndex);
        if (collage == null) {
            reversed = false;
            looping = false;
        }
    }

}

/*
 * Manages group 6 effects that each occupy a time range on the storyboard, keeping a local list of
 * ranges indexed like the controller's models. attachPresenter copies the existing ranges.
 * insertEffect and appendEffect build an effect model from a template item, with its length taken
 * from the free length at the current play time and capped at the template's duration, then add
 * the effect and mirror its range in the list. replaceRange and removeCurrent keep the list in
 * step with updateRange and deleteEffect.
 */
package unnamed;

import teldedex.engine.base.QStyle;


import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.ops.effect.EffectRangeUtils;
import com.selvanex.mobile.engine.tools.TemplateTools;

import java.util.ArrayList;

public class TimeRangeEffectTrack extends BaseEffectController {
    /**
     * Start position for every range built by buildEffectModel; the current play time only affects
     * the length.
     */
    public int startTime = 0;
    /**
     * Copies of the effect ranges, indexed like models; null entries are kept to hold the
     * alignment.
     */
    private ArrayList<VeRange> ranges;

    /**
     * Returns null when the item or model is missing, the template id is negative, the template
     * file is not on disk, or its animated-frame info can't be read.
     */
    private EffectDataModel buildEffectModel(EffectItem item) {
        if (item == null) {
            return null;
        }
        EffectInfoModel effect = item.model;
        if (effect == null) {
            return null;
        }
        // this track allows apply templates only
        long ttid = effect.mTemplateId;
        if (ttid < 0) {
            return null;
        }
        String path = TemplateProvider.getTemplatePath(ttid);
        if (!FilePathUtils.fileExists(path)) {
            return null;
        }

        // The stream size is passed only when the presenter has one.
        QStyle.QAnimatedFrameTemplateInfo info = TemplateTools.getAnimatedFrameInfo(path,
                presenter.getStreamSize() == null ? null :
                        new VeMSize(
                                presenter.getStreamSize().width,
                                presenter.getStreamSize().height)
        );

        int currentPosition = PlayerStatus.getInstance().getCurrentTime();

        // Asks RangeUtils for the free length at the current play time, given the existing ranges
        // and the storyboard duration.
        int length = RangeUtils.findFreeLength(
                ranges,
                currentPosition,
                presenter.storyboard.getDuration()
        );

        if (info == null) {
            return null;
        }

        EffectDataModel module = null;
        // Length is capped at the template's duration, e.g. a free length of 8000 with a duration
        // of 3000 gives 3000.
        if (length > info.duration) {
            length = info.duration;
        }

        module = new EffectDataModel();
        module.setDestRange(new VeRange(startTime, length));
        module.setEffectPath(path);
        module.groupId = getGroupId();
        return module;
    }

    @Override
    public final int getGroupId() {
        return 6;
    }

    @Override
    public final void attachPresenter(StoryboardPresenter presenter) {
        super.attachPresenter(presenter);
        // Convert VeRange to VeRange
        ArrayList<VeRange> vr = EffectRangeUtils.getRanges(models);
        ArrayList<VeRange> r = new ArrayList<>();
        if (vr != null) {
            for (VeRange v : vr) {
                if (v != null) {
                    r.add(new VeRange(v.getmPosition(), v.getmTimeLength()));
                } else {
                    r.add(null);
                }
            }
        }
        ranges = r;
    }

    public final int getDuration() {
        // Zero when no storyboard is attached.
        if (presenter.storyboard == null) {
            return 0;
        }
        return presenter.storyboard.getDuration();
    }

    public final int getCurrentIndex() {
        PlayerStatus.getInstance();
        return getEditingIndex();
    }

    /**
     * updateRange runs even for an index outside the local list; only the local copy is skipped
     * then.
     */
    public final void replaceRange(int index, VeRange range) {
        updateRange(index, range);

        if (index < 0 || index >= ranges.size()) {
            return;
        }
        ranges.remove(index);
        ranges.add(index, range);
    }

    public final VeRange insertEffect(EffectItem item) {
        int currentIndex = getCurrentIndex();
        if (currentIndex < 0) {
            return null;
        }
        if (models == null || models.size() <= currentIndex) {
            return null;
        }
        // The old range is removed before building, so it does not count as occupied in the
        // free-length calculation, and it is put back at the same index if building fails.
        boolean hadRange = currentIndex < ranges.size();
        VeRange previous = hadRange ? ranges.get(currentIndex) : null;
        removeRange(currentIndex);

        EffectDataModel module = buildEffectModel(item);
        if (module == null) {
            if (hadRange) {
                ranges.add(currentIndex, previous);
            }
            return null;
        }
        replaceEffect(module);

        VeRange vr = module.getDestRange();
        VeRange r = null;
        if (vr != null) {
            r = new VeRange(vr.getmPosition(), vr.getmTimeLength());
        }
        // The bound allows an index equal to size, which List.add treats as an append.
        if (currentIndex >= 0 && currentIndex <= ranges.size()) {
            ranges.add(currentIndex, r);
        }
        return r;
    }

    private void removeRange(int index) {
        if (index < 0 || index >= ranges.size()) {
            return;
        }
        ranges.remove(index);
    }

    public final VeRange appendEffect(EffectItem item) {
        EffectDataModel module = buildEffectModel(item);
        if (module == null) {
            return null;
        }
        addEffect(module);
        VeRange vr = module.getDestRange();
        VeRange r = null;
        if (vr != null) {
            r = new VeRange(vr.getmPosition(), vr.getmTimeLength());
        }
        // A null range is still appended, so the list grows with each added effect.
        ranges.add(r);
        return r;
    }

    public final void addRangeAt(int index) {
        changeRange(getCurrentIndex(), index);
    }

    public final void removeCurrent() {
        int index = getCurrentIndex();
        // Does nothing when there is no current editing index, i.e. it is negative.
        if (index >= 0) {
            deleteEffect(index);
            removeRange(index);
        }
    }
}

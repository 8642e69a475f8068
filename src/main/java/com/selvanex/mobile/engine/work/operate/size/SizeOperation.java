/*
 * Rescales the position box of each effect that has a scale-rotate state once the stream size has
 * changed. The constructor only stores the sizes; applyTo does the work, adds one update entry per
 * effect group it touched to resultList, and copies the new stream size into lastAppliedSize.
 * getResultList hands out that same list, so callers read it after applyTo returns true.
 */
package com.selvanex.mobile.engine.work.operate.size;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.project.PathFilter;
import com.selvanex.mobile.engine.project.clip.ClipHandle;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.utils.SizeUtil;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;

import java.util.ArrayList;
import java.util.List;

/**
 * After the storyboard size changed, effects keep their size in pixels: their share of the new
 * stream is scaled by old size over new size.
 */
public class SizeOperation {
    private final PathFilter project;
    private final VeMSize newStreamSize;
    private final VeMSize oldStreamSize;
    private final VeMSize newDisplaySize;
    private final VeMSize oldDisplaySize;
    private final VeMSize lastAppliedSize;
    /**
     * Entries accumulate across applyTo calls; nothing in this class clears the list.
     */
    private final List<ClipModifyResult.BaseModify> resultList = new ArrayList<>();

    public SizeOperation(PathFilter project, VeMSize newStreamSize, VeMSize oldStreamSize, VeMSize newDisplaySize,
                         VeMSize oldDisplaySize, VeMSize lastAppliedSize) {
        this.project = project;
        this.newStreamSize = newStreamSize;
        this.oldStreamSize = oldStreamSize;
        this.newDisplaySize = newDisplaySize;
        this.oldDisplaySize = oldDisplaySize;
        this.lastAppliedSize = lastAppliedSize;
    }

    /** True when effects were changed; their changes are in getResultList. */
    public boolean applyTo(EngineHost host) {
        // Empty sizes or an unchanged size end the call before the division below, touching no
        // effect and leaving lastAppliedSize as it was.
        if (SizeUtil.isEmpty(oldStreamSize) || SizeUtil.isEmpty(newStreamSize) || !SizeUtil.isChanged(oldStreamSize, newStreamSize)) {
            return false;
        }
        // The float cast keeps the ratio from being integer division: old 1280x720 over new
        // 1920x1080 gives sx = sy ≈ 0.667, where int division would give 0.
        float sx = oldStreamSize.width / (float) newStreamSize.width;
        float sy = oldStreamSize.height / (float) newStreamSize.height;
        for (int group : ClipHandle.GROUPS) {
            List<EffectDataModel> changed = new ArrayList<>();
            List<EffectDataModel> effects = StoryboardEditor.getEffectList(host.getStoryboard(), group);
            for (int i = 0; i < effects.size(); i++) {
                EffectDataModel m = effects.get(i);
                // Effects without a scale-rotate state have no position box to scale; they are
                // skipped and not reported.
                if (m.getScaleRotateViewState() == null) {
                    continue;
                }
                StoryboardEditor.change(host.getStoryboard(), group, i, model -> {
                    EffectPosInfo pos = model.getScaleRotateViewState().mEffectPosInfo;
                    // With sx ≈ 0.667 a width of 600 becomes 400; a ratio above 1 can push a value
                    // past EffectPosInfo.UNIT, and min caps it there.
                    pos.width = Math.min(EffectPosInfo.UNIT, pos.width * sx);
                    pos.height = Math.min(EffectPosInfo.UNIT, pos.height * sy);
                });
                changed.add(m);
            }
            // A group with no scaled effect adds no entry.
            if (!changed.isEmpty()) {
                resultList.add(new ClipModifyResult.EffectModify(ClipModifyResult.ModifyType.MODIFY_TYPE_UPDATE, group, changed));
            }
        }
        // lastAppliedSize is the caller's object, updated in place; this happens even when no
        // effect was scaled, in which case applyTo still returns false.
        if (lastAppliedSize != null) {
            lastAppliedSize.width = newStreamSize.width;
            lastAppliedSize.height = newStreamSize.height;
        }
        return !resultList.isEmpty();
    }

    public List<ClipModifyResult.BaseModify> getResultList() {
        return resultList;
    }
}

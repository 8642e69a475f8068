/*
 * Changes the time range and key frame ranges of a text effect and shrinks its in and out text
 * animations when they no longer fit the new length. operateRun updates the range, then the key
 * frame ranges, then reads the animation durations from the engine effect. When those durations
 * add up to more than the destination length, it sets new durations both on the effect and in the
 * model's text animation info. It keeps the original durations in fields and sets
 * durationAdjusted, and operateUndo reads both after restoring the range and key frames from
 * alternateModel. getEffectDataModel and getModifyDataList report alternateModel while an undo is
 * in progress.
 */
package unnamed;

import teldedex.engine.clip.QEffect;
import teldedex.utils.LogUtils;

import android.text.TextUtils;

import com.selvanex.mobile.engine.api.EffectApi;
import com.selvanex.mobile.engine.api.helper.EffectHelper;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class TextAnimOperate extends BaseOperate {

    private int effectIndex;

    private EffectDataModel alternateModel;

    /**
     * Public flag that starts true; nothing in this class reads or changes it.
     */
    public boolean active = true;

    /**
     * The value the effect returns for 2, kept as the in attachment; 0 means there is none.
     */
    private long inTextAttachId;

    /**
     * The value the effect returns for 3, kept as the out attachment; 0 means there is none.
     */
    private long outTextAttachId;

    /**
     * Duration of the in animation before any shrinking, read only when an in attachment exists;
     * -1 means it was never read. Undo puts it back.
     */
    private long inDuration = -1;

    /**
     * Duration of the out animation before any shrinking; -1 means it was never read.
     */
    private long outDuration = -1;

    /**
     * Set once durations were rewritten; undo restores them only when this is true.
     */
    private boolean durationAdjusted = false;

    @Override
    public final EffectDataModel getEffectDataModel() {
        // While undoing, callers see the restore model, so the reported modification matches the
        // state being put back.
        return isUndoing() ? this.alternateModel : this.effectDataModel;
    }

    public TextAnimOperate(int index, EffectDataModel effectDataModel, EffectDataModel alternateModel) {
        this.effectIndex = index;
        try {
            this.effectDataModel = effectDataModel.clone();
            if (alternateModel != null) {
                this.alternateModel = alternateModel.clone();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final boolean operateRun(EngineHost engineWorker) {
        EffectDataModel effectDataModel;
        boolean result = false;
        if (this.effectDataModel == null) {
            return false;
        }
        // The range update goes first; if it fails, neither key frames nor animation durations are
        // touched.
        if (EffectApi.updateEffectRange(engineWorker.getStoryboard(), getGroupId(), this.effectIndex, this.effectDataModel) != 0) {
            return false;
        }
        // Key frames are copied only when both lists exist and have the same size. Each pair is
        // copied from the current model into the restore model, and pairs with a null entry are
        // skipped.
        if (this.effectDataModel.keyFrameRanges != null && (effectDataModel = this.alternateModel) != null && effectDataModel.keyFrameRanges != null && this.alternateModel.keyFrameRanges.size() == this.effectDataModel.keyFrameRanges.size()) {
            for (int i = 0; i < this.effectDataModel.keyFrameRanges.size(); i++) {
                EffectKeyFrameRange alternateRange = this.alternateModel.keyFrameRanges.get(i);
                EffectKeyFrameRange currentRange = this.effectDataModel.keyFrameRanges.get(i);
                if (!(alternateRange == null || currentRange == null)) {
                    alternateRange.save(currentRange);
                }
            }
        }
        int res = EffectApi.updateKeyFrameRanges(engineWorker.getStoryboard(), getGroupId(), this.effectIndex, this.effectDataModel);
        if (res != 0) {
            return false;
        }
        LogUtils.d("EffectOperateRange : ", " range result = " + res);
        // Shrink the text in/out animations so that together they fit into the new range
        boolean hasDestRange = !TextUtils.isEmpty(this.effectDataModel.getUniqueId()) && this.effectDataModel.getDestRange() != null;
        // Without a unique id or destination range, res becomes 1 and the run reports failure even
        // though the range and key frames were already updated.
        if (!hasDestRange) {
            res = 1;
        } else {
            int timeLength = this.effectDataModel.getDestRange().getmTimeLength();
            QEffect qEffect = null;
            // The effect is found again by unique id, so the index used for the animation work can
            // differ from effectIndex.
            int textIndex = engineWorker.getEffectManager().findEffectIndex(this.effectDataModel.getUniqueId(), getGroupId());
            if (textIndex >= 0) {
                // A length of 0 or less leaves qEffect null, which below sets res to 1.
                if (timeLength > 0) {
                    qEffect = EffectHelper.getEffect(engineWorker.getStoryboard(), getGroupId(), textIndex);
                }
            }
            if (qEffect != null) {
                this.inTextAttachId = qEffect.getTextAttachID(2);
                this.outTextAttachId = qEffect.getTextAttachID(3);
                if (0 != this.inTextAttachId) {
                    this.inDuration = qEffect.getTextAttachDuration(2);
                }
                if (0 != this.outTextAttachId) {
                    this.outDuration = qEffect.getTextAttachDuration(3);
                }
                // With a missing attachment its duration stays -1 or its earlier value. For
                // example, out 500 and no in attachment against a length of 400 gives -1 + 500 =
                // 499 > 400, so shrinking runs. If the sum fits, res stays 0 and nothing is
                // changed.
                if (this.inDuration + this.outDuration > ((long) timeLength)) {
                    QEffect.QEffectTextAttachFileInfo inFileInfo = new QEffect.QEffectTextAttachFileInfo();
                    QEffect.QEffectTextAttachFileInfo outFileInfo = new QEffect.QEffectTextAttachFileInfo();
                    res = 0;
                    if (this.inTextAttachId > 0) {
                        res = qEffect.getTextAttachFileInfoById(this.inTextAttachId, inFileInfo);
                    }
                    if (res == 0 && this.outTextAttachId > 0) {
                        res = qEffect.getTextAttachFileInfoById(this.outTextAttachId, outFileInfo);
                    }
                    if (res == 0) {
                        long inDesignTime = inFileInfo.designTime;
                        long outDesignTime = outFileInfo.designTime;
                        // Both attachments present: the length is shared in proportion to the
                        // design times. For example, design times 300 and 700 with a length of 999
                        // give 299.7 and 699.3, which are truncated to 299 and 699.
                        if (!(this.inTextAttachId == 0 || this.outTextAttachId == 0)) {
                            // Split the range by the ratio of the design times
                            long outAnimDuration = (long) (((float) outDesignTime) / ((float) (inDesignTime + outDesignTime)) * ((float) timeLength));
                            int inAnimDuration = (int) (long) (((float) inDesignTime) / ((float) (inDesignTime + outDesignTime)) * ((float) timeLength));
                            // The in duration is written first; the out duration is written only
                            // if that worked, so a failure can leave only the in side changed.
                            res = qEffect.setTextAttachDuration(2, inAnimDuration);
                            if (res == 0) {
                                this.effectDataModel.mTextAnimInfo.setAnimInDuration(inAnimDuration);
                                res = qEffect.setTextAttachDuration(3, (int) outAnimDuration);
                                if (res == 0) {
                                    this.effectDataModel.mTextAnimInfo.setAnimOutDuration((int) outAnimDuration);
                                    this.durationAdjusted = true;
                                }
                            }
                        } else if (this.inTextAttachId != 0 && this.outTextAttachId == 0) {
                            // Only an in attachment: it is cut down to the length, so 500 against
                            // 400 becomes 400.
                            res = qEffect.setTextAttachDuration(2, (int) Math.min(this.inDuration, (long) timeLength));
                            if (res == 0) {
                                this.effectDataModel.mTextAnimInfo.setAnimInDuration((int) Math.min(this.inDuration, (long) timeLength));
                                this.durationAdjusted = true;
                            }
                        } else if (this.inTextAttachId == 0 && this.outTextAttachId != 0) {
                            res = qEffect.setTextAttachDuration(3, (int) Math.min(this.outDuration, (long) timeLength));
                            if (res == 0) {
                                this.effectDataModel.mTextAnimInfo.setAnimOutDuration((int) Math.min(this.outDuration, (long) timeLength));
                                this.durationAdjusted = true;
                            }
                        } else {
                            // Neither attachment present: nothing to shrink, but the flag is still
                            // set.
                            this.durationAdjusted = true;
                        }
                    }
                }
            } else {
                res = 1;
            }
        }
        LogUtils.d("EffectOperateRange : ", " adjustTextAnimDuration res = " + res);
        if (res == 0) {
            EffectDataModel alternate = this.alternateModel;
            // The change notification is sent only when the restore model has no key frame ranges.
            if (alternate == null || alternate.keyFrameRanges == null || this.alternateModel.keyFrameRanges.size() == 0) {
                engineWorker.getEffectManager().notifyEffectChanged();
            }
        }
        if (res == 0) {
            result = true;
        }
        return result;
    }

    @Override
    public final boolean operateUndo(EngineHost engineWorker) {
        int res = 0;
        // Undo mirrors the run in reverse order: range first, then key frames, then durations. It
        // stops at the first failing engine call.
        if (EffectApi.updateEffectRange(engineWorker.getStoryboard(), getGroupId(), this.effectIndex, this.alternateModel) != 0) {
            return false;
        }
        if (this.effectDataModel.keyFrameRanges != null && this.alternateModel != null && this.alternateModel.keyFrameRanges != null && this.alternateModel.keyFrameRanges.size() == this.effectDataModel.keyFrameRanges.size()) {
            for (int i = 0; i < this.effectDataModel.keyFrameRanges.size(); i++) {
                EffectKeyFrameRange alternateRange = this.alternateModel.keyFrameRanges.get(i);
                EffectKeyFrameRange currentRange = this.effectDataModel.keyFrameRanges.get(i);
                if (!(alternateRange == null || currentRange == null)) {
                    // Here the copy goes the other way, from the restore model into the current
                    // model, for each matching non-null pair.
                    currentRange.save(alternateRange);
                }
            }
        }
        if (EffectApi.updateKeyFrameRanges(engineWorker.getStoryboard(), getGroupId(), this.effectIndex, this.alternateModel) != 0) {
            return false;
        }
        // Restore the animation durations saved before they were shrunk
        if (!this.durationAdjusted) {
            res = 0;
        } else {
            QEffect qEffect = null;
            int textIndex = engineWorker.getEffectManager().findEffectIndex(this.effectDataModel.getUniqueId(), getGroupId());
            if (textIndex >= 0) {
                qEffect = EffectHelper.getEffect(engineWorker.getStoryboard(), getGroupId(), textIndex);
            }
            if (qEffect != null) {
                // Only positive saved durations are restored, so -1, meaning never read, is
                // skipped.
                if (this.inDuration > 0) {
                    res = qEffect.setTextAttachDuration(2, (int) this.inDuration);
                    if (res == 0) {
                        this.effectDataModel.mTextAnimInfo.setAnimInDuration((int) this.inDuration);
                    }
                }
                // The out duration is restored only if the in restore succeeded or was skipped.
                if (res == 0 && this.outDuration > 0) {
                    res = qEffect.setTextAttachDuration(3, (int) this.outDuration);
                    if (res == 0) {
                        this.effectDataModel.mTextAnimInfo.setAnimOutDuration((int) this.outDuration);
                    }
                }
            } else {
                // The text effect can no longer be found, so the undo reports failure even though
                // range and key frames were already restored.
                res = 1;
            }
        }
        LogUtils.d("EffectOperateRange : ", " restoreTextAnimDuration res = " + res);
        return res == 0;
    }

    @Override
    public final boolean supportUndo() {
        return this.alternateModel != null;
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean isSilent() {
        return false;
    }

    @Override
    public final boolean needSaveProject() {
        return true;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost engineWorker) {
        QEffect effect = EffectHelper.getEffect(engineWorker.getStoryboard(), getGroupId(), this.effectIndex);
        RefreshEvent event = new RefreshEvent();
        event.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        event.effect = effect;
        return event;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        List<ModifyData> modifyList = new ArrayList<>();
        List<EffectDataModel> models = new ArrayList<>();
        models.add(getEffectDataModel());
        modifyList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), models));
        return modifyList;
    }
}
